/*
 * Puts account deletion behind an agree toggle, sends logOff through AccountViewModel and, on
 * success, clears the local login and shows the done overlay. onClick handles every button: back
 * and cancel close the screen, agree flips its selected state, and confirm needs both that state
 * and a logged-in user. The overlay's button goes back to MainActivity. The logOff observer is
 * attached once and checks logOffDone before acting on any answer.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.LogOffTipActivityBinding;
import com.example.wygxw.event.LogoutEvent;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Account deletion notice. The user ticks "agree" and confirms; the account is then deleted
 * through logOff. On success the app logs out the way Settings does (push unbind, user cleared,
 * saved login wiped, LogoutEvent) and the done overlay is shown; its button returns to the main
 * screen.
 */
public class LogOffTipActivity extends BaseActivity implements View.OnClickListener {
    LogOffTipActivityBinding binding;
    private Context context;
    private AccountViewModel model;
    private final Map<String, Object> map = new HashMap<>();
    /**
     * logOff and unBindPhonePush answer through the same LiveData, so once the account is gone
     * the observer ignores the unbind answer that follows.
     */
    private boolean logOffDone;
    /**
     * Same rule as the flags of the other screens: the observer is attached on the first request
     * only, later requests reuse it.
     */
    private boolean logOffFlag;

    @Override
    protected void setContentView() {
        binding = LogOffTipActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
    }

    @Override
    protected void setControl() {
        binding.titleLayout.title.setText("注销账号");
        binding.titleLayout.backImg.setOnClickListener(this);
        // The done overlay stays hidden until logOff succeeds.
        binding.dialog.getRoot().setVisibility(View.GONE);
        // Agree starts unselected, so the user must tap it once before confirm does anything.
        binding.agree.setSelected(false);
        binding.agree.setOnClickListener(this);
        binding.cancel.setOnClickListener(this);
        binding.sureLogOff.setOnClickListener(this);
        binding.dialog.iKnowTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.titleLayout.backImg || v == binding.cancel) {
            finish();
        } else if (v == binding.agree) {
            // The selected state is the only record of agreement that confirm checks.
            v.setSelected(!v.isSelected());
        } else if (v == binding.sureLogOff) {
            if (!binding.agree.isSelected()) {
                ToastUtils.gravityToast(context, "请先阅读并同意注销须知");
            } else if (MyApplication.getInstance().userInfo != null) {
                logOff();
            }
        } else if (v == binding.dialog.iKnowTv) {
            // Back to the main screen, closing Settings on the way.
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity,
            // and that instance gets the intent instead of a new one being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void logOff() {
        setParams();
        if (model == null) {
            // Created on the first confirm, and clearLogin uses it later.
            model = new ViewModelProvider(this).get(AccountViewModel.class);
        }
        if (!logOffFlag) {
            model.logOff(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    logOffFlag = true;
                    if (logOffDone) {
                        return;
                    }
                    if (objectResponseObject.getCode() == 0) {
                        logOffDone = true;
                        // Runs only on the first success, which is when logOffDone turns true.
                        clearLogin();
                        binding.dialog.getRoot().setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.logOff(map);
        }
    }

    /**
     * The logout of SettingActivity: the push binding is dropped while the user's fields are still
     * there to sign the request, then the user and the saved login are cleared.
     */
    private void clearLogin() {
        setParams();
        model.unBindPhonePush(map);
        // From here on, setParams sends no user fields, and the confirm button stops responding.
        MyApplication.getInstance().setUserInfo(null);
        SharedPreferencesUtil.setParam("autoLogin", false);
        SharedPreferencesUtil.setParam("userToken", "");
        SharedPreferencesUtil.setParam("userName", "");
        SharedPreferencesUtil.setParam("userId", "");
        // Subscribers such as FollowPictureFragment reset their follow marks when they get this.
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * Only the app and user fields. Both logOff and unBindPhonePush are sent with just this map.
     */
    private void setParams() {
        map.clear();
        // Seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign covers every entry put before it, so it goes last.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
