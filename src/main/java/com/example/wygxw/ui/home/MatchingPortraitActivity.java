/*
 * Lets a signed-in user pick one photo and sends it, compressed and Base64-encoded, to a server
 * search, then shows the matches: one best match in a header above a list of further matches.
 * Control runs from a tap on the search view, through a permission request and the photo picker
 * result, then Luban compression and file2Base64, into getLoversPortraitList. That request's
 * callback fills both adapters and decides whether the bottom ad and VIP panels appear. The map
 * field is cleared and refilled for each signed request, while betterList and bestInfo keep the
 * last response for the click handlers. A rewarded video ad, started from the bottom panel, shows
 * a non-cancelable loading dialog that only the ad callbacks dismiss.
 */
package com.example.wygxw.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.LatestGridImg;
import com.example.wygxw.bean.PhotoInfo;
import com.example.wygxw.bean.PortraitMeetInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.TimesInfo;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.databinding.ActivityLoversPortraitFooterViewLayoutBinding;
import com.example.wygxw.databinding.LoversPortraitMettingHeadLayoutBinding;
import com.example.wygxw.databinding.MatchingPortraitActivityBinding;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.LoversPortraitImgAdapter;
import com.example.wygxw.ui.adapter.LoversPortraitMettingAdapter;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.example.wygxw.ui.common.WebViewActivity;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.ui.widget.StatusBarUtil;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements OnClickListener itself, so one onClick serves several buttons and tells them apart by
 * comparing the clicked view against fields of the bindings.
 */
