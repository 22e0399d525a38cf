/*
 * Binds the home wallpaper screen's more-labels image, tab strip and pager from an inflated
 * fragment_home_wallpaper tree, alongside the ConstraintLayout root. Both inflate overloads
 * inflate the layout and delegate to bind, the only place where the views are looked up. bind
 * walks the three ids in order and either constructs the binding or throws naming the first id not
 * found.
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
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_home_wallpaper: the tab strip, the label-more arrow and the page container.
 */
public final class FragmentHomeWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final fields filled once by the constructor; they refer to live views in rootView's tree
   * rather than copies.
   */
  @NonNull
  public final ImageView moreLabelIv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so every instance has come through bind's checks.
   */
  private FragmentHomeWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moreLabelIv, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.moreLabelIv = moreLabelIv;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  /**
   * Same root that bind received, returned as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching is done below, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home_wallpaper, parent, false);
    // The inflater above already had parent for building LayoutParams; this add only happens on
    // request.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeWallpaperBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // A miss breaks out with id at the failed lookup. Order is more_label_iv, tab_layout,
    // view_pager2, so if only view_pager2 is missing the message names view_pager2.
    missingId: {
      id = R.id.more_label_iv;
      // findViewById searches rootView and its descendants; a match of another class throws
      // ClassCastException at this assignment.
      ImageView moreLabelIv = rootView.findViewById(id);
      if (moreLabelIv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentHomeWallpaperBinding((ConstraintLayout) rootView, moreLabelIv, tabLayout,
          viewPager2);
    }
    // Converts the id to package:id/name so the message is readable, e.g. ending in
    // id/more_label_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
