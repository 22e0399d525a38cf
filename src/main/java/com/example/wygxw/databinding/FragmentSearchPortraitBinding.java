/*
 * Holds the views of the fragment_search_portrait layout: a ConstraintLayout root, a clear-history
 * TextView, TextViews and Groups under the history and hot-search ids, two RecyclerViews and a
 * FlowLayout. The two inflate overloads inflate the layout and hand its root to bind. bind looks
 * up the eight ids in order and either returns a holder with every field non-null or throws,
 * naming the first id missing. The fields are final and set only through the private constructor,
 * so each holder stays tied to the views it was bound with.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;

public final class FragmentSearchPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearHistoryTv;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final Group historySearchGroup;

  @NonNull
  public final TextView historySearchTv;

  @NonNull
  public final Group hotSearchGroup;

  @NonNull
  public final TextView hotSearchTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FlowLayout searchHot;

  /**
   * Private, so instances exist only after bind has found all eight views.
   */
  private FragmentSearchPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clearHistoryTv, @NonNull RecyclerView historyRecyclerView,
      @NonNull Group historySearchGroup, @NonNull TextView historySearchTv,
      @NonNull Group hotSearchGroup, @NonNull TextView hotSearchTv,
      @NonNull RecyclerView recyclerView, @NonNull FlowLayout searchHot) {
    this.rootView = rootView;
    this.clearHistoryTv = clearHistoryTv;
    this.historyRecyclerView = historyRecyclerView;
    this.historySearchGroup = historySearchGroup;
    this.historySearchTv = historySearchTv;
    this.hotSearchGroup = hotSearchGroup;
    this.hotSearchTv = hotSearchTv;
    this.recyclerView = recyclerView;
    this.searchHot = searchHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the same root bind received.
    return rootView;
  }

  @NonNull
  public static FragmentSearchPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. The parent only
    // supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_search_portrait, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPortraitBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order matters: when several ids are absent, the first one reached here is the one
      // reported.
      id = R.id.clear_history_tv;
      TextView clearHistoryTv = rootView.findViewById(id);
      if (clearHistoryTv == null) {
        break missingId;
      }

      id = R.id.history_recycler_view;
      RecyclerView historyRecyclerView = rootView.findViewById(id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.history_search_group;
      Group historySearchGroup = rootView.findViewById(id);
      if (historySearchGroup == null) {
        break missingId;
      }

      id = R.id.history_search_tv;
      TextView historySearchTv = rootView.findViewById(id);
      if (historySearchTv == null) {
        break missingId;
      }

      id = R.id.hot_search_group;
      Group hotSearchGroup = rootView.findViewById(id);
      if (hotSearchGroup == null) {
        break missingId;
      }

      id = R.id.hot_search_tv;
      TextView hotSearchTv = rootView.findViewById(id);
      if (hotSearchTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_hot;
      // The result is cast to FlowLayout, so another view class under search_hot throws
      // ClassCastException instead of breaking out.
      FlowLayout searchHot = rootView.findViewById(id);
      if (searchHot == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast.
      return new FragmentSearchPortraitBinding((ConstraintLayout) rootView, clearHistoryTv,
          historyRecyclerView, historySearchGroup, historySearchTv, hotSearchGroup, hotSearchTv,
          recyclerView, searchHot);
    }
    // Suppose hot_search_tv and search_hot are absent. Five checks pass, the sixth breaks, and
    // hot_search_tv's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
