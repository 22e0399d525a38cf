/*
 * Inflates or wraps the follow_screen_fragment layout and resolves its child views once into
 * fields. Both inflate overloads go through bind. bind looks the ids up in a fixed order, then
 * either returns a binding around the root or throws naming the first view that is absent. It
 * never returns a partly filled binding.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

/**
 * Holds follow_screen_fragment's loading view, list and refresh container. All fields are non-null
 * once bind returns.
 */
public final class FollowScreenFragmentBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot with the root's concrete layout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding made from the loading_data view, so that view's own children are reached
   * through it.
   */
  @NonNull
  public final LoadingDataBinding loadingData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FollowScreenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingDataBinding loadingData, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loadingData = loadingData;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root's layout attributes do not produce parent LayoutParams
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching is done below, and then parent must not be null.
    View root = inflater.inflate(R.layout.follow_screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowScreenFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // id is updated before each lookup. For example, a missing swipe_refresh_layout leaves id =
      // R.id.swipe_refresh_layout when control breaks out.
      id = R.id.loading_data;
      View loadingData = rootView.findViewById(id);
      if (loadingData == null) {
        break missingId;
      }
      // The loading view is bound before recycler_view and swipe_refresh_layout are checked.
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FollowScreenFragmentBinding((ConstraintLayout) rootView, binding_loadingData,
          recyclerView, swipeRefreshLayout);
    }
    // getResourceName turns the int id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
