/*
 * Shows a paged two-column grid of the newest items for the classId in the fragment arguments. It
 * supports pull-to-refresh, load-more, item and child taps, and a feed ad ahead of each page after
 * the first. Setup runs on the first onResume only: initView builds the adapter, listeners and ad
 * manager, then initData signs the first request and observes its LiveData. loadDataParam rebuilds
 * the shared map for each request. loadSuccess merges a page once its data, and for later pages
 * also its ad, has arrived.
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
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentPortraitCurrentTimeBinding;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最新
 */
public class PortraitCurrentTimeFragment extends BaseFragment1 {
    FragmentPortraitCurrentTimeBinding binding;
    Context context;
    Map<String, Object> map = new HashMap<>();
    HomePortraitViewModel viewModel;
    List<DataInfo> dataInfoList = new ArrayList<>();
    ImgTypeListAdapter adapter;
    /**
     * page starts at 1, is raised by load-more and reset by refresh; pageSize is both the
     * requested count and the full-page test in loadSuccess.
     */
    int page = 1, pageSize = 14;
    /**
     * True until the first onPause, so setup runs only once.
     */
    boolean isLoad = true;
    CollectViewModel collectViewModel;
    // 公用方法
    TheCommonlyUsed commonlyUsed;

    /**
     * Page waiting to be merged; nulled by loadSuccess after it is appended.
     */
    List<DataInfo> tempList;
    /**
     * Arrival counter for the current page: data and ad each add one, and a later page merges at
     * 2.
     */
    int loadAll;
    TTFeedAd mTtFeedAd;
    ListAdManager listAdManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPortraitCurrentTimeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and unregistered on pause, so goToTop only fires while
        // resumed.
        EventBus.getDefault().register(this);
        if (isLoad) {
            // requireContext throws if the fragment is not attached; the stored context is used by
            // the listeners built in initView.
            context = requireContext();
            viewModel = new ViewModelProvider(this).get(HomePortraitViewModel.class);
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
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
        commonlyUsed = new TheCommonlyUsed();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Reads the span from the adapter's own item, so ad entries report 2 and fill a
                // whole row.
                return adapter.getItem(position).getSpanSize();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is ignored.
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                if (dataInfo != null) {
                    //投稿的用户已被删除 无法查看个人资料
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(getContext(), getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getContext(), PortraitDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                if (view.getId() == R.id.vip_remove_ad_tv) {
                    if (MyApplication.getInstance().userInfo != null) {
                        startActivity(VipActivity.newIntent(context, "8"));
                    } else {
                        startActivity(new Intent(context, UmAkeyLoginActivity.class));
                    }
                } else if (view.getId() == R.id.collect_count_tv) {
                    // When favorite returns null for this position, no praise request is sent.
                    DataInfo dataInfo = adapter.favorite(position);
                    if (dataInfo == null) {
                        return;
                    }
                    // Only a failure is reported; success needs no action here.
                    commonlyUsed.praise(context, dataInfo.getId(), dataInfo.getClassifyId(), dataInfo.getFavoriteAction(), collectViewModel, new ResultHelper() {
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
                // There is no network check here. An ad load is started alongside the data, so two
                // arrivals are expected for this page.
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
                // Refresh loads no ad, so page 1 is merged on the data alone.
                page = 1;
                loadDataParam();
                viewModel.loadNews(map);
            }
        });
        adapter.setNewData(dataInfoList);

        // Each ad result counts in loadSuccess like a data response.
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
        // This observer is where responses land. tempList is filled here before loadSuccess
        // decides whether to merge.
        viewModel.getNew(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // 下拉刷新结束
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // Non-zero codes are ignored silently: the spinner stops, but the list and
                // counters stay untouched.
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                }
            }
        });
    }

    /**
     * Example: page 2 data with 14 items arrives first, so loadAll is 1 and nothing happens. The
     * ad then arrives, so loadAll is 2: load-more stays on, the ad goes to index 0, 15 entries are
     * appended, and loadAll resets.
     */
    private void loadSuccess() {
        loadAll++;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                //如果一页不够的话 那么肯定是最后一页了 所以隐藏加载更多
                if (pageSize == tempList.size()) {
                    // A full page of 14 keeps load-more on; fewer items means loadMoreEnd marks
                    // the last page.
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                // Page 1 empties the list before appending, so a refresh replaces the content.
                if (page == 1) {
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                } else if (mTtFeedAd != null) {
                    // 在新一页数据前插入广告
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setItemType(2);
                    // Span 2 lets the ad fill both grid columns.
                    dataInfo.setSpanSize(2);
                    dataInfo.setAdView(mTtFeedAd);
                    tempList.add(0, dataInfo);
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped after the merge so a later call without a new response adds nothing
                // twice.
                tempList = null;
            }
            // Reset only when a merge condition held, so a lone arrival on a later page waits for
            // its partner.
            loadAll = 0;
        }
    }


    //构造请求数据
    private void loadDataParam() {
        // Cleared first so stale user fields do not survive a logout.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Read from the arguments on every build; a missing arguments bundle would throw here.
        map.put("classId", getArguments().get("classId"));
        map.put("type", 2);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // User fields are added before the sign is computed, so the sign covers them too.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        //签名
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        // Runs on the main thread and scrolls the grid back to its first item.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ad manager is released with the view; it is null only if setup never ran.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
