/*
 * Stand-in for the share and third-party sign-in SDK (media.UMEmoji), a service not rebuilt here:
 * only the members this app calls, written from its callers. It answers as a phone with no
 * QQ/WeChat/Weibo installed, unless a test arms UMShareAPI.nextResult (test-only hook).
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An animated picture (GIF) to share.
 */
public class UMEmoji {

    private final String url;
    private UMImage thumb;

    public UMEmoji(Context context, String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
