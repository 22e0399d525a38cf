/*
 * Builds a one-button copy popup in code and shows it above a TextView during construction.
 * Tapping the button puts the TextView's text on the clipboard, shows a toast and closes the
 * popup. On dismissal the TextView's background is reset to color 0, which is fully transparent.
 */
package com.example.wygxw.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wygxw.R;

public class CopyPopWindow extends PopupWindow {

    private Context context;

    public CopyPopWindow(final Context context, final TextView textView) {
        super(context);
        this.context = context;
        TextView copy = new TextView(context);
        copy.setText("复制");
        copy.setTextColor(context.getResources().getColor(R.color.white));
        copy.setBackgroundResource(R.drawable.copy_bg_icon);
        copy.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The 18 px top padding, with top gravity, places the label near the top of the
        // copy_bg_icon background.
        copy.setPadding(0,18,0,0);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", textView.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        this.setContentView(copy);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Color 0 is fully transparent, so only the button's own background image shows.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears any highlight the caller may have put on the TextView while the popup was
                // open.
                textView.setBackgroundColor(0);
            }
        });

        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        Paint tp = new Paint();
        tp.setTextSize(textView.getTextSize());
        int width = (int) tp.measureText(textView.getText().toString());
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (width > screenWidth) {
            width = screenWidth;
        }
        // x is the midpoint of the TextView's left edge and the capped text width; for example,
        // left 100 and width 300 give x=200. y sits 114 px above the TextView's top.
        this.showAtLocation(textView,Gravity.NO_GRAVITY,(location[0] + width) / 2,location[1]-114);
    }
}
