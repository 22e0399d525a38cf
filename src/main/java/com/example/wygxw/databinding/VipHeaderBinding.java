/*
 * Binds the vip_header layout: it exposes nine ID'd views as public final fields and a bindable
 * mUserInfo. Its static inflate and bind factories give the layout ID to ViewDataBinding to create
 * the concrete subclass. Callers obtain a binding, then call setUserInfo. The subclass turns that
 * user's VIP state into the header's texts, colours and visibilities.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.example.wygxw.R;
import com.example.wygxw.bean.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class VipHeaderBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final View cardView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LottieAnimationView openVipLav;

  @NonNull
  public final LottieAnimationView openVipLav1;

  @NonNull
  public final SimpleDraweeView portraitSv;

  @NonNull
  public final TextView vipStateTv;

  @NonNull
  public final ImageView vipTagLav;

  /**
   * Protected so the subclass setter can store it; it is null until setUserInfo is first called.
   */
  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Views arrive already located by the subclass. The argument order must match the field order
   * for each view to land in its field.
   */
  protected VipHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, View cardView, TextView contentTv, TextView nameTv,
      LottieAnimationView openVipLav, LottieAnimationView openVipLav1,
      SimpleDraweeView portraitSv, TextView vipStateTv, ImageView vipTagLav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.cardView = cardView;
    this.contentTv = contentTv;
    this.nameTv = nameTv;
    this.openVipLav = openVipLav;
    this.openVipLav1 = openVipLav1;
    this.portraitSv = portraitSv;
    this.vipStateTv = vipStateTv;
    this.vipTagLav = vipTagLav;
  }

  /**
   * Stores the user and schedules a rebind. Null is accepted and produces the non-member state.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static VipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates vip_header and builds its binding. root supplies layout parameters
    // and is attached to only when attachToRoot is true.
    return ViewDataBinding.<VipHeaderBinding>inflateInternal(inflater, R.layout.vip_header, root, attachToRoot, component);
  }

  @NonNull
  public static VipHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller adds the returned root itself.
    return ViewDataBinding.<VipHeaderBinding>inflateInternal(inflater, R.layout.vip_header, null, false, component);
  }

  public static VipHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding to build for the existing view. The cast
    // relies on that binding extending this class.
    return (VipHeaderBinding)bind(component, view, R.layout.vip_header);
  }
}
