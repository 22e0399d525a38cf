/*
 * Stand-in for the ad SDK (TTAdConfig), a service not rebuilt here: only what TTAdSdk.init needs,
 * for the application class. No ad is ever filled, so the app's no-ad paths run.
 */
package com.bytedance.sdk.openadsdk;

/**
 * SDK settings handed to TTAdSdk.init.
 */
public class TTAdConfig {

    private final String appId;

    private TTAdConfig(Builder builder) {
        this.appId = builder.appId;
    }

    /** Builds a TTAdConfig. */
    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
