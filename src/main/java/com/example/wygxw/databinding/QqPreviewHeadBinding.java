/*
 * Binds the qq_preview_head layout, a RelativeLayout root with twelve views: four SimpleDraweeView
 * heads, another SimpleDraweeView s1, five LinearLayouts t1 to t5, a plain View qq_statu_view and
 * a TextView time. It is used directly through inflate or, as in PreviewImgListActivityBinding,
 * bound to an included root already in a larger tree. bind checks the ids in field order and
 * builds the unchanging holder only when all twelve are found. Otherwise it throws, naming the
 * first missing id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class QqPreviewHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView qqHead1;

  @NonNull
  public final SimpleDraweeView qqHead2;

  @NonNull
  public final SimpleDraweeView qqHead3;

  @NonNull
  public final SimpleDraweeView qqHead4;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View qqStatuView;

  @NonNull
  public final SimpleDraweeView s1;

  /**
   * t1 to t5 are five separate ids, each checked on its own, so a layout that drops any one of
   * them fails bind.
   */
  @NonNull
  public final LinearLayout t1;

  @NonNull
  public final LinearLayout t2;

  @NonNull
  public final LinearLayout t3;

  @NonNull
  public final LinearLayout t4;

  @NonNull
  public final LinearLayout t5;

  @NonNull
  public final TextView time;

  private QqPreviewHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView qqHead1, @NonNull SimpleDraweeView qqHead2,
      @NonNull SimpleDraweeView qqHead3, @NonNull SimpleDraweeView qqHead4,
      @NonNull View qqStatuView, @NonNull SimpleDraweeView s1, @NonNull LinearLayout t1,
      @NonNull LinearLayout t2, @NonNull LinearLayout t3, @NonNull LinearLayout t4,
      @NonNull LinearLayout t5, @NonNull TextView time) {
    this.rootView = rootView;
    this.qqHead1 = qqHead1;
    this.qqHead2 = qqHead2;
    this.qqHead3 = qqHead3;
    this.qqHead4 = qqHead4;
    this.qqStatuView = qqStatuView;
    this.s1 = s1;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
    this.t5 = t5;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QqPreviewHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QqPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and addView attaches the root
    // when asked, which needs parent non-null.
    View root = inflater.inflate(R.layout.qq_preview_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QqPreviewHeadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run top to bottom and stop at the first null. For example, if t3 is absent, qqHead1
    // to qqHead4, qqStatuView, s1, t1 and t2 are found, id is left at R.id.t3, and t4, t5 and time
    // are never searched.
    missingId: {
      id = R.id.qq_head1;
      SimpleDraweeView qqHead1 = rootView.findViewById(id);
      if (qqHead1 == null) {
        break missingId;
      }

      id = R.id.qq_head2;
      SimpleDraweeView qqHead2 = rootView.findViewById(id);
      if (qqHead2 == null) {
        break missingId;
      }

      id = R.id.qq_head3;
      SimpleDraweeView qqHead3 = rootView.findViewById(id);
      if (qqHead3 == null) {
        break missingId;
      }

      id = R.id.qq_head4;
      SimpleDraweeView qqHead4 = rootView.findViewById(id);
      if (qqHead4 == null) {
        break missingId;
      }

      id = R.id.qq_statu_view;
      View qqStatuView = rootView.findViewById(id);
      if (qqStatuView == null) {
        break missingId;
      }

      id = R.id.s1;
      SimpleDraweeView s1 = rootView.findViewById(id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.t1;
      LinearLayout t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      LinearLayout t2 = rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      LinearLayout t3 = rootView.findViewById(id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.t4;
      LinearLayout t4 = rootView.findViewById(id);
      if (t4 == null) {
        break missingId;
      }

      id = R.id.t5;
      LinearLayout t5 = rootView.findViewById(id);
      if (t5 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new QqPreviewHeadBinding((RelativeLayout) rootView, qqHead1, qqHead2, qqHead3,
          qqHead4, qqStatuView, s1, t1, t2, t3, t4, t5, time);
    }
    // getResourceName maps the id left by the failed lookup to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
