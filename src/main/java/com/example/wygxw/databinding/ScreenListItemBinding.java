/*
 * Binds one screen_list_item row, exposing two SimpleDraweeView images and four TextViews as typed
 * fields. inflate creates the layout and passes its root to bind. bind can also be called alone on
 * a view that already holds this layout. It resolves the six children in a fixed order and returns
 * a binding only when every one of them is present.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ScreenListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collectCountTv;

  @NonNull
  public final TextView deleteRl;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final SimpleDraweeView userPortraitSv;

  private ScreenListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collectCountTv, @NonNull TextView deleteRl, @NonNull SimpleDraweeView image,
      @NonNull TextView nameTv, @NonNull TextView titleTv,
      @NonNull SimpleDraweeView userPortraitSv) {
    this.rootView = rootView;
    this.collectCountTv = collectCountTv;
    this.deleteRl = deleteRl;
    this.image = image;
    this.nameTv = nameTv;
    this.titleTv = titleTv;
    this.userPortraitSv = userPortraitSv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters suited to that
    // parent while still returning the root itself, not the parent.
    View root = inflater.inflate(R.layout.screen_list_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenListItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing; it is reported after the block.
    int id;
    missingId: {
      // The lookups run in this order, so when several children are missing only the first one is
      // named, for example collect_count_tv ahead of delete_rl.
      id = R.id.collect_count_tv;
      TextView collectCountTv = rootView.findViewById(id);
      if (collectCountTv == null) {
        break missingId;
      }

      id = R.id.delete_rl;
      // The result of findViewById is cast to TextView on assignment, so a view of another class
      // under this ID throws ClassCastException instead of taking the missing-ID path.
      TextView deleteRl = rootView.findViewById(id);
      if (deleteRl == null) {
        break missingId;
      }

      id = R.id.image;
      // image and user_portrait_sv are typed as Fresco's SimpleDraweeView, so the layout must
      // declare that class for these IDs.
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.user_portrait_sv;
      SimpleDraweeView userPortraitSv = rootView.findViewById(id);
      if (userPortraitSv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; it runs only after all six lookups have found
      // their views.
      return new ScreenListItemBinding((ConstraintLayout) rootView, collectCountTv, deleteRl, image,
          nameTv, titleTv, userPortraitSv);
    }
    // id still holds the ID whose lookup returned null, so the message names exactly one child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
