/*
 * Lists payment options, with the selection kept as a flag inside each PayWayInfo. initSelected
 * moves the flag and refreshes the rows, getSelectedItem reads it, and convert shows it through
 * the select icon's selected state.
 */
package com.example.wygxw.ui.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.PayWayInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class PayWayListAdapter extends BaseQuickAdapter<PayWayInfo, BaseViewHolder> {

    public PayWayListAdapter() {
        super(R.layout.buy_vip_type_item);
    }

    /**
     * Returns early if position is already selected. Otherwise it clears every item, refreshing
     * each row, then marks position. An out-of-range position throws from get.
     */
    public void initSelected(int position) {
        if (getData().get(position).isSelected()) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
            notifyItemChanged(i);
        }
        getData().get(position).setSelected(true);
        notifyItemChanged(position);

    }

    public PayWayInfo getSelectedItem() {
        // Falls back to the first item when none is flagged. If several are flagged, the last one
        // wins. An empty list throws at get(0).
        PayWayInfo selectedPayWayInfo = getData().get(0);
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                selectedPayWayInfo = getData().get(i);
            }
        }

        return selectedPayWayInfo;
    }


    @Override
    protected void convert(BaseViewHolder helper, PayWayInfo item) {
        helper.setText(R.id.tv, item.getWayName());
        SimpleDraweeView icon = helper.getView(R.id.pay_icon_sdv);
        icon.setImageURI(Uri.parse("res:// /" + item.getIcon()));
        ImageView ivSelect = helper.getView(R.id.select_iv);
        // The selected state drives the icon's appearance, so calling notifyItemChanged after a
        // flag change re-runs this line.
        ivSelect.setSelected(item.isSelected());
    }
}
