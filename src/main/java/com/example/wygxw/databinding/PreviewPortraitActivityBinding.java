/*
 * Binds the preview_portrait_activity layout, a FrameLayout root with a modify_portrait TextView
 * and a portrait_view SimpleDraweeView. The inflate overloads produce the tree and always finish
 * in bind. bind looks up both ids and either returns an unchanging holder of the two references or
 * throws, naming the first id it could not find.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class PreviewPortraitActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView modifyPortrait;

  @NonNull
  public final SimpleDraweeView portraitView;

  private PreviewPortraitActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView modifyPortrait, @NonNull SimpleDraweeView portraitView) {
    this.rootView = rootView;
    this.modifyPortrait = modifyPortrait;
    this.portraitView = portraitView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPortraitActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPortraitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root for that parent
    // without adding it. addView then attaches it only if asked, and needs parent non-null.
    View root = inflater.inflate(R.layout.preview_portrait_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPortraitActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // modify_portrait is checked first, so if both views are absent the message names
    // modify_portrait and portrait_view is never searched.
    missingId: {
      id = R.id.modify_portrait;
      TextView modifyPortrait = rootView.findViewById(id);
      if (modifyPortrait == null) {
        break missingId;
      }

      id = R.id.portrait_view;
      SimpleDraweeView portraitView = rootView.findViewById(id);
      if (portraitView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException.
      return new PreviewPortraitActivityBinding((FrameLayout) rootView, modifyPortrait,
          portraitView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
