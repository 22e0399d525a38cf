/*
 * Inflates or wraps the modify_phone_activity layout and exposes its root LinearLayout, the delete
 * ImageView, the next TextView and the phone EditText. Both inflate overloads create the tree and
 * pass it to bind. bind looks up delete, next and phone in that order, returns the holder if all
 * three exist, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ModifyPhoneActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView next;

  @NonNull
  public final EditText phone;

  private ModifyPhoneActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull TextView next, @NonNull EditText phone) {
    this.rootView = rootView;
    this.delete = delete;
    this.next = next;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added with addView only when attachToParent is true, so
    // the parent serves only for layout params.
    View root = inflater.inflate(R.layout.modify_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyPhoneActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A failed lookup breaks here with id still holding the searched id. For example, with both
    // next and phone absent, only next is reported, because the lookups stop at the first failure.
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ModifyPhoneActivityBinding((LinearLayout) rootView, delete, next, phone);
    }
    // The id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
