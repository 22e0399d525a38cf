/*
 * Shows a two-column grid of wallpapers for one label, fetched page by page through
 * LabelViewModel, with a feed ad placed at the head of each later page. getData attaches the
 * single LiveData observer, and pull-to-refresh and load-more rebuild the signed map in setParams
 * and call requestDataByLabel instead of observing again. Both data responses and ad callbacks end
 * in loadSuccess, which counts arrivals in loadAll so that a later page is merged only after both
 * its data and its ad have come in. The page, tempList, mTtFeedAd and the map are fields shared by
 * all of these callbacks.
 */
package com.example.wygxw.ui.home.wallpaper.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentHomeWallpaperLabelBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.adapter.ScreenListAdapter;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.LabelViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWallpaperLabelFragment extends BaseFragment1 {

    FragmentHomeWallpaperLabelBinding binding;
    Context context;

    LabelViewModel model;
    List<DataInfo> dataInfoList = new ArrayList<>();
    ScreenListAdapter adapter;
    /**
     * Counts arrivals since the last render, one per data response and one per ad callback;
     * loadSuccess resets it to 0 after it renders.
     */
    int loadAll;
    /**
     * Items of the latest response waiting for loadSuccess to merge them; null means nothing is
     * waiting.
     */
    List<DataInfo> tempList;
    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;
    /**
     * One parameter map shared by every request and rebuilt in place by setParams before each one.
     */
    Map<String, Object> map = new HashMap<>();
    int labelId;
    private int page = 1;
    /**
     * A response with exactly this many items means another page may exist.
     */
    private final int pageSize = 14;
    /**
     * Set once getData has attached the observer, so later refreshes re-request rather than
     * observe the LiveData a second time.
     */
    private boolean observing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHomeWallpaperLabelBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        model = new ViewModelProvider(this).get(LabelViewModel.class);
        initControl();
        // When offline at start no observer is attached yet, and the first online refresh calls
        // getData to attach it.
        if (Tools.isNetworkConnected(getContext())) {
            getData();
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause so calls stay paired, since EventBus rejects
        // registering the same subscriber twice; goToTop therefore runs only while the fragment is
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initControl() {
        // Throws if the fragment has no arguments; a missing labelId reads as 0.
        labelId = this.getArguments().getInt("labelId");
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48));
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Tools.isNetworkConnected(context)) {
                    // Page 1 makes loadSuccess render on the data alone and replace the list
                    // instead of appending.
                    page = 1;
                    if (observing) {
                        setParams();
                        model.requestDataByLabel(map);
                    } else {
                        getData();
                    }
                } else {
                    // No request is sent, so nothing else would stop the spinner.
                    if (binding.swipeRefreshLayout.isRefreshing()) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        });
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 2));
        adapter = new ScreenListAdapter(context, dataInfoList);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (Tools.isNetworkConnected(context)) {
                    // Raised before setParams so the request carries the new page; an offline
                    // attempt leaves it unchanged.
                    page += 1;
                    setParams();
                    // The ad is requested together with the data; loadSuccess waits for both
                    // before showing the page.
                    listAdManager.loadFeedAd();
                    model.requestDataByLabel(map);
                } else {
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        }, binding.recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                if (dataInfo != null) {
                    // A userId of 0 is treated as an item without usable data, and nothing is
                    // opened.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(context, ScreenDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("type", 4);
                    intent.putExtra("labelId", labelId);
                    intent.putExtra("zId", dataInfo.getzId());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    private void getData() {
        observing = true;
        setParams();
        // Observed with this fragment as lifecycle owner, so updates stop when it is destroyed.
        model.getDataByLabel(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // Any response, success or error, ends a pull-to-refresh.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
            }
        });
    }

    /**
     * Page 1 renders on its first call, since no ad is requested for it. On a later page the first
     * call only counts, and the second one, from whichever of data or ad arrives last, renders.
     * Example: page 3 data arrives (loadAll 1, waits), then the ad arrives (loadAll 2), and the 14
     * items plus an ad row are appended.
     */
    private void loadSuccess() {
        ++loadAll;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // Example: 14 items keep load-more active, while 9 items mark the end of the list.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                } else {
                    if (mTtFeedAd != null) {
                        // The ad becomes a row of item type 2 at the top of the new page, with
                        // span size 2, the column count of the grid.
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Cleared so that a lone later ad callback cannot append the same items again.
                tempList = null;
            }
            // Reset even when nothing was waiting, so the next pair of arrivals is counted from
            // zero.
            loadAll = 0;
        }
    }

    private void setParams() {
        map.clear();
        // Timestamp in whole seconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("labelId", labelId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // User fields are sent only when someone is logged in, and they are then covered by the
        // signature as well.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed over every entry put so far and added last, so it does not
        // cover itself; a parameter put after this line would be left out of it.
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the view was never created, because initControl builds it.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
