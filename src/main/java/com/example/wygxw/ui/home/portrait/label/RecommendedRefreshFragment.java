/*
 * Shows a paged two-column grid of recommended portrait items for one fixed category, with
 * swipe-to-refresh, load-more, likes and a feed ad placed at the head of each later page. The
 * first onResume creates the view models, wires the adapter and listeners, then observes the list
 * LiveData; later resumes only re-register for the scroll-to-top event. Every request first
 * rebuilds the shared map through getRecommendedParam. List responses and ad results both end in
 * loadSuccess, which counts them: a load-more page is merged only after both its list and its ad
 * have reported, while page one is merged on the list alone.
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
import com.example.wygxw.bean.HomeRecommendDataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentRefreshRecommendedBinding;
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
 * 推荐列表碎片
 */
public class RecommendedRefreshFragment extends BaseFragment1 {

    FragmentRefreshRecommendedBinding binding;
    //首页画像视图控制器
    HomePortraitViewModel viewModel;
    //请求参数
    Map<String, Object> map = new HashMap<>();
    //上下文
    Context context;
    //数据源
    List<DataInfo> dataInfoList = new ArrayList<>();
    /**
     * Latest list page waiting to be merged by loadSuccess; it is set to null once merged or when
     * a load-more request fails, so null means nothing is pending.
     */
    List<DataInfo> tempList;
    //当前页面
    int page = 1;
    //页面容量
    int pageSize = 14;
    //分页key
    String key = "";
    //已完成的请求数（列表和广告）
    int loadAll;
    //是否加载数据
    boolean isLoad = true;

    /**
     * Backed by dataInfoList through setNewData, so loadSuccess clears and refills that list and
     * then notifies to replace page one.
     */
    ImgTypeListAdapter adapter;

    //常用逻辑实现
    TheCommonlyUsed commonlyUsed;
    /**
     * Handed to TheCommonlyUsed.praise to send the like request.
     */
    CollectViewModel collectViewModel;

