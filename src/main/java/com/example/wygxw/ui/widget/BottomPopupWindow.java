/*
 * Shows a full-width popup with a vertical list of strings and a cancel row, and reports item taps
 * through a Callback. The constructor inflates the layout, fills the list adapter and sets up the
 * window. setAttributes dims the host activity's window to alpha 0.4. The dismiss listener
 * restores alpha 1.0 only if setAttributes was called before. A callback must be registered with
 * onItemClick before the first list tap, because the adapter's listener calls it directly.
 */
package com.example.wygxw.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.ui.adapter.BottomPopAdapter;

import java.util.List;

public class BottomPopupWindow extends PopupWindow {

    public interface Callback {
        void onItemClick(View v, int position);
    }

    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private WindowManager.LayoutParams layoutParams;
    private Activity activity;
    private Callback callback;

    public BottomPopupWindow(Context context, List<String> list) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the layout's own root size is not applied, so the popup's size comes
        // only from setWidth and setHeight below.
        view = inflater.inflate(R.layout.bottom_popup_window, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomPopupWindow.this.dismiss();
            }
        });
        // The adapter must be set up before setContentView so the list is filled when the popup
        // first shows.
        initAdapter(list);
        this.setContentView(view);
        // Focusable lets the popup take key input, such as back, while it is shown.
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.PopAnim);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // activity is set only by setAttributes, so when the window was never dimmed,
                // dismissing leaves the host window untouched.
                if(activity != null){
                    layoutParams = activity.getWindow().getAttributes();
                    layoutParams.alpha = 1.0f;
                    activity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    /**
     * The list has a fixed size and nested scrolling is off, so the popup just wraps the rows.
     * Each row uses bottom_pop_list_item and is filled from the given strings in order.
     */
    private void initAdapter(List<String> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        BottomPopAdapter adapter = new BottomPopAdapter(context, R.layout.bottom_pop_list_item);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the adapter index, so it matches the index in the list passed to
                // the constructor.
                callback.onItemClick(view, position);
            }
        });
    }

    /**
     * Stores the activity so the dismiss listener can undo the dim. Call it around the time the
     * popup is shown.
     */
    public void setAttributes(Activity activity){
        this.activity = activity;
        layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha=0.4f;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Stores the one listener that receives row taps. A later call replaces the earlier one.
     */
    public void onItemClick(Callback callback){
        this.callback = callback;
    }
}
