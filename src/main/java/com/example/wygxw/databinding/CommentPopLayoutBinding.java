/*
 * Binds the views of R.layout.comment_pop_layout: a ConstraintLayout root with an ImageView, three
 * TextViews, a RecyclerView, a LinearLayout, a plain View and a SwitchCompat. Both inflate methods
 * inflate that layout and pass the result to bind. bind looks up the eight children by id in a
 * fixed order and builds the instance only when every one exists. The public fields then stay
 * fixed for the life of the binding.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class CommentPopLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView commentNumTv;

    @NonNull
    public final RecyclerView commentRv;

    @NonNull
    public final TextView commentTv;

    @NonNull
    public final LinearLayout fl;

    /**
     * Typed only as View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View lineView;

    /**
     * This class only locates the switch; it never reads or sets its checked state.
     */
    @NonNull
    public final SwitchCompat theOrderSwitch;

    @NonNull
    public final TextView titleTv;

    /**
     * Only bind calls this, after each view has passed its null check.
     */
    private CommentPopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
            @NonNull TextView commentNumTv, @NonNull RecyclerView commentRv,
            @NonNull TextView commentTv, @NonNull LinearLayout fl, @NonNull View lineView,
            @NonNull SwitchCompat theOrderSwitch, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.commentNumTv = commentNumTv;
        this.commentRv = commentRv;
        this.commentTv = commentTv;
        this.fl = fl;
        this.lineView = lineView;
        this.theOrderSwitch = theOrderSwitch;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no container to create
        // LayoutParams from, so the view that later receives the root decides its size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams. Attaching is done separately below,
        // so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.comment_pop_layout, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentPopLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // The first null lookup breaks out of this block with id still naming that view. The
        // return inside the block is reached only when all eight were found.
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.comment_num_tv;
            TextView commentNumTv = rootView.findViewById(id);
            if (commentNumTv == null) {
                break missingId;
            }

            id = R.id.comment_rv;
            RecyclerView commentRv = rootView.findViewById(id);
            if (commentRv == null) {
                break missingId;
            }

            id = R.id.comment_tv;
            TextView commentTv = rootView.findViewById(id);
            if (commentTv == null) {
                break missingId;
            }

            // If the view with this id exists but is not a LinearLayout, the checked cast at this
            // assignment throws a ClassCastException instead of taking the break path.
            id = R.id.fl;
            LinearLayout fl = rootView.findViewById(id);
            if (fl == null) {
                break missingId;
            }

            id = R.id.line_view;
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.the_order_switch;
            SwitchCompat theOrderSwitch = rootView.findViewById(id);
            if (theOrderSwitch == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout, otherwise a ClassCastException is
            // thrown.
            return new CommentPopLayoutBinding((ConstraintLayout) rootView, closeIv, commentNumTv,
                    commentRv, commentTv, fl, lineView, theOrderSwitch, titleTv);
        }
        // For example, if close_iv, comment_num_tv and comment_rv are found but comment_tv is
        // missing, id is R.id.comment_tv. getResourceName turns it into the full resource name
        // shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
