/*
 * Lets the signed-in user change their nickname. setControl fills the edit box from the
 * application-wide UserInfo and keeps the clear icon in step with the text. The save button checks
 * the length, shows a loading dialog and calls modifyNickname. modifyNickname rebuilds the shared
 * request map through setParams, which adds the signature last, then sends it through
 * AccountViewModel.updateUserInfo. On a zero response code the new name is written to the
 * in-memory UserInfo and to SharedPreferencesUtil, RESULT_OK is set and the screen closes; any
 * other code shows the server's message.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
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
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */
public class ModifyNicknameActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.right_txt)
    TextView save;
    @BindView(R.id.delete)
    ImageView delete;

    private CustomDialog.Builder builder;
    private CustomDialog loadingDialog;
    private Context context;
    private UserInfo userInfo;
    private AccountViewModel model;
    /**
     * Request parameters reused by every save; setParams clears and refills this one map before
     * each call, so fields from an earlier attempt never linger.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Becomes true once the first updateUserInfo response reaches the observer; from then on
     * modifyNickname calls updateUserInfo without registering another observer.
     */
    private boolean clickFlag;


    @Override
    protected void setContentView() {
        setContentView(R.layout.modify_nickname_activity);
        context = this;
        ButterKnife.bind(this);
    }


    @Override
    protected void setControl() {
        // userInfo stays null when no user is loaded, and the edit box then keeps the text it has
        // from the layout.
        if (MyApplication.getInstance().userInfo != null) {
            userInfo = MyApplication.getInstance().userInfo;
            nickname.setText(userInfo.getUserName());
        }
        title.setText(getString(R.string.modify_nickname));
        save.setVisibility(View.VISIBLE);
        save.setText(getString(R.string.save));

        nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including setText calls, so the clear icon shows exactly
                // while the box holds at least one character.
                if ("".equals(editable.toString())) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 昵称修改
     */
    private void modifyNickname() {
        setParams();
        if (model == null)
            model = ViewModelProviders.of(this).get(AccountViewModel.class);

        // Only the first request attaches an observer, and it is tied to this activity's
        // lifecycle, so it stops delivering once the activity is destroyed.
        if (!clickFlag) {
            model.updateUserInfo(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    clickFlag = true;
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();

                    // Code 0 means success; the saved name is read back from the edit box rather
                    // than from the map that was sent.
                    if (objectResponseObject.getCode() == 0) {
                        userInfo.setUserName(nickname.getText().toString());
                        MyApplication.getInstance().setUserInfo(userInfo);
                        // Also stored through SharedPreferencesUtil under the "userName" key, next
                        // to the in-memory copy updated above.
                        SharedPreferencesUtil.setParam("userName", nickname.getText().toString());

                        // Tells the starting activity that the nickname changed before this screen
                        // closes.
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


    @OnClick({R.id.back_img, R.id.delete, R.id.right_txt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.delete:
                nickname.setText("");
                delete.setVisibility(View.GONE);
                break;
            case R.id.right_txt:
                // Counts UTF-16 chars: ten characters pass, eleven are rejected before any dialog
                // or request, and an empty box has length 0 and passes.
                if (nickname.getText().toString().length() > 10) {
                    Toast.makeText(context, "昵称长度不能大于10", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the request so it covers the wait; the observer
                // dismisses it when a response arrives.
                loadingDialog();
                modifyNickname();
                break;
        }
    }

    /**
     * 加载动画显示
     */
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.modify_loading));
        loadingDialog = builder.create();
        // Cancelable, so back can dismiss the spinner; dismissing it does not touch the pending
        // request.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void setParams() {
        map.clear();
        // Unix time in seconds: 1,700,000,123,456 ms becomes 1,700,000,123.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("nickName", nickname.getText().toString());

        // The token (as rnd), name and id are sent only when a user is loaded; without one the
        // request carries just the app fields and the nickname.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed from the map as filled so far, so it must stay the last put; a
        // parameter added after this line would be sent but not passed to formatUrlMap.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

}
