/*
 * Shows each carousel category name in one fixed row layout. The selected entry is marked through
 * the view's selected state and the theme color.
 */
package com.example.wygxw.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.CycleInfo;

import java.util.List;

/**
 * Description : 轮播图选择分类适配器
 */
public class CycleSelectedAdapter extends BaseQuickAdapter<CycleInfo, BaseViewHolder> {


    public CycleSelectedAdapter(List<CycleInfo> data) {
        super(R.layout.home_classify_item_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CycleInfo item) {
        TextView classifyTv = helper.getView(R.id.classify_tv);
        classifyTv.setText(item.getName());
        // Both branches set the selected state and the color, so a recycled row never keeps an
        // earlier entry's highlight. The colors are read from the application instance's
        // resources.
        if (item.isSelected()) {
            classifyTv.setSelected(true);
            classifyTv.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.theme_color));
        } else {
            classifyTv.setSelected(false);
            classifyTv.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black_66));
        }
    }
}
