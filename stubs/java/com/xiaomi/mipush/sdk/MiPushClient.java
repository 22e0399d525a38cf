/*
 * Stand-in for the Xiaomi push SDK (MiPushClient), a service not rebuilt here: only the members
 * this app calls, written from its callers. It answers as a device without Xiaomi push.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Xiaomi push client.
 */
public final class MiPushClient {

    private MiPushClient() {
    }

    /** Null: this device was never registered with Xiaomi push. */
    public static String getRegId(Context context) {
        return null;
    }
}
