/*
 * Shows one class's pictures as a paged two-column grid with swipe-to-refresh, load-more and feed
 * ads placed between pages. Requests built by loadDataParam go through HomePictureViewModel. Its
 * LiveData observer and the ListAdManager callback both feed loadSuccess, which merges a fetched
 * page into dataInfoList, the list given to ImgTypeListAdapter. Page 1 is shown as soon as its
 * data arrives, while a later page waits for both its data and its ad, counted in loadAll. Setup
 * runs only on the first onResume, and a GoToTop event scrolls the grid back to its start.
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
import com.example.wygxw.databinding.FragmentHomePictureCurrentTimeBinding;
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

public class HomePictureCurrentTimeFragment extends Fragment {

    HomePictureViewModel viewModel;
    Map<String, Object> map = new HashMap<>();
    /**
     * Page just received from the server, held until loadSuccess merges it; null before any
     * response and after each merge.
     */
    List<DataInfo> tempList;


    CollectViewModel collectViewModel;
    Context context;
    ImgTypeListAdapter adapter;
    /**
     * Rows shown by the adapter: data pages, with an ad row at the head of each later page;
     * cleared when page 1 arrives.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();

    /**
     * Counts calls to loadSuccess since the last merge; a page above 1 is merged on the second
     * call, once both its data and the ad callback have come in.
     */
    int loadAll;
    FragmentHomePictureCurrentTimeBinding binding;
    /**
     * Next page to request, starting at 1; raised before a load-more and lowered again if that
     * request fails.
     */
    int page = 1;
    /**
     * Items asked for per request; a response with exactly this many is taken to mean more pages
     * may follow.
     */
    int pageSize = 14;

    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;

    TheCommonlyUsed commonlyUsed;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomePictureCurrentTimeBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * True until the first onPause, so only the first onResume builds the views, view models and
     * observer; later resumes only register with EventBus again.
     */
    boolean isLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so goToTop only receives events while the
        // fragment is resumed.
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
        // Two spans per row; with the span lookup below, an item whose span is 2 fills a whole
        // row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return adapter.getItem(i).getSpanSize();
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
                        return;
                    }
                    Intent intent1 = new Intent(getContext(), PictureDetailActivity.class);
                    intent1.putExtra("dataInfo", dataInfo);
                    intent1.putExtra("position", position);
                    startActivity(intent1);
                }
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
                    // A null result from favorite ends the click without a request; otherwise
                    // praise gets the item's id, class and favourite action, and only a failure is
                    // reported to the user.
                    DataInfo info = HomePictureCurrentTimeFragment.this.adapter.favorite(position);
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
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is raised before the parameters are rebuilt, so the map asks for the next
                // page; the ad request starts alongside so loadSuccess can pair the two results.
                page++;
                loadDataParam();

                listAdManager.loadFeedAd();
                viewModel.loadNews(map);
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);



        // Refresh resets to page 1 and requests it through loadNews; when a page-1 result reaches
        // loadSuccess the list is replaced rather than appended to.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDataParam();
                viewModel.loadNews(map);
            }
        });

        adapter.setNewData(dataInfoList);

        // Each ad delivered is kept in mTtFeedAd and counts as one of the two calls loadSuccess
        // waits for on a later page.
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
        // Observer attached once; the refresh spinner is stopped on any response.
        viewModel.getNew(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }

                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else if (page > 1) {
                    loadAll = 0;
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void loadSuccess() {
        loadAll++;
        // Page 1 merges on the first call, later pages once loadAll reaches 2. Example: on page 2
        // the data arrives (loadAll 1, nothing shown), then the ad (loadAll 2), so the page is
        // appended with the ad at its head.
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // Size is checked before the ad row is added, so the ad does not count: 14 items
                // keep load-more open, 9 end it.
                if (pageSize == tempList.size())
                    adapter.loadMoreComplete();
                else
                    adapter.loadMoreEnd();

                // Page 1 replaces the list and gets no ad row; later pages get the last received
                // ad as their first row.
                if (page == 1) {
                    if (!dataInfoList.isEmpty())
                        dataInfoList.clear();
                } else if (mTtFeedAd != null) {
                    DataInfo info = new DataInfo();
                    info.setItemType(2);
                    info.setSpanSize(2);
                    info.setAdView(mTtFeedAd);
                    tempList.add(0, info);
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // The list is dropped so a later callback that reaches here with the same list
                // adds nothing twice.
                tempList = null;
            }
            // Reset even when tempList was null, so an ad callback arriving on page 1 leaves the
            // counter at 0.
            loadAll = 0;
        }
    }


    /**
     * Rebuilds the whole request map from current state, so it must run after page changes; needs
     * a classId argument. Login fields are added only when a user is signed in, and the sign is
     * computed over the filled map, so it is put last.
     */
    private void loadDataParam() {
        map.clear();
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", getArguments().get("classId"));
        map.put("type", 2);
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
        // listAdManager exists only once initView has run, hence the null check.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
