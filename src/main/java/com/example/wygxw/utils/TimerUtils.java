/*
 * Runs a one-minute countdown on a text view through a single reusable CountDownTimer. The view is
 * relabelled every second, then restored when the time runs out.
 */
package com.example.wygxw.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.wygxw.R;

/**
 * 60 s countdown on a "send code" button: grey, unclickable and showing the seconds left while
 * it runs, then back to the "send again" label in the theme colour and clickable. Starting it
 * again cancels the countdown this instance is running.
 */
public class TimerUtils {

    /**
     * Kept so that a new call to timer can cancel the running countdown first; otherwise two
     * timers would write to the same view.
     */
    private CountDownTimer countDownTimer;

    public void timer(final Context context, final TextView textView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms in total with 1000 ms ticks. The label shows millisUntilFinished / 1000
        // truncated, so 59400 ms left reads 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText("再次发送" + "(" + millisUntilFinished / 1000 + ")");
                textView.setTextColor(ContextCompat.getColor(context, R.color.gray_cc));
                // Clickability is cleared on every tick and given back only in onFinish, so the
                // view can't be clicked while the countdown runs.
                textView.setClickable(false);
            }

            @Override
            public void onFinish() {
                textView.setText(R.string.send_again);
                textView.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                textView.setClickable(true);
            }
        };
        countDownTimer.start();
    }
}
