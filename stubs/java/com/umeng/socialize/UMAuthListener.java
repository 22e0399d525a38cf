/*
 * Stand-in for the share and third-party sign-in SDK (UMAuthListener), a service not rebuilt here:
 * only the members this app calls, written from its callers. It answers as a phone with no
 * QQ/WeChat/Weibo installed, unless a test arms UMShareAPI.nextResult (test-only hook).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Outcome of an authorisation or profile request, on the main thread.
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    /** data: the platform's answer (profile keys "uid", "name", "iconurl", "gender"). */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
