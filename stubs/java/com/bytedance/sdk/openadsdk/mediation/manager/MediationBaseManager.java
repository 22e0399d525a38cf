/*
 * Stand-in for the ad SDK (mediation.manager.MediationBaseManager), a service not rebuilt here:
 * only the members this app calls, written from its callers. No ad is ever filled, so the app's no-
 * ad paths run.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Mediation side of a full-screen ad (reward video, interstitial, splash); the app only destroys
 * it.
 */
public interface MediationBaseManager {

    void destroy();
}
