/*
 * Binds each album to a row that shows the album's first image, its name and its photo count. The
 * count comes from the size of the album's photo list.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.AlbumInfo;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description : 相册文件夹适配器
 */
public class AlbumFolderPopAdapter extends BaseQuickAdapter<AlbumInfo, BaseViewHolder> {

    private Context context;
    private int totalCount;

    /**
     * Each row shows the photo count of the album it binds.
     */
    public AlbumFolderPopAdapter(Context context, int layoutRes, int totalCount){
        super(layoutRes);
        this.context = context;
        this.totalCount = totalCount;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AlbumInfo item) {
        SimpleDraweeView albumFirstImage = helper.getView(R.id.album_first_image);
        // 设置相册第一张图片
        if (item.getFilePath() != null) {
            albumFirstImage.setImageURI(Uri.parse(item.getFilePath()));
        }
        helper.setText(R.id.album_name,item.getAlbumName());
        // The count needs a non-null photo list. An album holding three photos shows "3".
        helper.setText(R.id.photo_count,String.valueOf(item.getPhotoInfoList().size()));
    }
}
