/*
 * Builds short toasts centred on screen. The resource-id overload resolves the string and hands it
 * to the text overload.
 */
package com.example.wygxw.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts shown in the middle of the screen.
 */
public class ToastUtils {

    public static void gravityToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Offsets of 0, 0 keep the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void gravityToast(Context context, @StringRes int resId) {
        gravityToast(context, context.getString(resId));
    }
}
