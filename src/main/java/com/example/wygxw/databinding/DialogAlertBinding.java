/*
 * Binds the title, the content_info text and the content_sure button of the dialog_alert layout to
 * fields on a LinearLayout root. inflate creates the tree and defers to bind, which resolves the
 * three IDs in order and throws on the first missing one.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentInfo;

  /**
   * Typed as Button, so a view of another type under content_sure fails the implicit cast in bind
   * with ClassCastException.
   */
  @NonNull
  public final Button contentSure;

  @NonNull
  public final TextView title;

  private DialogAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView contentInfo,
      @NonNull Button contentSure, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentInfo = contentInfo;
    this.contentSure = contentSure;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. addView below does the attaching
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_info;
      TextView contentInfo = rootView.findViewById(id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.content_sure;
      // The generic return of findViewById is cast to Button at this assignment.
      Button contentSure = rootView.findViewById(id);
      if (contentSure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, and the root must be a LinearLayout.
      return new DialogAlertBinding((LinearLayout) rootView, contentInfo, contentSure, title);
    }
    // Converts the failing numeric ID into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
