/*
 * Mutable carrier for a release result sent over the event bus. The poster fills in the fields it
 * knows through setters, and subscribers read them back. Every field starts at its Java default
 * except status.
 */
package com.example.wygxw.event;

import android.graphics.Bitmap;

/**
 * Posted after a release succeeded: whether releasing is allowed (status), and what the share popup
 * shows (an image release, or the released text with its background).
 */
public class ReleaseEvent {

    // Left unset (-1) when the release reply names no status; MainActivity then ignores the event.
    private int status = -1;
    private boolean imageType;
    private boolean repeat;
    private String content;
    private String contentTwo;
    /**
     * The setter stores the reference it is given, so the event and its poster share the same
     * Bitmap object.
     */
    private Bitmap bitmap;
    private boolean contentType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isImageType() {
        return imageType;
    }

    public void setImageType(boolean imageType) {
        this.imageType = imageType;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentTwo() {
        return contentTwo;
    }

    public void setContentTwo(String contentTwo) {
        this.contentTwo = contentTwo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setContentType(boolean contentType) {
        this.contentType = contentType;
    }
}
