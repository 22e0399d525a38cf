/*
 * Shows a vertically paged, full-screen list of wallpapers that the user swipes one at a time. An
 * overlay shows the author, counts, labels and action buttons for the item on screen. initView
 * reads the Intent extras, wires the pager and every button, then calls wallPaperList, whose
 * observer appends each fetched page of five to screenList. When a page with item type 1 settles,
 * initCurrentView copies that entry into currentDataInfo, redraws the overlay and reports a
 * browse. setScreenParams and reportBrowsing both rebuild the one shared request map, so it is
 * rebuilt before every fetch. Tapping an item flips the overlay and system bars through toggle,
 * show and hide, which post runnables on mHideHandler, and the preview button alternates
 * lock-screen and desktop preview images through toggle1.
 */
package com.example.wygxw.ui.detail;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.csjad.InterstitialAdManager;
import com.example.wygxw.databinding.ActivityFullscreenBinding;
import com.example.wygxw.event.DelEvent;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.FullscreenAdapter;
import com.example.wygxw.ui.label.LabelScreenActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.RecyclerViewPageChangeListenerHelper;
import com.example.wygxw.ui.widget.ResultHelper;
import com.example.wygxw.ui.widget.StatusBarUtil;
import com.example.wygxw.ui.widget.TheCommonlyUsed;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.DetailViewModel;
import com.example.wygxw.viewmodel.FollowFansViewModel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An example full-screen activity that shows and hides the system UI (i.e.
 * status bar and navigation/system bar) with user interaction.
 */
public class ScreenDetailActivity extends BaseActivity {
    /**
     * True while the overlay and system bars are shown; toggle reads it to pick hide or show, and
     * setControl resets it to false so the toggle in onPostCreate starts by showing them.
     */
    private boolean mVisible;

    /**
     * A zero delay still makes the posted runnables run later, on a following pass of the main
     * message queue, rather than inline in the calling method.
     */
    private static final int UI_ANIMATION_DELAY = 0;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper. show, hide
     * and toggle1 each remove the opposite runnable before posting, so an older queued request
     * cannot undo a newer one.
     */
    private final Handler mHideHandler = new Handler();
    /**
     * Second half of hide: the sticky immersive flags put the list into full-screen mode, and the
     * overlay controls are removed from layout.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed removal of status and navigation bar
            binding.wallpaperRv.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            binding.fullscreenContentControls.setVisibility(View.GONE);
        }
    };
    /**
     * Second half of show: brings back the action bar when the window has one and makes the
     * overlay controls visible again.
     */
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            binding.fullscreenContentControls.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Posted by toggle1 when the lock-screen preview is chosen; mWallpaperRunnable below is its
     * desktop counterpart, and only one of the two is left queued at a time.
     */
    private final Runnable mLockScreenRunnable = new Runnable() {
        @Override
        public void run() {
           binding.screenPreview.setImageResource(R.drawable.preview_wallpaper_time);
        }
    };

    private final Runnable mWallpaperRunnable = new Runnable() {
        @Override
        public void run() {
            binding.screenPreview.setImageResource(R.drawable.wallpaper_preview);
        }
    };

    //判断当前是锁屏还是桌面
    private boolean mType;


    private ActivityFullscreenBinding binding;
    /**
     * Every item fetched so far, in order. The adapter receives this same list through setNewData,
     * and pager positions index straight into it.
     */
    private final List<DataInfo> screenList = new ArrayList<>();
    private FullscreenAdapter adapter;
    /**
     * Page number sent with each fetch. It starts at 1 and load-more increments it before
     * rebuilding the map, so only the first result takes the setNewData branch.
     */
    private int page = 1;
    /**
     * Both the count requested and the test for more data: a result of exactly 5 keeps load-more
     * open, and any shorter non-empty result ends it.
     */
    private final int pageSize = 5;
    /**
     * Reused for every item: initCurrentView overwrites its circle radius, angle and anchor to
     * place the like count around praise_iv; commentLayoutParams does the same for the comment
     * count around comment_iv.
     */
    private ConstraintLayout.LayoutParams layoutParams;
    private ConstraintLayout.LayoutParams commentLayoutParams;
    TheCommonlyUsed commonly;

