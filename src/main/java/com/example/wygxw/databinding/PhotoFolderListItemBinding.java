/*
 * Gives typed access to the views of the photo_folder_list_item layout, whose root is a
 * LinearLayout. Either inflate overload builds the layout and passes its root to bind. bind looks
 * up five child ids in a fixed order and creates the holder only when every one is found;
 * otherwise it throws, naming the id that was missing. The fields are final, so a holder never
 * changes once it is built.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class PhotoFolderListItemBinding implements ViewBinding {
  /**
   * Private because callers reach the root through getRoot, which narrows the ViewBinding return
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView choseCount;

  @NonNull
  public final FrameLayout choseLayout;

  @NonNull
  public final SimpleDraweeView photoImage;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final View topLine;

  private PhotoFolderListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView choseCount, @NonNull FrameLayout choseLayout,
      @NonNull SimpleDraweeView photoImage, @NonNull ImageView selectImage, @NonNull View topLine) {
    this.rootView = rootView;
    this.choseCount = choseCount;
    this.choseLayout = choseLayout;
    this.photoImage = photoImage;
    this.selectImage = selectImage;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, and
    // attachToParent stays false at this call. Attaching happens through addView below, so calling
    // with attachToParent true and a null parent fails there.
    View root = inflater.inflate(R.layout.photo_folder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFolderListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds that view's id. For
    // example, if chose_count is found but chose_layout is not, the exception names chose_layout
    // and the ids after it are never searched.
    missingId: {
      id = R.id.chose_count;
      TextView choseCount = rootView.findViewById(id);
      if (choseCount == null) {
        break missingId;
      }

      id = R.id.chose_layout;
      FrameLayout choseLayout = rootView.findViewById(id);
      if (choseLayout == null) {
        break missingId;
      }

      id = R.id.photo_image;
      SimpleDraweeView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.select_image;
      ImageView selectImage = rootView.findViewById(id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here even when all five children were found.
      return new PhotoFolderListItemBinding((LinearLayout) rootView, choseCount, choseLayout,
          photoImage, selectImage, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
