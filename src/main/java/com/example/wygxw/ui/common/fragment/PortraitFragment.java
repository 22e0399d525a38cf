/*
 * Shows a two-column grid of image items loaded page by page from one of four server lists, picked
 * by the "currentPage" argument: MineReleaseActivity, MineCollectActivity, UserPageActivity or
 * MySaveActivity. onLazyLoad reads the arguments, builds the adapter and calls the matching get
 * method. That method fills the shared map with signed parameters and observes the view model's
 * LiveData the first time. Load-more, retry and EventBus refreshes rebuild the same map and call
 * the view model again without adding another observer. The fields page, list and map are shared
 * by every path, so a parameter builder must run right before each request, and the EventBus
 * registration made in setContentView is undone in onDestroy.
 */
package com.example.wygxw.ui.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.event.DelEvent;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.ui.adapter.ImgTypeListAdapter;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.utils.FrescoUtils;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.example.wygxw.viewmodel.CollectViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 头像
 */
public class PortraitFragment extends BaseFragment {

    /**
     * Created lazily by getReleases or getUserIndex; the load-more and event paths use it
     * afterwards, and the event handlers check it for null first.
     */
    private AccountViewModel accountViewModel;
    /**
     * Created lazily by getCollects, getMySave or delete; shared by the collect, save and delete
     * requests.
     */
    private CollectViewModel collectViewModel;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Order follows the ids: index 0 is the loading view, index 1 is the no-network view, and the
     * code below relies on those indexes.
     */
    @BindViews({R.id.loading_data, R.id.no_network})
    List<LinearLayout> goneViews;

    private Context context;
    private ImgTypeListAdapter adapter;

