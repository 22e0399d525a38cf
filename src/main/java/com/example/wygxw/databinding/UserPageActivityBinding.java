/*
 * Binds the user_page_activity layout: it holds one final reference per ID'd view, plus the
 * bindable mUserInfo variable. Its static inflate and bind factories hand the layout ID to
 * ViewDataBinding, which builds the concrete subclass. Callers inflate or bind, keep the returned
 * object, and call setUserInfo to push a user into the views. getUserInfo returns whatever was
 * last set, or null before any call. The view fields are set once through the protected
 * constructor and never reassigned, so they stay valid for the binding's life.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.example.wygxw.R;
import com.example.wygxw.bean.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class UserPageActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView autograph;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout classifyTab;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final LinearLayout followFans;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final LinearLayout layoutFollow;

  @NonNull
  public final RelativeLayout nickname;

  @NonNull
  public final SimpleDraweeView page;

  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final LinearLayout praiseLl;

  @NonNull
  public final TextView praiseNumTv;

  @NonNull
  public final ImageView sex;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LottieAnimationView vipImage;

  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Receives views the subclass has already located. The arguments must arrive in the same order
   * as the fields, or a view lands in the wrong field. _localFieldCount tells ViewDataBinding how
   * many observable fields the layout watches.
   */
  protected UserPageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, TextView autograph, View bottomLine, LinearLayout classifyTab,
      CollapsingToolbarLayout collapsing, TextView fansCount, LinearLayout fansLayout,
      TextView follow, TextView followCount, LinearLayout followFans, LinearLayout followLayout,
      FrameLayout headLayout, LinearLayout layoutFollow, RelativeLayout nickname,
      SimpleDraweeView page, SimpleDraweeView portrait, LinearLayout praiseLl,
      TextView praiseNumTv, ImageView sex, Toolbar toolbar, TextView userNickname,
      ViewPager viewPager, LottieAnimationView vipImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.autograph = autograph;
    this.bottomLine = bottomLine;
    this.classifyTab = classifyTab;
    this.collapsing = collapsing;
    this.fansCount = fansCount;
    this.fansLayout = fansLayout;
    this.follow = follow;
    this.followCount = followCount;
    this.followFans = followFans;
    this.followLayout = followLayout;
    this.headLayout = headLayout;
    this.layoutFollow = layoutFollow;
    this.nickname = nickname;
    this.page = page;
    this.portrait = portrait;
    this.praiseLl = praiseLl;
    this.praiseNumTv = praiseNumTv;
    this.sex = sex;
    this.toolbar = toolbar;
    this.userNickname = userNickname;
    this.viewPager = viewPager;
    this.vipImage = vipImage;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind. Null is accepted, and
   * the VIP views are then hidden.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  /**
   * Passes DataBindingUtil's default component, so callers need not supply one.
   */
  @NonNull
  public static UserPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding. When attachToRoot is false, the
    // root only supplies layout parameters.
    return ViewDataBinding.<UserPageActivityBinding>inflateInternal(inflater, R.layout.user_page_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root itself.
    return ViewDataBinding.<UserPageActivityBinding>inflateInternal(inflater, R.layout.user_page_activity, null, false, component);
  }

  /**
   * Maps an already inflated user_page_activity hierarchy instead of inflating a new one.
   */
  public static UserPageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserPageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects which binding class is created for the view. The cast relies on that
    // class extending this one.
    return (UserPageActivityBinding)bind(component, view, R.layout.user_page_activity);
  }
}
