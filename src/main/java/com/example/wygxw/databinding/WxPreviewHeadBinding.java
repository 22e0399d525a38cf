/*
 * Binds the wx_preview_head tree: a RelativeLayout root, five LinearLayouts, five
 * SimpleDraweeViews and two plain Views, all fetched once and kept in final public fields. The
 * inflate overloads build the tree and pass its root to bind. bind checks twelve ids in a fixed
 * sequence and constructs the binding only after the last one is found. The first absent id stops
 * the sequence and is reported by resource name in a NullPointerException, so restoring one
 * missing view can expose the next on a later run.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class WxPreviewHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final SimpleDraweeView s1;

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
  public final SimpleDraweeView wxHead1;

  @NonNull
  public final SimpleDraweeView wxHead2;

  @NonNull
  public final SimpleDraweeView wxHead3;

  @NonNull
  public final SimpleDraweeView wxHead4;

  @NonNull
  public final View wxStatuView;

  private WxPreviewHeadBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull SimpleDraweeView s1, @NonNull LinearLayout t1, @NonNull LinearLayout t2,
      @NonNull LinearLayout t3, @NonNull LinearLayout t4, @NonNull LinearLayout t5,
      @NonNull SimpleDraweeView wxHead1, @NonNull SimpleDraweeView wxHead2,
      @NonNull SimpleDraweeView wxHead3, @NonNull SimpleDraweeView wxHead4,
      @NonNull View wxStatuView) {
    this.rootView = rootView;
    this.line = line;
    this.s1 = s1;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
    this.t5 = t5;
    this.wxHead1 = wxHead1;
    this.wxHead2 = wxHead2;
    this.wxHead3 = wxHead3;
    this.wxHead4 = wxHead4;
    this.wxStatuView = wxStatuView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxPreviewHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Works the same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's own root rather than the parent. bind
    // therefore always gets the tree it expects, and addView below does the attaching.
    View root = inflater.inflate(R.layout.wx_preview_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxPreviewHeadBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Example: if wx_head3 is missing, the eight earlier lookups succeed and id holds
    // R.id.wx_head3 when the block is left. wx_head4 and wx_statu_view are never searched.
    missingId: {
      id = R.id.line;
      // line and wx_statu_view are taken as plain View, so each check only needs some view with
      // that id. The other ids must resolve to the declared widget types, because the generic
      // findViewById result is cast on assignment and a mismatch throws ClassCastException.
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.s1;
      SimpleDraweeView s1 = rootView.findViewById(R.id.s1);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.t1;
      LinearLayout t1 = rootView.findViewById(R.id.t1);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      LinearLayout t2 = rootView.findViewById(R.id.t2);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      LinearLayout t3 = rootView.findViewById(R.id.t3);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.t4;
      LinearLayout t4 = rootView.findViewById(R.id.t4);
      if (t4 == null) {
        break missingId;
      }

      id = R.id.t5;
      LinearLayout t5 = rootView.findViewById(R.id.t5);
      if (t5 == null) {
        break missingId;
      }

      id = R.id.wx_head1;
      SimpleDraweeView wxHead1 = rootView.findViewById(R.id.wx_head1);
      if (wxHead1 == null) {
        break missingId;
      }

      id = R.id.wx_head2;
      SimpleDraweeView wxHead2 = rootView.findViewById(R.id.wx_head2);
      if (wxHead2 == null) {
        break missingId;
      }

      id = R.id.wx_head3;
      SimpleDraweeView wxHead3 = rootView.findViewById(R.id.wx_head3);
      if (wxHead3 == null) {
        break missingId;
      }

      id = R.id.wx_head4;
      SimpleDraweeView wxHead4 = rootView.findViewById(R.id.wx_head4);
      if (wxHead4 == null) {
        break missingId;
      }

      id = R.id.wx_statu_view;
      View wxStatuView = rootView.findViewById(R.id.wx_statu_view);
      if (wxStatuView == null) {
        break missingId;
      }

      // The twelve found views are passed in field order. The root must be a RelativeLayout for
      // the cast.
      return new WxPreviewHeadBinding((RelativeLayout) rootView, line, s1, t1, t2, t3, t4, t5,
          wxHead1, wxHead2, wxHead3, wxHead4, wxStatuView);
    }
    // The name is resolved only on the failure path, so a successful bind costs just the twelve
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
