/*
 * Sets a new password for the signed-in user. The finish button first checks the text with
 * Tools.verifyPassword. modifyPassword then rejects an empty box, builds the signed parameter map,
 * shows a loading dialog and sends the map through AccountViewModel.newModifyPassword. A zero
 * response code shows a success toast and closes the screen. Any other code shows the server's
 * message and leaves the screen open for another attempt.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.text.TextUtils;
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
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.finish_tv)
    TextView finishTv;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;

    /**
     * Set once the first newModifyPassword response is observed; afterwards modifyPassword sends
     * without registering a further observer.
     */
    private boolean finishAlter = false;

    private AccountViewModel model;
    private Map<String, Object> map = new HashMap<>();
    private CustomDialog.Builder builder;
    private CustomDialog loadingDialog;
    private Context context;

    @Override
    protected void setContentView() {
        setContentView(R.layout.modify_password_activity);
        context = this;

        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.enter_new_password));
    }

    @OnClick({R.id.back_img, R.id.finish_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.finish_tv:
                // A value failing Tools.verifyPassword stops here with a toast, before the empty
                // check, the parameters or the dialog.
                if (!verify())
                    return;
                modifyPassword();
                break;
        }
    }

    /**
     * 修改新密码
     */
    private void modifyPassword() {
        // Runs after verify, so this toast can appear only if Tools.verifyPassword accepted an
        // empty string.
        if (TextUtils.isEmpty(newPasswordEt.getText().toString())) {
            Toast.makeText(context, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Parameters are built before the dialog and view model, so the map holds the current text
        // when the request is made.
        setNewPasswordParams();
        loadingDialog();
        if (model == null)
            model = ViewModelProviders.of(this).get(AccountViewModel.class);

        if (!finishAlter) {
            model.newModifyPassword(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    finishAlter = true;
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();

                    // On failure the activity stays open with the typed password in place, and
                    // pressing finish again rebuilds the map with a fresh ts and signature.
                    if (objectResponseObject.getCode() == 0) {
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, objectResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            model.newModifyPassword(map);
        }
    }

    private boolean verify() {
        if (!Tools.verifyPassword(newPasswordEt.getText().toString())) {
            Toast.makeText(context, "新密码规则不对", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 加载动画显示
     */
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.modify_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void setNewPasswordParams() {
        map.clear();
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("ts", System.currentTimeMillis() / 1000);

        // Account fields are added only when a user is loaded in the application.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The password is sent as the result of RequestSignUtils.base64, not as the typed text. It
        // is put before sign, so formatUrlMap receives it.
        map.put("password", RequestSignUtils.getInstance().base64(newPasswordEt.getText().toString()));
        // Must remain last: formatUrlMap sees only the entries already in the map.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
