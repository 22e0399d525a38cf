/*
 * Wraps the a_key_login_fragment layout, whose root is a LinearLayout holding one included block
 * that is exposed as a nested LoadingDataBinding. Callers get an instance from inflate, which
 * builds the view tree and passes it to bind, or from bind on a tree they already have. Because
 * the constructor is private, bind is the only place an instance is built, and it builds one only
 * after the required view has been found.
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

public final class AKeyLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingDataBinding loadingData;

  private AKeyLoginFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingDataBinding loadingData) {
    this.rootView = rootView;
    this.loadingData = loadingData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AKeyLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AKeyLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToParent false lets parent supply layout
    // parameters without attaching. When attaching is asked for, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.a_key_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AKeyLoginFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.loading_data;
      View loadingData = rootView.findViewById(id);
      if (loadingData == null) {
        break missingId;
      }
      // The include's root view goes to LoadingDataBinding.bind, and any exception from that call
      // propagates out of this method.
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new AKeyLoginFragmentBinding((LinearLayout) rootView, binding_loadingData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
