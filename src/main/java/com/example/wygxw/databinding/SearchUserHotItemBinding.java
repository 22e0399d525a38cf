/*
 * Binds search_user_hot_item, a LinearLayout root with one TextView named userName; inflate builds
 * the layout and bind checks that single child before returning.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class SearchUserHotItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userName;

  private SearchUserHotItemBinding(@NonNull LinearLayout rootView, @NonNull TextView userName) {
    this.rootView = rootView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUserHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this returns the item root. A true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.search_user_hot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserHotItemBinding bind(@NonNull View rootView) {
    // With a single required child the check is inline, and the exception always names
    // R.id.user_name.
    TextView userName = (TextView) rootView.findViewById(R.id.user_name);
    if (userName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.user_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
    return new SearchUserHotItemBinding((LinearLayout) rootView, userName);
  }
}
