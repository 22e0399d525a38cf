/*
 * Binds the third_phone_activity layout, a RelativeLayout root with five child views plus a nested
 * title section that is bound as a TitleBinding. bind looks up the children in order, then hands
 * the title view to TitleBinding.bind, so that section is checked child by child as well. A
 * missing view at either level ends in a NullPointerException naming it, so a returned binding
 * holds no null fields.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ThirdPhoneActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView next;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView protocolFirst;

  /**
   * A nested binding rather than a view: its getRoot is the view with ID third_phone_titile, and
   * its own fields reach the views inside that section.
   */
  @NonNull
  public final TitleBinding thirdPhoneTitile;

  private ThirdPhoneActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIv,
      @NonNull ImageView delete, @NonNull TextView next, @NonNull EditText phone,
      @NonNull TextView protocolFirst, @NonNull TitleBinding thirdPhoneTitile) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.delete = delete;
    this.next = next;
    this.phone = phone;
    this.protocolFirst = protocolFirst;
    this.thirdPhoneTitile = thirdPhoneTitile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, or addView below fails.
    View root = inflater.inflate(R.layout.third_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdPhoneActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The ID is stored before each lookup so a break leaves id naming the missing view. For
    // example, with check_iv and delete present but next absent, id is R.id.next and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.check_iv;
      ImageView checkIv = rootView.findViewById(id);
      if (checkIv == null) {
        break missingId;
      }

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

      id = R.id.protocol_first;
      TextView protocolFirst = rootView.findViewById(id);
      if (protocolFirst == null) {
        break missingId;
      }

      id = R.id.third_phone_titile;
      // Looked up as a plain View because the type check is left to TitleBinding.bind, which casts
      // it to ConstraintLayout.
      View thirdPhoneTitile = rootView.findViewById(id);
      if (thirdPhoneTitile == null) {
        break missingId;
      }
      // If one of the title's inner views is missing, this call throws its own
      // NullPointerException naming that inner view, and the exception leaves this method without
      // reaching the handler below.
      TitleBinding binding_thirdPhoneTitile = TitleBinding.bind(thirdPhoneTitile);

      return new ThirdPhoneActivityBinding((RelativeLayout) rootView, checkIv, delete, next, phone,
          protocolFirst, binding_thirdPhoneTitile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
