/*
 * Stand-in for the XXPermissions library (OnPermissionCallback), which no registry serves: only the
 * members this app calls, written from its callers.
 */
package com.hjq.permissions;

import java.util.List;

/**
 * Result of a permission request, delivered on the main thread. A partial grant calls onGranted
 * with all == false and then onDenied with the rest.
 */
public interface OnPermissionCallback {

    /** permissions: those granted; all: whether every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: at least one of them was denied for good. */
    void onDenied(List<String> permissions, boolean never);
}
