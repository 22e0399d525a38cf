/*
 * Both public entry points call one routine. It clears the translucent-status flag, lets the
 * window draw the status-bar background in black at the given alpha, lays the content out behind
 * the bar, and, when a view is given, pads that view down by the status-bar height.
 */
package com.example.wygxw.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar for the screens whose picture runs up behind it (wallpaper detail, image preview,
 * matching portraits). The bar becomes black at the given alpha (0 = fully transparent) and the
 * content is laid out under it. A view passed as needOffsetView gets a top padding of the bar
 * height, so its content stays below the bar. The colour and height helpers of the app's other
 * screens are in com.example.wygxw.utils.StatusBarUtil.
 */
public class StatusBarUtil {

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucent(activity, statusBarAlpha, needOffsetView);
    }

    /**
     * The same for a screen whose picture sits in a pager or fragment.
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucent(activity, statusBarAlpha, needOffsetView);
    }

    private static void setTranslucent(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        // With FLAG_TRANSLUCENT_STATUS set, setStatusBarColor has no effect, so the flag is
        // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // statusBarAlpha goes straight into Color.argb, so its range is 0 to 255; for example, 112
        // gives black at about 44% opacity.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        // These flags also drop a light-status-bar flag set earlier, so the icons turn light again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null) {
            // Setting (not adding) the padding keeps repeated calls from moving the view further.
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(),
                    com.example.wygxw.utils.StatusBarUtil.getStatusBarHeight(activity),
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }
}
