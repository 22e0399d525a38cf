/*
 * Declares the data-binding class for the mine_fragment layout. It holds final references to that
 * layout's views, keeps a bindable UserInfo, and offers static ways to create an instance. Unlike
 * a plain view binding it extends ViewDataBinding and is abstract, so inflate and bind delegate to
 * ViewDataBinding, and the object they return is an instance of a concrete subclass. User data
 * comes in through the abstract setUserInfo and is read back through getUserInfo from the
 * protected field.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.wygxw.R;
import com.example.wygxw.bean.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView bannerSd;

  @NonNull
  public final SimpleDraweeView bannerSd1;

  @NonNull
  public final TextView browsingHistoryTv;

  @NonNull
  public final View cardView;

  @NonNull
  public final SimpleDraweeView downloadTzzAppSdv;

  @NonNull
  public final RelativeLayout feedback;

  @NonNull
  public final RelativeLayout givePraise;

  @NonNull
  public final ImageView goBuyVip;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final View managerLine;

  @NonNull
  public final RelativeLayout managerLogin;

  @NonNull
  public final TextView messageReminderIv;

  @NonNull
  public final TextView mineCollect;

  @NonNull
  public final ImageView mineEnter;

  @NonNull
  public final TextView mineFans;

  @NonNull
  public final TextView mineFollow;

  @NonNull
  public final TextView mineRelease;

  @NonNull
  public final ImageView modifyProfile;

  @NonNull
  public final TextView msgNum;

  @NonNull
  public final ConstraintLayout myLinearLayout;

  @NonNull
  public final TextView openVipDescribeTv;

  @NonNull
  public final TextView openVipTitleTv;

  @NonNull
  public final SimpleDraweeView portrait;

  @NonNull
  public final TextView praiseTv;

  @NonNull
  public final TextView saveRecordTv;

  @NonNull
  public final RelativeLayout setting;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final View vipView;

  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Views arrive already resolved rather than being looked up here. _bindingComponent, _root and
   * _localFieldCount are passed unchanged to the ViewDataBinding constructor before any field is
   * set.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView bannerSd, SimpleDraweeView bannerSd1, TextView browsingHistoryTv,
      View cardView, SimpleDraweeView downloadTzzAppSdv, RelativeLayout feedback,
      RelativeLayout givePraise, ImageView goBuyVip, ImageView iv1, ImageView iv2,
      LinearLayout linearLayout, View managerLine, RelativeLayout managerLogin,
      TextView messageReminderIv, TextView mineCollect, ImageView mineEnter, TextView mineFans,
      TextView mineFollow, TextView mineRelease, ImageView modifyProfile, TextView msgNum,
      ConstraintLayout myLinearLayout, TextView openVipDescribeTv, TextView openVipTitleTv,
      SimpleDraweeView portrait, TextView praiseTv, TextView saveRecordTv, RelativeLayout setting,
      TextView userNickname, View vipView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerSd = bannerSd;
    this.bannerSd1 = bannerSd1;
    this.browsingHistoryTv = browsingHistoryTv;
    this.cardView = cardView;
    this.downloadTzzAppSdv = downloadTzzAppSdv;
    this.feedback = feedback;
    this.givePraise = givePraise;
    this.goBuyVip = goBuyVip;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.linearLayout = linearLayout;
    this.managerLine = managerLine;
    this.managerLogin = managerLogin;
    this.messageReminderIv = messageReminderIv;
    this.mineCollect = mineCollect;
    this.mineEnter = mineEnter;
    this.mineFans = mineFans;
    this.mineFollow = mineFollow;
    this.mineRelease = mineRelease;
    this.modifyProfile = modifyProfile;
    this.msgNum = msgNum;
    this.myLinearLayout = myLinearLayout;
    this.openVipDescribeTv = openVipDescribeTv;
    this.openVipTitleTv = openVipTitleTv;
    this.portrait = portrait;
    this.praiseTv = praiseTv;
    this.saveRecordTv = saveRecordTv;
    this.setting = setting;
    this.userNickname = userNickname;
    this.vipView = vipView;
  }

  /**
   * Abstract here, so this class has no setter body; a concrete subclass has to supply it.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    // May be null, both before any value is stored and because setUserInfo accepts null.
    return mUserInfo;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, so callers of this overload need not
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return MineFragmentBinding, and
    // R.layout.mine_fragment is the only layout this class inflates.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, so callers of this overload need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind binds view against layout mine_fragment, and the cast narrows the
    // returned binding to this type.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }
}
