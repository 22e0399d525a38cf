/*
 * Binds images into a three-column grid. The constructor computes one cell side from the screen
 * width once, and convert sizes each item's image view to that square before loading the item's
 * image URI.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.LatestGridImg;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LoversPortraitImgAdapter extends BaseQuickAdapter<LatestGridImg, BaseViewHolder> {


    Context context;
    private int width;
    public LoversPortraitImgAdapter(Context context, int layoutResId, @Nullable List<LatestGridImg> data) {
        super(layoutResId, data);
        this.context = context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Width minus a 53 dp margin, split three ways with integer division: e.g. 1080 px and a
        // margin of 159 px gives (1080 - 159) / 3 = 307.
        width = (screenWidth - Tools.dip2px(context, 53.0F)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, LatestGridImg item) {
        SimpleDraweeView imgView = helper.getView(R.id.context_img_sv);
        ViewGroup.LayoutParams para = imgView.getLayoutParams();
        // Height and width both use the same value, so every cell is square.
        para.height = width;
        para.width = width;
        imgView.setImageURI(item.getImage());
    }


}
