/*
 * Stand-in for the ad SDK (AdSlot), a service not rebuilt here: only the members this app calls,
 * written from its callers. No ad is ever filled, so the app's no-ad paths run.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Describes one ad request.
 */
public class AdSlot {

    /**
     * Only three settings are kept; the real AdSlot.Builder also has setters such as setAdCount
     * and setImageAcceptedSize, which are missing here.
     */
    private final String codeId;
    private final int orientation;
    private final MediationAdSlot mediationAdSlot;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.orientation = builder.orientation;
        this.mediationAdSlot = builder.mediationAdSlot;
    }

    /** Builds an AdSlot. */
    public static class Builder {
        private String codeId;
        private int orientation;
        private MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
