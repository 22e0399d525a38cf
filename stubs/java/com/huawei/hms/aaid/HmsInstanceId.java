/*
 * Stand-in for the Huawei push SDK (HmsInstanceId), a service not rebuilt here: only the members
 * this app calls, written from its callers. It answers as a device without Huawei mobile services.
 */
package com.huawei.hms.aaid;

import android.content.Context;

/**
 * Huawei push token source.
 */
public final class HmsInstanceId {

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /** An empty token: there is no push service to issue one. */
    public String getToken(String appId, String scope) {
        // Declares no exception, unlike the SDK's getToken, which blocks and can throw
        // ApiException.
        return "";
    }
}
