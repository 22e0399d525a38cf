/*
 * Gives typed access to the views of fragment_recommended_wallpaper. The two inflate methods load
 * the layout and route the root into bind, which finds recycler_view and then swipe_refresh_layout
 * by id. An instance exists only when both were found and the root is a FrameLayout. Nothing in it
 * changes after construction.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

/**
 * Holds fragment_recommended_wallpaper's list and the refresh container around it. Both fields are
 * non-null once bind returns.
 */
public final class FragmentRecommendedWallpaperBinding implements ViewBinding {
  /**
   * getRoot returns this field unchanged; it is the very view reference bind was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentRecommendedWallpaperBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendedWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload produces a detached root: parent is null and attachToParent is false, so
    // nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching is done below, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_recommended_wallpaper, parent, false);
    if (attachToParent) {
      // addView happens before bind, so a bind failure still leaves the root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedWallpaperBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      // A null here means no view with the recycler_view id exists under rootView, and id already
      // holds that id for the error path.
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentRecommendedWallpaperBinding((FrameLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    // This line is reached only by a break. For example, when swipe_refresh_layout is missing, id
    // equals R.id.swipe_refresh_layout and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
