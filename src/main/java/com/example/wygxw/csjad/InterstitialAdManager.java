/*
 * Requests one full-screen video ad from the bytedance openadsdk and plays it as soon as the SDK
 * reports it cached, with the close event wired to closeAd.close(). The ad object is kept in
 * fullScreenAd so destroyAd() can release its mediation resources when the host goes away. Each
 * loadInterstitialFullAd() call starts a new request and overwrites fullScreenAd, so only the last
 * ad can be destroyed.
 */
package com.example.wygxw.csjad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads and shows a full-screen interstitial ad. CloseAd.close() runs when the user closes a shown
 * ad; when nothing loads, nothing happens.
 */
public class InterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";

    /**
     * The hosting Activity; the ad is shown on it.
     */
    private final Context context;
    private final CloseAd closeAd;
    /**
     * Set from both load and cache callbacks and never cleared.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public InterstitialAdManager(Context context, CloseAd closeAd) {
        this.context = context;
        this.closeAd = closeAd;
    }

    /**
     * The ad is shown automatically once cached; callers do not call a separate show method.
     */
    public void loadInterstitialFullAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INTERSTITIAL_AD_CODE_ID")
                .setOrientation(1)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // Load errors are only logged, and close() is never called on this path.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "interstitial load fail: " + code + ", " + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stored so destroyAd() can reach the ad even if the cache callback never arrives;
                // the ad is not shown from here.
                fullScreenAd = ad;
            }

            // The no-argument cached callback does nothing; showing happens only in the overload
            // that receives the ad.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                fullScreenAd = ad;
                // With a null ad there is nothing to listen to or show, so no close() follows.
                if (ad == null) {
                    return;
                }
                // The listener is attached before showing so the close event is not missed.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        closeAd.close();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The cast requires the constructor's context to be an Activity; any other Context
                // throws ClassCastException here, after the ad has loaded.
                ad.showFullScreenVideoAd((Activity) context);
            }
        });
    }

    /**
     * Does nothing when no ad has arrived or it has no mediation manager. fullScreenAd is not
     * cleared, so a second call reaches destroy() again.
     */
    public void destroyAd() {
        if (fullScreenAd != null && fullScreenAd.getMediationManager() != null) {
            fullScreenAd.getMediationManager().destroy();
        }
    }

    /**
     * close() runs only from onAdClose of a shown ad.
     */
    public interface CloseAd {
        void close();
    }
}
