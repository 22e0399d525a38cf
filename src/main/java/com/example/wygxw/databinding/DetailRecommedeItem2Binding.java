/*
 * Binds the six named children of the detail_recommede_item2 layout to typed fields under a
 * ConstraintLayout root. inflate creates the view tree and forwards its root to bind. bind
 * resolves each ID in turn and either builds the binding or throws on the first ID it cannot find.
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

public final class DetailRecommedeItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collectCountTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView deleteRl;

  @NonNull
  public final SimpleDraweeView itemImg;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final SimpleDraweeView userPortraitSv;

  private DetailRecommedeItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collectCountTv, @NonNull TextView contentTv, @NonNull TextView deleteRl,
      @NonNull SimpleDraweeView itemImg, @NonNull TextView nameTv,
      @NonNull SimpleDraweeView userPortraitSv) {
    this.rootView = rootView;
    this.collectCountTv = collectCountTv;
    this.contentTv = contentTv;
    this.deleteRl = deleteRl;
    this.itemImg = itemImg;
    this.nameTv = nameTv;
    this.userPortraitSv = userPortraitSv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRecommedeItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRecommedeItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout params. Attaching, when
    // requested, is done by addView on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_recommede_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, from collect_count_tv first to user_portrait_sv last. If both
   * item_img and name_tv are missing, only item_img is reported, because the break happens at the
   * first null.
   */
  @NonNull
  public static DetailRecommedeItem2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so the error path can name this ID if it is absent.
      id = R.id.collect_count_tv;
      TextView collectCountTv = rootView.findViewById(id);
      if (collectCountTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.delete_rl;
      TextView deleteRl = rootView.findViewById(id);
      if (deleteRl == null) {
        break missingId;
      }

      id = R.id.item_img;
      SimpleDraweeView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.user_portrait_sv;
      SimpleDraweeView userPortraitSv = rootView.findViewById(id);
      if (userPortraitSv == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new DetailRecommedeItem2Binding((ConstraintLayout) rootView, collectCountTv, contentTv,
          deleteRl, itemImg, nameTv, userPortraitSv);
    }
    // getResourceName yields a package:id/entry string for the exception message, and a
    // NullPointerException signals the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
