/*
 * Shows a paged, pull-to-refresh list of recommended text posts with feed ads spliced in, and
 * turns taps on rows into navigation, follow, favourite and share-report requests. Every list
 * request is built by loadDataParam into the shared map and sent through HomeTxtViewModel, and the
 * fragment handles the responses in the observer set in initData, which buffers rows in tempList
 * for loadSuccess to merge. On load-more an ad load runs alongside the list load, and loadSuccess
 * waits for both callbacks before it appends a page. Views and view models are set up only on the
 * first onResume, and EventBus registration spans each resume-to-pause window so GoToTop events
 * scroll the list to the top.
 */
package com.example.wygxw.ui.home.signature.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.example.wygxw.databinding.FragmentTxtRecommendedBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.ui.home.signature.HomeTxtViewModel;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.CopyPopWindow;
import com.example.wygxw.ui.widget.CustomShareBoardNew;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxtRecommendedFragment extends BaseFragment1 {
    FragmentTxtRecommendedBinding binding;
    TxtTypeListAdapter adapter;
    HomeTxtViewModel viewModel;
    /**
     * Shared by every request builder in this class: each one clears and refills it, so the list
     * parameters are rebuilt from the fields before every list fetch.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Backing list handed to the adapter in initView; loadSuccess clears it on page 1 and appends
     * to it on later pages.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();
    HomeViewModel homeViewModel;
    ListAdManager listAdManager;
    /**
     * Page 1 means a fresh list; load-more increments it and a failed later page steps it back.
     */
    int page = 1;
    /**
     * Rows per page sent to the server, and also the full-page test in loadSuccess: 7 returned
     * rows keep load-more open, fewer end it.
     */
    int pageSize = 7;
    Context context;
    /**
     * Paging key returned with each successful response and sent with the next request; refresh
     * resets it to empty so page 1 starts without one.
     */
    String key = "";
    /**
     * Latest ad from ListAdManager; it is never cleared, so a page can reuse the previous ad if no
     * new one has replaced it.
     */
    TTFeedAd mTtFeedAd;
    /**
     * Rows from the latest successful response, held until loadSuccess merges them; null means
     * nothing is pending.
     */
    List<DataInfo> tempList;
    /**
     * Counts loadSuccess calls since the last merge; on later pages both the list response and the
     * ad callback must arrive before it reaches 2.
     */
    int loadAll;
    /**
     * Cleared on the first pause, so later resumes skip view and view model setup and keep the
     * list already shown.
     */
    boolean isLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTxtRecommendedBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on every resume pairs with the unregister in onPause, so goToTop runs only
        // while the fragment is resumed.
        EventBus.getDefault().register(this);
        if (isLoad) {
            // The list view model is scoped to this fragment, while HomeViewModel comes from the
            // activity scope.
            viewModel = new ViewModelProvider(this).get(HomeTxtViewModel.class);
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            context = getActivity();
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
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new TxtTypeListAdapter(requireContext(), "文案");
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Bumps the page, rebuilds the parameters, then starts the ad load and the list
                // load together; loadSuccess merges only once both have reported.
                page++;
                loadDataParam();
                listAdManager.loadFeedAd();
                viewModel.loadRecommendedList(map);
            }
        }, binding.recyclerView);
        //条目监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                Intent intent = new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo", dataInfo);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        //点击条目内控件事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                if (dataInfo == null) {
                    return;
                }
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfo.getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    //关注用户
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        // A row whose author name matches the logged-off placeholder cannot be
                        // followed, so it shows a tip and stops.
                        if (dataInfo.getUserName().equals(getString(R.string.log_off_name))) {
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        careAbout((TxtTypeListAdapter) adapter, position);
                    }
                } else if (view.getId() == R.id.content) {
                    // A user id of 0 marks a row with missing data, so it shows a toast instead of
                    // opening the detail screen.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //回复详情
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.item_comment) {
                    //回复详情
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    // Same detail screen as a content tap, but tagged with the comment action.
                    intent.setAction("comment");
                    startActivity(intent);
                } else if (view.getId() == R.id.item_collect) {
                    //收藏回复
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        collection((TxtTypeListAdapter) adapter, position);
                    }
                } else if (view.getId() == R.id.item_share) {
                    //分享
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context, dataInfo.getShareInfo(), dataInfo, position);
                    // The share board is anchored to the bottom of the window; picking a target
                    // calls shareReport for the row.
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                    csbn.setAttributes(getActivity());
                    csbn.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo dataInfo, int position) {
                            shareReport(dataInfo);
                        }
                    });
                }
            }
        });

        // 长按内容复制
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-pressing either text view opens a copy popup over it; returning false
                // leaves the press unconsumed.
                if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    new CopyPopWindow(context, (TextView) view);
                }
                return false;
            }
        });
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with an empty key; no ad load is started, so
                // loadSuccess merges on the list response alone.
                page = 1;
                key = "";
                loadDataParam();
                viewModel.loadRecommendedList(map);
            }
        });

        // Binds the same list object that loadSuccess mutates, which is why notifyDataSetChanged
        // there is enough to redraw.
        adapter.setNewData(dataInfoList);

        // The ad callback feeds loadSuccess like a list response, counting toward the two arrivals
        // a later page waits for.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd object) {
                mTtFeedAd = object;
                loadSuccess();
            }
        });
    }

    private void initData() {
        loadDataParam();
        // Observed with the fragment as owner; the refresh and load-more paths only rebuild map
        // and call loadRecommendedList.
        viewModel.getRecommendedList(map).observe(this, new Observer<ResponseObject<HomeRecommendDataInfo>>() {
            @Override
            public void onChanged(ResponseObject<HomeRecommendDataInfo> responseObject) {
                // The spinner stops on any response. Only code 0 changes the key or the rows; a
                // failed later page counts as an arrival with no items and steps the page back.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                //首页热榜推荐数据
                if (responseObject.getCode() == 0) {
                    // The returned key is stored so the next page request carries it.
                    key = responseObject.getData().getKey();
                    tempList = responseObject.getData().getRecommendList();
                    loadSuccess();
                } else if (page > 1) {
                    tempList = null;
                    loadSuccess();
                    // page drops only after loadSuccess, so the merge check there still sees the
                    // failed page number; for example a failed page 3 leaves page at 2, and the
                    // next load-more asks for page 3 again.
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void loadSuccess() {
        // Proceeds on the second arrival for a later page, or on any call while page is 1.
        // Example: on page 3 the ad comes first (loadAll 1, skip), then the list (loadAll 2,
        // merge); if the list comes first, the ad's call does the merge. On page 1 the list merges
        // at once.
        if (++loadAll == 2 || page == 1) {
            if (tempList != null) {
                // A full page of 7 means more may follow, and a shorter page ends load-more. The
                // check runs before the ad row is inserted, so the ad never counts toward the
                // size.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                // Page 1 replaces the old rows; later pages append, headed by an ad row that wraps
                // mTtFeedAd with item type 2 and span size 2 when an ad is held.
                if (page == 1) {
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                } else {
                    if (mTtFeedAd != null) {
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }

                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropping the buffer means a later loadSuccess call changes nothing until a new
                // response sets tempList again.
                tempList = null;
            }
            // Reset even when nothing was merged, so the next page starts counting from zero.
            loadAll = 0;
        }
    }

    /**
     * 组装数据参数
     */
    private void loadDataParam() {
        // Cleared first so entries left by collection, careAbout or shareReport do not leak into
        // the list request.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 3);
        map.put("key", key);
        map.put("type", 0);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // User fields are added only when logged in; requests without a login omit them.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // sign is computed from every entry already in the map, so it must be the last put;
        // anything added later is not covered by it.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * 收藏回复   unFavorite:取消收藏  favorite 回复收藏
     */
    private void collection(TxtTypeListAdapter adapter, int position) {
        // Toggles the favourite flag and count on the row and redraws it before sending; the empty
        // observer leaves the row as toggled whatever the server answers. Example: count 4 and
        // flag 0 become 5 and 1, with action favorite.
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        //来判断当先是否已收藏
        if (dataInfo.getIsCollect() == 1) {
            map.put("action", "unFavorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum() - 1);
            dataInfo.setIsCollect(0);
        } else {
            map.put("action", "favorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum() + 1);
            dataInfo.setIsCollect(1);
        }
        adapter.notifyItemChanged(position);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.getCollection(map).observe(this, responseObject -> {
        });
    }

    /**
     * 关注用户   follow:关注  unFollow:取消关注
     */
    private void careAbout(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        //判断当前是否已关注
        if (dataInfo.getIsFollow() == 1) {
            map.put("action", "unFollow");
            dataInfo.setIsFollow(0);
        } else {
            map.put("action", "follow");
            dataInfo.setIsFollow(1);
        }
        adapter.notifyItemChanged(position);
        // toUid names the author being followed, while userId is the requesting user.
        map.put("toUid", dataInfo.getUserId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.careAboutState(map).observe(this, responseObject -> {
        });
    }

    /**
     * 分享上报
     */
    private void shareReport(DataInfo dataInfo) {
        // Sends only app fields plus the row id and class, with no user fields, so it goes out
        // whether or not anyone is logged in.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.shareReport(map).observe(this, responseObject -> {
        });
    }

    /**
     * Delivered on the main thread, as scrolling a RecyclerView requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop event) {
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // listAdManager is still null if the fragment was never resumed, hence the check.
        if (listAdManager != null)
            listAdManager.destroy();
    }
}
