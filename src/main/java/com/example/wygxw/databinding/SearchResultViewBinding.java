/*
 * Binds the search_result_view layout: a LinearLayout root holding four RecyclerViews and three
 * included layouts, each exposed as its own nested binding. inflate produces the tree and calls
 * bind. bind checks each child in alphabetical field order, wraps the included views with
 * EmptyContentBinding, LoadingDataBinding and NoNetworkBinding, and reuses the root as
 * searchResultLl. A successful return means all seven looked-up IDs were found; otherwise a
 * NullPointerException names the first missing one.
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

public final class SearchResultViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the empty_content view, not that view itself.
   */
  @NonNull
  public final EmptyContentBinding emptyContent;

  @NonNull
  public final RecyclerView imgRecyclerView;

  @NonNull
  public final LoadingDataBinding loadingData;

  @NonNull
  public final NoNetworkBinding noNetwork;

  @NonNull
  public final RecyclerView screenRecyclerView;

  /**
   * This is the same LinearLayout that getRoot returns; bind sets it from the root, not by a
   * lookup.
   */
  @NonNull
  public final LinearLayout searchResultLl;

  @NonNull
  public final RecyclerView txtRecyclerView;

  @NonNull
  public final RecyclerView userRecyclerView;

  private SearchResultViewBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyContentBinding emptyContent, @NonNull RecyclerView imgRecyclerView,
      @NonNull LoadingDataBinding loadingData, @NonNull NoNetworkBinding noNetwork,
      @NonNull RecyclerView screenRecyclerView, @NonNull LinearLayout searchResultLl,
      @NonNull RecyclerView txtRecyclerView, @NonNull RecyclerView userRecyclerView) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.imgRecyclerView = imgRecyclerView;
    this.loadingData = loadingData;
    this.noNetwork = noNetwork;
    this.screenRecyclerView = screenRecyclerView;
    this.searchResultLl = searchResultLl;
    this.txtRecyclerView = txtRecyclerView;
    this.userRecyclerView = userRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the returned view is the layout root and parent only
    // supplies its layout parameters.
    View root = inflater.inflate(R.layout.search_result_view, parent, false);
    // parent must be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing; it is reported after the block.
    int id;
    missingId: {
      id = R.id.empty_content;
      View emptyContent = rootView.findViewById(id);
      if (emptyContent == null) {
        break missingId;
      }
      // The nested bind runs before img_recycler_view is looked up, so any exception it throws
      // comes ahead of a missing later ID in this layout.
      EmptyContentBinding binding_emptyContent = EmptyContentBinding.bind(emptyContent);

      id = R.id.img_recycler_view;
      RecyclerView imgRecyclerView = rootView.findViewById(id);
      if (imgRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_data;
      View loadingData = rootView.findViewById(id);
      if (loadingData == null) {
        break missingId;
      }
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      id = R.id.no_network;
      View noNetwork = rootView.findViewById(id);
      if (noNetwork == null) {
        break missingId;
      }
      NoNetworkBinding binding_noNetwork = NoNetworkBinding.bind(noNetwork);

      id = R.id.screen_recycler_view;
      RecyclerView screenRecyclerView = rootView.findViewById(id);
      if (screenRecyclerView == null) {
        break missingId;
      }

      // The root is reused with no lookup and no null check, so only the cast can fail at this
      // step, and id keeps its previous value.
      LinearLayout searchResultLl = (LinearLayout) rootView;

      id = R.id.txt_recycler_view;
      RecyclerView txtRecyclerView = rootView.findViewById(id);
      if (txtRecyclerView == null) {
        break missingId;
      }

      // This is the last lookup; if it fails, id still equals R.id.user_recycler_view when the
      // block is left, and that is the ID the message reports.
      id = R.id.user_recycler_view;
      RecyclerView userRecyclerView = rootView.findViewById(id);
      if (userRecyclerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. searchResultLl and the root argument are the same
      // object.
      return new SearchResultViewBinding((LinearLayout) rootView, binding_emptyContent,
          imgRecyclerView, binding_loadingData, binding_noNetwork, screenRecyclerView,
          searchResultLl, txtRecyclerView, userRecyclerView);
    }
    // getResourceName converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
