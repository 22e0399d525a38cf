/*
 * Binds the loves_portrait_content_layout layout, a ConstraintLayout root with four required
 * children: an image RecyclerView, two text views and a portrait SimpleDraweeView. inflate builds
 * the view tree and passes it to bind. bind looks up the children in field order. It returns a
 * binding only if all are present, and otherwise throws a NullPointerException naming the first
 * absent ID.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class LovesPortraitContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is held. The caller supplies the adapter and layout manager.
   */
  @NonNull
  public final RecyclerView imgContentRecyclerView;

  @NonNull
  public final TextView similarTv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final SimpleDraweeView userPortraitSv;

  private LovesPortraitContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView imgContentRecyclerView, @NonNull TextView similarTv,
      @NonNull TextView userNameTv, @NonNull SimpleDraweeView userPortraitSv) {
    this.rootView = rootView;
    this.imgContentRecyclerView = imgContentRecyclerView;
    this.similarTv = similarTv;
    this.userNameTv = userNameTv;
    this.userPortraitSv = userPortraitSv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LovesPortraitContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LovesPortraitContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false gives the root the parent's layout params.
    // A null parent combined with attachToParent true makes the addView below throw.
    View root = inflater.inflate(R.layout.loves_portrait_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LovesPortraitContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before each lookup so the failure path can report which view was missing.
      id = R.id.img_content_recycler_view;
      RecyclerView imgContentRecyclerView = rootView.findViewById(id);
      if (imgContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.similar_tv;
      TextView similarTv = rootView.findViewById(id);
      if (similarTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_portrait_sv;
      SimpleDraweeView userPortraitSv = rootView.findViewById(id);
      if (userPortraitSv == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other type throws ClassCastException after
      // the four lookups succeed.
      return new LovesPortraitContentLayoutBinding((ConstraintLayout) rootView,
          imgContentRecyclerView, similarTv, userNameTv, userPortraitSv);
    }
    // For example, if user_name_tv is missing, the two lookups before it succeeded,
    // user_portrait_sv is never searched, and the message carries user_name_tv's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
