/*
 * Lets the signed-in user see and change links between the account and QQ, WeChat and Weibo, and
 * open phone replacement. setControl fills each row from the application's shared UserInfo.
 * Tapping an unlinked row runs Umeng authorization, then a profile lookup whose uid feeds a signed
 * bind request. Tapping a linked row asks for confirmation and sends a signed unbind request. Both
 * requests reuse one parameter map and one AccountViewModel, and their observers update the row
 * label and the shared UserInfo status when the response code is zero.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号绑定
 */
public class AccountBindActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.weibo)
    TextView weibo;
    /**
     * Same object as the application's userInfo, so status changes made here are seen app-wide; it
     * stays null if no user is signed in, and then platform taps do nothing.
     */
    private UserInfo userInfo;
    private Context context;
    private UMShareAPI mShareAPI;
    private CustomDialog.Builder builder;
    private CustomDialog loadingDialog;
    private CustomDialog unBindDialog;
    /**
     * Shared by bind and unbind requests; each setParams overload clears it first so keys from the
     * other request never carry over.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Lowercased platform name of the account being linked, set just before the bind request and
     * read by its observer to pick the row.
     */
    private String bindPlatform;
    private String unBindPlatform;
    private AccountViewModel model;
    /**
     * Each turns true only when the first response of its request arrives; after that, later
     * requests skip registering another observer.
     */
    private boolean bindFlag, cancelBindFlag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.account_bind_activity);
        context = AccountBindActivity.this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.account_bind));

        if (MyApplication.getInstance().userInfo != null) {
            userInfo = MyApplication.getInstance().userInfo;
        }
        if (userInfo != null) {
            // Only an 11-digit number is masked: "13812345678" keeps substring(0,3) "138" and
            // substring(7) "5678", giving "138****5678"; any other length leaves the label as laid
            // out.
            if (userInfo.getPhone() != null && userInfo.getPhone().length() == 11) {
                String mobile = userInfo.getPhone().substring(0, 3) + "****"
                        + userInfo.getPhone().substring(7);
                phone.setText(mobile);
            }
            // A status of 1 means linked; otherwise the layout's default label stays.
            if (1 == userInfo.getQqBindStatus()) {
                qq.setText(getString(R.string.had_bind));
            }
            if (1 == userInfo.getWeChatBindStatus()) {
                wechat.setText(getString(R.string.had_bind));
            }
            if (1 == userInfo.getSinaBindStatus()) {
                weibo.setText(getString(R.string.had_bind));
            }
        }
    }

    @OnClick({R.id.phone_layout, R.id.qq_layout, R.id.wechat_layout, R.id.weibo_layout, R.id.back_img})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.phone_layout:
                startActivity(new Intent(context, ReplacePhoneActivity.class));
                break;
            case R.id.qq_layout:
                if (userInfo != null) {
                    // Status 0 starts authorization to link, 1 asks to unlink, and any other value
                    // ignores the tap; the same pattern repeats for WeChat and Weibo.
                    if (0 == userInfo.getQqBindStatus()) {
                        thirdPartyLoginUmeng(SHARE_MEDIA.QQ);
                    } else if (1 == userInfo.getQqBindStatus()) {
                        // Stored before the dialog opens because the confirm button's request
                        // reads it later through setParams.
                        unBindPlatform = SHARE_MEDIA.QQ.toString().toLowerCase();
                        unBindDialog();
                    }
                }
                break;
            case R.id.wechat_layout:
                if (userInfo != null) {
                    if (0 == userInfo.getWeChatBindStatus()) {
                        thirdPartyLoginUmeng(SHARE_MEDIA.WEIXIN);
                    } else if (1 == userInfo.getWeChatBindStatus()) {
                        unBindPlatform = SHARE_MEDIA.WEIXIN.toString().toLowerCase();
                        unBindDialog();
                    }
                }
                break;
            case R.id.weibo_layout:
                if (userInfo != null) {
                    if (0 == userInfo.getSinaBindStatus()) {
                        thirdPartyLoginUmeng(SHARE_MEDIA.SINA);
                    } else if (1 == userInfo.getSinaBindStatus()) {
                        unBindPlatform = SHARE_MEDIA.SINA.toString().toLowerCase();
                        unBindDialog();
                    }
                }
                break;
        }
    }

    private void thirdPartyLoginUmeng(SHARE_MEDIA platform) {
        // Kept in a field because the auth callback and onActivityResult both use this instance.
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.doOauthVerify(AccountBindActivity.this, platform, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            // Success here only starts a second step: fetching the platform profile, whose
            // callback supplies the uid used for binding.
            mShareAPI.getPlatformInfo(AccountBindActivity.this, platform, umAuthInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), R.string.bind_failure, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), R.string.bind_cancel, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 获取第三方账号基础信息
     */
    private UMAuthListener umAuthInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            String uid = data.get("uid");
            // This value goes to the server as appType, and the bind observer compares it with
            // each platform's lowercased string.
            bindPlatform = platform.name().toLowerCase(); //weixin、qq、sina
            //第三方账号绑定
            thirdAccountBind(uid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel",
                    Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the platform app's result so the Umeng SDK can deliver its authorization
        // callbacks.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private void thirdAccountBind(String unionId) {
        // Dialog first, then parameters: setParams reads bindPlatform, which the profile callback
        // has just set.
        loadingDialog();
        setParams(unionId);
        if (null == model) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!bindFlag) {
            // The observer is tied to this activity's lifecycle, so it stops receiving once the
            // screen is destroyed.
            model.thirdAccountBind(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    bindFlag = true;
                    if ((null != loadingDialog) && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Code 0 is success: the row shows linked and the shared UserInfo gets status
                    // 1. Any other code shows the server's message and leaves state unchanged.
                    if (objectResponseObject.getCode() == 0) {
                        if (SHARE_MEDIA.QQ.toString().toLowerCase().equals(bindPlatform)) {
                            qq.setText(getString(R.string.had_bind));
                            userInfo.setQqBindStatus(1);
                        }
                        if (SHARE_MEDIA.WEIXIN.toString().toLowerCase().equals(bindPlatform)) {
                            wechat.setText(getString(R.string.had_bind));
                            userInfo.setWeChatBindStatus(1);
                        }
                        if (SHARE_MEDIA.SINA.toString().toLowerCase().equals(bindPlatform)) {
                            weibo.setText(getString(R.string.had_bind));
                            userInfo.setSinaBindStatus(1);
                        }
                    } else {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            //已注册观察者，只需再次发起请求
            model.thirdAccountBind(map);
        }
    }

    private void thirdAccountCancelBind() {
        loadingDialog();
        setParams();
        if (null == model) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!cancelBindFlag) {
            // Mirrors the bind flow but is keyed by unBindPlatform; a success resets the status to
            // 0 and shows the unlinked label.
            model.thirdAccountCancelBind(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelBindFlag = true;
                    if ((null != loadingDialog) && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (objectResponseObject.getCode() == 0) {
                        if (SHARE_MEDIA.QQ.toString().toLowerCase().equals(unBindPlatform)) {
                            qq.setText(getString(R.string.unbind));
                            userInfo.setQqBindStatus(0);
                        }
                        if (SHARE_MEDIA.WEIXIN.toString().toLowerCase().equals(unBindPlatform)) {
                            wechat.setText(getString(R.string.unbind));
                            userInfo.setWeChatBindStatus(0);
                        }
                        if (SHARE_MEDIA.SINA.toString().toLowerCase().equals(unBindPlatform)) {
                            weibo.setText(getString(R.string.unbind));
                            userInfo.setSinaBindStatus(0);
                        }
                    } else {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            //已注册观察者，只需再次发起请求
            model.thirdAccountCancelBind(map);
        }
    }

    private void loadingDialog() {
        // A new builder and dialog are made on each call, and the field then refers to the newest
        // one, which is the one the observers dismiss.
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.bind_loading));
        loadingDialog = builder.create();
        // Cancelable, so the user can close it with back while the request keeps running; the
        // observers dismiss it only if it is still showing.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }


    private void unBindDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(12);
        unBindDialog = builder.create();
        // The confirm button comes from the dialog's own layout and is looked up after create().
        TextView tvSure = (TextView) unBindDialog.findViewById(R.id.content_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求网络
                thirdAccountCancelBind();
                // The request starts before this dialog closes; its loading dialog is a separate
                // instance.
                unBindDialog.dismiss();
            }
        });
        // Not cancelable, so back or a touch outside won't close it.
        unBindDialog.setCancelable(false);
        unBindDialog.show();
    }

    private void setParams(String unionId) {
        map.clear();
        // Seconds since the epoch: 12345678 ms becomes 12345 by integer division.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("openId", unionId);
        map.put("appType", bindPlatform);
        // User fields are added only when someone is signed in; otherwise the request goes without
        // them.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed before "sign" is put, so it covers only the entries above.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same as the bind overload without openId, with appType taken from unBindPlatform.
     */
    private void setParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("appType", unBindPlatform);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
