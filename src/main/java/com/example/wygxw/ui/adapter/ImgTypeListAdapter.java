/*
 * Binds an image list in which type 1 rows show a cover, author, title and collect count, and type
 * 2 rows show a feed ad. favorite flips an item's collect state in memory, refreshes only that row
 * and returns the item so the caller can act on its action string. Ad rows attach the ad's view
 * directly without rendering it first. Picking a dislike reason destroys the ad and removes the
 * row at its layout position.
 */
package com.example.wygxw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImgTypeListAdapter extends BaseQuickAdapter<DataInfo, BaseViewHolder> {

    /**
     * Cast to Activity when the dislike callback is set, so it must be an Activity whenever ad
     * rows are bound.
     */
    private final Context context;

    public ImgTypeListAdapter(Context context) {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<DataInfo>() {
            @Override
            protected int getItemType(DataInfo dataInfo) {
                return dataInfo.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.img_type_list_item)
                .registerItemType(2, R.layout.advert_bg_two_layout);

        this.context = context;
    }
    /**
     * All three fields are computed from the old isCollect before it is flipped; e.g. isCollect 0
     * and count 5 become "favorite", 6, 1, and the next call gives "unFavorite", 5, 0. Returns
     * null when no item exists at the position.
     */
    public DataInfo favorite(int position){
        DataInfo item = getItem(position);
        if (item == null) {
            return null;
        }
        item.setFavoriteAction(item.getIsCollect() == 0? "favorite" : "unFavorite");
        item.setCollectNum(item.getIsCollect() == 0 ? item.getCollectNum() + 1 : item.getCollectNum() - 1);
        item.setIsCollect(item.getIsCollect() == 0 ? 1 : 0);
        // Notifies only this row, so the rest of the list is not rebound.
        notifyItemChanged(position, 0);
        return item;
    }



    @Override
    protected void convert(BaseViewHolder helper, DataInfo item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 1:
                if (item.getUserName() != null){
                    helper.setText(R.id.name_tv, item.getUserName());
                }

                SimpleDraweeView myImageView = helper.getView(R.id.image);
                // A userId of 0 shows a bundled placeholder cover; a nonzero id with a null cover
                // leaves the image as it was.
                if (item.getUserId() != 0){
                    if(item.getCoverImg() != null){
                        myImageView.setVisibility(View.VISIBLE);
                        myImageView.setImageURI(item.getCoverImg());
                    }
                }else {
                    Uri uri = Uri.parse("res:///" + R.drawable.data_lose_cover);
                    myImageView.setImageURI(uri);
                }
                if(item.getTitle() != null){
                    helper.setText(R.id.title_tv, item.getTitle());
                }
                if (item.getPortrait() != null) {
                    SimpleDraweeView portraitSdv = helper.getView(R.id.user_portrait_sv);
                    portraitSdv.setImageURI(item.getPortrait());
                }
                // Collect and remove-ad clicks are reported through the adapter's child-click
                // listener; favorite is what updates the count shown below.
                helper.addOnClickListener(R.id.collect_count_tv,R.id.vip_remove_ad_tv);
                TextView collectCountTv = helper.getView(R.id.collect_count_tv);

                collectCountTv.setSelected(item.getIsCollect() == 1);
                collectCountTv.setText(String.valueOf(item.getCollectNum()));
                break;
            case 2:
                helper.addOnClickListener(R.id.vip_remove_ad_tv);
                FrameLayout advertContainerFl = helper.getView(R.id.ad_container);
                TTFeedAd feedAd = (TTFeedAd) item.getAdView();
                if (feedAd == null) {
                    return;
                }

                // The ad view is used as-is with no render call; if either the ad or its view is
                // null, the container is left unchanged.
                View adView = feedAd.getAdView();
                if (adView == null) {
                    return;
                }
                Tools.removeFromParent(adView);
                advertContainerFl.removeAllViews();
                advertContainerFl.addView(adView);
                feedAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        feedAd.destroy();
                        // The layout position is used directly as the data index.
                        remove(helper.getLayoutPosition());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }
}