    Context context;
    private int type;
    private int labelId;
    private String zid;
    private String keyword;
    private DetailViewModel detailViewModel;
    private CollectViewModel collectViewModel;
    /**
     * The item every overlay button acts on. It is assigned only in initCurrentView, so it stays
     * null until the first page arrives, which is why the handlers return early on null.
     */
    DataInfo currentDataInfo;
    /**
     * Index of the last settled page, set by onPageSelected; initCurrentView and likeOrCancel read
     * the list entry at this index.
     */
    private int currentPagePosition = 0;
    /**
     * The item passed in the Intent; setScreenParams takes its id and classId and, for types 3, 6
     * and 7, the extra query field.
     */
    private DataInfo dataInfo;
    private FollowFansViewModel followFansViewModel;
    /**
     * Request parameters shared by setScreenParams and reportBrowsing. Each clears and refills it,
     * so a fetch must rebuild it immediately before calling getWallPaper.
     */
    private final Map<String, Object> map = new HashMap<>();
    private String cycle;
    private String classifyId;
    CommonViewModel commonViewModel;
    /**
     * Follow action sent by the follow button, chosen from the button's current tag just before
     * the request.
     */
    private String action1;
    /**
     * Favourite action sent by the like button; the failure callback reads it to decide which way
     * to roll the count back.
     */
    private String action;
    InterstitialAdManager interstitialAdManager;

    /**
     * Inflates the view binding and creates the four view models and the interstitial ad manager;
     * the binding must exist before initView or any posted runnable touches a view.
     */
    @Override
    protected void setContentView() {
        binding = ActivityFullscreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        detailViewModel = new ViewModelProvider(this).get(DetailViewModel.class);
        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        commonly = new TheCommonlyUsed();
        // The close callback is empty, so dismissing the ad leaves this screen unchanged.
        interstitialAdManager = new InterstitialAdManager(context, new InterstitialAdManager.CloseAd() {
            @Override
            public void close() {

            }
        });

    }

    /**
     * Lays content under a translucent status bar and, from Android P, into the display cutout.
     * With no network it shows a toast and returns before initView, so no list, listeners or fetch
     * are set up.
     */
    @Override
    protected void setControl() {
        //沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        mVisible = false;
        if (!Tools.isNetworkConnected(context)){
            ToastUtils.gravityToast(context,"服务器开小差了哦");
            return;
        }
        initView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after creation has finished; mVisible is false at this point, so this toggle calls
        // show and the overlay starts visible.
        super.onPostCreate(savedInstanceState);
        toggle();
    }

