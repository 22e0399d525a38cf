/*
 * loadAndShowAd() requests a splash ad with a timeout and shows it only after the SDK reports it
 * rendered, replacing the container's contents with the ad view. Each end of the flow goes through
 * goOn(): a load failure, a render failure, or the ad closing. goOn() lets only its first call
 * through, so one instance routes on at most once. The rendered ad is kept so destroyAd() can
 * release its mediation resources.
 */
package com.example.wygxw.csjad;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Loads the launch ad into the splash container. A.startActivity() runs exactly once, when the ad
 * closes or when none loads or renders, so the splash screen can route on. Nothing touches the ad
 * SDK before loadAndShowAd(), so it can be built before the user has consented.
 */
public class SplashAdManager {
    private static final String TAG = "SplashAdManager";
    /**
     * Passed to loadSplashAd as its time limit in milliseconds, so 3500 gives the load 3.5
     * seconds.
     */
    private static final int LOAD_TIMEOUT_MS = 3500;

    private final Context context;
    private final FrameLayout container;
    private final A callback;
    private CSJSplashAd splashAd;
    /**
     * Set on the first goOn() and never reset, so calling loadAndShowAd() again on the same
     * instance will not route on a second time.
     */
    private boolean started;

    /**
     * @param type callers pass 0; no other value is used
     */
    public SplashAdManager(Context context, FrameLayout container, A callback, int type) {
        this.context = context;
        this.container = container;
        this.callback = callback;
    }

    public void loadAndShowAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_AD_CODE_ID")
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // A load success does nothing by itself; the ad is shown only once it has rendered.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.i(TAG, "splash load fail");
                goOn();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // Kept so destroyAd() can release it after the ad has closed.
                splashAd = ad;
                // The close listener is set before the ad is shown so the close event always
                // routes on.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Every close routes on, whatever closeType reports.
                        goOn();
                    }
                });
                // Whatever the container held is cleared, so only the ad view is shown.
                container.removeAllViews();
                ad.showSplashView(container);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.i(TAG, "splash render fail");
                goOn();
            }
        }, LOAD_TIMEOUT_MS);
    }

    /**
     * When a failure and a close both arrive, for example, only the first reaches startActivity.
     */
    private void goOn() {
        if (started) {
            return;
        }
        started = true;
        callback.startActivity();
    }

    /**
     * Does nothing when no ad rendered. It does not touch started, so routing is unaffected.
     */
    public void destroyAd() {
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }

    /**
     * startActivity() is called at most once per instance, from inside an SDK callback.
     */
    public interface A {
        void startActivity();
    }
}
