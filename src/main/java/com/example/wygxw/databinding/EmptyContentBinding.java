/*
 * Binds the empty_content layout, exposing its LinearLayout root a second time as emptyContent,
 * alongside the emptyContentRefresh TextView. inflate builds the tree and passes it to bind.
 * FansActivityBinding also calls bind on the view it finds under id empty_content.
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

public final class EmptyContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyContent;

  @NonNull
  public final TextView emptyContentRefresh;

  private EmptyContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyContent,
      @NonNull TextView emptyContentRefresh) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.emptyContentRefresh = emptyContentRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyContentBinding bind(@NonNull View rootView) {
    // The root layout itself is the empty_content view
    LinearLayout emptyContent = (LinearLayout) rootView;

    // Only this child is searched, since emptyContent needs no lookup. So the only id that can be
    // reported missing is empty_content_refresh.
    TextView emptyContentRefresh = rootView.findViewById(R.id.empty_content_refresh);
    if (emptyContentRefresh == null) {
      String missingId = rootView.getResources().getResourceName(R.id.empty_content_refresh);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and emptyContent are the same object, so getRoot() == emptyContent holds for every
    // holder built here, and both casts need the same LinearLayout root.
    return new EmptyContentBinding((LinearLayout) rootView, emptyContent, emptyContentRefresh);
  }
}
