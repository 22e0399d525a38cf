/*
 * Serializable bundle of the five strings a share needs, as returned by the share call. Every
 * field also has a setter, so a share can be filled in code. Any field missing from the reply
 * stays null, so callers must check before building a share from it.
 */
package com.example.wygxw.bean;

import java.io.Serializable;

/**
 * What a share shows: link, cover, title, description and mini-program path.
 */
public class ShareInfo implements Serializable {

    /**
     * Fixed at 1 so Java serialization treats builds as compatible; changing it breaks reading
     * previously serialized ShareInfo data.
     */
    private static final long serialVersionUID = 1L;

    private String contentTitle;
    private String coverUrl;
    private String desc;
    private String minaUrl;
    private String targetUrl;

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMinaUrl() {
        return minaUrl;
    }

    public void setMinaUrl(String minaUrl) {
        this.minaUrl = minaUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
