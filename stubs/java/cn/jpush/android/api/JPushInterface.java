/*
 * Stand-in for the JPush push SDK (JPushInterface), a service not rebuilt here: only the members
 * this app calls (plus init/setDebugMode for the application class), written from its callers.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push registration. No push message ever arrives; the registration id is made once per install
 * and kept in the app's SharedPreferences file "jpush_stand_in".
 */
public final class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    private JPushInterface() {
    }

    /** Nothing to start here. */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** The registration id of this install, the same on every call. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        // The real JPush SDK gets this id from its push servers after registering. This stub makes
        // one locally on the first call.
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
