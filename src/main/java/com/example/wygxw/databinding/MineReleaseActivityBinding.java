/*
 * Inflates or wraps the mine_release_activity layout and holds typed references to its root
 * LinearLayout, the classify_tab LinearLayout and the view_pager ViewPager. Both inflate overloads
 * end in bind. bind looks each id up in turn and either builds the holder or throws a
 * NullPointerException naming the first id not found.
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

public final class MineReleaseActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout classifyTab;

  @NonNull
  public final ViewPager viewPager;

  private MineReleaseActivityBinding(@NonNull LinearLayout rootView,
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
  public static MineReleaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineReleaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params; the root is
    // added to the parent afterward, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.mine_release_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineReleaseActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the id just searched.
    // The block leaves normally only by returning.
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

      return new MineReleaseActivityBinding((LinearLayout) rootView, classifyTab, viewPager);
    }
    // The resource name of the missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
