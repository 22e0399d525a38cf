/*
 * Read-only reply of checkVersion: the APK URL, the version name and a tip text, all strings
 * filled by Gson.
 */
package com.example.wygxw.bean;

/**
 * The latest app version.
 */
public class Version {

    private String apkUrl;
    private String versionName;
    private String versionTip;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionTip() {
        return versionTip;
    }
}
