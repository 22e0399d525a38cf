/*
 * Collects a new phone number, checks its format and asks the server, through AccountViewModel, to
 * send a verification code for binding it. The text watcher keeps the delete icon and the next
 * button in step with whether the field is empty. Tapping next shows a loading dialog, fills the
 * shared map with signed parameters and sends them. When the server answers with code 0, the
 * number is passed on to BindPhoneCodeActivity and this screen closes; any other code shows the
 * server's message.
 */
package com.example.wygxw.ui.common;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机
 */
//定义一个绑定手机的类，继承自基类BaseActivity;
public class BindPhoneActivity extends BaseActivity {


    //绑定手机界面控件（使用了ButterKnife来代替findViewById()找到对应控件）;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    EditText phone;

    /**
     * Request parameters, cleared and refilled by setParams before each send, so no key from an
     * earlier request survives into a new one.
     */
    private Map<String, Object> map = new HashMap<>();
    //创建一个上下文类型的变量;
    private Context context;
    //创建加载Dialog变量;
    private CustomDialog loadingDialog;
    //创建数据加载Dialog建造器变量;
    private CustomDialog.Builder builder;
    /**
     * Obtained lazily on the first send and reused afterward.
     */
    private AccountViewModel model;
    /**
     * Set by the first response. From then on, sendVerifyCode only repeats the request and
     * attaches no further observer.
     */
    private boolean hasSendFlag;

    @Override
    //设置界面布局;
    protected void setContentView() {
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the layout just inflated. setControl uses those views, so it must run after this method.
        setContentView(R.layout.modify_phone_activity);
        //把上下文赋值给变量context;
        context = this;
        //调用ButterKnife的bind()方法;
        ButterKnife.bind(this);
    }

    @Override
    //设置控件事件
    protected void setControl() {
        //设置标题;
        title.setText(getString(R.string.replace_phone));
        //使用addTextChangedListener()方法来对phone控件进行监听;
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
            // Only a completely empty field disables next. Any text, even a single space, enables
            // it and leaves the format check to the click handler.
            @Override
            //文本修改后根据内容是否为空切换按钮状态;
            public void afterTextChanged(Editable editable) {
                //判断输入内容是否为空;
                if ("".equals(editable.toString())){
                    //隐藏删除按钮;
                    delete.setVisibility(View.GONE);
                    //设置下一步控件按键为不可点击;
                    next.setClickable(false);
                    //设置下一步控件背景;
                    next.setBackgroundResource(R.drawable.login_btn_bg_no_click);
                }else {
                    //显示删除按钮;
                    delete.setVisibility(View.VISIBLE);
                    //设置下一步控件为可点击;
                    next.setClickable(true);
                    //设置下一步控件背景;
                    next.setBackgroundResource(R.drawable.login_btn_bg_selector);
                }
            }
        });
    }

    /**
     * Parameters are rebuilt with a fresh timestamp and signature on every call. Until a first
     * response arrives, each call attaches a new observer tied to this activity's lifecycle; after
     * that, calls only issue the request.
     */
    private void sendVerifyCode(String phone) {
        setParams(phone);
        if (model == null){
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!hasSendFlag){
            model.sendVerifyCode(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> response) {
                    hasSendFlag = true;
                    // The dialog is cancelable and may already be closed, hence the isShowing
                    // check before dismissing.
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if (response.getCode() == 0){
                        // The launching intent is reused, so its extras travel on to the code
                        // screen together with the phone extra; setClass only changes its target.
                        Intent intent = getIntent();
                        intent.setClass(context,BindPhoneCodeActivity.class);
                        // The number is read from the field again at response time rather than
                        // taken from the sent parameters.
                        intent.putExtra("phone",BindPhoneActivity.this.phone.getText().toString());
                        startActivity(intent);
                        ToastUtils.gravityToast(context,R.string.code_had_send);
                        // Closing here means back from the code screen does not return to this
                        // one.
                        finish();
                    }else {
                        ToastUtils.gravityToast(context,response.getMessage());
                    }
                }
            });
        }else {
            model.sendVerifyCode(map);
        }
    }
    @OnClick({R.id.back_img,R.id.next,R.id.delete})
    void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.delete:
                // Clearing the text fires the watcher, which hides this icon and disables next.
                phone.setText("");
                break;
            case R.id.next:
                //关闭软键盘;
                Tools.closeSoftKeyBoard(this);
                //输入的手机号;
                String phoneStr = phone.getText().toString();
                //判断是否为手机号;
                if (Tools.isMobileNum(phoneStr)){
                    // The dialog is shown before the request so it covers the wait; the observer
                    // dismisses it when the response arrives.
                    loadingDialog();
                    sendVerifyCode(phoneStr);
                }else {
                    // A number that fails the format check never reaches the network.
                    ToastUtils.gravityToast(context,R.string.phone_num_error);
                }
                break;
        }
    }

    /**
     * 加载对话框
     */
    private void loadingDialog() {
        // A new builder and dialog replace the stored ones on every call. The observer dismisses
        // whichever dialog is stored when the response arrives.
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.verify_loading));
        loadingDialog = builder.create();
        // Cancelable, so the user can close it with back while the request is still pending.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }
    private void setParams(String phoneStr) {
        // Clearing first keeps the signature limited to the keys of this request.
        map.clear();
        // Timestamp in whole seconds; for example, 12345678 ms becomes 12345.
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion", MyApplication.versionName);
        map.put("codeType","bindaccount");
        map.put("phone",phoneStr);
        // The signature is computed over the map before sign is added, so sign is not part of its
        // own input; it must be put last.
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign",sign);
    }
}
