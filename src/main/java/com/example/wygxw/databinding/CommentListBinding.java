/*
 * Holds typed references to the views of R.layout.comment_list: a RelativeLayout root with six
 * TextViews, a SimpleDraweeView and a nested RecyclerView. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated view
 * straight to bind. bind finds all eight children by id before the private constructor runs, so an
 * instance exists only when every view was found. Its fields never change after that.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class CommentListBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It is private and reachable only through getRoot, which returns
     * it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView authorLabel;

    @NonNull
    public final TextView commentTv;

    @NonNull
    public final TextView loadMoreReplyTv;

    @NonNull
    public final SimpleDraweeView portrait;

    @NonNull
    public final TextView releaseTime;

    /**
     * A RecyclerView nested inside this layout. This class only locates it; it sets no adapter or
     * layout manager.
     */
    @NonNull
    public final RecyclerView replyCommentsRv;

    @NonNull
    public final TextView replyCommentsTv;

    @NonNull
    public final TextView userNickname;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private CommentListBinding(@NonNull RelativeLayout rootView, @NonNull TextView authorLabel,
            @NonNull TextView commentTv, @NonNull TextView loadMoreReplyTv,
            @NonNull SimpleDraweeView portrait, @NonNull TextView releaseTime,
            @NonNull RecyclerView replyCommentsRv, @NonNull TextView replyCommentsTv,
            @NonNull TextView userNickname) {
        this.rootView = rootView;
        this.authorLabel = authorLabel;
        this.commentTv = commentTv;
        this.loadMoreReplyTv = loadMoreReplyTv;
        this.portrait = portrait;
        this.releaseTime = releaseTime;
        this.replyCommentsRv = replyCommentsRv;
        this.replyCommentsTv = replyCommentsTv;
        this.userNickname = userNickname;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent there is no container to build LayoutParams from, so the root's own
        // layout_ attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's own root and
        // not the parent, which bind could not cast. The parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.comment_list, parent, false);
        // When attachToParent is true the parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Labeled block: the first lookup that fails breaks out with id still holding that view's
        // id, which skips the constructor. If every lookup succeeds, the method returns from
        // inside the block.
        missingId: {
            id = R.id.author_label;
            TextView authorLabel = rootView.findViewById(id);
            if (authorLabel == null) {
                break missingId;
            }

            id = R.id.comment_tv;
            TextView commentTv = rootView.findViewById(id);
            if (commentTv == null) {
                break missingId;
            }

            id = R.id.load_more_reply_tv;
            TextView loadMoreReplyTv = rootView.findViewById(id);
            if (loadMoreReplyTv == null) {
                break missingId;
            }

            id = R.id.portrait;
            SimpleDraweeView portrait = rootView.findViewById(id);
            if (portrait == null) {
                break missingId;
            }

            id = R.id.release_time;
            TextView releaseTime = rootView.findViewById(id);
            if (releaseTime == null) {
                break missingId;
            }

            id = R.id.reply_comments_rv;
            RecyclerView replyCommentsRv = rootView.findViewById(id);
            if (replyCommentsRv == null) {
                break missingId;
            }

            id = R.id.reply_comments_tv;
            TextView replyCommentsTv = rootView.findViewById(id);
            if (replyCommentsTv == null) {
                break missingId;
            }

            id = R.id.user_nickname;
            TextView userNickname = rootView.findViewById(id);
            if (userNickname == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout. Passing bind a view of another
            // type fails here with a ClassCastException.
            return new CommentListBinding((RelativeLayout) rootView, authorLabel, commentTv,
                    loadMoreReplyTv, portrait, releaseTime, replyCommentsRv, replyCommentsTv,
                    userNickname);
        }
        // Reached only after a break. For example, if author_label and comment_tv are found but
        // load_more_reply_tv is not, id is R.id.load_more_reply_tv and that id's resource name
        // goes into the message. Later views are never looked up, so only the first missing one is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
