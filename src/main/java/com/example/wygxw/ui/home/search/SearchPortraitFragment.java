/*
 * Shows the portrait search screen: a row of hot-search tags, a local search history list, and a
 * two-column paged grid of results with feed ads placed between pages. Setup runs on the first
 * onResume only. It builds the loading dialog, result adapter, hot tags and history, then observes
 * a keyword held by an activity-scoped model. A keyword change, from the host or from tapping a
 * history entry, runs search(), which builds a signed request map and shows the first page.
 * Scrolling to the end requests the next page and a feed ad together, and loadSuccess uses a
 * counter to join those two callbacks before appending.
 */
package com.example.wygxw.ui.home.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.SearchHistory;
import com.example.wygxw.bean.SearchHot;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentSearchPortraitBinding;
import com.example.wygxw.db.SearchHistoryDao;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.ImgTypeListAdapter;
import com.example.wygxw.ui.adapter.SearchHistoryListAdapter;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.home.MatchingPortraitActivity;
import com.example.wygxw.ui.home.search.viewmodel.SearchCommonModel;
import com.example.wygxw.ui.label.LabelPortraitActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.FlowLayout;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.SearchViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements View.OnClickListener so the fragment itself can be passed as the click handler for
 * the clear-history text in getHistorySearch.
 */
public class SearchPortraitFragment extends BaseFragment1 implements View.OnClickListener {
    FragmentSearchPortraitBinding binding;
    CustomDialog.Builder builder;
    private Context context;
    private SearchHistoryDao dao;
    String keyWord;
    CustomDialog loadingDialog;
    SearchCommonModel searchCommonModel;
    List<DataInfo> tempList;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ImgTypeListAdapter adapter;
    private SearchViewModel model;
    /**
     * Request parameters used by every request. setParams and setSearchParams each clear and
     * refill it, so it holds only the fields of the latest request built.
     */
    private Map<String, Object> map = new HashMap();
    /**
     * Current result page, starting at 1. search() resets it, and each load-more request
     * increments it before the map is built.
     */
    private int page = 1;
    /**
     * Page size. setSearchParams and loadSuccess use the literal 14 rather than this field, so a
     * change here must be made there as well.
     */
    private final int pageSize = 14;
    /**
     * Backing list of the result grid. It is handed to the adapter in initImgAdapter and then
     * edited in place, and item clicks index into it, so ad rows count toward positions.
     */
    private final List<DataInfo> dataInfoList = new ArrayList();
    private List<SearchHistory> historyList = new ArrayList();
    private List<SearchHot> hotList = new ArrayList();
    /**
     * Starts true and is cleared on the first onResume, so the setup there happens once per
     * fragment instance rather than on every resume.
     */
    boolean isLoad = true;
    /**
     * Counts loadSuccess calls for the current page. The page-data callback and the feed-ad
     * callback each add one, and it returns to 0 once the page is applied.
     */
    int loadAll;
    /**
     * True until the first search response arrives. While true, search() registers the result
     * observer; afterwards search() only re-issues the request.
     */
    boolean searchTag = true;
    ListAdManager listAdManager;
    /**
     * Latest feed ad delivered by listAdManager. loadSuccess inserts it at the head of each later
     * page.
     */
    TTFeedAd mTtFeedAd;

