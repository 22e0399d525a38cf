/*
 * Shows the images of one DataInfo in a swipeable full-screen pager, where the user can save,
 * share, favorite, comment on or delete the item, or preview the current image as a QQ/WEIXIN
 * avatar or chat background. setContentView binds the views and registers with EventBus.
 * setControl reads the intent extras and calls setPreviewPictureView, which builds one page view
 * per image, each with its own Fresco controller, and hands the list to PreviewImgListAdapter. The
 * field position tracks the visible page; the page listener updates it, and the save, share and
 * report paths use it to index downloadUrl and imgList. The share, save and delete requests all
 * reuse one parameter map, which a set...Params method rebuilds just before each request.
 */
package com.example.wygxw.ui.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.ShareInfo;
import com.example.wygxw.csjad.InterstitialAdManager;
import com.example.wygxw.event.DelEvent;
import com.example.wygxw.event.PositioningRecyclerViewEvent;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.event.UpdateShareCountEvent;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.PreviewImgListAdapter;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.widget.BottomPopupWindow;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.CustomShareBoard;
import com.example.wygxw.ui.widget.ResultHelper;
import com.example.wygxw.ui.widget.StatusBarUtil;
import com.example.wygxw.ui.widget.TheCommonlyUsed;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.FrescoUtils;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.DetailViewModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewImgListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.view_pager)
    androidx.viewpager.widget.ViewPager viewPager;
    @BindView(R.id.download_tzz_tv)
    TextView downloadTzzTv;
    @BindView(R.id.vip_remove_ad_tv)
    TextView goVipTv;

    private PreviewImgListAdapter adapter;
    private Context context;
    /**
     * Page views in pager order, one per image. setPreviewPictureView clears and refills it, so
     * calling that method again replaces the pages rather than appending to them.
     */
    private List<View> list = new ArrayList<>();
    private CustomDialog.Builder builder;
    private CustomDialog deleteDialog;
    private CustomDialog loadingDialog;
    /**
     * Created on first use in delCategory. Because the field has the same name as its class, the
     * unqualified name DetailViewModel in this class resolves to this field, not the type,
     * wherever both would fit.
     */
    private DetailViewModel DetailViewModel;
    private DataInfo dataInfo;
    CollectViewModel collectViewModel;

    @BindView(R.id.preview_img)
    ImageView previewImg;
    @BindView(R.id.share_img)
    ImageView shareImg;
    @BindView(R.id.load_down_img)
    ImageView loadDownImg;
    @BindView(R.id.page_num_tv)
    TextView pageNumTv;
    @BindView(R.id.item_collect)
    TextView collectTv;
    @BindView(R.id.item_comment)
    TextView commentTv;
    @BindView(R.id.wx_head1)
    SimpleDraweeView wxHead1;
    @BindView(R.id.wx_head2)
    SimpleDraweeView wxHead2;
    @BindView(R.id.wx_head3)
    SimpleDraweeView wxHead3;
    @BindView(R.id.wx_head4)
    SimpleDraweeView wxHead4;
    @BindView(R.id.qq_head1)
    SimpleDraweeView qqHead1;
    @BindView(R.id.qq_head2)
    SimpleDraweeView qqHead2;
    @BindView(R.id.qq_head3)
    SimpleDraweeView qqHead3;
    @BindView(R.id.qq_head4)
    SimpleDraweeView qqHead4;
    @BindView(R.id.qq_background)
    RelativeLayout qqBackGround;
    @BindView(R.id.wx_background)
    RelativeLayout wxBackGround;
    @BindView(R.id.wx_preview)
    RelativeLayout wxPreviewRl;
    @BindView(R.id.qq_preview)
    RelativeLayout qqPreviewRl;
    @BindView(R.id.wx_statu_view)
    View wxStatuView;
    @BindView(R.id.qq_statu_view)
    View qqStatuView;
    @BindView(R.id.qq_image)
    SimpleDraweeView qqImage;
    @BindView(R.id.wx_image)
    SimpleDraweeView wxImage;
    @BindView(R.id.save_anim)
    ImageView saveAnim;
    @BindView(R.id.save_anim_cl)
    ConstraintLayout saveAnimCl;
    @BindView(R.id.tencent_ad_fl)
    FrameLayout tencentAdFl;

    InterstitialAdManager interstitialAdManager;
    /**
     * Comes from the "isShowAd" extra and defaults to true. saveImg clears it after its first
     * granted save, so at most one interstitial load is started per activity instance.
     */
    boolean isShowAd;
    /**
     * Index of the page on screen. It starts from the "position" extra (default 0) and is then
     * kept in sync by CustomOnPageChangeListener.onPageSelected; the save, share and save-report
     * paths index their lists with it.
     */
    private int position;
    /**
     * Index of the item in the calling list, from "data_position" with default -1. It is only
     * passed back through UpdateListEvent after a favorite toggle.
     */
    private int dataPosition;
    TheCommonlyUsed commonly;
    /**
     * Holds "favorite" or "unFavorite" to match the icon set by collectState. The collect click
     * reads it to choose the toggle direction, then sends the new value to praise.
     */
    private String action1;

    private CommonViewModel commonViewModel;
    /**
     * downloadUrl and imgList are parallel to dataInfo.getImages(). The page loop indexes them
     * with the same i, so whichever list a content type uses needs at least as many entries as
     * there are images.
     */
    private List<String> downloadUrl;
    private List<String> imgList;

    /**
     * Starts true. A load failure on any page sets it false, and from then on saveImg saves the
     * imgList URL instead of the download URL for every page.
     */
    private boolean isDown = true;

    @Override
    protected void setContentView() {
        // The layout must be inflated before ButterKnife.bind so the @BindView fields resolve. The
        // EventBus registration here is undone in onDestroy.
        setContentView(R.layout.preview_img_list_activity);
        this.context = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setControl() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        commonly = new TheCommonlyUsed();
        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        viewPager.addOnPageChangeListener(new CustomOnPageChangeListener());
        // dataInfo must be read before setPreviewPictureView, which dereferences it throughout; a
        // missing "dataInfo" extra leaves it null.
        dataInfo = (DataInfo) getIntent().getSerializableExtra("dataInfo");
        position = getIntent().getIntExtra("position", 0);
        dataPosition = getIntent().getIntExtra("data_position", -1);
        isShowAd = getIntent().getBooleanExtra("isShowAd", true);
        setPreviewPictureView();


        // 关闭全屏广告后显示开通会员按钮
        interstitialAdManager = new InterstitialAdManager(context, new InterstitialAdManager.CloseAd() {
            @Override
            public void close() {
                goVipTv.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * @param type 0 表示QQ   1表示微信
     */
    private void viewChange(boolean isShow, int type) {
        // Takes the URL of the current page from getImages(). isShow=true overlays a preview that
        // depends on content type: 1 fills four avatar slots, 2 fills a single chat-background
        // image, and 5 only hides the controls. Example: content type 2 with type 1 shows
        // wxBackGround, hides qqBackGround and loads the URL into wxImage. Content types other
        // than 1, 2 and 5 fall through the switch unchanged.
        String url = dataInfo.getImages().get(position).toString();
        if (isShow) {
            switch (dataInfo.getContentType()) {
                case 1:
                    if (type == 0) {
                        wxPreviewRl.setVisibility(View.GONE);
                        qqPreviewRl.setVisibility(View.VISIBLE);
                        if (url != null) {
                            qqHead1.setImageURI(url);
                            qqHead2.setImageURI(url);
                            qqHead3.setImageURI(url);
                            qqHead4.setImageURI(url);
                        }
                    } else if (type == 1) {
                        wxPreviewRl.setVisibility(View.VISIBLE);
                        qqPreviewRl.setVisibility(View.GONE);
                        if (url != null) {
                            wxHead1.setImageURI(url);
                            wxHead2.setImageURI(url);
                            wxHead3.setImageURI(url);
                            wxHead4.setImageURI(url);
                        }
                    }
                    break;
                case 2:
                    if (type == 0) {
                        qqBackGround.setVisibility(View.VISIBLE);
                        wxBackGround.setVisibility(View.GONE);
                        if (url != null) {
                            qqImage.setImageURI(url);
                        }
                    } else if (type == 1) {
                        qqBackGround.setVisibility(View.GONE);
                        wxBackGround.setVisibility(View.VISIBLE);
                        if (url != null) {
                            wxImage.setImageURI(url);
                        }
                    }
                    break;
                case 5:
                    previewImg.setVisibility(View.GONE);
                    shareImg.setVisibility(View.GONE);
                    loadDownImg.setVisibility(View.GONE);
                    pageNumTv.setVisibility(View.GONE);
                    break;
            }
        } else {
            // The reset branch hides all four overlays and makes the controls, collect and comment
            // views visible whatever the content type. setPreviewPictureView hides some of them
            // again for types 6 and 3.
            wxPreviewRl.setVisibility(View.GONE);
            qqPreviewRl.setVisibility(View.GONE);
            qqBackGround.setVisibility(View.GONE);
            wxBackGround.setVisibility(View.GONE);
            previewImg.setVisibility(View.VISIBLE);
            shareImg.setVisibility(View.VISIBLE);
            loadDownImg.setVisibility(View.VISIBLE);
            pageNumTv.setVisibility(View.VISIBLE);
            collectTv.setVisibility(View.VISIBLE);
            commentTv.setVisibility(View.VISIBLE);
        }
    }

    // 刷新界面
    private void setPreviewPictureView() {

        // A showTzzAd value of 0 hides the download-link button; any other value shows it.
        if (MyApplication.getInstance().showTzzAd == 0) {
            downloadTzzTv.setVisibility(View.GONE);
        } else {
            downloadTzzTv.setVisibility(View.VISIBLE);
        }
        // Counts of zero are shown as empty text rather than "0". The collect click later sets the
        // text directly, so there a zero does show as "0".
        collectState(dataInfo.getIsCollect() == 1);
        if (dataInfo.getCollectNum() == 0) {
            collectTv.setText("");
        } else {
            collectTv.setText(String.valueOf(dataInfo.getCollectNum()));
        }

        if (dataInfo.getCommentNum() == 0) {
            commentTv.setText("");
        } else {
            commentTv.setText(String.valueOf(dataInfo.getCommentNum()));
        }
        // Clears any preview overlay left from earlier before the pages are rebuilt.
        viewChange(false, 0);

        downloadUrl = dataInfo.getDownloadUrl();
        imgList = dataInfo.getImages();
        list.clear();

        // 存入多张图片，和绑定点击事件
        for (int i = 0; i < dataInfo.getImages().size(); i++) {
            // Inflating against a throwaway RelativeLayout with attachToRoot false gives the item
            // root proper layout params without attaching it. The ViewPager adapter adds it later.
            final View view = LayoutInflater.from(this).inflate(R.layout.preview_img_list_item, new RelativeLayout(this), false);
            final SimpleDraweeView image = view.findViewById(R.id.img_url);
            image.setOnClickListener(new View.OnClickListener() {// 点击图片返回上一个界面
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            // A long press opens a three-item menu. Index 0 shares to WEIXIN, 1 shares to QQ and 2
            // saves. All of them use the field position, which on the visible page equals that
            // page's index.
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    List<String> stringList = new ArrayList<>();
                    stringList.add(PreviewImgListActivity.this.getString(R.string.send_to_wechat));
                    stringList.add(PreviewImgListActivity.this.getString(R.string.send_to_qq));
                    stringList.add(PreviewImgListActivity.this.getString(R.string.save_to_phone));
                    BottomPopupWindow bottomPopupWindow = new BottomPopupWindow(context, stringList);
                    bottomPopupWindow.onItemClick(new BottomPopupWindow.Callback() {
                        @Override
                        public void onItemClick(View view, int clickPosition) {
                            if (clickPosition == 0) {
                                ShareInfo shareInfo = new ShareInfo();
                                shareInfo.setContentTitle(dataInfo.getTitle());
                                shareInfo.setCoverUrl(dataInfo.getCoverImg());
                                shareInfo.setDesc(dataInfo.getTitle());
                                if (dataInfo.getShareInfo() != null) {
                                    shareInfo.setMinaUrl(dataInfo.getShareInfo().getMinaUrl());
                                }
                                // Content types 6, 3 and 4 are treated as animated. For WEIXIN
                                // they are sent as an emoji built from the imgList URL; other
                                // types send the downloadUrl entry as a still image.
                                if (dataInfo.getContentType() == 6 || dataInfo.getContentType() == 3 || dataInfo.getContentType() == 4) {//gif
                                    shareInfo.setTargetUrl(imgList.get(position));
                                    shareGif(SHARE_MEDIA.WEIXIN, shareInfo);
                                } else {//图片
                                    shareInfo.setTargetUrl(downloadUrl.get(position));
                                    shareImage(SHARE_MEDIA.WEIXIN, shareInfo);
                                }
                            } else if (clickPosition == 1) {
                                ShareInfo shareInfo = new ShareInfo();
                                shareInfo.setContentTitle(dataInfo.getTitle());
                                shareInfo.setCoverUrl(dataInfo.getCoverImg());
                                shareInfo.setDesc(dataInfo.getTitle());

                                // The QQ branch always goes through shareImage. Only the URL
                                // source changes with content type, and unlike the WEIXIN branch
                                // it sets no mini-program URL.
                                if (dataInfo.getContentType() == 6 || dataInfo.getContentType() == 3 || dataInfo.getContentType() == 4) {//gif
                                    shareInfo.setTargetUrl(imgList.get(position));
                                } else {//图片
                                    shareInfo.setTargetUrl(downloadUrl.get(position));
                                }
                                shareImage(SHARE_MEDIA.QQ, shareInfo);
                            } else if (clickPosition == 2) {
                                saveImg();
                            }
                            if (bottomPopupWindow.isShowing()) {
                                bottomPopupWindow.dismiss();
                            }
                        }
                    });
                    bottomPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                    bottomPopupWindow.setAttributes(PreviewImgListActivity.this);
                    return true;
                }
            });
            // layoutParams and imgNum are captured as finals for the listener. imgNum freezes this
            // iteration's index, because the callbacks run later, after the loop has moved on.
            final ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            final int imgNum = i;
            BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, final ImageInfo imageInfo, Animatable anim) {
                    if (imageInfo == null) {
                        return;
                    }
                    // Scales the page to full screen width while keeping the aspect ratio.
                    // Example: a 600x800 image on a 1080-pixel-wide screen gets height
                    // 1080*800/600 = 1440.
                    int height = imageInfo.getHeight();
                    int width = imageInfo.getWidth();
                    int screenWidth = Tools.getScreenFullMetrics(context).x;
                    layoutParams.width = screenWidth;
                    layoutParams.height = (int) ((float) (screenWidth * height) / width);
                    image.setLayoutParams(layoutParams);
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    Log.i("wygxw", "==========Intermediate image received==========");
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // On a failed load the page gets a fixed height of 400 dp at full width and
                    // reloads from the images-list URL at the same index. Clearing isDown here
                    // affects saves for every page, not just this one.
                    isDown = false;
                    int screenHeightPixels = Tools.dip2px(context, 400);
                    int screenWidth = Tools.getScreenFullMetrics(context).x;
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenHeightPixels;
                    image.setLayoutParams(layoutParams);
                    image.setImageURI(Uri.parse(dataInfo.getImages().get(imgNum).toString()));
                    throwable.printStackTrace();
                }
            };

            DraweeController draweeController = null;
            // Animated types load from imgList with autoplay on. The cast is needed because
            // setAutoPlayAnimations returns the generic builder type. Other types load from
            // downloadUrl.
            if (dataInfo.getContentType() == 6 || dataInfo.getContentType() == 3 || dataInfo.getContentType() == 4) {//gif
                PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true);
                draweeController = controller
                        .setControllerListener(listener)
                        .setUri(Uri.parse(imgList.get(i)))
                        .build();
            } else {
                draweeController = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(listener)
                        .setUri(Uri.parse(downloadUrl.get(i)))
                        .build();
            }

            image.setController(draweeController);
            list.add(view);
        }

        // Content types 1, 2, 5, 6 and 3 get the page counter and a working download button. Any
        // other type, 4 included, skips this whole block, so loadDownImg keeps no click listener.
        if (dataInfo.getContentType() == 1 ||
                dataInfo.getContentType() == 2 ||
                dataInfo.getContentType() == 5 ||
                dataInfo.getContentType() == 6 ||
                dataInfo.getContentType() == 3) {
            pageNum(position + 1, imgList.size());
            ImageView delete = (ImageView) LayoutInflater.from(this).inflate(R.layout.preview_img_recommend, new RelativeLayout(this), false).findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {//点击返回图标
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            loadDownImg.setOnClickListener(new View.OnClickListener() {// 点击下载按钮
                @Override
                public void onClick(View v) {
                    saveImg();
                }
            });

            // Still-image types 1, 2 and 5 show the preview, share, collect and comment controls.
            // Types 6 and 3 hide them.
            switch (dataInfo.getContentType()) {
                case 1:
                case 2:
                case 5:
                    previewImg.setVisibility(View.VISIBLE);
                    shareImg.setVisibility(View.VISIBLE);
                    collectTv.setVisibility(View.VISIBLE);
                    commentTv.setVisibility(View.VISIBLE);
                    break;
                case 6:
                case 3:
                case 4:
                    previewImg.setVisibility(View.GONE);
                    shareImg.setVisibility(View.GONE);
                    collectTv.setVisibility(View.GONE);
                    commentTv.setVisibility(View.GONE);
                    break;
            }
        }
        adapter = new PreviewImgListAdapter(this, list);
        // Keeps two pages on each side of the current one alive, so neighbouring images stay
        // loaded while swiping. setCurrentItem then opens the pager on the requested image.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    // 保存图片
    private void saveImg() {
        // Requests MANAGE_EXTERNAL_STORAGE through XXPermissions before saving anything. A partial
        // grant (all == false) only shows a toast and stops there.
        XXPermissions.with(this)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all) {
                            ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                            return;
                        }
                        // The interstitial ad is tried on the first granted save only: isShowAd is
                        // cleared before loading, so later saves skip it.
                        if (isShowAd) {
                            if (interstitialAdManager != null) {
                                isShowAd = false;
                                interstitialAdManager.loadInterstitialFullAd();
                            }
                        }
                        // Types 1, 2 and 5 save the download URL unless a page failed to load
                        // (isDown false), in which case they save the images-list URL. Type 3
                        // always saves from imgList; other types save nothing.
                        if (dataInfo.getContentType() == 1 ||
                                dataInfo.getContentType() == 2 ||
                                dataInfo.getContentType() == 5) {
                            if (isDown) {
                                if (downloadUrl != null) {
                                    FileUtils.saveImageToGallery(context, downloadUrl.get(position));
                                }
                            } else {
                                FileUtils.saveImageToGallery(context, imgList.get(position));
                            }
                        } else if (dataInfo.getContentType() == 3) {
                            FileUtils.saveImageToGallery(context, imgList.get(position));
                        }

                        // Reached on every fully granted path, including content types for which
                        // nothing was saved above.
                        saveReport();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // never == true means the permission was denied permanently, so the app's
                        // permission settings page is opened instead of asking again.
                        if (never) {
                            ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            ToastUtils.gravityToast(context, "获取权限失败");
                        }
                    }
                });
    }

    private void collectState(boolean isCollected) {

        Drawable likeTran;
        // Besides choosing the icon, this keeps action1 in step with the displayed state. The
        // collect click relies on that to know which way to toggle.
        if (isCollected) {
            likeTran = getResources().getDrawable(R.drawable.bold_like_selected_icon);
            action1 = "favorite";
        } else {
            likeTran = getResources().getDrawable(R.drawable.bold_white_like_unselected_icon);
            action1 = "unFavorite";
        }
        //  这一步必须要做,否则不会显示.
        likeTran.setBounds(0, 0, likeTran.getMinimumWidth(), likeTran.getMinimumHeight());
        // setCompoundDrawables draws with the drawable's current bounds, which is why they are set
        // just above. The icon sits to the left of the count.
        collectTv.setCompoundDrawables(likeTran, null, null, null);
    }

    @Override
    @OnClick({R.id.vip_remove_ad_tv, R.id.download_tzz_tv, R.id.item_collect, R.id.preview_img, R.id.share_img,
            R.id.item_comment, R.id.wx_preview, R.id.qq_preview, R.id.qq_background, R.id.wx_background})
    public void onClick(View v) {
        // Logged-in users with isVip 0 go to VipActivity with "6"; VIP users get no action; users
        // who are not logged in are sent to UmAkeyLoginActivity.
        if (v == goVipTv) {
            if (MyApplication.getInstance().userInfo != null) {
                if (MyApplication.getInstance().userInfo.getIsVip() == 0) {
                    // 免广告
                    startActivity(VipActivity.newIntent(context, "6"));
                }
            } else {
                startActivity(new Intent(context, UmAkeyLoginActivity.class));
            }
        } else if (v == downloadTzzTv) {
            Log.i("TAG", "onClick: 跳转兔找找app H5页面");
            // Opens the app-download web page in WebViewActivity, with the title bar shown.
            startActivity(new Intent(this, WebViewActivity.class)
                    .putExtra("showTitle", true)
                    .putExtra("title", "兔找找APP下载")
                    .putExtra("url", "https://www.appdownload.example/app/wytx.html"));
        } else if (v == shareImg) {// 分享
            // The share board requires share info; without it only a toast is shown.
            if (dataInfo.getShareInfo() == null) {
                Toast.makeText(context, R.string.share_lose, Toast.LENGTH_SHORT).show();
                return;
            }
            CustomShareBoard board = new CustomShareBoard(context, dataInfo, true, true);
            board.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
            board.setAttributes(this);
            // onShare reports the share. delete calls delCategory straight away, while
            // dialogDelete first asks for confirmation through deleteDialog.
            board.setOnItemClick(new CustomShareBoard.CallBack() {
                @Override
                public void onShare() {
                    shareReport();
                }

                @Override
                public void delete() {//自定义弹窗删除
                    delCategory();
                }

                @Override
                public void dialogDelete() {
                    deleteDialog();
                }
            });
        } else if (v == collectTv) {
            // The toggle updates the icon, flag and count locally before the request is sent, and
            // failure() leaves them changed. Example: collectNum 4 in state "unFavorite" becomes
            // 5, and praise is sent "favorite".
            if (action1.equals("unFavorite")) {
                collectState(true);
                ToastUtils.gravityToast(context, R.string.liek_success);
                dataInfo.setIsCollect(1);
                dataInfo.setCollectNum(dataInfo.getCollectNum() + 1);
            } else {
                collectState(false);
                dataInfo.setIsCollect(0);
                dataInfo.setCollectNum(dataInfo.getCollectNum() - 1);
            }
            collectTv.setText(String.valueOf(dataInfo.getCollectNum()));
            commonly.praise(context, dataInfo.getId(), dataInfo.getClassifyId(), action1, collectViewModel, new ResultHelper() {
                @Override
                public void success() {
                    // On success the updated DataInfo is posted with dataPosition, so the calling
                    // list can refresh its row.
                    if (position != -1) {
                        UpdateListEvent event = new UpdateListEvent();
                        event.setDataInfo(dataInfo);
                        event.setPosition(dataPosition);
                        EventBus.getDefault().post(event);
                    }
                }

                @Override
                public void failure() {

                }
            });

        } else if (v == commentTv) {
            // Posts position 1 and closes this screen, leaving the receiver to scroll its list.
            PositioningRecyclerViewEvent event = new PositioningRecyclerViewEvent();
            event.setPosition(1);
            EventBus.getDefault().post(event);
            finish();
        } else if (v == previewImg) {
            // Tab labels follow content type: wallpaper/lock screen for 5, QQ/WEIXIN avatar for 1,
            // QQ/WEIXIN background for 2. Other types get an empty list.
            List<String> tabList = new ArrayList<>();
            if (dataInfo.getContentType() == 5) {
                tabList.add(getResources().getString(R.string.preview_wallpaper));
                tabList.add(getResources().getString(R.string.preview_lock_screen));
            } else if (dataInfo.getContentType() == 1) {
                tabList.add(getResources().getString(R.string.qq_portrait_preview));
                tabList.add(getResources().getString(R.string.wx_portrait_preview));
            } else if (dataInfo.getContentType() == 2) {
                tabList.add(getResources().getString(R.string.qq_background));
                tabList.add(getResources().getString(R.string.wx_background));
            }

            BottomPopupWindow bottomPopupWindow = new BottomPopupWindow(context, tabList);
            bottomPopupWindow.onItemClick(new BottomPopupWindow.Callback() {
                @Override
                public void onItemClick(View v, int position) {
                    // This position is the menu index and hides the page field. Index 0 maps to
                    // the QQ preview and 1 to the WEIXIN preview in viewChange.
                    if (position == 0) {
                        viewChange(true, 0);
                    } else if (position == 1) {
                        viewChange(true, 1);
                    }
                    if (bottomPopupWindow.isShowing()) {
                        bottomPopupWindow.dismiss();
                    }
                }
            });
            bottomPopupWindow.showAtLocation(PreviewImgListActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
            bottomPopupWindow.setAttributes(PreviewImgListActivity.this);
        }

        // This is a separate if, not part of the else-if chain, so a tap on any shown preview
        // overlay always returns to the normal view.
        if (v == qqPreviewRl || v == wxPreviewRl || v == qqBackGround || v == wxBackGround) {
            viewChange(false, 0);
        }
    }

    // 删除弹窗
    private void deleteDialog() {
        // Dialog type 14 must contain a view with id delete. Confirming there closes the dialog,
        // shows the loading dialog and then calls delCategory.
        builder = new CustomDialog.Builder(context);
        builder.setType(14);
        deleteDialog = builder.create();

        TextView delete = deleteDialog.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                loadingDialog();
                delCategory();
            }
        });
        deleteDialog.setCancelable(true);
        deleteDialog.show();
    }

    // 加载Dialog
    private void loadingDialog() {
        // Type 3 is the loading style. It stays up while delCategory runs; finish() on a
        // successful delete closes the activity beneath it.
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.verify_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void delCategory() {
        // The parameter map has to be rebuilt first, because share and save reports reuse the same
        // map.
        setDelParams(dataInfo);
        if (DetailViewModel == null) {
            DetailViewModel = ViewModelProviders.of(this).get(DetailViewModel.class);
        }
        // Only the LiveData from a call made while delFlag is false gets an observer. After any
        // response, later calls fire the request and attach nothing. On code 0 the observer posts
        // DelEvent with the content type and finishes.
        if (!delFlag) {
            DetailViewModel.delCategory(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    delFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                        DelEvent delEvent = new DelEvent();
                        delEvent.setContentType(dataInfo.getContentType());
                        EventBus.getDefault().post(delEvent);
                        finish();
                    }
                }
            });
        } else {
            DetailViewModel.delCategory(map);
        }
    }

    /**
     * Only onPageSelected does work; scroll callbacks are ignored.
     */
    public class CustomOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int position) {
            // The qualified name is needed because the parameter hides the field. pageNum then
            // shows the 1-based page number.
            PreviewImgListActivity.this.position = position;
            pageNum(PreviewImgListActivity.this.position + 1, imgList.size());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object myEvent) {

    }

    private void pageNum(int current, int page) {
        // Any current beyond page is treated as being past the last image, and the overlays and
        // controls are hidden there. Example: with 3 images, index 2 gives "3/3" with the controls
        // shown, while index 3 would give current 4 > 3 and hide them.
        if (current <= page) {
            previewImg.setVisibility(View.VISIBLE);
            shareImg.setVisibility(View.VISIBLE);
            loadDownImg.setVisibility(View.VISIBLE);
            pageNumTv.setVisibility(View.VISIBLE);
            tencentAdFl.setVisibility(View.VISIBLE);
        } else {// 最后一页可继续左滑，最后一页不显示预览/下载/分享图片，和图片页数
            viewChange(false, 0);
            previewImg.setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
            loadDownImg.setVisibility(View.GONE);
            pageNumTv.setVisibility(View.GONE);
            tencentAdFl.setVisibility(View.GONE);
        }
        // The text is set in both cases; when current is beyond page it is set while hidden.
        pageNumTv.setText(current + "" + "/" + "" + page);
    }

    /**
     * Shared by shareReport and saveReport. Once set, shareReport sends its request without
     * attaching an observer.
     */
    private boolean shareFlag;

    private void shareImage(SHARE_MEDIA type, ShareInfo shareInfo) {
        // An empty or null target URL fails early with a toast. Otherwise the image is sent with
        // the app logo as thumbnail, and results go to umShareListener.
        if (shareInfo.getTargetUrl() == null || "".equals(shareInfo.getTargetUrl())) {
            Toast.makeText(context, "分享失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        UMImage image = new UMImage(context, shareInfo.getTargetUrl());
        image.setThumb(new UMImage(this, R.mipmap.logo));
        new ShareAction(this).withMedia(image).setPlatform(type).setCallback(umShareListener).share();
    }

    private void shareGif(SHARE_MEDIA type, ShareInfo shareInfo) {
        UMImage image;
        // The cover URL is the thumbnail when present; otherwise the logo bitmap is decoded from
        // resources. The check for target URL and title comes after this, so the thumbnail is
        // built even when the share is refused.
        if (shareInfo.getCoverUrl() == null || "".equals(shareInfo.getCoverUrl())) {
            image = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        } else {
            image = new UMImage(context, shareInfo.getCoverUrl());
        }
        if (shareInfo.getTargetUrl() == null || shareInfo.getContentTitle() == null) {
            Toast.makeText(context, "分享失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        UMEmoji umEmoji = new UMEmoji(this, shareInfo.getTargetUrl());
        umEmoji.setThumb(image);// 缩略图
        new ShareAction(this).withMedia(umEmoji).setPlatform(type).setCallback(umShareListener).share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share callbacks in umShareListener can
        // fire once the target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each successful share also triggers shareReport. This applies to long-press shares;
            // board shares report through onShare.
            Toast.makeText(context, R.string.share_success_toast, Toast.LENGTH_SHORT).show();
            shareReport();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, R.string.share_failure_toast, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, R.string.share_cancel_toast, Toast.LENGTH_SHORT).show();
        }
    };

    private void shareReport() {
        // Fills the shared map with the share parameters. The ViewModel is created on first use,
        // and the observe pattern matches delCategory, with shareFlag as the guard.
        setShareParams(dataInfo);
        if (commonViewModel == null) {
            commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        }
        if (!shareFlag) {
            commonViewModel.shareReport(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    shareFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        UpdateShareCountEvent event = new UpdateShareCountEvent();
                        EventBus.getDefault().post(event);
                    }
                }
            });
        } else {
            commonViewModel.shareReport(map);
        }
    }

    /**
     * A fresh observer is attached on every save. A code-0 response sets shareFlag, so later
     * shareReport calls take the branch without an observer.
     */
    private void saveReport() {
        setSaveParams(dataInfo);
        if (commonViewModel == null) {
            commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        }
        commonViewModel.saveReport(map).observe(this, new Observer<ResponseObject<Object>>() {
            @Override
            public void onChanged(ResponseObject<Object> objectResponseObject) {
                if (objectResponseObject.getCode() == 0) {
                    shareFlag = true;
                }
            }
        });
    }

    /**
     * A single request map shared by all three reports. Each set...Params method clears it, adds a
     * Unix time in seconds and the fixed fields, and puts "sign" last, computed from the entries
     * already present.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    private void setShareParams(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void setSaveParams(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The token, user name and user id are added only when a user is logged in, so anonymous
        // saves send just the item and URL fields.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        // Records the images-list URL of the current page, even when the saved file came from
        // downloadUrl.
        map.put("url", dataInfo.getImages().get(position));
        map.put("type", "1");
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void setDelParams(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        // Unlike the share parameters, the delete request carries the user's token and identity
        // when a user is logged in.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Set by the first delete response; from then on delCategory sends requests without observing
     * them.
     */
    private boolean delFlag;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in setContentView, after which no more events are delivered here.
        // The Fresco memory cache for this item's images is then cleared, and the interstitial ad
        // is released if it was created.
        EventBus.getDefault().unregister(this);
        FrescoUtils.tryClearMemoryCacheDetail(dataInfo.getImages());

        if (interstitialAdManager != null) {
            interstitialAdManager.destroyAd();
        }

    }

}
