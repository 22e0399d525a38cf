/*
 * Gives typed access to the views of the home_fragment layout, so callers can reach them without
 * looking each one up again. Both inflate overloads end in bind, and a view that is already
 * inflated can be passed to bind directly. bind looks up six child views by id and throws at the
 * first one that is absent. Otherwise it builds an immutable holder whose getRoot returns the top
 * ConstraintLayout.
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

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so a layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView jianIv;

  @NonNull
  public final ImageView search;

  @NonNull
  public final View statusView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView vipIv;

  private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView jianIv,
      @NonNull ImageView search, @NonNull View statusView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull ImageView vipIv) {
    this.rootView = rootView;
    this.jianIv = jianIv;
    this.search = search;
    this.statusView = statusView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.vipIv = vipIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root comes back rather than the parent,
    // which is what bind needs. The parent still supplies layout params. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it holding the id of the view
      // that was missing. If jian_iv and search were both absent, only jian_iv would be reported,
      // because the checks run in this order.
      id = R.id.jian_iv;
      ImageView jianIv = rootView.findViewById(id);
      if (jianIv == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIv = rootView.findViewById(id);
      if (vipIv == null) {
        break missingId;
      }

      return new HomeFragmentBinding((ConstraintLayout) rootView, jianIv, search, statusView,
          tabLayout, viewPager, vipIv);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception names the
    // missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
