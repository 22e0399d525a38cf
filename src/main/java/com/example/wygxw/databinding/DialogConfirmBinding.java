/*
 * Binds the content_cancel, content_confirm and content_info TextViews of the dialog_confirm
 * layout to fields on a LinearLayout root. inflate inflates the resource and hands the root to
 * bind. bind checks the three IDs in that order, builds the binding when all exist and otherwise
 * throws naming the first absent ID.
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

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentCancel;

  @NonNull
  public final TextView contentConfirm;

  @NonNull
  public final TextView contentInfo;

  /**
   * Called only from bind, with non-null views that were already found.
   */
  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView contentCancel,
      @NonNull TextView contentConfirm, @NonNull TextView contentInfo) {
    this.rootView = rootView;
    this.contentCancel = contentCancel;
    this.contentConfirm = contentConfirm;
    this.contentInfo = contentInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the root as the return value while the parent, if any, supplies
    // layout params. attachToParent true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_cancel;
      TextView contentCancel = rootView.findViewById(id);
      if (contentCancel == null) {
        break missingId;
      }

      id = R.id.content_confirm;
      TextView contentConfirm = rootView.findViewById(id);
      if (contentConfirm == null) {
        break missingId;
      }

      // The alert and delete dialog bindings look up the same content_info ID, but each lookup is
      // scoped to its own tree, so they do not clash.
      id = R.id.content_info;
      TextView contentInfo = rootView.findViewById(id);
      if (contentInfo == null) {
        break missingId;
      }

      return new DialogConfirmBinding((LinearLayout) rootView, contentCancel, contentConfirm,
          contentInfo);
    }
    // getResourceName maps the stored id back to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
