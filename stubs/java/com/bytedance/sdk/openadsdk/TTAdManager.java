/*
 * Stand-in for the ad SDK (TTAdManager), a service not rebuilt here: only the members this app
 * calls, written from its callers. No ad is ever filled, so the app's no-ad paths run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Hands out ad loaders.
 */
public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
