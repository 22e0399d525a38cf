/*
 * Binds R.layout.comment_pop_view: a RelativeLayout root holding three TextViews, a LinearLayout
 * and a second RelativeLayout. The inflate methods inflate the layout and hand it to bind. bind
 * finds the five children by id and only then builds the binding, so each public field refers to a
 * view that was present in the tree.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class CommentPopViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView btnRight;

    @NonNull
    public final LinearLayout content;

    /**
     * A RelativeLayout located by id. It is kept separate from the private root field, which is
     * also a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout head;

    @NonNull
    public final TextView tvHead;

    /**
     * Only bind calls this, after each of the five lookups has succeeded.
     */
    private CommentPopViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBack,
            @NonNull TextView btnRight, @NonNull LinearLayout content,
            @NonNull RelativeLayout head, @NonNull TextView tvHead) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnRight = btnRight;
        this.content = content;
        this.head = head;
        this.tvHead = tvHead;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentPopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentPopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root. The addView below
        // attaches it when asked, and that call needs a non-null parent.
        View root = inflater.inflate(R.layout.comment_pop_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentPopViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Any failed lookup leaves id set to that view's id and jumps past the constructor to the
        // exception.
        missingId: {
            id = R.id.btn_back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_right;
            TextView btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.head;
            RelativeLayout head = rootView.findViewById(id);
            if (head == null) {
                break missingId;
            }

            id = R.id.tv_head;
            TextView tvHead = rootView.findViewById(id);
            if (tvHead == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout.
            return new CommentPopViewBinding((RelativeLayout) rootView, btnBack, btnRight, content,
                    head, tvHead);
        }
        // For example, if btn_back is found but btn_right is not, id is R.id.btn_right here.
        // content, head and tv_head are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
