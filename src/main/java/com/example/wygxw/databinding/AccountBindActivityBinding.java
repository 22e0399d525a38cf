/*
 * Wraps the account_bind_activity layout: a LinearLayout root holding four pairs of a TextView and
 * a LinearLayout, for phone, qq, wechat and weibo. inflate builds the tree and passes it to bind.
 * bind looks up all eight views in a fixed order, each text view before its layout, and builds the
 * instance only after every lookup has succeeded. All fields are final and are set once in the
 * private constructor.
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

/**
 * Holds direct view references so callers need not repeat findViewById calls. Instances come only
 * from inflate or bind.
 */
public final class AccountBindActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView qq;

  @NonNull
  public final LinearLayout qqLayout;

  @NonNull
  public final TextView wechat;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final TextView weibo;

  @NonNull
  public final LinearLayout weiboLayout;

  private AccountBindActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView phone,
      @NonNull LinearLayout phoneLayout, @NonNull TextView qq, @NonNull LinearLayout qqLayout,
      @NonNull TextView wechat, @NonNull LinearLayout wechatLayout, @NonNull TextView weibo,
      @NonNull LinearLayout weiboLayout) {
    this.rootView = rootView;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.qq = qq;
    this.qqLayout = qqLayout;
    this.wechat = wechat;
    this.wechatLayout = wechatLayout;
    this.weibo = weibo;
    this.weiboLayout = weiboLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because the view is attached by an
    // explicit addView call rather than by the inflater.
    View root = inflater.inflate(R.layout.account_bind_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBindActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // The order of lookups decides which id is reported. If both wechat and weibo_layout are
    // missing, only wechat is named, because the block is left at the first miss.
    missingId: {
      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      // The type of the local variable fixes the expected view class. If the view at phone_layout
      // is not a LinearLayout, assigning the findViewById result throws ClassCastException.
      LinearLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.qq;
      TextView qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.qq_layout;
      LinearLayout qqLayout = rootView.findViewById(id);
      if (qqLayout == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = rootView.findViewById(id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = rootView.findViewById(id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.weibo;
      TextView weibo = rootView.findViewById(id);
      if (weibo == null) {
        break missingId;
      }

      id = R.id.weibo_layout;
      LinearLayout weiboLayout = rootView.findViewById(id);
      if (weiboLayout == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Several neighbours share a
      // type, so swapping two of them would still compile.
      return new AccountBindActivityBinding((LinearLayout) rootView, phone, phoneLayout, qq,
          qqLayout, wechat, wechatLayout, weibo, weiboLayout);
    }
    // getResourceName returns the package:type/entry form. For a missing qq_layout, the message
    // therefore ends with id/qq_layout after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
