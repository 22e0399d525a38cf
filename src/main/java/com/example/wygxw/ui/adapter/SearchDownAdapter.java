/*
 * Renders a plain list of Classify entries, putting each entry's name into the row's item text
 * view, using the layout given to the constructor.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Classify;

public class SearchDownAdapter extends BaseQuickAdapter<Classify, BaseViewHolder> {

    private Context context;

    public SearchDownAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Classify item) {
        helper.setText(R.id.item, item.getName());
    }
}
