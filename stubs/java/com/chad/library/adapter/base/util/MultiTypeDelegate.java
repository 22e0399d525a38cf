/*
 * Stand-in for the quick-adapter library (util.MultiTypeDelegate), which no registry serves: only
 * the members this app calls, written from its callers.
 */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Picks a row type for each item and maps each registered type to its layout.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeDelegate() {
    }

    /** Returns the row type of this item; it must be one registered with registerItemType. */
    protected abstract int getItemType(T t);

    /** Registers the layout used for rows of the given type. */
    public MultiTypeDelegate registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The row type of an item, for the adapter. */
    public final int typeOf(T item) {
        return getItemType(item);
    }

    /** The layout registered for a type, for the adapter. */
    public final int layoutOf(int type) {
        int layout = layouts.get(type, 0);
        // An unregistered type throws in this stub, whereas the library's delegate returns its
        // not-found value.
        if (layout == 0) {
            throw new IllegalArgumentException("No layout registered for item type " + type);
        }
        return layout;
    }
}
