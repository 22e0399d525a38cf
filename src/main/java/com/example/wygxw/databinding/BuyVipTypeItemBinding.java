/*
 * Holds references into the buy_vip_type_item layout: its root ConstraintLayout, a plain View, a
 * SimpleDraweeView, an ImageView and a TextView. bind resolves the four children in the order
 * line_view1, pay_icon_sdv, select_iv, tv. It either constructs the binding or throws at the first
 * missing id. Both inflate overloads produce the root view and then call bind, so every instance
 * is fully populated.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class BuyVipTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, not a widget subclass, so only View methods are available through it.
   */
  @NonNull
  public final View lineView1;

  @NonNull
  public final SimpleDraweeView payIconSdv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final TextView tv;

  private BuyVipTypeItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lineView1,
      @NonNull SimpleDraweeView payIconSdv, @NonNull ImageView selectIv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.lineView1 = lineView1;
    this.payIconSdv = payIconSdv;
    this.selectIv = selectIv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyVipTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyVipTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; adding it to parent
    // happens afterwards only if requested.
    View root = inflater.inflate(R.layout.buy_vip_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyVipTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.line_view1;
      View lineView1 = rootView.findViewById(id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.pay_icon_sdv;
      SimpleDraweeView payIconSdv = rootView.findViewById(id);
      if (payIconSdv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = rootView.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new BuyVipTypeItemBinding((ConstraintLayout) rootView, lineView1, payIconSdv,
          selectIv, tv);
    }
    // getResourceName turns the int id into a package:type/entry string for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
