/*
 * Shows a two-column, pull-to-refresh, paged grid of hot pictures for the classId in the fragment
 * arguments, filtered by a time cycle taken from an activity-scoped HomeViewModel. Each request
 * rebuilds the shared signed parameter map in loadDataParam and calls loadHots. Responses arrive
 * through the LiveData observed in initData and are merged by loadSuccess. Pages after the first
 * also request a feed ad, and loadSuccess counts both callbacks before appending the page with an
 * ad row at its head. Setup runs on the first onResume only, while EventBus registration follows
 * every resume and pause.
 */
package com.example.wygxw.ui.home.picture.label;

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
import com.example.wygxw.bean.CycleInfo;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentPictureHotListBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.ImgTypeListAdapter;
import com.example.wygxw.ui.detail.PictureDetailActivity;
import com.example.wygxw.ui.home.picture.HomePictureViewModel;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.widget.ResultHelper;
import com.example.wygxw.ui.widget.TheCommonlyUsed;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureHotListFragment extends Fragment {
    FragmentPictureHotListBinding binding;
    HomePictureViewModel viewModel;
    HomeViewModel homeViewModel;
    CollectViewModel collectViewModel;
    ImgTypeListAdapter adapter;
    /**
     * Latest list response waiting to be merged; loadSuccess consumes it and sets it back to null,
     * and a failed response is also stored as null.
     */
    List<DataInfo> tempList;
    /**
     * Request parameters shared by every load; loadDataParam clears and refills it before each
     * loadHots call, so it carries the current page and cycle.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Backing list given to the adapter through setNewData; page 1 results replace its contents in
     * place.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();
    /**
     * page is the 1-based page last requested, pageSize 14 also decides whether more pages exist,
     * and loadAll counts callbacks toward the two a later page needs.
     */
    int page = 1, pageSize = 14, loadAll;

    Context context;
    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;
    /**
     * True until the first onPause, so view models, adapter and observers are built on the first
     * onResume only and not again on later resumes.
     */
    boolean isLoad = true;

    /**
     * Cycle sent with each request; replaced whenever the activity's current picture cycle
     * changes.
     */
    String cycle = "30";

    TheCommonlyUsed commonlyUsed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPictureHotListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Pairs with the unregister in onPause, so goToTop receives events only while this
        // fragment is resumed.
        super.onResume();
        EventBus.getDefault().register(this);
        if (isLoad) {
            context = getContext();
            viewModel = new ViewModelProvider(this).get(HomePictureViewModel.class);
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
            // initView runs first so the adapter exists when the data observer reaches
            // loadSuccess.
            initView();
            initData();

            // A cycle change restarts from page 1 and scrolls to the top before any reload.
            homeViewModel.getCurrentPictureCycle().observe(getViewLifecycleOwner(), new Observer<CycleInfo>() {
                @Override
                public void onChanged(CycleInfo cycleInfo) {
                    page = 1;
                    cycle = cycleInfo.getTime();
                    binding.recyclerView.scrollToPosition(0);
                    // An initial CycleInfo only updates cycle and the scroll position; any other
                    // one rebuilds the parameters with the new cycle and page 1 and reloads.
                    if (!cycleInfo.isInit()) {
                        loadDataParam();
                        viewModel.loadHots(map);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Clearing the flag keeps onResume from building a second adapter and a second set of
        // observers when the fragment returns.
        isLoad = false;
    }

    private void initView() {
        commonlyUsed = new TheCommonlyUsed();
        // Two spans per row; the lookup below lets an item take both.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        adapter = new ImgTypeListAdapter(requireContext());
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Uses each item's own span size, so an ad row built with span 2 fills a whole
                // row.
                return adapter.getItem(i).getSpanSize();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                if (dataInfo != null) {
                    // An item with userId 0 only gets a toast and does not open the detail screen.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(getContext(), getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getContext(), PictureDetailActivity.class);
                    // The detail screen receives the item together with its adapter position.
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.vip_remove_ad_tv) {
                    if (MyApplication.getInstance().userInfo != null) {
                        // Logged-in users go to the VIP screen with the argument "8"; others are
                        // sent to the login screen instead.
                        startActivity(VipActivity.newIntent(context,"8"));
                    } else {
                        startActivity(new Intent(context, UmAkeyLoginActivity.class));
                    }
                } else if (view.getId() == R.id.collect_count_tv) {
                    // When favorite returns null no like request is sent.
                    DataInfo favoriteDataInfo = PictureHotListFragment.this.adapter.favorite(position);
                    if (favoriteDataInfo == null) {
                        return;
                    }
                    // The outcome comes back through ResultHelper: success does nothing here, and
                    // failure shows a toast.
                    commonlyUsed.praise(context, favoriteDataInfo.getId(), favoriteDataInfo.getClassifyId(),
                            favoriteDataInfo.getFavoriteAction(),
                            collectViewModel, new ResultHelper() {
                                @Override
                                public void success() {

                                }

                                @Override
                                public void failure() {
                                    ToastUtils.gravityToast(context, "点赞失败");
                                }
                            });
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the parameters are rebuilt, so the request asks for the
                // next page; loadSuccess steps it back if that request fails.
                page++;
                loadDataParam();
                // The ad and the list request both end in loadSuccess, which appends only after
                // the second of them.
                listAdManager.loadFeedAd();
                viewModel.loadHots(map);
            }

        }, binding.recyclerView);

        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which loadSuccess applies as soon as the list
                // arrives, without waiting for an ad.
                page = 1;
                loadDataParam();
                viewModel.loadHots(map);
            }
        });

        // Hands the adapter the same list that page 1 results later refill.
        adapter.setNewData(dataInfoList);

        // Each ad result is stored and counted as one of the two callbacks loadSuccess waits for
        // on later pages.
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
        // Observed with the view as lifecycle owner, so updates arrive while the view is
        // started. A non-zero code leaves the list unchanged.
        viewModel.getHot(map).observe(getViewLifecycleOwner(), new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // Any response ends the pull-to-refresh spinner.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else {
                    // A failed response is passed on as null so loadSuccess can mark load-more as
                    // failed.
                    tempList = null;
                    loadSuccess();
                }
            }
        });
    }

    /**
     * Example: on page 3 the ad arrives first, loadAll becomes 1 and nothing happens; the list
     * then arrives, loadAll becomes 2 and the page is added. Page 1 is applied on the first call.
     */
    private void loadSuccess() {
        // Later pages wait for both the list data and the feed ad before appending
        if (++loadAll == 2 || page == 1) {
            if (tempList != null) {
                // A full page of 14 means more may exist, while a shorter one, such as 9, ends
                // load-more; the check runs before the ad row is inserted, so the ad never counts
                // toward the size.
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
                    // The ad row spans both columns and goes to index 0, so it leads the new page;
                    // without an ad the page is added alone.
                    if (mTtFeedAd != null) {
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }
                // Page 1 refills the backing list and redraws everything; later pages are appended
                // through addData.
                if (page == 1) {
                    dataInfoList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addData(tempList);
                }
                // Dropped so a later call does not append the same items again.
                tempList = null;
            } else if (page > 1) {
                // A failed later page shows load-more failure and steps page back, so page 3
                // failing returns to 2 and the next attempt asks for 3 again.
                adapter.loadMoreFail();
                page--;
            }
            // Reset after each handled round so the next page again waits for two callbacks.
            loadAll = 0;
        }
    }

    /**
     * Rebuilds the request map from scratch for the current page, cycle and login state.
     */
    private void loadDataParam() {
        map.clear();
        // Timestamp in seconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The fragment must be created with an arguments bundle; getArguments() returns null
        // otherwise, and this line throws.
        map.put("classId", getArguments().get("classId"));
        map.put("type", 1);
        map.put("cycle", cycle);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Account fields are added only for a logged-in user.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed from the map once all other entries are in it, so any new
        // parameter must be put before this line.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // listAdManager stays null if initView never ran, for example when the fragment never
        // reached onResume.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
