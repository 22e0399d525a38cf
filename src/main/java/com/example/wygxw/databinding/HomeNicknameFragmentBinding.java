/*
 * Wraps the home_nickname_fragment layout, whose header is an app bar with a collapsing toolbar,
 * banner image, label row, tab strip and pager, in a holder of final typed fields. inflate creates
 * the view tree and passes its root to bind, or bind is called on an existing tree. bind checks
 * eight ids in a fixed order; the first that resolves to null aborts with a NullPointerException
 * naming it. When all eight resolve, the constructor stores them together with the root.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.wygxw.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class HomeNicknameFragmentBinding implements ViewBinding {
  /**
   * Top of the view tree and the value getRoot returns. bind always casts it to ConstraintLayout,
   * so a different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView bannerImg;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView moreLabelIv;

  @NonNull
  public final TextView selectedTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private HomeNicknameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView bannerImg,
      @NonNull CollapsingToolbarLayout collapsing, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView moreLabelIv, @NonNull TextView selectedTv, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerImg = bannerImg;
    this.collapsing = collapsing;
    this.coordinator = coordinator;
    this.moreLabelIv = moreLabelIv;
    this.selectedTv = selectedTv;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNicknameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root view is created with no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNicknameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching manually gives the root layout params suited to that
    // container. It also keeps the returned view the layout root, not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_nickname_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNicknameFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup breaks out of this labeled block on failure, so the code after it runs only
    // when some view is missing; success returns from inside.
    missingId: {
      id = R.id.appbar;
      // findViewById searches the root and all its descendants, so views nested deep inside
      // coordinator, appbar or collapsing are still found from the root.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.banner_img;
      ImageView bannerImg = rootView.findViewById(id);
      if (bannerImg == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = rootView.findViewById(id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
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

      // Reached only when all eight lookups returned non-null, which is what makes the NonNull
      // annotations on the fields hold.
      return new HomeNicknameFragmentBinding((ConstraintLayout) rootView, appbar, bannerImg,
          collapsing, coordinator, moreLabelIv, selectedTv, tabLayout, viewPager2);
    }
    // id still holds the value set just before the failed lookup, for example the one for
    // banner_img if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
