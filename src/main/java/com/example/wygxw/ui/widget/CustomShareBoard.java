/*
 * Shows a bottom popup grid of share channels for one DataInfo item, with optional report and
 * delete entries. Each tap goes to a Umeng ShareAction, to another screen, or to the host's
 * CallBack. The constructor fills shareList once, and the click handler maps grid positions back
 * to actions by that same order. The host calls setAttributes to dim its window, which the dismiss
 * listener undoes, and setOnItemClick to receive share and delete events. Share results arrive
 * later through umShareListener, which tells the callback about success and shows a toast for
 * every outcome.
 */
package com.example.wygxw.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ShareInfo;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.HomeClassifyAdapter;
import com.example.wygxw.ui.common.ReportActivity;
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

/**
 * 自定义底部分享弹窗
 */

public class CustomShareBoard extends PopupWindow {

    private View view;
    private RecyclerView gridView;
    /**
     * Filled once during construction; its order is what the click switch relies on to turn a grid
     * position into an action.
     */
    private List<Classify> shareList = new ArrayList<>();
    private Context context;
    private CallBack callBack;
    private Activity activity;
    private WindowManager.LayoutParams layoutParams;
    private DataInfo dataInfo;
    /**
     * Built in the constructor as a type 3 dialog with loading text.
     */
    private CustomDialog.Builder builder;
    private CustomDialog dialog;
    /**
     * True adds the report entry after the four share channels.
     */
    private boolean show;
    /**
     * True only asks for a delete entry; initShareIcon still requires the logged-in user to own
     * dataInfo.
     */
    private boolean delShow;


