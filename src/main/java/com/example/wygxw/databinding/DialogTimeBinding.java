/*
 * Binds the dialog_time layout, giving typed access to two Buttons, contentCancel and
 * contentConfirm, under a LinearLayout root. Callers obtain it through inflate, which builds the
 * view tree and forwards it to bind, or call bind on a root they already have. Either way, both
 * buttons must be present.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class DialogTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button contentCancel;

  @NonNull
  public final Button contentConfirm;

  private DialogTimeBinding(@NonNull LinearLayout rootView, @NonNull Button contentCancel,
      @NonNull Button contentConfirm) {
    this.rootView = rootView;
    this.contentCancel = contentCancel;
    this.contentConfirm = contentConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent. Because
    // attachToParent is false, no addView happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error below
    int id;
    missingId: {
      Button contentCancel = rootView.findViewById(R.id.content_cancel);
      if (contentCancel == null) {
        id = R.id.content_cancel;
        break missingId;
      }

      Button contentConfirm = rootView.findViewById(R.id.content_confirm);
      if (contentConfirm == null) {
        id = R.id.content_confirm;
        break missingId;
      }

      return new DialogTimeBinding((LinearLayout) rootView, contentCancel, contentConfirm);
    }
    // Shared exit for both lookups. If content_cancel is absent, the confirm button is not
    // searched and the message names content_cancel even when content_confirm is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
