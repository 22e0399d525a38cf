/*
 * Stand-in for the share and third-party sign-in SDK (ShareAction), a service not rebuilt here:
 * only the members this app calls, written from its callers. It answers as a phone with no
 * QQ/WeChat/Weibo installed, unless a test arms UMShareAPI.nextResult (test-only hook).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds and runs one share. share() tells its listeners onStart and then onError (platform app
 * not installed), or onResult when a test armed UMShareAPI.nextResult.
 */
public class ShareAction {

    private final Activity activity;
    private final List<UMShareListener> listeners = new ArrayList<>();
    private SHARE_MEDIA platform;
    private String text;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners.clear();
        listeners.add(listener);
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners.clear();
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction withMedia(UMEmoji emoji) {
        this.media = emoji;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final List<UMShareListener> targets = new ArrayList<>(listeners);
        // The text and media are never handed to any app; the outcome rests only on the armed
        // result, unlike the SDK, which passes the content to the platform app.
        final boolean succeeds = UMShareAPI.takeNextResult() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UMShareListener listener : targets) {
                listener.onStart(target);
                if (succeeds) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, UMShareAPI.notInstalled(target));
                }
            }
        });
    }
}
