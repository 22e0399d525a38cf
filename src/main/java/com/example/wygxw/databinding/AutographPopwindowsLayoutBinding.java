/*
 * Gives typed access to every id-bearing child of the autograph_popwindows_layout
 * ConstraintLayout: a barrier, a nested ConstraintLayout, text views, a SimpleDraweeView, a line
 * view and an ImageView. Construction always goes through bind, either directly or via the inflate
 * overloads. bind checks all eleven ids in a fixed order and throws at the first missing one. Once
 * built, the object only holds references; it neither listens to nor changes the views.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class AutographPopwindowsLayoutBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout returned by getRoot, distinct from the nested constraintLayout
   * field found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper view rather than visible content, yet bind still requires
   * it to exist.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentTwo;

  @NonNull
  public final SimpleDraweeView imgSdv;

  /**
   * Typed as plain View because bind stores the line_view lookup as View, so only View methods are
   * reachable through it.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView saveGalleryTv;

  @NonNull
  public final TextView shareVxCircleOfFriendsTv;

  @NonNull
  public final TextView shareVxFriendTv;

  @NonNull
  public final ImageView shutDownIv;

  @NonNull
  public final TextView tv;

  /**
   * Takes every child already resolved by bind; being private, it keeps callers from building a
   * binding with a null field.
   */
  private AutographPopwindowsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView content, @NonNull TextView contentTwo, @NonNull SimpleDraweeView imgSdv,
      @NonNull View lineView, @NonNull TextView saveGalleryTv,
      @NonNull TextView shareVxCircleOfFriendsTv, @NonNull TextView shareVxFriendTv,
      @NonNull ImageView shutDownIv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.constraintLayout = constraintLayout;
    this.content = content;
    this.contentTwo = contentTwo;
    this.imgSdv = imgSdv;
    this.lineView = lineView;
    this.saveGalleryTv = saveGalleryTv;
    this.shareVxCircleOfFriendsTv = shareVxCircleOfFriendsTv;
    this.shareVxFriendTv = shareVxFriendTv;
    this.shutDownIv = shutDownIv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutographPopwindowsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutographPopwindowsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToRoot false, so layout params come from parent while
    // bind still receives this layout's own root.
    View root = inflater.inflate(R.layout.autograph_popwindows_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutographPopwindowsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path below,
    // carrying the id of the view that was missing. For example, if share_vx_friend_tv is absent,
    // id holds R.id.share_vx_friend_tv at the break, and the eight lookups before it have all
    // succeeded.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_two;
      TextView contentTwo = rootView.findViewById(id);
      if (contentTwo == null) {
        break missingId;
      }

      id = R.id.img_sdv;
      SimpleDraweeView imgSdv = rootView.findViewById(id);
      if (imgSdv == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.save_gallery_tv;
      TextView saveGalleryTv = rootView.findViewById(id);
      if (saveGalleryTv == null) {
        break missingId;
      }

      id = R.id.share_vx_circle_of_friends_tv;
      TextView shareVxCircleOfFriendsTv = rootView.findViewById(id);
      if (shareVxCircleOfFriendsTv == null) {
        break missingId;
      }

      id = R.id.share_vx_friend_tv;
      TextView shareVxFriendTv = rootView.findViewById(id);
      if (shareVxFriendTv == null) {
        break missingId;
      }

      id = R.id.shut_down_iv;
      ImageView shutDownIv = rootView.findViewById(id);
      if (shutDownIv == null) {
        break missingId;
      }

      // Last lookup; R.id.tv is also used by another layout's binding, but findViewById searches
      // only this root's subtree.
      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new AutographPopwindowsLayoutBinding((ConstraintLayout) rootView, barrier,
          constraintLayout, content, contentTwo, imgSdv, lineView, saveGalleryTv,
          shareVxCircleOfFriendsTv, shareVxFriendTv, shutDownIv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
