/*
 * Lets a user who has just signed in through a third-party platform enter a phone number, tick the
 * agreement box and request a login verification code. setContentView inflates the layout and
 * binds views; setControl then reads the "uid" and "platform" extras, wires the watcher that
 * enables the next button, and builds the clickable agreement text. Tapping next checks the box
 * state (showing a short hint popup if it is unticked), validates the number, shows a loading
 * dialog and calls sendVerifyCode. sendVerifyCode fills the shared map with signed parameters and,
 * on a zero response code, forwards the incoming intent to ThirdCodeActivity and closes this
 * screen.
 */
package com.example.wygxw.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.ui.common.ProtocolActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三方登录首次绑定手机号
 */
public class ThirdBindPhoneNumActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in setContentView; they stay null until that call, so
     * setControl and the click handlers depend on it having run first.
     */
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.check_iv)
    ImageView checkIv;
    @BindView(R.id.protocol_first)
    TextView protocolFirst;
    @BindView(R.id.title)
    TextView title;
    private Context context;
    private CustomDialog.Builder builder;
    private CustomDialog loadingDialog;
    /**
     * Read from the "uid" extra and passed on to ThirdCodeActivity under the "openId" key.
     */
    private String openId;
    /**
     * Read from the "platform" extra and passed on under the "appType" key.
     */
    private String appType;
    private AccountViewModel model;
    /**
     * Request parameters, rebuilt by setParams before every send; clearing first keeps earlier
     * entries out of the signature.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Becomes true inside the first observer callback, so every send made before any response
     * arrives registers another observer.
     */
    private boolean hasSendFlag;                            //验证码是否已发送标识

    @Override
    protected void setContentView() {

        setContentView(R.layout.third_phone_activity);
        context = this;
        // Binding must follow setContentView because ButterKnife looks up the annotated ids in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        // Starts with the agreement unticked, so next only shows the hint popup until the user
        // ticks the box.
        boxStatue(false);
        // The popup is built once here and reused by popShow on every tap.
        initPopupWindow();
        openId = getIntent().getStringExtra("uid");
        appType = getIntent().getStringExtra("platform");
        title.setText(getString(R.string.bind_phone));
        setProtocol();
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon and makes next unclickable; any text shows
                // the icon and re-enables the button.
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

    private void setProtocol() {
        //点击协议
        String protocol = getResources().getString(R.string.user_protocol);
        // Wraps the whole agreement text so the matches below can be styled in place.
        SpannableString spannableStr = new SpannableString(protocol);
        //隐私政策
        Pattern pattern = Pattern.compile("《隐私政策》");
        Matcher matcher = pattern.matcher(protocol);
        // Each occurrence of the privacy marker gets a click span that opens ProtocolActivity with
        // a title and page address, plus a colour span over the same range;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at the edges out of the link.
        while (matcher.find()) {
            spannableStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, ProtocolActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "https://www.sample-host.example/about/memberPrivacyAgreement.html");
                    startActivity(intent);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置高亮
            spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_66)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //用户协议
        Pattern pattern2 = Pattern.compile("《用户协议》");
        Matcher matcher2 = pattern2.matcher(protocol);
        // Same treatment for the user-agreement marker, with the title taken from
        // R.string.protocol.
        while (matcher2.find()) {
            spannableStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, ProtocolActivity.class);
                    intent.putExtra("title", getString(R.string.protocol));
                    intent.putExtra("url", "https://www.sample-host.example/about/memberAgreement.html");
                    startActivity(intent);
                }
            }, matcher2.start(), matcher2.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置高亮
            spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_66)), matcher2.start(), matcher2.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // If neither marker occurs in R.string.user_protocol, the text is shown with no links.
        protocolFirst.setText(spannableStr);
        //点击超链接必须使用此方法，否则不起作用
        protocolFirst.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void sendVerifyCode(String phone) {
        // Parameters are rebuilt and re-signed on every call, so each request carries a fresh ts.
        setParams(phone);
        // The view model is created on the first send and kept for later sends.
        if (model == null) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!hasSendFlag) {
            model.sendVerifyCode(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> response) {
                    hasSendFlag = true;
                    // The dialog is cancelable, so it may already have been dismissed by the user.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response.getCode() == 0) {
                        // Reusing the incoming intent keeps its original extras, such as uid and
                        // platform, alongside the three added below; finish removes this screen
                        // from the back stack.
                        Intent intent = getIntent();
                        intent.setClass(context, ThirdCodeActivity.class);
                        intent.putExtra("phone", ThirdBindPhoneNumActivity.this.phone.getText().toString());
                        intent.putExtra("openId", openId);
                        intent.putExtra("appType", appType);
                        startActivity(intent);
                        finish();
                        Toast.makeText(context, getString(R.string.code_had_send), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.gravityToast(context, response.getMessage());
                    }
                }
            });
        } else {
            // Once a response has arrived, later sends only trigger the request and add no
            // observer.
            model.sendVerifyCode(map);
        }
    }

    @OnClick({R.id.back_img, R.id.delete, R.id.next, R.id.check_iv})
    void onClick(View view) {
        String phoneStr;
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.delete:
                phone.setText("");
                break;
            case R.id.check_iv:
                if (!checkIv.isSelected())
                    boxStatue(true);
                else
                    boxStatue(false);
                break;
            case R.id.next:
                // With the agreement unticked, only the hint popup appears and no request is sent.
                if (!checkIv.isSelected()) {
                    popShow();
                    return;
                }
                Tools.closeSoftKeyBoard(this);
                phoneStr = phone.getText().toString();
                // Only a number accepted by Tools.isMobileNum is sent; the loading dialog shown
                // first is dismissed by the response observer.
                if (Tools.isMobileNum(phoneStr)) {
                    loadingDialog();
                    sendVerifyCode(phoneStr);
                } else {
                    ToastUtils.gravityToast(context, R.string.phone_num_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载框
     */
    private void loadingDialog() {
        // A new dialog is built on every call, replacing the reference held in loadingDialog.
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.verify_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void setParams(String phone) {
        map.clear();
        // Seconds, not milliseconds: integer division drops the remainder, so 12345 ms becomes 12.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("codeType", "login");
        map.put("phone", phone);
        // The sign is added last, so it is computed over the five entries above and not over
        // itself.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void boxStatue(boolean flag) {
        // onClick reads the selected flag to decide whether next may proceed; the icon only
        // mirrors it.
        checkIv.setSelected(flag);
        if (checkIv.isSelected())
            checkIv.setImageDrawable(getResources().getDrawable(R.drawable.check_icon));
        else
            checkIv.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_icon));

    }

    Handler handler;
    PopupWindow popupWindow;

    private void initPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.read_pop_layout, null);
        // Width and height are given to the PopupWindow constructor in pixels.
        popupWindow = new PopupWindow(contentView, 380, 92);
    }

    private void popShow() {
        // Returns while the hint is visible, so repeated taps do not schedule extra dismiss
        // callbacks.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAsDropDown(checkIv, -45, 0, Gravity.START | Gravity.TOP);
        // Each showing gets a new Handler that runs runnable 2000 ms later to hide the hint.
        handler = new Handler();
        handler.postDelayed(runnable, 2000);
    }

    Runnable runnable = new Runnable() {
        public void run() {
            // The popup may already be closed by the time the delayed callback runs.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };
}
