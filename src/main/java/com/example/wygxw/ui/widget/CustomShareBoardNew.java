/*
 * Shows a bottom popup grid of four share channels for one item and sends the chosen one through a
 * Umeng ShareAction built from the ShareInfo passed in. Unlike CustomShareBoard, it takes the
 * share content directly and has no report or delete entries. On success it hands the DataInfo and
 * list position given at construction back through CallBack.onShare, so the host can update that
 * row. The host dims its window with setAttributes, which the dismiss listener undoes, and must
 * register a callback with setOnItemClick before a share can succeed.
 */
package com.example.wygxw.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ShareInfo;
import com.example.wygxw.ui.adapter.HomeClassifyAdapter;
import com.example.wygxw.utils.RecycleGridItemDecoration;
import com.example.wygxw.utils.Tools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class CustomShareBoardNew extends PopupWindow {

    private View view;
    private RecyclerView gridView;
    private List<Classify> shareList = new ArrayList<>();
    private Context context;
    private CallBack callBack;
    private Activity activity;
    private WindowManager.LayoutParams layoutParams;
    private DataInfo dataInfo;
    private CustomDialog.Builder builder;
    private CustomDialog dialog;
    /**
     * The caller's list index for dataInfo; it is not used here beyond being passed back unchanged
     * in onShare.
     */
    private int position;

    public CustomShareBoardNew(Context c, ShareInfo shareInfo, DataInfo dataInfo, int position) {
        super(c);
        this.context = c;
        this.dataInfo = dataInfo;
        // This constructor parameter is distinct from the position parameter of onItemClick, which
        // is the tapped grid cell.
        this.position = position;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.custom_share_board, null);
        gridView = view.findViewById(R.id.grid_view);
        // The ShareInfo is captured by the click listener rather than stored in a field, so every
        // channel shares the same content.
        initGridView(shareInfo);

        builder = new CustomDialog.Builder(c);
        builder.setType(3);
        builder.setContent("加载中...");
        // Built as a type 3 dialog with loading text, matching CustomShareBoard.
        dialog = builder.create();

        this.setContentView(view);
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.PopAnim);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Activity is only set by setAttributes, so a popup that was never dimmed skips
                // the restore.
                if (activity != null) {
                    layoutParams = activity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    activity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    private void initGridView(final ShareInfo shareInfo) {
        // Fills shareList before the adapter receives it; its four items occupy positions 0 to 3
        // in the four-column grid.
        initShareIcon();
        gridView.setLayoutManager(new GridLayoutManager(context, 4));
        gridView.addItemDecoration(new RecycleGridItemDecoration.Builder(context)
                .horSize(Tools.dip2px(context, 18))
                .color(R.color.white)
                .build());
        gridView.setHasFixedSize(true);
        gridView.setNestedScrollingEnabled(false);

        final HomeClassifyAdapter adapter = new HomeClassifyAdapter(context, R.layout.home_classify_item);
        gridView.setAdapter(adapter);
        adapter.setNewData(shareList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the tapped grid cell and picks the SHARE_MEDIA channel in the
                // order initShareIcon adds them.
                switch (position) {
                    case 0:
                        // Each case dismisses right after starting the share, so the result toast
                        // appears after the popup has closed.
                        shareToThirdParty(SHARE_MEDIA.QQ, shareInfo);
                        dismiss();
                        break;
                    case 1:
                        shareToThirdParty(SHARE_MEDIA.QZONE, shareInfo);
                        dismiss();
                        break;
                    case 2:
                        shareToThirdParty(SHARE_MEDIA.WEIXIN, shareInfo);
                        dismiss();
                        break;
                    case 3:
                        shareToThirdParty(SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo);
                        dismiss();
                        break;
                    case 4:
                        shareToThirdParty(SHARE_MEDIA.SINA, shareInfo);
                        dismiss();
                        break;
                }
            }
        });
    }

    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The callback is called without a null check, so setOnItemClick must have been called
            // before any share succeeds.
            callBack.onShare(dataInfo, position);
            Toast.makeText(context, R.string.share_success_toast, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, R.string.share_failure_toast, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, R.string.share_cancel_toast, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 对接平台分享
     */
    private void shareToThirdParty(SHARE_MEDIA shareMedia, ShareInfo shareInfo) {
        // Without a null check on shareInfo, a null value from the constructor throws a
        // NullPointerException on the first tap.
        UMImage thumb = null;
        // A non-empty cover URL becomes a remote thumbnail; a null or empty one falls back to the
        // bundled logo bitmap.
        if (shareInfo.getCoverUrl() != null && !"".equals(shareInfo.getCoverUrl())) {
            thumb = new UMImage(context, shareInfo.getCoverUrl());
        } else {
            thumb = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        }
        // The URL and title are both required; if either is missing, a toast replaces the share
        // and umShareListener is never called.
        if (shareInfo.getTargetUrl() == null || shareInfo.getContentTitle() == null) {
            Toast.makeText(context, "分享失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        UMWeb web = new UMWeb(shareInfo.getTargetUrl());
        web.setTitle(shareInfo.getContentTitle());
        web.setThumb(thumb);
        web.setDescription(shareInfo.getDesc());

        // The constructor's Context is cast to Activity here, so the board must be built with an
        // Activity for sharing to work.
        new ShareAction((Activity) context).setPlatform(shareMedia)
                .setCallback(umShareListener)
                .withText(shareInfo.getContentTitle())
                .withMedia(web)
                .share();
    }

    /**
     * 分享到小程序
     */
    private void shareMina(SHARE_MEDIA shareMedia, ShareInfo shareInfo) {
        // Builds the same thumbnail as shareToThirdParty, but sends a UMMin card whose path comes
        // from getMinaUrl.
        UMImage thumb = null;
        if (shareInfo.getCoverUrl() != null && !"".equals(shareInfo.getCoverUrl())) {
            thumb = new UMImage(context, shareInfo.getCoverUrl());
        } else {
            thumb = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        }
        if (shareInfo.getTargetUrl() == null || shareInfo.getContentTitle() == null) {
            Toast.makeText(context, "分享失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        UMMin umMin = new UMMin(shareInfo.getTargetUrl());
        umMin.setThumb(thumb);
        umMin.setTitle(shareInfo.getContentTitle());
        umMin.setDescription(shareInfo.getDesc());
        umMin.setPath(shareInfo.getMinaUrl());
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction((Activity) context).withMedia(umMin)
                .setPlatform(shareMedia)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Adds only the four share channels, in the order the click switch expects.
     */
    private void initShareIcon() {
        Classify qq = new Classify();
        setChannel(shareList, qq, "QQ", R.drawable.qq_icon);
        Classify qqZone = new Classify();
        setChannel(shareList, qqZone, "QQ空间", R.drawable.zone_icon);
        Classify weChat = new Classify();
        setChannel(shareList, weChat, "微信好友", R.drawable.wechat_icon);
        Classify friendCircle = new Classify();
        setChannel(shareList, friendCircle, "朋友圈", R.drawable.wechat_circle_icon);
    }

    private void setChannel(List<Classify> channelList, Classify channel, String name, int id) {
        channel.setName(name);
        channel.setIconId(id);
        channelList.add(channel);
    }

    public interface CallBack {
        /**
         * Receives the DataInfo and list position given to the constructor, not anything taken
         * from the share result.
         */
        void onShare(DataInfo dataInfo, int position);
    }

    /**
     * 设置背景变暗
     */
    public void setAttributes(Activity activity) {
        this.activity = activity;
        layoutParams = activity.getWindow().getAttributes();
        // An alpha of 0.4 dims the host window; storing activity lets onDismiss restore it to 1.
        layoutParams.alpha = 0.4f;
        activity.getWindow().setAttributes(layoutParams);
    }

    public void setOnItemClick(CallBack callBack) {
        this.callBack = callBack;
    }
}
