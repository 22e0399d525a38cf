/*
 * Shows a two-column grid of content items for one of four host screens, chosen by the
 * "currentPage" argument: a user's releases, collects, a user's index page, or saved items. When
 * the fragment first becomes visible, it picks a request that matches the host, attaches an
 * observer that fills the shared list, and then fetches further pages as the adapter asks for
 * them. Every request is built in the single shared map, and that map is cleared and re-signed
 * before each call. EventBus events reset paging to page 1 and reload the list. In the saved-items
 * screen, a long press deletes an item.
 */
package com.example.wygxw.ui.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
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
import com.example.wygxw.ui.adapter.ScreenListAdapter;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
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

public class ScreenFragment extends BaseFragment {

    /**
     * Grid that shows the items; it is bound by ButterKnife in setContentView, so it is null until
     * that call returns.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * ButterKnife fills this list in the order the ids are given, so index 0 is the loading panel
     * and index 1 is the no-network panel; every goneViews.get(...) call depends on that order.
     */
    @BindViews({R.id.loading_data, R.id.no_network})
    List<LinearLayout> goneViews;

    /**
     * Created in initAdapter over the same list instance as the field below, so changes to the
     * list show once the adapter is notified.
     */
    private ScreenListAdapter adapter;
    /**
     * Host activity, captured in setContentView and used for toasts, inflation, network checks and
     * intents.
     */
    private Context context;
    private CollectViewModel collectViewModel;
    private AccountViewModel accountViewModel;
    /**
     * One-based page number sent with every list request. Load-more raises it before the request
     * is built, and update events set it back to 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server and used to detect the last page: a page returning fewer than 6
     * items ends load-more.
     */
    private int pageSize = 6;
    /**
     * Backing list shared with the adapter; it collects items across pages and is passed to the
     * detail screen by position.
     */
    private List<DataInfo> list = new ArrayList<>();
    private String currentPage;
    /**
     * Request parameters reused by every request; each set...Params method clears it first, so a
     * request carries only the keys of its own kind.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * These four flags record whether the observer for the release, collect, user-index or saved
     * request has already received a successful response. A flag is set only when the response
     * code is 0. Until then, each call to its get method attaches one more observer.
     */
    private boolean clickFlag = false;
    private boolean clickFlagTwo = false;
    private boolean clickFlagThree = false;
    private boolean clickFlagFour = false;
    /**
     * Value passed to the detail screen as the "type" extra; onLazyLoad sets it to 3, 6 or 7
     * depending on the host screen.
     */
    private int type;
    /**
     * Id of the user whose items are listed, read from the arguments and sent as "toUid" by
     * setIndexParams.
     */
    private int userId;

