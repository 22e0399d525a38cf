/*
 * Wraps GridLayoutManager.onLayoutChildren so that an IndexOutOfBoundsException is caught, its
 * message logged under the wygxw tag, and the method returns with that layout pass unfinished.
 * Every other exception, and all other grid behaviour, pass through unchanged.
 */
package com.example.wygxw.ui.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives the "Inconsistency detected" crash RecyclerView throws when a
 * list is changed in place (load-more, refresh) between a change and its notify call: the failed
 * layout pass is dropped and the next pass lays the items out again.
 */
public class RecyclerViewNoBugGridLayoutManager extends GridLayoutManager {

    public RecyclerViewNoBugGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only the message is logged, not the stack trace.
            Log.e("wygxw", "onLayoutChildren: " + e.getMessage());
        }
    }
}
