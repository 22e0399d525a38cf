/*
 * Second step of binding a phone number to a third-party login: the user enters the code sent to
 * the number forwarded from ThirdBindPhoneNumActivity. setControl reads the "openId", "appType"
 * and "phone" extras, starts a 60-second resend countdown and enables next only when the code
 * field has text. The timer label re-requests a code through sendVerifyCode; next checks the code
 * length and calls phoneNumLoginBindPhone, which on a zero response code stores the returned user
 * in MyApplication and shared preferences, posts GetRegToServiceEvent and finishes. Both requests
 * share one map, which setParams or setBindPhoneParams clears and refills before each call, and
 * the view model is created by whichever request runs first.
 */
package com.example.wygxw.ui.account;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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
import com.example.wygxw.event.GetRegToServiceEvent;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方登登录验证码界面
 */
public class ThirdCodeActivity extends BaseActivity {

    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.title)
    TextView title;

    private String phone;
    private String openId;
    private String appType;
    private Context context;
    private AccountViewModel model;
    /**
     * Created and started in setControl; onClick restarts the same instance for each resend.
     */
    private CountDownTimer countDownTimer;
    private UserInfo userInfo;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Becomes true after the first resend response; until then each resend registers another
     * observer.
     */
    private boolean hasSendFlag;
    /**
     * Works like hasSendFlag for bind requests: after the first response, phoneNumLoginBindPhone
     * only re-triggers the request.
     */
    private boolean phoneBindFlag = false;       //首次绑定标识

    @Override
    protected void setContentView() {

        setContentView(R.layout.third_code_activity);
        context = this;
        ButterKnife.bind(this);
    }

    protected void setControl() {

        // Keys written by ThirdBindPhoneNumActivity before it opened this screen.
        openId = getIntent().getStringExtra("openId");
        appType = getIntent().getStringExtra("appType");
        phone = getIntent().getStringExtra("phone");
        title.setText(getString(R.string.enter_code_hints));
        phone = getIntent().getStringExtra("phone");
        // Counts down 60 s in 1 s steps and starts at once, keeping the resend label disabled
        // while it runs.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished / 1000 is integer division, so 59800 ms shows 59.
                timer.setText("再次发送(" + millisUntilFinished / 1000 + ")");
                timer.setTextColor(ContextCompat.getColor(context, R.color.gray_cc));
                timer.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Only when the countdown ends does the label become clickable again for a resend.
                timer.setText(getString(R.string.send_again));
                timer.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                timer.setClickable(true);
            }
        }.start();

        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty code field makes next unclickable; any text re-enables it.
                if ("".equals(s.toString())) {
                    next.setBackgroundResource(R.drawable.login_btn_bg_no_click);
                    next.setClickable(false);
                } else {
                    next.setBackgroundResource(R.drawable.login_btn_bg_selector);
                    next.setClickable(true);
                }
            }
        });
    }

    private void sendVerifyCode() {
        // Refills the shared map for a resend, replacing any bind parameters left from an earlier
        // attempt.
        setParams();
        if (model == null) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!hasSendFlag) {
            model.sendVerifyCode(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> response) {
                    hasSendFlag = true;
                    if (response.getCode() == 0) {
                        Toast.makeText(context, getString(R.string.code_had_send), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.gravityToast(context, response.getMessage());
                    }
                }
            });
        } else {
            model.sendVerifyCode(map);
        }
    }

    @OnClick({R.id.back_img, R.id.timer, R.id.next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.timer:
                // Restarts the 60-second countdown and requests a new code to the same phone.
                countDownTimer.start();
                sendVerifyCode();
                break;
            case R.id.next:
                // Only the length is checked: "12345" shows code_error and sends nothing, while
                // any six characters go on to the bind request.
                if (code.getText().toString().length() != 6) {
                    Toast.makeText(context, R.string.code_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                phoneNumLoginBindPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 手机号登录绑定第三方账号
     */
    private void phoneNumLoginBindPhone() {
        // Overwrites the shared map with signed bind parameters built from the typed code and the
        // forwarded extras.
        setBindPhoneParams(phone, code.getText().toString(), appType, openId);
        if (model == null) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!phoneBindFlag) {
            model.fistTimeBind(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> response) {
                    phoneBindFlag = true;
                    // On success the user becomes the app-wide current user, and its id, name and
                    // token are saved for later launches.
                    if (response.getCode() == 0) {
                        userInfo = response.getData();
                        MyApplication.getInstance().setUserInfo(userInfo);
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        /***********保存token、userId等信息***********/
                        SharedPreferencesUtil.setParam("userId", userInfo.getUserId() + "");
                        SharedPreferencesUtil.setParam("userName", userInfo.getUserName());
                        SharedPreferencesUtil.setParam("userToken", userInfo.getToken());
                        // Posted after the token is saved, so subscribers handling the event can
                        // read it.
                        EventBus.getDefault().post(new GetRegToServiceEvent());
                        SharedPreferencesUtil.setParam("autoLogin", true);
                        ToastUtils.gravityToast(context, "登陆成功");
                        finish();
                    } else
                        ToastUtils.gravityToast(context, response.getMessage());
                }
            });
        } else {
            model.fistTimeBind(map);
        }
    }

    private void setParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Uses codeType "bindaccount", unlike the "login" type sent by the previous screen.
        map.put("codeType", "bindaccount");
        map.put("phone", phone);
        // Added last, so the sign covers the five entries above and not itself.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * 手机号第一次登陆绑定第三方
     */
    private void setBindPhoneParams(String phone, String verifyCode, String appType, String openId) {
        map.clear();
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("sysType", "2");
        map.put("bizType", "2");
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        map.put("appType", appType);
        map.put("openId", openId);
        // The sign is computed over the nine entries above, including the verification code and
        // openId.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

}
