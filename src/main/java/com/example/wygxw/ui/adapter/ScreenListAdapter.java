/*
 * Feeds a grid that mixes content items (type 1) with feed ads (type 2), picking each item's
 * layout and span width from its DataInfo. Content cells show a cover, user name, collect count,
 * portrait and title. Ad cells place the ad SDK's view inside a container, and the row removes
 * itself when the user dislikes the ad. The context is cast to Activity for the dislike callback,
 * so the adapter must be built with an Activity.
 */
package com.example.wygxw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ScreenListAdapter extends BaseQuickAdapter<DataInfo, BaseViewHolder> {

    private final Context context;


    public ScreenListAdapter(Context context, List<DataInfo> list) {
        super(list);
        setMultiTypeDelegate(new MultiTypeDelegate<DataInfo>() {
            @Override
            protected int getItemType(DataInfo dataInfo) {
                return dataInfo.getItemType();
            }
        });

        getMultiTypeDelegate()
                .registerItemType(1, R.layout.screen_list_item)
                .registerItemType(2, R.layout.screen_ad_layout);
        this.context = context;
        // Each item supplies its own span size, so items can take different widths in a
        // GridLayoutManager.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return getItem(position).getSpanSize();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, DataInfo item) {
        switch (helper.getItemViewType()) {
            case 1:
                SimpleDraweeView image = helper.getView(R.id.image);
                helper.setText(R.id.name_tv, item.getUserName());
                // A user id of 0 gets a fixed resource image. Otherwise the cover is loaded only
                // when it is non-null and non-empty.
                if (item.getUserId() != 0) {
                    if (item.getCoverImg() != null && !"".equals(item.getCoverImg())) {
                        image.setImageURI(item.getCoverImg());
                    }
                } else {
                    image.setImageURI(Uri.parse("res:///2131165486"));
                }
                // The collect count is hidden when it is zero or below.
                if (item.getCollectNum() > 0) {
                    helper.setVisible(R.id.collect_count_tv, true).setText(R.id.collect_count_tv, item.getCollectNum() + "");
                } else {
                    helper.setVisible(R.id.collect_count_tv, false);
                }
                SimpleDraweeView userPortrait = helper.getView(R.id.user_portrait_sv);
                if (item.getPortrait() != null) {
                    userPortrait.setImageURI(item.getPortrait());
                }
                helper.setText(R.id.title_tv, item.getTitle());
                break;
            case 2:
                FrameLayout adContainer = helper.getView(R.id.ad_container);
                TTFeedAd feedAd = (TTFeedAd) item.getAdView();
                // A missing ad, or an ad with no view, returns before anything is added to the
                // container.
                if (feedAd == null) return;
                View adView = feedAd.getAdView();
                if (adView == null) return;
                // addView throws for a view that already has a parent, so the ad view goes through
                // this call before it is added.
                Tools.removeFromParent(adView);
                // Clearing the container drops any ad view left over from the recycled holder.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                // The cast means a non-Activity context fails here with a ClassCastException.
                feedAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // A dislike destroys the ad and removes its row at the holder's current
                        // layout position.
                        feedAd.destroy();
                        remove(helper.getLayoutPosition());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });


                break;
        }
    }
}