    /**
     * Reads the Intent extras, builds both layout-param objects, wires the pager and every button,
     * then starts the first fetch through wallPaperList.
     */
    private void initView() {
        dataInfo = (DataInfo) getIntent().getSerializableExtra("dataInfo");
        type = getIntent().getIntExtra("type", 0);
        labelId = getIntent().getIntExtra("labelId", 0);
        zid = getIntent().getStringExtra("zId");
        keyword = getIntent().getStringExtra("keyword");
        cycle = getIntent().getStringExtra("cycle");
        classifyId = getIntent().getStringExtra("classifyId");


        layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        commentLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        // mType starts false, so this first call selects the lock-screen preview image; each
        // preview tap afterwards alternates.
        toggle1();

        // The snap helper stops each fling on a single item, so one wallpaper fills the screen,
        // and the page-change helper uses it to report which position settled.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(binding.wallpaperRv);

        adapter = new FullscreenAdapter(R.layout.full_screen_item_layout);
        // A tap on any item shows or hides the overlay.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            toggle();
        });

        binding.wallpaperRv.setLayoutManager(new LinearLayoutManager(this));
        binding.wallpaperRv.addOnScrollListener(new RecyclerViewPageChangeListenerHelper(pagerSnapHelper, new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.d("FullscreenActivity", "onScrollStateChanged: 滑动状态改变"+newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d("FullscreenActivity", "onScrolled: 滑动"+dy);
            }

            @Override
            public void onPageSelected(int position) {
                // The size check ignores positions past the list. Items whose type is not 1 only
                // hide the overlay, leaving currentDataInfo on the last item that was bound.
                currentPagePosition = position;
                if (screenList.size() > currentPagePosition){
                    if (screenList.get(position).getItemType() == 1){
                        initCurrentView();
                        show();
                    }else {
                        hide();
                    }
                }
            }
        }));


        binding.wallpaperRv.setAdapter(adapter);

        // Rebuilds the map for the next page before fetching. The return value is not observed
        // here; the observer registered in wallPaperList is where results are appended to
        // screenList.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            setScreenParams();
            detailViewModel.getWallPaper(map);
        }, binding.wallpaperRv);

        binding.returnImg.setOnClickListener(view -> {
            finish();
        });

        //头像
        binding.portraitSdv.setOnClickListener(view -> {
            if (currentDataInfo == null) return;
            Intent intent = new Intent(context, UserPageActivity.class);
            intent.putExtra("userId", currentDataInfo.getUserId());
            startActivity(intent);
        });

        //id
        binding.copyTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Copies the numeric id as plain text. Returning false leaves the long press
                // unconsumed.
                if (currentDataInfo != null){
                    String s = String.valueOf(currentDataInfo.getId());
                    if (!s.isEmpty()) {
                        // 复制文字到剪贴板
                        // 获取剪贴板管理器
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建剪贴数据
                        ClipData clip = ClipData.newPlainText("Label", s);
                        // 将数据放入剪贴板
                        clipboard.setPrimaryClip(clip);

                        ToastUtils.gravityToast(context, R.string.yet_copy);
                    }
                }
                return false;
            }
        });

        //昵称
        binding.nameTv.setOnClickListener(view -> {
            if (currentDataInfo == null) return;
            Intent intent = new Intent(context, UserPageActivity.class);
            intent.putExtra("userId", currentDataInfo.getUserId());
            startActivity(intent);
        });

        //分类标签
        binding.classifyLabel.setOnClickListener(view -> {
            if (currentDataInfo == null) return;
            startActivity(LabelScreenActivity.newIntent(context,currentDataInfo.getClassifyId(),0,currentDataInfo.getClassifyName()));
        });

        //分享
        binding.shareIv.setOnClickListener(view -> {
            if (currentDataInfo == null) return;
            // The popup reports success and failure through ResultHelper; success is handled here
            // as a completed deletion, and failure only shows a toast while the screen stays open.
            commonly.sharePop(context, this, currentDataInfo, commonViewModel, detailViewModel, new ResultHelper() {
                @Override
                public void success() {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                    // The event carries the content type of the deleted item, then the screen
                    // closes.
                    DelEvent delEvent = new DelEvent();
                    delEvent.setContentType(currentDataInfo.getContentType());
                    EventBus.getDefault().post(delEvent);

                    finish();
                }

                @Override
                public void failure() {
                    Toast.makeText(context, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });

        });

        //下载
        binding.downloadIv.setOnClickListener(view -> XXPermissions.with(this)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    // Storage access is requested through XXPermissions, and the image is saved
                    // only from this callback.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The permission must be granted; a partial grant stops here.
                        if (!all) {
                            ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                            return;
                        }


                        if (interstitialAdManager != null){
                            // The interstitial ad is loaded before the save starts.
                            interstitialAdManager.loadInterstitialFullAd();
                        }
                        if (currentDataInfo != null){
                            if (currentDataInfo.getDownloadUrl() != null){
                                // Only the first download URL is saved. The download is reported
                                // to the server only for a logged-in user.
                                FileUtils.saveImageToGallery(context, currentDataInfo.getDownloadUrl().get(0).toString());
                                if (MyApplication.getInstance().userInfo != null) {
                                    commonly.downloadReport(context,currentDataInfo,commonViewModel);
                                }else {
                                    Log.d("ScreenDetailActivity", "initView: 用户信息为null，不上报下载行为");
                                }
                            }else {
                                Log.d("ScreenDetailActivity", "initView: currentDataInfo.getDownloadUrl()为null");
                            }

                        }else {
                            Log.d("ScreenDetailActivity", "initView: currentDataInfo");
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when further prompts are blocked, so the system permission
                        // page opens instead of asking again.
                        if (never) {
                            ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                            XXPermissions.startPermissionActivity((Context) context, permissions);
                        } else {
                            ToastUtils.gravityToast(context, "获取权限失败");
                        }
                    }
                }));

        //预览
        binding.previewIv.setOnClickListener(view -> {
            toggle1();
        });

        //评论
        binding.commentInclude.commentIv.setOnClickListener(view -> {

            if (currentDataInfo == null) return;
            // The comment popup works on the current item and uses the root view and fragment
            // manager of this screen.
            commonly.commentPop(context,getWindow(),currentDataInfo,detailViewModel,binding.getRoot(),getSupportFragmentManager());
        });

        //关注
        binding.followIv.setOnClickListener(view -> {
            // Following needs a login. Without one, the login screen opens with an action naming
            // this screen.
            if (MyApplication.getInstance().userInfo == null) {
                Intent intent1 = new Intent(context, UmAkeyLoginActivity.class);
                intent1.setAction("ScreenDetailActivity");
                startActivity(intent1);
                return;
            }

            if (currentDataInfo == null) return;
            //对已注销用户特殊处理
            if (currentDataInfo.getUserName().equals(getString(R.string.log_off_name))){
                Toast.makeText(context,getString(R.string.log_off_tip),Toast.LENGTH_SHORT).show();
                return;
            }


            // The tag is set by initCurrentView whenever currentDataInfo is assigned, so it is
            // non-null here. Both follow states switch to unfollow, and anything else switches to
            // follow. The icon, tag and isFollow change before the request; for example,
            // "eachOtherFollow" becomes action1 "unFollow", icon follow_no_icon and tag
            // "noFollow".
            switch (binding.followIv.getTag().toString()) {
                case "follow":
                case "eachOtherFollow":
                    action1 = "unFollow";
                    binding.followIv.setImageResource(R.drawable.follow_no_icon);
                    binding.followIv.setTag("noFollow");
                    currentDataInfo.setIsFollow(0);
                    break;
                case "noFollow":
                default:
                    action1 = "follow";
                    binding.followIv.setImageResource(R.drawable.follow_has_icon);
                    binding.followIv.setTag("follow");
                    currentDataInfo.setIsFollow(1);
                    break;
            }


            commonly.follow(context, currentDataInfo.getUserId(), action1, followFansViewModel, new ResultHelper() {
                @Override
                public void success() {

                }

                @Override
                public void failure() {

                }
            });


        });

        //点赞
        binding.praiseInclude.praiseIv.setOnClickListener(view -> {
            if (currentDataInfo == null) return;
            // Optimistic update: the icon and count change first, then the request is sent. On
            // failure the opposite likeOrCancel call undoes it; for example, favourite takes 9 to
            // 10, and a failure brings it back to 9.
            if (currentDataInfo.getIsCollect() == 1) {
                action = "unFavorite";
                likeOrCancel(false);
            } else {
                action = "favorite";
                likeOrCancel(true);
            }

            commonly.praise(context, currentDataInfo.getId(), currentDataInfo.getClassifyId(), action, collectViewModel, new ResultHelper() {
                @Override
                public void success() {

                }

                @Override
                public void failure() {
                    ToastUtils.gravityToast(context, "网络开小差了哦");
                    if (action.equals("unFavorite")) {
                        likeOrCancel(true);
                    } else {
                        likeOrCancel(false);
                    }
                }
            });
        });
        // Loaded once here: each result is added to screenList.
        wallPaperList();
    }

    /**
     * Builds the map for the current page and observes the result. On code 0 with a non-empty
     * list, the first page binds its first item and hands screenList to the adapter, while later
     * pages only refresh it. An empty list changes nothing, not even the load-more state. A
     * non-zero code shows the server's message.
     */
    private void wallPaperList() {
        setScreenParams();
        detailViewModel.getWallPaper(map).observe(this, result -> {
            if (result.getCode() == 0) {
                if (result.getData() != null) {
                    List<DataInfo> data = result.getData();
                    if (data.size() > 0) {
                        screenList.addAll(data);
                        if (page == 1) {
                            // screenList is already filled at this point, so position 0 is valid
                            // for initCurrentView before the adapter receives the list.
                            initCurrentView();
                            adapter.setNewData(screenList);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        // For example, 5 items leave load-more open for page 2, while 3 items mark
                        // the end.
                        if (data.size() == pageSize) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                }
            } else {
                Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    //上报浏览
    private void reportBrowsing(){
        // Only logged-in users report. The map is cleared and refilled here, which is why every
        // fetch path calls setScreenParams first.
        if (MyApplication.getInstance().userInfo == null) return;
        map.clear();
        // The timestamp is in seconds, matching setScreenParams.
        map.put("ts", System.currentTimeMillis() / 1000L);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);

        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("classId", currentDataInfo.getClassifyId());
        map.put("id", currentDataInfo.getId());
        // The sign is computed over every entry already in the map, so it must be the last put.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));

        // Sent asynchronously. A code-0 reply is only logged, and failures are ignored.
        APIService.apiService.reportBrowsing(map).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    Log.d("facag", "onResponse: 上报成功");
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Object>> call, Throwable t) {

            }
        });
    }



    /**
     * true marks the item liked and false unliked; each branch updates the model, icon and count
     * text together.
     */
    private void likeOrCancel(boolean type) {
        if (type) {
            currentDataInfo.setIsCollect(1);
            // The increment base is read from the list entry at currentPagePosition; for example,
            // a count of 9 becomes 10 and is shown as "10".
            currentDataInfo.setCollectNum(screenList.get(currentPagePosition).getCollectNum() + 1);
            binding.praiseInclude.praiseIv.setImageResource(R.drawable.like_icon);
            binding.praiseInclude.collectionNumTv.setText(currentDataInfo.getCollectNum() + "");

            // The like popup appears only when liking.
            commonly.praisePop(context,getWindow(),currentDataInfo);
        } else {
            currentDataInfo.setIsCollect(0);
            currentDataInfo.setCollectNum(currentDataInfo.getCollectNum() - 1);
            // After decrementing, a count of 0 or less shows the normal1 icon with blank text; for
            // example, 5 becomes 4 and shows normal2 with "4".
            if (currentDataInfo.getCollectNum() <= 0) {
                binding.praiseInclude.praiseIv.setImageResource(R.drawable.like_icon_normal1);
                binding.praiseInclude.collectionNumTv.setText("");
            } else {
                binding.praiseInclude.praiseIv.setImageResource(R.drawable.like_icon_normal2);
                binding.praiseInclude.collectionNumTv.setText(currentDataInfo.getCollectNum() + "");
            }
        }
    }


    private void initCurrentView() {
        // Fields that are empty keep the text the previous item left, because their views are not
        // cleared.
        currentDataInfo = screenList.get(currentPagePosition);
        if (!TextUtils.isEmpty(currentDataInfo.getPortrait())) {
            binding.portraitSdv.setImageURI(currentDataInfo.getPortrait());
        } else {
            // Without a portrait URL, a toast appears and the previous image stays.
            ToastUtils.gravityToast(context, "获取头像信息失败");
        }

        if (!TextUtils.isEmpty(currentDataInfo.getUserName())) {
            binding.nameTv.setText(currentDataInfo.getUserName());
        }

        if (!TextUtils.isEmpty(String.valueOf(currentDataInfo.getId()))){
            binding.copyTv.setText(String.format("%s%s%s", getResources().getString(R.string.content_id), currentDataInfo.getId(),getResources().getString(R.string.long_press_copy)));
        }

        if (!TextUtils.isEmpty(currentDataInfo.getTitle())) {
            binding.contentTv.setText(currentDataInfo.getTitle());
        }


        if (!TextUtils.isEmpty(currentDataInfo.getClassifyName())){
            binding.classifyLabel.setText(currentDataInfo.getClassifyName());
        }

        //标签
        commonly.createLabel(context,currentDataInfo.getLabelList(), binding.labelFl, LabelScreenActivity.class,"壁纸",0);

        //点赞数
        int collectNum = currentDataInfo.getCollectNum();
        // The digit count of the like total picks the circle radius and angle around praise_iv.
        // For example, 37 has two digits, giving dp13 and 52 degrees. Five or more digits reuse
        // the four-digit values, and a minus sign counts as a digit.
        if (String.valueOf(collectNum).length() == 1) {
            layoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp12);
            layoutParams.circleAngle = 45;
        } else if (String.valueOf(collectNum).length() == 2) {
            layoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp13);
            layoutParams.circleAngle = 52;
        } else if (String.valueOf(collectNum).length() == 3) {
            layoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp15);
            layoutParams.circleAngle = 58;
        } else if (String.valueOf(collectNum).length() == 4) {
            layoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp17);
            layoutParams.circleAngle = 62;
        } else if (String.valueOf(collectNum).length() >= 5) {
            layoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp17);
            layoutParams.circleAngle = 62;
        }
        layoutParams.circleConstraint = R.id.praise_iv;
        binding.praiseInclude.collectionNumTv.setLayoutParams(layoutParams);

        // A liked item always shows its count, even "0"; an unliked item hides a count of zero or
        // less.
        if (currentDataInfo.getIsCollect() == 1) {
            binding.praiseInclude.praiseIv.setImageResource(R.drawable.like_icon);
            binding.praiseInclude.collectionNumTv.setText(collectNum + "");
        } else {
            if (collectNum <= 0) {
                binding.praiseInclude.praiseIv.setImageResource(R.drawable.like_icon_normal1);
                binding.praiseInclude.collectionNumTv.setText("");
            } else {
                binding.praiseInclude.praiseIv.setImageResource(R.drawable.like_icon_normal2);
                binding.praiseInclude.collectionNumTv.setText(collectNum + "");
            }
        }

        //评论数
        int commentNum = currentDataInfo.getCommentNum();

        // Same scheme for comments, except that one digit uses dp13 here instead of dp12.
        if (String.valueOf(commentNum).length() == 1) {
            commentLayoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp13);
            commentLayoutParams.circleAngle = 45;
        } else if (String.valueOf(commentNum).length() == 2) {
            commentLayoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp13);
            commentLayoutParams.circleAngle = 52;
        } else if (String.valueOf(commentNum).length() == 3) {
            commentLayoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp15);
            commentLayoutParams.circleAngle = 58;
        } else if (String.valueOf(commentNum).length() == 4) {
            commentLayoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp17);
            commentLayoutParams.circleAngle = 62;
        } else if (String.valueOf(commentNum).length() >= 5) {
            commentLayoutParams.circleRadius = (int) getResources().getDimension(R.dimen.dp17);
            commentLayoutParams.circleAngle = 62;
        }
        commentLayoutParams.circleConstraint = R.id.comment_iv;
        binding.commentInclude.commentNumTv.setLayoutParams(commentLayoutParams);

        // A comment count of zero or less gives blank text and comment_icon1.
        if (currentDataInfo.getCommentNum() > 0) {
            binding.commentInclude.commentNumTv.setText(currentDataInfo.getCommentNum() + "");
            binding.commentInclude.commentIv.setImageResource(R.drawable.comment_icon2);
        } else {
            binding.commentInclude.commentNumTv.setText("");
            binding.commentInclude.commentIv.setImageResource(R.drawable.comment_icon1);
        }

        //关注
        switch (currentDataInfo.getIsFollow()) {
            case 1:
                binding.followIv.setImageResource(R.drawable.follow_has_icon);
                binding.followIv.setTag("follow");
                break;
            case 2:
                binding.followIv.setImageResource(R.drawable.follow_each_icon);
                binding.followIv.setTag("eachOtherFollow");
                break;
            case 0:
            default:
                binding.followIv.setImageResource(R.drawable.follow_no_icon);
                binding.followIv.setTag("noFollow");
                break;
        }

        // The VIP badge appears only when isVip is exactly 1.
        if (currentDataInfo.getIsVip() == 1){
            binding.vipImage.setVisibility(View.VISIBLE);
        }else {
            binding.vipImage.setVisibility(View.GONE);
        }

        // Every bind reports a browse, so swiping back to an item reports it again.
        reportBrowsing();
    }


    /**
     * Flips between hide and show based on mVisible.
     */
    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * The action bar hides at once; the system bars and controls are removed by the posted
     * runnable; the preview image hides at once.
     */
    private void hide() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mVisible = false;

        // Schedule a runnable to remove the status and navigation bar
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
        binding.screenPreview.setVisibility(View.GONE);

    }

    /**
     * The system bars return at once, with immersive mode kept; the controls return through the
     * posted runnable, and the preview image shows at once.
     */
    private void show() {
        // Show the system bar
        binding.wallpaperRv.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        mVisible = true;

        // Schedule a runnable to display UI elements
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
        binding.screenPreview.setVisibility(View.VISIBLE);

    }


    /**
     * mType is true once the lock-screen image is chosen. Starting from false, the first call
     * shows the lock screen, the next shows the desktop, and so on.
     */
    private void toggle1() {
        if (mType) {
            //桌面
            mType = false;
            mHideHandler.removeCallbacks(mLockScreenRunnable);
            mHideHandler.postDelayed(mWallpaperRunnable, UI_ANIMATION_DELAY);
        } else {
            //锁屏
            mType = true;
            mHideHandler.removeCallbacks(mWallpaperRunnable);
            mHideHandler.postDelayed(mLockScreenRunnable, UI_ANIMATION_DELAY);
        }
    }

    /**
     * Clears the map, then adds the common fields, the type-specific fields, paging, and the login
     * fields when a user is present. The signature is added last. Missing optional extras are
     * logged and left out.
     */
    private void setScreenParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);

        // For type 1, a classifyId extra replaces the classId taken here.
        if (dataInfo != null) {
            map.put("id", dataInfo.getId());
            map.put("classId", dataInfo.getClassifyId());
        }
        map.put("type", type);
        if (type == 1) {
            if (cycle != null) {
                map.put("cycle", cycle);
            } else {
                Log.d("ScreenDetailActivity", "setScreenParams: 缺少cycle参数");
            }

            if (classifyId != null) {
                map.put("classId", classifyId);
            } else {
                Log.d("ScreenDetailActivity", "setScreenParams: 缺少classId参数");
            }

        } else if (type == 4) {
            // For type 4, labelId is always sent, using 0 when the extra was absent.
            map.put("labelId", labelId);
            if (zid != null) {
                map.put("zId", zid);
            } else {
                Log.d("ScreenDetailActivity", "setScreenParams: 缺少zId参数");
            }

        } else if (type == 3) {
            // Types 3, 6 and 7 read their field from the Intent item.
            map.put("toUid", dataInfo.getUserId());
        } else if (type == 5) {
            if (keyword != null) {
                map.put("keyWord", keyword);
            } else {
                Log.d("ScreenDetailActivity", "setScreenParams: 缺少keyword参数");
            }

        } else if (type == 6) {
            map.put("favaId", dataInfo.getFavaId());
        }else if (type == 7){
            map.put("opId",dataInfo.getOpId());
        }
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // Signing must come after every other put, because the sign covers the map as it stands.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to UMShareAPI, so the share SDK receives the outcome of screens it
        // started from the share popup.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial ad when the screen is destroyed.
        super.onDestroy();
        if (interstitialAdManager != null) {
            interstitialAdManager.destroyAd();

        }
    }
}
