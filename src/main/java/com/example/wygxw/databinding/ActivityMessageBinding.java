/*
 * Wraps the activity_message layout: a ConstraintLayout root holding a plain View, an included
 * loading-data block, a RecyclerView and an included title block. inflate builds the tree and
 * passes it to bind. bind looks up line_view, loading_data, recycler_view and title_include in
 * that order, wraps both includes in their own binding classes, and builds the instance only after
 * all four are found.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class at line_view passes the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LoadingDataBinding loadingData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBinding titleInclude;

  private ActivityMessageBinding(@NonNull ConstraintLayout rootView, @NonNull View lineView,
      @NonNull LoadingDataBinding loadingData, @NonNull RecyclerView recyclerView,
      @NonNull TitleBinding titleInclude) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.loadingData = loadingData;
    this.recyclerView = recyclerView;
    this.titleInclude = titleInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.loading_data;
      View loadingData = rootView.findViewById(id);
      if (loadingData == null) {
        break missingId;
      }
      // The loading include is wrapped before recycler_view is looked up, so an exception from
      // LoadingDataBinding.bind ends bind early.
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_include;
      View titleInclude = rootView.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      // The title include is the last lookup, so TitleBinding.bind runs only after the other three
      // views have been found.
      TitleBinding binding_titleInclude = TitleBinding.bind(titleInclude);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMessageBinding((ConstraintLayout) rootView, lineView, binding_loadingData,
          recyclerView, binding_titleInclude);
    }
    // id names the first absent view. For example, with line_view and loading_data present but
    // recycler_view absent, the message names recycler_view and title_include is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
