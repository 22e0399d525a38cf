/*
 * Holds one int position, written only through setPosition.
 */
package com.example.wygxw.event;

/**
 * Posted when the comment button of the image preview is tapped, with the position to move to;
 * the detail screen below then opens its comments.
 */
public class PositioningRecyclerViewEvent {

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }
}
