/*
 * Stand-in for the share and third-party sign-in SDK (UMShareListener), a service not rebuilt here:
 * only the members this app calls, written from its callers. It answers as a phone with no
 * QQ/WeChat/Weibo installed, unless a test arms UMShareAPI.nextResult (test-only hook).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Outcome of ShareAction.share(), on the main thread.
 */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    /** The share went through. */
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
