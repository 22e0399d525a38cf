/*
 * Stand-in for the XXPermissions library (Permission), which no registry serves: only the members
 * this app calls, written from its callers.
 */
package com.hjq.permissions;

/**
 * Permission names, equal to the Android manifest names.
 */
public final class Permission {

    public static final String CAMERA = "android.permission.CAMERA";

    /** All-files access: granted on its own settings page, not through the runtime dialog. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