public class MatchingPortraitActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MATCHING_ACTIVITY";
    private MatchingPortraitActivityBinding binding;
    Context context;
    CustomDialog.Builder adBuilder;
    CustomDialog loadingAdDialog;
    /**
     * Both listeners are rebuilt by initListeners on every ad load, and the load listener hands
     * the interaction listener to the cached ad before showing it.
     */
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * Set by the load and cached callbacks; onDestroy uses it to release the ad's mediation
     * manager.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    private LoversPortraitMettingAdapter adapter;
    /**
     * Request code for the photo picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_PHOTO = 0x01;
    /**
     * Shared by both signed requests; each clears it first so keys from the previous request, such
     * as imgData, do not leak into the next signature.
     */
    private final Map<String, Object> map = new HashMap<>();
    private LoversPortraitMettingHeadLayoutBinding headLayoutBinding;
    private ActivityLoversPortraitFooterViewLayoutBinding footerViewLayoutBinding;
    /**
     * Copy of the last non-empty better list; the list click handlers index into it with the
     * adapter position.
     */
    private final List<DataInfo> betterList = new ArrayList<>();
    private LoversPortraitImgAdapter imgAdapter;
    /**
     * First entry of the last non-empty best list; it stays null until such a response arrives,
     * and both header click handlers pass it on.
     */
    private DataInfo bestInfo;

    @Override
    protected void setContentView() {
        context = this;

        binding = MatchingPortraitActivityBinding.inflate(getLayoutInflater());

        // Header and footer are inflated on their own because initView attaches them to the list
        // adapter rather than to the activity layout.
        headLayoutBinding = LoversPortraitMettingHeadLayoutBinding.inflate(getLayoutInflater());

        footerViewLayoutBinding = ActivityLoversPortraitFooterViewLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void setControl() {
        // Starts with a transparent status bar over the header image; the app bar offset listener
        // later switches it back and forth.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        initView();

        initTimes();
    }

    /**
     * Builds the ad loading dialog once, up front; because it is not cancelable, the back key
     * cannot close it, and only the dismiss calls in the ad callbacks hide it.
     */
    private void loadingAdDialog() {
        adBuilder = new CustomDialog.Builder(context);
        adBuilder.setType(3);
        adBuilder.setContent(getString(R.string.loading_data_content));
        loadingAdDialog = adBuilder.create();
        loadingAdDialog.setCancelable(false);
    }


    private void initView() {

        loadingAdDialog();

        binding.searchSv.setOnClickListener(this);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses; for example, a 400-pixel header switches to the white status bar,
                // dark back icon and dark title once the offset reaches -200 or lower.
                if (verticalOffset <= -binding.headerRl.getHeight() / 2) {
                    // Fully qualified because the other StatusBarUtil, from the widget package, is
                    // the one imported.
                    com.example.wygxw.utils.StatusBarUtil.setStatusColor(MatchingPortraitActivity.this, false, true, R.color.white);
                    binding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.black_back_img, null));
                    binding.titleTv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_33, null));
                } else {
                    StatusBarUtil.setTranslucentForImageView(MatchingPortraitActivity.this, 0, null);
                    binding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.back_img, null));
                    binding.titleTv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                }
            }
        });

        // All bottom panel buttons go through this.onClick; the two panel roots have no branch
        // there, so registering them only makes the panels take taps without any further action.
        binding.bottomPop.playTv.setOnClickListener(this);
        binding.bottomPop.bottomPop.setOnClickListener(this);
        binding.bottomPop.downloadApp.setOnClickListener(this);
        binding.bottomPop.byVipTv.setOnClickListener(this);
        binding.bottomPop1.bottomPop.setOnClickListener(this);
        binding.bottomPop1.byVipTv.setOnClickListener(this);

        // The adapter starts with no data; the empty view is full width (-1) and wraps its height
        // (-2), and setHeaderAndEmpty keeps the header visible while the empty view shows.
        adapter = new LoversPortraitMettingAdapter(context, R.layout.loves_portrait_content_layout, null);
        binding.loversPortraitRv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        adapter.setHeaderView(headLayoutBinding.getRoot());
        adapter.setFooterView(footerViewLayoutBinding.getRoot());
        View view1 = getLayoutInflater().inflate(R.layout.empty_content,null);
        view1.setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
        adapter.setEmptyView(view1);
        adapter.setHeaderAndEmpty(true);
        binding.loversPortraitRv.setAdapter(adapter);

        // Stays hidden until a response carries a non-empty better list.
        binding.loversPortraitRv.setVisibility(View.GONE);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Only items with content type 1 open the detail screen; taps on any other type do
                // nothing.
                if (betterList.get(position).getContentType() == 1) {
                    intent.setClass(context, PortraitDetailActivity.class);
                    intent.putExtra("dataInfo", betterList.get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        // Same rule as the child click: a tap on the row body opens the detail screen only for
        // content type 1.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                if (betterList.get(position).getContentType() == 1) {
                    intent.setClass(context, PortraitDetailActivity.class);
                    intent.putExtra("dataInfo", betterList.get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        // Three columns, matching the cap of three images that the response handler puts into this
        // grid.
        headLayoutBinding.bestRecyclerview.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 3));
        imgAdapter = new LoversPortraitImgAdapter(context, R.layout.lovers_img_layout, null);
        headLayoutBinding.bestRecyclerview.setAdapter(imgAdapter);

        // A tap on the header opens the best match's detail at position 0, using whatever bestInfo
        // holds at that moment.
        headLayoutBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PortraitDetailActivity.class);
                intent.putExtra("dataInfo", bestInfo);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

        // Any tap on a grid image opens the same best-match detail as the header itself; the
        // tapped image's position is not used.
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(context, PortraitDetailActivity.class);
                intent.putExtra("dataInfo", bestInfo);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

    }

    /**
     * Runs only for signed-in users whose isVip is non-zero; it fetches the remaining search
     * count, and a reply with a non-zero code is ignored without feedback.
     */
    private void initTimes() {
        if (MyApplication.getInstance().userInfo == null)
            return;
        if (MyApplication.getInstance().userInfo.getIsVip() == 0)
            return;

        map.clear();
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        // Timestamp in seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000L);
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        // The signature covers only the entries already in the map, so it must be the last put;
        // any key added after this line would be left out of the signature.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        APIService.apiService.loadFindTimes(map).enqueue(new Callback<ResponseObject<TimesInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<TimesInfo>> call, Response<ResponseObject<TimesInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        int times = response.body().getData().getSearchNum();
                        setTimes(String.valueOf(times));
                    }
                } else {
                    ToastUtils.gravityToast(context, R.string.server_data_error);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<TimesInfo>> call, Throwable t) {
                ToastUtils.gravityToast(context, R.string.error_request);
            }
        });
    }


    private void setTimes(String times) {
        // Wraps the count in an HTML font tag with a color so Html.fromHtml renders only the
        // number in that color; for example, times "5" puts 5 inside the tag between the fixed
        // text parts.
        String headContent = "\u4eca\u65e5\u5269\u4f59\u6b21\u6570\uff1a<font color = \"#FF6666\">" + times + "</font>\u6b21";
        binding.timesTv1.setText(Html.fromHtml(headContent));
    }

    /**
     * Sends the encoded photo and fills the screen from the reply; without a signed-in user it
     * only shows a toast and sends nothing.
     */
    private void getLoversPortraitList(String imgData) {
        if (MyApplication.getInstance()
                .userInfo == null) {
            ToastUtils.gravityToast(context, R.string.login_remind);
            return;
        }

        map.clear();
        map.put("appVersion", MyApplication.versionName);
        map.put("appId", "7");
        map.put("ts", System.currentTimeMillis() / 1000L);
        map.put("imgData", imgData);
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));

        APIService.apiService.loadImgList(map).enqueue(new Callback<ResponseObject<PortraitMeetInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<PortraitMeetInfo>> call, Response<ResponseObject<PortraitMeetInfo>> response) {
                // Hides the loading overlay on every response, whatever its code.
                binding.load.loadingData.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        // Only users with isVip equal to 1 get the remaining count refreshed from
                        // this reply.
                        if (MyApplication.getInstance().userInfo.getIsVip() == 1) {
                            setTimes(String.valueOf(response.body().getData().getSearchNum()));
                        }

                        // Best match shown in the header
                        List<DataInfo> bestList = response.body().getData().getBestList();
                        // With no best match, the best section is hidden and the better-matches
                        // section of the header is shown in its place.
                        if (bestList == null || bestList.isEmpty()) {
                            headLayoutBinding.bestGroup.setVisibility(View.GONE);
                            headLayoutBinding.betterGroup.setVisibility(View.VISIBLE);
                        } else {
                            bestInfo = response.body().getData().getBestList().get(0);
                            if (bestInfo.getPortrait() != null) {
                                headLayoutBinding.bestUserPortrait.setImageURI(Uri.parse(bestInfo.getPortrait()));
                            }

                            if (bestInfo.getUserName() != null) {
                                headLayoutBinding.bestUserNameTv.setText(bestInfo.getUserName());
                            }

                            List<String> mImgList = bestInfo.getImages();
                            if (mImgList != null && !mImgList.isEmpty()) {
                                List<LatestGridImg> gridImgList = new ArrayList<>();
                                // Takes at most three images, and each entry carries the full
                                // image total; for example, five images give three entries, each
                                // with count 5.
                                for (int j = 0; j < mImgList.size(); j++) {
                                    if (j == 3) break;
                                    LatestGridImg info = new LatestGridImg();
                                    info.setImage(mImgList.get(j));
                                    info.setCount(bestInfo.getImgTotal());
                                    gridImgList.add(info);
                                }
                                imgAdapter.setNewData(gridImgList);
                            } else {
                                // Clears the grid so images from a previous best match do not stay
                                // on screen.
                                imgAdapter.setNewData(new ArrayList<LatestGridImg>());
                            }
                            headLayoutBinding.bestGroup.setVisibility(View.VISIBLE);
                            headLayoutBinding.betterGroup.setVisibility(View.GONE);
                        }

                        // Further matches shown in the list
                        List<DataInfo> betterList = response.body().getData().getBetterList();
                        // An empty better list only hides the view; the field and the adapter keep
                        // their previous contents.
                        if (betterList == null || betterList.isEmpty()) {
                            binding.loversPortraitRv.setVisibility(View.GONE);
                        } else {
                            // Copies into the field so the click handlers read the same list the
                            // adapter displays.
                            MatchingPortraitActivity.this.betterList.clear();
                            MatchingPortraitActivity.this.betterList.addAll(betterList);
                            adapter.setNewData(MatchingPortraitActivity.this.betterList);
                            binding.loversPortraitRv.setVisibility(View.VISIBLE);
                        }
                        // The ad panel is shown only when isLoadAd is 1, and this code never hides
                        // it again on later replies; inside the panel, the download link and its
                        // divider depend on showTzzAd being 1.
                        if (response.body().getData().getIsLoadAd() == 1) {
                            binding.bottomPop.bottomPop.setVisibility(View.VISIBLE);
                            if (response.body().getData().getShowTzzAd() == 1) {
                                binding.bottomPop.downloadApp.setVisibility(View.VISIBLE);
                                binding.bottomPop.lineView.setVisibility(View.VISIBLE);
                            } else {
                                binding.bottomPop.downloadApp.setVisibility(View.GONE);
                                binding.bottomPop.lineView.setVisibility(View.GONE);
                            }
                        }
                    } else if (response.body().getCode() == 20042) { // daily search limit reached
                        // Users whose vipType is not "20" get the VIP offer panel, and users with
                        // "20" get only a toast; other non-zero codes give no feedback at all.
                        if (!MyApplication.getInstance().userInfo.getVipType().equals("20")) {
                            binding.bottomPop1.bottomPop.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.gravityToast(context, "\u4eca\u65e5\u67e5\u8be2\u6b21\u6570\u5df2\u7528\u5b8c");
                        }
                    }
                } else {
                    ToastUtils.gravityToast(context, R.string.server_data_error);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<PortraitMeetInfo>> call, Throwable t) {
                // A network failure hides the overlay as well, so the screen does not stay
                // blocked.
                binding.load.loadingData.setVisibility(View.GONE);
                ToastUtils.gravityToast(context, R.string.error_request);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Signed-out users are sent to login, while signed-in users must grant camera and storage
        // permission before the picker opens.
        if (v == binding.searchSv) {
            if (MyApplication.getInstance().userInfo == null) {
                startActivity(new Intent(context, UmAkeyLoginActivity.class));
            } else {
                XXPermissions.with(this)
                        .permission("android.permission.CAMERA")
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is false when only some of the requested permissions were
                                // granted; the picker then does not open.
                                if (!all) {
                                    ToastUtils.gravityToast(context, "\u9700\u8981\u60a8\u8d4b\u4e88\u6743\u9650\u624d\u80fd\u8bbf\u95ee\u60a8\u7684\u76f8\u518c");
                                    return;
                                }
                                Intent intent = new Intent(context, PhotoFolderActivity.class);
                                // Single selection with an empty preselection; the chosen photo
                                // comes back through onActivityResult with REQUEST_PHOTO.
                                intent.putExtra("multiSelect", false);
                                intent.putExtra("choseList", new ArrayList<>());
                                startActivityForResult(intent, REQUEST_PHOTO);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never is true when the user has permanently refused, so the only
                                // path left is the system settings page.
                                if (never) {
                                    ToastUtils.gravityToast(context, "\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                                    // Open the system permission settings page
                                    XXPermissions.startPermissionActivity(context, permissions);
                                } else {
                                    ToastUtils.gravityToast(context, "\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                                }
                            }
                        });
            }
        } else if (v == binding.bottomPop.downloadApp) {
            Log.i(TAG, "onClick: \u8df3\u8f6c\u5154\u627e\u627eapp H5\u9875\u9762");
            // Opens the download page in the in-app web view with its title bar shown.
            startActivity(new Intent(this, WebViewActivity.class)
                    .putExtra("showTitle", true)
                    .putExtra("title", "\u5154\u627e\u627eAPP\u4e0b\u8f7d")
                    .putExtra("url", "https://download.example/app/page.html"));
        } else if (v == binding.bottomPop.playTv) {
            loadRewardVideoAd();
        } else if (v == binding.bottomPop.byVipTv || v == binding.bottomPop1.byVipTv) {
            // Signed-in users go to the VIP screen with the argument "5", and everyone else goes
            // to login.
            startActivity(MyApplication.getInstance().userInfo != null ? VipActivity.newIntent(context, "5") : new Intent(context, UmAkeyLoginActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's own request code, an OK result and non-null data.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            // Unchecked cast of the picker's list; only the first photo is used.
            List<PhotoInfo> choseList = (List<PhotoInfo>) extras.get("choseList");
            if (choseList != null && !choseList.isEmpty()) {
                // The overlay goes up before compression and is taken down by onError or by one of
                // the request callbacks.
                binding.load.loadingData.setVisibility(View.VISIBLE);
                PhotoInfo info = choseList.get(0);
                Luban.with(context)
                        .load(info.getAbsolutePath())
                        .ignoreBy(1)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Shows the compressed image in the search view as a preview
                                // before the request is sent.
                                binding.searchSv.setImageURI(Uri.fromFile(file));
                                // file2Base64 returns null if the read fails, and that null goes
                                // out as imgData.
                                String imgData = file2Base64(file);
                                getLoversPortraitList(imgData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.gravityToast(context, "\u51fa\u9519\u5566\uff0c\u8bf7\u8bd5\u8bd5\u5176\u4ed6\u56fe\u7247\u5427\uff01");
                                binding.load.loadingData.setVisibility(View.GONE);
                            }
                        }).launch();
            }
        }
    }


    /**
     * Loads a rewarded video ad and shows it once it is cached.
     */
    private void loadRewardVideoAd() {
        // The dialog is not cancelable, so it stays until one of the ad callbacks dismisses it:
        // load error, null cached ad, video error, ad close or reward arrival.
        if (loadingAdDialog != null) {
            // Shown before the load starts, because the result only arrives later through the
            // asynchronous callbacks.
            loadingAdDialog.show();
        }
        // Requests the rewarded video slot with a mediation reward of 100 under the given reward
        // name.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946444615")
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("rewardName")
                        .setRewardAmount(100)
                        .build()).build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Must run before the load call, since mRewardVideoListener is null until initListeners
        // first assigns it.
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    // Sets up the load and interaction listeners for the rewarded video
    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                // A failed load hides the bottom ad panel and closes the dialog, so the user can
                // no longer retry from it.
                Log.i(TAG, "reward load fail: errCode: " + errCode + ", errMsg: " + errMsg);
                binding.bottomPop.bottomPop.setVisibility(View.GONE);
                if (loadingAdDialog != null && loadingAdDialog.isShowing()) {
                    loadingAdDialog.dismiss();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(TAG, "reward load success");
                // Only stored here; the ad is shown later, from the cached callback.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i(TAG, "reward cached success 2: \u5e7f\u544a\u52a0\u8f7d\u6210\u529f\uff0c\u9690\u85cf\u52a0\u8f7d\u6846");
                mTTRewardVideoAd = ad;
                // A null cached ad is treated like a load error: the panel is hidden and the
                // dialog dismissed.
                if (mTTRewardVideoAd == null) {
                    binding.bottomPop.bottomPop.setVisibility(View.GONE);
                    if (loadingAdDialog != null && loadingAdDialog.isShowing()) {
                        loadingAdDialog.dismiss();
                    }
                    return;
                }
                // The interaction listener is attached before the show call so that the close,
                // error and reward callbacks reach this screen.
                mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
                mTTRewardVideoAd.showRewardVideoAd(MatchingPortraitActivity.this);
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
                // Closing the ad only dismisses the dialog; the panel stays as onRewardArrived or
                // onVideoError left it.
                if (loadingAdDialog != null && loadingAdDialog.isShowing()) {
                    loadingAdDialog.dismiss();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "reward onVideoError: \u5982\u679c\u89c6\u9891\u64ad\u653e\u51fa\u9519\uff0c\u5c31\u9690\u85cf\u5e95\u90e8\u52a0\u8f7d\u6846");
                // A playback error hides the bottom panel and closes the dialog, just as a load
                // error does.
                binding.bottomPop.bottomPop.setVisibility(View.GONE);
                if (loadingAdDialog != null && loadingAdDialog.isShowing()) {
                    loadingAdDialog.dismiss();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i(TAG, "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardVeifyCode, Bundle extraInfo) {
                if (loadingAdDialog != null && loadingAdDialog.isShowing()) {
                    loadingAdDialog.dismiss();
                }
                Log.i(TAG, "reward onRewardArrived: \u5982\u679c\u7528\u6237\u770b\u5b8c\u5e7f\u544a\u4e86\uff0c\u5c31\u9690\u85cf\u5e95\u90e8\u5f39\u7a97\uff0c\u5426\u8005\u4e0d\u9690\u85cf\u5e76\u4e14\u7ee7\u7eed\u52a0\u8f7d\u5e7f\u544a");
                // A valid reward hides the bottom panel; an invalid one keeps it visible so the
                // user can start another ad.
                if (isRewardValid) {
                    binding.bottomPop.bottomPop.setVisibility(View.GONE);
                } else {
                    binding.bottomPop.bottomPop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "reward onSkippedVideo");
            }
        };
    }

    /**
     * Reads the file and returns its contents encoded as Base64.
     *
     * @param file the file to encode
     * @return the Base64 text, or null if the file is null or could not be read
     */
    private String file2Base64(File file) {
        // Sizes a buffer from available(), fills it with a single read and encodes it; for
        // example, 3 bytes become 4 Base64 characters, and DEFAULT also inserts line breaks.
        if (file == null) {
            return null;
        }
        String base64Str = null;
        FileInputStream fis = null;
        byte[] buffer = null;
        try {
            fis = new FileInputStream(file);
            buffer = new byte[fis.available()];
            fis.read(buffer);
            base64Str = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and the exception paths; a
            // failure while closing is only printed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return base64Str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the mediation manager only when an ad was actually loaded during this screen's
        // life.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }
}
