/*
 * Stand-in for the ad SDK (TTAdDislike), a service not rebuilt here: only the members this app
 * calls, written from its callers. No ad is ever filled, so the app's no-ad paths run.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Dislike menu of an ad.
 */
public interface TTAdDislike {

    /** What the user did with the dislike menu. */
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
