/*
 * Binds the wx_background tree, a RelativeLayout root holding one SimpleDraweeView under the
 * wx_image id. inflate creates the tree and passes it to bind. bind returns a binding when that
 * view exists; otherwise it throws a NullPointerException whose message carries the resource name
 * of wx_image.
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

public final class WxBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView wxImage;

  private WxBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView wxImage) {
    this.rootView = rootView;
    this.wxImage = wxImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params. addView below attaches, which requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.wx_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxBackgroundBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.wx_image;
      SimpleDraweeView wxImage = rootView.findViewById(R.id.wx_image);
      if (wxImage == null) {
        break missingId;
      }

      // Reached only when wx_image was found. A root that is not a RelativeLayout fails this cast.
      return new WxBackgroundBinding((RelativeLayout) rootView, wxImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
