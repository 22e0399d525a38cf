/*
 * Wraps a PopupWindow whose content, size and animation come from a Builder, and ties a dim of the
 * given Window to its visibility. Showing it as a drop-down lowers the window alpha to 0.4, and
 * the dismiss listener sets it back to 1.0. The constructor inflates the layout once and keeps the
 * root, which getItemView searches so callers can wire up the views inside. The window passed in
 * is the one whose alpha changes.
 */
package com.example.wygxw.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * Drop-down popup of the home feeds (classify, ranking period and label pickers). The Builder
 * names the content layout, the size and the animation; while the popup shows, the host window is
 * dimmed like BottomPopupWindow dims it, and the dim is taken off on dismiss. Focusable, so a
 * touch outside or the back key closes it.
 */
public class CustomPopupWindow extends PopupWindow {

    private final Window window;
    private final View contentView;

    public CustomPopupWindow(Window window, Context context, Builder builder) {
        super(context);
        this.window = window;
        // Inflated with no parent, so the root's own layout_width and layout_height are not
        // applied; the size comes only from the Builder values.
        contentView = LayoutInflater.from(context).inflate(builder.contentViewId, null);
        setContentView(contentView);
        setWidth(builder.width);
        setHeight(builder.height);
        // Zero means the Builder never got a style, so the PopupWindow's default animation is left
        // in place.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        // Focus, outside touch and a transparent background are set together so that a touch
        // outside or the back key dismisses the popup. Each such dismissal goes through the
        // listener below, which undims the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * A view of the content layout, e.g. its R.id.recycler_view.
     */
    public View getItemView(@IdRes int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Dims before showing. showAtLocation does not pass through here, so a popup shown that
        // way is not dimmed, although dismissing it still sets the alpha to 1.0.
        setWindowAlpha(0.4f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void setWindowAlpha(float alpha) {
        // The attributes are read, changed and written back; the write is what makes the new alpha
        // take effect.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    /**
     * Collects the popup's layout, size and animation. It takes the same window and context as the
     * popup's constructor, which is where they are used.
     */
    public static class Builder {
        /**
         * Fields that are never set stay 0. For animationStyle that means the default animation;
         * for width and height it means a zero size.
         */
        private int contentViewId;
        private int width;
        private int height;
        private int animationStyle;

        public Builder(Window window, Context context) {
        }

        public Builder setContentView(@LayoutRes int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(@StyleRes int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }
    }
}
