/*
 * Holds the views of the dialog_loading layout: a LinearLayout root and the loadingText TextView.
 * The one-argument inflate delegates with no parent, and the three-argument one inflates and may
 * attach. Both pass the new root to bind, which is also the entry point for a view inflated
 * elsewhere.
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

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingText;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // A missing loading_text view stops binding with a NullPointerException that names the
    // resource id. A root that is not a LinearLayout fails at the cast below with a
    // ClassCastException.
    TextView loadingText = rootView.findViewById(R.id.loading_text);
    if (loadingText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.loading_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogLoadingBinding((LinearLayout) rootView, loadingText);
  }
}
