/*
 * Stand-in for the Banner library (loader.ImageLoader), which no registry serves: only the members
 * this app calls, written from its callers.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Draws a banner's pages: the banner asks it for one view per entry and then has it show the
 * entry in that view.
 */
public abstract class ImageLoader {

    /** Shows the entry {@code path} (an element of the list given to setImages) in the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view for one page; a plain ImageView unless overridden. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
