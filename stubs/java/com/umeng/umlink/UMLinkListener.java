/*
 * Stand-in for the deep-link SDK (UMLinkListener), a service not rebuilt here: only the members
 * this app calls, written from its callers.
 */
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

/**
 * Answers of MobclickLink, on the main thread.
 */
public interface UMLinkListener {

    /** A link was opened: its path and its parameters. */
    void onLink(String path, HashMap<String, String> params);

    /** Parameters of the link that led to this install (empty, with an empty uri, if none). */
    void onInstall(HashMap<String, String> params, Uri uri);

    void onError(String error);
}
