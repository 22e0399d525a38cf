/*
 * Binds the splash_activity layout, a ConstraintLayout root plus five children found by ID, among
 * them a ConstraintLayout Group and a FrameLayout container. The inflate methods build the view
 * tree and hand it to bind. bind looks up the children in order and throws a NullPointerException
 * naming the first one missing, so the returned object never has a null field.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  /**
   * The Group is found by ID and null-checked exactly like the other children.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final TextView logoTv;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView tv;

  private SplashActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull Group bottomGroup, @NonNull TextView logoTv,
      @NonNull FrameLayout splashContainer, @NonNull TextView tv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomGroup = bottomGroup;
    this.logoTv = logoTv;
    this.splashContainer = splashContainer;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; adding to it is left to the next step, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The ID is assigned before each lookup so that after a break, id names the view that was not
    // found. For example, a layout lacking logo_tv leaves id equal to R.id.logo_tv and skips the
    // lookups of splash_container and tv.
    missingId: {
      id = R.id.bg_view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_group;
      Group bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.logo_tv;
      TextView logoTv = rootView.findViewById(id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = rootView.findViewById(id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new SplashActivityBinding((ConstraintLayout) rootView, bgView, bottomGroup, logoTv,
          splashContainer, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