    /**
     * Decides which of the four loaders, load-more methods and refresh branches run; any other
     * value makes none of them run.
     */
    private String currentPage;
    /**
     * Sent to the server as "toUid" by setIndexParams only, so it affects the release and
     * user-index lists.
     */
    private int userId;
    /**
     * Starts at 1, goes up by one on each load-more, and is reset to 1 by the EventBus handlers;
     * the observers treat page 1 as a full replace.
     */
    private int page = 1;
    /**
     * A response shorter than this marks the last page, so load-more stops: with 10, a reply of 4
     * items ends paging.
     */
    private int pageSize = 10;
    /**
     * Same list the adapter is given through setNewData; the span lookup and item click read it by
     * adapter position, so it must match what the grid shows.
     */
    private List<DataInfo> list = new ArrayList<>();
    /**
     * One parameter map reused by every request; each set*Params method clears it first, so a call
     * overwrites any earlier request's parameters.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Each flag is set after its loader's first successful response and chooses between attaching
     * an observer and just re-requesting; it stays false after an error reply, so a repeated call
     * attaches another observer.
     */
    private boolean clickFlag = false;
    private boolean clickFlagTwo = false;
    private boolean clickFlagThree = false;
    private boolean clickFlagFour = false;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.portrait_fragment, container, false);
        // Kept for toasts, inflation, layout managers and intents in the callbacks below.
        context = getActivity();
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events only in between.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onLazyLoad() {
        // getArguments() must be non-null and carry "currentPage" and "userId"; a missing int
        // reads as 0.
        currentPage = getArguments().getString("currentPage");
        userId = getArguments().getInt("userId");

        // The adapter must exist before any loader runs, because the observers write to it.
        initAdapter();

        // With no network nothing is requested: a toast is shown, the no-network view (index 1)
        // replaces the loading view (index 0), and the retry button leads to requestAgain.
        if (Tools.isNetworkConnected(context)) {
            if ("MineReleaseActivity".equals(currentPage)) {
                getReleases();
            } else if ("MineCollectActivity".equals(currentPage)) {
                getCollects();
            } else if ("UserPageActivity".equals(currentPage)) {
                getUserIndex();
            } else if ("MySaveActivity".equals(currentPage)) {
                getMySave();
            }
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            goneViews.get(1).setVisibility(View.VISIBLE);
            goneViews.get(0).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setControl() {
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        // Two spans per row; each item's width comes from the span lookup set below.
        recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);
        // Load-more follows the same currentPage choice as onLazyLoad, so each list pages only
        // through its own endpoint.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if ("MineReleaseActivity".equals(currentPage)) {
                    loadReleaseMore();
                } else if ("MineCollectActivity".equals(currentPage)) {
                    loadCollectMore();
                } else if ("UserPageActivity".equals(currentPage)) {
                    loadIndexMore();
                } else if ("MySaveActivity".equals(currentPage)) {
                    loadSave();
                }
            }
        });
        // Only the saved list allows delete: a long press shows the item's delete control, and
        // tapping it removes the item from the adapter and sends the delete request.
        if ("MySaveActivity".equals(currentPage)) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // dataInfo and position are captured at long-press time and used later in the
                    // click, which needs them because the row may be gone by then.
                    DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                    TextView text = view.findViewById(R.id.delete_rl);
                    text.setVisibility(View.VISIBLE);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter.remove(position);
                            delete(dataInfo.getOpId());
                            text.setVisibility(View.GONE);
                        }
                    });
                    // Returning true consumes the long press so it does not also count as a normal
                    // click.
                    return true;
                }
            });
        }
        recyclerView.setAdapter(adapter);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Reads the item's span size from list, so an item reporting 2 fills a whole row
                // and one reporting 1 fills half.
                return list.get(position).getSpanSize();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, PortraitDetailActivity.class);
                // The item is passed as Serializable together with its grid position for the
                // detail screen.
                intent.putExtra("dataInfo", (Serializable) list.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * 删除
     */
    private void delete(int opId) {
        // Fills the shared map with the delete parameters, replacing whatever list parameters it
        // held.
        setDelParams(opId);
        if (collectViewModel == null) {
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }
        // The response is observed but not read; the row was already removed locally before this
        // request.
        collectViewModel.deleteSave(map).observe(this, new Observer<ResponseObject<Object>>() {
            @Override
            public void onChanged(ResponseObject<Object> objectResponseObject) {
            }
        });
    }

    private void setDelParams(int opId) {
        map.clear();
        // Timestamp in whole seconds; e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("opId", opId);
        // Token, user name and user id are sent only when a user is logged in; without one the
        // request carries just the common fields.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed last, over every entry already in the map, so "sign" itself is
        // not part of its own input.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * 发布
     */
    private void getReleases() {
        // Parameters are built before the view-model check so the map always carries the current
        // page.
        setIndexParams();
        if (accountViewModel == null) {
            accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!clickFlag) {
            // The first response of each list goes through this observer; further requests rely on
            // this same observer seeing their results.
            accountViewModel.getUserIndex(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (listResponseObject.getCode() == 0) {
                        clickFlag = true;
                        List<DataInfo> data = listResponseObject.getData();
                        // The data is appended first. On page 1 the list is then cleared and
                        // refilled with data, leaving only that page; on later pages this append
                        // is what grows the grid. E.g. 10 items on page 1, then 4 on page 2 gives
                        // 14.
                        list.addAll(data);
                        // Empty only when the first page returns no items; an empty content view
                        // without its refresh button is shown and both overlay views are hidden.
                        if (list.size() == 0) {
                            View view = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView textView = view.findViewById(R.id.empty_content_refresh);
                            textView.setVisibility(View.GONE);
                            adapter.setEmptyView(view);
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            if (page == 1) {
                                list.clear();
                                list.addAll(data);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                            // Here the last-page check runs only when the list is non-empty,
                            // unlike the other three loaders.
                            if (data.size() < pageSize) {
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });
        } else {
            // Already observing: only a new request with the refreshed map is made.
            accountViewModel.getUserIndex(map);
        }
    }

    private void loadReleaseMore() {
        if (Tools.isNetworkConnected(context)) {
            // Incremented before the parameters are built so the request asks for the next page;
            // when offline page stays unchanged, so a later attempt asks for the same page.
            page++;
            setIndexParams();
            // Uses accountViewModel as created by getReleases; load-more can only start after the
            // adapter is populated.
            accountViewModel.getUserIndex(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    /**
     * 收藏
     */
    private void getCollects() {
        // Collection requests use setCollectParams, which sends no "toUid".
        setCollectParams();
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (!clickFlagTwo) {
            collectViewModel.getCollectList(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (listResponseObject.getCode() == 0) {
                        clickFlagTwo = true;
                        List<DataInfo> data = listResponseObject.getData();
                        list.addAll(data);
                        if (list.size() == 0) {
                            View view = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView textView = view.findViewById(R.id.empty_content_refresh);
                            textView.setVisibility(View.GONE);
                            adapter.setEmptyView(view);
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            if (page == 1) {
                                list.clear();
                                list.addAll(data);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                        }
                        // Runs whether or not the list is empty, so an empty first page also ends
                        // load-more.
                        if (data.size() < pageSize) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });
        } else {
            collectViewModel.getCollectList(map);
        }
    }

    /**
     * Same paging step as loadReleaseMore, for the collection endpoint.
     */
    private void loadCollectMore() {
        if (Tools.isNetworkConnected(context)) {
            page++;
            setCollectParams();
            collectViewModel.getCollectList(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    /**
     * 个人放出
     */
    private void getUserIndex() {
        // Same request as getReleases, with the profile's userId sent as "toUid", but tracked with
        // its own flag.
        setIndexParams();
        if (accountViewModel == null) {
            accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!clickFlagThree) {
            accountViewModel.getUserIndex(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (listResponseObject.getCode() == 0) {
                        clickFlagThree = true;
                        List<DataInfo> data = listResponseObject.getData();
                        list.addAll(data);
                        if (list.size() == 0) {
                            View view = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView textView = view.findViewById(R.id.empty_content_refresh);
                            textView.setVisibility(View.GONE);
                            adapter.setEmptyView(view);
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            if (page == 1) {
                                list.clear();
                                list.addAll(data);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                        }
                        if (data.size() < pageSize) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });
        } else {
            accountViewModel.getUserIndex(map);
        }
    }

    /**
     * Paging for the user-index list; it shares setIndexParams and the getUserIndex call with the
     * release list.
     */
    private void loadIndexMore() {
        if (Tools.isNetworkConnected(context)) {
            page++;
            setIndexParams();
            accountViewModel.getUserIndex(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    /**
     * 保存
     */
    private void getMySave() {
        // The saved list uses the collect parameters but the getSaveList endpoint.
        setCollectParams();
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (!clickFlagFour) {
            collectViewModel.getSaveList(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (listResponseObject.getCode() == 0) {
                        clickFlagFour = true;
                        List<DataInfo> data = listResponseObject.getData();
                        list.addAll(data);
                        if (list.size() == 0) {
                            View view = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView textView = view.findViewById(R.id.empty_content_refresh);
                            textView.setVisibility(View.GONE);
                            adapter.setEmptyView(view);
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            if (page == 1) {
                                list.clear();
                                list.addAll(data);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                        }
                        if (data.size() < pageSize) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });
        } else {
            collectViewModel.getSaveList(map);
        }
    }

    /**
     * Paging for the saved list; page goes up only when a network is present.
     */
    private void loadSave() {
        if (Tools.isNetworkConnected(context)) {
            page++;
            setCollectParams();
            collectViewModel.getSaveList(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    @OnClick({R.id.no_network_retry})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_network_retry:
                // The no-network view is passed in, so requestAgain hides it on success.
                requestAgain(goneViews.get(1));
                break;
        }
    }

    /**
     * When online, the loading view comes back, the given view is hidden and the loader for
     * currentPage runs again; when offline only a short toast appears.
     */
    private void requestAgain(View view) {
        if (Tools.isNetworkConnected(context)) {
            goneViews.get(0).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            if ("MineReleaseActivity".equals(currentPage)) {
                getReleases();
            } else if ("MineCollectActivity".equals(currentPage)) {
                getCollects();
            } else if ("UserPageActivity".equals(currentPage)) {
                getUserIndex();
            } else if ("MySaveActivity".equals(currentPage)) {
                getMySave();
            }
        } else {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread and rewinds to page 1; the list is not cleared here, because the
     * page-1 branch in the observer replaces its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        page = 1;
        // A refresh is sent only if the matching view model exists, i.e. the first load already
        // ran; otherwise the event is ignored.
        if ("MineReleaseActivity".equals(currentPage) && accountViewModel != null) {
            setIndexParams();
            accountViewModel.getUserIndex(map);
        } else if ("MineCollectActivity".equals(currentPage) && collectViewModel != null) {
            setCollectParams();
            collectViewModel.getCollectList(map);
        } else if ("UserPageActivity".equals(currentPage) && accountViewModel != null) {
            setIndexParams();
            accountViewModel.getUserIndex(map);
        } else if ("MySaveActivity".equals(currentPage) && collectViewModel != null) {
            setCollectParams();
            collectViewModel.getSaveList(map);
        }
    }

    /**
     * Only events whose content type is 1 act here, and only when accountViewModel exists, which
     * applies to the release and user-index lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delEvent(DelEvent event) {
        if (event.getContentType() == 1 && accountViewModel != null) {
            page = 1;
            // The list is emptied and the grid redrawn before re-requesting, so removed items
            // disappear at once; the observer then refills from page 1.
            list.clear();
            adapter.notifyDataSetChanged();
            setIndexParams();
            accountViewModel.getUserIndex(map);
        }
    }

    /**
     * Builds the signed paging parameters shared by the collection and saved lists: common fields,
     * class, page and page size, plus user fields when logged in.
     */
    private void setCollectParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 24);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same as setCollectParams with "toUid" added, for the release and user-index lists.
     */
    private void setIndexParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 24);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("toUid", userId);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the register call in setContentView; then image memory for
        // the loaded items is released through FrescoUtils.
        EventBus.getDefault().unregister(this);
        FrescoUtils.tryClearMemoryCache(list);
    }
}
