/*
 * Stand-in for the ad SDK (CSJAdError), a service not rebuilt here: only the members this app
 * calls, written from its callers. No ad is ever filled, so the app's no-ad paths run.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Why a splash ad did not load or render.
 */
public class CSJAdError {

    private final int code;
    private final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
