/*
 * Stand-in for the share and third-party sign-in SDK (bean.SHARE_MEDIA), a service not rebuilt
 * here: only the members this app calls, written from its callers. It answers as a phone with no
 * QQ/WeChat/Weibo installed, unless a test arms UMShareAPI.nextResult (test-only hook).
 */
package com.umeng.socialize.bean;

/**
 * Share / sign-in platforms. toString() is the constant's name.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
