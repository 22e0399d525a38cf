/*
 * Binds a grid of recommended items, where each DataInfo picks its own row layout and how many
 * columns it spans. Type 1 rows show a cover, the author's portrait, a title, a name and a collect
 * count. Type 2 rows hold a feed ad. The constructor registers the type delegate and span lookup,
 * which convert relies on when it switches on the view type. For ad rows, convert starts an
 * express render and adds the ad view to its container only in the render-success callback;
 * picking a dislike reason destroys the ad and removes its row.
 */
package com.example.wygxw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DetailRecommendedAdapter extends BaseQuickAdapter<DataInfo, BaseViewHolder> {

    /**
     * Cast to Activity when the dislike callback is set, so an ad row can only be bound when this
     * context is an Activity.
     */
    Context context;

    public DetailRecommendedAdapter(Context context, List<DataInfo> data) {
        super(data);
        // Each item's own type value chooses the layout; only 1 and 2 have a layout registered
        // below.
        setMultiTypeDelegate(new MultiTypeDelegate<DataInfo>() {
            @Override
            protected int getItemType(DataInfo dataInfo) {
                return dataInfo.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.detail_recommede_item2)
                .registerItemType(2, R.layout.advert_bg_two_layout);
        this.context = context;
        /*头部与空视图同时显示*/
        setHeaderAndEmpty(true);

        // Span size comes from each item; e.g. with a grid span count of 2, an item returning 2
        // fills the whole row and one returning 1 takes half.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return getItem(position).getSpanSize();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, DataInfo item) {
        // The holder's view type was produced by the delegate above from this same item, so it
        // matches item.getItemType().
        int itemType = helper.getItemViewType();
        switch (itemType){
            case 1:
                SimpleDraweeView itemImageSdv = helper.getView(R.id.item_img);
                String coverImgUrl = item.getCoverImg();
                // Null fields are skipped rather than cleared, so a recycled holder keeps the
                // previous item's image or text for that field.
                if (coverImgUrl != null){
                    itemImageSdv.setImageURI(coverImgUrl);
                }
                SimpleDraweeView userPortraitSdv = helper.getView(R.id.user_portrait_sv);
                String portraitUrl = item.getPortrait();
                if (portraitUrl != null){
                    userPortraitSdv.setImageURI(portraitUrl);
                }

                String title = item.getTitle();
                if (title != null){
                    helper.setText(R.id.content_tv, title);
                }
                String userName = item.getUserName();
                if (userName != null){
                    helper.setText(R.id.name_tv, userName);
                }
                TextView collectCountTv = helper.getView(R.id.collect_count_tv);

                // Selected state is on only when isCollect is exactly 1, which lets the view's
                // selector drawable show the collected look.
                collectCountTv.setSelected(item.getIsCollect() == 1);
                collectCountTv.setText(String.valueOf(item.getCollectNum()));
                // The cover click is delivered through the adapter's child-click listener, not
                // handled here.
                helper.addOnClickListener(R.id.item_img);
                break;
            case 2:
                // Registered before the null check, so the remove-ad button responds even when no
                // ad object is attached.
                helper.addOnClickListener(R.id.vip_remove_ad_tv);
                FrameLayout advertContainerFl = helper.getView(R.id.ad_container);
                TTFeedAd feedAd = (TTFeedAd) item.getAdView();
                // With no ad object the method returns early and leaves the container's current
                // children untouched.
                if (feedAd == null) {
                    Log.i(TAG,"请先加载广告或等待广告加载完毕后再调用show方法");
                    return;
                }

                MediationNativeManager manager = feedAd.getMediationManager();
                // Only express ads are rendered; a null manager or a non-express ad leaves the
                // container unfilled.
                if (manager != null && manager.isExpress()) {
                    // 渲染自定义模板广告；
                    feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.d(TAG, "feed express render fail, errCode: " + code + ", errMsg: "
                                    + msg);
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "feed express click");
                        }

                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "feed express show");
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height,
                                                    boolean isExpress) {
                            Log.d(TAG, "feed express render success");
                            // 返回view的宽高 单位 dp
                            View adView = feedAd.getAdView();
                            Tools.removeFromParent(adView);
                            advertContainerFl.removeAllViews();
                            advertContainerFl.addView(adView);
                        }
                    });
                    feedAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            feedAd.destroy();
                            // The data index is taken as the layout position minus one.
                            remove(helper.getLayoutPosition() - 1);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Rendering starts here, and its outcome is reported through the express
                    // render listener set above.
                    feedAd.render();
                }
                break;
        }
    }
}
