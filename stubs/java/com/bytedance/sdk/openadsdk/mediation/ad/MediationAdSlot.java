/*
 * Stand-in for the ad SDK (mediation.ad.MediationAdSlot), a service not rebuilt here: only the
 * members this app calls, written from its callers. No ad is ever filled, so the app's no-ad paths
 * run.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Extra request settings for a reward video.
 */
public class MediationAdSlot {

    private final String rewardName;
    private final int rewardAmount;

    private MediationAdSlot(Builder builder) {
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
    }

    /** Builds a MediationAdSlot. */
    public static class Builder {
        private String rewardName;
        private int rewardAmount;

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
