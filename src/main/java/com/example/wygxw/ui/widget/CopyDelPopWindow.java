/*
 * Popup with copy and delete actions for a TextView's text. The constructor builds it, places it
 * and shows it at once. Copy puts the text on the clipboard as plain text and shows a toast.
 * Delete shows a toast and reports the stored position through CallBack. Because the popup is
 * already visible when the constructor returns, setOnItemClick must be called right after
 * construction, before the user can tap delete.
 */
package com.example.wygxw.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wygxw.R;

public class CopyDelPopWindow extends PopupWindow {

    public interface CallBack{
        void onDelete(View v,int position);
    }

    private Context context;
    private View view;
    private int position;
    private CallBack callBack;

    public CopyDelPopWindow(final Context context, final TextView textView, final int position) {
        super(context);
        this.context = context;
        this.position = position;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.copy_del_pop_view, null);
        TextView copy = view.findViewById(R.id.copy);
        TextView del = view.findViewById(R.id.delete);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description; the copied content is the TextView's
                // current text.
                ClipData clip = ClipData.newPlainText("Label", textView.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
                // The position reported is the one given to the constructor, not anything read
                // from the clicked view.
                callBack.onDelete(v,position);
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the popup close it.
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white_00));
        setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        Paint tp = new Paint();
        tp.setTextSize(textView.getTextSize());
        // The width is measured with only the TextView's text size, not its typeface, so it is an
        // estimate of the drawn text width.
        int width = (int) tp.measureText(textView.getText().toString());
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The cap keeps the left offset within one screen width.
        if (width > screenWidth) {
            width = screenWidth;
        }
        // For example, with the TextView at x=500, y=900 and text 300 px wide, the popup's
        // top-left corner goes to x=200, y=792.
        this.showAtLocation(textView, Gravity.NO_GRAVITY,location[0] - width,location[1]-108);
    }

    /**
     * Must be set before delete is tapped, since the delete handler calls it directly.
     */
    public void setOnItemClick(CallBack callBack){
        this.callBack = callBack;
    }
}
