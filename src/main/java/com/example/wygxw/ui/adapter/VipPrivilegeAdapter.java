/*
 * Binds VIP privilege entries to rows with two text lines and an icon loaded through a Fresco
 * SimpleDraweeView.
 */
package com.example.wygxw.ui.adapter;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.PrivilegeInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VipPrivilegeAdapter extends BaseQuickAdapter<PrivilegeInfo, BaseViewHolder> {

    public VipPrivilegeAdapter(@Nullable List<PrivilegeInfo> data) {
        super(R.layout.vip_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivilegeInfo item) {
        helper.setText(R.id.content_tv1, item.getContentOne());
        helper.setText(R.id.content_tv2, item.getContentTwo());
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.icon_sdv);
        // The icon value is appended to a res-scheme URI string, and the parsed Uri is handed to
        // Fresco to load.
        Uri uri = Uri.parse("res:// /" + item.getIcon());
        simpleDraweeView.setImageURI(uri);
    }
}
