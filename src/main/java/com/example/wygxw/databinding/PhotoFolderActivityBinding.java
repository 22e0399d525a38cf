/*
 * Binds R.layout.photo_folder_activity: a RelativeLayout root holding a header row, a back
 * ImageView, two TextViews, a RecyclerView and one included layout wrapped as LoadingDataBinding.
 * inflate creates the tree and passes its root to bind, which checks the six ids in order. The
 * include is turned into its nested binding right after it is found. The object is built only when
 * every part resolves; otherwise a NullPointerException names the first missing id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class PhotoFolderActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImg;

  /**
   * A nested binding; the included layout's own views are reached through its fields, and its top
   * view through getRoot().
   */
  @NonNull
  public final LoadingDataBinding loadingData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleRl;

  /**
   * Called only from bind, with all six parts resolved.
   */
  private PhotoFolderActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backImg, @NonNull LoadingDataBinding loadingData,
      @NonNull RecyclerView recyclerView, @NonNull TextView sure, @NonNull TextView title,
      @NonNull RelativeLayout titleRl) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.loadingData = loadingData;
    this.recyclerView = recyclerView;
    this.sure = sure;
    this.title = title;
    this.titleRl = titleRl;
  }

  /**
   * Returns the RelativeLayout root, not the nested binding's root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so no container layout params are applied.
   */
  @NonNull
  public static PhotoFolderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is always told not to attach. addView then attaches only if asked, requiring a
   * non-null parent in that case.
   */
  @NonNull
  public static PhotoFolderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_folder_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFolderActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first failed lookup decides the reported id. For example, missing both sure and title_rl
    // yields sure, since it is checked earlier.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.loading_data;
      // For an include, findViewById returns the included layout's top view.
      View loadingData = rootView.findViewById(id);
      if (loadingData == null) {
        break missingId;
      }
      // LoadingDataBinding.bind checks the included layout's own children and throws from there if
      // one is missing.
      LoadingDataBinding binding_loadingData = LoadingDataBinding.bind(loadingData);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = rootView.findViewById(id);
      if (titleRl == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout top view; otherwise ClassCastException is thrown
      // instead of the missing-id error.
      return new PhotoFolderActivityBinding((RelativeLayout) rootView, backImg, binding_loadingData,
          recyclerView, sure, title, titleRl);
    }
    // Only reached by a break; the resolved resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
