/*
 * Stand-in for the deep-link SDK (MobclickLink), a service not rebuilt here: only the members this
 * app calls, written from its callers. Links are resolved on the device from the link itself, and
 * no install was ever referred by a link.
 */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Resolves app links. handleUMLinkURI answers onLink with the link's path and its query
 * parameters (e.g. {@code ...?type=detail&activity=picture&id=5&classifyId=2}); a link that is
 * not hierarchical answers onError. getInstallParams answers onInstall with no parameters and
 * {@link Uri#EMPTY}.
 */
public final class MobclickLink {

    private MobclickLink() {
    }

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (uri == null || uri.isOpaque()) {
            main.post(() -> listener.onError("Not an app link: " + uri));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        String path = uri.getPath();
        main.post(() -> listener.onLink(path, params));
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        // Answers with no parameters and asks no server, unlike the SDK, which asks its server for
        // the link that led to the install.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstall(new HashMap<>(), Uri.EMPTY));
    }
}
