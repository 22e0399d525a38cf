/*
 * Renders a mixed feed of text posts and feed adverts. A MultiTypeDelegate maps each DataInfo's
 * item type to a layout. Type 1 builds a post card with an author header, one or two content
 * blocks, a follow button, a tag row and comment, collect and share counters. Type 2 moves a
 * TTFeedAd's own view into a container. currentPage, a string naming the host screen, hides the
 * follow button on user pages and centres text on nickname screens. Most taps are passed to the
 * host as child clicks, while tag chips start LabelTxtActivity directly.
 */
package com.example.wygxw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.ui.label.LabelTxtActivity;
import com.example.wygxw.ui.widget.FlowLayout;
import com.example.wygxw.utils.RelativeDateFormat;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

public class TxtTypeListAdapter extends BaseQuickAdapter<DataInfo, BaseViewHolder> {

    /**
     * Name of the host screen, compared against fixed strings to choose follow-button visibility
     * and text alignment.
     */
    private final String currentPage;

    /**
     * Used for resources, for creating tag views and for starting activities. It is also cast to
     * Activity for the advert dislike dialog, so it must be an Activity when adverts are shown.
     */
    private final Context context;

    public TxtTypeListAdapter(Context context, String currentPage) {
        // Starts with no data list; items are added later through the base adapter.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<DataInfo>() {
            @Override
            protected int getItemType(DataInfo dataInfo) {
                // Returns the item's own type, which must be 1 or 2 to match one of the layouts
                // registered below.
                return dataInfo.getItemType();
            }
        });
        getMultiTypeDelegate().registerItemType(1, R.layout.txt_type_data_layout)
                .registerItemType(2, R.layout.advert_bg_layout);
        this.context = context;
        this.currentPage = currentPage;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataInfo item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                RelativeLayout txtRootLayout = helper.getView(R.id.txt_root_layout);
                // A user id of 0 hides the whole card instead of binding it, which leaves an empty
                // row in the list.
                if (item.getUserId() != 0) {
                    txtRootLayout.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.portrait);
                    helper.addOnClickListener(R.id.user_nickname);
                    SimpleDraweeView portrait = helper.getView(R.id.portrait);
                    if (item.getPortrait() != null) {
                        portrait.setImageURI(Uri.parse(item.getPortrait()));
                    }
                    TextView userNameTv = helper.getView(R.id.user_nickname);
                    TextView releaseTimeTv = helper.getView(R.id.release_time);
                    helper.setText(R.id.user_nickname, item.getUserName());
                    // The release time is in seconds and is multiplied by 1000L to get the
                    // milliseconds Date expects. The long literal keeps the math in long
                    // arithmetic, so a value such as 1,700,000,000 does not overflow int.
                    helper.setText(R.id.release_time, RelativeDateFormat.format(new Date(item.getReleaseTime() * 1000L)));
                    // Without a title, the two HTML content fields are shown, and content_two
                    // appears only when it is non-empty. A non-empty title replaces both and hides
                    // the second block.
                    if (item.getTitle() == null || "".equals(item.getTitle())) {
                        if (item.getContentOne() != null) {
                            helper.setText(R.id.content, Html.fromHtml(item.getContentOne()));
                        }
                        if (item.getContentTwo() != null && !"".equals(item.getContentTwo())) {
                            helper.setText(R.id.content_two, Html.fromHtml(item.getContentTwo()));
                            helper.setVisible(R.id.content_two, true);
                        } else {
                            helper.setVisible(R.id.content_two, false);
                        }
                    } else {
                        helper.setText(R.id.content, item.getTitle());
                        helper.setVisible(R.id.content_two, false);
                    }
                    // Click and long-click on both content views are passed to the host's
                    // listeners.
                    helper.addOnClickListener(R.id.content);
                    helper.addOnLongClickListener(R.id.content);
                    helper.addOnClickListener(R.id.content_two);
                    helper.addOnLongClickListener(R.id.content_two);
                    ImageView followBtn = helper.getView(R.id.follow_btn);
                    // The follow button is hidden on the user page and the own-releases page.
                    // Elsewhere, isFollow values 0, 1 and 2 pick follow_no_icon, follow_has_icon
                    // or follow_each_icon, and any other value keeps the icon the recycled view
                    // already had.
                    if ("UserPageActivity".equals(currentPage) || "MineReleaseActivity".equals(currentPage)) {
                        followBtn.setVisibility(View.GONE);
                    } else {
                        if (item.getIsFollow() == 0) {
                            followBtn.setImageResource(R.drawable.follow_no_icon);
                        } else if (item.getIsFollow() == 1) {
                            followBtn.setImageResource(R.drawable.follow_has_icon);
                        } else if (item.getIsFollow() == 2) {
                            followBtn.setImageResource(R.drawable.follow_each_icon);
                        }
                        // The follow click is registered only when the button can be seen.
                        helper.addOnClickListener(R.id.follow_btn);
                    }
                    SimpleDraweeView simDrawView = helper.getView(R.id.sim_draw_view);
                    TextView contentView = helper.getView(R.id.content);
                    TextView contentTwoView = helper.getView(R.id.content_two);
                    TextView itemComment = helper.getView(R.id.item_comment);
                    TextView itemCollect = helper.getView(R.id.item_collect);
                    TextView itemShare = helper.getView(R.id.item_share);
                    // Three page names count as nickname screens, where both content lines are
                    // centred horizontally. Every other page aligns them to the start.
                    if ("NicknameFragment".equals(currentPage) || "TxtTypeFragment-nickName".equals(currentPage) || "网名".equals(currentPage)) {
                        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                        contentTwoView.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else {
                        contentView.setGravity(Gravity.START);
                        contentTwoView.setGravity(Gravity.START);
                    }
                    Drawable drawable;
                    // A post with at least one image gets its first image as a background, white
                    // text and the white like icon, but only when the app-wide isSimple flag is
                    // off. Otherwise the image view is hidden and dark grey text is used. Both
                    // branches set every colour and selected state, so a recycled row never mixes
                    // the two schemes.
                    if (item.getImages().size() > 0 && !MyApplication.getInstance().isSimple) {
                        itemComment.setSelected(true);
                        itemShare.setSelected(true);
                        simDrawView.setVisibility(View.VISIBLE);
                        simDrawView.setImageURI(item.getImages().get(0).toString());
                        contentView.setTextColor(contentView.getResources().getColor(R.color.white));
                        contentTwoView.setTextColor(contentView.getResources().getColor(R.color.white));
                        userNameTv.setTextColor(context.getResources().getColor(R.color.white));
                        releaseTimeTv.setTextColor(context.getResources().getColor(R.color.white));
                        itemComment.setTextColor(context.getResources().getColor(R.color.white));
                        itemCollect.setTextColor(context.getResources().getColor(R.color.white));
                        itemShare.setTextColor(context.getResources().getColor(R.color.white));
                        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.white_like_icon_state, null);
                    } else {
                        itemComment.setSelected(false);
                        itemShare.setSelected(false);
                        simDrawView.setVisibility(View.GONE);
                        contentView.setTextColor(contentView.getResources().getColor(R.color.black_33));
                        contentTwoView.setTextColor(contentView.getResources().getColor(R.color.black_33));
                        userNameTv.setTextColor(context.getResources().getColor(R.color.black_33));
                        releaseTimeTv.setTextColor(context.getResources().getColor(R.color.black_99));
                        itemComment.setTextColor(context.getResources().getColor(R.color.black_99));
                        itemCollect.setTextColor(context.getResources().getColor(R.color.black_99));
                        itemShare.setTextColor(context.getResources().getColor(R.color.black_99));
                        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.black_like_icon_state, null);
                    }
                    // Bounds must be set before setCompoundDrawables. The comment and share icons
                    // reuse the like icon's minimum size, so all three counters show icons of one
                    // size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemCollect.setCompoundDrawables(drawable, null, null, null);
                    // Any nonzero isCollect selects the state-list like icon, showing the post as
                    // collected.
                    itemCollect.setSelected(item.getIsCollect() != 0);
                    Drawable comment = ResourcesCompat.getDrawable(context.getResources(), R.drawable.comment_icon_state, null);
                    comment.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    Drawable share = ResourcesCompat.getDrawable(context.getResources(), R.drawable.share_icon_state, null);
                    share.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemComment.setCompoundDrawables(comment, null, null, null);
                    itemShare.setCompoundDrawables(share, null, null, null);

                    FlowLayout labelFlow = helper.getView(R.id.label_flow);
                    List<Label> labelList = item.getLabelList();
                    // The tag chips are rebuilt on every bind. removeAllViews stops chips from a
                    // recycled item from piling up.
                    if (labelList != null && labelList.size() > 0) {
                        labelFlow.setVisibility(View.VISIBLE);
                        // One LayoutParams instance is shared by every chip, and each gets the
                        // same 8dp right margin.
                        FlowLayout.LayoutParams mTagParam = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                        labelFlow.removeAllViews();
                        int size = labelList.size();
                        for (int i = 0; i < size; i++) {
                            TextView childView = new TextView(context);
                            Label label = labelList.get(i);
                            childView.setText(label.getName());
                            childView.setBackgroundResource(R.drawable.label_tab_bg_selector);
                            childView.setTextSize(12);
                            // Tools.dip2px turns the 7dp horizontal and 2dp vertical padding into
                            // pixels for the current screen density.
                            int paddingH = Tools.dip2px(context, 7);
                            int paddingV = Tools.dip2px(context, 2);
                            childView.setPadding(paddingH, paddingV, paddingH, paddingV);
                            childView.setGravity(Gravity.CENTER);
                            // Chip colours use the same image and isSimple test as the card. The
                            // background set a few lines above is always replaced here.
                            if (item.getImages().size() == 0 || MyApplication.getInstance().isSimple) {
                                childView.setTextColor(ContextCompat.getColor(context, R.color.black_66));
                                childView.setBackgroundResource(R.drawable.label_tab_bg_no_img);
                            } else {
                                childView.setTextColor(ContextCompat.getColor(context, R.color.gray_cc));
                                childView.setBackgroundResource(R.drawable.label_tab_bg_selector);
                            }
                            mTagParam.rightMargin = Tools.dip2px(context, 8);
                            childView.setLayoutParams(mTagParam);
                            // Each chip's view id is its index in the label list: 0, 1, 2 and so
                            // on.
                            childView.setId(i);
                            childView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Content type 3 or 4 sets the label's parent name to one of
                                    // two fixed strings before the screen opens. Other types leave
                                    // the name unchanged.
                                    if (item.getContentType() == 3) {
                                        label.setParentName("文案");
                                    } else if (item.getContentType() == 4) {
                                        label.setParentName("网名");
                                    }
                                    // The chip opens LabelTxtActivity itself, using the label's
                                    // classify id, label id and classify name. No adapter listener
                                    // is involved.
                                    Intent intent = LabelTxtActivity.newIntent(context, label.getClassifyId(), label.getId(), label.getClassifyName());
                                    context.startActivity(intent);
                                }
                            });
                            labelFlow.addView(childView);
                        }
                    } else {
                        labelFlow.setVisibility(View.GONE);
                    }

                    helper.addOnClickListener(R.id.item_comment);
                    helper.addOnClickListener(R.id.item_collect);
                    helper.addOnClickListener(R.id.item_share);
                    // Each counter shows its number when nonzero and a string resource otherwise.
                    // For example, 12 comments shows "12", and 0 shows the R.string.comment text.
                    if (item.getCommentNum() != 0) {
                        itemComment.setText(String.valueOf(item.getCommentNum()));
                    } else {
                        itemComment.setText(context.getResources().getString(R.string.comment));
                    }
                    if (item.getCollectNum() != 0) {
                        itemCollect.setText(String.valueOf(item.getCollectNum()));
                    } else {
                        itemCollect.setText(context.getResources().getString(R.string.collect_txt));
                    }
                    helper.setText(R.id.item_share, context.getResources().getString(R.string.share_txt));
                } else {
                    txtRootLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                FrameLayout frameLayout = helper.getView(R.id.ad_container);
                // The item's advert object is cast to TTFeedAd. A null advert or a null ad view
                // returns early and leaves the container untouched.
                TTFeedAd ttFeedAd = (TTFeedAd) item.getAdView();
                if (ttFeedAd == null) {
                    return;
                }
                final TTFeedAd feedAd = ttFeedAd;
                View feedView = feedAd.getAdView();
                if (feedView == null) {
                    return;
                }
                // A View can have only one parent, and the ad view may still sit in an earlier
                // row's container. It is detached first, then the container is cleared before the
                // view is added.
                Tools.removeFromParent(feedView);
                frameLayout.removeAllViews();
                frameLayout.addView(feedView);
                // The context is cast to Activity here, so this adapter must be created with an
                // Activity when adverts appear.
                feedAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        // When the user dislikes the ad, it is destroyed and its row is removed at
                        // the holder's current layout position.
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
