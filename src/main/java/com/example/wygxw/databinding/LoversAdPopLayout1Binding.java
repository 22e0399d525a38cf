/*
 * Binds the views of the lovers_ad_pop_layout1 layout, whose root is a ConstraintLayout. inflate
 * creates the tree and passes its root to bind. bind checks four child IDs in order and throws on
 * the first one absent. The root view itself fills two fields: the private root returned by
 * getRoot and the public bottomPop.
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

public final class LoversAdPopLayout1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root. bind casts the root into this field rather than looking it up by ID.
   */
  @NonNull
  public final ConstraintLayout bottomPop;

  @NonNull
  public final TextView byVipTv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final View view;

  private LoversAdPopLayout1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPop, @NonNull TextView byVipTv, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull View view) {
    this.rootView = rootView;
    this.bottomPop = bottomPop;
    this.byVipTv = byVipTv;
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
  public static LoversAdPopLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoversAdPopLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing a null parent with attachToParent true
    // makes the addView below throw a NullPointerException.
    View root = inflater.inflate(R.layout.lovers_ad_pop_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoversAdPopLayout1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottomPop is never looked up, so it cannot trigger the missing-ID exception. A root that
      // is not a ConstraintLayout fails here with ClassCastException before any lookup runs.
      ConstraintLayout bottomPop = (ConstraintLayout) rootView;

      id = R.id.by_vip_tv;
      TextView byVipTv = rootView.findViewById(id);
      if (byVipTv == null) {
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
      // Declared as a plain View, so any widget type carrying the view ID is accepted.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new LoversAdPopLayout1Binding((ConstraintLayout) rootView, bottomPop, byVipTv, tv1,
          tv2, view);
    }
    // id holds the failing lookup. For example, if tv1 is absent, by_vip_tv was found, tv2 and
    // view are never searched, and the message names tv1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
