/*
 * Wraps the activity_fullscreen layout: a ConstraintLayout root holding twenty direct views and
 * two included blocks, which are exposed as CommentIconLayoutBinding and LikeIconLayoutBinding.
 * inflate builds the tree and hands it to bind. bind looks up all twenty-two ids in a fixed order,
 * wraps each include as soon as it is found, and calls the private constructor only after the last
 * lookup succeeds. The first absent id ends the lookup, and the method then throws with that id's
 * resource name, so a returned instance never holds a null field.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Twenty-two public final fields plus the root. None changes after construction, so rebinding
 * requires a new instance.
 */
public final class ActivityFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView classifyLabel;

  @NonNull
  public final CommentIconLayoutBinding commentInclude;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final ImageView followIv;

  /**
   * A ConstraintLayout Group applies visibility to every view it references, so changing this
   * field's visibility changes them together. The Group is itself found by id like any other view.
   */
  @NonNull
  public final Group fullscreenContentControls;

  @NonNull
  public final ImageView gradientIv;

  /**
   * FlowLayout is the app's own widget class. bind only checks that a view of this type sits at
   * label_fl.
   */
  @NonNull
  public final FlowLayout labelFl;

  @NonNull
  public final TextView nameTv;

  /**
   * A ConstraintLayout Placeholder can stand in for another view set as its content. Here it is
   * only located, and no content is assigned.
   */
  @NonNull
  public final Placeholder placeholder;

  /**
   * SimpleDraweeView is Fresco's image view, so images shown here are expected to be set through
   * Fresco's API.
   */
  @NonNull
  public final SimpleDraweeView portraitSdv;

  @NonNull
  public final LikeIconLayoutBinding praiseInclude;

  @NonNull
  public final ImageView previewIv;

  @NonNull
  public final ImageView returnImg;

  @NonNull
  public final ImageView saveAnim;

  /**
   * A second ConstraintLayout nested inside the root. It is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout saveAnimCl;

  @NonNull
  public final ImageView saveIconIv;

  @NonNull
  public final ImageView screenPreview;

  @NonNull
  public final ImageView shareIv;

  /**
   * LottieAnimationView plays Lottie animations, so vipImage is not a plain ImageView despite its
   * name.
   */
  @NonNull
  public final LottieAnimationView vipImage;

  @NonNull
  public final RecyclerView wallpaperRv;

  /**
   * The argument order here must match the call in bind exactly. Many parameters are ImageView, so
   * two swapped arguments would compile and silently bind the wrong views.
   */
  private ActivityFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView classifyLabel, @NonNull CommentIconLayoutBinding commentInclude,
      @NonNull TextView contentTv, @NonNull TextView copyTv, @NonNull ImageView downloadIv,
      @NonNull ImageView followIv, @NonNull Group fullscreenContentControls,
      @NonNull ImageView gradientIv, @NonNull FlowLayout labelFl, @NonNull TextView nameTv,
      @NonNull Placeholder placeholder, @NonNull SimpleDraweeView portraitSdv,
      @NonNull LikeIconLayoutBinding praiseInclude, @NonNull ImageView previewIv,
      @NonNull ImageView returnImg, @NonNull ImageView saveAnim, @NonNull ConstraintLayout saveAnimCl,
      @NonNull ImageView saveIconIv, @NonNull ImageView screenPreview,
      @NonNull ImageView shareIv, @NonNull LottieAnimationView vipImage,
      @NonNull RecyclerView wallpaperRv) {
    this.rootView = rootView;
    this.classifyLabel = classifyLabel;
    this.commentInclude = commentInclude;
    this.contentTv = contentTv;
    this.copyTv = copyTv;
    this.downloadIv = downloadIv;
    this.followIv = followIv;
    this.fullscreenContentControls = fullscreenContentControls;
    this.gradientIv = gradientIv;
    this.labelFl = labelFl;
    this.nameTv = nameTv;
    this.placeholder = placeholder;
    this.portraitSdv = portraitSdv;
    this.praiseInclude = praiseInclude;
    this.previewIv = previewIv;
    this.returnImg = returnImg;
    this.saveAnim = saveAnim;
    this.saveAnimCl = saveAnimCl;
    this.saveIconIv = saveIconIv;
    this.screenPreview = screenPreview;
    this.shareIv = shareIv;
    this.vipImage = vipImage;
    this.wallpaperRv = wallpaperRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // The lookups run in alphabetical id order. Adding a required view means adding a lookup here,
    // a field, and a constructor parameter in matching positions.
    missingId: {
      id = R.id.classify_label;
      TextView classifyLabel = rootView.findViewById(id);
      if (classifyLabel == null) {
        break missingId;
      }

      id = R.id.comment_include;
      View commentInclude = rootView.findViewById(id);
      if (commentInclude == null) {
        break missingId;
      }
      // The comment include is wrapped right after it is found. An exception from
      // CommentIconLayoutBinding.bind propagates out of this method before content_tv and the
      // later ids are checked.
      CommentIconLayoutBinding binding_commentInclude = CommentIconLayoutBinding.bind(commentInclude);

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.copy_tv;
      TextView copyTv = rootView.findViewById(id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIv = rootView.findViewById(id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.follow_iv;
      ImageView followIv = rootView.findViewById(id);
      if (followIv == null) {
        break missingId;
      }

      id = R.id.fullscreen_content_controls;
      // Each local variable's declared type is checked when the findViewById result is assigned. A
      // view of the wrong class at an id throws ClassCastException instead of the missing-view
      // NullPointerException.
      Group fullscreenContentControls = rootView.findViewById(id);
      if (fullscreenContentControls == null) {
        break missingId;
      }

      id = R.id.gradient_iv;
      ImageView gradientIv = rootView.findViewById(id);
      if (gradientIv == null) {
        break missingId;
      }

      id = R.id.label_fl;
      FlowLayout labelFl = rootView.findViewById(id);
      if (labelFl == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.portrait_sdv;
      SimpleDraweeView portraitSdv = rootView.findViewById(id);
      if (portraitSdv == null) {
        break missingId;
      }

      id = R.id.praise_include;
      View praiseInclude = rootView.findViewById(id);
      if (praiseInclude == null) {
        break missingId;
      }
      // Like the comment include, this one is wrapped immediately, so its binding runs before
      // preview_iv is looked up.
      LikeIconLayoutBinding binding_praiseInclude = LikeIconLayoutBinding.bind(praiseInclude);

      id = R.id.preview_iv;
      ImageView previewIv = rootView.findViewById(id);
      if (previewIv == null) {
        break missingId;
      }

      id = R.id.return_img;
      ImageView returnImg = rootView.findViewById(id);
      if (returnImg == null) {
        break missingId;
      }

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

      id = R.id.screen_preview;
      ImageView screenPreview = rootView.findViewById(id);
      if (screenPreview == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.vip_image;
      LottieAnimationView vipImage = rootView.findViewById(id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.wallpaper_rv;
      RecyclerView wallpaperRv = rootView.findViewById(id);
      if (wallpaperRv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for a root of any
      // other type.
      return new ActivityFullscreenBinding((ConstraintLayout) rootView, classifyLabel,
          binding_commentInclude, contentTv, copyTv, downloadIv, followIv, fullscreenContentControls,
          gradientIv, labelFl, nameTv, placeholder, portraitSdv, binding_praiseInclude, previewIv,
          returnImg, saveAnim, saveAnimCl, saveIconIv, screenPreview, shareIv, vipImage, wallpaperRv);
    }
    // For example, if every view up to placeholder is found but portrait_sdv is absent, id still
    // holds portrait_sdv. The message names that resource, and the remaining ten ids are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
