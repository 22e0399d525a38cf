/*
 * Shows picked photos as a three-column grid of square thumbnails for a release screen. Each
 * thumbnail is decoded through Fresco at the cell size. Every entry shows a delete button except
 * one whose path equals a fixed resource URI. A cover badge appears on items flagged as cover.
 * Delete taps are registered as child clicks for the owner to handle.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.PhotoInfo;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ReleaseGridImgAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    private Context context;
    /**
     * Side of each square cell in pixels, used for both view size and decode size.
     */
    private int width;

    public ReleaseGridImgAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        // Screen width minus 60 dp of spacing, divided among three columns; for example, if 60 dp
        // is 180 px on a 1080 px screen, each cell is (1080 - 180) / 3 = 300 px.
        width = (context.getResources().getDisplayMetrics().widthPixels - Tools.dip2px(context, 20 * 3)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfo item) {
        SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        image.setLayoutParams(layoutParams);
        // An item without a file path gets no image request.
        if (item.getFilePath() != null) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(item.getFilePath()))
                    .setResizeOptions(new ResizeOptions(width, width))
                    .build();
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setOldController(image.getController())
                    .setImageRequest(imageRequest)
                    .build();
            image.setController(draweeController);
        }
        ImageView deleteImage = helper.getView(R.id.delete);
        ImageView coverImage = helper.getView(R.id.cover);
        // An entry whose path equals this fixed resource URI gets no delete button. With the
        // constant on the left, a null path simply compares false.
        if ("res:///2131165275".equals(item.getFilePath())) {
            deleteImage.setVisibility(View.GONE);
        } else {
            deleteImage.setVisibility(View.VISIBLE);
        }
        // Both branches are needed because a recycled cell may have shown the badge for a previous
        // item.
        if (item.isCover()) {
            coverImage.setVisibility(View.VISIBLE);
        } else {
            coverImage.setVisibility(View.GONE);
        }
        // Delete taps reach the adapter's child click listener, which decides what removal means.
        helper.addOnClickListener(R.id.delete);
    }
}
