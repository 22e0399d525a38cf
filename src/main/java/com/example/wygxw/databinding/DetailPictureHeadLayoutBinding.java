/*
 * Binds R.layout.detail_picture_head_layout: a ConstraintLayout root with six TextViews, two
 * RecyclerViews, a FlowLayout from the app's widget package, a plain View and a SimpleDraweeView.
 * Both inflate methods end in bind. bind resolves these eleven children by id in a fixed order and
 * calls the constructor only once all are found. If any is missing, it throws a
 * NullPointerException naming the first missing id and does not look up the rest.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DetailPictureHeadLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView classifyLabel;

    @NonNull
    public final TextView commentCountTv;

    @NonNull
    public final TextView commentEnter;

    /**
     * One of two RecyclerViews here. commentRv and gridView share a type, so only the field tells
     * them apart.
     */
    @NonNull
    public final RecyclerView commentRv;

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final TextView copyTv;

    @NonNull
    public final RecyclerView gridView;

    /**
     * A custom view type. Its type is checked only by the cast at the assignment in bind.
     */
    @NonNull
    public final FlowLayout labelFlow;

    /**
     * Typed as plain View, so no widget-specific API is available without a cast.
     */
    @NonNull
    public final View line;

    @NonNull
    public final SimpleDraweeView portraitSdv;

    @NonNull
    public final TextView recommendTv;

    /**
     * Six parameters share the TextView type. Reordering arguments in the call from bind would
     * still compile but put views in the wrong fields.
     */
    private DetailPictureHeadLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView classifyLabel, @NonNull TextView commentCountTv,
            @NonNull TextView commentEnter, @NonNull RecyclerView commentRv,
            @NonNull TextView contentTitle, @NonNull TextView copyTv,
            @NonNull RecyclerView gridView, @NonNull FlowLayout labelFlow, @NonNull View line,
            @NonNull SimpleDraweeView portraitSdv, @NonNull TextView recommendTv) {
        this.rootView = rootView;
        this.classifyLabel = classifyLabel;
        this.commentCountTv = commentCountTv;
        this.commentEnter = commentEnter;
        this.commentRv = commentRv;
        this.contentTitle = contentTitle;
        this.copyTv = copyTv;
        this.gridView = gridView;
        this.labelFlow = labelFlow;
        this.line = line;
        this.portraitSdv = portraitSdv;
        this.recommendTv = recommendTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailPictureHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailPictureHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams. Inflating without attaching keeps the returned
        // view as the layout root that bind casts.
        View root = inflater.inflate(R.layout.detail_picture_head_layout, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailPictureHeadLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks out with id naming that view. The return inside is reached
        // only when all eleven lookups succeed.
        missingId: {
            id = R.id.classify_label;
            TextView classifyLabel = rootView.findViewById(id);
            if (classifyLabel == null) {
                break missingId;
            }

            id = R.id.comment_count_tv;
            TextView commentCountTv = rootView.findViewById(id);
            if (commentCountTv == null) {
                break missingId;
            }

            id = R.id.comment_enter;
            TextView commentEnter = rootView.findViewById(id);
            if (commentEnter == null) {
                break missingId;
            }

            id = R.id.comment_rv;
            RecyclerView commentRv = rootView.findViewById(id);
            if (commentRv == null) {
                break missingId;
            }

            id = R.id.content_title;
            TextView contentTitle = rootView.findViewById(id);
            if (contentTitle == null) {
                break missingId;
            }

            id = R.id.copy_tv;
            TextView copyTv = rootView.findViewById(id);
            if (copyTv == null) {
                break missingId;
            }

            id = R.id.grid_view;
            RecyclerView gridView = rootView.findViewById(id);
            if (gridView == null) {
                break missingId;
            }

            // If label_flow exists but is not a FlowLayout, the checked cast at this assignment
            // throws a ClassCastException instead of breaking out.
            id = R.id.label_flow;
            FlowLayout labelFlow = rootView.findViewById(id);
            if (labelFlow == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.portrait_sdv;
            SimpleDraweeView portraitSdv = rootView.findViewById(id);
            if (portraitSdv == null) {
                break missingId;
            }

            id = R.id.recommend_tv;
            TextView recommendTv = rootView.findViewById(id);
            if (recommendTv == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new DetailPictureHeadLayoutBinding((ConstraintLayout) rootView, classifyLabel,
                    commentCountTv, commentEnter, commentRv, contentTitle, copyTv, gridView,
                    labelFlow, line, portraitSdv, recommendTv);
        }
        // For example, with the first four views present and content_title missing, id is
        // R.id.content_title. copy_tv and later ids are never checked, so only that name appears
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
