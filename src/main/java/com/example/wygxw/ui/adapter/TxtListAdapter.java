/*
 * Lists text styles as rows, rendering each name in its own typeface and size beside a button. The
 * button's text, colour and selected state follow the item's select flag. Button taps go through
 * the adapter's child-click mechanism, so the host decides what choosing a style does.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.TxtInfo;

import java.util.List;

public class TxtListAdapter extends BaseQuickAdapter<TxtInfo, BaseViewHolder> {

    private Context context;

    public TxtListAdapter(int layoutResId, @Nullable List<TxtInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TxtInfo item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        Button btn = helper.getView(R.id.btn);
        nameTv.setText(item.getName());
        nameTv.setTypeface(item.getTypeface());
        nameTv.setTextSize(item.getTxtSize());
        // Registers the button as a child view, so taps reach the item-child click listener set on
        // this adapter and are not handled here.
        helper.addOnClickListener(R.id.btn);
        boolean select = item.isSelect();
        // Both branches set the text, colour and selected state, so a recycled row never keeps the
        // look of the item it showed before.
        if (select) {
            btn.setText("使用中");
            btn.setTextColor(context.getResources().getColor(R.color.black_33));
            btn.setSelected(true);
        } else {
            btn.setText("使用");
            btn.setTextColor(context.getResources().getColor(R.color.white));
            btn.setSelected(false);
        }
    }
}
