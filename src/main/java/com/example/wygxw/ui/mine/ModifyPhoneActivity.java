/*
 * First step of changing the bound phone number. A text watcher keeps the clear icon, and the next
 * button's clickability and background, in step with whether the box is empty. Pressing next hides
 * the keyboard and checks the number with Tools.isMobileNum. If it passes, a loading dialog is
 * shown and AccountViewModel.sendVerifyCode is asked for a code of type bindaccount. On a zero
 * response code it opens ModifyPhoneCodeActivity with the number; other codes show the server's
 * message.
 */
package com.example.wygxw.ui.mine;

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

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.next)
    TextView next;

    private AccountViewModel model;
    private Map<String, Object> map = new HashMap<>();
    private CustomDialog.Builder builder;
    private CustomDialog loadingDialog;
    private Context context;
    /**
     * True after the first sendVerifyCode response arrives; later sends call the view model
     * without adding another observer.
     */
    private boolean hasSendFlag;


    @Override
    protected void setContentView() {
        setContentView(R.layout.modify_phone_activity);
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.replace_phone));

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text disables next and swaps in the non-clickable background; any
                // character enables it again. Clearing through the delete icon also passes through
                // here.
                if ("".equals(editable.toString())) {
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


    /**
     * 发送验证码
     */
    private void sendVerifyCode(String phoneStr) {
        setParams(phoneStr);
        if (model == null)
            model = ViewModelProviders.of(this).get(AccountViewModel.class);

        if (!hasSendFlag) {
            model.sendVerifyCode(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    hasSendFlag = true;
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    if (objectResponseObject.getCode() == 0) {
                        // Reuses the intent that started this screen, retargeted to
                        // ModifyPhoneCodeActivity, so any extras it carried are passed on together
                        // with phone.
                        Intent intent = getIntent();
                        intent.setClass(context, ModifyPhoneCodeActivity.class);
                        // Takes the number from the box at response time rather than phoneStr,
                        // which was the value sent.
                        intent.putExtra("phone", phone.getText().toString());
                        startActivity(intent);
                        // This screen is not finished, so back from the code screen returns here.
                        Toast.makeText(context, getString(R.string.code_had_send), Toast.LENGTH_SHORT).show();
                    } else
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                }
            });
        } else {
            model.sendVerifyCode(map);
        }
    }

    @OnClick({R.id.back_img, R.id.delete, R.id.next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.delete:
                // Only the text is cleared here; the watcher then hides this icon and disables
                // next.
                phone.setText("");
                break;
            case R.id.next:
                Tools.closeSoftKeyBoard(this);
                String s = phone.getText().toString();
                // An invalid number shows a toast and sends nothing, so no loading dialog is
                // opened.
                if (Tools.isMobileNum(s)) {
                    loadingDialog();
                    sendVerifyCode(s);
                } else {
                    ToastUtils.gravityToast(context, R.string.phone_num_error);
                }
                break;
        }
    }


    /**
     * 加载动画显示
     */
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.verify_loading));
        loadingDialog = builder.create();
        // Cancelable; the observer's isShowing check covers the case where the user has already
        // dismissed it.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void setParams(String phoneStr) {
        map.clear();
        // Seconds since the epoch, e.g. 1,700,000,000,999 ms gives 1,700,000,000.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);

        // No token or user id is added here; the request carries only the app fields, the code
        // type and the phone.
        map.put("codeType", "bindaccount");
        map.put("phone", phoneStr);
        // Signature over the entries above, so it has to be the final put.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
