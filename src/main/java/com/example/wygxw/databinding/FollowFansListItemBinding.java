/*
 * Binds the follow_fans_list_item layout: a RelativeLayout root with a SimpleDraweeView portrait,
 * nickname and autograph TextViews and a follow ImageView. inflate builds the layout and hands its
 * root to bind. bind checks the four ids in the order autograph, follow, nickname, portrait. It
 * returns an instance only when all four are present, otherwise it throws naming the first one
 * missing.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class FollowFansListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autograph;

  @NonNull
  public final ImageView follow;

  @NonNull
  public final TextView nickname;

  /**
   * Fresco's drawee view; the lookup in bind assigns it by this type, so a plain ImageView with
   * the portrait id would fail with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView portrait;

  private FollowFansListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView autograph,
      @NonNull ImageView follow, @NonNull TextView nickname, @NonNull SimpleDraweeView portrait) {
    this.rootView = rootView;
    this.autograph = autograph;
    this.follow = follow;
    this.nickname = nickname;
    this.portrait = portrait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowFansListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowFansListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, the root gets that parent's layout params but is not added
    // to it, which suits callers that add the view themselves.
    View root = inflater.inflate(R.layout.follow_fans_list_item, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowFansListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.autograph;
      TextView autograph = rootView.findViewById(id);
      if (autograph == null) {
        break missingId;
      }

      id = R.id.follow;
      ImageView follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.portrait;
      SimpleDraweeView portrait = rootView.findViewById(id);
      if (portrait == null) {
        break missingId;
      }

      // All four views were found; the cast requires the root to be a RelativeLayout.
      return new FollowFansListItemBinding((RelativeLayout) rootView, autograph, follow, nickname,
          portrait);
    }
    // For example, if autograph and follow resolve but nickname does not, id is R.id.nickname and
    // portrait is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
