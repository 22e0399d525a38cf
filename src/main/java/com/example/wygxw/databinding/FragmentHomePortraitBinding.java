/*
 * Looks up the home portrait screen's six views in an inflated tree and holds them as typed,
 * non-null fields next to the ConstraintLayout root. Both inflate overloads build the tree from
 * R.layout.fragment_home_portrait and hand it to bind, which is also the entry point for a tree
 * inflated elsewhere. bind checks each id in a fixed order and either builds the binding through
 * the private constructor or throws naming the first absent id. No instance can exist with a null
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.wygxw.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

/**
 * Binding for fragment_home_portrait: the collapsing banner, the classify picker, the tab strip and
 * the page container. bannerImg is the Banner widget, not an image view.
 */
public final class FragmentHomePortraitBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it with its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public fields are final and set once by the constructor; they refer to views inside
   * rootView's tree, so holding the binding keeps that whole tree reachable.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Banner bannerImg;

  @NonNull
  public final ImageView moreLabelIv;

  @NonNull
  public final TextView selectedTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private FragmentHomePortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Banner bannerImg, @NonNull ImageView moreLabelIv,
      @NonNull TextView selectedTv, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerImg = bannerImg;
    this.moreLabelIv = moreLabelIv;
    this.selectedTv = selectedTv;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  /**
   * Returns the same object that was given to bind, narrowed from ViewBinding's View to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching is done below, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home_portrait, parent, false);
    // parent is still passed to the inflater above, which lets it build the root's LayoutParams
    // even when nothing is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePortraitBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id, and
    // reaching the return skips the throw. Checks run in field order, so if both banner_img and
    // tab_layout are absent the message names banner_img.
    missingId: {
      id = R.id.appbar;
      // findViewById searches rootView itself and its descendants. A view that has this id but is
      // another class fails the implicit cast with ClassCastException and never reaches the null
      // check.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.banner_img;
      Banner bannerImg = rootView.findViewById(id);
      if (bannerImg == null) {
        break missingId;
      }

      id = R.id.more_label_iv;
      ImageView moreLabelIv = rootView.findViewById(id);
      if (moreLabelIv == null) {
        break missingId;
      }

      id = R.id.selected_tv;
      TextView selectedTv = rootView.findViewById(id);
      if (selectedTv == null) {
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
      return new FragmentHomePortraitBinding((ConstraintLayout) rootView, appbar, bannerImg,
          moreLabelIv, selectedTv, tabLayout, viewPager2);
    }
    // getResourceName gives the full package:type/entry form, so a missing banner_img is reported
    // ending in id/banner_img.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null is what keeps the @NonNull return true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
