/*
 * Binds R.layout.copy_del_pop_view, whose LinearLayout root must contain two TextViews with the
 * ids copy and delete. The inflate methods create the layout and call bind. bind checks both ids
 * in order and builds the binding only when both are found. Otherwise it throws with the name of
 * the first missing id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class CopyDelPopViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView copy;

    @NonNull
    public final TextView delete;

    private CopyDelPopViewBinding(@NonNull LinearLayout rootView, @NonNull TextView copy,
            @NonNull TextView delete) {
        this.rootView = rootView;
        this.copy = copy;
        this.delete = delete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CopyDelPopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CopyDelPopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams. Attaching happens in the addView below when
        // requested, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.copy_del_pop_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CopyDelPopViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.copy;
            TextView copy = rootView.findViewById(id);
            if (copy == null) {
                break missingId;
            }

            id = R.id.delete;
            TextView delete = rootView.findViewById(id);
            if (delete == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new CopyDelPopViewBinding((LinearLayout) rootView, copy, delete);
        }
        // Reached only when copy or delete is missing. If copy is missing, delete is never looked
        // up and the message names copy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
