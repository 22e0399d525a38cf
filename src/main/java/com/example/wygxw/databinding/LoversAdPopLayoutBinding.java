/*
 * Binds the views of the lovers_ad_pop_layout layout, a ConstraintLayout root with seven required
 * children. inflate builds the tree without attaching it, attaches it only on request, and then
 * calls bind. bind resolves the children one by one, from by_vip_tv through view. On the first
 * null it stops and throws a NullPointerException carrying that ID's resource name. The root
 * doubles as the bottomPop field, so getRoot and bottomPop return the same object.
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

public final class LoversAdPopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind fills it from the root through a cast, so it is the same instance as
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout bottomPop;

  @NonNull
  public final TextView byVipTv;

  @NonNull
  public final TextView downloadApp;

  /**
   * Typed as View, not TextView, so any widget under line_view binds here. The same holds for the
   * view field.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final View view;

  private LoversAdPopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPop, @NonNull TextView byVipTv,
      @NonNull TextView downloadApp, @NonNull View lineView, @NonNull TextView playTv,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull View view) {
    this.rootView = rootView;
    this.bottomPop = bottomPop;
    this.byVipTv = byVipTv;
    this.downloadApp = downloadApp;
    this.lineView = lineView;
    this.playTv = playTv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoversAdPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoversAdPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only together with attachToParent false. Otherwise the addView call
    // throws.
    View root = inflater.inflate(R.layout.lovers_ad_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoversAdPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of any type other than ConstraintLayout fails here with ClassCastException, before
      // any child lookup, so no missing-ID message is produced.
      ConstraintLayout bottomPop = (ConstraintLayout) rootView;

      id = R.id.by_vip_tv;
      TextView byVipTv = rootView.findViewById(id);
      if (byVipTv == null) {
        break missingId;
      }

      // The lookups run in the same order as the fields. A layout lacking several IDs reports only
      // the first one in this order.
      id = R.id.download_app;
      TextView downloadApp = rootView.findViewById(id);
      if (downloadApp == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.play_tv;
      TextView playTv = rootView.findViewById(id);
      if (playTv == null) {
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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new LoversAdPopLayoutBinding((ConstraintLayout) rootView, bottomPop, byVipTv,
          downloadApp, lineView, playTv, tv1, tv2, view);
    }
    // For example, if play_tv is absent, the three lookups before it succeeded, tv1, tv2 and view
    // are skipped, and the message ends with play_tv's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
