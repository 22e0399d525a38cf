/*
 * Binds the fans_activity layout: a LinearLayout root containing a RecyclerView and three nested
 * sections, each wrapped in its own binding class. bind finds each section's root by id, then
 * immediately calls that class's bind on it. A gap inside a nested layout is therefore reported by
 * the nested binding before any later outer ids are checked. The holder gives both outer and
 * nested views through one object.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class FansActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested holder whose own getRoot is the view found under id empty_content, which
   * EmptyContentBinding requires to be a LinearLayout.
   */
  @NonNull
  public final EmptyContentBinding emptyContent;

  @NonNull
  public final LoadingDataBinding loadingData;

  @NonNull
  public final NoNetworkBinding noNetwork;

  @NonNull
  public final RecyclerView recyclerView;

  private FansActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyContentBinding emptyContent, @NonNull LoadingDataBinding loadingData,
      @NonNull NoNetworkBinding noNetwork, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.loadingData = loadingData;
    this.noNetwork = noNetwork;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fans_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansActivityBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error below
    int id;
    missingId: {
      View emptyContent = rootView.findViewById(R.id.empty_content);
      if (emptyContent == null) {
        id = R.id.empty_content;
        break missingId;
      }
      // Must run after the null check above; EmptyContentBinding.bind would otherwise fail on a
      // null root with a plain NullPointerException instead of the message naming empty_content.
      // If this call throws, its message names empty_content_refresh, not an id of this layout.
      EmptyContentBinding binding_emptyContent = EmptyContentBinding.bind(emptyContent);

      View loadingData = rootView.findViewById(R.id.loading_data);
      if (loadingData == null) {
        id = R.id.loading_data;
        break missingId;
      }
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      View noNetwork = rootView.findViewById(R.id.no_network);
      if (noNetwork == null) {
        id = R.id.no_network;
        break missingId;
      }
      NoNetworkBinding binding_noNetwork = NoNetworkBinding.bind(noNetwork);

      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      return new FansActivityBinding((LinearLayout) rootView, binding_emptyContent,
          binding_loadingData, binding_noNetwork, recyclerView);
    }
    // Reached for an absent section root or recycler_view. For example, a missing loading_data
    // sets id to loading_data after the empty section has already been bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
