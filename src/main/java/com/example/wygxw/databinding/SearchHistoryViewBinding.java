/*
 * Binds the search_history_view layout, whose ScrollView root contains a FrameLayout, a
 * RelativeLayout, two RecyclerViews, three LinearLayouts and a FlowLayout. inflate creates the
 * tree and hands its root to bind. bind resolves eight children by ID, takes searchHistorySv from
 * the root itself, and throws a NullPointerException that names the first ID it cannot find.
 * searchHistorySv and getRoot return the same ScrollView object, so either reference reaches the
 * scrolling container.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;

public final class SearchHistoryViewBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ScrollView, a narrower return type than ViewBinding's
   * View; it is the same object as searchHistorySv.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout adContainerFl;

  @NonNull
  public final RelativeLayout clear;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final RecyclerView historyView;

  @NonNull
  public final LinearLayout hotLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This field is not filled by a child lookup: bind assigns the root itself, so it never refers
   * to a separate view.
   */
  @NonNull
  public final ScrollView searchHistorySv;

  /**
   * Typed as the app's own FlowLayout class from com.example.wygxw.ui.widget, so the layout must
   * use that class for search_hot.
   */
  @NonNull
  public final FlowLayout searchHot;

  @NonNull
  public final LinearLayout userLayout;

  private SearchHistoryViewBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout adContainerFl, @NonNull RelativeLayout clear,
      @NonNull LinearLayout historyLayout, @NonNull RecyclerView historyView,
      @NonNull LinearLayout hotLayout, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView searchHistorySv, @NonNull FlowLayout searchHot,
      @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.adContainerFl = adContainerFl;
    this.clear = clear;
    this.historyLayout = historyLayout;
    this.historyView = historyView;
    this.hotLayout = hotLayout;
    this.recyclerView = recyclerView;
    this.searchHistorySv = searchHistorySv;
    this.searchHot = searchHot;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand below, so bind always receives the
    // ScrollView and not the parent.
    View root = inflater.inflate(R.layout.search_history_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing; it is reported after the block.
    int id;
    missingId: {
      // Lookups follow the fields' alphabetical order, so a missing ad_container_fl is reported
      // before any later ID.
      id = R.id.ad_container_fl;
      FrameLayout adContainerFl = rootView.findViewById(id);
      if (adContainerFl == null) {
        break missingId;
      }

      id = R.id.clear;
      RelativeLayout clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.history_view;
      RecyclerView historyView = rootView.findViewById(id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.hot_layout;
      LinearLayout hotLayout = rootView.findViewById(id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is reused here with no findViewById and no null check, so this step can never
      // take the missing-ID branch; only the cast can fail, if the root is not a ScrollView.
      ScrollView searchHistorySv = (ScrollView) rootView;

      id = R.id.search_hot;
      // id is reassigned before this lookup, so a missing search_hot is reported under its own
      // name and not under recycler_view.
      FlowLayout searchHot = rootView.findViewById(id);
      if (searchHot == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as searchHistorySv, and both
      // are the same ScrollView.
      return new SearchHistoryViewBinding((ScrollView) rootView, adContainerFl, clear,
          historyLayout, historyView, hotLayout, recyclerView, searchHistorySv, searchHot,
          userLayout);
    }
    // The name comes from the last value assigned to id before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
