/*
 * Shows a two-column grid of recommended pictures with pull-to-refresh and load-more paging, and
 * puts a feed ad at the top of each later page. On its first resume the fragment builds the view
 * models, adapter and ad manager, then observes the recommended list. Each later page waits for
 * two signals, the list response and the ad result, which both call loadSuccess. Page 1 is applied
 * on the list alone. getRecommendedParam rebuilds the shared request map before every request and
 * carries the page and the key the server returned.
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
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.HomeRecommendDataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.PictureRecommendedRefreshFragmentBinding;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureRecommendedRefreshFragment extends Fragment {

    /**
     * Shared request parameters, rebuilt by getRecommendedParam right before each request so the
     * signature matches the current page and key.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Backing list handed to the adapter in initView; a page-1 result empties it before new items
     * are added.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();

    HomePictureViewModel viewModel;
    PictureRecommendedRefreshFragmentBinding binding;
    CollectViewModel collectViewModel;
    ImgTypeListAdapter adapter;
    Context context;
    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;
    TheCommonlyUsed commonlyUsed;
    /**
     * Latest page from the server, kept until loadSuccess adds it, then set to null so a later
     * ad-only signal cannot add it twice.
     */
    List<DataInfo> tempList;
    int page = 1;
    int pageSize = 14;
    /**
     * Key from the previous response, sent with the next page request; a refresh resets it to
     * empty.
     */
    String key = "";
    /**
     * Counts how many of the two signals (list, ad) have arrived for the current page; loadSuccess
     * resets it to 0 once it acts.
     */
    int loadAll;

    /**
     * Stays true until the first onPause, so the setup in onResume runs once; later resumes only
     * register for events again.
     */
    boolean isLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PictureRecommendedRefreshFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so GoToTop events arrive only while the fragment
        // is resumed.
        EventBus.getDefault().register(this);

        if (isLoad) {
            context = getContext();
            viewModel = new ViewModelProvider(this).get(HomePictureViewModel.class);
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
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        adapter = new ImgTypeListAdapter(requireContext());
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // An ad item built in loadSuccess has span size 2, so it fills a whole row of the
                // two-column grid.
                return adapter.getItem(i).getSpanSize();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo item = (DataInfo) adapter.getItem(position);
                if (item == null) return;
                // A user id of 0 is treated as broken data, so a toast is shown instead of opening
                // the detail screen.
                if (item.getUserId() == 0) {
                    Toast.makeText(getContext(), getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                } else {
                    //查看详情
                    Intent intent = new Intent(getContext(), PictureDetailActivity.class);
                    intent.putExtra("dataInfo", item);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.vip_remove_ad_tv) {
                    //开通VIP会员
                    if (MyApplication.getInstance().userInfo != null) {
                        startActivity(VipActivity.newIntent(context, "8"));
                    } else {
                        startActivity(new Intent(context, UmAkeyLoginActivity.class));
                    }

                } else if (view.getId() == R.id.collect_count_tv) {
                    //点赞
                    DataInfo info = PictureRecommendedRefreshFragment.this.adapter.favorite(position);
                    // The adapter's favorite call returns the item whose like state to report, or
                    // null, in which case no request is sent.
                    if (info == null) return;
                    commonlyUsed.praise(context, info.getId(), info.getClassifyId(),
                            info.getFavoriteAction(), collectViewModel, new ResultHelper() {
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
                // Moves to the next page and requests the ad and the list together; each reply
                // calls loadSuccess, and the page is applied only when both have arrived.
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
                // A refresh restarts at page 1 with an empty key and requests no ad, because
                // loadSuccess applies page 1 on the list alone.
                page = 1;
                key = "";
                getRecommendedParam();
                viewModel.loadRecommendedList(map);
            }
        });
        adapter.setNewData(dataInfoList);
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ad) {
                mTtFeedAd = ad;
                loadSuccess();
            }
        });
    }

    private void initData() {
        getRecommendedParam();
        // Only code 0 is handled; any other code leaves the refresh spinner and the load-more
        // state as they are.
        viewModel.getRecommendedList(map).observe(this, new Observer<ResponseObject<HomeRecommendDataInfo>>() {
            @Override
            public void onChanged(ResponseObject<HomeRecommendDataInfo> responseObject) {
                if (responseObject.getCode() == 0) {
                    if (binding.swipeRefreshLayout.isRefreshing()) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                    tempList = responseObject.getData().getRecommendList();
                    key = responseObject.getData().getKey();
                    loadSuccess();
                }
            }
        });

    }

    private void loadSuccess() {
        loadAll++;
        // Example: on page 2, if the ad arrives first, loadAll becomes 1 and nothing happens; when
        // the list arrives, loadAll becomes 2 and the page is shown. On page 1 every call acts at
        // once.
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // A full page of 14 means more may follow; a shorter page, such as 9, ends
                // load-more.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    // Page 1 replaces the old content instead of adding to it.
                    if (!dataInfoList.isEmpty()) dataInfoList.clear();
                    adapter.notifyDataSetChanged();
                } else if (mTtFeedAd != null) {
                    // On later pages a loaded ad becomes an item of type 2 placed at the top of
                    // the new page.
                    DataInfo ad = new DataInfo();
                    ad.setItemType(2);
                    ad.setSpanSize(2);
                    ad.setAdView(mTtFeedAd);
                    tempList.add(0, ad);
                }
                adapter.addData(tempList);
                tempList = null;
            }
            // Reset even when no list was pending, so the next page again counts from zero.
            loadAll = 0;
        }
    }

    /**
     * 推荐列表请求参数
     * ts 时间戳
     * page 第几页
     */
    private void getRecommendedParam() {
        // Cleared first so user fields from an earlier login and the old sign do not carry into
        // the new request or its signature.
        map.clear();
        // Timestamp in seconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 85);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("key", key);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // Added last, so the signature is computed over every other parameter.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        // Delivered on the main thread; scrolls the grid back to its first item.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // listAdManager exists only if initView ran, hence the null check.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
