/*
 * Completes a phone bind. The number comes from the "phone" extra, a 60-second countdown gates
 * resending the code, and the entered code is submitted with user details through updatePhoneBind.
 * Both requests share one parameter map, which setParams and setBindParams each clear and re-sign
 * before use. A resend only toasts its result. A successful bind (code 0) writes the new number
 * into the cached user info and closes the screen, while any other code shows the server's
 * message.
 */
package com.example.wygxw.ui.common;

import android.content.Context;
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
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机验证码
 */
public class BindPhoneCodeActivity extends BaseActivity {

    //绑定手机验证码界面控件;（使用ButterKnife找到对应的控件）
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.code)
    EditText code;

    private Context context;
    /**
     * Created once in setControl and restarted on each resend; onClick uses it, so setControl must
     * have run first.
     */
    private CountDownTimer countDownTimer;
    /**
     * Shared by the resend and bind requests. Because each builder clears it first, codeType is
     * never signed into a bind request, and verifyCode or user fields never leak into a resend.
     */
    private Map<String,Object> map = new HashMap<>();
    private AccountViewModel model;
    private String phone;
    /**
     * Each request has its own flag, set by its first response; after that, the request is only
     * repeated and no further observer is attached.
     */
    private boolean hasSendFlag;
    private boolean updateFlag;
    @Override
    protected void setContentView() {
        setContentView(R.layout.bind_phone_code_activity);
        //把上下文赋值给变量context;
        context = this;
        //调用ButterKnife的bind()方法;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.message_code));
        // The number handed over by the previous screen is sent in both requests and stored
        // locally after a successful bind.
        phone = getIntent().getStringExtra("phone");
        // Runs 60000 ms in total with a tick every 1000 ms. The label shows whole seconds left;
        // for example, 59500 ms remaining shows 59.
        countDownTimer = new CountDownTimer(60000,1000) {
            @Override
            //onTick（）方法是用来设置到每个间隔时间内的行为;
            public void onTick(long millisUntilFinished) {
                //每次时间间隔的时候在timer中显示剩余秒数;
                timer.setText("再次发送"+"("+millisUntilFinished/1000+")");
                //设置时间颜色为灰色；
                timer.setTextColor(ContextCompat.getColor(context,R.color.gray_cc));
                //倒计时期间不可点击；
                timer.setClickable(false);
            }

            @Override
            //onFinish（）方法是用来设置到时间结束的时候的行为;
            public void onFinish() {
                //时间结束，显示再次发送；
                timer.setText(R.string.send_again);
                //并将颜色设置为主题色；
                timer.setTextColor(ContextCompat.getColor(context,R.color.theme_color));
                //倒计时结束后可点击重新发送;
                timer.setClickable(true);
            }
        };
        // The countdown starts at once without sending, because the previous screen already
        // requested the code. The timer label stays unclickable until onFinish.
        countDownTimer.start();
    }
    private void sendVerifyCode() {
        setParams();
        if (model == null){
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!hasSendFlag){
            model.sendVerifyCode(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> response) {
                    hasSendFlag = true;
                    if (response.getCode() == 0){
                        Toast.makeText(context,getString(R.string.code_had_send),Toast.LENGTH_SHORT).show();
                    }else {
                        ToastUtils.gravityToast(context,response.getMessage());

                    }
                }
            });
        }else {
            model.sendVerifyCode(map);
        }
    }
    @OnClick({R.id.back_img,R.id.finish,R.id.timer})
    void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.timer:
                //开始倒计时
                countDownTimer.start();
                sendVerifyCode();
                break;
            case R.id.finish:
                // Only the length is checked: exactly six characters are required. For example,
                // 12345 or 1234567 is rejected with a toast, and nothing is sent.
                Tools.closeSoftKeyBoard(this);
                //验证码长度不为6位时提示验证码错误;
                if (code.getText().toString().length()!=6){
                    Toast.makeText(context,R.string.code_error,Toast.LENGTH_SHORT).show();
                    return;
                }
               modifyPhone();
                break;
        }
    }
    /**
     * Until a first response arrives, each call attaches an observer; afterward the bind request
     * is only issued.
     */
    private void modifyPhone() {
        setBindParams();
        if (model == null ){
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!updateFlag){
            model.updatePhoneBind(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> response) {
                    updateFlag = true;
                    if (response.getCode() == 0){
                        // Only the cached user info is updated, and the number stored there is the
                        // one from the intent extra.
                        MyApplication.getInstance().userInfo.setPhone(phone);
                        finish();
                    }else {
                        ToastUtils.gravityToast(context,response.getMessage());
                    }
                }
            });
        }else {
            model.updatePhoneBind(map);
        }
    }

    private void setParams() {
        map.clear();
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion",MyApplication.versionName);
        map.put("codeType","bindaccount");
        map.put("phone",phone);
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign",sign);
    }
    private void setBindParams() {
        map.clear();
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion",MyApplication.versionName);
        map.put("verifyCode",code.getText().toString()
        );
        map.put("phone",phone);
        // User fields are added only when a user is cached; without one, the request is signed
        // without them.
        if (MyApplication.getInstance().userInfo != null){
            map.put("rnd",MyApplication.getInstance().userInfo.getToken());
            map.put("userName",MyApplication.getInstance().userInfo.getUserName());
            map.put("userId",MyApplication.getInstance().userInfo.getUserId());
        }
        // Signed last, after every other key is in, so the signature covers the code, the phone
        // and any user fields, but not itself.
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign",sign);
    }
}
