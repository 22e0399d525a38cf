/*
 * Shows a category's hot wallpapers for a chosen time cycle as a paged two-column grid, with
 * swipe-to-refresh and a feed ad before each page after the first. The cycle comes from an
 * activity-scoped HomeViewModel. Each new cycle value resets paging to page 1 and scrolls to the
 * top, and any value not flagged as initial also triggers a reload. loadDataParam writes classId,
 * cycle and page into the shared map, and loadHots sends it. Both the list observer and the ad
 * callback feed loadSuccess, which merges a later page only after both results have arrived.
 */
package com.example.wygxw.ui.home.wallpaper.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.CycleInfo;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentWallpaperHotListBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.adapter.ScreenListAdapter;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.example.wygxw.ui.home.wallpaper.HomeWallpaperViewModel;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperHotListFragment extends BaseFragment1 {
    FragmentWallpaperHotListBinding binding;
    Context context;
    /**
     * Request parameters, cleared and rebuilt by loadDataParam before each request.
     */
    Map<String, Object> map = new HashMap<>();
    HomeWallpaperViewModel viewModel;
    ScreenListAdapter adapter;
    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;
    List<DataInfo> dataInfoList = new ArrayList<>();
    /**
     * Counts list and ad arrivals; loadSuccess merges at 2, or at once on page 1, then resets it.
     */
    int loadAll;
    /**
     * Page received but not yet merged; null after each merge.
     */
    List<DataInfo> tempList;
    int page = 1;
    int pageSize = 14;
    HomeViewModel homeViewModel;
    /**
     * Cycle sent with each request and passed to the detail screen; it stays "30" until
     * HomeViewModel delivers a value.
     */
    String cycle = "30";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWallpaperHotListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        viewModel = new ViewModelProvider(this).get(HomeWallpaperViewModel.class);
        // Obtained from the activity, so this fragment shares one HomeViewModel instance with the
        // other fragments of that activity, while viewModel belongs to this fragment alone.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        initView();
        // initData builds its first request before the cycle observer is attached, so that request
        // uses whatever cycle holds at that moment.
        initData();
        homeViewModel.getCurrentWallpaperCycle().observe(getViewLifecycleOwner(), new Observer<CycleInfo>() {
            @Override
            public void onChanged(CycleInfo cycleInfo) {
                // A new cycle restarts paging from page 1, and the list is scrolled back to the
                // top.
                page = 1;
                cycle = cycleInfo.getTime();
                binding.recyclerView.scrollToPosition(0);
                // An initial value only updates cycle and page without sending anything; any other
                // value reloads page 1 with the new cycle.
                if(!cycleInfo.isInit()) {
                    loadDataParam();
                    viewModel.loadHots(map);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so GoToTop reaches this list only between onResume and
        // onPause.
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
                if(dataInfo != null){
                    if(dataInfo.getUserId() == 0){
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(context, ScreenDetailActivity.class);
                        intent.putExtra("dataInfo", dataInfo);
                        // The detail screen gets type 1, the current cycle and the category id,
                        // which is converted to a string.
                        intent.putExtra("type",1);
                        intent.putExtra("cycle",cycle);
                        intent.putExtra("classifyId",String.valueOf(getArguments().get("classId")));
                        startActivity(intent);
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the parameters are rebuilt; the ad and list requests
                // then run side by side and meet in loadSuccess.
                page++;
                loadDataParam();
                listAdManager.loadFeedAd();
                viewModel.loadHots(map);
            }
        }, binding.recyclerView);

        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the current cycle and requests no ad.
                page = 1;
                loadDataParam();
                viewModel.loadHots(map);
            }
        });

        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd mTTFeedAd) {
                // Stores the ad and counts its arrival toward loadAll.
                mTtFeedAd = mTTFeedAd;
                loadSuccess();
            }
        });
    }

    private void initData() {
        loadDataParam();
        // Observed with the view lifecycle as owner.
        viewModel.getHot(map).observe(getViewLifecycleOwner(), new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // The refresh spinner stops on every response.
                if(binding.swipeRefreshLayout.isRefreshing()){
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // Only code 0 updates the list; other codes leave the current items as they are.
                if(listResponseObject.getCode() == 0){
                    tempList = listResponseObject.getData();
                    loadSuccess();
                }
            }
        });
    }

    /**
     * Example: after a cycle change, page 1 returns 6 items; loadSuccess runs at once because page
     * is 1, calls loadMoreEnd since 6 is less than 14, clears the old items and shows the 6 new
     * ones.
     */
    private void loadSuccess() {
        loadAll++;
        if(loadAll == 2 || page == 1){
            if(tempList != null) {
                // The size is checked before any ad item is added, so only server items count
                // toward a full page of 14.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                // Page 1 replaces the list, which removes items from an earlier cycle.
                if (page == 1) {
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                } else if (mTtFeedAd != null) {
                    // The ad entry uses item type 2 and span size 2, matching the grid's two
                    // columns, and is placed first in the appended page.
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setItemType(2);
                    dataInfo.setSpanSize(2);
                    dataInfo.setAdView(mTtFeedAd);
                    tempList.add(0, dataInfo);
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped so a later call cannot re-append this page.
                tempList = null;
            }
            // Reset even with no pending page, so the count for the next load-more starts from 0.
            loadAll = 0;
        }
    }

    private void loadDataParam() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // classId is read directly from the arguments, which must therefore be set before the view
        // is created.
        map.put("classId",getArguments().get("classId"));
        map.put("type",1);
        // The cycle from HomeViewModel, or "30" before any value arrives, selects the time window
        // of the list.
        map.put("cycle",cycle);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if(MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // sign is computed over all entries put before it, so it must stay last.
        map.put("sign",RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop){
        // Runs on the main thread because it moves the RecyclerView.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager, which is null if the view was never created.
        if(listAdManager != null) {
            listAdManager.destroy();
        }
    }

}
