/*
 * Binds the replace_phone_activity layout: its LinearLayout root plus two TextViews, phone and
 * replacePhone. inflate builds the tree and calls bind, which returns an instance only when both
 * ids are found.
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

public final class ReplacePhoneActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView replacePhone;

  private ReplacePhoneActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView phone,
      @NonNull TextView replacePhone) {
    this.rootView = rootView;
    this.phone = phone;
    this.replacePhone = replacePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplacePhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplacePhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.replace_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplacePhoneActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The phone id is checked first, so if both views are absent the error names phone, not
    // replace_phone.
    missingId: {
      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.replace_phone;
      TextView replacePhone = rootView.findViewById(id);
      if (replacePhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the two found views are stored as given.
      return new ReplacePhoneActivityBinding((LinearLayout) rootView, phone, replacePhone);
    }
    // The message reads "Missing required view with ID: " followed by the resource name, such as
    // one ending in id/replace_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
