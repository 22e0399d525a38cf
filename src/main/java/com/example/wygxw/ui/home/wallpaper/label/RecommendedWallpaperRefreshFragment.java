/*
 * Shows the recommended wallpaper list as a paged two-column grid, with swipe-to-refresh,
 * load-more paging and a feed ad placed before each page after the first. getRecommendedParam
 * builds each request in the shared map, and HomeWallpaperViewModel sends it. Results reach the
 * observer set up in initData, which stores the page in tempList and calls loadSuccess. On
 * load-more, ListAdManager is also asked for an ad, and its callback calls loadSuccess too;
 * loadAll counts the two arrivals so a later page is merged once both are in. The server's key is
 * carried from each response into the next request and cleared on refresh.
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
import com.example.wygxw.bean.HomeRecommendDataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentRecommendedWallpaperRefreshBinding;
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

public class RecommendedWallpaperRefreshFragment extends Fragment {
    FragmentRecommendedWallpaperRefreshBinding binding;
    /**
     * Request parameters, rebuilt in place by getRecommendedParam before every request; the same
     * map instance is passed to the view model each time.
     */
    Map<String, Object> map = new HashMap<>();
    Context context;
    HomeWallpaperViewModel viewModel;
    ScreenListAdapter adapter;
    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;
    List<DataInfo> dataInfoList = new ArrayList<>();
    /**
     * Counts arrivals of the list result and the ad result; loadSuccess merges when it reaches 2,
     * or at once on page 1, and then sets it back to 0.
     */
    int loadAll;
    /**
     * Page received from the server but not yet merged into dataInfoList; null before the first
     * result and after each merge.
     */
    List<DataInfo> tempList;
    int page = 1;
    /**
     * Page size sent to the server; a result of exactly this many items is taken to mean more
     * pages may follow.
     */
    int pageSize = 14;
    /**
     * Paging key returned with each page and sent back with the next request; emptied on refresh
     * so the server starts the list over.
     */
    String key = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecommendedWallpaperRefreshBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        viewModel = new ViewModelProvider(this).get(HomeWallpaperViewModel.class);
        // initView must run first, because the observer registered in initData reaches the adapter
        // and swipe layout through loadSuccess.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only between onResume and onPause, so GoToTop events reach this fragment only
        // while it is resumed.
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
                    // An item whose user id is 0 only shows the data_lose toast instead of opening
                    // the detail screen.
                    if(dataInfo.getUserId() == 0){
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(context, ScreenDetailActivity.class);
                        intent.putExtra("dataInfo", dataInfo);
                        // This list passes type 0; the hot-list and current-time fragments pass 1
                        // and 2.
                        intent.putExtra("type",0);
                        startActivity(intent);
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the parameters are built, so the request asks for
                // the next page; the ad and list requests run side by side and both end in
                // loadSuccess.
                page++;
                getRecommendedParam();
                listAdManager.loadFeedAd();
                viewModel.loadRecommendedList(map);
            }
        }, binding.recyclerView);

        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and clears the key; no ad is requested, since page 1
                // is merged as soon as the list arrives.
                page = 1;
                key = "";
                getRecommendedParam();
                viewModel.loadRecommendedList(map);
            }
        });

        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd mTTFeedAd) {
                // Keeps the ad for the next merge and counts this arrival toward loadAll.
                mTtFeedAd = mTTFeedAd;
                loadSuccess();
            }
        });
    }

    private void initData() {
        getRecommendedParam();
        viewModel.getRecommendedList(map).observe(this, new Observer<ResponseObject<HomeRecommendDataInfo>>() {
            @Override
            public void onChanged(ResponseObject<HomeRecommendDataInfo> homeRecommendDataInfoResponseObject) {
                // The refresh spinner is stopped for every response, successful or not.
                if(binding.swipeRefreshLayout.isRefreshing()){
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                if(homeRecommendDataInfoResponseObject.getCode() == 0){
                    tempList = homeRecommendDataInfoResponseObject.getData().getRecommendList();
                    key = homeRecommendDataInfoResponseObject.getData().getKey();
                    loadSuccess();
                } else if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Merges tempList once its inputs are ready. Example: on load-more for page 2, if the list
     * arrives first, loadAll becomes 1 and nothing happens; when the ad arrives, loadAll becomes
     * 2, the ad item goes to index 0 of the page, the page is appended and loadAll returns to 0.
     */
    private void loadSuccess() {
        loadAll++;
        if(loadAll == 2 || page == 1){
            if(tempList != null) {
                // Size is checked before any ad item is inserted: 14 items keep load-more on,
                // while for example 9 items mark the end of the list.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    // Page 1 replaces the whole list instead of appending to it.
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else if (mTtFeedAd != null) {
                    // The ad item has item type 2 and span size 2, which matches the grid's two
                    // columns, and goes ahead of the page's first wallpaper.
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setItemType(2);
                    dataInfo.setSpanSize(2);
                    dataInfo.setAdView(mTtFeedAd);
                    tempList.add(0, dataInfo);
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped after copying so a later loadSuccess call cannot append the same page
                // again.
                tempList = null;
            }
            // The counter is also reset when tempList is null, so an arrival with no pending page
            // does not leave it at 1.
            loadAll = 0;
        }
    }



    /**
     * Rebuilds map from scratch for the current page and key; ts is Unix time in seconds, and the
     * user fields are added only when userInfo is set.
     */
    private void getRecommendedParam() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 93);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("key", key);
        if(MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // sign is computed from every entry already in the map, so it must be put last; any new
        // parameter has to be added before this line.
        map.put("sign",RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop){
        // Runs on the main thread, as the subscription asks, because it touches the view.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager; it is null if initView never ran.
        if(listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
