/*
 * Binds the third_code_activity layout, a LinearLayout root with an EditText and two TextViews
 * found by ID. Inflation and binding share one path through bind, which looks up code, next and
 * timer in that order. It throws a NullPointerException naming the first one absent, so a returned
 * binding holds all three.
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

public final class ThirdCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as EditText; bind assigns the findViewById result to this type, so a view of another type
   * under that ID fails with ClassCastException.
   */
  @NonNull
  public final EditText code;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView timer;

  private ThirdCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText code,
      @NonNull TextView next, @NonNull TextView timer) {
    this.rootView = rootView;
    this.code = code;
    this.next = next;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.third_code_activity, parent, false);
    // addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdCodeActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // id is set before each lookup, so if next is missing, id equals R.id.next at the break and
    // timer is never looked up.
    missingId: {
      id = R.id.code;
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      return new ThirdCodeActivityBinding((LinearLayout) rootView, code, next, timer);
    }
    // The resource name, not the bare number, goes into the message so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
