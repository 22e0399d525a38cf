/*
 * Shows category names as plain text rows, with the list given at construction.
 */
package com.example.wygxw.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Classify;

import java.util.List;

public class HomeClassifyListAdapter extends BaseQuickAdapter<Classify, BaseViewHolder> {

    public HomeClassifyListAdapter(List<Classify> data) {
        super(R.layout.home_classify_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Classify item) {
        helper.setText(R.id.classify_tv, item.getName());
    }
}
