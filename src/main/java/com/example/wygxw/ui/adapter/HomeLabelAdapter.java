/*
 * Shows label names using the same row layout as the category list.
 */
package com.example.wygxw.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Label;

import java.util.List;

public class HomeLabelAdapter extends BaseQuickAdapter<Label, BaseViewHolder> {

    public HomeLabelAdapter(List<Label> data) {
        super(R.layout.home_classify_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Label item) {
        helper.setText(R.id.classify_tv, item.getName());
    }
}
