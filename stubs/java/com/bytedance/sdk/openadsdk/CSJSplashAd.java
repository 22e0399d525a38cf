/*
 * Stand-in for the ad SDK (CSJSplashAd), a service not rebuilt here: only the members this app
 * calls, written from its callers. No ad is ever filled, so the app's no-ad paths run.
 */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * A loaded splash ad (never produced here, since no ad is filled).
 */
public interface CSJSplashAd {

    void setSplashAdListener(SplashAdListener listener);

    void showSplashView(ViewGroup container);

    /** May be null. */
    MediationBaseManager getMediationManager();

    /** What happens while the splash ad shows. */
    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
