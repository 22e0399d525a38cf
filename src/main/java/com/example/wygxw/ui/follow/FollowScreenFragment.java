/*
 * Shows a two-column grid of followed items, loaded page by page through FollowViewModel with one
 * feed ad placed at the head of each later page. Setup and the first request run once on the first
 * onResume; swipe-refresh asks for page 1, and the adapter's load-more asks for the next page
 * while ListAdManager loads an ad. The list observer and the ad callback both call loadSuccess,
 * which counts arrivals in loadAll and merges a later page after two of them. setParams rebuilds
 * and signs the shared map before every request, and EventBus events update rows already shown.
 */
package com.example.wygxw.ui.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FollowScreenFragmentBinding;
import com.example.wygxw.event.FollowEvent;
import com.example.wygxw.event.LogoutEvent;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.ScreenListAdapter;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.FollowViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowScreenFragment extends BaseFragment1 {

    private Context context;
    private FollowViewModel model;
    private int page = 1;
    /**
     * Sent as the page size and compared with each response's size to tell whether more pages
     * remain.
     */
    private final int pageSize = 14;

    /**
     * A received page waiting for loadSuccess; null means nothing is pending.
     */
    List<DataInfo> tempList;
    private ScreenListAdapter adapter;
    /**
     * Given to the adapter at construction; click and update-event positions index into it, ad
     * rows included.
     */
    private List<DataInfo> dataInfoList = new ArrayList<>();
    private Map<String, Object> map = new HashMap<>();
    FollowScreenFragmentBinding binding;
    /**
     * True until the first onResume, so setup and the observer are made only once.
     */
    boolean isLoad = true;
    /**
     * Arrivals counted for the current page, from the list observer and the ad callback; reset to
     * 0 after each merge.
     */
    int loadAll;
    ListAdManager listAdManager;
    /**
     * Latest ad from the ad callback; put first in each later page when not null.
     */
    TTFeedAd mTtFeedAd;

    public FollowScreenFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FollowScreenFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoad) {
            isLoad = false;
            // Set before initAdapter, which needs it for sizes, views and the adapter.
            context = getActivity();
            initAdapter();
            getFollowInfoList();
        }
    }

    private void initAdapter() {
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48));
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new ScreenListAdapter(context,dataInfoList);
        View mView = View.inflate(context, R.layout.empty_content, null);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(mView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is raised before setParams so the request asks for the next page;
                // loadSuccess waits for both this response and the ad.
                page++;
                setParams();
                listAdManager.loadFeedAd();
                model.requestFollowInfoList(map);

            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
                                               Intent intent = new Intent(context, ScreenDetailActivity.class);
                                               intent.putExtra("dataInfo",(Serializable) dataInfoList.get(position));
                                               intent.putExtra("position",position);
                                               // Extra "type" is sent as 8 with every item.
                                               intent.putExtra("type",8);
                                               startActivity(intent);
                                           }
                                       }
        );
        // The ad callback counts as one of the two arrivals a later page needs.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            //刷新
            if (Tools.isNetworkConnected(context)) {
                // Page 1 loads no ad, and loadSuccess merges page 1 on any call, so the list
                // response alone completes it.
                page = 1;
                setParams();
                model.requestFollowInfoList(map);
            } else {
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.gravityToast(context, R.string.nonet_exception);
            }
        }
    };

    private void getFollowInfoList() {
        setParams();
        // Created only if absent, so it is not replaced if this runs again.
        if (model == null) {
            model = new ViewModelProvider(this).get(FollowViewModel.class);
        }
        // Serves the first load, refreshes and later pages alike, deciding by the current value of
        // page.
        model.followInfoList(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                binding.loadingData.getRoot().setVisibility(View.GONE);
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else if (listResponseObject.getCode() == 10002) {
                    Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                    intent.setAction("FollowFragment");
                    startActivity(intent);
                } else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
                if (listResponseObject.getCode() != 0 && page > 1) {
                    // Counts the failed list call so the ad callback still completes the pair.
                    tempList = null;
                    // Example, page 2 fails before the ad: loadAll becomes 1 and nothing merges,
                    // page drops to 1; when the ad arrives, loadAll 2 and tempList null reset the
                    // count without adding rows.
                    loadSuccess();
                    adapter.loadMoreFail();
                    page--;
                }
            }
        });
    }

    private void loadSuccess() {
        loadAll += 1;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // Checked before the ad row is added, so exactly 14 items keep loading open and
                // fewer end it.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    // A page 1 result replaces the whole list.
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (mTtFeedAd != null) {
                        // Built as item type 2 with span 2, holding the ad, ahead of the page's
                        // items.
                        DataInfo data = new DataInfo();
                        data.setItemType(2);
                        data.setSpanSize(2);
                        data.setAdView(mTtFeedAd);
                        tempList.add(0, data);
                    }
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped so a later pass does not append the same items again.
                tempList = null;
            }
            // Reset even with nothing pending, so the next page counts from zero.
            loadAll = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followEvent(FollowEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        for (int i = 0; i < dataInfoList.size(); i++) {
            // Clears the follow flag on every row, ad rows included, then redraws the grid.
            dataInfoList.get(i).setIsFollow(0);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        // Positions outside the current list are ignored, such as after a refresh left fewer rows.
        if (event.getPosition() < 0 || event.getPosition() >= dataInfoList.size()) {
            return;
        }
        Log.i("wygxw",dataInfoList.get(event.getPosition()).getTitle()+"========title==="+event.getDataInfo().getTitle());
        // Only replaces the row if it still holds the same item id, so a shifted list is left
        // alone.
        if (dataInfoList.get(event.getPosition()).getId() == event.getDataInfo().getId()){
            dataInfoList.set(event.getPosition(),event.getDataInfo());
            adapter.notifyItemChanged(event.getPosition());
        }
    }

    private void setParams() {
        // Cleared first so user fields from an earlier signed-in call do not stay after logout.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 93);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed before it is added, so it covers every other parameter but not
        // itself.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Null when the fragment was never resumed, since initAdapter creates it.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
