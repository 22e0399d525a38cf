/*
 * Resets the password for the phone number passed in the "phone" extra: the user enters an SMS
 * code and a new password, and a successful reset returns to CodeLoginActivity. ButterKnife binds
 * the views in setContentView, so that must run before setControl uses them. Sending a code and
 * resetting share one map, which setParams or setResetParams rebuilds with the signature added
 * last, and both go through AccountViewModel. Each request attaches its observer only the first
 * time; later calls send the request again without attaching another.
 */
package com.example.wygxw.ui.account;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.TimerUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.set_password)
    EditText setPassword;
    /**
     * The submit button, enabled only while the new-password field has text.
     */
    @BindView(R.id.finish)
    TextView finish;
    private String phone;
    /**
     * Becomes true on the first reset response; later resets do not attach another observer.
     */
    private boolean resetFlag;

    private Context context;
    private AccountViewModel model;
    /**
     * Same role as resetFlag, for requests that resend the code.
     */
    private boolean hasSendFlag;
    private Map<String,Object> map = new HashMap<>();
    private CustomDialog.Builder builder;
    private CustomDialog loadingDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.reset_password_activity);
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.reset_password));
        phone = getIntent().getStringExtra("phone");
        // The countdown on the timer view starts as soon as the screen opens, and again after each
        // successful resend.
        timerUtils = new TimerUtils();
        timerUtils.timer(context,timer);
        setPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty password greys out the submit button and makes it unclickable; any text
                // enables it again.
                if("".equals(s.toString())){
                    finish.setBackgroundResource(R.drawable.login_btn_bg_no_click);
                    finish.setClickable(false);
                }else{
                    finish.setBackgroundResource(R.drawable.login_btn_bg_selector);
                    finish.setClickable(true);
                }
            }
        });
    }

    /**
     * Requests a new SMS code of type "forgot" for the phone number, and shows the server's
     * message if it fails.
     */
    private void sendVerifyCode(){
        setParams();
        if(model == null){
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if(!hasSendFlag){
            model.sendVerifyCode(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    hasSendFlag = true;

                    if(objectResponseObject.getCode() == 0){
                        Toast.makeText(context,getString(R.string.code_had_send),Toast.LENGTH_SHORT).show();
                        timerUtils.timer(context,timer);
                    }else{
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        }else{
            model.sendVerifyCode(map);
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast: the code must be exactly 6
     * characters (for example "12345" fails), then the password must pass Tools.verifyPassword.
     */
    private boolean verify(){
        if(codeEt.getText().toString().length() != 6){
            Toast.makeText(context,"请输入正确的验证码",Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!Tools.verifyPassword(setPassword.getText().toString())){
            Toast.makeText(context,"密码规则不对",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * On code 0, opens CodeLoginActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in
     * the task is brought forward with the screens above it removed; then shows a toast and
     * finishes.
     */
    private void resetPassword(){
        setResetParams();
        if(model == null){
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if(!resetFlag){
            model.resetPassword(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    resetFlag = true;
                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if(objectResponseObject.getCode() == 0){

                        Intent intent = new Intent(context,CodeLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        Toast.makeText(context,R.string.reset_password_success,Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        }else{
            model.resetPassword(map);
        }
    }

    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.request_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Submitting validates first and shows the loading dialog only if the checks pass; tapping the
     * timer asks for a new code.
     */
    @OnClick({R.id.back_img, R.id.finish, R.id.timer})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.finish:
                if(!verify()){
                    return;
                }
                loadingDialog();
                resetPassword();
                break;
            case R.id.timer:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    TimerUtils timerUtils;

    private void setParams(){
        map.clear();
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion", MyApplication.versionName);
        map.put("codeType","forgot");
        map.put("phone",phone);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void setResetParams(){
        map.clear();
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion", MyApplication.versionName);
        map.put("accountName",phone);
        map.put("verifyCode",codeEt.getText().toString());
        // The new password is base64-encoded under the key "passWord", like the login screen does.
        map.put("passWord",RequestSignUtils.getInstance().base64(setPassword.getText().toString()));
        // The signature is computed last, so it is based on every entry put before it.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
