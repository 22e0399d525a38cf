/*
 * Shows a paged, pull-to-refresh list of text entries for one label, loaded through
 * LabelViewModel, with a feed ad placed at the head of each later page. On the first resume with a
 * network, initControl wires the refresh, load-more, click and ad callbacks, then getData attaches
 * the single LiveData observer. Refresh and load-more only call requestDataByLabel with rebuilt
 * params and add no observer of their own. Request params live in one shared map that each builder
 * clears, fills and signs; the follow, favorite and share reports reuse it. EventBus events,
 * registered from onResume to onPause, replace a single row or scroll to the top.
 */
package com.example.wygxw.ui.home.signature.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentHomeTxtLabelBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.ui.home.signature.HomeTxtViewModel;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.CopyPopWindow;
import com.example.wygxw.ui.widget.CustomShareBoardNew;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.LabelViewModel;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTxtLabelFragment extends BaseFragment1 {
    /**
     * Set in onCreateView; every later method reaches the views through it.
     */
    FragmentHomeTxtLabelBinding binding;
    private TxtTypeListAdapter adapter;
    private LabelViewModel model;
    HomeTxtViewModel viewModel;
    /**
     * Sent as the "labelId" request param; read from the arguments on the resume that runs setup.
     */
    private int labelId;
    /**
     * One-based page number: incremented before a load-more, reset to 1 on refresh, and stepped
     * back after a failed response when above 1.
     */
    private int page = 1;
    /**
     * Seven items are asked for per page; a page of exactly seven keeps load-more open, any other
     * size ends it.
     */
    private int pageSize = 7;
    private Context context;
    /**
     * The same list object is given to the adapter, so pages are merged into it in place and shown
     * with notifyDataSetChanged; EventBus updates index into it by adapter position.
     */
    private List<DataInfo> dataInfoList = new ArrayList<>();
    /**
     * Shared by every request builder, each of which clears it first, so a request never carries
     * params from the previous one.
     */
    private Map<String, Object> map = new HashMap<>();
    ListAdManager listAdManager;
    /**
     * Holds the newest page until loadSuccess merges it; null means no page is waiting.
     */
    List<DataInfo> tempList;
    /**
     * Counts arrivals for a later page, one for the data and one for the ad; the page is merged at
     * 2 and the count reset to 0.
     */
    int loadAll;
    /**
     * Last ad delivered by ListAdManager; it is kept after a merge, and while non-null it is put
     * at the head of each later page merged.
     */
    TTFeedAd mTtFeedAd;
    /**
     * True until setup has run once, so later resumes do not rebuild the adapter or attach a
     * second observer.
     */
    private boolean isLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeTxtLabelBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ViewModels are scoped to this fragment, so they survive configuration changes with
        // it.
        model = new ViewModelProvider(this).get(LabelViewModel.class);
        viewModel = new ViewModelProvider(this).get(HomeTxtViewModel.class);
        // The host activity, used for toasts, intents, the layout manager, the adapter and the ad
        // manager.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events are only received while the fragment is
        // resumed.
        EventBus.getDefault().register(this);
        if (isLoad) {
            // Cleared only once the list is set up, so an offline resume shows a toast and a later
            // resume tries again.
            // Bundle.getInt gives 0 when "labelId" is absent.
            labelId = getArguments().getInt("labelId");
            if (Tools.isNetworkConnected(context)) {
                isLoad = false;
                // initControl must come first: the observer in getData calls into the adapter, and
                // load-more needs listAdManager.
                initControl();
                getData();
            } else {
                ToastUtils.gravityToast(context, R.string.nonet_exception);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initControl() {
        //设置进度条开始和结束位置
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48));
        //设置进度条颜色
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Tools.isNetworkConnected(context)) {
                    // Resetting to page 1 makes loadSuccess replace the list at once instead of
                    // waiting for an ad; the spinner is stopped by the observer in getData.
                    page = 1;
                    setParams();
                    model.requestDataByLabel(map);
                } else {
                    // The swipe gesture has already started the spinner, so it is stopped here
                    // when the request is skipped.
                    if (binding.swipeRefreshLayout.isRefreshing())
                        binding.swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        });
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        // Starts with no data; the real list is handed over after the listeners are in place.
        adapter = new TxtTypeListAdapter(context, null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (Tools.isNetworkConnected(context)) {
                    // The page is bumped before the params are built. Example: from page 1, page
                    // becomes 2, the ad and the data are both requested, and each arrival adds one
                    // to loadAll.
                    page++;
                    setParams();
                    // The ad load is started alongside the data request; its callback is the
                    // second arrival that loadSuccess waits for on later pages.
                    listAdManager.loadFeedAd();
                    model.requestDataByLabel(map);
                } else {
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                Intent intent = new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo", dataInfo);
                // The tapped position is passed to the detail screen along with the item.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                // Guards the child-click branches below, which all read from the item.
                if (dataInfo == null) return;
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfo.getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    // No user is logged in, so the login screen opens instead, with action
                    // "LabelTxtActivity".
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        // An author whose name equals the log_off_name string cannot be followed;
                        // a tip toast shows instead.
                        if (dataInfo.getUserName().equals(getString(R.string.log_off_name))){
                            Toast.makeText(context,getString(R.string.log_off_tip),Toast.LENGTH_SHORT).show();
                        }else {
                            careAbout((TxtTypeListAdapter) adapter, position);
                        }
                    }
                } else if (view.getId() == R.id.content) {//详情
                    // A user id of 0 is treated as lost data: a toast shows and the detail screen
                    // is not opened.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.item_comment) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    // Action "comment" marks this as the comment-button route into the same detail
                    // screen.
                    intent.setAction("comment");
                    startActivity(intent);
                } else if (view.getId() == R.id.item_collect) {
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        collection((TxtTypeListAdapter) adapter, position);
                    }
                } else if (view.getId() == R.id.item_share) {
                    // The share board gets the item's share info; a finished share reports the
                    // item through shareReport.
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context, dataInfo.getShareInfo(), dataInfo, position);
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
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
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on either text view opens the copy popup; returning false leaves
                // the event unconsumed.
                if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    new CopyPopWindow(context, (TextView) view);
                }
                return false;
            }
        });
        // Hands over dataInfoList itself, so later in-place edits to it plus a notify call update
        // the list.
        adapter.setNewData(dataInfoList);
        // Each ad result is stored and then counted in loadSuccess as one of the two arrivals
        // needed for a later page.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    private void getData() {
        setParams();
        model.getDataByLabel(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // The refresh spinner is stopped whether the response succeeded or failed.
                if (binding.swipeRefreshLayout.isRefreshing())
                    binding.swipeRefreshLayout.setRefreshing(false);
                // Code 0 is success; any other code shows the server message and marks load-more
                // failed, and the current page is not merged.
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    // Stepping the page back makes the next load-more retry the same page; page 1
                    // is never lowered.
                    if (page > 1)
                        page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    //第一页直接显示，其余页等数据和广告都返回后再合并
    private void loadSuccess() {
        loadAll++;
        // Page 1 merges on the first arrival with no ad. For page 2, if the data comes first
        // loadAll is 1 and nothing merges; the ad then makes it 2 and the merge runs. If the ad
        // comes first, the data's arrival makes it 2.
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // Example: 7 items keep load-more enabled; 4 items mark the list as ended.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    // A first page, from the initial load or a refresh, replaces the whole list.
                    if (!dataInfoList.isEmpty())
                        dataInfoList.clear();
                } else {
                    if (mTtFeedAd != null) {
                        DataInfo dataInfo = new DataInfo();
                        // Item type 2 with span size 2 is how the ad row is marked for the
                        // adapter; the row carries the TTFeedAd as its view.
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        // Index 0 places the ad between the end of the previous page and the new
                        // items.
                        tempList.add(0, dataInfo);
                    }
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped after merging so a later call for the same page cannot add these items
                // again.
                tempList = null;
            }
            // Reset even when no page was waiting, such as an ad arriving while on page 1.
            loadAll = 0;
        }
    }

    /**
     * 分享回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so share flows started from the share board get their
        // callback.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        Log.i("wygxw", event.getDataInfo().getId() + "=======1======" + dataInfoList.get(event.getPosition()).getId());
        // The row is replaced only if it still holds the event's id, so a list changed by a
        // refresh is not overwritten with a different entry.
        if (dataInfoList.get(event.getPosition()).getId() == event.getDataInfo().getId()) {
            dataInfoList.set(event.getPosition(), event.getDataInfo());
            adapter.notifyItemChanged(event.getPosition());
        }
    }

    private void setParams() {
        map.clear();
        // Timestamp in seconds, as the other request builders also send.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("labelId", labelId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Token, user name and id are added only when a user is logged in.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed from the map as filled at this point, so it must be the last entry;
        // anything added later would not be part of it.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void collection(TxtTypeListAdapter adapter, int position) {
        // The favorite flag and count are toggled locally before the request. Example: isCollect 1
        // with count 5 becomes 0 and 4, and the action is "unFavorite".
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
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
        // Reads userInfo without a null check; the click handler only calls this when a user is
        // logged in.
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        // The observer is empty, so the response is never read and the local flag and count stay
        // as set above.
        viewModel.getCollection(map).observe(this, object -> {
        });
    }

    private void careAbout(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        // Same local toggle as favorites, with no count; the server gets "follow" or "unFollow".
        if (dataInfo.getIsFollow() == 1) {
            map.put("action", "unFollow");
            dataInfo.setIsFollow(0);
        } else {
            map.put("action", "follow");
            dataInfo.setIsFollow(1);
        }
        adapter.notifyItemChanged(position);
        // toUid is the item's author; userId below is the logged-in user.
        map.put("toUid", dataInfo.getUserId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.careAboutState(map).observe(this, object -> {
        });
    }

    private void shareReport(DataInfo dataInfo) {
        // The share report sends no user fields, only the item's id and classifyId beside the
        // common params.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.shareReport(map).observe(this, object -> {
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        // Brings the list back to its first row when a GoToTop event arrives.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // listAdManager stays null if setup never ran, for example when every resume was offline.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
