/*
 * Stand-in for the ad SDK (TTAdNativeStandIn), a service not rebuilt here: only the members this
 * app calls, written from its callers. No ad is ever filled, so the app's no-ad paths run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The loader TTAdSdk hands out: every load answers "no ad" on the main thread.
 */
final class TTAdNativeStandIn implements TTAdNative {

    /** Error code and message of an unfilled request. */
    static final int NO_FILL_CODE = 1;
    static final String NO_FILL_MESSAGE = "No ad filled";

    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNativeStandIn(Context context) {
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        main.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        main.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMs) {
        // Splash loads fail at once, with the slot and timeoutMs ignored, while the SDK requests
        // an ad and gives up only after timeoutMs.
        main.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_FILL_CODE, NO_FILL_MESSAGE)));
    }
}
