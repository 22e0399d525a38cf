/*
 * Binds the views of the detail_portrait_head_layout resource to typed fields, so callers reach
 * each child without looking it up again. A binding comes from inflate, which inflates the layout
 * and passes the new root to bind, or from bind alone on a tree that is already inflated. bind
 * looks up fifteen child IDs in a fixed order and builds the binding only when every one is found.
 * The first missing ID aborts with an exception that names it. Every field is final and set once
 * in the private constructor, so a binding keeps the views of the tree it was built from.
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
import com.example.wygxw.ui.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DetailPortraitHeadLayoutBinding implements ViewBinding {
  /**
   * The inflated root is private and exposed through getRoot, which satisfies the ViewBinding
   * contract while returning the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bigImg;

  @NonNull
  public final TextView circleImg;

  @NonNull
  public final TextView classifyLabel;

  @NonNull
  public final TextView commentCountTv;

  @NonNull
  public final TextView commentEnter;

  @NonNull
  public final RecyclerView commentRv;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final FlowLayout labelFlow;

  /**
   * Typed as a plain View, so a view of any class under this ID binds without a cast failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final SimpleDraweeView portraitSdv;

  @NonNull
  public final TextView recommendTv;

  @NonNull
  public final TextView smallImg;

  @NonNull
  public final TextView squareImg;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private DetailPortraitHeadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bigImg, @NonNull TextView circleImg, @NonNull TextView classifyLabel,
      @NonNull TextView commentCountTv, @NonNull TextView commentEnter,
      @NonNull RecyclerView commentRv, @NonNull TextView contentTitle, @NonNull TextView copyTv,
      @NonNull RecyclerView gridView, @NonNull FlowLayout labelFlow, @NonNull View line,
      @NonNull SimpleDraweeView portraitSdv, @NonNull TextView recommendTv,
      @NonNull TextView smallImg, @NonNull TextView squareImg) {
    this.rootView = rootView;
    this.bigImg = bigImg;
    this.circleImg = circleImg;
    this.classifyLabel = classifyLabel;
    this.commentCountTv = commentCountTv;
    this.commentEnter = commentEnter;
    this.commentRv = commentRv;
    this.contentTitle = contentTitle;
    this.copyTv = copyTv;
    this.gridView = gridView;
    this.labelFlow = labelFlow;
    this.line = line;
    this.portraitSdv = portraitSdv;
    this.recommendTv = recommendTv;
    this.smallImg = smallImg;
    this.squareImg = squareImg;
  }

  /**
   * Returns the same root object that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from one and is not attached anywhere.
   */
  @NonNull
  public static DetailPortraitHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView, so a parent is required in
   * that case.
   */
  @NonNull
  public static DetailPortraitHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent still supplies layout params for
    // the root but inflate returns the root itself rather than the parent. The root is then added
    // by hand below.
    View root = inflater.inflate(R.layout.detail_portrait_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree whose root is a ConstraintLayout holding all fifteen IDs. A root of another
   * type fails the cast at construction with a ClassCastException.
   */
  @NonNull
  public static DetailPortraitHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and falls through to the error path.
    // The label and the String below share a name, but labels and variables live in separate Java
    // namespaces.
    missingId: {
      // id is assigned before each lookup, so when a check breaks out it still holds the ID that
      // failed.
      id = R.id.big_img;
      // findViewById searches the root and all its descendants and returns null when no view has
      // the ID.
      TextView bigImg = rootView.findViewById(id);
      if (bigImg == null) {
        break missingId;
      }

      id = R.id.circle_img;
      TextView circleImg = rootView.findViewById(id);
      if (circleImg == null) {
        break missingId;
      }

      id = R.id.classify_label;
      TextView classifyLabel = rootView.findViewById(id);
      if (classifyLabel == null) {
        break missingId;
      }

      id = R.id.comment_count_tv;
      TextView commentCountTv = rootView.findViewById(id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = R.id.comment_enter;
      TextView commentEnter = rootView.findViewById(id);
      if (commentEnter == null) {
        break missingId;
      }

      id = R.id.comment_rv;
      RecyclerView commentRv = rootView.findViewById(id);
      if (commentRv == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.copy_tv;
      TextView copyTv = rootView.findViewById(id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.grid_view;
      RecyclerView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.label_flow;
      FlowLayout labelFlow = rootView.findViewById(id);
      if (labelFlow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.portrait_sdv;
      SimpleDraweeView portraitSdv = rootView.findViewById(id);
      if (portraitSdv == null) {
        break missingId;
      }

      id = R.id.recommend_tv;
      TextView recommendTv = rootView.findViewById(id);
      if (recommendTv == null) {
        break missingId;
      }

      id = R.id.small_img;
      TextView smallImg = rootView.findViewById(id);
      if (smallImg == null) {
        break missingId;
      }

      id = R.id.square_img;
      TextView squareImg = rootView.findViewById(id);
      if (squareImg == null) {
        break missingId;
      }

      return new DetailPortraitHeadLayoutBinding((ConstraintLayout) rootView, bigImg, circleImg,
          classifyLabel, commentCountTv, commentEnter, commentRv, contentTitle, copyTv, gridView,
          labelFlow, line, portraitSdv, recommendTv, smallImg, squareImg);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry. For example, if
    // label_flow is absent, the message ends in :id/label_flow and none of the later IDs are
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
