/*
 * Inflates or wraps the modify_phone_code_activity layout and exposes its root LinearLayout, the
 * code EditText and two TextViews, finish and timer. The inflate overloads build the view tree and
 * delegate to bind. bind looks up code, finish and timer in that order and stops at the first that
 * is missing, throwing a NullPointerException with that id's resource name; otherwise it returns
 * the holder.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ModifyPhoneCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView timer;

  private ModifyPhoneCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText code,
      @NonNull TextView finish, @NonNull TextView timer) {
    this.rootView = rootView;
    this.code = code;
    this.finish = finish;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyPhoneCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyPhoneCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent contributes only layout params; addView runs only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.modify_phone_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyPhoneCodeActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A null lookup exits this labelled block with id set to the view not found, and the code
    // after the block reports it.
    missingId: {
      id = R.id.code;
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = rootView.findViewById(id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the root is cast to LinearLayout.
      return new ModifyPhoneCodeActivityBinding((LinearLayout) rootView, code, finish, timer);
    }
    // Converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
