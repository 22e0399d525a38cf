/*
 * Binds the choice_grid_img_item layout, whose FrameLayout root holds a TextView with id count and
 * a SimpleDraweeView with id image. inflate creates the view tree and hands its root to bind. bind
 * looks up both children, casts the root and stores all three in final fields. A missing child
 * stops binding with an exception naming its resource id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChoiceGridImgItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final SimpleDraweeView image;

  private ChoiceGridImgItemBinding(@NonNull FrameLayout rootView, @NonNull TextView count,
      @NonNull SimpleDraweeView image) {
    this.rootView = rootView;
    this.count = count;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceGridImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceGridImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's LayoutParams apply without attaching;
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.choice_grid_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceGridImgItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new ChoiceGridImgItemBinding((FrameLayout) rootView, count, image);
    }
    // getResourceName yields a package:type/entry string, so a layout that has count but lacks the
    // image view gives a message ending in id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
