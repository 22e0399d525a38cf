/*
 * One image of a matched set, kept with the total number of images in that set; both are settable.
 */
package com.example.wygxw.bean;

/**
 * An image of a matched set and the number of images in that set.
 */
public class LatestGridImg {

    private int count;
    private String image;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
