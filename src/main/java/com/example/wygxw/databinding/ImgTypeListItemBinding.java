/*
 * Binds one row of the img_type_list_item layout: two SimpleDraweeView images and four text views
 * under a ConstraintLayout root. Rows are made through inflate, which delegates to bind, or by
 * passing an existing row view to bind. bind resolves the six ids in order and throws at the first
 * missing one. Otherwise it returns a holder whose fields stay fixed for its lifetime, so one
 * instance fits one row view.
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

public final class ImgTypeListItemBinding implements ViewBinding {
  /**
   * Row root returned by getRoot; bind casts the supplied view, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collectCountTv;

  /**
   * Typed as TextView. Assigning the lookup result to this type fails with ClassCastException
   * unless the view carrying delete_rl is a TextView or a subclass.
   */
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

  private ImgTypeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collectCountTv, @NonNull TextView deleteRl, @NonNull SimpleDraweeView image,
      @NonNull TextView nameTv, @NonNull TextView titleTv, @NonNull SimpleDraweeView userPortraitSv) {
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
  public static ImgTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass the list's ViewGroup as parent with attachToParent false, so the row gets matching
    // layout params but stays unattached. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.img_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgTypeListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup lets the failure path after the block report exactly which
      // view was missing.
      id = R.id.collect_count_tv;
      TextView collectCountTv = rootView.findViewById(id);
      if (collectCountTv == null) {
        break missingId;
      }

      id = R.id.delete_rl;
      TextView deleteRl = rootView.findViewById(id);
      if (deleteRl == null) {
        break missingId;
      }

      id = R.id.image;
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

      return new ImgTypeListItemBinding((ConstraintLayout) rootView, collectCountTv, deleteRl,
          image, nameTv, titleTv, userPortraitSv);
    }
    // Builds the message from the resource name of the last id tried, which is the one that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
