/*
 * Wraps the activity_lovers_portrait_footer_view_layout layout, a LinearLayout root with no child
 * views exposed. The binding therefore holds only the root, and bind has no ids to check.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

import java.util.Objects;

public final class ActivityLoversPortraitFooterViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityLoversPortraitFooterViewLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoversPortraitFooterViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoversPortraitFooterViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. A true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_lovers_portrait_footer_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoversPortraitFooterViewLayoutBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the only check is a non-null root. A null root throws
    // NullPointerException with the message rootView instead of a missing-id message.
    Objects.requireNonNull(rootView, "rootView");
    // Any root that is not a LinearLayout makes this cast throw ClassCastException.
    return new ActivityLoversPortraitFooterViewLayoutBinding((LinearLayout) rootView);
  }
}
