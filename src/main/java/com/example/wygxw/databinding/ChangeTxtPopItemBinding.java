/*
 * Binds the change_txt_pop_item layout, holding its root ConstraintLayout, a Button and a
 * TextView. Callers inflate it through either inflate overload or pass an existing root to bind.
 * bind finds btn and then name_tv, throwing a NullPointerException naming the first that is
 * missing. Any returned binding therefore has both fields set.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ChangeTxtPopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final TextView nameTv;

  private ChangeTxtPopItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.btn = btn;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeTxtPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeTxtPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false means the parent only supplies layout params
    // until addView is called below.
    View root = inflater.inflate(R.layout.change_txt_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeTxtPopItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast requires the layout's outer element to be a ConstraintLayout, otherwise a
      // ClassCastException replaces the missing-id error.
      return new ChangeTxtPopItemBinding((ConstraintLayout) rootView, btn, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
