/*
 * Shows a two-column grid of recommended wallpapers for the classId argument, paged and mixed with
 * feed ads in the same way as the label grid, but requested through HomeWallpaperViewModel.
 * initData attaches the one observer to getRecommended, and refresh and load-more rebuild the map
 * in loadDataParam and call loadRecommends. Data responses and ad callbacks both reach
 * loadSuccess, which pairs them for later pages. Requests here are sent without a network check,
 * and a failed later page is rolled back so the same page can be requested again.
 */
package com.example.wygxw.ui.home.wallpaper.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentRecommendedWallpaperBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.adapter.ScreenListAdapter;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.example.wygxw.ui.home.wallpaper.HomeWallpaperViewModel;
import com.example.wygxw.utils.RequestSignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendedWallpaperFragment extends Fragment {

    FragmentRecommendedWallpaperBinding binding;
    Context context;
    HomeWallpaperViewModel viewModel;
    Map<String, Object> map = new HashMap<>();
    List<DataInfo> dataInfoList = new ArrayList<>();
    ScreenListAdapter adapter;
    /**
     * Page the next request asks for: load-more raises it, refresh resets it to 1, and a failed
     * later page lowers it again.
     */
    int page = 1;
    int pageSize = 14;
    /**
     * Arrivals since the last render, one per data response or ad callback; loadSuccess resets it
     * to 0.
     */
    int loadAll;
    /**
     * Items of the latest response waiting to be merged; null when none are waiting.
     */
    List<DataInfo> tempList;
    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecommendedWallpaperBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        viewModel = new ViewModelProvider(this).get(HomeWallpaperViewModel.class);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ScreenListAdapter(context, dataInfoList);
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
                    // Only the item and type 0 are passed, with no position or class id.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before loadDataParam so the request carries the new page.
                page += 1;
                loadDataParam();
                // The ad is requested together with the data, and loadSuccess waits for both.
                listAdManager.loadFeedAd();
                viewModel.loadRecommends(map);
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes loadSuccess replace the list as soon as the data arrives.
                page = 1;
                loadDataParam();
                viewModel.loadRecommends(map);
            }
        });
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    private void initData() {
        loadDataParam();
        // Attached once with this fragment as lifecycle owner; later requests reuse the rebuilt
        // map instead of adding observers.
        viewModel.getRecommended(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // Non-zero codes are dropped without a message; the spinner has already been
                // stopped above. A failed later page counts as an arrival with no items and steps
                // the page back.
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else if (page > 1) {
                    tempList = null;
                    // Called before page is lowered so this arrival still counts toward the failed
                    // page's pair; together with that page's ad callback it reaches 2 and resets
                    // loadAll without adding items.
                    loadSuccess();
                    page--;
                    // Re-enables load-more, which will then ask for the same page again after the
                    // decrement.
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Page 1 renders on its first call. A later page renders only on the second call, whichever of
     * data or ad comes last. Example: page 2 ad arrives (loadAll 1, waits), data with 14 items
     * arrives (loadAll 2), and an ad row plus 14 items are appended.
     */
    private void loadSuccess() {
        ++loadAll;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // Example: 14 items keep load-more active; 6 items end it.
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
                        // The ad becomes a row of item type 2 with span size 2, placed first in
                        // the new page.
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Cleared so that a lone later ad callback cannot add the same items twice.
                tempList = null;
            }
            loadAll = 0;
        }
    }

    private void loadDataParam() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // classId is passed on with whatever type it was stored under in the arguments; type is
        // always 0 here.
        map.put("classId", getArguments().get("classId"));
        map.put("type", 0);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature covers every entry put before it and is added last.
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
        // Null if the view was never created, since initView builds it.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
