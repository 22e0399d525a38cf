/*
 * Groups stateless static helpers. Each one reads a system service or resource from the given
 * Context or Activity, then returns a value or acts on the view tree directly. The two patterns
 * are compiled once and reused by the input checks, which reject null before matching.
 */
package com.example.wygxw.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: unit conversion, network and input checks, keyboard and
 * view handling.
 */
public class Tools {

    /** Mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Password rule: 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * Converts dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Hides the soft keyboard from the focused view of the activity (or its window).
     */
    public static void closeSoftKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token is used, so the keyboard can still
        // be hidden when nothing has focus.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Puts the keyboard away while it is up, before the screen checks its input.
     */
    public static void controlSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only asks to hide the keyboard when the input method manager reports itself active.
        if (imm.isActive()) {
            closeSoftKeyBoard(activity);
        }
    }

    /**
     * Mainland mobile number check; empty or null input is rejected.
     */
    public static boolean isMobileNum(String mobile) {
        // matches() requires the whole string to fit the pattern, so 12 digits or a trailing space
        // fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Password rule check (6 to 16 letters or digits); empty or null input is rejected.
     */
    public static boolean verifyPassword(String password) {
        // Seven characters such as "abc1234" pass; five characters or any symbol fail.
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Detaches the view from its parent so it can be added to another one.
     */
    public static void removeFromParent(View view) {
        // The instanceof test also fails for a null parent, so a view that is already detached is
        // left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Full size of the display in pixels, system bars included.
     */
    public static Point getScreenFullMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize measures the whole display, unlike getSize, which leaves out system
        // decoration; that is why the bars are counted.
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * Formats milliseconds as an absolute local time, "yyyy-MM-dd HH:mm".
     */
    public static String longToStr(long millis) {
        // A new SimpleDateFormat on every call avoids sharing that non-thread-safe class. The
        // default locale and time zone decide the output, for example 0 ms gives 1970-01-01 08:00
        // in UTC+8.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
