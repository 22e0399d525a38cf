/*
 * Stand-in for the ad SDK (mediation.manager.MediationNativeManager), a service not rebuilt here:
 * only the members this app calls, written from its callers. No ad is ever filled, so the app's no-
 * ad paths run.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Mediation side of a feed ad.
 */
public interface MediationNativeManager {

    /** Whether the ad is a template (express) ad. */
    boolean isExpress();
}
