/*
 * Inflates or wraps the modify_nickname_activity layout and exposes its root LinearLayout, the
 * delete ImageView and the nickname EditText. The inflate overloads build the tree and route it
 * through bind. bind checks delete first and then nickname, and either returns the holder or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ModifyNicknameActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText nickname;

  private ModifyNicknameActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull EditText nickname) {
    this.rootView = rootView;
    this.delete = delete;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyNicknameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyNicknameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only contributes layout params; attachment follows
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.modify_nickname_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyNicknameActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup leaves the block with id set to the searched id. Only a full set of views
    // reaches the return.
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.nickname;
      EditText nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ModifyNicknameActivityBinding((LinearLayout) rootView, delete, nickname);
    }
    // Resolves the missing id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
