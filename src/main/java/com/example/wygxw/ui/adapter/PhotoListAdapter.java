/*
 * Binds PhotoInfo items into a four-column grid of square thumbnails and loads each file path
 * through Fresco, decoded at the cell size. In multi-select mode it also shows a selection marker
 * and an order number. The cell side is computed once in the constructor and used for both the
 * view's layout params and the decode resize, so decoded bitmaps match the size shown. Position 0
 * is handled differently throughout convert: it never shows the selection overlay, its image is
 * scaled centre-inside, and it gets a darker background.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.bean.PhotoInfo;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PhotoListAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    private Context context;
    /**
     * Side length in pixels of every square cell, shared by the layout params and the decode
     * resize options.
     */
    private int width;
    /**
     * When false, the selection overlay is hidden on every cell.
     */
    private boolean multiSelect;

    public PhotoListAdapter(Context context, int layoutResId, boolean multiSelect) {
        super(layoutResId);
        this.context = context;
        this.multiSelect = multiSelect;
        // Screen width minus 24 dp of gaps, split over four columns; for example, on a 1080 px
        // screen where 24 dp is 72 px, each cell is (1080 - 72) / 4 = 252 px.
        width = (context.getResources().getDisplayMetrics().widthPixels - Tools.dip2px(context, 6 * 4)) / 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfo item) {
        View topLine = helper.getView(R.id.top_line);
        // The first four positions form the top row of the grid, so only they show the top
        // divider. Views are recycled, so the else branch has to hide it again.
        if (helper.getLayoutPosition() < 4) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
        FrameLayout chooseLayout = helper.getView(R.id.chose_layout);
        TextView chooseCount = helper.getView(R.id.chose_count);
        SimpleDraweeView photoImage = helper.getView(R.id.photo_image);
        ViewGroup.LayoutParams layoutParams = photoImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // Setting the params back makes the recycled view lay out at the computed square size.
        photoImage.setLayoutParams(layoutParams);
        if (item.getFilePath() != null) {
            // Resizing at decode time to the cell size keeps large photos from being decoded at
            // full resolution.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(item.getFilePath()))
                    .setResizeOptions(new ResizeOptions(width, width))
                    .build();
            // Passing the view's old controller lets Fresco reuse it when the cell is rebound.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setOldController(photoImage.getController())
                    .setImageRequest(imageRequest)
                    .build();
            photoImage.setController(draweeController);
        }
        ImageView selectImage = helper.getView(R.id.select_image);
        if (multiSelect) {
            // Position 0 never shows the selection overlay, even in multi-select mode.
            if (helper.getLayoutPosition() == 0) {
                chooseLayout.setVisibility(View.GONE);
            } else {
                chooseLayout.setVisibility(View.VISIBLE);
                if (item.isChoose()) {
                    selectImage.setSelected(true);
                    chooseCount.setVisibility(View.VISIBLE);
                    // Shows the item's sort number as text on chosen items only.
                    chooseCount.setText(String.valueOf(item.getSort()));
                } else {
                    selectImage.setSelected(false);
                    chooseCount.setVisibility(View.GONE);
                }
            }
        } else {
            chooseLayout.setVisibility(View.GONE);
        }
        // Scale type and background are set in both branches on every bind, because the hierarchy
        // belongs to a recycled view.
        GenericDraweeHierarchy hierarchy = photoImage.getHierarchy();
        if (helper.getLayoutPosition() == 0) {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            photoImage.setBackgroundResource(R.color.gray_bb);
        } else {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            photoImage.setBackgroundResource(R.color.gray_f4);
        }
    }
}
