/*
 * Binds the dialog_tip layout, which holds the same two ids as the notice layout, content_info and
 * content_sure, as TextViews under a LinearLayout root. inflate builds the tree, adds it to the
 * parent when asked, and hands it to bind. bind looks both children up in order and builds the
 * holder only when both exist.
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

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentInfo;

  @NonNull
  public final TextView contentSure;

  private DialogTipBinding(@NonNull LinearLayout rootView, @NonNull TextView contentInfo,
      @NonNull TextView contentSure) {
    this.rootView = rootView;
    this.contentInfo = contentInfo;
    this.contentSure = contentSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by the addView below. This
    // keeps the inflated root, not the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error below
    int id;
    missingId: {
      TextView contentInfo = rootView.findViewById(R.id.content_info);
      if (contentInfo == null) {
        id = R.id.content_info;
        break missingId;
      }

      TextView contentSure = rootView.findViewById(R.id.content_sure);
      if (contentSure == null) {
        id = R.id.content_sure;
        break missingId;
      }

      return new DialogTipBinding((LinearLayout) rootView, contentInfo, contentSure);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
