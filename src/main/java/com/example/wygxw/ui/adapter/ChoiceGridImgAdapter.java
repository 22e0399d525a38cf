/*
 * Sizes and fills grid thumbnails according to a display mode (flag) and a category string, both
 * fixed at construction. The constructor derives one base cell width from the screen width. On
 * each bind, convert scales the image view from that width, loads the image, and decides whether
 * the count label shows.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.LatestGridImg;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description : 首页最新更新壁纸、文案等图片适配器
 */
public class ChoiceGridImgAdapter extends BaseQuickAdapter<LatestGridImg, BaseViewHolder> {

    private final String flag;
    private final String classifyType;
    private final int width;

    public ChoiceGridImgAdapter(Context context, int layoutRes, String flag, String classifyType) {
        super(layoutRes);
        this.flag = flag;
        this.classifyType = classifyType;
        // The base width is a third of the screen width after subtracting Tools.dip2px(context,
        // 36F). For example, if that returns 108 on a 1080-pixel screen, the width is (1080 - 108)
        // / 3 = 324.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //设置item宽度
        this.width = (screenWidth - Tools.dip2px(context, 36F)) / 3;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LatestGridImg item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        TextView count = helper.getView(R.id.count);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Mode "one" scales the cell to 1.5 times the base width. With a base of 324, the "壁纸"
        // category gets 486 wide by 865 high (486 * 1.78 = 865.08, truncated), and every other
        // category gets a 486 square.
        if ("one".equals(flag)) {
            //展示类型为只有一张的
            if ("壁纸".equals(classifyType)) {
                //展示类型为壁纸，宽度为1.5倍，高度为宽度的1.78倍
                layoutParams.width = Double.valueOf(width * 1.5).intValue();
                layoutParams.height = Double.valueOf(width * 1.5 * 1.78).intValue();
            } else {
                layoutParams.width = Double.valueOf(width * 1.5).intValue();
                layoutParams.height = Double.valueOf(width * 1.5).intValue();
            }
        } else {
            // All other modes use the base width as a square cell.
            layoutParams.width = width;
            layoutParams.height = width;
        }
        image.setLayoutParams(layoutParams);
        // A null image sets no URI, so a recycled view keeps its previous picture.
        if (item.getImage() != null) {
            image.setImageURI(item.getImage());
        }
        count.setText(item.getCount() + "张");
        // The count label shows only for the item at layout position 2, and never in the "文案"
        // category. Every other case sets GONE explicitly, which also resets recycled rows.
        if (helper.getLayoutPosition() == 2 && !"文案".equals(classifyType)) {
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }
    }
}
