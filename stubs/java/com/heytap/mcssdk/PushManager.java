/*
 * Stand-in for the OPPO push SDK (PushManager), a service not rebuilt here: only the members this
 * app calls, written from its callers. It answers as a device without OPPO push.
 */
package com.heytap.mcssdk;

import android.content.Context;

/**
 * OPPO push manager.
 */
public final class PushManager {

    private PushManager() {
    }

    /** False: OPPO push is not present on this device. */
    public static boolean isSupportPush(Context context) {
        // The context is ignored and the answer is fixed, whereas the OPPO SDK checks the device.
        return false;
    }
}
