/*
 * Shows the About screen: the inflated view binding supplies the title bar and version label, the
 * version text is built by filling a format string with the application's version name, and
 * tapping the back image closes the activity.
 */
package com.example.wygxw.ui.mine;

import android.view.View;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.databinding.AboutActivityBinding;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    AboutActivityBinding binding;

    @Override
    protected void setContentView() {
        binding = AboutActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void setControl() {
        binding.titleInclude.title.setText(getString(R.string.about));
        // The version resource is a format pattern whose placeholder takes
        // MyApplication.versionName.
        binding.version.setText(String.format(getResources().getString(R.string.version), MyApplication.versionName));
        binding.titleInclude.backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }
}