    //广告管理
    ListAdManager listAdManager;
    //穿山甲广告
    TTFeedAd mTtFeedAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRefreshRecommendedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册订阅者
        EventBus.getDefault().register(this);
        // isLoad is cleared on the first onPause, so views, view models and the first request are
        // set up only on the first resume; registration above still runs on every resume because
        // onPause unregisters each time.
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
        //解除订阅
        EventBus.getDefault().unregister(this);
        // Marks setup as done, so the existing adapter and loaded data are kept across later pause
        // and resume cycles.
        isLoad = false;
    }

    private void initView() {
        commonlyUsed = new TheCommonlyUsed();
        // Two spans per row; each item reports its own span size, so an item with span 2 fills a
        // whole row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);
        // Starts load-more when the list is scrolled to within 7 items of its end, half of one
        // 14-item page.
        adapter.setPreLoadNumber(7);
        // Normal items take their span from the data; loadSuccess gives ad items span 2 so they
        // cover both columns.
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
                    // An item with user id 0 is treated as lost data: a toast is shown and the
                    // detail screen is not opened.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(context, PortraitDetailActivity.class);
                    // The detail screen receives both the item and its adapter position.
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //去除广告
                if (view.getId() == R.id.vip_remove_ad_tv) {
                    // Removing ads leads to the VIP screen for a logged-in user and to the
                    // one-click login screen otherwise.
                    if (MyApplication.getInstance().userInfo != null) {
                        startActivity(VipActivity.newIntent(context, "8"));
                    } else {
                        startActivity(new Intent(context, UmAkeyLoginActivity.class));
                    }
                } else if (view.getId() == R.id.collect_count_tv) {
                    //点赞
                    DataInfo info = RecommendedRefreshFragment.this.adapter.favorite(position);
                    // favorite(position) supplies the item whose id, category id and favorite
                    // action are sent; a null result sends nothing.
                    if (info == null) {
                        return;
                    }
                    // Only failure gives feedback; success does nothing here.
                    commonlyUsed.praise(context, info.getId(), info.getClassifyId(), info.getFavoriteAction(), collectViewModel, new ResultHelper() {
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
                // The page is advanced before the parameters are built so the request carries the
                // new number; a failed response in initData steps it back.
                page = page + 1;
                getRecommendedParam();
                //请求广告
                listAdManager.loadFeedAd();
                // Both the ad and the list request are sent, and loadSuccess waits for both
                // results before adding the page.
                viewModel.loadRecommendedList(map);
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page one with an empty paging key and requests no ad, so
                // page one merges on the list response alone.
                page = 1;
                key = "";
                getRecommendedParam();
                viewModel.loadRecommendedList(map);
            }
        });
        // Binds the same list that loadSuccess later clears and refills for page one.
        adapter.setNewData(dataInfoList);

        //广告管理器
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                // Keeps the latest ad for insertion and counts as one of the two results for the
                // current page.
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });

    }

    private void initData() {
        // Parameters for page 1 with an empty key are built before the LiveData is obtained and
        // observed with the fragment as lifecycle owner.
        getRecommendedParam();
        viewModel.getRecommendedList(map).observe(this, new Observer<ResponseObject<HomeRecommendDataInfo>>() {
            @Override
            public void onChanged(ResponseObject<HomeRecommendDataInfo> responseObject) {
                // The refresh spinner stops on any response, success or error.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // Code 0 means success: the page is stored and the server's key is kept, to be
                // sent back as the key parameter of the next request.
                if (responseObject.getCode() == 0) {
                    tempList = responseObject.getData().getRecommendList();
                    key = responseObject.getData().getKey();
                    loadSuccess();
                } else if (page > 1) {
                    // Counted as the list call with no items, so the ad pairing stays in step.
                    tempList = null;
                    loadSuccess();
                    // After the call is counted, the page number is rolled back so the next
                    // load-more asks for the same page again, and the adapter shows its failed
                    // state; a failure on page 1 only stops the spinner.
                    page = page - 1;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Called once per list response and once per ad result, with loadAll counting calls since the
     * last merge. Example on page 3: the ad arrives first, loadAll becomes 1 and nothing happens;
     * the list arrives, loadAll becomes 2 and the page is merged. On page 1 the first call merges
     * at once. loadAll returns to 0 after any merge attempt, even when tempList is null.
     */
    private void loadSuccess() {
        loadAll++;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // A full page of 14 items means more may follow, so load-more stays on; a shorter
                // page, for example 9 items, ends paging. The ad is inserted after this check and
                // does not count.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    // Page one replaces all content, both on first load and after a refresh.
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    dataInfoList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else {
                    //加载更多时在本页前插入广告
                    if (mTtFeedAd != null) {
                        // The ad becomes an item of type 2 spanning both columns at index 0 of the
                        // new page, so it appears right after the previous page's last item.
                        DataInfo dataInfo = new DataInfo<TTFeedAd>();
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                    adapter.addData(tempList);
                }
                // Dropped after merging so a repeated call does not add the same items twice.
                tempList = null;
            }
            loadAll = 0;
        }
    }

    /**
     * 获取请求参数
     */
    private void getRecommendedParam() {
        // The map is shared by all requests and rebuilt from empty each time, so entries from an
        // earlier call, such as user fields after logout, do not remain.
        map.clear();
        // Timestamp in whole seconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        //分类id
        map.put("classId", 24);
        // page and key are read from the fields, so callers set those before calling this.
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("key", key);
        // User fields are added only while someone is logged in.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed from the map as filled so far, so entries added after this
        // line would not be part of its input.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * 回到顶部
     *
     * @param goToTop 回到顶部事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        // Delivered on the main thread per the subscription mode, and only while the fragment is
        // between onResume and onPause.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad manager exists only once initView has run, so it is null-checked before release.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }

}