    /**
     * Stores both strings in the argument bundle under the same keys onCreate reads back, so they
     * survive re-creation of the fragment.
     */
    public static SearchPortraitFragment newInstance(String param1, String param2) {
        SearchPortraitFragment fragment = new SearchPortraitFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        // Scoped to the host activity, so the keyword it holds is shared with anything else in
        // that activity that uses the same model class.
        this.searchCommonModel = (SearchCommonModel) new ViewModelProvider(requireActivity()).get(SearchCommonModel.class);
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString("param1");
            this.mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSearchPortraitBinding inflate = FragmentSearchPortraitBinding.inflate(inflater);
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isLoad) {
            this.isLoad = false;
            this.dao = new SearchHistoryDao(this.context);
            // The ad callback stores the ad and then counts as one of the two arrivals that
            // loadSuccess waits for on later pages.
            this.listAdManager = new ListAdManager(this.context, new ListAdManager.AdRenderCall() {
                @Override
                public void loadAdResult(TTFeedAd ttFeedAd) {
                    SearchPortraitFragment.this.mTtFeedAd = ttFeedAd;
                    SearchPortraitFragment.this.loadSuccess();
                }
            });
            // Order matters here: the dao, dialog and adapter must exist before getHistorySearch
            // runs and before the keyword observer can call search(), which shows the dialog and
            // fills the adapter.
            loadingDialog();
            initImgAdapter();
            searchHotList();
            getHistorySearch();
            // Observed with this fragment as owner. A keyword change triggers a search only while
            // the fragment is visible; while it is hidden the change is ignored.
            this.searchCommonModel.getKeyword().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    if (SearchPortraitFragment.this.isVisible()) {
                        SearchPortraitFragment.this.keyWord = s;
                        SearchPortraitFragment.this.search();
                    }
                }
            });
        }
    }

    /**
     * Builds the dialog but does not show it; search() shows it and the result observer dismisses
     * it. Because it is cancelable, the user can close it before the response arrives.
     */
    private void loadingDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.context);
        this.builder = builder;
        builder.setType(3);
        this.builder.setContent(getString(R.string.search_loading));
        this.loadingDialog = this.builder.create();
        this.loadingDialog.setCancelable(true);
    }

    private void initImgAdapter() {
        // Two columns. The span-size lookup below uses each item's span to decide whether it fills
        // one column or the whole row.
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.adapter = new ImgTypeListAdapter(this.context);
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without a network, the page counter is left untouched and only a toast is shown,
                // so a later retry asks for the same page.
                if (Tools.isNetworkConnected(SearchPortraitFragment.this.context)) {
                    // The ad is requested together with the next page so that loadSuccess can put
                    // it at the head of that page. No observer is added here; the page data is
                    // expected through the one registered in search().
                    SearchPortraitFragment.this.listAdManager.loadFeedAd();
                    SearchPortraitFragment.this.page++;
                    SearchPortraitFragment.this.setSearchParams();
                    SearchPortraitFragment.this.model.requestSearch(SearchPortraitFragment.this.map);
                    return;
                }
                ToastUtils.gravityToast(SearchPortraitFragment.this.context, (int) R.string.nonet_exception);
            }
        }, this.binding.recyclerView);
        this.adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Ad rows built in loadSuccess have span 2, so they fill the full row. Other items
                // use whatever span their data carries.
                return ((DataInfo) SearchPortraitFragment.this.adapter.getItem(position)).getSpanSize();
            }
        });
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(SearchPortraitFragment.this.context, PortraitDetailActivity.class);
                // The position indexes dataInfoList directly. That list is the adapter's own, so
                // the item passed on is the one that was tapped.
                intent.putExtra("dataInfo", (Serializable) SearchPortraitFragment.this.dataInfoList.get(position));
                intent.putExtra("position", position);
                SearchPortraitFragment.this.startActivity(intent);
            }
        });
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the remove-ads button on an item is handled. Logged-in users go to the VIP
                // screen, and others are sent to login first.
                if (view.getId() == R.id.vip_remove_ad_tv) {
                    if (MyApplication.getInstance().userInfo != null) {
                        SearchPortraitFragment searchPortraitFragment = SearchPortraitFragment.this;
                        searchPortraitFragment.startActivity(VipActivity.newIntent(searchPortraitFragment.context, "8"));
                    } else {
                        SearchPortraitFragment.this.startActivity(new Intent(SearchPortraitFragment.this.context, UmAkeyLoginActivity.class));
                    }
                }
            }
        });
        this.binding.recyclerView.setAdapter(this.adapter);
        // Passing dataInfoList makes it the adapter's data, so loadSuccess can change that list
        // and then just notify.
        this.adapter.setNewData(this.dataInfoList);
    }

    private void searchHotList() {
        // The hot-list request needs only the base signed fields, so setParams is used here
        // instead of setSearchParams.
        setParams();
        // The model is created lazily, here or in search(), whichever runs first. It is scoped to
        // this fragment, unlike searchCommonModel.
        if (this.model == null) {
            this.model = (SearchViewModel) new ViewModelProvider(this).get(SearchViewModel.class);
        }
        this.model.searchHotList(this.map).observe(this, new Observer<ResponseObject<List<SearchHot>>>() {
            @Override
            public void onChanged(ResponseObject<List<SearchHot>> listResponseObject) {
                // On success, a fixed entry with a built-in title is put at index 0, ahead of the
                // server list. For example, three server tags become four labels, with the fixed
                // one first, so every server entry shifts up by one position.
                if (listResponseObject.getCode() == 0) {
                    SearchPortraitFragment.this.hotList = listResponseObject.getData();
                    SearchHot searchHot = new SearchHot();
                    searchHot.setTitle("查找另一半情头");
                    SearchPortraitFragment.this.hotList.add(0, searchHot);
                    List<String> tempList = new ArrayList<>();
                    for (SearchHot searchHot2 : SearchPortraitFragment.this.hotList) {
                        tempList.add(searchHot2.getTitle());
                    }
                    SearchPortraitFragment.this.createHotLabel(tempList);
                    return;
                }
                // On any non-zero code, the existing tags are left as they are and the server
                // message is shown.
                ToastUtils.gravityToast(SearchPortraitFragment.this.context, listResponseObject.getMessage());
            }
        });
    }

    private void createHotLabel(final List<String> listData) {
        // -2 is WRAP_CONTENT for both width and height. One params object is shared by every tag,
        // which works because each pass sets the same margins.
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(-2, -2);
        // Clearing first means a repeated response rebuilds the tags rather than appending
        // duplicates.
        this.binding.searchHot.removeAllViews();
        if (listData.size() == 0) {
            this.binding.hotSearchGroup.setVisibility(View.GONE);
        } else {
            this.binding.hotSearchGroup.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < listData.size(); i++) {
            TextView textView = new TextView(this.context);
            textView.setIncludeFontPadding(false);
            textView.setText(listData.get(i));
            textView.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            textView.setTextSize(12.0f);
            textView.setPadding(Tools.dip2px(this.context, 13.0f), Tools.dip2px(this.context, 6.0f), Tools.dip2px(this.context, 13.0f), Tools.dip2px(this.context, 6.0f));
            // 17 is Gravity.CENTER, which centres the text within the padded tag.
            textView.setGravity(17);
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.black_33));
            lp.rightMargin = Tools.dip2px(this.context, 12.0f);
            lp.bottomMargin = Tools.dip2px(this.context, 12.0f);
            textView.setLayoutParams(lp);
            // The ids are simply the list indexes, from 0 to size minus 1.
            textView.setId(i);
            // Captured so that each listener knows its own index in both listData and hotList,
            // which were built in the same order.
            final int position = i;
            // The first tag is the fixed entry added in searchHotList. It gets its own background,
            // colour and left icon, and tapping it opens the matching screen and finishes the
            // current activity.
            if (i == 0) {
                textView.setBackground(getResources().getDrawable(R.drawable.lover_tab_selector));
                textView.setTextColor(getResources().getColor(R.color.lover_label));
                Drawable top = getResources().getDrawable(R.drawable.lover_label_icon);
                // setCompoundDrawables does not size the drawable itself, so the bounds are set
                // from its minimum size; a drawable with empty bounds would draw nothing.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                textView.setCompoundDrawables(top, null, null, null);
                textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp1));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchPortraitFragment.this.startActivity(new Intent(SearchPortraitFragment.this.context, MatchingPortraitActivity.class));
                        SearchPortraitFragment.this.getActivity().finish();
                    }
                });
            } else {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchHot bean = (SearchHot) SearchPortraitFragment.this.hotList.get(position);
                        // With a labelId of 0, the label screen is opened by classifyId, label 0
                        // and the tag text as title. Otherwise it is opened by parentId, labelId
                        // and parentName.
                        Intent intent = ((SearchHot) SearchPortraitFragment.this.hotList.get(position)).getLabelId() == 0 ? LabelPortraitActivity.newIntent(SearchPortraitFragment.this.context, bean.getClassifyId(), 0, (String) listData.get(position)) : LabelPortraitActivity.newIntent(SearchPortraitFragment.this.context, bean.getParentId(), bean.getLabelId(), bean.getParentName());
                        SearchPortraitFragment.this.startActivity(intent);
                    }
                });
            }
            this.binding.searchHot.addView(textView);
        }
    }

    private void getHistorySearch() {
        // Reads the stored history for this category. An empty result hides the list; otherwise
        // the keys are shown in the order the dao returns them.
        this.historyList = this.dao.getList("头像");
        List<SearchHistory> list = this.historyList;
        if (list != null && list.size() == 0) {
            this.binding.historyRecyclerView.setVisibility(View.GONE);
        } else {
            this.binding.historyRecyclerView.setVisibility(View.VISIBLE);
            List<String> tempList = new ArrayList<>();
            for (SearchHistory bean : this.historyList) {
                tempList.add(bean.getSearchKey());
            }
            createHistoryLabel(tempList);
        }
        this.binding.clearHistoryTv.setOnClickListener(this);
    }

    private void createHistoryLabel(final List<String> listData) {
        // A new layout manager and adapter are built on each call, replacing whatever the list
        // showed before.
        this.binding.historyRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        SearchHistoryListAdapter listAdapter = new SearchHistoryListAdapter(this.context, R.layout.search_history_list_item);
        this.binding.historyRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an entry does not search directly. It sets the shared keyword, whose
                // observer in onResume runs search() while the fragment is visible. requireNonNull
                // throws if the fragment is no longer attached to an activity.
                SearchPortraitFragment.this.keyWord = (String) listData.get(position);
                FragmentActivity activity = SearchPortraitFragment.this.getActivity();
                Objects.requireNonNull(activity);
                Tools.closeSoftKeyBoard((Activity) activity);
                SearchPortraitFragment.this.searchCommonModel.setKeyword(SearchPortraitFragment.this.keyWord);
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    // The row is removed from the database and from listData, which is also the
                    // adapter's list, so one notify redraws the list without that entry.
                    SearchPortraitFragment.this.dao.delByKey((String) listData.get(position));
                    listData.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listAdapter.setNewData(listData);
    }

    @Override
    public void onClick(View view) {
    }

    private void saveHistory(String keyWord) {
        // Entries are tagged with classify id 24, the same classId that is sent in the search
        // request.
        SearchHistory bean = new SearchHistory();
        bean.setSearchKey(keyWord);
        bean.setClassifyId(24);
        bean.setClassifyName(getString(R.string.portrait));
        this.historyList = this.dao.getList(getString(R.string.portrait));
        // A key is added only if it is not already stored.
        for (SearchHistory by : this.historyList) {
            if (keyWord.equals(by.getSearchKey())) {
                return;
            }
        }
        // With fewer than 10 stored keys, the new key is simply added with the current time.
        if (this.historyList.size() < 10) {
            bean.setSearchTime(System.currentTimeMillis());
            this.dao.add(bean);
            return;
        }
        // With 10 or more, the smallest search time marks the oldest entry, and dao.update
        // receives the new key, that time and now. For example, stored times 100 to 109 give a
        // minimum of 100, so 100 identifies the entry to update.
        List<Long> tempList = new ArrayList<>();
        for (SearchHistory by2 : this.historyList) {
            tempList.add(Long.valueOf(by2.getSearchTime()));
        }
        this.dao.update(keyWord, ((Long) Collections.min(tempList)).longValue(), System.currentTimeMillis());
    }

    private void search() {
        // The page is reset to 1 before the map is built, so the request asks for the first page
        // and loadSuccess replaces the grid rather than appending to it.
        this.loadingDialog.show();
        this.page = 1;
        setSearchParams();
        if (this.model == null) {
            this.model = (SearchViewModel) new ViewModelProvider(this).get(SearchViewModel.class);
        }
        // The result observer is registered once. Later calls re-send with the rebuilt map, and
        // their replies are expected through that same observer.
        if (this.searchTag) {
            this.model.search(this.map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    SearchPortraitFragment.this.searchTag = false;
                    // The dialog is dismissed on success and on error alike. The isShowing check
                    // covers a user who already cancelled it, and load-more replies for which it
                    // was never shown.
                    if (SearchPortraitFragment.this.loadingDialog.isShowing()) {
                        SearchPortraitFragment.this.loadingDialog.dismiss();
                    }
                    if (listResponseObject.getCode() == 0) {
                        // 8 is View.GONE. The grid is made visible on the first successful result.
                        if (SearchPortraitFragment.this.binding.recyclerView.getVisibility() == 8) {
                            SearchPortraitFragment.this.binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                        SearchPortraitFragment searchPortraitFragment = SearchPortraitFragment.this;
                        // History is saved only on a successful response. Load-more replies also
                        // pass through here, and saveHistory skips them as duplicates of the
                        // stored key.
                        searchPortraitFragment.saveHistory(searchPortraitFragment.keyWord);
                        // The page is kept in tempList for loadSuccess, which may have to wait for
                        // the ad as well.
                        SearchPortraitFragment.this.tempList = listResponseObject.getData();
                        SearchPortraitFragment.this.loadSuccess();
                        return;
                    }
                    ToastUtils.gravityToast(SearchPortraitFragment.this.context, listResponseObject.getMessage());
                }
            });
        } else {
            this.model.requestSearch(this.map);
        }
    }

    // Later pages wait for both the page data and the feed ad before they are appended.
    private void loadSuccess() {
        // Page 1 is applied on the first call, since no ad is requested for it. For page 2, the ad
        // and data callbacks may arrive in either order. The first raises loadAll to 1 and
        // returns; the second raises it to 2, the page is applied, and loadAll goes back to 0.
        int i = this.loadAll + 1;
        this.loadAll = i;
        if (i == 2 || this.page == 1) {
            List<DataInfo> list = this.tempList;
            if (list != null) {
                // A full page of 14 allows more loading. Any other size, for example 9, marks the
                // end of the results so that load-more stops.
                if (14 != list.size()) {
                    this.adapter.loadMoreEnd();
                } else {
                    this.adapter.loadMoreComplete();
                }
                // Page 1 replaces the grid contents. Later pages get a two-column ad row at their
                // head when an ad has arrived.
                if (this.page == 1) {
                    if (!this.dataInfoList.isEmpty()) {
                        this.dataInfoList.clear();
                    }
                    this.adapter.notifyDataSetChanged();
                } else if (this.mTtFeedAd != null) {
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setItemType(2);
                    dataInfo.setSpanSize(2);
                    dataInfo.setAdView(this.mTtFeedAd);
                    this.tempList.add(0, dataInfo);
                }
                this.dataInfoList.addAll(this.tempList);
                this.adapter.notifyDataSetChanged();
            }
            // Reset even when tempList is null, so the next page starts counting from zero.
            this.loadAll = 0;
        }
    }

    private void setSearchParams() {
        // All fields are rebuilt from scratch, including a fresh timestamp in seconds, because the
        // map is shared with setParams.
        this.map.clear();
        this.map.put("ts", Long.valueOf(System.currentTimeMillis() / 1000));
        this.map.put("appId", "7");
        this.map.put("appVersion", MyApplication.versionName);
        this.map.put("type", 1);
        this.map.put("keyWord", this.keyWord);
        this.map.put("page", Integer.valueOf(this.page));
        this.map.put("pageSize", 14);
        this.map.put("classId", 24);
        // The user fields are added only when a user is logged in, so anonymous searches are
        // signed over fewer fields.
        if (MyApplication.getInstance().userInfo != null) {
            this.map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            this.map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            this.map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed over the map as filled so far and is added last. Any field put
        // after this line would not be covered by it.
        this.map.put("sign", RequestSignUtils.getInstance().formatUrlMap(this.map));
    }

    /**
     * Base signed fields only, used for the hot-search list request.
     */
    private void setParams() {
        this.map.clear();
        this.map.put("ts", Long.valueOf(System.currentTimeMillis() / 1000));
        this.map.put("appId", "7");
        this.map.put("appVersion", MyApplication.versionName);
        this.map.put("classId", 24);
        this.map.put("sign", RequestSignUtils.getInstance().formatUrlMap(this.map));
    }

    /**
     * listAdManager is created only in the first onResume, so it can still be null here if the
     * fragment never resumed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ListAdManager listAdManager = this.listAdManager;
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
