/*
 * Holds the views of one vip_package_item tree: a ConstraintLayout root, seven TextViews and one
 * plain View. inflate builds the tree from the layout resource and hands its root to bind. bind
 * checks the eight children by id one after another and returns a binding only when every lookup
 * succeeds. The references are final and set once, so a caller keeps one binding per inflated tree
 * instead of searching again.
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

public final class VipPackageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView averagePriceTv;

  @NonNull
  public final TextView matchNumTv;

  @NonNull
  public final TextView presentPriceTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final View viewBg;

  private VipPackageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averagePriceTv, @NonNull TextView matchNumTv,
      @NonNull TextView presentPriceTv, @NonNull TextView priceTv, @NonNull TextView tagTv,
      @NonNull TextView timeTv, @NonNull TextView tv1, @NonNull View viewBg) {
    this.rootView = rootView;
    this.averagePriceTv = averagePriceTv;
    this.matchNumTv = matchNumTv;
    this.presentPriceTv = presentPriceTv;
    this.priceTv = priceTv;
    this.tagTv = tagTv;
    this.timeTv = timeTv;
    this.tv1 = tv1;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means parent-dependent layout attributes on the root are not applied.
    // Use the three-argument form to get them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. The addView call below does any attaching, and it
    // fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.vip_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPackageItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so each call reports only one
    // missing id. For example, if tag_tv is absent, average_price_tv through price_tv are found
    // and id is left at R.id.tag_tv. time_tv, tv1 and view_bg are then never searched.
    missingId: {
      id = R.id.average_price_tv;
      TextView averagePriceTv = rootView.findViewById(R.id.average_price_tv);
      if (averagePriceTv == null) {
        break missingId;
      }

      id = R.id.match_num_tv;
      TextView matchNumTv = rootView.findViewById(R.id.match_num_tv);
      if (matchNumTv == null) {
        break missingId;
      }

      id = R.id.present_price_tv;
      TextView presentPriceTv = rootView.findViewById(R.id.present_price_tv);
      if (presentPriceTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = rootView.findViewById(R.id.price_tv);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = rootView.findViewById(R.id.tag_tv);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(R.id.time_tv);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // viewBg is requested as a plain View, so a view of any type under view_bg satisfies the
      // check.
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      return new VipPackageItemBinding((ConstraintLayout) rootView, averagePriceTv, matchNumTv,
          presentPriceTv, priceTv, tagTv, timeTv, tv1, viewBg);
    }
    // getResourceName turns the int id back into its package:type/entry form, so in the example
    // above the message ends in id/tag_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
