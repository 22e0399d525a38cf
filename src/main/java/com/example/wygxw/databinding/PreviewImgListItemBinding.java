/*
 * Wraps the preview_img_list_item layout, whose root is a SolveClickTouchConflictLayout holding
 * one SimpleDraweeView with id img_url. The inflate overloads create the tree and hand it to bind.
 * bind looks up img_url once and either returns a binding with both references fixed or throws,
 * naming the missing id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.SolveClickTouchConflictLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public final class PreviewImgListItemBinding implements ViewBinding {
  @NonNull
  private final SolveClickTouchConflictLayout rootView;

  @NonNull
  public final SimpleDraweeView imgUrl;

  private PreviewImgListItemBinding(@NonNull SolveClickTouchConflictLayout rootView,
      @NonNull SimpleDraweeView imgUrl) {
    this.rootView = rootView;
    this.imgUrl = imgUrl;
  }

  @Override
  @NonNull
  public SolveClickTouchConflictLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewImgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false for the inflater so parent only shapes layout params. With the
    // flag set, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.preview_img_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImgListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_url;
      SimpleDraweeView imgUrl = rootView.findViewById(id);
      if (imgUrl == null) {
        break missingId;
      }

      // getRoot returns the cast SolveClickTouchConflictLayout type, so a root of any other type
      // makes this cast throw ClassCastException.
      return new PreviewImgListItemBinding((SolveClickTouchConflictLayout) rootView, imgUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
