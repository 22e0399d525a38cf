/*
 * Added as a scroll listener to a RecyclerView that a SnapHelper snaps. Every scroll callback is
 * forwarded to one listener. Whenever scrolling goes idle, the SnapHelper is asked which view is
 * snapped, and that view's position is reported if it differs from the last one reported. The only
 * state is that last position, so one instance serves one RecyclerView; sharing it would compare
 * positions across lists.
 */
package com.example.wygxw.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Turns the scroll callbacks of a RecyclerView paged by a SnapHelper into page changes: both scroll
 * callbacks are passed on, and onPageSelected reports the adapter position of the snapped item
 * each time the list settles on a different one.
 */
public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    public interface OnPageChangeListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onPageSelected(int position);
    }

    private final SnapHelper snapHelper;
    private final OnPageChangeListener onPageChangeListener;
    /**
     * Position last reported; -1 until the first page settles.
     */
    private int oldPosition = -1;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A null listener is tolerated; page tracking still runs but reports nothing.
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
        }
        // The page is read only once the snap has finished, so a drag that springs back to the
        // same item reports nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // findSnapView gives null when there is nothing to snap to, for example an empty list,
            // and then nothing is reported.
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView == null) {
                return;
            }
            int position = layoutManager.getPosition(snapView);
            // The first settle always reports, since no position equals -1. After that, moving
            // from 0 to 2 reports 2, and settling on 2 again is ignored. A new adapter does not
            // reset oldPosition, so a new list that settles at the old position is not reported.
            if (position != oldPosition) {
                oldPosition = position;
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }
        }
    }
}
