/*
 * Binds R.layout.custom_share_board, a LinearLayout root containing one RecyclerView with the id
 * grid_view. inflate creates the layout and passes it to bind. bind looks up the RecyclerView and
 * throws a NullPointerException naming the id if it is absent.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class CustomShareBoardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A RecyclerView. This class attaches no layout manager or adapter to it.
     */
    @NonNull
    public final RecyclerView gridView;

    private CustomShareBoardBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView gridView) {
        this.rootView = rootView;
        this.gridView = gridView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomShareBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomShareBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind gets the layout root. A true attachToParent with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.custom_share_board, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomShareBoardBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.grid_view;
            RecyclerView gridView = rootView.findViewById(id);
            if (gridView == null) {
                break missingId;
            }

            // With a single lookup, reaching this line means grid_view was found. The cast
            // requires a LinearLayout root.
            return new CustomShareBoardBinding((LinearLayout) rootView, gridView);
        }
        // The only failure path, so the message here always names grid_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
