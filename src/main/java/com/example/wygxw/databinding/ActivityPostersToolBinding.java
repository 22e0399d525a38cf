/*
 * Binds the activity_posters_tool layout: an EditText for a signature, two TextViews, three
 * Buttons, an image box holding a SimpleDraweeView and a mask ImageView, plus an included title
 * kept as a TitleBinding. inflate creates the tree and defers to bind. bind finds each view by id
 * and either returns a complete binding or throws naming the first missing id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityPostersToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autograph;

  @NonNull
  public final TextView changeImgTv;

  @NonNull
  public final TextView changeTxtTypeTv;

  /**
   * Although named like text views, findImgTv, findTxtTv and saveTv are declared as Button, so
   * their layout views must be Buttons for bind to succeed.
   */
  @NonNull
  public final Button findImgTv;

  @NonNull
  public final Button findTxtTv;

  @NonNull
  public final RelativeLayout imgBoxRl;

  /**
   * Declared as SimpleDraweeView, so the img_iv view in the layout must be that type or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView imgIv;

  @NonNull
  public final ImageView maskIv;

  @NonNull
  public final Button saveTv;

  @NonNull
  public final TitleBinding titleInclude;

  private ActivityPostersToolBinding(@NonNull LinearLayout rootView, @NonNull EditText autograph,
      @NonNull TextView changeImgTv, @NonNull TextView changeTxtTypeTv,
      @NonNull Button findImgTv, @NonNull Button findTxtTv, @NonNull RelativeLayout imgBoxRl,
      @NonNull SimpleDraweeView imgIv, @NonNull ImageView maskIv, @NonNull Button saveTv,
      @NonNull TitleBinding titleInclude) {
    this.rootView = rootView;
    this.autograph = autograph;
    this.changeImgTv = changeImgTv;
    this.changeTxtTypeTv = changeTxtTypeTv;
    this.findImgTv = findImgTv;
    this.findTxtTv = findTxtTv;
    this.imgBoxRl = imgBoxRl;
    this.imgIv = imgIv;
    this.maskIv = maskIv;
    this.saveTv = saveTv;
    this.titleInclude = titleInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostersToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostersToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; the manual addView below runs only for attachToParent true
    // and requires parent to be non-null then.
    View root = inflater.inflate(R.layout.activity_posters_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostersToolBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from autograph to title_include; id always holds the one being tried, so a break
    // reports exactly the first absent view.
    missingId: {
      id = R.id.autograph;
      EditText autograph = rootView.findViewById(id);
      if (autograph == null) {
        break missingId;
      }

      id = R.id.change_img_tv;
      TextView changeImgTv = rootView.findViewById(id);
      if (changeImgTv == null) {
        break missingId;
      }

      id = R.id.change_txt_type_tv;
      TextView changeTxtTypeTv = rootView.findViewById(id);
      if (changeTxtTypeTv == null) {
        break missingId;
      }

      id = R.id.find_img_tv;
      Button findImgTv = rootView.findViewById(id);
      if (findImgTv == null) {
        break missingId;
      }

      id = R.id.find_txt_tv;
      Button findTxtTv = rootView.findViewById(id);
      if (findTxtTv == null) {
        break missingId;
      }

      id = R.id.img_box_rl;
      RelativeLayout imgBoxRl = rootView.findViewById(id);
      if (imgBoxRl == null) {
        break missingId;
      }

      id = R.id.img_iv;
      SimpleDraweeView imgIv = rootView.findViewById(id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.mask_iv;
      ImageView maskIv = rootView.findViewById(id);
      if (maskIv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      Button saveTv = rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.title_include;
      View titleInclude = rootView.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      // The title section is bound last, after every plain view has been confirmed present.
      TitleBinding binding_titleInclude = TitleBinding.bind(titleInclude);

      // The root must be a LinearLayout, else this cast throws ClassCastException.
      return new ActivityPostersToolBinding((LinearLayout) rootView, autograph, changeImgTv,
          changeTxtTypeTv, findImgTv, findTxtTv, imgBoxRl, imgIv, maskIv, saveTv,
          binding_titleInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
