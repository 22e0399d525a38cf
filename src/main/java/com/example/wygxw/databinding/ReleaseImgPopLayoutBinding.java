/*
 * Wraps the release_img_pop_layout view tree in an object whose final fields hold its
 * ConstraintLayout root and eight child views found by id. The two inflate methods build the tree
 * and hand it to bind, and callers that already hold an inflated root can call bind directly. bind
 * either returns an instance with every field filled or throws, so no field of a built instance is
 * null.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ReleaseImgPopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View goBuyVip;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  /**
   * As a ConstraintLayout Group, vipGroup draws nothing of its own; setting its visibility applies
   * to each view it references in the layout.
   */
  @NonNull
  public final Group vipGroup;

  private ReleaseImgPopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View goBuyVip,
      @NonNull ImageView image, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull Group vipGroup) {
    this.rootView = rootView;
    this.goBuyVip = goBuyVip;
    this.image = image;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.vipGroup = vipGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseImgPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseImgPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; the parent, if given, only supplies layout
    // params, and the addView below attaches it when asked. attachToParent true therefore requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.release_img_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseImgPopLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is assigned before each search, so on a break it holds the id that was not found; if
    // several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.go_buy_vip;
      View goBuyVip = rootView.findViewById(id);
      if (goBuyVip == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.vip_group;
      Group vipGroup = rootView.findViewById(id);
      if (vipGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all lookups succeed.
      return new ReleaseImgPopLayoutBinding((ConstraintLayout) rootView, goBuyVip, image, tv1, tv2,
          tv3, tv4, tv5, vipGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
