/*
 * Binds full-screen pages. Type 1 shows the first download URL as an image in the layout given by
 * the caller, and type 2 uses the wallpaper ad layout. No binding is done for ad rows here.
 */
package com.example.wygxw.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class FullscreenAdapter extends BaseQuickAdapter<DataInfo, BaseViewHolder> {

    public FullscreenAdapter(int layoutResId) {
        // Passing null makes the adapter start with an empty list.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<DataInfo>() {
            @Override
            protected int getItemType(DataInfo dataInfo) {
                return dataInfo.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, layoutResId)
                .registerItemType(2, R.layout.wallpaper_ad_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataInfo item) {
        // Reads the type from the item, which is the same value the delegate used to pick the
        // layout.
        int itemType = item.getItemType();

        if(itemType == 1) {
            SimpleDraweeView imgSdv = helper.getView(R.id.img_sdv);
            // A null or empty URL list leaves the image as it was.
            if (item.getDownloadUrl() != null && !item.getDownloadUrl().isEmpty()) {
                imgSdv.setImageURI(item.getDownloadUrl().get(0).toString());
            }
        }
    }
}
