/*
 * Gives each fragment-hosting screen a fixed start-up order: after the framework onCreate, the
 * subclass sets its layout first and then wires pages and listeners that need those views.
 */
package com.example.wygxw.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that host fragments. Same two hooks as BaseActivity, run from onCreate:
 * setContentView() first, then setControl().
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setControl, which needs the views and containers this sets.
        setContentView();
        setControl();
    }

    /**
     * Inflates the layout and passes it to the framework setContentView.
     */
    protected abstract void setContentView();

    /**
     * Wires listeners, sets up the pages and starts the first requests.
     */
    protected abstract void setControl();
}
