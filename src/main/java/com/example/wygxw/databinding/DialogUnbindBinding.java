/*
 * Binds the dialog_unbind layout: three TextViews, cancel, contentInfo and contentSure, under a
 * LinearLayout root. Construction goes through the inflate overloads or straight through bind.
 * bind searches the children in field order and stops at the first one that is absent, so a holder
 * always carries all three views.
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

public final class DialogUnbindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView contentInfo;

  @NonNull
  public final TextView contentSure;

  /**
   * Private; the only caller is bind, after all three lookups have returned non-null views.
   */
  private DialogUnbindBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView contentInfo, @NonNull TextView contentSure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contentInfo = contentInfo;
    this.contentSure = contentSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must not be null, because addView is called on it.
    // With false, the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_unbind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnbindBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error below
    int id;
    missingId: {
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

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

      return new DialogUnbindBinding((LinearLayout) rootView, cancel, contentInfo, contentSure);
    }
    // Example: cancel and content_info are found but content_sure is missing, so id is
    // content_sure and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
