/*
 * Stand-in for the vivo push SDK (PushClient), a service not rebuilt here: only the members this
 * app calls, written from its callers. It answers as a device without vivo push.
 */
package com.vivo.push;

import android.content.Context;

/**
 * vivo push client.
 */
public final class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    /** False: vivo push is not present on this device. */
    public boolean isSupport() {
        return false;
    }

    /** Null: never registered. */
    public String getRegId() {
        return null;
    }
}
