/*
 * Second step of changing the bound phone number. It receives the number in the intent extra
 * "phone", accepts the SMS code and binds the number to the account. A 60-second countdown starts
 * as soon as the screen is set up and keeps the resend label unclickable until it ends. Send and
 * bind both rebuild one shared map, through setParams or setBindParams, before calling
 * AccountViewModel. A successful bind copies the number into the application's UserInfo and
 * returns to AccountBindActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneCodeActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.timer)
    TextView timer;
    /**
     * Created once in setControl and restarted on each resend tap.
     */
    private CountDownTimer countDownTimer;

    /**
     * Number chosen on the previous screen; used for both resends and the bind, and never edited
     * here.
     */
    private String phone;
    private AccountViewModel model;
    private Map<String, Object> map = new HashMap<>();
    private Context context;
    /**
     * Set after the first updatePhoneBind response; later binds call the view model without
     * another observer.
     */
    private boolean updateFlag;
    /**
     * Same pattern for sendVerifyCode responses.
     */
    private boolean hasSendFlag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.modify_phone_code_activity);
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.message_code));
        phone = getIntent().getStringExtra("phone");
        // A total of 60,000 ms, with a tick every 1,000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Shows whole seconds left, truncated: 59,400 ms remaining gives 再次发送(59).
                timer.setText("再次发送(" + l / 1000 + ")");
                timer.setTextColor(ContextCompat.getColor(context, R.color.gray_cc));
                // The label is disabled during the countdown, so a resend cannot be triggered
                // again within the minute.
                timer.setClickable(false);
            }

            @Override
            public void onFinish() {
                timer.setText(getString(R.string.send_again));
                timer.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                // Re-enabled only when the full minute has run out.
                timer.setClickable(true);
            }
        }.start();
    }


    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        setParams();
        if (model == null)
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        if (!hasSendFlag) {
            model.sendVerifyCode(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    hasSendFlag = true;
                    if (objectResponseObject.getCode() == 0)
                        Toast.makeText(context, getString(R.string.code_had_send), Toast.LENGTH_SHORT).show();
                    else
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                }
            });
        } else {
            model.sendVerifyCode(map);
        }
    }

    @OnClick({R.id.back_img, R.id.finish, R.id.timer})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.finish:
                Tools.closeSoftKeyBoard(this);
                // Exactly six characters are required; five or seven show code_error and nothing
                // is sent.
                if (code.getText().toString().length() != 6) {
                    Toast.makeText(context, R.string.code_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                modifyPhone();
                break;
            case R.id.timer:
                // Restarts the countdown, which disables the label again on its first tick, before
                // the resend is issued.
                countDownTimer.start();
                sendVerifyCode();
                break;
        }
    }


    /**
     * 确定短信验证码、修改手机号
     */
    private void modifyPhone() {
        setBindParams();
        if (model == null)
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        if (!updateFlag) {
            model.updatePhoneBind(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    updateFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        // Updates the shared UserInfo in place before handing it back to
                        // setUserInfo.
                        UserInfo userInfo = MyApplication.getInstance().userInfo;
                        userInfo.setPhone(phone);
                        MyApplication.getInstance().setUserInfo(userInfo);

                        Intent intent = new Intent();
                        // With CLEAR_TOP, if AccountBindActivity is already in the task, the
                        // activities above it, such as ModifyPhoneActivity, are closed as it is
                        // brought back.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setClass(context, AccountBindActivity.class);
                        startActivity(intent);
                        finish();
                    } else
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                }
            });
        } else {
            model.updatePhoneBind(map);
        }
    }

    private void setParams() {
        // Clearing first matters because the bind parameters share this map; without it,
        // verifyCode and the account fields from a bind attempt would be signed into a resend.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);

        map.put("codeType", "bindaccount");
        map.put("phone", phone);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void setBindParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The code goes with the same phone it was sent to, plus the account fields when a user is
        // loaded.
        map.put("verifyCode", code.getText().toString());
        map.put("phone", phone);

        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // Signed last, so every parameter above is included.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

}
