/*
 * Stand-in for the ad SDK (TTAdSdk), a service not rebuilt here: only the members this app calls
 * (plus init, for the application class), written from its callers. No ad is ever filled, so the
 * app's no-ad paths run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Entry point of the ad SDK.
 */
public final class TTAdSdk {

    /**
     * Each createAdNative call returns a new loader that never fills, unlike the SDK's loader.
     */
    private static final TTAdManager MANAGER = TTAdNativeStandIn::new;

    private TTAdSdk() {
    }

    /** Accepts the settings; nothing is contacted. */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
