/*
 * Binds reply_list_item, a RelativeLayout row holding a SimpleDraweeView portrait and four
 * TextViews. Callers either inflate it, optionally against a parent that supplies its layout
 * params, or pass an existing row to bind. Either way, bind verifies all five ids before an
 * instance exists, and getRoot returns the row itself.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ReplyListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorLabel;

  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final TextView releaseTime;

  @NonNull
  public final TextView replyTv;

  @NonNull
  public final TextView userNickname;

  private ReplyListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView authorLabel,
      @NonNull SimpleDraweeView portrait, @NonNull TextView releaseTime, @NonNull TextView replyTv,
      @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.authorLabel = authorLabel;
    this.portrait = portrait;
    this.releaseTime = releaseTime;
    this.replyTv = replyTv;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the row's
    // XML width and height are not applied until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reply_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order author_label, portrait, release_time, reply_tv, user_nickname; id
    // tracks the current one so the error reports the first missing.
    missingId: {
      id = R.id.author_label;
      TextView authorLabel = rootView.findViewById(id);
      if (authorLabel == null) {
        break missingId;
      }

      id = R.id.portrait;
      // The inferred type is SimpleDraweeView, so a view of another class under this id throws
      // ClassCastException here rather than reaching the missing-view path.
      SimpleDraweeView portrait = rootView.findViewById(id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.release_time;
      TextView releaseTime = rootView.findViewById(id);
      if (releaseTime == null) {
        break missingId;
      }

      id = R.id.reply_tv;
      TextView replyTv = rootView.findViewById(id);
      if (replyTv == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = rootView.findViewById(id);
      if (userNickname == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ReplyListItemBinding((RelativeLayout) rootView, authorLabel, portrait, releaseTime,
          replyTv, userNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
