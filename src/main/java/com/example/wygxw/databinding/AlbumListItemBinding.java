/*
 * Wraps an inflated album_list_item layout and exposes its root LinearLayout plus the image, name
 * and count views as final fields. Callers either use one of the two inflate overloads, which both
 * end in bind, or hand an already inflated view to bind directly. bind looks each child up by id
 * once, so later code reads fields instead of searching the view tree again. If any child is
 * absent, it throws a NullPointerException naming that id's resource name.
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
import com.facebook.drawee.view.SimpleDraweeView;

public final class AlbumListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView albumFirstImage;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final TextView photoCount;

  private AlbumListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView albumFirstImage, @NonNull TextView albumName,
      @NonNull TextView photoCount) {
    this.rootView = rootView;
    this.albumFirstImage = albumFirstImage;
    this.albumName = albumName;
    this.photoCount = photoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so bind receives the
    // layout's own root view rather than the parent it was added to.
    View root = inflater.inflate(R.layout.album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.album_first_image;
      SimpleDraweeView albumFirstImage = rootView.findViewById(id);
      if (albumFirstImage == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = rootView.findViewById(id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.photo_count;
      TextView photoCount = rootView.findViewById(id);
      if (photoCount == null) {
        break missingId;
      }

      return new AlbumListItemBinding((LinearLayout) rootView, albumFirstImage, albumName,
          photoCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
