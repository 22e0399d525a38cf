/*
 * Styles the window for a white screen and then runs the same two start-up hooks as the other base
 * activities. On API 23 and above the status bar turns white with dark icons; below that only the
 * hooks run.
 */
package com.example.wygxw.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens drawn on white: a white status bar with dark icons, then the same two hooks
 * as BaseActivity, run from onCreate.
 */
public abstract class BaseWhiteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons need API 23; below that the bar keeps the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            // The flag is set, not OR-ed in, so it replaces any other system UI flags already on
            // the decor view.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView();
        setControl();
    }

    /**
     * Inflates the layout and passes it to the framework setContentView.
     */
    protected abstract void setContentView();

    /**
     * Wires listeners and starts the first requests.
     */
    protected abstract void setControl();
}
