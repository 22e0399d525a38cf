/*
 * Lets the user edit their autograph text and submit it. setControl fills the edit box from the
 * user info held by MyApplication, and tapping the right-hand text shows a loading dialog and then
 * calls modifyAutograph. modifyAutograph builds a signed parameter map with setParams and sends it
 * through AccountViewModel.updateUserInfo. On a zero response code the new text is written into
 * the shared user info, RESULT_OK is set and the screen closes; otherwise the server message is
 * toasted.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

public class ModifyAutographActivity extends BaseActivity{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView save;
    @BindView(R.id.autograph)
    EditText autograph;
    /**
     * Taken from MyApplication in setControl, so it is the same object the application holds; it
     * stays null if no user was held then.
     */
    private UserInfo userInfo;
    private Context context;
    private CustomDialog loadingDialog;
    private CustomDialog.Builder builder;
    /**
     * Reused for every submit; setParams clears and refills it each time.
     */
    private Map<String, Object> map = new HashMap<>();
    private AccountViewModel model;
    /**
     * Set to true when the first response arrives. After that, submits call updateUserInfo without
     * attaching another observer, so results go to the observer registered on the first submit.
     */
    private boolean clickFlag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.modify_autograph_activity);
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        if (MyApplication.getInstance().userInfo != null) {
            userInfo = MyApplication.getInstance().userInfo;
            autograph.setText(userInfo.getAutograph());
        }
        title.setText(getString(R.string.modify_autograph));
        save.setVisibility(View.VISIBLE);
        save.setText(getString(R.string.save));
    }

    private void modifyAutograph(){
        setParams();
        if (model == null) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!clickFlag) {
            model.updateUserInfo(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    clickFlag = true;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Code 0 counts as success. The saved text is read from the edit box again at
                    // response time, not taken from the sent map.
                    if (objectResponseObject.getCode() == 0) {
                        userInfo.setAutograph(autograph.getText().toString());
                        MyApplication.getInstance().setUserInfo(userInfo);
                        // RESULT_OK makes ModifyInfoActivity's REQUEST_AUTOGRAPH branch re-read
                        // the autograph and refresh its view.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.updateUserInfo(map);
        }
    }

    @OnClick({R.id.back_img, R.id.right_txt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img :
                finish();
                break;
            case R.id.right_txt :
                // The dialog is shown before the request starts so that the observer can dismiss
                // it when the response comes.
                loadingDialog();
                modifyAutograph();
                break;
            default:
                break;
        }
    }

    private void loadingDialog() {
        // A new builder and dialog are made on every tap, and loadingDialog points at the latest
        // one.
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.modify_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void setParams() {
        // Clearing first removes the previous sign entry, so the new signature covers only this
        // request's fields.
        map.clear();
        // Unix time in whole seconds; for example, 12345 ms becomes 12.
        map.put("ts", System.currentTimeMillis()/1000L);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("introduction", autograph.getText().toString());
        // Identity fields are added only when the application holds a user; otherwise the request
        // is sent without them.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // Put last so the signature covers every other entry, and so that the sign key is absent
        // when formatUrlMap reads the map.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
