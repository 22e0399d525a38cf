/*
 * Same guard as the grid variant, for a single-column list. An IndexOutOfBoundsException from
 * LinearLayoutManager.onLayoutChildren is logged under the wygxw tag and swallowed; any other
 * exception still propagates. Scrolling and measuring are inherited unchanged.
 */
package com.example.wygxw.ui.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives the "Inconsistency detected" crash RecyclerView throws when a
 * list is changed in place between a change and its notify call: the failed layout pass is
 * dropped and the next pass lays the items out again.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        // Vertical and not reversed, which is what the one-argument LinearLayoutManager
        // constructor sets.
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("wygxw", "onLayoutChildren: " + e.getMessage());
        }
    }
}
