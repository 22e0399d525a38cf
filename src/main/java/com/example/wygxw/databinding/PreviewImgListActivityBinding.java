/*
 * Collects typed references to the views of the preview_img_list_activity layout in nineteen
 * public final fields. Four of them are nested bindings for included sub-layouts: qqBackground,
 * qqPreview, wxBackground and wxPreview. Each inflate overload produces the root view and ends in
 * bind, the one place that searches the tree. bind checks each id in field order and either builds
 * the object through the private constructor or throws, naming the first id it could not find.
 * After construction the fields never change, so callers can hold the binding for the life of the
 * root view.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.wygxw.R;

public final class PreviewImgListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView downloadTzzTv;

  @NonNull
  public final TextView itemCollect;

  @NonNull
  public final TextView itemComment;

  /**
   * Differs from linearlayout below only in letter case. This one is looked up by
   * R.id.linear_layout and the other by R.id.linearlayout, so the two must not be swapped.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final ImageView loadDownImg;

  @NonNull
  public final TextView pageNumTv;

  @NonNull
  public final ImageView previewImg;

  /**
   * Holds a QqBackgroundBinding rather than a raw view. bind finds the included root by
   * qq_background and wraps it, so the image inside is reached as qqBackground.qqImage.
   */
  @NonNull
  public final QqBackgroundBinding qqBackground;

  @NonNull
  public final QqPreviewHeadBinding qqPreview;

  @NonNull
  public final ImageView saveAnim;

  @NonNull
  public final ConstraintLayout saveAnimCl;

  @NonNull
  public final ImageView saveIconIv;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final FrameLayout tencentAdFl;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView vipRemoveAdTv;

  @NonNull
  public final WxBackgroundBinding wxBackground;

  @NonNull
  public final WxPreviewHeadBinding wxPreview;

  private PreviewImgListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView downloadTzzTv, @NonNull TextView itemCollect, @NonNull TextView itemComment,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearlayout,
      @NonNull ImageView loadDownImg, @NonNull TextView pageNumTv, @NonNull ImageView previewImg,
      @NonNull QqBackgroundBinding qqBackground, @NonNull QqPreviewHeadBinding qqPreview,
      @NonNull ImageView saveAnim, @NonNull ConstraintLayout saveAnimCl,
      @NonNull ImageView saveIconIv, @NonNull ImageView shareImg,
      @NonNull FrameLayout tencentAdFl, @NonNull ViewPager viewPager,
      @NonNull TextView vipRemoveAdTv, @NonNull WxBackgroundBinding wxBackground,
      @NonNull WxPreviewHeadBinding wxPreview) {
    this.rootView = rootView;
    this.downloadTzzTv = downloadTzzTv;
    this.itemCollect = itemCollect;
    this.itemComment = itemComment;
    this.linearLayout = linearLayout;
    this.linearlayout = linearlayout;
    this.loadDownImg = loadDownImg;
    this.pageNumTv = pageNumTv;
    this.previewImg = previewImg;
    this.qqBackground = qqBackground;
    this.qqPreview = qqPreview;
    this.saveAnim = saveAnim;
    this.saveAnimCl = saveAnimCl;
    this.saveIconIv = saveIconIv;
    this.shareImg = shareImg;
    this.tencentAdFl = tencentAdFl;
    this.viewPager = viewPager;
    this.vipRemoveAdTv = vipRemoveAdTv;
    this.wxBackground = wxBackground;
    this.wxPreview = wxPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewImgListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImgListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params. Attaching happens
    // through addView, which needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.preview_img_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImgListActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor and landing on the throw
    // below, and lookups after the failing one never run. For example, if item_comment is absent,
    // downloadTzzTv and itemCollect are found, id is left at R.id.item_comment and that is the
    // name reported.
    missingId: {
      id = R.id.download_tzz_tv;
      TextView downloadTzzTv = rootView.findViewById(id);
      if (downloadTzzTv == null) {
        break missingId;
      }

      id = R.id.item_collect;
      TextView itemCollect = rootView.findViewById(id);
      if (itemCollect == null) {
        break missingId;
      }

      id = R.id.item_comment;
      TextView itemComment = rootView.findViewById(id);
      if (itemComment == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearlayout;
      LinearLayout linearlayout = rootView.findViewById(id);
      if (linearlayout == null) {
        break missingId;
      }

      id = R.id.load_down_img;
      ImageView loadDownImg = rootView.findViewById(id);
      if (loadDownImg == null) {
        break missingId;
      }

      id = R.id.page_num_tv;
      TextView pageNumTv = rootView.findViewById(id);
      if (pageNumTv == null) {
        break missingId;
      }

      id = R.id.preview_img;
      ImageView previewImg = rootView.findViewById(id);
      if (previewImg == null) {
        break missingId;
      }

      id = R.id.qq_background;
      View qqBackground = rootView.findViewById(id);
      if (qqBackground == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups at this level. If a view inside
      // qq_background is missing, that inner id is reported even when a later top-level view is
      // also absent.
      QqBackgroundBinding binding_qqBackground = QqBackgroundBinding.bind(qqBackground);

      id = R.id.qq_preview;
      View qqPreview = rootView.findViewById(id);
      if (qqPreview == null) {
        break missingId;
      }
      QqPreviewHeadBinding binding_qqPreview = QqPreviewHeadBinding.bind(qqPreview);

      id = R.id.save_anim;
      ImageView saveAnim = rootView.findViewById(id);
      if (saveAnim == null) {
        break missingId;
      }

      id = R.id.save_anim_cl;
      ConstraintLayout saveAnimCl = rootView.findViewById(id);
      if (saveAnimCl == null) {
        break missingId;
      }

      id = R.id.save_icon_iv;
      ImageView saveIconIv = rootView.findViewById(id);
      if (saveIconIv == null) {
        break missingId;
      }

      id = R.id.share_img;
      ImageView shareImg = rootView.findViewById(id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.tencent_ad_fl;
      FrameLayout tencentAdFl = rootView.findViewById(id);
      if (tencentAdFl == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_remove_ad_tv;
      TextView vipRemoveAdTv = rootView.findViewById(id);
      if (vipRemoveAdTv == null) {
        break missingId;
      }

      id = R.id.wx_background;
      View wxBackground = rootView.findViewById(id);
      if (wxBackground == null) {
        break missingId;
      }
      // Same pattern as the qq pair: the wx_background root is found here, and
      // WxBackgroundBinding.bind runs on it before wx_preview is looked up.
      WxBackgroundBinding binding_wxBackground = WxBackgroundBinding.bind(wxBackground);

      id = R.id.wx_preview;
      View wxPreview = rootView.findViewById(id);
      if (wxPreview == null) {
        break missingId;
      }
      WxPreviewHeadBinding binding_wxPreview = WxPreviewHeadBinding.bind(wxPreview);

      // The root is cast to RelativeLayout, so binding a tree whose root is another type fails
      // here with a ClassCastException even though every child was found.
      return new PreviewImgListActivityBinding((RelativeLayout) rootView, downloadTzzTv,
          itemCollect, itemComment, linearLayout, linearlayout, loadDownImg, pageNumTv, previewImg,
          binding_qqBackground, binding_qqPreview, saveAnim, saveAnimCl, saveIconIv, shareImg,
          tencentAdFl, viewPager, vipRemoveAdTv, binding_wxBackground, binding_wxPreview);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
