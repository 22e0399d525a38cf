/*
 * Binds the advert_bg_two_layout layout: a FrameLayout under ad_container and a TextView under
 * vip_remove_ad_tv inside a ConstraintLayout root. inflate builds the tree and passes the root to
 * bind. bind returns a binding only when both views are found and otherwise throws naming the
 * missing id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class AdvertBgTwoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView vipRemoveAdTv;

  private AdvertBgTwoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull TextView vipRemoveAdTv) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.vipRemoveAdTv = vipRemoveAdTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertBgTwoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvertBgTwoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; when attachToParent is true the root is added by
    // hand, so parent must be non-null then.
    View root = inflater.inflate(R.layout.advert_bg_two_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertBgTwoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same ad_container id also appears in AdvertBgLayoutBinding, but each lookup searches
      // only under the root given to bind.
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only if ad_container was found, so a missing TextView is reported as
      // vip_remove_ad_tv.
      id = R.id.vip_remove_ad_tv;
      TextView vipRemoveAdTv = rootView.findViewById(id);
      if (vipRemoveAdTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new AdvertBgTwoLayoutBinding((ConstraintLayout) rootView, adContainer, vipRemoveAdTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
