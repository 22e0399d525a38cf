/*
 * Binds R.layout.pay_channel_item, whose ConstraintLayout root is also published as a public
 * field, plus one TextView. inflate creates the tree and calls bind. bind only needs to look up
 * the single TextView, because the root is the view it was given.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class PayChannelItemBinding implements ViewBinding {
  /**
   * Trailing underscore keeps this private root apart from the public rootView field; both end up
   * holding the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tv;

  /**
   * Receives the root twice, once for each field, plus the looked-up TextView.
   */
  private PayChannelItemBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout rootView, @NonNull TextView tv) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.tv = tv;
  }

  /**
   * Returns rootView_, which is the same instance as the public rootView field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Parentless, non-attaching inflation.
   */
  @NonNull
  public static PayChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is left to addView and happens only when attachToParent is true, which then needs a
   * non-null parent.
   */
  @NonNull
  public static PayChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with a root lacking tv, the block breaks with id set to R.id.tv and the exception
   * names it. The cast above still runs first, so a non-ConstraintLayout root throws
   * ClassCastException before any lookup.
   */
  @NonNull
  public static PayChannelItemBinding bind(@NonNull View rootView) {
    // The root itself is exposed as the rootView field.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The root is cast again for the public field, so getRoot() and rootView refer to one
      // object.
      return new PayChannelItemBinding(rootView_, (ConstraintLayout) rootView, tv);
    }
    // Only reached when tv was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
