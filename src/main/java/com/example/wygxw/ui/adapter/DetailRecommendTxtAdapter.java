/*
 * Binds each recommended text entry to a row showing its title, its user name, and its release
 * time as formatted by RelativeDateFormat.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.utils.RelativeDateFormat;

import java.util.Date;

/**
 * Description : 文案界面推荐文案适配器
 */
public class DetailRecommendTxtAdapter extends BaseQuickAdapter<DataInfo, BaseViewHolder> {

    private Context context;

    public DetailRecommendTxtAdapter(Context context, int resLayout) {
        super(resLayout);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.item, item.getTitle());
        helper.setText(R.id.user_name_tv, item.getUserName());
        // The release time is in seconds. Scaling it by 1000L gives the milliseconds Date expects,
        // in long arithmetic; for example, 60 becomes 60000.
        helper.setText(R.id.release_time_tv, RelativeDateFormat.format(new Date(item.getReleaseTime() * 1000L)));
    }
}
