/*
 * Gives each screen a fixed start-up order: after the framework onCreate, the subclass first
 * inflates and sets its layout, then wires views that must already exist.
 */
package com.example.wygxw.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. onCreate runs the two hooks in order: setContentView() inflates and
 * sets the layout, then setControl() wires listeners and starts requests.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setControl, whose view lookups need the content already set.
        setContentView();
        setControl();
    }

    /**
     * Inflates the layout and passes it to the framework setContentView.
     */
    protected abstract void setContentView();

    /**
     * Wires listeners, reads the intent and starts the first requests.
     */
    protected abstract void setControl();
}