    public CustomShareBoard(Context c, DataInfo dataInfo, boolean obj, boolean delete) {
        super(c);
        this.context = c;
        this.dataInfo = dataInfo;
        this.show = obj;
        this.delShow = delete;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the popup, not a view tree, hosts the layout.
        view = mInflater.inflate(R.layout.custom_share_board, null);
        gridView = view.findViewById(R.id.grid_view);
        // Must run before setContentView so the grid already holds its items when the popup first
        // shows.
        initGridView();

        builder = new CustomDialog.Builder(c);
        builder.setType(3);
        builder.setContent("加载中...");
        dialog = builder.create();

        this.setContentView(view);
        // Being focusable with a background drawable lets the popup take key input and close on
        // back press or an outside touch.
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
                    // Sets alpha back to fully opaque, undoing the 0.4 applied in setAttributes.
                    layoutParams = activity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    activity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    private void initGridView() {
        // Must fill shareList before setNewData below hands the list to the adapter.
        initShareIcon();
        // Four columns put the four share channels on the first row; report and delete wrap onto a
        // second row.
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
                // Click positions follow the order initShareIcon adds items, so any change to that
                // order must be mirrored here. Without the report entry, delete takes position 4.
                switch (position == 4 && !show ? 5 : position) {
                    // Each share case reads dataInfo.getShareInfo(), so dataInfo must be non-null
                    // by the time the user taps, even though initShareIcon tolerates null.
                    case 0:
                        //调用分享类, 实现自定义分享内容
                        shareToThirdParty(SHARE_MEDIA.QQ, dataInfo.getShareInfo());
                        dismiss();
                        break;
                    case 1:
                        //调用分享类, 实现自定义分享内容
                        shareToThirdParty(SHARE_MEDIA.QZONE, dataInfo.getShareInfo());
                        dismiss();
                        break;
                    case 2:
                        shareToThirdParty(SHARE_MEDIA.WEIXIN, dataInfo.getShareInfo());
                        dismiss();
                        break;
                    case 3:
                        shareToThirdParty(SHARE_MEDIA.WEIXIN_CIRCLE, dataInfo.getShareInfo());
                        dismiss();
                        break;
                    case 4:
                        Intent intentReport = new Intent();
                        // Without a logged-in user the login screen is opened instead, with action
                        // "ReportActivity" and the same id and classifyId extras attached.
                        if (MyApplication.getInstance().userInfo == null) {
                            intentReport.setClass(context, UmAkeyLoginActivity.class);
                            intentReport.setAction("ReportActivity");
                        } else {
                            intentReport.setClass(context, ReportActivity.class);
                        }
                        intentReport.putExtra("id", dataInfo.getId());
                        intentReport.putExtra("classifyId", dataInfo.getClassifyId());
                        context.startActivity(intentReport);
                        dismiss();
                        break;
                    case 5:
                        Intent intentDel = new Intent();
                        // An isShow of 0 deletes at once through the callback; any other value
                        // needs a logged-in user first.
                        if (dataInfo.getIsShow() == 0) {
                            //无需账户密码即可删除
                            dismiss();
                            callBack.delete();
                        } else {
                            //需要账户密码
                            if (MyApplication.getInstance().userInfo == null) {
                                intentDel.setClass(context, UmAkeyLoginActivity.class);
                                intentDel.setAction("ApplyDeleteActivity");
                                context.startActivity(intentDel);
                            } else {
                                // A logged-in user is sent to the host's confirmation step instead
                                // of deleting directly.
                                callBack.dialogDelete();
                            }
                            dismiss();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shared by every channel. A host that sets no callback (Settings' app recommendation) has
     * no share to report.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (callBack != null) {
                callBack.onShare();
            }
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
        // A null ShareInfo returns silently, without the failure toast that a missing URL or title
        // gets.
        if (shareInfo == null) {
            return;
        }
        UMImage thumb = null;
        // A non-empty cover URL becomes a remote thumbnail; a null or empty one falls back to the
        // bundled logo bitmap.
        if (shareInfo.getCoverUrl() != null && !"".equals(shareInfo.getCoverUrl())) {
            thumb = new UMImage(context, shareInfo.getCoverUrl());
        } else {
            thumb = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        }
        // The URL and title are required: the URL builds the UMWeb link and the title becomes both
        // the card title and the share text.
        if (shareInfo.getTargetUrl() == null || shareInfo.getContentTitle() == null) {
            Toast.makeText(context, "分享失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        UMWeb web = new UMWeb(shareInfo.getTargetUrl());
        web.setTitle(shareInfo.getContentTitle());
        web.setThumb(thumb);
        web.setDescription(shareInfo.getDesc());

        // The constructor's Context is cast to Activity here, so sharing needs the board to have
        // been built with an Activity.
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

    private void initShareIcon() {
        Classify qq = new Classify();
        setChannel(shareList, qq, "QQ", R.drawable.qq_icon);
        Classify qqZone = new Classify();
        setChannel(shareList, qqZone, "QQ空间", R.drawable.zone_icon);
        Classify weChat = new Classify();
        setChannel(shareList, weChat, "微信好友", R.drawable.wechat_icon);
        Classify friendCircle = new Classify();
        setChannel(shareList, friendCircle, "朋友圈", R.drawable.wechat_circle_icon);

        // The report entry sits at index 4 only when show is true; the delete entry follows
        // whatever came before it.
        if (show) {
            Classify report = new Classify();
            setChannel(shareList, report, "举报", R.drawable.report_icon);
        }

        if (delShow) {
            UserInfo userInfo = MyApplication.getInstance().userInfo;
            if (dataInfo != null && userInfo != null && MyApplication.getInstance().userInfo != null) {
                // The delete entry appears only when the logged-in user's id equals the item's
                // userId.
                if (userInfo.getUserId() == dataInfo.getUserId()) {
                    Classify delete = new Classify();
                    setChannel(shareList, delete, "删除", R.drawable.delete_detail_icon);
                }
            }
        }
    }

    private void setChannel(List<Classify> channelList, Classify channel, String name, int id) {
        channel.setName(name);
        channel.setIconId(id);
        channelList.add(channel);
    }

    /**
     * Lets the host react to a successful share, an immediate delete, and a delete that needs
     * confirmation.
     */
    public interface CallBack {
        void onShare();

        void delete();

        void dialogDelete();
    }

    /**
     * 设置背景变暗
     */
    public void setAttributes(Activity activity) {
        this.activity = activity;
        layoutParams = activity.getWindow().getAttributes();
        // An alpha of 0.4 dims the whole host window behind the popup; storing activity lets
        // onDismiss set it back to 1.
        layoutParams.alpha = 0.4f;
        activity.getWindow().setAttributes(layoutParams);
    }

    public void setOnItemClick(CallBack callBack) {
        // Without this call, onResult skips its notification, and a tap on the delete entry has no
        // callback to call.
        this.callBack = callBack;
    }
}
