/*
 * Puts each keyword into R.id.item and makes R.id.delete a child-click target on every bind. The
 * row layout passed to the constructor must contain both ids.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;

/**
 * Search history rows: the keyword in R.id.item and a delete icon, R.id.delete, whose taps reach
 * the page's OnItemChildClickListener.
 */
public class SearchHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public SearchHistoryListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item, item);
        helper.addOnClickListener(R.id.delete);
    }
}
