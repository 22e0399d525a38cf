/*
 * Binds the dialog_notice layout, exposing the contentInfo and contentSure TextViews under a
 * LinearLayout root. inflate creates the view tree and may add it to a parent, then bind finds
 * both children by id. The holder is built only once every lookup has succeeded, so its fields are
 * never null.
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

public final class DialogNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentInfo;

  @NonNull
  public final TextView contentSure;

  private DialogNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView contentInfo,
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
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards means the inflater returns the inflated
    // layout rather than the parent. So bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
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

      return new DialogNoticeBinding((LinearLayout) rootView, contentInfo, contentSure);
    }
    // Reached only by a break. For example, with content_info present but content_sure absent, id
    // is content_sure and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
