package com.example.wygxw.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.databinding.AkeyTologinActivityBinding;
import com.example.wygxw.ui.common.ReportActivity;
import com.example.wygxw.ui.mine.message.NoticeCommentActivity;
import com.example.wygxw.ui.mine.message.NoticeSystemActivity;

/**
 * Login entry that every login gate opens. The carrier one-key login is not available, so the
 * screen offers the app's own logins: the "other login" row opens code login and textTv opens
 * password login. The QQ and WeChat icons are hidden here: those logins need the agreement box,
 * which the code and password login screens carry.
 * <p>
 * This screen stays under the login screen it opened. When it comes back to the front with a user
 * who was not there before, the login went through, and it closes so the screen that asked is
 * shown again. Where the intent's action names a screen the user was on the way to (a push
 * notice, a report), that screen is opened first; ReportActivity gets the "id" and "classifyId"
 * extras the share board put on this intent.
 */
public class UmAkeyLoginActivity extends BaseActivity implements View.OnClickListener {
    AkeyTologinActivityBinding binding;
    private Context context;
    /**
     * The user at the time this screen opened. A gate may open it with a user whose token the
     * server refused (code 10002), so only a different user counts as a new login.
     */
    private UserInfo userAtStart;

    @Override
    protected void setContentView() {
        binding = AkeyTologinActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
    }

    @Override
    protected void setControl() {
        userAtStart = MyApplication.getInstance().userInfo;
        binding.textTv.setText("密码登录");
        binding.otherLoginRl.setOnClickListener(this);
        binding.textTv.setOnClickListener(this);
        binding.qqLoginIv.setVisibility(View.GONE);
        binding.wxLoginIv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.otherLoginRl) {
            startActivity(new Intent(context, CodeLoginActivity.class));
        } else if (v == binding.textTv) {
            startActivity(new Intent(context, PasswordLoginActivity.class));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UserInfo userInfo = MyApplication.getInstance().userInfo;
        if (userInfo != null && userInfo != userAtStart) {
            backToAsker();
        }
    }

    /**
     * Opens the screen the action names, if it is one the user was on the way to, and closes.
     */
    private void backToAsker() {
        String action = getIntent().getAction();
        if ("NoticeSystemActivity".equals(action)) {
            startActivity(new Intent(context, NoticeSystemActivity.class));
        } else if ("NoticeCommentActivity".equals(action)) {
            startActivity(new Intent(context, NoticeCommentActivity.class));
        } else if ("ReportActivity".equals(action)) {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("classifyId", getIntent().getIntExtra("classifyId", 0));
            startActivity(intent);
        }
        finish();
    }
}
