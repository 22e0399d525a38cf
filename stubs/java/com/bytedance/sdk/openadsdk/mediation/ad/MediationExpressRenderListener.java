/*
 * Stand-in for the ad SDK (mediation.ad.MediationExpressRenderListener), a service not rebuilt
 * here: only the members this app calls, written from its callers. No ad is ever filled, so the
 * app's no-ad paths run.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

/**
 * Outcome of rendering a template feed ad.
 */
public interface MediationExpressRenderListener {

    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
