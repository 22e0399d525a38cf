/*
 * Puts each string into the row's R.id.item. The row layout is the layoutResId passed to the
 * constructor and must contain that id.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;

/**
 * Rows of BottomPopupWindow: each string is shown in R.id.item.
 */
public class BottomPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public BottomPopAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item, item);
    }
}
