/*
 * Binds DataInfo items into a two-column preview list with two view types. Type 1 rows use the
 * caller's layout and show a cover image. Type 2 rows use an ad layout and are not bound further.
 * Each item's getItemType picks its type through the multi-type delegate. The column width is half
 * the screen, computed once. Covers are decoded at that width and do not autoplay animations.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PreviewImgTypeListAdapter extends BaseQuickAdapter<DataInfo, BaseViewHolder> {

    private Context context;
    private int width;

    public PreviewImgTypeListAdapter(Context context, int layoutResId) {
        // Passing null starts the adapter with no data, and the layouts are registered per type
        // below instead of as one layout id.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<DataInfo>() {
            @Override
            protected int getItemType(DataInfo dataInfo) {
                return dataInfo.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, layoutResId)
                .registerItemType(2, R.layout.tencent_ad_layout);
        this.context = context;
        // Half the screen width; for example, a 1080 px screen gives 540 px per column.
        width = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataInfo item) {
        // Only type 1 rows are bound; ad rows keep their inflated layout as is.
        if (helper.getItemViewType() == 1) {
            View topLine = helper.getView(R.id.top_line);
            int layoutPosition = helper.getLayoutPosition();
            // In a two-column grid the first two positions make up the top row, so only they show
            // the divider.
            if (layoutPosition == 0 || layoutPosition == 1) {
                topLine.setVisibility(View.VISIBLE);
            } else {
                topLine.setVisibility(View.GONE);
            }

            SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.image);
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = width;
            if (item.getContentType() == 5) {
                // Content type 5 gets a taller cell: with a 540 px width, 540 * 1.78 = 961.2,
                // which is truncated to 961 px.
                layoutParams.height = new Double(width * 1.78).intValue();
            } else {
                layoutParams.height = width;
            }
            image.setLayoutParams(layoutParams);

            if (item.getCoverImg() != null) {
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(item.getCoverImg()))
                        .setResizeOptions(new ResizeOptions(width, width))
                        .build();
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(false)
                        .setOldController(image.getController())
                        .setImageRequest(imageRequest)
                        .build();
                image.setController(draweeController);
            }
        }
    }
}
