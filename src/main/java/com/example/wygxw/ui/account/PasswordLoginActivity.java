/*
 * Runs the password sign-in screen, which offers account/password login and QQ or WeChat sign-in
 * through the Umeng share SDK; every login path first requires the agreement check box to be
 * ticked. Each path clears and refills the shared map with a timestamp, app id, version and
 * signature, sends it through AccountViewModel and observes a ResponseObject<UserInfo>. On code 0
 * the user is stored in MyApplication and SharedPreferencesUtil, UpdateViewEvent and
 * GetRegToServiceEvent are posted on EventBus, and the activity finishes. Third-party sign-in
 * takes two steps: an OAuth verify, then a platform-info fetch whose uid is passed to thirdLogin.
 * For third-party login, code 10039 opens ThirdBindPhoneNumActivity instead of finishing with a
 * signed-in user.
 */
package com.example.wygxw.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.example.wygxw.databinding.ActivityPasswordLoginBinding;
import com.example.wygxw.event.GetRegToServiceEvent;
import com.example.wygxw.event.UpdateViewEvent;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.common.ProtocolActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.RequestFailureListener;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PasswordLoginActivity extends BaseActivity implements View.OnClickListener {
    ActivityPasswordLoginBinding binding;
    private Context context;
    private AccountViewModel model;
    /**
     * Holds the request parameters for both login paths; setAccountLoginParams and setThirdParams
     * clear and refill it, so it only ever holds the last request built.
     */
    private final Map<String,Object> map = new HashMap<>();
    private UserInfo userInfo;
    private CustomDialog loadingDialog;
    private String mThirdName;
    private String mThirdUrl;
    private String mThirdPlatform;
    private String mThirdUid;
    /**
     * Both flags become true when the first response of their path arrives; after that, the login
     * method sends the request again without attaching another observer.
     */
    private boolean clickThirdFlag = false;
    private boolean clickFlag = false;
    /**
     * Hint shown by popShow when a login is tried before the agreement is ticked; handler is used
     * to close it after 2 seconds.
     */
    PopupWindow popupWindow;
    Handler handler;


    @Override
    protected void setContentView() {
        binding = ActivityPasswordLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
    }

    @Override
    protected void setControl() {
        initView();
    }

    private void initView(){
        binding.qqLoginIv.setOnClickListener(this);
        binding.wxLoginIv.setOnClickListener(this);
        binding.codeLoginTitle.backImg.setOnClickListener(this);
        binding.statementTvOne.setOnClickListener(this);
        binding.statementTvTwo.setOnClickListener(this);
        binding.checkTv.setOnClickListener(this);
        // The agreement box starts unticked, and checkStatue draws the icon that matches.
        binding.checkTv.setSelected(false);
        checkStatue();
        binding.codeLoginTitle.title.setText(getResources().getText(R.string.password_login));
        binding.codeLoginTv.setOnClickListener(this);
        binding.login.setOnClickListener(this);
        binding.passwordShow.setOnClickListener(this);
        binding.forgetPassword.setOnClickListener(this);
        initPopupWindow();
    }

    /**
     * Sets the check box's left icon to match its selected state; setCompoundDrawables draws the
     * drawable at its current bounds, so the bounds are set to the minimum size first.
     */
    private void checkStatue(){
        binding.checkTv.setCompoundDrawablePadding(5);
        Drawable drawable;
        if(binding.checkTv.isSelected()){
            drawable = getResources().getDrawable(R.drawable.check_icon );
        }else{
            drawable = getResources().getDrawable(R.drawable.uncheck_icon );
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.checkTv.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * Shows a cancelable loading dialog; the response observers and the failure listener dismiss
     * it when a result or error arrives.
     */
    private void loadingDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.login_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void initPopupWindow(){
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.read_pop_layout, null);
        // The hint has a fixed size of 380 by 92 pixels.
        popupWindow = new PopupWindow(view,  380, 92);
    }

    private void popShow(){
        // Does nothing while the hint is already showing, so repeated taps neither stack it nor
        // restart its timer; the offsets -45 and -110 move it left and up from the check box.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(binding.checkTv,-45,-110, Gravity.TOP | Gravity.START);
            // Each new show posts the dismiss runnable on a fresh Handler, to run 2000 ms later.
            handler = new Handler();
            handler.postDelayed(runnable,2000);
        }
    }

    /**
     * Dismisses the hint only if it is still showing, so it does nothing if the hint was already
     * closed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Builds the parameters before either branch so map is always current, and creates the
     * ViewModel once through ViewModelProvider, scoped to this activity.
     */
    private void accountLogin(String account, String password) {
        setAccountLoginParams(account,password);
        if(model == null){
            model = new ViewModelProvider(this).get(AccountViewModel.class);
        }
        if(!clickFlag){
            model.login(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    // Set on the first response, so only calls made after that skip registering a
                    // new observer.
                    clickFlag = true;
                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // Code 0 is success: the session is saved with autoLogin, userId, userName and
                    // userToken so the app can sign in automatically later.
                    if(userInfoResponseObject.getCode() == 0){
                        userInfo = userInfoResponseObject.getData();
                        MyApplication.getInstance().setUserInfo(userInfo);
                        SharedPreferencesUtil.setParam("autoLogin",true);
                        SharedPreferencesUtil.setParam("userId",userInfo.getUserId()+"");
                        SharedPreferencesUtil.setParam("userName",userInfo.getUserName());
                        SharedPreferencesUtil.setParam("userToken",userInfo.getToken());
                        EventBus.getDefault().post(new UpdateViewEvent());
                        EventBus.getDefault().post(new GetRegToServiceEvent());
                        ToastUtils.gravityToast(context, "登陆成功");
                        finish();
                    }else{
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }
                }
            });

            // Registered together with the first request; any failure closes the loading dialog
            // and shows a generic login-failed toast.
            model.setRequestListener(new RequestFailureListener() {
                @Override
                public void onError(Throwable throwable) {
                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    ToastUtils.gravityToast(context, "登录失败");
                }
            });
        }else{
            model.login(map);
        }
    }

    /**
     * Starts Umeng OAuth for the given platform (the parameter is named qq but also receives
     * WEIXIN) and keeps mShareAPI, which onActivityResult needs to forward the result.
     */
    private void thirdPartyLoginUmeng(SHARE_MEDIA qq) {
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.doOauthVerify(this, qq, umAuthListener);
    }

    private UMShareAPI mShareAPI;

    private final UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Successful authorization only confirms access; getPlatformInfo then fetches the profile,
        // and umAuthInfoListener receives it.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //第一步获取第三方Auth信息，第二步获取第三方基本信息
            mShareAPI.getPlatformInfo(PasswordLoginActivity.this, platform, umAuthInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Umeng delivers the authorization result here; when no third-party login was started in this
     * instance, mShareAPI is still null and a toast tells the user to use a regular account
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareAPI == null) {
            ToastUtils.gravityToast(context, "第三方账号登录失败，请使用系统账号试试");
        } else {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    private final UMAuthListener umAuthInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {

            // The uid is sent as openId; name and iconurl are kept for the bind-phone screen; the
            // enum name is lower-cased, for example QQ becomes "qq" and WEIXIN becomes "weixin",
            // and is sent as appType.
            String uid = data.get("uid");
            mThirdName = data.get("name");
            mThirdUrl = data.get("iconurl");
            String gender = data.get("gender");
            String platformName = platform.name().toLowerCase();
            thirdLogin(platformName, uid);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    private void thirdLogin(final String platformName, final String uid) {

        setThirdParams(platformName,uid);
        // Kept in fields because the observer reads them later: on success they are saved as
        // authWay and authCode, and on code 10039 they are passed as extras.
        mThirdPlatform = platformName;
        mThirdUid = uid;
        if(model == null){
            model = new ViewModelProvider(this).get(AccountViewModel.class);
        }
        if(!clickThirdFlag){
            model.thirdLogin(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    clickThirdFlag = true;
                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if(userInfoResponseObject.getCode() == 0){
                        userInfo = userInfoResponseObject.getData();
                        MyApplication.getInstance().setUserInfo(userInfo);
                        SharedPreferencesUtil.setParam("authWay",mThirdPlatform);
                        SharedPreferencesUtil.setParam("authCode",mThirdUid);
                        EventBus.getDefault().post(new GetRegToServiceEvent());
                        SharedPreferencesUtil.setParam("userId",userInfo.getUserId()+"");
                        SharedPreferencesUtil.setParam("userName",userInfo.getUserName());
                        SharedPreferencesUtil.setParam("userToken",userInfo.getToken());
                        SharedPreferencesUtil.setParam("autoLogin",true);
                        EventBus.getDefault().post(new UpdateViewEvent());
                        ToastUtils.gravityToast(context, "登陆成功");
                        finish();
                    }else if(userInfoResponseObject.getCode() == 10039){
                        Intent intent = new Intent(context,ThirdBindPhoneNumActivity.class);
                        intent.putExtra("uid",mThirdUid);
                        intent.putExtra("platform",mThirdPlatform);
                        intent.putExtra("portrait", mThirdUrl);
                        intent.putExtra("nickname", mThirdName);
                        startActivity(intent);
                        finish();
                    }else{
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }
                }
            });
        }else{
            model.thirdLogin(map);
        }
    }

    private void setThirdParams(String platformName,String uid){
        map.clear();
        // The timestamp is in whole seconds, for example 12345678 ms becomes 12345.
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion", MyApplication.versionName);
        map.put("appType",platformName);//第三方类型
        map.put("openId",uid);
        // The signature is computed from the map as filled so far, so this must stay the last put;
        // any entry added after it would not be part of the signature.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void setAccountLoginParams(String accountStr, String passwordStr){
        map.clear();
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion", MyApplication.versionName);
        map.put("username",accountStr);
        // The password is base64-encoded before it is signed and sent.
        map.put("password",RequestSignUtils.getInstance().base64(passwordStr));
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Identifies the tapped view by comparing it with the binding's views; the QQ, WeChat and
     * login buttons each show the hint and stop if the agreement box is unticked.
     */
    @Override
    public void onClick(View v) {
        if(v == binding.qqLoginIv){
            if(!binding.checkTv.isSelected()){
                popShow();
                return;
            }
            thirdPartyLoginUmeng(SHARE_MEDIA.QQ);
        }else if(v == binding.login){
            if(!binding.checkTv.isSelected()){
                popShow();
                return;
            }
            // An empty account or password is rejected before the loading dialog appears.
            if(TextUtils.equals(binding.account.getText().toString(),"") || TextUtils.equals(binding.password.getText().toString(),"")){
                Toast.makeText(context,"请填写正确的账号或密码",Toast.LENGTH_SHORT).show();
                return;
            }
            loadingDialog();
            accountLogin(binding.account.getText().toString(),binding.password.getText().toString());
        }else if(v == binding.passwordShow){
            // A selected passwordShow means the password is shown in plain text; each tap switches
            // between hidden and shown.
            if(binding.passwordShow.isSelected()){
                binding.passwordShow.setSelected(false);
                binding.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                binding.passwordShow.setSelected(true);
                binding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Moves the cursor back to the end of the text after the display mode changes.
            binding.password.setSelection(binding.password.getText().length());
        }else if(v == binding.codeLoginTv){
            // Code login replaces this screen rather than stacking on top of it.
            startActivity(new Intent(this,CodeLoginActivity.class));
            finish();
        }else if(v == binding.forgetPassword){
            startActivity(new Intent(context, ForgetPasswordActivity.class));
        }else if(v == binding.checkTv){
            v.setSelected(!v.isSelected());
            checkStatue();
        }else if(v == binding.wxLoginIv){
            if(!binding.checkTv.isSelected()){
                popShow();
                return;
            }
            thirdPartyLoginUmeng(SHARE_MEDIA.WEIXIN);
        }else if(v == binding.codeLoginTitle.backImg){
            finish();
        }else if(v == binding.statementTvOne){
            Intent intent = new Intent(context, ProtocolActivity.class);
            intent.putExtra("title", getString(R.string.protocol));
            intent.putExtra("url", "https://www.wallpaper-app.example/about/memberAgreement.html");
            startActivity(intent);
        }else if(v == binding.statementTvTwo){
            Intent intent = new Intent(context, ProtocolActivity.class);
            intent.putExtra("title", getString(R.string.privacy_policy));
            intent.putExtra("url", "https://www.wallpaper-app.example/about/memberPrivacyAgreement.html");
            startActivity(intent);
        }
    }
}
