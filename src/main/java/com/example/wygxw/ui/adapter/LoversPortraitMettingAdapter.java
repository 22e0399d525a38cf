/*
 * Binds each DataInfo as a user card: avatar and name, plus a nested three-column grid showing at
 * most the first three of the entry's images through a LoversPortraitImgAdapter. Tapping the
 * avatar opens UserPageActivity with the entry's user id. Tapping any grid image opens
 * PortraitDetailActivity with the whole DataInfo. Each bind creates a new layout manager and a new
 * inner adapter for the row's RecyclerView, so the shared field points only at the adapter of the
 * row bound last.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.LatestGridImg;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LoversPortraitMettingAdapter extends BaseQuickAdapter<DataInfo, BaseViewHolder> {

    Context context;
    LoversPortraitImgAdapter loversPortraitImgAdapter;

    public LoversPortraitMettingAdapter(Context context, int layoutResId, @Nullable List<DataInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataInfo item) {
        SimpleDraweeView userPortraitImgSv = helper.getView(R.id.user_portrait_sv);
        TextView userName = helper.getView(R.id.user_name_tv);
        userPortraitImgSv.setImageURI(item.getPortrait());
        userName.setText(item.getUserName());
        TextView similarTv = helper.getView(R.id.similar_tv);
        // Only the card at position 0 shows similarTv. Every other row hides it explicitly,
        // because a recycled view may still carry the visible state from position 0.
        if(helper.getPosition() == 0){
            similarTv.setVisibility(View.VISIBLE);
        }else{
            similarTv.setVisibility(View.GONE);
        }

        userPortraitImgSv.setOnClickListener(view ->{
            Intent intent = new Intent(context, UserPageActivity.class);
            intent.putExtra("userId", item.getUserId());
            context.startActivity(intent);
        });

        RecyclerView imgContentList = helper.getView(R.id.img_content_recycler_view);
        imgContentList.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 3));
        // Starts with no data; the items arrive through setNewData at the end of convert.
        loversPortraitImgAdapter = new LoversPortraitImgAdapter(context, R.layout.lovers_img_layout, null);
        // Every image position opens the same detail screen for the whole entry; the clicked index
        // is not passed on.
        loversPortraitImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(context, PortraitDetailActivity.class);
                intent.putExtra("dataInfo",item);
                context.startActivity(intent);
            }
        });
        // Copies the entry's image list. getImages must not return null, or addAll throws.
        List<String> imgUrlList = new ArrayList<>();
        imgUrlList.addAll(item.getImages());
        List<LatestGridImg> latestGridImgList = new ArrayList<>();

        if(imgUrlList.size() > 0){
            for (int i = 0; i < imgUrlList.size(); i++) {
                // Caps the grid at three cells: with five images, indices 0 to 2 are added and the
                // loop stops at i == 3. Each cell also carries the entry's total image count.
                if(i == 3){
                    break;
                }
                LatestGridImg latestGridImg = new LatestGridImg();
                latestGridImg.setImage(imgUrlList.get(i));
                latestGridImg.setCount(item.getImgTotal());
                latestGridImgList.add(latestGridImg);
            }
        }

        // The adapter is attached first and then filled; the list may be empty when the entry has
        // no images.
        imgContentList.setAdapter(loversPortraitImgAdapter);
        loversPortraitImgAdapter.setNewData(latestGridImgList);
    }


}
