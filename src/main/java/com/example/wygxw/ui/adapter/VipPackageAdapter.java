/*
 * Shows VIP packages and tracks the chosen one through each VipPackage's selected flag.
 * selectedItem makes one package selected and redraws the list, and getSelectedItem reads that
 * choice back. convert shows the choice by setting the selected state of the background and the
 * match-count view, and shows the original price struck through beside the discount price.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.VipPackage;

public class VipPackageAdapter extends BaseQuickAdapter<VipPackage, BaseViewHolder> {

    Context context;

    public VipPackageAdapter(Context context) {
        super(R.layout.vip_package_item);
        this.context = context;
    }

    /**
     * Clears every flag before setting the one at position, so exactly one package ends up
     * selected. position must be a valid index into the data.
     */
    public void selectedItem(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
        }
        getData().get(position).setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Starts from the first package, so it is returned when none is selected. The loop does not
     * stop early, so if several are flagged the last one wins. The data must not be empty.
     */
    public VipPackage getSelectedItem() {
        VipPackage vp = getData().get(0);
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()){
                vp = getData().get(i);
            }
        }
        return vp;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPackage item) {
        helper.setText(R.id.time_tv, item.getName());
        TextView priceTv = helper.getView(R.id.price_tv);
        // setFlags replaces the whole flag set, so the paint keeps only strike-through and
        // anti-aliasing.
        priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  // 设置中划线
        // String.join with an empty separator just concatenates, so a price of "30" is shown as
        // "¥30".
        priceTv.setText(String.join("", "¥", item.getPrice()));
        helper.setText(R.id.present_price_tv, item.getDiscountPrice());
        helper.setText(R.id.average_price_tv,String.join("",item.getAveragePrice()+"元/天"));
        // The daily match count is placed between a fixed prefix and a per-day suffix.
        helper.setText(R.id.match_num_tv,String.join("","情头查找",item.getMatchNum(),"次/天"));
        helper.getView(R.id.view_bg).setSelected(item.isSelected());
        helper.<TextView>getView(R.id.match_num_tv).setSelected(item.isSelected());
        // The tag label is shown only for a non-empty tag, and hidden otherwise, so recycled rows
        // do not keep an old tag.
        if (!TextUtils.isEmpty(item.getTag())){
            helper.setVisible(R.id.tag_tv,true);
            helper.setText(R.id.tag_tv,item.getTag());
        }else {
            helper.setVisible(R.id.tag_tv,false);
        }
    }
}
