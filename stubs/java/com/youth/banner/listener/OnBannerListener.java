/*
 * Stand-in for the Banner library (listener.OnBannerListener), which no registry serves: only the
 * members this app calls, written from its callers.
 */
package com.youth.banner.listener;

/**
 * Told which page of a {@link com.youth.banner.Banner} was clicked.
 */
public interface OnBannerListener {

    /** position: 0-based index into the list given to setImages. */
    void OnBannerClick(int position);
}
