/*
 * The login flow runs through three callbacks. setControl records the current user and asks for a
 * carrier token. keyLogIn turns a token into a logged-in user. onRestart looks for a user stored
 * by a login screen opened on top. Both success paths end in backToAsker, which reads this
 * intent's action and extras to decide what opens next.
 */
package com.example.wygxw.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.databinding.AkeyTologinActivityBinding;
import com.example.wygxw.event.GetRegToServiceEvent;
import com.example.wygxw.event.UpdateViewEvent;
import com.example.wygxw.ui.common.ReportActivity;
import com.example.wygxw.ui.mine.message.NoticeCommentActivity;
import com.example.wygxw.ui.mine.message.NoticeSystemActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.umeng.umverify.UMVerifyHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Login entry that every login gate opens. On opening it asks the carrier for a one-key login
 * token for the SIM's number and logs in with it through akeyLogin. Where one-key login is not
 * available, the screen offers the app's own logins: the "other login" row opens code login and
 * textTv opens password login. The QQ and WeChat icons are hidden here: those logins need the
 * agreement box, which the code and password login screens carry. The arrow closes the screen.
 * <p>
 * This screen stays under the login screen it opened. When it comes back to the front with a user
 * who was not there before, the login went through, and it closes so the screen that asked is
 * shown again. Where the intent's action names a screen the user was on the way to (a push
 * notice, a report), that screen is opened first; ReportActivity gets the "id" and "classifyId"
 * extras the share board put on this intent.
 */
public class UmAkeyLoginActivity extends BaseActivity implements View.OnClickListener {
    AkeyTologinActivityBinding binding;
    private Context context;
    /**
     * The user at the time this screen opened. A gate may open it with a user whose token the
     * server refused (code 10002), so only a different user counts as a new login.
     */
    private UserInfo userAtStart;

    @Override
    protected void setContentView() {
        binding = AkeyTologinActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
    }

    @Override
    protected void setControl() {
        // Read once, before any login screen can open, so onRestart can compare the current object
        // against it by reference.
        userAtStart = MyApplication.getInstance().userInfo;
        binding.textTv.setText("密码登录");
        binding.otherLoginRl.setOnClickListener(this);
        binding.textTv.setOnClickListener(this);
        binding.aKeyLoginArrowsIv.setOnClickListener(this);
        binding.qqLoginIv.setVisibility(View.GONE);
        binding.wxLoginIv.setVisibility(View.GONE);
        // No button waits on this request: the listeners above work whether a token arrives or
        // not.
        UMVerifyHelper.getInstance(context).getLoginToken(new UMVerifyHelper.TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                keyLogIn(token);
            }

            @Override
            public void onTokenFailed(String message) {
                // One-key login is not available here; the other logins stay on the screen.
            }
        });
    }

    /**
     * Sends the carrier's token through akeyLogin and, on code 0, keeps the user as code login does.
     */
    private void keyLogIn(String token) {
        Map<String, Object> map = new HashMap<>();
        // Seconds since the epoch, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("token", token);
        // The sign is computed from the map as it stands, so it must go in last. An entry put in
        // after this line would not be part of what formatUrlMap saw.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        new ViewModelProvider(this).get(AccountViewModel.class).keyLogIn(map).observe(this, response -> {
            if (response.getCode() == 0) {
                UserInfo userInfo = response.getData();
                // Stored before the events below are posted, so a subscriber that reads
                // MyApplication's user gets this one.
                MyApplication.getInstance().setUserInfo(userInfo);
                SharedPreferencesUtil.setParam("userId", "" + userInfo.getUserId());
                SharedPreferencesUtil.setParam("userName", userInfo.getUserName());
                SharedPreferencesUtil.setParam("userToken", userInfo.getToken());
                EventBus.getDefault().post(new GetRegToServiceEvent());
                SharedPreferencesUtil.setParam("autoLogin", true);
                EventBus.getDefault().post(new UpdateViewEvent());
                ToastUtils.gravityToast(context, "登陆成功");
                backToAsker();
            } else {
                ToastUtils.gravityToast(context, response.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.otherLoginRl) {
            startActivity(new Intent(context, CodeLoginActivity.class));
        } else if (v == binding.textTv) {
            startActivity(new Intent(context, PasswordLoginActivity.class));
        } else if (v == binding.aKeyLoginArrowsIv) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UserInfo userInfo = MyApplication.getInstance().userInfo;
        // A reference check. If the screen opened with no user, any user set by a login screen
        // counts. If it opened with a refused user A, nothing happens while that same object is
        // still stored. A null user means no login happened, and the screen stays.
        if (userInfo != null && userInfo != userAtStart) {
            backToAsker();
        }
    }

    /**
     * Opens the screen the action names, if it is one the user was on the way to, and closes.
     */
    private void backToAsker() {
        // getAction is null when the opener set no action. Calling equals on the string literals
        // handles that, and only finish runs.
        String action = getIntent().getAction();
        if ("NoticeSystemActivity".equals(action)) {
            startActivity(new Intent(context, NoticeSystemActivity.class));
        } else if ("NoticeCommentActivity".equals(action)) {
            startActivity(new Intent(context, NoticeCommentActivity.class));
        } else if ("ReportActivity".equals(action)) {
            Intent intent = new Intent(context, ReportActivity.class);
            // A missing extra reaches ReportActivity as 0.
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("classifyId", getIntent().getIntExtra("classifyId", 0));
            startActivity(intent);
        }
        finish();
    }
}
