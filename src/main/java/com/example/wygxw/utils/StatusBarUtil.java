/*
 * Sets the status bar colour on the window and the system UI flags on the decor view, so each call
 * replaces what an earlier call set.
 */
package com.example.wygxw.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Status bar colour, transparency and icon tint for the app's own screens.
 */
public class StatusBarUtil {

    /**
     * @param transparent true lays the content out behind a transparent status bar (the screen
     *                    keeps its own placeholder of {@link #getStatusBarHeight} height); false
     *                    paints the bar with colorRes
     * @param darkIcons   true draws dark status bar icons (for light backgrounds, API 23+);
     *                    false light ones
     */
    public static void setStatusColor(Activity activity, boolean transparent, boolean darkIcons, @ColorRes int colorRes) {
        Window window = activity.getWindow();
        // A translucent status flag overrides the colour set below, so it is cleared, and drawing
        // system bar backgrounds must be on for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        // Below API 23 the request for dark icons is dropped and the icons stay light.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // setSystemUiVisibility replaces all flags: with transparent and darkIcons both false the
        // value is 0, which also undoes an earlier full-screen layout.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Full-screen layout behind a transparent status bar, for the splash screen. Called before
     * the content view is set.
     */
    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Same flags as the transparent case of setStatusColor, without the icon tint.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Height of the status bar in pixels, 0 when the system has no such dimension.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's "status_bar_height" dimension by name; getIdentifier returns 0
        // when it is absent.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
