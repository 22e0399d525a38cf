/*
 * Lists payment channels and keeps one selected through each PayChannelInfo's selected flag.
 * selectItem changes the selection, getSelectItem returns it, and convert draws the selected
 * state. The icon is picked by row position: WeChat for row 0 and Alipay for row 1. Row 1 can be
 * blocked by the app-wide alipayIsDisable flag.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.PayChannelInfo;
import com.example.wygxw.utils.ToastUtils;

public class VipPayChannelAdapter extends BaseQuickAdapter<PayChannelInfo, BaseViewHolder> {

    Context context;

    public VipPayChannelAdapter(Context context) {
        super(R.layout.pay_channel_item);
        this.context = context;
    }

    public void selectItem(int position) {
        // When alipayIsDisable is "1", choosing position 1 only shows a toast and keeps the
        // current selection. Since equals is called on the flag, the flag must not be null.
        if (MyApplication.getInstance().alipayIsDisable.equals("1")&&position==1){
            ToastUtils.gravityToast(context,"暂未开通支付宝");
        }else {
            // Clearing every flag first leaves exactly one channel selected after the change.
            for (PayChannelInfo info : getData()) {
                info.setSelected(false);
            }
            getData().get(position).setSelected(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selected channel, or the first item when none is selected. The data must
     * not be empty.
     */
    public PayChannelInfo getSelectItem() {
        for (PayChannelInfo info : getData()) {
            if (info.isSelected()) {
                return info;
            }
        }
        return getData().get(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayChannelInfo item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getName());
        helper.getView(R.id.root_view).setSelected(item.isSelected());
        // The icon depends only on layout position, not on the channel data, so the list must hold
        // WeChat first and Alipay second. Bounds are set from each drawable's minimum size,
        // because setCompoundDrawables needs them.
        if (helper.getLayoutPosition() == 0) {
            Drawable wechat = ResourcesCompat.getDrawable(helper.itemView.getResources(), R.drawable.pay_channel_wx, null);
            wechat.setBounds(0, 0, wechat.getMinimumWidth(), wechat.getMinimumHeight());
            tv.setCompoundDrawables(wechat, null, null, null);
        } else if (helper.getLayoutPosition() == 1) {
            Drawable alipay = ResourcesCompat.getDrawable(helper.itemView.getResources(), R.drawable.pay_channel_alipay, null);
            alipay.setBounds(0, 0, alipay.getMinimumWidth(), alipay.getMinimumHeight());
            tv.setCompoundDrawables(alipay, null, null, null);
        }
    }
}
