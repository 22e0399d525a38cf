/*
 * Stand-in for the share and third-party sign-in SDK (media.UMImage), a service not rebuilt here:
 * only the members this app calls, written from its callers. It answers as a phone with no
 * QQ/WeChat/Weibo installed, unless a test arms UMShareAPI.nextResult (test-only hook).
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share: a URL, a bitmap or a drawable resource.
 */
public class UMImage {

    /** How the image is shrunk before sharing. */
    public enum CompressStyle {
        SCALE
    }

    /**
     * Stored but never read here, unlike the SDK, where it chooses how the image is compressed.
     */
    public CompressStyle compressStyle;

    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
