/*
 * Gives typed access to the two child views of the mine_collect_activity layout, a LinearLayout
 * with id classify_tab and a ViewPager, under a LinearLayout root. The inflate overloads inflate
 * the layout and pass it to bind. bind finds both views and throws NullPointerException with the
 * missing id's resource name if either is absent.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.wygxw.R;

public final class MineCollectActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout classifyTab;

  @NonNull
  public final ViewPager viewPager;

  private MineCollectActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout classifyTab, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.classifyTab = classifyTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCollectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCollectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses a non-null parent only for layout params here; with attachToParent true a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.mine_collect_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCollectActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // classify_tab is checked before view_pager, so when both are missing only classify_tab is
    // reported.
    missingId: {
      id = R.id.classify_tab;
      LinearLayout classifyTab = rootView.findViewById(id);
      if (classifyTab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The view given to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException.
      return new MineCollectActivityBinding((LinearLayout) rootView, classifyTab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
