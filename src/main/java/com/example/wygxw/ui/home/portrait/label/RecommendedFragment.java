/*
 * Shows a paged two-column grid of recommended portrait sets for one class and adds a feed ad to
 * each page after the first. Requests go through the view model with a parameter map that
 * loadDataParam rebuilds before each call. List answers and ad callbacks both feed loadSuccess,
 * which counts them and appends a later page only once both have arrived. Refresh and load-more
 * move the shared page counter before each request, and setup runs only on the first resume of the
 * instance.
 */
package com.example.wygxw.ui.home.portrait.label;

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
import com.example.wygxw.databinding.FragmentRecommendedBinding;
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
 * @ Describe 美女写真 推荐界面 美女写真图集fragment
 */
public class RecommendedFragment extends Fragment {

    FragmentRecommendedBinding binding;
    CollectViewModel collectViewModel;
    TheCommonlyUsed commonlyUsed;
    Context context;
    HomePortraitViewModel viewModel;
    /**
     * Rebuilt by loadDataParam before every request, so it always carries the current page.
     */
    Map<String, Object> map = new HashMap<>();
    ImgTypeListAdapter adapter;
    /**
     * The adapter's backing list: rows are cleared or appended here and the adapter is then
     * notified.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();
    int page = 1; // 数据请求 页码数
    int pageSize = 14;// 数据请求 每页条数
    ListAdManager listAdManager;// Feed 广告管理
    TTFeedAd mTtFeedAd;// Feed 广告数据
    /**
     * Cleared on the first onPause, so later resumes only re-register with EventBus and do not
     * build the view again.
     */
    boolean isLoad = true;
    /**
     * Counts list answers and ad callbacks in the current load; loadSuccess resets it after
     * rendering.
     */
    int loadAll;
    /**
     * The latest list answer waiting to be drawn, or null once drawn.
     */
    List<DataInfo> tempList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecommendedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so goToTop events are handled only while resumed.
        EventBus.getDefault().register(this);
        if (isLoad) {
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
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context,2));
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
                    // A userId of 0 counts as lost data and only shows a toast.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(getContext(), getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), PortraitDetailActivity.class);
                        intent.putExtra("dataInfo", dataInfo);
                        // The position passed on includes any ad rows placed earlier in the grid.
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
                        startActivity(VipActivity.newIntent(context,"8"));
                    } else {
                        startActivity(new Intent(context, UmAkeyLoginActivity.class));
                    }
                } else if (view.getId() == R.id.collect_count_tv) {
                    DataInfo favoriteInfo = RecommendedFragment.this.adapter.favorite(position);
                    // Without favorite info from the adapter there is nothing to praise, so the
                    // click is dropped.
                    if (favoriteInfo==null){
                        return;
                    }
                    commonlyUsed.praise(context, favoriteInfo.getId(), favoriteInfo.getClassifyId(), favoriteInfo.getFavoriteAction(),
                            collectViewModel, new ResultHelper() {
                                @Override
                                public void success() {

                                }

                                @Override
                                public void failure() {
                                    ToastUtils.gravityToast(context,"点赞失败");
                                }
                            });
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page and a feed ad are both requested, so loadSuccess appends only
                // after the second of the two arrivals.
                page++;
                loadDataParam();
                listAdManager.loadFeedAd();
                viewModel.loadRecommends(map);
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 is requested without an ad, and loadSuccess draws it as soon as the list
                // answers.
                page = 1;
                loadDataParam();
                viewModel.loadRecommends(map);
            }
        });
        // 给 adapter 绑定列表数据集合
        adapter.setNewData(dataInfoList);
        // feed广告配置
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ad) {
                // Every ad callback counts as one arrival, and this ad is what the next later page
                // shows at its head.
                mTtFeedAd = ad;
                loadSuccess();
            }
        });
    }

    private void initData() {
        loadDataParam();
        viewModel.getRecommended(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // The spinner is stopped for every answer, whatever its code.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // A non-zero code only stops the spinner: no arrival is counted and the page
                // number stays where load-more moved it.
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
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
                // The first page replaces all rows and has no ad.
                if (page == 1) { // 第一页数据添加
                    // 清空原有集合中的数据
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    // Notified once after clearing and again after the new rows are added below.
                    adapter.notifyDataSetChanged();
                } else {
                    // 当获取到广告数据后，手动添加插入到 列表数据的第一位
                    if (mTtFeedAd != null) {
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setItemType(2);
                        // Span size 2 makes the ad fill both grid columns at the start of the
                        // appended page.
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }
                // 更新列表数据时，最后再更新 列表数据集合
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped so another arrival in the same cycle adds no rows twice.
                tempList = null;
            }
            // Reset every time this block runs, so the next load-more counts from zero.
            loadAll = 0;
        }
    }

    //部分接口参数
    private void loadDataParam() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Requires an arguments bundle on the fragment; a null getArguments() makes this throw.
        map.put("classId", getArguments().get("classId"));
        map.put("type", 0); // 1 热榜，0 推荐
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Only a signed-in user adds the token and account fields.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // Computed over every entry above, so any new parameter has to be put before this line to
        // be included.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listAdManager != null) {
            // Frees the ad manager when the view goes away; the null check covers a view whose
            // initView never ran.
            listAdManager.destroy();
        }
    }

}
