/*
 * Shows the logged-in user's bound phone number with its middle digits hidden, and opens
 * ModifyPhoneActivity to change it. setControl sets the title and the masked number, and onClick
 * handles the back image and the replace button.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.UserInfo;

public class ReplacePhoneActivity extends BaseActivity {
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.title)
    TextView title;
    private Context context;

    @Override
    protected void setContentView() {
        setContentView(R.layout.replace_phone_activity);
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.phone_bind));
        UserInfo userInfo = MyApplication.getInstance().userInfo;
        // Only an 11-character number is masked and shown; with no user, no number or another
        // length the text keeps its layout value. For example, "12345678901" becomes
        // "123****8901".
        if (userInfo != null && userInfo.getPhone() != null && userInfo.getPhone().length() == 11) {
            // Mask the middle four digits of the phone number
            String newPhone = userInfo.getPhone().substring(0, 3) + "****" + userInfo.getPhone().substring(7);
            phone.setText(newPhone);
        }
    }

    @OnClick({R.id.back_img, R.id.replace_phone})
    void onClick(View view) {
        // Each of the two bound ids has its own case; any other id does nothing.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.replace_phone:
                startActivity(new Intent(context, ModifyPhoneActivity.class));
                break;
        }
    }
}
