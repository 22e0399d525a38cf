/*
 * Shows a paged two-column grid of items for the label id in the fragment arguments. It supports
 * pull-to-refresh, load-more, item and child taps, and puts a feed ad ahead of each page after the
 * first. Setup runs on the first onResume: initControl builds the adapter, listeners and ad
 * manager, then initData reads labelId and starts the observed request. Every request goes through
 * setParams, which rebuilds and signs the shared map. Responses and ad callbacks both end in
 * loadSuccess, whose loadAll counter holds back a later page until both its data and its ad have
 * arrived.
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
import com.example.wygxw.databinding.FragmentHomePortraitLabelBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.ImgTypeListAdapter;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.ui.widget.ResultHelper;
import com.example.wygxw.ui.widget.TheCommonlyUsed;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.LabelViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePortraitLabelFragment extends BaseFragment1 {

    FragmentHomePortraitLabelBinding binding;

    Context context;

    // 实例化VM 用于请求网络
    LabelViewModel model;

    CollectViewModel collectViewModel;

    // 公用方法
    TheCommonlyUsed commonlyUsed;

    /**
     * Stays 0 until initData reads the arguments; setParams sends it with every request.
     */
    int labelId;

    /**
     * Backing list of the grid: cleared on page 1, appended to on later pages, and indexed
     * directly by the span lookup and by item taps.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();

    /**
     * Parameter map shared by all requests; setParams clears and refills it before each one, so it
     * only ever holds the latest page's values.
     */
    Map<String, Object> map = new HashMap<>();

    ImgTypeListAdapter adapter;
    /**
     * Page waiting to be merged: the observer sets it, and loadSuccess appends it and then nulls
     * it.
     */
    List<DataInfo> tempList;
    /**
     * Counts arrivals for the current page, one per data response and one per ad callback;
     * loadSuccess merges at 2 for later pages and resets it to 0.
     */
    int loadAll;
    TTFeedAd mTtFeedAd;
    ListAdManager listAdManager;
    /**
     * True until the first onPause, so setup runs only on the first resume; later resumes only
     * register with EventBus again.
     */
    boolean isLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomePortraitLabelBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so GoToTop events are only
        // received while the fragment is resumed.
        EventBus.getDefault().register(this);
        if (isLoad) {
            // Context and view models are set before initControl and initData because both use
            // them.
            model = new ViewModelProvider(this).get(LabelViewModel.class);
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
            context = getContext();
            initControl();
            initData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        isLoad = false;
    }

    private void initData() {
        // labelId is read from the arguments only here.
        labelId = getArguments().getInt("labelId");
        getData();
        // The request is made even when offline; the toast only informs the user.
        if (!Tools.isNetworkConnected(getContext())) {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }


    /**
     * Sent as pageSize; a response with exactly this many items keeps load-more enabled.
     */
    private final int pageSize = 14;

    private void initControl() {
        //添加常用功能
        commonlyUsed = new TheCommonlyUsed();

        //列表刷新
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48));
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        binding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Two columns; ad items use span 2 to fill a whole row.
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (Tools.isNetworkConnected(context)) {
                    // The page number only advances when online. Both the ad and the data are
                    // requested so that loadSuccess counts two arrivals for this page.
                    page++;
                    setParams();
                    listAdManager.loadFeedAd();
                    model.requestDataByLabel(map);
                } else {
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Indexes dataInfoList directly, relying on it being the list handed to the
                // adapter by setNewData below.
                return dataInfoList.get(position).getSpanSize();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //投稿的用户已被删除
                if (dataInfoList.get(position).getUserId() == 0) {
                    Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, PortraitDetailActivity.class);
                // The tapped item and its position are passed on to the detail screen.
                intent.putExtra("dataInfo", dataInfoList.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // Remove-ad tap: a logged-in user opens the VIP screen, anyone else is sent to
                // login.
                if (view.getId() == R.id.vip_remove_ad_tv) {
                    if (MyApplication.getInstance().userInfo != null) {
                        startActivity(VipActivity.newIntent(context, "8"));
                    } else {
                        startActivity(new Intent(context, UmAkeyLoginActivity.class));
                    }
                } else if (view.getId() == R.id.collect_count_tv) {
                    // When favorite returns null for this position, no praise request is made.
                    DataInfo dataInfo = adapter.favorite(position);
                    if (dataInfo == null) {
                        return;
                    }
                    // Success needs no action; only a failure is reported to the user.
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
        adapter.setNewData(dataInfoList);
        // Each ad result counts in loadSuccess just like a data response.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }


    /**
     * Builds the first-page parameters and observes the returned LiveData; this observer is where
     * tempList is filled before loadSuccess runs.
     */
    private void getData() {
        setParams();
        model.getDataByLabel(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // 下拉刷新结束
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // Any non-zero code shows the server message and leaves tempList and loadAll
                // unchanged.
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
     * Example: page 3 after load-more. The ad arrives first, so loadAll is 1 and nothing happens.
     * Then 14 items arrive, so loadAll is 2: load-more stays on, the ad goes to index 0 making 15
     * entries, all are appended, and loadAll returns to 0.
     */
    private void loadSuccess() {
        loadAll++;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                //如果一页不够的话 那么肯定是最后一页了 所以隐藏加载更多
                if (pageSize == tempList.size()) {
                    // With 14 items returned load-more stays active; with 9, loadMoreEnd marks
                    // this as the last page.
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    // Refresh replaces the content: the list is emptied and the adapter told
                    // before the new page is appended.
                    adapter.notifyDataSetChanged();
                } else if (mTtFeedAd != null) {
                    // 在新一页数据前插入广告
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setItemType(2);
                    // Span 2 makes the ad fill the whole row of the two-column grid.
                    dataInfo.setSpanSize(2);
                    dataInfo.setAdView(mTtFeedAd);
                    tempList.add(0, dataInfo);
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped after the merge so that a later call without a new response adds nothing
                // twice.
                tempList = null;
            }
            // Reset only when a merge condition held, so on later pages a single arrival stays
            // counted until its partner comes.
            loadAll = 0;
        }
    }

    //下拉刷新
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh goes back to page 1 without loading an ad, so loadSuccess merges as soon
            // as the data arrives.
            if (Tools.isNetworkConnected(context)) {
                //重置页码
                page = 1;
                //设置公用请求参数
                setParams();
                model.requestDataByLabel(map);
            } else {
                // Offline, the spinner is stopped here because no response will arrive to stop it.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.gravityToast(context, R.string.nonet_exception);
            }
        }
    };


    /**
     * Current page, starting at 1; load-more raises it and refresh resets it.
     */
    private int page = 1;

    // 构建请求参数
    private void setParams() {
        // Cleared first so user fields from an earlier login do not linger once userInfo is null.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("labelId", labelId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed over everything put above and added last, so it covers every other
        // parameter; anything added after it would not be signed.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        // Runs on the main thread and jumps the grid back to its first item.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if setup never ran.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
