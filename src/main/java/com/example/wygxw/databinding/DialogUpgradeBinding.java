/*
 * Binds the dialog_upgrade layout, whose root is a RelativeLayout, and exposes its seven child
 * views as typed fields: five TextViews, one ImageView and one plain View. The inflate overloads
 * create the tree and pass it to bind. bind checks the ids one after another and either builds the
 * holder with every field set or throws once for the first absent id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  /**
   * Typed only as View, so any widget with id line_view satisfies bind; no narrower type is
   * required.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView upgrade;

  @NonNull
  public final TextView versionName;

  private DialogUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView content, @NonNull ImageView image, @NonNull View lineView,
      @NonNull TextView titleTv, @NonNull TextView upgrade, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.image = image;
    this.lineView = lineView;
    this.titleTv = titleTv;
    this.upgrade = upgrade;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error below
    int id;
    // The lookups run in constructor-argument order. For a root missing both image and
    // version_name, the block exits at image, so the error names image and the last four lookups
    // never happen.
    missingId: {
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      View lineView = rootView.findViewById(R.id.line_view);
      if (lineView == null) {
        id = R.id.line_view;
        break missingId;
      }

      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }

      TextView upgrade = rootView.findViewById(R.id.upgrade);
      if (upgrade == null) {
        id = R.id.upgrade;
        break missingId;
      }

      TextView versionName = rootView.findViewById(R.id.version_name);
      if (versionName == null) {
        id = R.id.version_name;
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root type throws a ClassCastException
      // here, and only after every child was found.
      return new DialogUpgradeBinding((RelativeLayout) rootView, cancel, content, image, lineView,
          titleTv, upgrade, versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
