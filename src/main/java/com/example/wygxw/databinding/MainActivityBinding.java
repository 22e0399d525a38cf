/*
 * Binds the main_activity layout: a ConstraintLayout root holding a BottomNavigationView, an
 * ImageView and a ViewPager2. inflate builds the tree and passes it to bind. bind looks up the
 * three children in that order. It returns the binding when all exist and throws a
 * NullPointerException naming the first missing ID.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.wygxw.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is held. Any link between its selected item and the vp2 page is set up
   * by the caller.
   */
  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ImageView releaseIv;

  @NonNull
  public final ViewPager2 vp2;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navView, @NonNull ImageView releaseIv,
      @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.navView = navView;
    this.releaseIv = releaseIv;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is explicit below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // id always carries the ID of the most recent lookup, which is the one reported if that lookup
    // returns null.
    int id;
    missingId: {
      id = R.id.nav_view;
      BottomNavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.release_iv;
      ImageView releaseIv = rootView.findViewById(id);
      if (releaseIv == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = rootView.findViewById(id);
      if (vp2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Another type throws ClassCastException after all
      // three lookups succeed.
      return new MainActivityBinding((ConstraintLayout) rootView, navView, releaseIv, vp2);
    }
    // For example, if release_iv is missing, nav_view was found, vp2 is never searched, and the
    // message carries release_iv's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
