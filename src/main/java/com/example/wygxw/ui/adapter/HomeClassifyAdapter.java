/*
 * Binds category entries by placing each item's drawable resource above its name in a single
 * TextView.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.Classify;

public class HomeClassifyAdapter extends BaseQuickAdapter<Classify, BaseViewHolder> {

    private Context context;

    public HomeClassifyAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Classify item) {
        Drawable topDrawable = ContextCompat.getDrawable(context, item.getIconId());
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // intrinsic size.
        topDrawable.setBounds(0,0,topDrawable.getIntrinsicWidth(),topDrawable.getIntrinsicHeight());
        TextView classifyTv = helper.getView(R.id.icon_txt);
        // Only the top slot gets a drawable; the others are cleared.
        classifyTv.setCompoundDrawables(null,topDrawable,null,null);
        classifyTv.setText(item.getName());
    }
}
