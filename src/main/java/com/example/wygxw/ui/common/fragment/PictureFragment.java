/*
 * Shows a two-column grid of picture items in one of four modes, chosen by the "currentPage"
 * argument: releases, collections, a user's index page, or saved items. onLazyLoad builds the
 * adapter and starts the first request, and the mode then routes every initial load, load-more,
 * retry and refresh to the matching view model call. Every request shares one parameter map that
 * is rebuilt and signed just before the call, and one item list that backs the adapter, the span
 * sizes and item clicks. EventBus events reset paging and reload, and in save mode a long press
 * reveals a delete button that removes the item and sends a delete request.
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
import com.example.wygxw.ui.detail.PictureDetailActivity;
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

public class PictureFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindViews({R.id.loading_data, R.id.no_network})
    List<LinearLayout> goneViews;
    /**
     * One-based page number sent with each list request; it grows only when load-more fires with a
     * network connection, and the update and delete events reset it to 1.
     */
    private int page = 1;
    /**
     * Sent as the requested page size and also used as the last-page test: a response shorter than
     * this ends load-more.
     */
    private int pageSize = 10;
    private ImgTypeListAdapter adapter;
    /**
     * Fragment-side item list; span sizes and item clicks read it by adapter position, so it must
     * stay in step with what the adapter shows.
     */
    private List<DataInfo> list = new ArrayList<>();
    private Context context;
    private CollectViewModel collectViewModel;
    private AccountViewModel accountViewModel;
    /**
     * Read from the arguments in onLazyLoad; a value that matches none of the four modes makes
     * every dispatch here do nothing.
     */
    private String currentPage;
    /**
     * Single request map shared by all three parameter builders; each builder clears it, so a
     * request must be sent right after its own builder runs.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Target user id from the arguments, sent as "toUid" by setIndexParams.
     */
    private int userId;

    @Override
    protected void setControl() {

    }

    @Override
    public void onLazyLoad() {
        // The fragment must be created with arguments; a null getArguments() would throw here.
        currentPage = getArguments().getString("currentPage");
        userId = getArguments().getInt("userId");
        // The adapter is built before any request, because every response handler and load-more
        // call writes to it.
        initAdapter();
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
            // Without a network no request is made; the retry panel replaces the loading panel,
            // and onClick starts the load again from there.
            goneViews.get(1).setVisibility(View.VISIBLE);
            goneViews.get(0).setVisibility(View.GONE);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before onLazyLoad, which needs the context and bound views set here; context is the
        // hosting activity.
        View view = inflater.inflate(R.layout.picture_fragment, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy, so events reach this fragment only while it is
        // alive.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        // Two columns; each item's width in columns comes from the span lookup set below.
        recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);
        // Load-more is sent to the loader for the current mode; it works only after the matching
        // initial loader has created its view model.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if ("MineReleaseActivity".equals(currentPage)) {
                    loadReleaseMore();
                } else if ("MineCollectActivity".equals(currentPage)) {
                    loadCollectMore();
                } else if ("UserPageActivity".equals(currentPage)) {
                    loadIndexMore();
                } else if("MySaveActivity".equals(currentPage)) {
                    loadSave();
                }
            }
        }, recyclerView);
        // The delete action is added only in save mode; currentPage is already read when this
        // runs, because onLazyLoad sets it before calling initAdapter.
        if("MySaveActivity".equals(currentPage)) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is captured before the click handler runs, because removing it from
                    // the adapter shifts every later position.
                    DataInfo dataInfo = (DataInfo)adapter.getItem(position);
                    TextView textView = view.findViewById(R.id.delete_rl);
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item leaves the adapter at once, without waiting for the delete
                            // response.
                            adapter.remove(position);
                            delete(dataInfo.getOpId());
                            textView.setVisibility(View.GONE);
                        }
                    });
                    return true;
                }
            });
        }
        recyclerView.setAdapter(adapter);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Returns the span count stored on each DataInfo, e.g. 2 for an item that fills
                // the whole row and 1 for a half-width cell.
                return list.get(position).getSpanSize();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, PictureDetailActivity.class);
                // The cast throws ClassCastException at run time unless DataInfo implements
                // Serializable.
                intent.putExtra("dataInfo", (Serializable) list.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the shared map with the item's opId and sends the delete; the observer is empty, so
     * the delete result is never shown.
     */
    private void delete(int opId) {
        setDelParams(opId);
        if (collectViewModel == null) {
            // Both provider styles use this fragment as owner, so this returns the same
            // CollectViewModel that the list loaders use.
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }
        collectViewModel.deleteSave(map).observe(this, object -> {});
    }

    // Set after the first successful response, so later requests reuse the existing observer
    private boolean clickFlag = false;
    /**
     * clickFlagTwo, clickFlagThree and clickFlagFour guard getCollects, getUserIndex and getMySave
     * the same way clickFlag guards getReleases.
     */
    private boolean clickFlagTwo = false;
    private boolean clickFlagThree = false;
    private boolean clickFlagFour = false;

    /**
     * Loads the index list for the user in "toUid" in release mode. The first call observes the
     * returned LiveData, and later calls and load-more send requests whose results reach the
     * fragment only through that first observer.
     */
    private void getReleases() {
        setIndexParams();
        if (accountViewModel == null) {
            accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        // An observer is attached only until a response comes back with code 0.
        if (clickFlag != true) {
            accountViewModel.getUserIndex(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (listResponseObject.getCode() == 0) {
                        clickFlag = true;
                        List<DataInfo> data = listResponseObject.getData();
                        // Items are appended before the emptiness check, so the list is empty only
                        // when it was empty and the response held no items.
                        list.addAll(data);
                        if (list.size() == 0) {
                            // An empty result shows the empty layout with its refresh button
                            // hidden, and hides both the loading and no-network panels.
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
                            // Page 1 replaces the contents: with 20 items held and 10 returned,
                            // addAll gives 30, then clear and addAll leave the 10 new ones.
                            if (page == 1) {
                                list.clear();
                                list.addAll(data);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                // Later pages were already appended above, so a redraw is enough.
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                            // With pageSize 10, a page of 4 items ends load-more; here the check
                            // runs only when the list is not empty.
                            if (data.size() < pageSize) {
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // On a non-zero code the flag stays false, so the next call of this method
                        // attaches another observer.
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });
        } else {
            // The returned value is ignored; the response goes to the observer attached earlier.
            accountViewModel.getUserIndex(map);
        }
    }

    /**
     * page is raised before the parameters are rebuilt, so the request asks for the next page;
     * without a network page stays unchanged.
     */
    private void loadReleaseMore() {
        if (Tools.isNetworkConnected(context)) {
            page++;
            setIndexParams();
            accountViewModel.getUserIndex(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    /**
     * Loads the collection list in collect mode, with the same observer and flag scheme as
     * getReleases but without "toUid".
     */
    private void getCollects() {
        setCollectParams();
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (clickFlagTwo != true) {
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
                        // Unlike getReleases, this check also runs when the list is empty, so an
                        // empty first page ends load-more at once.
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
     * Same as loadReleaseMore, but for the collection list.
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
     * Sends the same index request as getReleases, for the user-page mode, with its own flag; its
     * last-page check runs even when the list is empty.
     */
    private void getUserIndex() {
        setIndexParams();
        if (accountViewModel == null) {
            accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (clickFlagThree != true) {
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
     * Same as loadReleaseMore, using the accountViewModel created by getUserIndex.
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
     * Loads the saved list with the collect parameters; in this mode a long press on an item can
     * delete it.
     */
    private void getMySave() {
        setCollectParams();
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (clickFlagFour != true) {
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
     * Same as the other load-more methods, for the saved list.
     */
    private void loadSave() {
        if(Tools.isNetworkConnected(context)) {
            page++;
            setCollectParams();
            collectViewModel.getSaveList(map);
        }else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    @OnClick(R.id.no_network_retry)
    void onClick(View view) {
        // Retry is passed the no-network panel so that requestAgain can hide it.
        if (view.getId() == R.id.no_network_retry) {
            requestAgain(goneViews.get(1));
        }
    }

    /**
     * With a network, shows the loading panel, hides the given panel and runs the initial loader
     * for the mode again; with no network, only a toast is shown.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(final UpdateListEvent event) {
        // The list is not cleared here; the page-1 branch of the response handler replaces its
        // contents when the result arrives.
        page = 1;
        // A null view model means the initial load for this mode never ran, so the event is
        // ignored.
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
    public void delEvent(final DelEvent delEvent) {
        // Only content type 2 is handled, and only on pages that load the user index.
        if (delEvent.getContentType() == 2 && accountViewModel != null) {
            page = 1;
            // Clearing first lets an empty reply reach the empty view: after the last item is
            // deleted, 0 items come back and the list size is 0, while stale items would keep it
            // from ever being empty.
            list.clear();
            setIndexParams();
            accountViewModel.getUserIndex(map);
        }
    }

    /**
     * Parameters for the collect and save lists: timestamp in seconds, fixed app and class ids,
     * paging, and the user's token, name and id when logged in.
     */
    private void setCollectParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 85);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Logged-out requests leave out "rnd", "userName" and "userId" but are still signed.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed over the entries put before it, so it must stay the last put;
        // any entry added after it is not covered.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same as setCollectParams, plus "toUid" taken from the fragment's userId argument.
     */
    private void setIndexParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 85);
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
     * Parameters for deleting one saved item: no paging or class id, only the item's opId with the
     * common fields, signed last.
     */
    private void setDelParams(int opId) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("opId", opId);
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
        // Matches the register in setContentView, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        // Passes the loaded items to FrescoUtils.tryClearMemoryCache when the fragment is
        // destroyed.
        FrescoUtils.tryClearMemoryCache(list);
    }
}
