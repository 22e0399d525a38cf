/*
 * Binds the loading_data layout, whose only bound view is its LinearLayout root. inflate creates
 * the tree and passes it to bind. bind does no id lookups and simply exposes the root both through
 * getRoot and as loadingData.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class LoadingDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout loadingData;

  private LoadingDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadingData) {
    this.rootView = rootView;
    this.loadingData = loadingData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDataBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this check is the only path to the NullPointerException; any
    // non-null view must still be a LinearLayout for the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout loadingData = (LinearLayout) rootView;

    return new LoadingDataBinding((LinearLayout) rootView, loadingData);
  }
}
