/*
 * Wraps R.layout.detail_delete_activity and keeps only its LinearLayout root. No child views are
 * bound, so bind does no id lookups; it only checks and casts the root.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class DetailDeleteActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DetailDeleteActivityBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailDeleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_delete_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailDeleteActivityBinding bind(@NonNull View rootView) {
        // With no lookups to catch a missing view, this explicit check is the only null guard. Its
        // message names the parameter, not an id.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws a ClassCastException if the view passed in is not a LinearLayout.
        return new DetailDeleteActivityBinding((LinearLayout) rootView);
    }
}
