/*
 * Carries one int from the poster of a deletion to its subscribers.
 */
package com.example.wygxw.event;

/**
 * Posted after the user deleted one of their items; carries the content type of the deleted item.
 */
public class DelEvent {

    private int contentType;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
