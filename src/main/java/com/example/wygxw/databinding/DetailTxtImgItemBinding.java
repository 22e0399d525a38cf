/*
 * Binds the detail_txt_img_item layout, whose RelativeLayout root is also exposed as contentRl.
 * inflate produces the tree and passes the root to bind. bind finds content_ll, content_tv,
 * content_two and image, and throws on the first one that is absent.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DetailTxtImgItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLl;

  /**
   * The same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView contentTwo;

  @NonNull
  public final SimpleDraweeView image;

  private DetailTxtImgItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLl, @NonNull RelativeLayout contentRl,
      @NonNull TextView contentTv, @NonNull TextView contentTwo, @NonNull SimpleDraweeView image) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.contentRl = contentRl;
    this.contentTv = contentTv;
    this.contentTwo = contentTwo;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailTxtImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailTxtImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent lends layout params only. With attachToParent true, the
    // parent must not be null.
    View root = inflater.inflate(R.layout.detail_txt_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order content_ll, content_tv, content_two, image, and the first absent one
   * stops the search.
   */
  @NonNull
  public static DetailTxtImgItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_ll;
      LinearLayout contentLl = rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so this step has no null check and
      // does not update id. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout contentRl = (RelativeLayout) rootView;

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.content_two;
      TextView contentTwo = rootView.findViewById(id);
      if (contentTwo == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new DetailTxtImgItemBinding((RelativeLayout) rootView, contentLl, contentRl,
          contentTv, contentTwo, image);
    }
    // For example, if image is missing, the message names the image ID, because content_ll,
    // content_tv and content_two were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
