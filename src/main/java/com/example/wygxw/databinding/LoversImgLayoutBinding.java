/*
 * Binds the lovers_img_layout layout: a LinearLayout root holding one required SimpleDraweeView.
 * inflate builds the tree and hands it to bind. bind returns a binding when the image view is
 * present and otherwise throws a NullPointerException naming the missing ID.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class LoversImgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView contextImgSv;

  private LoversImgLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView contextImgSv) {
    this.rootView = rootView;
    this.contextImgSv = contextImgSv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoversImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoversImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching happens below, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.lovers_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoversImgLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is assigned only after the lookup fails. It is read only on the failure path, so
      // the result matches the assign-first pattern used elsewhere.
      SimpleDraweeView contextImgSv = rootView.findViewById(R.id.context_img_sv);
      if (contextImgSv == null) {
        id = R.id.context_img_sv;
        break missingId;
      }
      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException after the lookup has succeeded.
      return new LoversImgLayoutBinding((LinearLayout) rootView, contextImgSv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
