/*
 * Binds the cancel and go_market TextViews of the dialog_collect layout to fields on a
 * LinearLayout root. inflate builds the tree, and bind resolves both IDs or throws naming the
 * first one missing.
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

public final class DialogCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView goMarket;

  private DialogCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView goMarket) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.goMarket = goMarket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation means the parent shapes layout params only, and attachToParent true needs
    // a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * cancel is checked before go_market, so if both are absent only cancel is reported.
   */
  @NonNull
  public static DialogCollectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recorded first so the error path knows which ID failed.
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.go_market;
      TextView goMarket = rootView.findViewById(id);
      if (goMarket == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogCollectBinding((LinearLayout) rootView, cancel, goMarket);
    }
    // For example, a missing go_market gives a message ending in :id/go_market.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
