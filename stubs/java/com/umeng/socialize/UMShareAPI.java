/*
 * Stand-in for the share and third-party sign-in SDK (UMShareAPI), a service not rebuilt here: only
 * the members this app calls, written from its callers. It answers as a phone with no
 * QQ/WeChat/Weibo installed, unless a test arms UMShareAPI.nextResult (test-only hook).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Third-party sign-in. By default no platform app is installed: doOauthVerify and
 * getPlatformInfo answer onError.
 *
 * <p>Test-only hook: {@link #nextResult(Map)} makes the next doOauthVerify or ShareAction.share()
 * succeed. A successful doOauthVerify answers onComplete with the given map and lets the next
 * getPlatformInfo for the same platform answer onComplete with the same map.
 */
public class UMShareAPI {

    static final int ACTION_AUTH = 0;
    static final int ACTION_INFO = 1;

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> nextResult;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, Map<String, String>> authorised = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Test-only: the next doOauthVerify or share() succeeds; {@code data} is what the platform
     * answers to the authorisation and to the profile request after it (null means an empty map).
     */
    public static synchronized void nextResult(Map<String, String> data) {
        nextResult = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    /** Takes the armed result, or null when none is armed. */
    static synchronized Map<String, String> takeNextResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        return result;
    }

    /** Nothing is started in another app here, so there is nothing to complete. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = takeNextResult();
        // Neither the activity nor a platform app is used; the answer rests only on the armed
        // result, unlike the SDK, which starts the platform app's sign-in.
        main.post(() -> {
            listener.onStart(platform);
            if (data != null) {
                authorised.put(platform, data);
                listener.onComplete(platform, ACTION_AUTH, new HashMap<>(data));
            } else {
                listener.onError(platform, ACTION_AUTH, notInstalled(platform));
            }
        });
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            // remove() lets only the first profile request after a successful doOauthVerify
            // succeed; without one the answer is onError, unlike the SDK, whose getPlatformInfo
            // authorises by itself.
            Map<String, String> data = authorised.remove(platform);
            if (data != null) {
                listener.onComplete(platform, ACTION_INFO, new HashMap<>(data));
            } else {
                listener.onError(platform, ACTION_INFO, notInstalled(platform));
            }
        });
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException(platform + " app is not installed");
    }
}
