/*
 * Signs a user in with a phone number and SMS verification code, or through QQ or WeChat
 * authorization via UMShareAPI. Clicks go through onClick to takeCode, codeLogin or
 * thirdPartyLoginUmeng; code login and both third-party buttons first require the agreement
 * checkbox to be selected. The third-party path runs in three stages: authorization, then a
 * profile fetch, then thirdLogin. Every request is built in the single shared map field, which a
 * setParams or setThirdParams call clears and re-signs just before the AccountViewModel call that
 * sends it. On success the user is stored in MyApplication and SharedPreferences, EventBus events
 * are posted, and the screen finishes.
 */
package com.example.wygxw.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.databinding.CodeLoginActivityBinding;
import com.example.wygxw.event.GetRegToServiceEvent;
import com.example.wygxw.event.UpdateViewEvent;
import com.example.wygxw.ui.common.ProtocolActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.TimerUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CodeLoginActivity extends BaseActivity implements View.OnClickListener {
    CodeLoginActivityBinding binding;
    private Context context;
    /**
     * Request parameters shared by all three request builders; the map holds only the most
     * recently built request, so a builder call must come directly before the ViewModel call that
     * reads it.
     */
    private final Map<String, Object> map = new HashMap<>();
    private AccountViewModel model;
    /**
     * Each flag becomes true when its request's first response arrives; after that, the matching
     * method re-sends the request without attaching a new observer to what the ViewModel returns.
     */
    private boolean takeCodeFlag = false;
    private boolean codeLoginFlag = false;
    private boolean clickThirdFlag = false;
    private CustomDialog loadingDialog;
    Handler handler;
    PopupWindow popupWindow;
    private UserInfo userInfo;
    private UMShareAPI mShareAPI;
    /**
     * Third-party profile values kept from the profile callback until the thirdLogin response,
     * where they are saved or passed to the phone-binding screen; they are fields because the
     * observer that reads them is created only once.
     */
    private String mThirdName;
    private String mThirdUrl;
    private String mThirdPlatform;
    private String mThirdUid;

    @Override
    protected void setContentView() {
        binding = CodeLoginActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
    }

    @Override
    protected void setControl() {
        initView();
    }

    private void initView() {
        binding.qqLoginIv.setOnClickListener(this);
        binding.wxLoginIv.setOnClickListener(this);

        binding.codeLoginTitle.backImg.setOnClickListener(this);
        binding.statementTvOne.setOnClickListener(this);
        binding.statementTvTwo.setOnClickListener(this);
        binding.checkTv.setOnClickListener(this);
        // Unselected means the agreement is not accepted; until it is selected, code login and
        // both third-party buttons only show the reminder popup.
        binding.checkTv.setSelected(false);
        checkStatue();

        binding.codeLoginTitle.title.setText(getResources().getText(R.string.code_login));
        binding.sendCodeTv.setText(getResources().getText(R.string.get_code));
        binding.codeLoginBtnTv.setOnClickListener(this);
        binding.sendCodeTv.setOnClickListener(this);
        binding.passwordLoginTv.setOnClickListener(this);

        // The popup is built once here so that each popShow call reuses the same window.
        initPopupWindow();
    }

    private void checkStatue() {
        binding.checkTv.setCompoundDrawablePadding(5);
        Drawable drawable;
        if (binding.checkTv.isSelected()) {
            drawable = getResources().getDrawable(R.drawable.check_icon);
        } else {
            drawable = getResources().getDrawable(R.drawable.uncheck_icon);
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.checkTv.setCompoundDrawables(drawable, null, null, null);
    }

    private void loadingDialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.login_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The QQ and WeChat branches apply the same agreement check before starting authorization.
        if (v == binding.qqLoginIv) {
            if(!binding.checkTv.isSelected()){
                popShow();
            } else {
                thirdPartyLoginUmeng(SHARE_MEDIA.QQ);
            }
        } else if (v == binding.codeLoginBtnTv) {
            codeLogin();
        } else if (v == binding.sendCodeTv) {
            takeCode();
        } else if (v == binding.passwordLoginTv) {//跳转密码登陆界面
            startActivity(new Intent(this, PasswordLoginActivity.class));
            // Finishing here means Back from the password screen does not return to this one.
            finish();
        } else if (v == binding.checkTv) {
            // Toggle the agreement state, then redraw the check icon to match it.
            v.setSelected(!v.isSelected());
            checkStatue();
        } else if (v == binding.wxLoginIv){
            if(!binding.checkTv.isSelected()){
                popShow();
            } else {
                thirdPartyLoginUmeng(SHARE_MEDIA.WEIXIN);
            }
        } else if (v == binding.codeLoginTitle.backImg){
            finish();
        } else if (v == binding.statementTvOne){
            Intent intent = new Intent(context, ProtocolActivity.class);
            intent.putExtra("title", getString(R.string.protocol));
            intent.putExtra("url", "https://www.app.example/about/memberAgreement.html");
            startActivity(intent);
        } else if (v == binding.statementTvTwo){
            Intent intent = new Intent(context, ProtocolActivity.class);
            intent.putExtra("title", getString(R.string.privacy_policy));
            intent.putExtra("url", "https://www.app.example/about/memberPrivacyAgreement.html");
            startActivity(intent);
        }
    }

    private void initPopupWindow(){
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.read_pop_layout, null);
        // Fixed size in pixels: 380 wide and 92 high.
        popupWindow = new PopupWindow(view, 380, 92);
    }

    private void popShow(){
        // Returning while the popup is showing avoids scheduling a second dismissal for the same
        // popup.
        if(popupWindow != null && popupWindow.isShowing()){
            return;
        }
        // The negative offsets shift the popup 45 px left and 110 px up from its default position
        // below checkTv.
        popupWindow.showAsDropDown(binding.checkTv, -45, -110, Gravity.TOP | Gravity.START);
        // A new Handler is created on each show; runnable closes the popup 2000 ms later if it is
        // still open.
        handler = new Handler();
        handler.postDelayed(runnable,2000);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    };

    private void takeCode() {
        if (TextUtils.isEmpty(binding.codeLoginPhoneNumbelEt.getText().toString())) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (binding.codeLoginPhoneNumbelEt.getText().length() < 11) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // Rebuild the shared map with this phone number before the request reads it.
            setParams(binding.codeLoginPhoneNumbelEt.getText().toString());
            if (model == null){
                model = new ViewModelProvider(this).get(AccountViewModel.class);
            }
            if (!takeCodeFlag){
                model.takeCode(map).observe(this, new Observer<ResponseObject<Object>>() {
                    @Override
                    public void onChanged(ResponseObject<Object> objectResponseObject) {
                        takeCodeFlag =true;
                        // Code 0 means success, and only then is TimerUtils started on sendCodeTv;
                        // a failed send leaves the button unchanged and shows the server message.
                        if (objectResponseObject.getCode() == 0) {
                            Toast.makeText(context, "成功发送验证码", Toast.LENGTH_SHORT).show();
                            TimerUtils timerUtils = new TimerUtils();
                            timerUtils.timer(context, binding.sendCodeTv);
                        } else {
                            Toast.makeText(context, objectResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                model.takeCode(map);
            }
        }
    }

    private void codeLogin() {
        // Unlike takeCode, this requires the accepted agreement; without it, only the reminder
        // popup is shown.
        if (!binding.checkTv.isSelected()) {
            popShow();
            return;
        }
        // Both the code and the phone number must be non-empty; otherwise only a toast is shown
        // and no request is sent.
        if (TextUtils.isEmpty(binding.codeLoginVerCodeEt.getText()) || TextUtils.isEmpty(binding.codeLoginPhoneNumbelEt.getText())) {
            Toast.makeText(context, "账号或者密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The verification code goes first and the phone second, matching the parameter order
            // of setParams(vCode, phone).
            setParams(binding.codeLoginVerCodeEt.getText().toString(), binding.codeLoginPhoneNumbelEt.getText().toString());
            if (model == null){
                model = new ViewModelProvider(this).get(AccountViewModel.class);
            }
            if (!codeLoginFlag){
                model.codeLogin(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                    @Override
                    public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                        codeLoginFlag = true;
                        // The user is stored in memory, and its id, name and token in
                        // SharedPreferences, before the events are posted, so a listener that
                        // reads them at that point gets the new login.
                        if (userInfoResponseObject.getCode() == 0){
                            userInfo = userInfoResponseObject.getData();
                            MyApplication.getInstance().setUserInfo(userInfo);
                            // Concatenating with an empty string stores the numeric id as a
                            // string.
                            SharedPreferencesUtil.setParam("userId", ""+userInfo.getUserId());
                            SharedPreferencesUtil.setParam("userName", userInfo.getUserName());
                            SharedPreferencesUtil.setParam("userToken", userInfo.getToken());
                            EventBus.getDefault().post(new GetRegToServiceEvent());
                            SharedPreferencesUtil.setParam("autoLogin", true);
                            EventBus.getDefault().post(new UpdateViewEvent());
                            ToastUtils.gravityToast(context, "登陆成功");
                            finish();
                        } else{
                            ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                        }
                    }
                });
            } else {
                model.codeLogin(map);
            }
        }
    }

    private void thirdPartyLoginUmeng(SHARE_MEDIA share_media) {
        // The API instance is kept in a field because onActivityResult must hand it the
        // authorization result.
        mShareAPI = UMShareAPI.get(this);
        //SHARE_MEDIA.WEIXIN 微信;SHARE_MEDIA.QQ QQ
        mShareAPI.doOauthVerify(this, share_media, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null means no third-party login was started from this screen, so any activity result
        // arriving here is reported as a failed third-party login.
        if (mShareAPI == null) {
            ToastUtils.gravityToast(context, "第三方账号登录失败，请使用系统账号试试");
            return;
        }
        // Forwarding the result lets the SDK complete the authorization and then call
        // umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * First stage of third-party login, receiving the outcome of doOauthVerify.
     */
    private final UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {//授权开始

        }

        // Authorization alone returns no profile, so this second call fetches it and reports to
        // umAuthInfoListener.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {//授权信息
            //获取第三方平台的用户信息
            mShareAPI.getPlatformInfo(CodeLoginActivity.this, platform, umAuthInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int type, Throwable throwable) {//授权失败
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int type) {//授权取消
            Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Second stage, which receives the platform profile, keeps the name and icon URL, and passes
     * uid to thirdLogin.
     */
    private final UMAuthListener umAuthInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) { //授权开始调用此接口，可不处理

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) { //获取信息
            String uid = map.get("uid");
            mThirdName = map.get("name");
            mThirdUrl = map.get("iconurl");
            String gender = map.get("gender");
            // The lowercased enum name becomes the platform id sent as appType; for example,
            // SHARE_MEDIA.QQ gives qq and WEIXIN gives weixin.
            String platformName = platform.name().toLowerCase();
            thirdLogin(platformName, uid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    private void thirdLogin(final String platformName, final String uid) {
        // The map is rebuilt here, and platform and uid are also copied into fields so that the
        // observer, created only on the first call, reads the current values.
        setThirdParams(platformName, uid);
        mThirdPlatform = platformName;
        mThirdUid = uid;
        if (model == null){
            model = new ViewModelProvider(this).get(AccountViewModel.class);
        }
        if (!clickThirdFlag){
            model.thirdLogin(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    clickThirdFlag = true;
                    // Close the loading dialog, if one is open, before showing the outcome.
                    if (null != loadingDialog && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // Besides the user fields that code login saves, authWay and authCode store
                    // the platform and uid.
                    if (userInfoResponseObject.getCode() ==0){
                        userInfo = userInfoResponseObject.getData();
                        MyApplication.getInstance().setUserInfo(userInfo);
                        SharedPreferencesUtil.setParam("authWay", mThirdPlatform);
                        SharedPreferencesUtil.setParam("authCode", mThirdUid);
                        EventBus.getDefault().post(new GetRegToServiceEvent());
                        SharedPreferencesUtil.setParam("userId", ""+userInfo.getUserId());
                        SharedPreferencesUtil.setParam("userName", userInfo.getUserName());
                        SharedPreferencesUtil.setParam("userToken", userInfo.getToken());
                        SharedPreferencesUtil.setParam("autoLogin", true);
                        EventBus.getDefault().post(new UpdateViewEvent());
                        ToastUtils.gravityToast(context, "登陆成功");
                        finish();
                    } else if (userInfoResponseObject.getCode() == 10039){//10039未绑定手机
                        // The profile values gathered earlier are passed to
                        // ThirdBindPhoneNumActivity along with uid and platform, and this screen
                        // closes.
                        Intent intent = new Intent(context, ThirdBindPhoneNumActivity.class);
                        intent.putExtra("uid", mThirdUid);
                        intent.putExtra("platform", mThirdPlatform);
                        intent.putExtra("portrait", mThirdUrl);
                        intent.putExtra("nickname", mThirdName);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.thirdLogin(map);
        }
    }

    /**
     * Signed parameters for third-party login: the platform name goes in appType and the uid in
     * openId.
     */
    private void setThirdParams(String platform, String openId){
        map.clear();
        // Timestamp in whole seconds; for example, 12345678 ms becomes 12345.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("appType", platform);
        map.put("openId",openId);
        // sign is computed from every entry put before it and added last, so it does not cover
        // itself; a new parameter must be put above this line to be included in the signature.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Parameters for sending a login SMS code; email, userName, userId and rnd are always sent
     * with fixed values.
     */
    private void setParams(String phone) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("codeType", "login");
        map.put("phone", phone);
        map.put("email", "");
        map.put("userName"," ");
        map.put("userId", "");
        map.put("rnd", "");
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Parameters for verification-code login, timestamped and signed the same way as the other
     * builders.
     */
    private void setParams(String vCode, String phone) {
        map.clear();
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("phone", phone);
        map.put("verifyCode", vCode);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
