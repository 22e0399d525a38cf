/*
 * Exposes the bind_phone_code_activity layout's root LinearLayout together with an EditText and
 * two TextViews, finish and timer. Either inflate overload creates the view tree and passes its
 * root to bind. bind finds the three children by id in order and throws a NullPointerException
 * naming the first one absent.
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

public final class BindPhoneCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText, so reading its text gives whatever the user typed; the binding itself applies no
   * checks to it.
   */
  @NonNull
  public final EditText code;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView timer;

  private BindPhoneCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText code,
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
  public static BindPhoneCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params from
    // parent; the root is added only if attachToParent is true.
    View root = inflater.inflate(R.layout.bind_phone_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneCodeActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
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

      return new BindPhoneCodeActivityBinding((LinearLayout) rootView, code, finish, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
