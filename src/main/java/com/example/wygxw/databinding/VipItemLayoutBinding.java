/*
 * Wraps an inflated vip_item_layout tree, keeping its ConstraintLayout root and direct references
 * to two TextViews and one SimpleDraweeView so callers need not look them up again. Both inflate
 * overloads lead into bind, which finds each child by id in a fixed order and builds the binding
 * only when all three exist. A missing child stops the search at that id and raises a
 * NullPointerException that names it.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class VipItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv1;

  @NonNull
  public final TextView contentTv2;

  @NonNull
  public final SimpleDraweeView iconSdv;

  private VipItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv1,
      @NonNull TextView contentTv2, @NonNull SimpleDraweeView iconSdv) {
    this.rootView = rootView;
    this.contentTv1 = contentTv1;
    this.contentTv2 = contentTv2;
    this.iconSdv = iconSdv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout attributes on the root that depend on a parent are not turned
    // into layout params, and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params. Attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vip_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipItemLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_tv1;
      TextView contentTv1 = rootView.findViewById(R.id.content_tv1);
      if (contentTv1 == null) {
        break missingId;
      }

      id = R.id.content_tv2;
      TextView contentTv2 = rootView.findViewById(R.id.content_tv2);
      if (contentTv2 == null) {
        break missingId;
      }

      id = R.id.icon_sdv;
      SimpleDraweeView iconSdv = rootView.findViewById(R.id.icon_sdv);
      if (iconSdv == null) {
        break missingId;
      }

      // A root passed to bind that is not a ConstraintLayout ends in a ClassCastException here,
      // not in the missing-view error.
      return new VipItemLayoutBinding((ConstraintLayout) rootView, contentTv1, contentTv2, iconSdv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
