/*
 * Wraps the preview_image_activity layout, whose root must be a RelativeLayout containing a
 * SimpleDraweeView with id img_url. Both inflate overloads build the view tree and pass it to
 * bind. bind does the single lookup and stores the found view in a final field, so callers read
 * imgUrl without searching the tree again.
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

public final class PreviewImageActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imgUrl;

  private PreviewImageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imgUrl) {
    this.rootView = rootView;
    this.imgUrl = imgUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false even when the caller asks to attach, so parent only
    // supplies layout params and the addView below does the attaching. A true flag with a null
    // parent therefore fails with a NullPointerException there.
    View root = inflater.inflate(R.layout.preview_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImageActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_url;
      SimpleDraweeView imgUrl = rootView.findViewById(id);
      if (imgUrl == null) {
        break missingId;
      }

      return new PreviewImageActivityBinding((RelativeLayout) rootView, imgUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
