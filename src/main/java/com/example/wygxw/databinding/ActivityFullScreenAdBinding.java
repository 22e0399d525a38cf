/*
 * Wraps the activity_full_screen_ad layout: a RelativeLayout root holding one FrameLayout,
 * adContainerFl. inflate builds the tree and passes it to bind, which returns an instance only
 * when ad_container_fl is present.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ActivityFullScreenAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposed as a plain FrameLayout. Whatever is placed inside it is added by the caller, not by
   * this binding.
   */
  @NonNull
  public final FrameLayout adContainerFl;

  private ActivityFullScreenAdBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerFl) {
    this.rootView = rootView;
    this.adContainerFl = adContainerFl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching happens through addView and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_full_screen_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenAdBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.ad_container_fl;
      FrameLayout adContainerFl = rootView.findViewById(id);
      if (adContainerFl == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is given a root of another
      // type.
      return new ActivityFullScreenAdBinding((RelativeLayout) rootView, adContainerFl);
    }
    // id can only be ad_container_fl here, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
