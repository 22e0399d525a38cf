/*
 * Wraps the account_cancel_layout layout: a LinearLayout root with one required TextView. inflate
 * creates the tree, and bind checks that this single view exists before building the instance.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class AccountCancelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iKnowTv;

  private AccountCancelLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView iKnowTv) {
    this.rootView = rootView;
    this.iKnowTv = iKnowTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCancelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCancelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes the addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.account_cancel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCancelLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // The layout id is i_know_Tv with a capital T. The lookup uses that exact R.id field, so
      // renaming the id in the layout needs the same change here.
      id = R.id.i_know_Tv;
      TextView iKnowTv = rootView.findViewById(id);
      if (iKnowTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AccountCancelLayoutBinding((LinearLayout) rootView, iKnowTv);
    }
    // Since there is only one lookup, a failure here always names i_know_Tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
