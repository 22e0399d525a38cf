/*
 * Lets the user build a square poster from a picture and an editable caption, then save a snapshot
 * of it to the photo album. Intent extras seed the picture and the caption, a bottom popup changes
 * the caption's font and size, and a picked photo comes back through onActivityResult. Saving
 * captures the square container's drawing cache, may stamp a watermark, and writes a JPEG. VIP
 * users save with no watermark; everyone else gets a popup with three choices: save with a
 * watermark, buy VIP, or watch a rewarded video. The reward callbacks and a delayed runnable share
 * the isAddWatermark flag, and the runnable does the actual save after the ad closes or fails.
 */
package com.example.wygxw.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.TxtInfo;
import com.example.wygxw.databinding.ActivityPostersToolBinding;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.TxtListAdapter;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.example.wygxw.ui.common.WebViewActivity;
import com.example.wygxw.ui.label.LabelPictureActivity;
import com.example.wygxw.ui.label.LabelTxtActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.ImageUtils;
import com.example.wygxw.utils.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 海报工具
 */
public class PostersToolActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the photo picker screen, checked in onActivityResult before a returned file
     * is read.
     */
    private static final int REQUEST_PHOTO = 1;
    private final String TAG = "PostersToolActivity";
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Screen width in pixels. It is used as both the width and the height of the poster container,
     * so the poster is always square.
     */
    private int width;
    ActivityPostersToolBinding binding;
    /**
     * Set only by statuChange. When a watermark is added, it picks which watermark variant
     * ImageUtils draws.
     */
    private boolean isHaveImg;
    private PopupWindow savePop;
    /**
     * Font choices shown in the popup. The click handler clears every flag before setting one, so
     * at most one entry is selected.
     */
    private List<TxtInfo> list = new ArrayList<>();
    private TxtListAdapter txtListAdapter;
    /**
     * These listeners are rebuilt by initListeners on every ad request, so each load gets fresh
     * callback objects.
     */
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    CustomDialog.Builder adBuilder;
    CustomDialog loadingAdDialog;
    /**
     * Created when the activity is constructed. It posts the delayed save runnable, which
     * onDestroy removes.
     */
    Handler handler = new Handler();
    /**
     * Starts false. Each ad request sets it to true, and only a valid reward in onRewardArrived
     * clears it.
     */
    boolean isAddWatermark;//是否添加文字水印


    @Override
    protected void setContentView() {
        // The binding must exist before setControl runs initView, because initView reads views
        // from it straight away.
        binding = ActivityPostersToolBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
    }

    @Override
    protected void setControl() {
        initView();
    }

    /**
     * Builds the loading dialog once. Because it is not cancelable, it can only be closed by the
     * ad callbacks that dismiss it.
     */
    private void loadingAdDialog(){
        adBuilder = new CustomDialog.Builder(context);
        adBuilder.setType(3);
        adBuilder.setContent(getString(R.string.loading_data_content));
        loadingAdDialog = adBuilder.create();
        loadingAdDialog.setCancelable(false);
    }

    private void initView() {
        // The dialog has to be built here, before any click can reach loadRewardVideoAd, which
        // shows it.
        loadingAdDialog();

        String url = getIntent().getStringExtra("url");
        String txt = getIntent().getStringExtra("txt");
        String txt1 = getIntent().getStringExtra("txt1");

        // The url extra is shown as a picture URI and switches the styling to the with-picture
        // state; without it, the empty-picture styling is used.
        if (url!=null){
            binding.imgIv.setImageURI(Uri.parse(url));
            statuChange(true);
        }else{
            statuChange(false);
        }
        if (txt!=null){
            binding.autograph.setText(txt);
        }
        // When both extras are present, this replaces the text set just above with the two strings
        // on separate lines.
        if (txt!=null&&txt1!=null){
            binding.autograph.setText(txt+"\n"+txt1);
        }
        binding.titleInclude.title.setText(context.getResources().getString(R.string.posters_title));
        // 宽度
        width = context.getResources().getDisplayMetrics().widthPixels;
        // Edits the container's layout params in place to make it square. For example, a 1080 px
        // wide screen gives a 1080 x 1080 poster.
        ViewGroup.LayoutParams layoutParams = binding.imgBoxRl.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // Three font entries: the default typeface at size 13, then two asset fonts at 20 and 22.
        // Only the first starts selected.
        TxtInfo info = new TxtInfo();
        info.setName("系统黑体");
        info.setSelect(true);
        info.setTxtSize(13);
        info.setTypeface(Typeface.DEFAULT);
        list.add(info);

        TxtInfo info1 = new TxtInfo();
        info1.setName("心叶念体");
        info1.setSelect(false);
        info1.setTxtSize(20);
        // Typeface.createFromAsset throws a RuntimeException if the font file is missing from
        // assets, so this screen depends on both font files being packaged.
        info1.setTypeface(Typeface.createFromAsset(getAssets(), "XinYeNianTi.otf"));
        list.add(info1);

        TxtInfo info2 = new TxtInfo();
        info2.setName("悠然小楷");
        info2.setTxtSize(22);
        info2.setTypeface(Typeface.createFromAsset(getAssets(),"YouRanXiaoKai.ttf"));
        info2.setSelect(false);
        list.add(info2);

        // Inflated with a null parent. The popup then gets full width and wrap-content height from
        // the PopupWindow constructor.
        View view = getLayoutInflater().inflate(R.layout.change_txt_pop_layuot, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        txtListAdapter = new TxtListAdapter(R.layout.change_txt_pop_item,list,context);
        View footerView = getLayoutInflater().inflate(R.layout.change_txt_pop_list_footer_view, null);
        txtListAdapter.addFooterView(footerView);
        recyclerView.setAdapter(txtListAdapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The popup is focusable and touchable outside, so the back key or a touch outside closes
        // it, and that triggers the dismiss listener.
        popupWindow.setFocusable(true);

        txtListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every selection and then marks the tapped row, refreshes the list, and
                // applies that entry's typeface and text size (in sp) to the caption. Closing the
                // popup then restores the window alpha.
                if (view.getId() == R.id.btn) {
                    for(int i = 0; i<list.size();i++){
                        list.get(i).setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    txtListAdapter.notifyDataSetChanged();
                    binding.autograph.setTypeface(list.get(position).getTypeface());
                    binding.autograph.setTextSize(list.get(position).getTxtSize());
                    popupWindow.dismiss();
                }
            }
        });
        // The close icon in the popup only dismisses it. The font is left unchanged.
        ImageView imageView = view.findViewById(R.id.iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });

        // 恢复原背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming that onClick applies when it opens the font popup.
                // Without this, the screen would stay dimmed.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // All these buttons go through the single onClick dispatcher below.
        binding.titleInclude.backImg.setOnClickListener(this);
        binding.changeImgTv.setOnClickListener(this);
        binding.saveTv.setOnClickListener(this);
        binding.findTxtTv.setOnClickListener(this);
        binding.findImgTv.setOnClickListener(this);
        binding.changeTxtTypeTv.setOnClickListener(this);
        binding.autograph.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard when the caption loses focus, which includes the clearFocus
                // call made before a save.
                if (!hasFocus){
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    if (imm!=null) imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
        });
    }

    /**
     *
     * @param flag true代表已有图片
     */
    private void statuChange(boolean flag){
        // true means a picture is present. It shows the mask and uses white text with light
        // buttons for a dark picture; false hides the mask and uses dark text and button drawables
        // for the plain background.
        if(flag){
            isHaveImg = true;
            binding.maskIv.setVisibility(View.VISIBLE);
            binding.autograph.setTextColor(getResources().getColor(R.color.white));
            binding.changeImgTv.setText(getResources().getText(R.string.change_img));
            binding.changeImgTv.setTextColor(getResources().getColor(R.color.no_white_and_transparent_80));
            binding.changeImgTv.setBackground(getResources().getDrawable(R.drawable.btn_bg));
            binding.changeImgTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.change_img_logo_white),null,null,null);
            binding.changeTxtTypeTv.setTextColor(getResources().getColor(R.color.no_white_and_transparent_80));
            binding.changeTxtTypeTv.setBackground(getResources().getDrawable(R.drawable.btn_bg));
            binding.changeTxtTypeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.txt_logo),null,null,null);
        }else{
            isHaveImg = false;
            binding.maskIv.setVisibility(View.GONE);
            binding.autograph.setTextColor(getResources().getColor(R.color.black_33));
            binding.changeImgTv.setText(getResources().getText(R.string.up_load_img));
            binding.changeImgTv.setTextColor(getResources().getColor(R.color.black_33));
            binding.changeImgTv.setBackground(getResources().getDrawable(R.drawable.btn_bg_1));
            binding.changeImgTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.change_img_logo_black),null,null,null);
            binding.changeTxtTypeTv.setTextColor(getResources().getColor(R.color.black_33));
            binding.changeTxtTypeTv.setBackground(getResources().getDrawable(R.drawable.btn_bg_1));
            binding.changeTxtTypeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.txt_logo1),null,null,null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share SDK first, then this screen handles its own photo
        // request.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO){
            if (resultCode==RESULT_OK){
                if (data!=null){
                    // Expects a File extra named "file" from the picker. It is decoded at full
                    // size and replaces the current picture.
                    File p = (File) data.getExtras().get("file");
                    Log.i("wygxw","==========p==========="+p.getAbsolutePath());
                    Bitmap bitmap = BitmapFactory.decodeFile(p.getAbsolutePath());
                    binding.imgIv.setImageBitmap(bitmap);
                    statuChange(true);
                }
            }

        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the album folder, named with the current
     * millisecond timestamp.
     */
    private void saveScreenShot(Bitmap bitmap) {
        File file;
        file = FileUtils.getAlbumDir("我要头像");
        String fileName = System.currentTimeMillis() + ".jpg";
        File destFile = new File(file, fileName);

        try {
            OutputStream outputStream = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();

            // The media scanner broadcast makes the new file show up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(destFile));
            sendBroadcast(intent);

            ToastUtils.gravityToast(context,R.string.save_image_success);
            // Restores the cursor and the two buttons that saveImage hid before the capture.
            binding.autograph.setCursorVisible(true);
            binding.changeImgTv.setVisibility(View.VISIBLE);
            binding.changeTxtTypeTv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ToastUtils.gravityToast(context,R.string.save_image_fail);
        }
    }

    /**
     * Requests storage permission first. Once it is granted, it hides the edit buttons and the
     * caret so they do not appear in the capture, then snapshots the square container through its
     * drawing cache.
     */
    private void saveImage(boolean isAddWatermark) {
        XXPermissions.with(context)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            binding.changeImgTv.setVisibility(View.GONE);
                            binding.changeTxtTypeTv.setVisibility(View.GONE);
                            binding.autograph.clearFocus();
                            binding.autograph.setCursorVisible(false);//隐藏光标
                            binding.imgBoxRl.setDrawingCacheEnabled(true);
                            binding.imgBoxRl.buildDrawingCache();
                            Bitmap bitmap = binding.imgBoxRl.getDrawingCache();
                            // If no cache bitmap is available, the user is asked to retry and
                            // nothing is written.
                            if (bitmap == null) {
                                ToastUtils.gravityToast(context,"图片信息失效，请再试一次");
                                return;
                            }
                            // The watermark path passes isHaveImg as the last argument, so the
                            // stamp matches the background style; the other path saves the
                            // snapshot as it is.
                            if (isAddWatermark){
                                if (isHaveImg){
                                    saveScreenShot(ImageUtils.AddTimeWatermark(bitmap,"我要头像APP",context,true));
                                }else{
                                    saveScreenShot(ImageUtils.AddTimeWatermark(bitmap,"我要头像APP",context,false));
                                }
                            }else{
                                saveScreenShot(bitmap);
                            }

                        } else {
                            ToastUtils.gravityToast(context,"需要您赋予权限才能访问您的相册");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the permission was permanently denied. In that case the
                        // app's system permission settings page is opened instead of asking again.
                        if (never) {
                            ToastUtils.gravityToast(context,"需要您赋予权限才能访问您的相册");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            ToastUtils.gravityToast(context,"获取权限失败");
                        }
                    }
                });
    }

    /**
     * Builds a new save-choice popup on each call and shows it at the bottom of the window,
     * anchored to the font button.
     */
    private void savePop(){
        View view = getLayoutInflater().inflate(R.layout.save_card_pop_layout, null);
        savePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        savePop.setAnimationStyle(R.style.AnimBottom);
        savePop.setOutsideTouchable(true);
        if (!savePop.isShowing()){
            savePop.showAtLocation(binding.changeTxtTypeTv, Gravity.BOTTOM, 0, 0);
        }
        TextView saveDirectlyTv = view.findViewById(R.id.save_directly);
        View watchAdView = view.findViewById(R.id.watch_ad_view);
        View downloadTzzAppView = view.findViewById(R.id.download_tzz_app);
        View goBuyVipView = view.findViewById(R.id.go_buy_vip);
        Group downloadGroup = view.findViewById(R.id.download_group);
        // The download row is shown only when the application-wide flag is nonzero.
        if (MyApplication.getInstance().showTzzAd==0){
            downloadGroup.setVisibility(View.GONE);
        }else{
            downloadGroup.setVisibility(View.VISIBLE);
        }
        saveDirectlyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving directly always adds the watermark.
                saveImage(true);
                if (savePop.isShowing()){
                    savePop.dismiss();
                }
            }
        });
        downloadTzzAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app web view with a title and a download page address.
                startActivity(new Intent(PostersToolActivity.this, WebViewActivity.class).putExtra("showTitle",true).putExtra("title","兔找找APP下载").putExtra("url","https://www.app-download.example/app/wytx.html"));
            }
        });
        goBuyVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user goes to login, a non-VIP user to the VIP page, and a VIP saves
                // without a watermark. The popup is closed in every case.
                if (MyApplication.getInstance().userInfo!=null){
                    if (MyApplication.getInstance().userInfo.getIsVip()==0){
                        Intent intent = VipActivity.newIntent(context,"2");
                        startActivity(intent);
                    }else{
                        saveImage(false);
                    }
                }else{
                    Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                    startActivity(intent);
                }
                if (savePop.isShowing()){
                    savePop.dismiss();
                }
            }
        });
        watchAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the reward flow. The save runs later from a callback, not here.
                loadRewardVideoAd();

                if (savePop.isShowing()){
                    savePop.dismiss();
                }
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardVideoAd(){
        // The dialog stays up from the load request until onRewardArrived, onAdClose or onError
        // dismisses it.
        // It is not cancelable, so the user cannot back out of it.
        if (loadingAdDialog!=null&&!loadingAdDialog.isShowing()){
            // Shows the loading dialog only if it is not already up, so repeated taps do not stack
            // it.
            loadingAdDialog.show();
        }
        // With the flag set to true here, every failure or unrewarded path ends in a watermarked
        // save.
        isAddWatermark = true;//未获得有效奖励默认添加水印
        // The ad slot asks for orientation 1 and carries a reward name and an amount of 100 for
        // mediation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_AD_CODE_ID")//广告位id
                .setOrientation(1)//设置广告的方向
                .setMediationAdSlot(new MediationAdSlot.Builder().setRewardName("rewardName")
                        .setRewardAmount(100).build())
                .build();
        // A new ad loader is created for each request, tied to this activity.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Must run before the load call, because the load passes mRewardVideoListener, which
        // initListeners assigns.
        initListeners();
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // On a load failure it shows a toast and schedules a watermarked save 500 ms
                // later, then closes the loading dialog.
                Log.i(TAG, "reward load fail: errCode: " + i + ", errMsg: " + s);
                ToastUtils.gravityToast(context,"广告加载失败");
                isAddWatermark = true;//不看广告默认添加水印
                handler.postDelayed(runnable,500);
                if (loadingAdDialog!=null&&loadingAdDialog.isShowing()){
                    loadingAdDialog.dismiss();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(TAG, "reward load success");
                // Only stores the ad. Showing waits for the cached callback, so the video plays
                // only once it is ready.
                mTTRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(TAG, "reward cached success 2");
                mTTRewardVideoAd = ttRewardVideoAd;
                // With no ad object there is nothing to show, so the dialog is closed and no save
                // is scheduled.
                if (mTTRewardVideoAd == null) {
                    Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
                    if (loadingAdDialog!=null&&loadingAdDialog.isShowing()){
                        loadingAdDialog.dismiss();
                    }
                    return;
                }

                //设置监听，在showRewardVideoAd前调用
                mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
                // The interaction listener is attached just before this show call, so reward and
                // close events reach this screen.
                mTTRewardVideoAd.showRewardVideoAd(PostersToolActivity.this);

            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.i(TAG, "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "reward close");
                // Closing the ad is what starts the save, 500 ms later. For example, a valid
                // reward followed by closing the ad gives a save with no watermark.
                if (loadingAdDialog!=null&&loadingAdDialog.isShowing()){
                    loadingAdDialog.dismiss();
                }
                handler.postDelayed(runnable,500);//关闭广告后延迟保存图片
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                // A playback error forces the watermark, even if a reward was reported earlier.
                isAddWatermark = true;//不看广告默认添加水印
                Log.i(TAG, "reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                       int errorCode, String errorMsg) {
                Log.i(TAG, "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i(TAG, "reward onRewardArrived");
                // A valid reward turns the watermark off; an invalid one keeps it on.
                isAddWatermark = !isRewardValid;
                if (loadingAdDialog!=null&&loadingAdDialog.isShowing()){
                    loadingAdDialog.dismiss();
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "reward onSkippedVideo");
            }
        };
    }

    /**
     * Reads isAddWatermark when it runs, not when it is posted, so reward callbacks that arrive
     * during the 500 ms delay still count.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            saveImage(isAddWatermark);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending save so it cannot run after the activity is destroyed.
        if (handler!=null){
            handler.removeCallbacks(runnable);
        }
        //释放广告资源
        if(mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            // Frees the mediation resources of the last loaded reward ad, if there is one.
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped view by comparing identity with each bound button.
        if (v==binding.titleInclude.backImg){
            finish();
        }else if (v==binding.changeImgTv){
            // The picker is started with a crop action and a flag extra, and its result comes back
            // under REQUEST_PHOTO.
            Intent intent = new Intent(context, PhotoFolderActivity.class);
            intent.putExtra("flag","autograph");
            intent.setAction("crop");
            // Camera and storage permissions must both be granted before the picker opens.
            XXPermissions.with(context)
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                startActivityForResult(intent,REQUEST_PHOTO);
                            } else {
                                ToastUtils.gravityToast(context,"需要您赋予权限才能访问您的相册");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.gravityToast(context,"需要您赋予权限才能访问您的相册");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(context, permissions);
                            } else {
                                ToastUtils.gravityToast(context,"获取权限失败");
                            }
                        }
                    });

        }else if (v==binding.saveTv){
            // An empty caption blocks saving with a toast.
            if (TextUtils.isEmpty(binding.autograph.getText())){
                ToastUtils.gravityToast(context,R.string.save_toast);
                return;
            }
            // Only a logged-in VIP saves straight away without a watermark. Logged-out and non-VIP
            // users get the save-choice popup.
            if (MyApplication.getInstance().userInfo!=null){
                if (MyApplication.getInstance().userInfo.getIsVip()==0){
                    savePop();
                }else{
                    saveImage(false);
                }
            }else{
                savePop();
            }

        }else if (v==binding.findTxtTv){
            // Opens the caption library with the fixed arguments 3, 0 and a title.
            startActivity(LabelTxtActivity.newIntent(context,3, 0,"文案"));
        }else if (v==binding.findImgTv){
            // Opens the picture library with the fixed arguments 86, 0 and a title.
            startActivity(LabelPictureActivity.newIntent(context,86, 0,"唯美图片"));
        }else if (v==binding.changeTxtTypeTv){
            // Shows the font popup and dims the window to 0.3. The popup's dismiss listener sets
            // it back to 1.
            popupWindow.showAtLocation(binding.titleInclude.title, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.3f;
            getWindow().setAttributes(params);
        }
    }
}
