/*
 * Declares the typed view fields and the userInfo variable for the release_classify_activity
 * layout under the data binding library. setUserInfo is left abstract for a concrete subclass that
 * updates views from the value. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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

import com.example.wygxw.R;
import com.example.wygxw.bean.UserInfo;

public abstract class ReleaseClassifyActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ImageView openVipIv;

  @NonNull
  public final TextView pictureTv;

  @NonNull
  public final TextView portraitTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtTv;

  @NonNull
  public final TextView wallpaperTv;

  @Bindable
  protected UserInfo mUserInfo;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive already found in the inflated tree and are stored as-is.
   */
  protected ReleaseClassifyActivityBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView closeIv, @NonNull TextView contentTv,
      @NonNull TextView nicknameTv, @NonNull ImageView openVipIv, @NonNull TextView pictureTv,
      @NonNull TextView portraitTv, @NonNull TextView title, @NonNull TextView txtTv,
      @NonNull TextView wallpaperTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.contentTv = contentTv;
    this.nicknameTv = nicknameTv;
    this.openVipIv = openVipIv;
    this.pictureTv = pictureTv;
    this.portraitTv = portraitTv;
    this.title = title;
    this.txtTv = txtTv;
    this.wallpaperTv = wallpaperTv;
  }

  /**
   * Implemented by the subclass, which stores the value and queues a rebind; null is accepted.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static ReleaseClassifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReleaseClassifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReleaseClassifyActivityBinding>inflateInternal(inflater, R.layout.release_classify_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ReleaseClassifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReleaseClassifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReleaseClassifyActivityBinding>inflateInternal(inflater, R.layout.release_classify_activity, null, false, component);
  }

  public static ReleaseClassifyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReleaseClassifyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind returns a general ViewDataBinding for this layout id, so the result is
    // cast to this type.
    return (ReleaseClassifyActivityBinding)bind(component, view, R.layout.release_classify_activity);
  }
}
