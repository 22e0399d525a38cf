/*
 * Shows a category's wallpapers from the view model's news requests (type 2, classId taken from
 * the arguments) as a paged two-column grid, with swipe-to-refresh and a feed ad before each page
 * after the first. Setup waits for the first onResume: isLoad lets initView and initData run then,
 * and onPause turns the flag off, so later resumes only re-register for events. loadDataParam
 * writes each request into the shared map and loadNews sends it. Both the observer from initData
 * and the ad callback call loadSuccess, which merges a later page only once both results have
 * arrived.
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
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentWallpaperCurrentTimeBinding;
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

public class WallpaperCurrentTimeFragment extends Fragment {
    FragmentWallpaperCurrentTimeBinding binding;
    Context context;
    ScreenListAdapter adapter;
    /**
     * Request parameters, cleared and refilled by loadDataParam before every request.
     */
    Map<String, Object> map = new HashMap<>();
    HomeWallpaperViewModel viewModel;
    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;
    List<DataInfo> dataInfoList = new ArrayList<>();
    /**
     * Counts list and ad arrivals for the current load-more; reset to 0 after each merge.
     */
    int loadAll;
    /**
     * Page waiting to be merged; set to null once merged.
     */
    List<DataInfo> tempList;
    int page = 1;
    int pageSize = 14;
    /**
     * True until the first onPause, so the view model, adapter and observer are created once per
     * fragment instance.
     */
    boolean isLoad = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWallpaperCurrentTimeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // binding is already set here, because onCreateView runs before onResume; viewModel and
        // context are assigned here instead of in onViewCreated.
        if(isLoad) {
            viewModel =  new ViewModelProvider(this).get(HomeWallpaperViewModel.class);
            context = getContext();
            initView();
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        isLoad = false;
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
                        // The item gets classifyId 93 before it is handed to the detail screen
                        // with type 2.
                        dataInfo.setClassifyId(93);
                        intent.putExtra("dataInfo", dataInfo);
                        intent.putExtra("type",2);
                        startActivity(intent);
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page, then starts the ad and list requests side by side; both end
                // in loadSuccess.
                page++;
                loadDataParam();
                listAdManager.loadFeedAd();
                viewModel.loadNews(map);
            }
        }, binding.recyclerView);

        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and requests no ad, because page 1 is merged as soon
                // as the list arrives.
                page = 1;
                loadDataParam();
                viewModel.loadNews(map);
            }
        });

        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd mTTFeedAd) {
                // Keeps the ad and counts its arrival toward loadAll.
                mTtFeedAd = mTTFeedAd;
                loadSuccess();
            }
        });
    }

    private void initData() {
        loadDataParam();
        viewModel.getNew(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                if(binding.swipeRefreshLayout.isRefreshing()){
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // Only code 0 updates the list; any other code just stops the refresh spinner.
                if(listResponseObject.getCode() == 0){
                    tempList = listResponseObject.getData();
                    loadSuccess();
                }
            }
        });
    }

    /**
     * Example: during load-more for page 3, a list of 14 items arrives (loadAll 1, nothing shown),
     * then the ad arrives (loadAll 2). Load-more stays enabled, the ad item goes first, and 15
     * entries are appended.
     */
    private void loadSuccess() {
        loadAll++;
        if(loadAll == 2 || page == 1){
            if(tempList != null) {
                // The size is compared before the ad item is inserted, so the ad never counts
                // toward a full page.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                // Page 1 replaces the old items and gets no ad item.
                if (page == 1) {
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                } else if (mTtFeedAd != null) {
                    // Ad entry with item type 2 and span size 2, matching the grid's two columns.
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setItemType(2);
                    dataInfo.setSpanSize(2);
                    dataInfo.setAdView(mTtFeedAd);
                    tempList.add(0, dataInfo);
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped so the same page is not appended twice.
                tempList = null;
            }
            // Reset even when nothing was pending, so the next pair of arrivals starts counting
            // from 0.
            loadAll = 0;
        }
    }

    private void loadDataParam() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // getArguments() is dereferenced directly, so the fragment must be given arguments with a
        // classId before it is resumed.
        map.put("classId",getArguments().get("classId"));
        // type 2 goes with every request from this list.
        map.put("type",2);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if(MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // sign covers all entries already in the map, so it has to be put last.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop){
        // Delivered on the main thread because it scrolls the view.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the ad manager; it stays null if the fragment was never resumed.
        if(listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