    @Override
    protected void setControl() {
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the caller adds the returned root itself.
        View rootView = inflater.inflate(R.layout.screen_fragment, container, false);
        context = getActivity();
        ButterKnife.bind(this, rootView);
        // Registers for UpdateListEvent and DelEvent; onDestroy unregisters it, so the two must
        // stay paired.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // Assumes the fragment was created with arguments holding "currentPage" and "userId";
        // without a Bundle this line throws.
        currentPage = getArguments().getString("currentPage");
        userId = getArguments().getInt("userId");
        // The adapter must exist before any fetch, because the response observers write into it.
        initAdapter();
        // An unmatched currentPage value fetches nothing, so the loading panel stays on screen.
        if (Tools.isNetworkConnected(context)) {
            if ("MineReleaseActivity".equals(currentPage)) {
                type = 3;
                getReleases();
            } else if ("MineCollectActivity".equals(currentPage)) {
                type = 6;
                getCollects();
            } else if ("UserPageActivity".equals(currentPage)) {
                type = 3;
                getUserIndex();
            } else if ("MySaveActivity".equals(currentPage)) {
                type = 7;
                getMySave();
            }
        } else {
            // Without a network, the no-network panel (index 1) replaces the loading panel (index
            // 0), and its retry button leads to requestAgain.
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            goneViews.get(1).setVisibility(View.VISIBLE);
            goneViews.get(0).setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        // Two columns; with pageSize 6, a full page fills three rows.
        RecyclerViewNoBugGridLayoutManager gridLayoutManager = new RecyclerViewNoBugGridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ScreenListAdapter(context, list);
        // Load-more dispatches on the same currentPage values as onLazyLoad. Each branch calls a
        // method that uses a view model created by the matching get method, so load-more only
        // works after the first fetch for that screen.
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
        }, recyclerView);
        // Long-press delete is only wired for the saved-items screen.
        if ("MySaveActivity".equals(currentPage)) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is captured at press time so that the click handler below can find
                    // it again by identity instead of by position.
                    DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                    // The row's own delete label becomes visible only after a long press, and it
                    // is hidden again once used.
                    TextView textView = (TextView) view.findViewById(R.id.delete_rl);
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Looks up the item's current index, because rows removed earlier may
                            // have shifted positions since the long press. A result of -1 (item
                            // already gone) skips the removal but still sends the delete request.
                            int index = adapter.getData().indexOf(dataInfo);
                            if (index >= 0) {
                                adapter.remove(index);
                            }
                            delete(dataInfo.getOpId());
                            textView.setVisibility(View.GONE);
                        }
                    });
                    // Returning true consumes the long press, so the normal item click does not
                    // fire as well.
                    return true;
                }
            });
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ScreenDetailActivity.class);
                // Reads from the fragment's list by adapter position; this relies on the adapter
                // showing that same list.
                intent.putExtra("dataInfo", (Serializable) list.get(position));
                intent.putExtra("type", type);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 删除我的保存
     */
    private void delete(int opId) {
        setDelParams(opId);
        if (collectViewModel == null) {
            // The empty observer ignores the server reply, so the row stays removed locally
            // whatever the delete returns.
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }
        collectViewModel.deleteSave(map).observe(this, responseObject -> {});
    }

    /**
     * 我的发布
     */
    private void getReleases() {
        // Releases use the same user-index request and parameters as the user page, with the
        // profile owner given by "toUid".
        setIndexParams();
        if (accountViewModel == null) {
            accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        }
        // The first call attaches the observer. After a successful response sets clickFlag, later
        // calls only repeat the request with the freshly built map and do not attach a second
        // observer.
        if (!clickFlag) {
            accountViewModel.getUserIndex(map).observe(this, new Observer<ResponseObject< List<DataInfo> >>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (listResponseObject.getCode() == 0) {
                        clickFlag = true;
                        List<DataInfo> dataInfoList = listResponseObject.getData();
                        // New items are appended first; the size check below then sees the running
                        // total. For example, an empty first page with no earlier items gives size
                        // 0 and shows the empty view.
                        list.addAll(dataInfoList);
                        if (list.size() == 0) {
                            View noDataView = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView refreshTV = (TextView) noDataView.findViewById(R.id.empty_content_refresh);
                            // The empty view's refresh button is hidden, so the empty state offers
                            // no retry here.
                            refreshTV.setVisibility(View.GONE);
                            adapter.setEmptyView(noDataView);
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            // On page 1 the list is replaced with just this response. This clears
                            // both stale items from an earlier load and the copy appended just
                            // above, then resets the adapter and scrolls to the top. Later pages
                            // keep the appended items and only notify.
                            if (page == 1) {
                                list.clear();
                                list.addAll(dataInfoList);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                            // In this method, the last-page check runs only when the list is
                            // non-empty. For example, 4 items on page 2 (4 < 6) stop further
                            // load-more calls.
                            if (dataInfoList.size() < pageSize) {
                                adapter.loadMoreEnd();
                            }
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

    private void loadReleaseMore() {
        if (Tools.isNetworkConnected(context)) {
            // The page is raised before the parameters are built so that the map carries the next
            // page number. With no network the page is left unchanged, so a later scroll asks for
            // the same page again.
            page++;
            setIndexParams();
            accountViewModel.getUserIndex(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    /**
     * 我的收藏
     */
    private void getCollects() {
        // Uses the collect parameters, which send no "toUid", so the list is the one for the
        // logged-in user whose fields are added in setCollectParams.
        setCollectParams();
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (!clickFlagTwo) {
            collectViewModel.getCollectList(map).observe(this, new Observer<ResponseObject< List<DataInfo> >>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (listResponseObject.getCode() == 0) {
                        clickFlagTwo = true;
                        List<DataInfo> dataInfoList = listResponseObject.getData();
                        list.addAll(dataInfoList);
                        if (list.size() == 0) {
                            View noDataView = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView refreshTV = (TextView) noDataView.findViewById(R.id.empty_content_refresh);
                            refreshTV.setVisibility(View.GONE);
                            adapter.setEmptyView(noDataView);
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            if (page == 1) {
                                list.clear();
                                list.addAll(dataInfoList);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                        }
                        // Unlike getReleases, this check also runs when the list is empty, so a
                        // first page of 0 items (0 < 6) ends load-more as well.
                        if (dataInfoList.size() < pageSize) {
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

    private void loadCollectMore() {
        if (Tools.isNetworkConnected(context)) {
            page++;
            setCollectParams();
            // Relies on the observer attached in getCollects to take in this page's response.
            collectViewModel.getCollectList(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    /**
     * Loads the user page for the user given by userId. It follows the same observer-once pattern
     * as getReleases, with clickFlagThree as its flag.
     */
    private void getUserIndex() {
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
                        List<DataInfo> dataInfoList = listResponseObject.getData();
                        list.addAll(dataInfoList);
                        if (list.size() == 0) {
                            View noDataView = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView refreshTV = (TextView) noDataView.findViewById(R.id.empty_content_refresh);
                            refreshTV.setVisibility(View.GONE);
                            adapter.setEmptyView(noDataView);
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            if (page == 1) {
                                list.clear();
                                list.addAll(dataInfoList);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                        }
                        if (dataInfoList.size() < pageSize) {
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
     * Saved items share the collect parameters but use the save-list request, with clickFlagFour
     * as the flag that stops duplicate observers.
     */
    private void getMySave() {
        setCollectParams();
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (!clickFlagFour) {
            collectViewModel.getSaveList(map).observe(this, new Observer<ResponseObject< List<DataInfo> >>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (listResponseObject.getCode() == 0) {
                        clickFlagFour = true;
                        List<DataInfo> dataInfoList = listResponseObject.getData();
                        list.addAll(dataInfoList);
                        if (list.size() == 0) {
                            View noDataView = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView refreshTV = (TextView) noDataView.findViewById(R.id.empty_content_refresh);
                            refreshTV.setVisibility(View.GONE);
                            adapter.setEmptyView(noDataView);
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            if (page == 1) {
                                list.clear();
                                list.addAll(dataInfoList);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                        }
                        if (dataInfoList.size() < pageSize) {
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
     * Load-more for the saved list, using the view model created in getMySave.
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
                // Passes the no-network panel so that requestAgain can hide it.
                requestAgain(goneViews.get(1));
                break;
        }
    }

    /**
     * Retry path from the no-network panel. With a connection it shows the loading panel again and
     * re-runs the first fetch for the current screen. Without one it only shows a toast and leaves
     * the panel in place.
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
     * Delivered on the main thread because the response handlers touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        // Resetting to page 1 makes the observers replace the list instead of appending to it.
        page = 1;
        // The null checks skip the reload when this screen's first fetch has not run yet, since
        // there is then no view model and no observer to take in the result.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delEvent(DelEvent event) {
        // Only contentType 5 is acted on here; all other values are ignored.
        int contentType = event.getContentType();
        Log.i("wygxw", "==========ct==========" + contentType);
        // Runs for any screen whose account view model exists, that is the release and user-page
        // screens. It clears the grid at once and reloads page 1 through the user-index observer.
        if (contentType == 5 && accountViewModel != null) {
            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            setIndexParams();
            accountViewModel.getUserIndex(map);
        }
    }

    /**
     * The map is cleared first so that keys from a previous request, such as "toUid" or "opId",
     * are not carried over.
     */
    private void setCollectParams() {
        map.clear();
        // Timestamp in whole seconds, truncated; for example, 5,250 ms becomes 5.
        map.put("ts", System.currentTimeMillis() / 1000L);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 93);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // User fields are added only when someone is logged in, so anonymous requests are signed
        // without them.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature must be added last, because it is computed over the keys already in the
        // map; adding a key after this line would leave it out of the signature.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same as setCollectParams, with "toUid" added so that the server lists that user's items.
     */
    private void setIndexParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000L);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 93);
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

    /**
     * Builds the delete request: it keeps the common and user keys, identifies the item by "opId",
     * and sends no paging or class keys.
     */
    private void setDelParams(int opId) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000L);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("opId", opId);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // As in the other builders, signing comes after every other key.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setContentView, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        // Passes the items collected across all pages to FrescoUtils.tryClearMemoryCache when the
        // fragment goes away.
        FrescoUtils.tryClearMemoryCache(list);
    }
}
