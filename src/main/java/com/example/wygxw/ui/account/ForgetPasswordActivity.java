/*
 * Lets a user enter a phone number to request a password-reset code. A TextWatcher enables the
 * next button and the clear icon only while the field has text. Tapping next validates the number,
 * shows a loading dialog, and sends a signed request built in the map field through
 * AccountViewModel. A successful response opens ResetPasswordActivity with the phone number; a
 * failure shows the server message.
 */
package com.example.wygxw.ui.account;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.next)
    TextView next;
    private Context context;
    /**
     * Rebuilt by setParams right before each send.
     */
    private Map<String, Object> map = new HashMap<>();
    private CustomDialog.Builder builder;
    private AccountViewModel model;
    /**
     * Becomes true on the first response; after that, sendVerifyCode re-sends without attaching
     * another observer.
     */
    private boolean hasSendFlag;
    private CustomDialog loadingDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.forget_password_activity);
        context = this;
        // Binding must follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.input_phone_num));
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear icon and makes next unclickable with the disabled
                // background; any text restores both.
                if ("".equals(s.toString())) {
                    delete.setVisibility(View.GONE);
                    next.setClickable(false);
                    next.setBackgroundResource(R.drawable.login_btn_bg_no_click);
                } else {
                    delete.setVisibility(View.VISIBLE);
                    next.setClickable(true);
                    next.setBackgroundResource(R.drawable.login_btn_bg_selector);
                }
            }
        });
    }

    private void sendVerifyCode(String phoneStr){
        setParams(phoneStr);
        if (model == null) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!hasSendFlag){
            model.sendVerifyCode(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    hasSendFlag = true;
                    // Close the dialog opened in onClick before reporting the result.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (objectResponseObject.getCode() == 0) {
                        Intent intent = new Intent(context, ResetPasswordActivity.class);
                        // The number is read from the field when the response arrives, not taken
                        // from phoneStr.
                        intent.putExtra("phone", phone.getText().toString());
                        // This screen stays open, so Back from the reset screen returns here.
                        startActivity(intent);
                        Toast.makeText(context, getString(R.string.code_had_send), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.sendVerifyCode(map);
        }
    }

    @OnClick({R.id.next, R.id.back_img, R.id.delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                Tools.controlSoftKeyboard(this);
                String phoneNum = phone.getText().toString();
                // Only numbers that Tools.isMobileNum accepts get a loading dialog and a request;
                // anything else shows just an error toast.
                if (Tools.isMobileNum(phoneNum)) {
                    loadingDialog();
                    sendVerifyCode(phoneNum);
                } else {
                    ToastUtils.gravityToast(context, R.string.phone_num_error);
                }
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.delete:
                // Clearing the field also fires the TextWatcher, which hides this icon and
                // disables next.
                phone.setText("");
                break;
        }
    }

    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.verify_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * codeType is forgot here, where the login screen uses login; as elsewhere, sign is computed
     * last over the other entries.
     */
    private void setParams(String phoneStr){
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("codeType", "forgot");
        map.put("phone", phoneStr);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
