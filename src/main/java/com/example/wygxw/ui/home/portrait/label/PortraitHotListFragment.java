/*
 * Shows a paged two-column grid of hot-ranked portrait sets for one class, filtered by a time
 * cycle that the hosting activity shares, and adds a feed ad to each page after the first. Every
 * request rebuilds the shared parameter map in loadDataParam and goes through the view model. The
 * LiveData answer and the ad callback both land in loadSuccess, which counts arrivals and appends
 * a later page only once both have come in. Setup runs on the first resume only. The cycle
 * observer, refresh and load-more each reset or advance the shared page counter before asking
 * again.
 */
package com.example.wygxw.ui.home.portrait.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.example.wygxw.databinding.FragmentPortraitHotListBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.ImgTypeListAdapter;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.home.portrait.HomePortraitViewModel;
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

/**
 * @ Describe 美女写真热榜列表 Fragment
 */
public class PortraitHotListFragment extends BaseFragment1 {

    FragmentPortraitHotListBinding binding;
    CollectViewModel collectViewModel;
    TheCommonlyUsed commonlyUsed;
    Context context;
    HomePortraitViewModel viewModel;
    HomeViewModel homeViewModel;
    /**
     * Request parameters shared by every call; loadDataParam clears and refills it, so it always
     * reflects the current page and cycle.
     */
    Map<String, Object> map = new HashMap<>();
    ImgTypeListAdapter adapter;
    /**
     * Handed to the adapter in initView and then edited in place, each edit followed by
     * notifyDataSetChanged, so the grid shows whatever this list holds.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();
    int page = 1; // 数据请求 页码数
    int pageSize = 14;// 数据请求 每页条数
    ListAdManager listAdManager;// Feed 广告管理
    TTFeedAd mTtFeedAd;// Feed 广告数据
    /**
     * True until the first onPause, so view models, listeners and observers are set up only on the
     * first resume of this instance.
     */
    boolean isLoad = true;
    /**
     * Arrivals counted in the current load: each list answer and each ad callback adds one, and
     * loadSuccess sets it back to 0 once it renders.
     */
    int loadAll;
    /**
     * Rows of the last list answer waiting to be rendered; null when nothing is pending.
     */
    List<DataInfo> tempList;
    String cycle = "30";// 时间周期筛选参数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPortraitHotListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so goToTop only receives events while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        if (isLoad) {
            context = requireContext();
            viewModel = new ViewModelProvider(this).get(HomePortraitViewModel.class);
            // Scoped to the activity, so the cycle selection is shared with the screen that sets
            // it instead of living in this fragment.
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
            initView();
            initData();
            // 监听 筛选条件 Cycle liveData 变化， 更新数据源
            homeViewModel.getCurrentPortraitCycle().observe(getViewLifecycleOwner(), new Observer<CycleInfo>() {
                @Override
                public void onChanged(CycleInfo cycleInfo) {
                    // A new cycle restarts from page 1, which loadSuccess renders on the list
                    // answer alone and uses to replace the old rows.
                    page = 1;
                    cycle = cycleInfo.getTime();
                    binding.recyclerView.scrollToPosition(0);
                    // 初始值不重新请求，初始数据已由 initData 加载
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
        isLoad = false;
    }

    private void initView() {
        commonlyUsed = new TheCommonlyUsed();
        // Two columns; each row's getSpanSize decides its width, so a span of 2 fills a whole
        // line.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return adapter.getItem(position).getSpanSize();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                if (dataInfo != null) {
                    // A userId of 0 is treated as missing data: a toast is shown and no detail
                    // screen opens.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(getContext(), getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), PortraitDetailActivity.class);
                        intent.putExtra("dataInfo", dataInfo);
                        // This is the adapter position, which counts any ad rows inserted before
                        // the item.
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.vip_remove_ad_tv) {
                    if (MyApplication.getInstance().userInfo != null) {
                        startActivity(VipActivity.newIntent(context, "8"));
                    } else {
                        startActivity(new Intent(context, UmAkeyLoginActivity.class));
                    }
                } else if (view.getId() == R.id.collect_count_tv) {
                    DataInfo favoriteInfo = PortraitHotListFragment.this.adapter.favorite(position);
                    // A null result stops here, so no praise request is sent.
                    if (favoriteInfo == null) {
                        return;
                    }
                    commonlyUsed.praise(context, favoriteInfo.getId(), favoriteInfo.getClassifyId(), favoriteInfo.getFavoriteAction(),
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
                // Load-more asks for both the next page and a feed ad, so loadSuccess waits for
                // two arrivals before appending.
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
                // Refresh asks only for the list; with page 1, loadSuccess renders on that single
                // arrival and requests no ad.
                page = 1;
                loadDataParam();
                viewModel.loadHots(map);
            }
        });
        // 给 adapter 绑定列表数据集合
        adapter.setNewData(dataInfoList);
        // feed广告配置
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ad) {
                // Kept for rendering; a later page uses whatever ad is held here when it is drawn.
                mTtFeedAd = ad;
                loadSuccess();
            }
        });
    }

    private void initData() {
        loadDataParam();
        viewModel.getHot(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // Stops the pull-to-refresh spinner on every answer, successful or not.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // A non-zero code leaves the current rows unchanged. A failed later page counts as
                // an arrival with no items and steps the page back, so a retry asks for it again.
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else if (page > 1) {
                    tempList = null;
                    loadSuccess();
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void loadSuccess() {
        // 当请求列表数据接口与广告数据接口返回时，两个接口数据都收到后，再渲染到 adapter 中
        if (++loadAll == 2 || page == 1) {
            if (tempList != null) { // 获取到当前接口网络请求列表数据
                // 给加载更多组件设置 结束相关提示样式
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                // Page 1 replaces the whole list and gets no ad row.
                if (page == 1) { // 第一页数据添加
                    // 清空原有集合中的数据
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                } else {
                    // 当获取到广告数据后，手动添加插入到 列表数据的第一位
                    if (mTtFeedAd != null) {
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setItemType(2);
                        // With span size 2 the ad row takes both grid columns and sits at the head
                        // of the new page, right after the rows already shown.
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }
                // 更新列表数据时，最后再更新 列表数据集合
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped after appending, so another arrival in the same cycle adds no rows
                // twice and clears none.
                tempList = null;
            }
            // Reset whenever this block runs, even with no rows pending, so a failed arrival is
            // not counted toward the next load.
            loadAll = 0;
        }
    }

    //部分接口参数
    private void loadDataParam() {
        map.clear();
        // Timestamp in seconds, taken fresh on each rebuild.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The fragment must be created with an arguments bundle; getArguments() returns null
        // otherwise and this line throws.
        map.put("classId", getArguments().get("classId"));
        map.put("type", 1); // 1 热榜，0 推荐
        map.put("cycle", cycle);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Token and account fields are added only for a signed-in user.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed from the map as filled above; a parameter put after this line
        // would not reach formatUrlMap.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        // Called on the main thread by EventBus, so the grid can be scrolled directly.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listAdManager != null) {
            // Releases the feed ad manager with the view; it is null only if initView never ran.
            listAdManager.destroy();
        }
    }
}
