/*
 * Gives typed access to the like_icon_layout views, a count TextView and an ImageView under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, or bind takes an existing
 * tree. bind fails fast with a NullPointerException naming the first id it cannot find.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class LikeIconLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collectionNumTv;

  @NonNull
  public final ImageView praiseIv;

  private LikeIconLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collectionNumTv, @NonNull ImageView praiseIv) {
    this.rootView = rootView;
    this.collectionNumTv = collectionNumTv;
    this.praiseIv = praiseIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind. When attachToParent is true, the parent
    // given must be non-null.
    View root = inflater.inflate(R.layout.like_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeIconLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // collection_num_tv is checked before praise_iv, so if both are missing the error names
      // collection_num_tv.
      id = R.id.collection_num_tv;
      TextView collectionNumTv = rootView.findViewById(id);
      if (collectionNumTv == null) {
        break missingId;
      }

      id = R.id.praise_iv;
      ImageView praiseIv = rootView.findViewById(id);
      if (praiseIv == null) {
        break missingId;
      }

      return new LikeIconLayoutBinding((ConstraintLayout) rootView, collectionNumTv, praiseIv);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
