/*
 * Binds the akey_tologin_activity layout: an arrow ImageView, a RelativeLayout row container, two
 * icon ImageViews and a TextView, all under a RelativeLayout root. inflate creates the tree and
 * defers to bind. bind finds each view by id in a fixed order and either builds the binding or
 * throws with the name of the first missing id.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class AkeyTologinActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aKeyLoginArrowsIv;

  @NonNull
  public final RelativeLayout otherLoginRl;

  @NonNull
  public final ImageView qqLoginIv;

  @NonNull
  public final TextView textTv;

  @NonNull
  public final ImageView wxLoginIv;

  private AkeyTologinActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aKeyLoginArrowsIv, @NonNull RelativeLayout otherLoginRl,
      @NonNull ImageView qqLoginIv, @NonNull TextView textTv, @NonNull ImageView wxLoginIv) {
    this.rootView = rootView;
    this.aKeyLoginArrowsIv = aKeyLoginArrowsIv;
    this.otherLoginRl = otherLoginRl;
    this.qqLoginIv = qqLoginIv;
    this.textTv = textTv;
    this.wxLoginIv = wxLoginIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AkeyTologinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AkeyTologinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below handles it, and a true attachToParent with
    // a null parent would throw there.
    View root = inflater.inflate(R.layout.akey_tologin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AkeyTologinActivityBinding bind(@NonNull View rootView) {
    int id;
    // Order is a_key_login_arrows_iv, other_login_rl, qq_login_iv, text_tv, wx_login_iv. For
    // example, with only text_tv absent, the first three lookups succeed and the break leaves id
    // at text_tv, so wx_login_iv is never searched.
    missingId: {
      id = R.id.a_key_login_arrows_iv;
      ImageView aKeyLoginArrowsIv = rootView.findViewById(id);
      if (aKeyLoginArrowsIv == null) {
        break missingId;
      }

      id = R.id.other_login_rl;
      RelativeLayout otherLoginRl = rootView.findViewById(id);
      if (otherLoginRl == null) {
        break missingId;
      }

      id = R.id.qq_login_iv;
      ImageView qqLoginIv = rootView.findViewById(id);
      if (qqLoginIv == null) {
        break missingId;
      }

      id = R.id.text_tv;
      TextView textTv = rootView.findViewById(id);
      if (textTv == null) {
        break missingId;
      }

      id = R.id.wx_login_iv;
      ImageView wxLoginIv = rootView.findViewById(id);
      if (wxLoginIv == null) {
        break missingId;
      }

      // Only a RelativeLayout root passes this cast; other types throw ClassCastException.
      return new AkeyTologinActivityBinding((RelativeLayout) rootView, aKeyLoginArrowsIv,
          otherLoginRl, qqLoginIv, textTv, wxLoginIv);
    }
    // The exception message ends with the full resource name of the missing id rather than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
