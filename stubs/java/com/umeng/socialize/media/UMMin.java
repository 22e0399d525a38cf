/*
 * Stand-in for the share and third-party sign-in SDK (media.UMMin), a service not rebuilt here:
 * only the members this app calls, written from its callers. It answers as a phone with no
 * QQ/WeChat/Weibo installed, unless a test arms UMShareAPI.nextResult (test-only hook).
 */
package com.umeng.socialize.media;

/**
 * A mini-program card to share; url is the fallback web page.
 */
public class UMMin {

    private final String url;
    private String title;
    private String description;
    private String path;
    private String userName;
    private UMImage thumb;

    public UMMin(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The page inside the mini program. */
    public void setPath(String path) {
        this.path = path;
    }

    /** The mini program's id. */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
