/*
 * Binds the cancel_delete, content_info and delete TextViews of the dialog_delete layout to fields
 * on a LinearLayout root. inflate creates the tree and passes it to bind, which resolves each ID
 * in turn and throws on the first one missing.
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

public final class DialogDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelDelete;

  @NonNull
  public final TextView contentInfo;

  @NonNull
  public final TextView delete;

  private DialogDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelDelete,
      @NonNull TextView contentInfo, @NonNull TextView delete) {
    this.rootView = rootView;
    this.cancelDelete = cancelDelete;
    this.contentInfo = contentInfo;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so only layout params come from the parent. Attaching needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order cancel_delete, content_info, delete. A tree lacking both content_info
   * and delete reports only content_info.
   */
  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_delete;
      TextView cancelDelete = rootView.findViewById(id);
      if (cancelDelete == null) {
        break missingId;
      }

      id = R.id.content_info;
      TextView contentInfo = rootView.findViewById(id);
      if (contentInfo == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means every ID resolved.
      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new DialogDeleteBinding((LinearLayout) rootView, cancelDelete, contentInfo, delete);
    }
    // id holds the ID whose lookup returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
