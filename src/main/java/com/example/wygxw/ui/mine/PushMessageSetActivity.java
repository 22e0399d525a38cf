/*
 * Shows one switch for push messages, saved in SharedPreferences under "pushStatus" with a default
 * of true, and closes the screen from the title bar's back image. initView wires the title and
 * listener first, then applies the stored value to the switch.
 */
package com.example.wygxw.ui.mine;

import android.view.View;
import android.widget.CompoundButton;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.databinding.ActivityPushMessageSetBinding;
import com.example.wygxw.utils.SharedPreferencesUtil;

public class PushMessageSetActivity extends BaseActivity implements View.OnClickListener {

    ActivityPushMessageSetBinding binding;

    @Override
    protected void setContentView() {
        binding = ActivityPushMessageSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void setControl() {
        initView();
    }

    private void initView() {
        binding.titleInclude.title.setText(R.string.push_set);
        binding.titleInclude.backImg.setOnClickListener(this);
        // The listener is attached before the stored value is applied, so a stored value that
        // differs from the switch's current state is written back once.
        binding.messageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.setParam("pushStatus", isChecked);
                // Setting the switch to the state it already has does not fire the listener again,
                // so this causes no loop.
                binding.messageSwitch.setChecked(isChecked);
            }
        });
        Object pushStatus = SharedPreferencesUtil.getParam("pushStatus", true);
        // The cast relies on getParam returning a Boolean, which the boolean default of true
        // provides.
        boolean status = (boolean) pushStatus;
        binding.messageSwitch.setChecked(status);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.titleInclude.backImg) {
            finish();
        }
    }
}
