/*
 * Settings screen: on creation it quietly checks for a newer app version and prefetches share
 * content, then sends taps on its rows to other screens, a manual update check, the share board or
 * logout. All requests go through one shared parameter map, which each builder clears and refills
 * and then signs. Results come back as LiveData from two view models. The fields checkFlag,
 * defaultFlag and shareFlag decide whether an observer is added, and whether a result only updates
 * the red dot or the cache, or shows a dialog, toast or share board.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.ShareInfo;
import com.example.wygxw.bean.Version;
import com.example.wygxw.event.LogoutEvent;
import com.example.wygxw.service.UpgradeService;
import com.example.wygxw.ui.common.ProtocolActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.CustomShareBoard;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.new_point)
    View newPoint;
    /**
     * Holds the activity itself, set in setContentView, and is used for intents, toasts and
     * dialogs.
     */
    private Context context;
    /**
     * Shared by every request; setParams and unBindPhoneSetParams both clear it first, so the
     * builder that ran last decides what the next request sends.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Shown only by a manual update check and dismissed by the version observer; still null during
     * the startup check.
     */
    private CustomDialog loadingDialog;
    private CustomDialog.Builder builder;
    private CommonViewModel model;
    /**是否已检测过更新*/
    private boolean checkFlag;
    /**是否默认检查版本更新*/
    private boolean defaultFlag = true;
    /**
     * Built from the first newer version found and reshown on later checks without refilling, so
     * it keeps that first version's name and tip.
     */
    private CustomDialog versionDialog;
    /**
     * Last share content received; stays null until a successful share response carries data.
     */
    private ShareInfo shareInfo;

    private AccountViewModel accountViewModel;

    /**
     * False until the first share response arrives; a response arriving while it is true opens the
     * share board instead of only caching.
     */
    private boolean shareFlag;
    private boolean logOutFlag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.setting_activity);
        context = this;
        // Bound after the layout is set, so the ids bound to fields and click handlers already
        // exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        // Both requests start with defaultFlag true and shareFlag false, so their first results
        // only toggle the red dot and cache shareInfo.
        title.setText(getString(R.string.setting));
        //检查更新
        checkVersion();
        //获取分享内容
        getShareInfo();
    }

    private void checkVersion() {
        setParams();
        // Created lazily and shared with getShareInfo, so both requests use the same
        // CommonViewModel.
        if (model == null) {
            model = ViewModelProviders.of(this).get(CommonViewModel.class);
        }
        // Until the first response sets checkFlag, each call attaches another observer; after that
        // the request is only re-sent and the observer already attached handles the result.
        if (!checkFlag) {
            model.checkVersion(map)
                    .observe(this, new Observer<ResponseObject<Version>>() {
                        @Override
                        public void onChanged(ResponseObject<Version> versionResponseObject) {
                            checkFlag = true;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (versionResponseObject.getCode() == 0) {
                                Version version = versionResponseObject.getData();
                                // A null version name is treated as no newer version available.
                                if (version.getVersionName() != null) {
                                    // Startup check finds version X: red dot shown. After a tap on
                                    // check update (defaultFlag false), the same result opens the
                                    // version dialog.
                                    if (defaultFlag) {
                                        newPoint.setVisibility(View.VISIBLE);
                                    } else {
                                        if (versionDialog != null) {
                                            versionDialog.show();
                                        } else {
                                            versionDialog(version);
                                        }
                                    }
                                } else {
                                    if (defaultFlag) {
                                        newPoint.setVisibility(View.GONE);
                                    } else {
                                        // Manual check with nothing newer: only a toast, the red
                                        // dot is left as it was.
                                        Toast.makeText(context, R.string.latest_version, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // A nonzero code shows the server message in both modes, including
                                // the silent startup check.
                                Toast.makeText(context, versionResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            model.checkVersion(map);
        }
    }

    private void getShareInfo() {
        setParams();
        if (model == null) {
            model = ViewModelProviders.of(this).get(CommonViewModel.class);
        }
        // Same pattern as checkFlag: observer added until the first response, then the request is
        // only re-sent.
        if (!shareFlag) {
            model.getShareInfo(map).observe(this, new Observer<ResponseObject<ShareInfo>>() {
                @Override
                public void onChanged(ResponseObject<ShareInfo> shareInfoResponseObject) {
                    if (shareInfoResponseObject.getCode() == 0) {
                        shareInfo = shareInfoResponseObject.getData();
                        // The startup response only caches shareInfo. A later response, requested
                        // by the recommend row, opens the board or reports missing content.
                        if (shareFlag) {
                            if (shareInfo == null) {
                                Toast.makeText(context, R.string.share_lose, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            DataInfo<ShareInfo> shareInfoDataInfo = new DataInfo<>();
                            shareInfoDataInfo.setShareInfo(shareInfo);
                            CustomShareBoard customShareBoard = new CustomShareBoard(context, shareInfoDataInfo, false, false);
                            customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                            customShareBoard.setAttributes(SettingActivity.this);
                        }
                        // Set after the branch so the first successful response caches silently.
                        shareFlag = true;
                    } else {
                        // A failed first response also sets the flag, so a retry from the
                        // recommend row re-sends through the existing observer, which then opens
                        // the board.
                        shareFlag = true;
                        Toast.makeText(context, shareInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            model.getShareInfo(map);
        }
    }

    /**
     * One handler for eleven rows; SettingActivity_ViewBinding attaches a listener to each of
     * these ids that forwards here.
     */
    @OnClick({R.id.about, R.id.back_img, R.id.check_update, R.id.log_off, R.id.logout, R.id.modify_password,
            R.id.privacy_policy_layout, R.id.protocol_layout, R.id.push_set, R.id.recommend_to_friend, R.id.account_bind})
    void onClick(View view) {
       switch (view.getId()) {
           //关于
           case R.id.about:
               startActivity(new Intent(context, AboutActivity.class));
               break;
           //返回
           case R.id.back_img:
               finish();
               break;
           //检查版本更新
           case R.id.check_update:
               loadingDialog();
               // Never set back to true, so this and every later version result show a dialog or
               // toast instead of the red dot.
               defaultFlag = false;
               checkVersion();
               break;
           //退出登录
           case R.id.logout:
               //清空登录信息
               unBindPhone();
               // unBindPhone runs first because unBindPhoneSetParams reads token, user name and id
               // from this user info; reversed, the unbind request would carry only the common
               // keys.
               MyApplication.getInstance().setUserInfo(null);
               // Persisted login values are overwritten with false and empty strings.
               SharedPreferencesUtil.setParam("autoLogin", false);
               SharedPreferencesUtil.setParam("userToken", "");
               SharedPreferencesUtil.setParam("userName", "");
               SharedPreferencesUtil.setParam("userId", "");
               //发送退出登录事件
               EventBus.getDefault().post(new LogoutEvent());
               finish();
               break;
           //注销账号
           case R.id.log_off:
               startActivity(new Intent(context, LogOffTipActivity.class));
               break;
           case R.id.modify_password:
               startActivity(new Intent(context, ModifyPasswordActivity.class));
               break;
           case R.id.account_bind:
               startActivity(new Intent(context, AccountBindActivity.class));
               break;
           //隐私政策
           case R.id.privacy_policy_layout:
               Intent privacy = new Intent(context, ProtocolActivity.class);
               privacy.putExtra("title", getString(R.string.privacy_policy));
               privacy.putExtra("url", "https://www.app.example/about/memberPrivacyAgreement.html");
               startActivity(privacy);
               break;
           //协议
           case R.id.protocol_layout:
               Intent protocol = new Intent(context, ProtocolActivity.class);
               protocol.putExtra("title", getString(R.string.protocol));
               protocol.putExtra("url", "https://www.app.example/about/memberAgreement.html");
               startActivity(protocol);
               break;
           //推送设置
           case R.id.push_set:
               startActivity(new Intent(context, PushMessageSetActivity.class));
               break;
           //推荐给好友
           case R.id.recommend_to_friend:
               // Nothing cached: request it and return; the share observer opens the board once
               // data arrives.
               if (shareInfo == null) {
                   getShareInfo();
                   return;
               }
               if (shareInfo == null) {
                   Toast.makeText(context, R.string.share_lose, Toast.LENGTH_SHORT).show();
                   return;
               }
               // Builds the same board the share observer shows, with the content wrapped in a
               // DataInfo.
               DataInfo<ShareInfo> shareInfoDataInfo = new DataInfo<>();
               shareInfoDataInfo.setShareInfo(shareInfo);
               CustomShareBoard customShareBoard = new CustomShareBoard(context, shareInfoDataInfo, false, false);
               customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
               customShareBoard.setAttributes(SettingActivity.this);
               break;
       }
    }

    /**
     * 等待加载
     */
    private void loadingDialog() {
        // A new builder and dialog on every tap; cancelable so the user can close it while the
        // check runs.
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.verify_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * 版本更新对话框
     * @param version
     */
    private void versionDialog(final Version version) {
        builder = new CustomDialog.Builder(context);
        builder.setType(11);
        builder.setContent(getString(R.string.version_loading));
        versionDialog = builder.create();
        TextView name = versionDialog.findViewById(R.id.version_name);
        // Name and tip come from the version passed in on the first build only.
        name.setText(version.getVersionName());
        TextView content = versionDialog.findViewById(R.id.content);
        content.setText(version.getVersionTip());
        TextView cancel = versionDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
            }
        });
        TextView ok = versionDialog.findViewById(R.id.upgrade);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upgrade button hands the apk url to UpgradeService and closes the dialog.
                Intent intent = new Intent(context, UpgradeService.class);
                intent.putExtra("url", version.getApkUrl());
                startService(intent);
                versionDialog.dismiss();
            }
        });
        versionDialog.setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        Window win = versionDialog.getWindow();
        win.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width is 70 percent of the screen width, truncated: 1080 px gives 756.
        lp.width = (int) (dm.widthPixels * 0.7);
        versionDialog.show();
    }

    /**
     * 退出登录时解绑推送
     */
    private void unBindPhone() {
        unBindPhoneSetParams();
        if (accountViewModel == null) {
            accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        // The result only produces a toast; logout carries on without waiting for it.
        accountViewModel.unBindPhonePush(map).observe(this, new Observer<ResponseObject<Object>>() {
            @Override
            public void onChanged(ResponseObject<Object> objectResponseObject) {
                Toast.makeText(context, objectResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setParams() {
        map.clear();
        // Timestamp in whole seconds; integer division truncates, so 1,234,999 ms gives 1,234.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The sign is computed over the three entries already put and added last, so it never
        // covers itself.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void unBindPhoneSetParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        // With no logged-in user only the common keys are signed and sent.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

}
