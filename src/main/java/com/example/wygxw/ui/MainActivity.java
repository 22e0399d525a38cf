/*
 * Hosts the home screen: a four-page pager that only the bottom navigation bar can move, where
 * every tab except the first, and the release button, send a user without a session to the login
 * screen. It also takes bus events from other screens (release results, logout, a request to
 * register for push) and shows the matching dialog or popup. Text releases are rendered into a
 * popup that can be saved or shared as an image. Push registration runs on a worker thread that
 * picks a push client by device brand, then moves to the main thread to send the signed bind
 * request. The shared map field holds the parameters of whichever request was built last.
 */
package com.example.wygxw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.jpush.android.api.JPushInterface;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragmentActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.bean.Version;
import com.example.wygxw.databinding.MainActivityBinding;
import com.example.wygxw.event.GetRegToServiceEvent;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.event.LogoutEvent;
import com.example.wygxw.event.ReleaseEvent;
import com.example.wygxw.event.VisibilityPortraitMatching;
import com.example.wygxw.service.UpgradeService;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.HomeViewPagerAdapter;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.release.ReleaseClassifyActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.ImageUtils;
import com.example.wygxw.utils.NotificationsUtils;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.StatusBarUtil;
import com.example.wygxw.utils.SystemUtil;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.heytap.mcssdk.PushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//集成友盟sdk，app内分享到平台
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "MainActivity";
    private Context context;
    /**
     * Time of the last back press that showed the exit hint. It is 0 until the first press, so the
     * first press always shows the hint.
     */
    private long exitTime;
    MainActivityBinding binding;
    BadgeDrawable badgeDrawable;
    private AccountViewModel model;
    private CommonViewModel commonViewModel;
    /**
     * Set once the version observer has received a response. After that, checkVersion issues the
     * request without attaching another observer.
     */
    private boolean checkFlag;

    /**
     * Request parameters shared by checkVersion and setBindPhoneParams. Each one clears and
     * refills the map before signing, so the map only holds the most recently built request.
     */
    private final Map<String, Object> map = new HashMap<>();
    /**
     * Written on the push worker thread in getRegToken. deviceType uses the codes listed in
     * setBindPhoneParams and stays 0 until a brand branch has read a token without throwing.
     */
    String pushToken;
    int deviceType;
    /**
     * Set when a GetRegToServiceEvent starts a registration and cleared on logout, so repeated
     * events register at most once per session.
     */
    boolean isBind;
    private CustomDialog tipDialog;
    private CustomDialog versionDialog;
    private CustomDialog.Builder builder;

    @Override
    protected void setContentView() {
        context = this;
        StatusBarUtil.setStatusColor(this, true, true, R.color.white);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setControl() {
        initView();
        checkNotification();
        //未登录且尚未保存推送token时注册推送
        if (MyApplication.getInstance().userInfo == null && Objects.equals(SharedPreferencesUtil.getParam("push_token", "push_token"), "push_token")) {
            getRegToken();
        }
    }

    private void initView() {
        binding.vp2.setAdapter(new HomeViewPagerAdapter(this));
        // Swiping is off, so pages change only through the navigation listener below, which
        // enforces the login checks.
        binding.vp2.setUserInputEnabled(false);
        // A limit of 3 on each side of the current page keeps indexes 0 to 3, which the tabs use,
        // alive once they are created.
        binding.vp2.setOffscreenPageLimit(3);
        // A null tint list makes the bar draw each icon's own colors instead of tinting them.
        binding.navView.setItemIconTintList(null);
        // The badge on the mine tab starts hidden. Only its color and visibility are set here.
        badgeDrawable = binding.navView.getOrCreateBadge(R.id.navigation_mine);
        //消息气泡背景颜色
        badgeDrawable.setBackgroundColor(getResources().getColor(R.color.red));
        badgeDrawable.setVisible(false);
        binding.navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Returning true makes the bar select the tapped item. Returning false keeps the
                // previous item highlighted, which is what happens when a login screen is opened
                // instead of switching pages.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        if (binding.vp2.getCurrentItem() != 0) {
                            binding.vp2.setCurrentItem(0, false);
                            return true;
                        } else {
                            // Tapping home while it is already showing doesn't switch pages. It
                            // posts the two events so that subscribers can scroll to the top and
                            // refresh their visibility.
                            EventBus.getDefault().post(new GoToTop());
                            EventBus.getDefault().post(new VisibilityPortraitMatching());
                        }
                        break;
                    case R.id.navigation_follow:
                        if (MyApplication.getInstance().userInfo != null) {
                            binding.vp2.setCurrentItem(1, false);
                            return true;
                        } else {
                            // All three protected tabs open the login screen with the same
                            // "FollowTab" action.
                            Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                            intent.setAction("FollowTab");
                            startActivity(intent);
                        }
                        break;
                    case R.id.navigation_message:
                        if (MyApplication.getInstance().userInfo != null) {
                            binding.vp2.setCurrentItem(2, false);
                            return true;
                        } else {
                            Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                            intent.setAction("FollowTab");
                            startActivity(intent);
                        }
                        break;
                    case R.id.navigation_mine:
                        if (MyApplication.getInstance().userInfo != null) {
                            binding.vp2.setCurrentItem(3, false);
                            return true;
                        } else {
                            Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                            intent.setAction("FollowTab");
                            startActivity(intent);
                        }
                        break;
                }
                return false;
            }
        });
        binding.releaseIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Releasing needs a session. Without one, the login screen opens with the "ReleaseTab"
        // action instead of the release screen.
        if (v == binding.releaseIv) {
            if (MyApplication.getInstance().userInfo == null) {
                Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                intent.setAction("ReleaseTab");
                startActivity(intent);
            } else {
                startActivity(new Intent(context, ReleaseClassifyActivity.class));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void releaseEvent(ReleaseEvent event) {
        // Status 0 shows the no-permission dialog and status 1 shows a popup chosen by content
        // type. Any other status does nothing.
        if (event.getStatus() == 0) {
            tipDialog();
        } else if (event.getStatus() == 1) {
            //图片
            if (event.isImageType()) {
                //重复选择
                releaseImgPop(event.isRepeat()).showAtLocation(binding.releaseIv, Gravity.CENTER, 0, 0);
            } else if (!event.isImageType()) {
                // The popup is built with the event's bitmap and both text lines, then centered
                // over the release button.
                PopupWindow popupWindow = autoGraphPop(event.getBitmap(), event.getContent(), event.getContentTwo());
                popupWindow.showAtLocation(binding.releaseIv, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRegToService(GetRegToServiceEvent event) {
        if (!isBind) {
            isBind = true;
            getRegToken();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        isBind = false;
        // After logout the pager goes back to the first page. The menu item is checked separately
        // because setCurrentItem doesn't update the navigation bar.
        binding.vp2.setCurrentItem(0);
        binding.navView.getMenu().getItem(0).setChecked(true);
    }


    //无权发布提示
    private void tipDialog() {
        // A fresh builder and dialog are created on every call, and both overwrite the shared
        // builder and tipDialog fields.
        builder = new CustomDialog.Builder(context);
        builder.setType(10);
        tipDialog = builder.create();
        TextView textView = tipDialog.findViewById(R.id.content_sure);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.setCancelable(true);
        tipDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that share callbacks reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查是否有通知权限
     */
    private void checkNotification() {
        boolean noticenable = NotificationsUtils.isNotificationEnabled(this);
        Log.i("wygxw", "=======notice======" + noticenable);
        if (!noticenable) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The flag is written the first time the permission is found off. The dialog is
            // therefore shown only on that first occurrence; later launches build it without
            // showing it.
            boolean noticeSwitch = (boolean) SharedPreferencesUtil.getParam("noticeSwitch", false);
            if (!noticeSwitch) {
                //开关
                SharedPreferencesUtil.setParam("noticeSwitch", true);
                dialog.show();
            }

            View view = View.inflate(this, R.layout.dialog_confirm, null);
            dialog.setContentView(view);
            TextView contentInfo = view.findViewById(R.id.content_info);
            //消息内容
            contentInfo.setText(getString(R.string.off_notification));
            TextView contentCon = view.findViewById(R.id.content_confirm);
            //确定
            contentCon.setText(getString(R.string.sure));
            contentCon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Opens this app's system details page, where the user can turn notifications
                    // back on. NEW_TASK is added because the intent is built outside the dialog's
                    // flow.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            TextView contCancel = view.findViewById(R.id.content_cancel);
            contCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

        }
    }

    private void checkVersion() {
        map.clear();
        // The timestamp is in seconds. For example, 1700000000123 ms becomes 1700000000.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The signature is computed before "sign" is added, so the sign value isn't part of its
        // own input.
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
        if (commonViewModel == null) {
            commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        }
        // The first call attaches an observer to the returned data. Later calls only send the
        // request again.
        if (!checkFlag) {
            commonViewModel.checkVersion(map).observe(this, new Observer<ResponseObject<Version>>() {
                @Override
                public void onChanged(ResponseObject<Version> versionResponseObject) {
                    checkFlag = true;
                    if (versionResponseObject.getCode() == 0) {
                        Version version = versionResponseObject.getData();
                        Log.i(TAG, "onChanged: " + MyApplication.versionName + "|" + version.getVersionName());
                        // A response missing either the version name or the APK URL is ignored,
                        // and so is one whose version equals the installed one.
                        if (version.getVersionName() == null || version.getApkUrl() == null)
                            return;
                        if (TextUtils.equals(version.getVersionName(), MyApplication.versionName))
                            return;
                        // A dialog already built for an earlier response is shown again as it is.
                        // Its text is not updated with the new version.
                        if (versionDialog != null) {
                            versionDialog.show();
                        } else {
                            versionDialog(version);
                        }
                    } else {
                        Toast.makeText(context, versionResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            commonViewModel.checkVersion(map);
        }
    }

    /**
     * 版本升级
     * 判断商店进入，
     */
    private void versionDialog(Version version) {
        builder = new CustomDialog.Builder(context);
        builder.setType(11);
        builder.setCancelable(true);
        builder.setContent(getString(R.string.version_loading));
        versionDialog = builder.create();
        TextView textView = versionDialog.findViewById(R.id.version_name);
        textView.setText(version.getVersionName());
        TextView newFeatures = versionDialog.findViewById(R.id.content);
        newFeatures.setText(version.getVersionTip());
        TextView cancel = versionDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                versionDialog.dismiss();
            }
        });
        TextView upgrade = versionDialog.findViewById(R.id.upgrade);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // First tries an app-store page for this package. If starting it throws, for
                    // example because no app handles market URIs, the catch block downloads the
                    // APK through UpgradeService instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "launchAppShop" + e);
                    Intent intent = new Intent(context, UpgradeService.class);
                    intent.putExtra("url", version.getApkUrl());
                    startService(intent);
                    // The dialog is only dismissed on the fallback path. After the store opens,
                    // the dialog stays until the user cancels it.
                    versionDialog.dismiss();
                }

            }
        });
        versionDialog.setCancelable(true);
        DisplayMetrics dismetrics = new DisplayMetrics();
        Window window = versionDialog.getWindow();
        window.getWindowManager().getDefaultDisplay().getMetrics(dismetrics);
        int windowWidth = dismetrics.widthPixels;
        //设置dialog的宽为屏幕的0.7
        window.getAttributes().width = (int) (windowWidth * 0.7);
        versionDialog.show();
    }

    /**
     * 异步方式获取Token，注意部分接口不能在主线程直接调用
     */
    private void getRegToken() {
        // The token reads run off the main thread. The result is passed back to the main thread
        // through bindPhone.
        new Thread() {
            @Override
            public void run() {
                //OPPO推送
                if (SystemUtil.getDeviceBrand().contains("OPPO") && PushManager.isSupportPush(getApplicationContext())
                        && MyApplication.getInstance().mark.isOppoPushOk()) {
                    try {
                        pushToken = MyApplication.getInstance().mark.getOppoRegId();
                        deviceType = 3;
                    } catch (Exception e) {
                        Log.e(TAG, "get token failed," + e);
                    }
                    //vivo推送
                } else if (SystemUtil.getDeviceBrand().contains("vivo") && PushClient.getInstance(getApplicationContext()).isSupport() && MyApplication.getInstance().mark.isVivoPushOk()) {
                    try {
                        pushToken = PushClient.getInstance(context).getRegId();
                        deviceType = 2;
                    } catch (Exception e) {
                        Log.e(TAG, "get token failed," + e);
                    }
                    //小米推送
                } else if (SystemUtil.getDeviceBrand().contains("xiaomi") || SystemUtil.getDeviceBrand().contains("Xiaomi")) {
                    try {
                        pushToken = MiPushClient.getRegId(context);
                        deviceType = 4;
                    } catch (Exception e) {
                        Log.e(TAG, "get token failed," + e);
                    }
                    //华为推送
                } else if (SystemUtil.getDeviceBrand().contains("HUAWEI") || SystemUtil.getDeviceBrand().contains("Huawei")) {
                    try {
                        pushToken = HmsInstanceId.getInstance(context).getToken("YOUR_HMS_APP_ID", "HCM");
                        deviceType = 5;
                    } catch (Exception e) {
                        Log.e(TAG, "get token failed, " + e);
                    }
                    //极光推送
                } else {
                    try {
                        pushToken = JPushInterface.getRegistrationID(context);
                        deviceType = 1;
                    } catch (Exception e) {
                        Log.e(TAG, "get token failed, " + e);
                    }
                }

                // Nothing is sent when no token was obtained, or when every branch threw before
                // setting deviceType.
                if (!TextUtils.isEmpty(pushToken) && deviceType != 0)
                    bindPhone(pushToken, deviceType);

            }
        }.start();
    }

    private void bindPhone(final String pushToken, final int deviceType) {
        // Posting to the main looper is needed because ViewModelProvider and LiveData.observe must
        // run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(pushToken)) {
                    setBindPhoneParams(pushToken, deviceType);
                    if (model == null) {
                        model = new ViewModelProvider(MainActivity.this).get(AccountViewModel.class);
                    }
                    model.bindPhone(map).observe(MainActivity.this, new Observer<ResponseObject<Object>>() {
                        @Override
                        public void onChanged(ResponseObject<Object> objectResponseObject) {
                            if (objectResponseObject.getCode() == 0) {
                                // Storing the token marks the device as bound, so setControl skips
                                // registration on later launches.
                                SharedPreferencesUtil.setParam("push_token", pushToken);
                            }
                        }
                    });
                }
            }
        });
    }

    private void setBindPhoneParams(String deviceToken, int type) {
        map.clear();
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        UserInfo userInfo = MyApplication.getInstance().userInfo;
        // User fields are added only when a session exists. A bind made before login sends only
        // the app, device and signature fields.
        if (userInfo != null) {
            map.put("userId", userInfo.getUserId());
            map.put("userName", userInfo.getUserName());
            map.put("rnd", userInfo.getToken());
        }
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("deviceId", deviceToken);
        //1=jpush,2=vipush,3=oppopush,4=mipush,5=huaweipush
        map.put("deviceType", type);
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
    }

    //发布文字用
    private PopupWindow autoGraphPop(Bitmap bitmap, String content, String autograph) {
        PopupWindow popupWindow = new PopupWindow(this);
        View view = View.inflate(this, R.layout.autograph_popwindows_layout, null);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        Drawable deep = ResourcesCompat.getDrawable(getResources(), R.drawable.lovers_ad_pop_bg, null);
        popupWindow.setBackgroundDrawable(deep);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        ConstraintLayout constraintLayout = view.findViewById(R.id.constraint_layout);
        SimpleDraweeView imageView = view.findViewById(R.id.img_sdv);
        TextView contentTv = view.findViewById(R.id.content);
        TextView autoTv = view.findViewById(R.id.content_two);
        View lineView = view.findViewById(R.id.line_view);
        boolean isHaveImg = false;
        // With no second line, only the main text is shown and the second TextView is removed from
        // the layout.
        if (autograph == null) {
            contentTv.setText(content);
            autoTv.setVisibility(View.GONE);
        } else {
            contentTv.setText(content);
            autoTv.setText(autograph);
            autoTv.setVisibility(View.VISIBLE);
        }
        if (bitmap != null) {
            //保存图片到SD卡
            String pathName = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            lineView.setVisibility(View.GONE);
            if (pathName != null) {
                Uri uri = Uri.parse(pathName);
                imageView.setImageURI(uri);
            }
            contentTv.setTextColor(getResources().getColor(R.color.white));
            autoTv.setTextColor(getResources().getColor(R.color.white));
            isHaveImg = true;
        } else {
            // Without an image, the divider is shown, the background is white and the text is
            // dark, so the captured picture stays readable.
            lineView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.color.white);
            contentTv.setTextColor(getResources().getColor(R.color.black_33));
            autoTv.setTextColor(getResources().getColor(R.color.black_33));
        }
        // The drawing cache of the card is used as the picture for both saving and sharing. It is
        // read again on each click, so it reflects the layout at that moment.
        constraintLayout.setDrawingCacheEnabled(true);
        constraintLayout.buildDrawingCache();
        // A final copy is needed because the anonymous click listeners below can only capture
        // effectively final locals.
        boolean finalIsHaveImg = isHaveImg;
        view.findViewById(R.id.save_gallery_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A watermark with the app name and the user's name is added before saving, which
                // reads userInfo at the time of the click.
                Bitmap bitmapf = ImageUtils.AddTimeWatermark(constraintLayout.getDrawingCache(), "我要头像 APP    @" + MyApplication.getInstance().userInfo.getUserName(), context, finalIsHaveImg);
                ImageUtils.saveScreenShot(bitmapf, context);
            }
        });
        //微信好友,分享
        view.findViewById(R.id.share_vx_friend_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmapf = constraintLayout.getDrawingCache();
                bitmapf = ImageUtils.AddTimeWatermark(bitmapf, "我要头像 APP    @" + MyApplication.getInstance().userInfo.getUserName(), context, finalIsHaveImg);
                shareMina(bitmapf, SHARE_MEDIA.WEIXIN);
            }
        });
        //微信朋友圈,分享
        view.findViewById(R.id.share_vx_circle_of_friends_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmapf = constraintLayout.getDrawingCache();
                bitmapf = ImageUtils.AddTimeWatermark(bitmapf, "我要头像 APP    @" + MyApplication.getInstance().userInfo.getUserName(), context, finalIsHaveImg);
                shareMina(bitmapf, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        //关闭
        view.findViewById(R.id.shut_down_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        return popupWindow;
    }
    /**
     * Reports the outcome of each share with a toast. Nothing is shown when a share starts.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context, R.string.share_success_toast, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, R.string.share_failure_toast, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, R.string.share_cancel_toast, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 拼接分享内容做友盟分享
     */
    private void shareMina(Bitmap image, SHARE_MEDIA share_media) {
        // A null image, for example when the drawing cache couldn't be built, shows a failure
        // toast instead of starting a share.
        if (image != null) {
            UMImage bitmap = new UMImage(this, image);
            // SCALE compression makes the SDK shrink the image by scaling instead of by
            // re-encoding quality.
            bitmap.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(MainActivity.this)
                    .setPlatform(share_media)//传入平台
                    .withText("我要头像")//分享内容
                    .withMedia(bitmap)
                    .setListenerList(umShareListener)
                    .share();
        } else {
            ToastUtils.gravityToast(context,"分享失败");
        }
    }

    //发布图片用
    private PopupWindow releaseImgPop(boolean repeat) {
        PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(context, R.layout.release_img_pop_layout, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        Drawable deep = ResourcesCompat.getDrawable(getResources(), R.drawable.lovers_ad_pop_bg, null);
        popupWindow.setBackgroundDrawable(deep);
        TextView tv2View = view.findViewById(R.id.tv2);
        TextView noTipView = view.findViewById(R.id.tv4);
        View goBuyVipView = view.findViewById(R.id.go_buy_vip);
        Group group = view.findViewById(R.id.vip_group);
        // The VIP upsell group is visible only for a logged-in user whose isVip is 0. Logged-out
        // users and VIPs don't see it.
        if (MyApplication.getInstance().userInfo != null) {
            if (MyApplication.getInstance().userInfo.getIsVip()==0) {
                group.setVisibility(View.VISIBLE);
            } else {
                group.setVisibility(View.GONE);
            }
        }else {
            group.setVisibility(View.GONE);
        }
        // The repeat notice is shown only when the event marks the image as chosen again.
        if (repeat) {
            tv2View.setVisibility(View.VISIBLE);
        } else {
            tv2View.setVisibility(View.GONE);
        }
        //关闭弹窗
        noTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //开通VIP
        goBuyVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the VIP screen with source "4" and closes the popup, so returning from the
                // VIP screen doesn't show it again.
                Intent intent = VipActivity.newIntent(context, "4");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms leave the app. For example, a first press at t=10000
        // (exitTime 0) shows the hint and stores 10000. A second press at 11500 gives 1500 ≤ 2000,
        // so the activity finishes; a press at 12500 gives 2500, so the hint is shown again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.gravityToast(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in setContentView so that the bus no longer delivers events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
