/*
 * Read-only result of uploadImg: lists of stored and repeated image strings and a failure count.
 * Either list stays null when the reply omits it.
 */
package com.example.wygxw.bean;

import java.util.List;

/**
 * Result of an image upload: stored images, repeated images and the number of failures.
 */
public class UploadImg {

    private int errorNum;
    private List<String> repeat;
    private List<String> success;

    public int getErrorNum() {
        return errorNum;
    }

    public List<String> getRepeat() {
        return repeat;
    }

    public List<String> getSuccess() {
        return success;
    }
}
