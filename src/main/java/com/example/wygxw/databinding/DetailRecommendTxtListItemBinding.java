/*
 * Binds the three TextViews of the detail_recommend_txt_list_item layout under a RelativeLayout
 * root. inflate builds the tree, then bind looks up item, release_time_tv and user_name_tv and
 * wraps them in the binding.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class DetailRecommendTxtListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView item;

  @NonNull
  public final TextView releaseTimeTv;

  @NonNull
  public final TextView userNameTv;

  private DetailRecommendTxtListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView item,
      @NonNull TextView releaseTimeTv, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.item = item;
    this.releaseTimeTv = releaseTimeTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRecommendTxtListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRecommendTxtListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only shapes layout params. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.detail_recommend_txt_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first missing ID among item, release_time_tv and
   * user_name_tv, checked in that order.
   */
  @NonNull
  public static DetailRecommendTxtListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item;
      TextView item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.release_time_tv;
      TextView releaseTimeTv = rootView.findViewById(id);
      if (releaseTimeTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DetailRecommendTxtListItemBinding((RelativeLayout) rootView, item, releaseTimeTv,
          userNameTv);
    }
    // id still holds the ID whose lookup returned null, since each one is set just before its
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
