/*
 * Binds the comment_icon_layout layout, a ConstraintLayout with an ImageView and a TextView for a
 * count. bind finds both by id in order, casts the root and builds the binding. inflate delegates
 * to it, and the first absent child aborts with a NullPointerException naming its id.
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

import com.example.wygxw.R;

public final class CommentIconLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commentIv;

  @NonNull
  public final TextView commentNumTv;

  /**
   * Private; only bind calls it, so both public fields are non-null in every instance.
   */
  private CommentIconLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView commentIv,
      @NonNull TextView commentNumTv) {
    this.rootView = rootView;
    this.commentIv = commentIv;
    this.commentNumTv = commentNumTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.comment_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentIconLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comment_iv;
      ImageView commentIv = rootView.findViewById(id);
      if (commentIv == null) {
        break missingId;
      }

      id = R.id.comment_num_tv;
      TextView commentNumTv = rootView.findViewById(id);
      if (commentNumTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even after
      // both lookups succeed.
      return new CommentIconLayoutBinding((ConstraintLayout) rootView, commentIv, commentNumTv);
    }
    // If commentIv is found but commentNumTv is not, id here is R.id.comment_num_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
