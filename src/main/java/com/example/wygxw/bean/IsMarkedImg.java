/*
 * Pairs an image path with its index in the upload list; both are settable.
 */
package com.example.wygxw.bean;

/**
 * An image to upload and its place in the upload list.
 */
public class IsMarkedImg {

    private String path;
    private int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
