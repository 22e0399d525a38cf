/*
 * Binds the views of the txt_type_data_layout layout, whose root is a RelativeLayout, to final
 * fields. inflate builds the layout and passes its root to bind. bind looks up each required child
 * by id in a fixed order and stops at the first one missing, throwing with that id's resource
 * name; otherwise it calls the private constructor. Unlike the other fields, txtRootLayout is not
 * searched for: it is the root itself.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * All fields are final and non-null once bind returns; there is no other state.
 */
public final class TxtTypeDataLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView contentTwo;

  @NonNull
  public final ImageView followBtn;

  @NonNull
  public final TextView itemCollect;

  @NonNull
  public final TextView itemComment;

  @NonNull
  public final TextView itemShare;

  @NonNull
  public final FlowLayout labelFlow;

  @NonNull
  public final LinearLayout labelLy;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final TextView releaseTime;

  @NonNull
  public final SimpleDraweeView simDrawView;

  /**
   * Same object as the private rootView, since bind passes the cast root for both; this gives
   * public access to the root typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout txtRootLayout;

  @NonNull
  public final TextView userNickname;

  /**
   * Only bind calls this, after checking every child for null.
   */
  private TxtTypeDataLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull LinearLayout contentLl, @NonNull TextView contentTwo, @NonNull ImageView followBtn,
      @NonNull TextView itemCollect, @NonNull TextView itemComment, @NonNull TextView itemShare,
      @NonNull FlowLayout labelFlow, @NonNull LinearLayout labelLy,
      @NonNull LinearLayout linearlayout, @NonNull SimpleDraweeView portrait,
      @NonNull TextView releaseTime, @NonNull SimpleDraweeView simDrawView,
      @NonNull RelativeLayout txtRootLayout, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.content = content;
    this.contentLl = contentLl;
    this.contentTwo = contentTwo;
    this.followBtn = followBtn;
    this.itemCollect = itemCollect;
    this.itemComment = itemComment;
    this.itemShare = itemShare;
    this.labelFlow = labelFlow;
    this.labelLy = labelLy;
    this.linearlayout = linearlayout;
    this.portrait = portrait;
    this.releaseTime = releaseTime;
    this.simDrawView = simDrawView;
    this.txtRootLayout = txtRootLayout;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxtTypeDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxtTypeDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not the parent, is returned and bound; when
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.txt_type_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a rootView that is a RelativeLayout; a root of another class fails with
   * ClassCastException at the txtRootLayout cast, and only after the lookups before it succeed.
   */
  @NonNull
  public static TxtTypeDataLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = (LinearLayout) rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.content_two;
      TextView contentTwo = (TextView) rootView.findViewById(id);
      if (contentTwo == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      ImageView followBtn = (ImageView) rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.item_collect;
      TextView itemCollect = (TextView) rootView.findViewById(id);
      if (itemCollect == null) {
        break missingId;
      }

      id = R.id.item_comment;
      TextView itemComment = (TextView) rootView.findViewById(id);
      if (itemComment == null) {
        break missingId;
      }

      id = R.id.item_share;
      TextView itemShare = (TextView) rootView.findViewById(id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.label_flow;
      FlowLayout labelFlow = (FlowLayout) rootView.findViewById(id);
      if (labelFlow == null) {
        break missingId;
      }

      id = R.id.label_ly;
      LinearLayout labelLy = (LinearLayout) rootView.findViewById(id);
      if (labelLy == null) {
        break missingId;
      }

      id = R.id.linearlayout;
      LinearLayout linearlayout = (LinearLayout) rootView.findViewById(id);
      if (linearlayout == null) {
        break missingId;
      }

      id = R.id.portrait;
      SimpleDraweeView portrait = (SimpleDraweeView) rootView.findViewById(id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.release_time;
      TextView releaseTime = (TextView) rootView.findViewById(id);
      if (releaseTime == null) {
        break missingId;
      }

      id = R.id.sim_draw_view;
      SimpleDraweeView simDrawView = (SimpleDraweeView) rootView.findViewById(id);
      if (simDrawView == null) {
        break missingId;
      }

      // No lookup and no id change here: id still holds R.id.sim_draw_view, but that value is
      // never read, because the user_nickname step overwrites it before any later break.
      RelativeLayout txtRootLayout = (RelativeLayout) rootView;

      id = R.id.user_nickname;
      TextView userNickname = (TextView) rootView.findViewById(id);
      if (userNickname == null) {
        break missingId;
      }

      return new TxtTypeDataLayoutBinding((RelativeLayout) rootView, content, contentLl, contentTwo,
          followBtn, itemCollect, itemComment, itemShare, labelFlow, labelLy, linearlayout, portrait,
          releaseTime, simDrawView, txtRootLayout, userNickname);
    }
    // Example: if only R.id.label_ly is absent, the eight earlier lookups succeed and the ninth
    // breaks out with id equal to R.id.label_ly. The message then names that id instead of its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
