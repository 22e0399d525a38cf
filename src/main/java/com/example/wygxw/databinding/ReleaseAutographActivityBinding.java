/*
 * Gives typed access to twelve views of the release_autograph_activity layout, among them three
 * EditText inputs, two FlowLayout containers and a SimpleDraweeView. Callers either inflate the
 * layout or pass an existing root to bind. bind looks up each id in turn and builds the binding
 * only when all twelve exist, so every public field is non-null afterward. The root is kept
 * private and exposed through getRoot as a LinearLayout.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ReleaseAutographActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autograph;

  @NonNull
  public final TextView changeImgTv;

  /**
   * The lookup assigns through findViewById's generic return, so a view with this id that is not a
   * FlowLayout throws ClassCastException in bind rather than returning null.
   */
  @NonNull
  public final FlowLayout choseClassify;

  @NonNull
  public final FlowLayout choseLabel;

  @NonNull
  public final RelativeLayout imgBoxRl;

  @NonNull
  public final SimpleDraweeView imgIv;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final EditText loveMan;

  @NonNull
  public final LinearLayout loveManLayout;

  @NonNull
  public final EditText loveWoman;

  @NonNull
  public final LinearLayout loveWomanLayout;

  @NonNull
  public final ImageView maskIv;

  private ReleaseAutographActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autograph, @NonNull TextView changeImgTv,
      @NonNull FlowLayout choseClassify, @NonNull FlowLayout choseLabel,
      @NonNull RelativeLayout imgBoxRl, @NonNull SimpleDraweeView imgIv,
      @NonNull LinearLayout labelLayout, @NonNull EditText loveMan,
      @NonNull LinearLayout loveManLayout, @NonNull EditText loveWoman,
      @NonNull LinearLayout loveWomanLayout, @NonNull ImageView maskIv) {
    this.rootView = rootView;
    this.autograph = autograph;
    this.changeImgTv = changeImgTv;
    this.choseClassify = choseClassify;
    this.choseLabel = choseLabel;
    this.imgBoxRl = imgBoxRl;
    this.imgIv = imgIv;
    this.labelLayout = labelLayout;
    this.loveMan = loveMan;
    this.loveManLayout = loveManLayout;
    this.loveWoman = loveWoman;
    this.loveWomanLayout = loveWomanLayout;
    this.maskIv = maskIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseAutographActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseAutographActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's own root as the returned view for
    // bind, while a given parent still supplies layout params. attachToParent set to true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.release_autograph_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseAutographActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    // If change_img_tv and mask_iv were both absent, the message would name change_img_tv alone.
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

      id = R.id.chose_classify;
      FlowLayout choseClassify = rootView.findViewById(id);
      if (choseClassify == null) {
        break missingId;
      }

      id = R.id.chose_label;
      FlowLayout choseLabel = rootView.findViewById(id);
      if (choseLabel == null) {
        break missingId;
      }

      id = R.id.img_box_rl;
      RelativeLayout imgBoxRl = rootView.findViewById(id);
      if (imgBoxRl == null) {
        break missingId;
      }

      // The view at img_iv must be a SimpleDraweeView or a subclass; a plain ImageView there fails
      // the assignment with ClassCastException.
      id = R.id.img_iv;
      SimpleDraweeView imgIv = rootView.findViewById(id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.love_man;
      EditText loveMan = rootView.findViewById(id);
      if (loveMan == null) {
        break missingId;
      }

      id = R.id.love_man_layout;
      LinearLayout loveManLayout = rootView.findViewById(id);
      if (loveManLayout == null) {
        break missingId;
      }

      id = R.id.love_woman;
      EditText loveWoman = rootView.findViewById(id);
      if (loveWoman == null) {
        break missingId;
      }

      id = R.id.love_woman_layout;
      LinearLayout loveWomanLayout = rootView.findViewById(id);
      if (loveWomanLayout == null) {
        break missingId;
      }

      id = R.id.mask_iv;
      ImageView maskIv = rootView.findViewById(id);
      if (maskIv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root cast to LinearLayout can still
      // throw if the layout's root is of another type.
      return new ReleaseAutographActivityBinding((LinearLayout) rootView, autograph, changeImgTv,
          choseClassify, choseLabel, imgBoxRl, imgIv, labelLayout, loveMan, loveManLayout, loveWoman,
          loveWomanLayout, maskIv);
    }
    // The id left by the break names the first missing view, turned into its package:type/name
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
