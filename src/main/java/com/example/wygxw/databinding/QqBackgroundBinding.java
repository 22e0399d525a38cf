/*
 * Binds the qq_background layout, a RelativeLayout root with one SimpleDraweeView whose id is
 * qq_image. It is either inflated on its own through the inflate overloads or, as
 * PreviewImgListActivityBinding does, bound to an included root already in a larger tree. Both
 * paths end in bind, which finds qq_image or throws, naming it.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class QqBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView qqImage;

  private QqBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView qqImage) {
    this.rootView = rootView;
    this.qqImage = qqImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QqBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QqBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. Attaching is done by addView and
    // requires parent non-null when the flag is true.
    View root = inflater.inflate(R.layout.qq_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QqBackgroundBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.qq_image;
      SimpleDraweeView qqImage = rootView.findViewById(id);
      if (qqImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails with a ClassCastException.
      return new QqBackgroundBinding((RelativeLayout) rootView, qqImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
