/*
 * Turns fragment_search_wallpaper into a typed holder of eight views under a ConstraintLayout
 * root. inflate loads the layout, optionally adds it to a parent, and hands the root to bind. bind
 * looks up the eight ids one after another and either builds a full instance or throws on the
 * first id it cannot find. The object keeps no state besides its final view references.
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

/**
 * Binding for fragment_search_wallpaper: the search history and hot-search blocks, with their
 * groups, and the result list that covers them.
 */
public final class FragmentSearchWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearHistoryTv;

  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * A ConstraintLayout Group; setting its visibility changes the visibility of every view it
   * references, so the history block can be shown or hidden as one.
   */
  @NonNull
  public final Group historySearchGroup;

  @NonNull
  public final TextView historySearchTv;

  /**
   * Plays the same role as historySearchGroup, for the hot-search block.
   */
  @NonNull
  public final Group hotSearchGroup;

  @NonNull
  public final TextView hotSearchTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The view with the search_hot id must be a FlowLayout. bind assigns findViewById's generic
   * result to a FlowLayout variable, so any other type throws ClassCastException there.
   */
  @NonNull
  public final FlowLayout searchHot;

  /**
   * The constructor is private; only bind calls it, after all eight lookups have returned non-null
   * views.
   */
  private FragmentSearchWallpaperBinding(@NonNull ConstraintLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static FragmentSearchWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout width and height attributes produce no layout
    // params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching is done below, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_search_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchWallpaperBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null breaks out. So with both history_search_group
    // and search_hot absent, the message names history_search_group only.
    missingId: {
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
      FlowLayout searchHot = rootView.findViewById(id);
      if (searchHot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSearchWallpaperBinding((ConstraintLayout) rootView, clearHistoryTv,
          historyRecyclerView, historySearchGroup, historySearchTv, hotSearchGroup, hotSearchTv,
          recyclerView, searchHot);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
