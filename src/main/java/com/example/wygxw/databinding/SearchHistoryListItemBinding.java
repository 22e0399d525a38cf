/*
 * Binds a search_history_list_item row, a LinearLayout root with an ImageView called delete and a
 * TextView called item. inflate builds the row and defers to bind, which checks delete first, then
 * item, and returns only when both are found.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class SearchHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView item;

  private SearchHistoryListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull TextView item) {
    this.rootView = rootView;
    this.delete = delete;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row root itself; the parent, if any, only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.search_history_list_item, parent, false);
    // parent must be non-null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryListItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing; it is reported after the block.
    int id;
    missingId: {
      // delete is looked up first, so a row missing both children reports delete.
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.item;
      TextView item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, and it runs only after both lookups succeed.
      return new SearchHistoryListItemBinding((LinearLayout) rootView, delete, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
