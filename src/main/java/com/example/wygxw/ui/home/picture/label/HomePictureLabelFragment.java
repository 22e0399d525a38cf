/*
 * Shows the pictures of one label as a paged two-column grid with swipe-to-refresh, load-more and
 * feed ads between pages, checking the network before each request. setParams builds the signed
 * request map. getData attaches the LiveData observer from LabelViewModel once; after that,
 * refreshes call requestDataByLabel, and load-more always does. The observer and the ListAdManager
 * callback both call loadSuccess, which shows page 1 at once but appends a later page only when
 * its data and its ad have both arrived, counted in loadAll. View setup runs on the first onResume
 * only, and GoToTop scrolls the grid to the top.
 */
package com.example.wygxw.ui.home.picture.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.wygxw.databinding.FragmentHomePictureLabelBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.ImgTypeListAdapter;
import com.example.wygxw.ui.detail.PictureDetailActivity;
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

public class HomePictureLabelFragment extends BaseFragment1 {

    FragmentHomePictureLabelBinding binding;
    ImgTypeListAdapter adapter;
    LabelViewModel model;
    Context context;
    List<DataInfo> dataInfoList = new ArrayList<>();
    Map<String, Object> map = new HashMap<>();
    /**
     * Latest page from the server awaiting loadSuccess; null before a response and after a merge.
     */
    List<DataInfo> tempList;
    /**
     * Calls to loadSuccess since the last merge; pages above 1 merge on the second call, once data
     * and ad are both in.
     */
    int loadAll;
    CollectViewModel collectViewModel;

    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;

    TheCommonlyUsed commonlyUsed;
    /**
     * Label to request, read from the arguments in initData and used by every setParams.
     */
    int labelId;
    /**
     * Set once getData has attached the observer, so a refresh attaches it only when the first
     * load was skipped for lack of network.
     */
    boolean dataObserved;


    /**
     * Cleared in the first onPause so views, listeners and the observer are built only once; later
     * resumes just register with EventBus again.
     */
    boolean isLoad = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomePictureLabelBinding.inflate(inflater);
        // View models are created with the view so they exist before initData runs in onResume.
        model = new ViewModelProvider(this).get(LabelViewModel.class);
        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (isLoad) {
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
        // labelId is read before the network check, so a later refresh requests the right label.
        labelId = getArguments().getInt("labelId");
        // With no network the first load is skipped and a toast is shown; dataObserved stays
        // false, so the next refresh calls getData.
        if (Tools.isNetworkConnected(getContext())) {
            getData();
        } else
            ToastUtils.gravityToast(context, R.string.nonet_exception);
    }

    /**
     * 控件
     */
    private void initControl() {
        commonlyUsed = new TheCommonlyUsed();
        //下拉刷新
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48));
        binding.swipeRefreshLayout.setColorSchemeResources(
                R.color.theme_color,
                R.color.theme_color,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Tools.isNetworkConnected(context)) {
                    page = 1;
                    // Before any observer exists, getData builds the params and attaches it;
                    // afterwards only the params are rebuilt and a new request is issued.
                    if (!dataObserved) {
                        getData();
                    } else {
                        setParams();
                        model.requestDataByLabel(map);
                    }
                } else {
                    // Without network the spinner is stopped here, since no response will arrive
                    // to stop it.
                    if (binding.swipeRefreshLayout.isRefreshing()) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        });

        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);

        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {

                return adapter.getItem(i).getSpanSize();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (Tools.isNetworkConnected(context)) {
                    page++;
                    setParams();

                    // Counter cleared before the data and ad requests start, so the two callbacks
                    // for this page are counted from zero.
                    loadAll = 0;
                    listAdManager.loadFeedAd();
                    model.requestDataByLabel(map);
                } else {
                    // Without network the load-more footer shows failure and page stays unchanged.
                    adapter.loadMoreFail();
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);


        // Second lookup, set after the adapter is attached; it takes the span from dataInfoList at
        // the row position, and a span of 2 fills both grid columns.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return dataInfoList.get(position).getSpanSize();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A userId of 0 means the item's data is missing: a toast is shown instead of
                // opening the detail screen, which otherwise gets the item and its position.
                if (dataInfoList.get(position).getUserId() == 0) {
                    Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, PictureDetailActivity.class);
                intent.putExtra("dataInfo", dataInfoList.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.vip_remove_ad_tv) {
                    if (MyApplication.getInstance().userInfo != null)
                        startActivity(VipActivity.newIntent(context, "8"));
                    else
                        startActivity(new Intent(context, UmAkeyLoginActivity.class));
                } else if (view.getId() == R.id.collect_count_tv) {
                    // A null result from favorite ends the click; otherwise praise gets the item's
                    // id, class and favourite action, and only a failure shows a toast.
                    DataInfo info = HomePictureLabelFragment.this.adapter.favorite(position);
                    if (info == null) return;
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
        adapter.setNewData(dataInfoList);

        // Each ad delivered is kept in mTtFeedAd and counts as one of the two calls a later page
        // waits for.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    /**
     * 数据
     */

    private void getData() {
        setParams();
        // Set before observing, so later refreshes switch to requestDataByLabel.
        dataObserved = true;
        model.getDataByLabel(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // The spinner stops on every response, success or not.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }

                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else {
                    // On error the server message is shown. For a load-more, page is stepped back
                    // so the next attempt asks for the same page, and the footer shows failure; a
                    // failed page 1 leaves the list as it was.
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    private void loadSuccess() {
        loadAll++;
        // Page 1 is merged on the first call, later pages when loadAll reaches 2. Example: on page
        // 3 the ad arrives first (loadAll 1, tempList null, nothing shown), then the data (loadAll
        // 2), so the 14 items are appended after one ad row.
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // Counted before the ad row is inserted: a full page of 14 keeps load-more open,
                // fewer ends it.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }

                // Page 1 clears and redraws the list and never gets an ad row; later pages start
                // with the last received ad, spanning both columns.
                if (page == 1) {
                    if (!dataInfoList.isEmpty())
                        dataInfoList.clear();
                    adapter.notifyDataSetChanged();
                } else if (mTtFeedAd != null) {
                    DataInfo info = new DataInfo();
                    info.setItemType(2);
                    info.setSpanSize(2);
                    info.setAdView(mTtFeedAd);
                    tempList.add(0, info);
                }

                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped so that a later callback using the same list cannot append its items
                // again.
                tempList = null;
            }
            // Reset even when nothing was merged, as with an ad callback on page 1.
            loadAll = 0;
        }
    }


    /**
     * Current page, raised on load-more, reset to 1 on refresh and lowered when a load-more fails.
     */
    private int page = 1;
    private final int pageSize = 14;

    /**
     * Rebuilds the signed request from page, labelId and the signed-in user, if any; call it after
     * changing page. The sign is computed over the filled map, so it must stay the last entry.
     */
    private void setParams() {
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
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop top) {
        binding.recyclerView.scrollToPosition(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the fragment is destroyed before initControl has run.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
