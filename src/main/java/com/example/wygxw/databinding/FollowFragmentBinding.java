/*
 * Binds the follow_fragment layout: a LinearLayout root with an included title sub-layout, a
 * status View, a TabLayout and a ViewPager2. inflate builds the layout and passes its root to
 * bind. bind finds each view by id in order and wraps the included title in TitleBinding. It
 * returns a full instance or throws naming the first missing id. Linking tabLayout to vp2 is left
 * to the caller.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.wygxw.R;
import com.google.android.material.tabs.TabLayout;

public final class FollowFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBinding includeTitle;

  /**
   * Typed as a plain View, so only generic View operations apply to it without a cast.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vp2;

  private FollowFragmentBinding(@NonNull LinearLayout rootView, @NonNull TitleBinding includeTitle,
      @NonNull View statusView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.statusView = statusView;
    this.tabLayout = tabLayout;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always returned unattached so bind gets the layout root; a parent only lends
    // layout params here.
    View root = inflater.inflate(R.layout.follow_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Wrapped before status_view is searched, so an exception from TitleBinding.bind stops
      // binding at this point.
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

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

      id = R.id.vp2;
      ViewPager2 vp2 = rootView.findViewById(id);
      if (vp2 == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a LinearLayout for this cast.
      return new FollowFragmentBinding((LinearLayout) rootView, binding_includeTitle, statusView,
          tabLayout, vp2);
    }
    // id names the first missing view. For example, it is R.id.tab_layout when include_title and
    // status_view are found but the tabs are not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
