/*
 * One home banner: its image, an int type and a target url, with the url read-only.
 */
package com.example.wygxw.bean;

/**
 * A banner of the home page.
 */
public class Banner {

    private String img;
    private int type;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The meaning of each type value is not defined here.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }
}
