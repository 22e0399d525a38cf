/*
 * Binds the title layout into one object of final fields. The layout is a ConstraintLayout whose
 * children include images, text views, a Fresco SimpleDraweeView and a LottieAnimationView. It can
 * be inflated on its own, or bound from a view already inside a larger layout, as
 * ThirdPhoneActivityBinding does. bind looks up ten children by ID in order and takes the root
 * itself as titleRl, throwing a NullPointerException that names the first missing child.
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

import com.airbnb.lottie.LottieAnimationView;
import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class TitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView followBtnIv;

  @NonNull
  public final TextView releaseTabBtn;

  @NonNull
  public final TextView releaseTimeTv;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final TextView rightTxt;

  @NonNull
  public final TextView title;

  /**
   * Refers to the same object as the root, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout titleRl;

  @NonNull
  public final TextView userNicknameTv;

  @NonNull
  public final SimpleDraweeView userPortraitSv;

  @NonNull
  public final LottieAnimationView vipImage;

  private TitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg,
      @NonNull ImageView followBtnIv, @NonNull TextView releaseTabBtn,
      @NonNull TextView releaseTimeTv, @NonNull ImageView rightImg, @NonNull TextView rightTxt,
      @NonNull TextView title, @NonNull ConstraintLayout titleRl,
      @NonNull TextView userNicknameTv, @NonNull SimpleDraweeView userPortraitSv,
      @NonNull LottieAnimationView vipImage) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.followBtnIv = followBtnIv;
    this.releaseTabBtn = releaseTabBtn;
    this.releaseTimeTv = releaseTimeTv;
    this.rightImg = rightImg;
    this.rightTxt = rightTxt;
    this.title = title;
    this.titleRl = titleRl;
    this.userNicknameTv = userNicknameTv;
    this.userPortraitSv = userPortraitSv;
    this.vipImage = vipImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; the root joins it in the next step, and
    // only if attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // Before each lookup the ID is put in id, so when findViewById returns null the break leaves
    // id naming that view. For example, if back_img through title are found but user_nickname_tv
    // is not, id equals R.id.user_nickname_tv and the last two lookups never run.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.follow_btn_iv;
      ImageView followBtnIv = rootView.findViewById(id);
      if (followBtnIv == null) {
        break missingId;
      }

      id = R.id.release_tab_btn;
      TextView releaseTabBtn = rootView.findViewById(id);
      if (releaseTabBtn == null) {
        break missingId;
      }

      id = R.id.release_time_tv;
      TextView releaseTimeTv = rootView.findViewById(id);
      if (releaseTimeTv == null) {
        break missingId;
      }

      id = R.id.right_img;
      ImageView rightImg = rootView.findViewById(id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.right_txt;
      TextView rightTxt = rootView.findViewById(id);
      if (rightTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root fills titleRl without a lookup or null check, so it is never the view reported as
      // missing; the cast fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout titleRl = (ConstraintLayout) rootView;

      id = R.id.user_nickname_tv;
      TextView userNicknameTv = rootView.findViewById(id);
      if (userNicknameTv == null) {
        break missingId;
      }

      id = R.id.user_portrait_sv;
      SimpleDraweeView userPortraitSv = rootView.findViewById(id);
      if (userPortraitSv == null) {
        break missingId;
      }

      id = R.id.vip_image;
      LottieAnimationView vipImage = rootView.findViewById(id);
      if (vipImage == null) {
        break missingId;
      }

      return new TitleBinding((ConstraintLayout) rootView, backImg, followBtnIv, releaseTabBtn,
          releaseTimeTv, rightImg, rightTxt, title, titleRl, userNicknameTv, userPortraitSv,
          vipImage);
    }
    // getResourceName gives the full name, in package:type/entry form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
