/*
 * Fragment that shows hot-search labels, saved search history and paged wallpaper search results
 * with feed ads mixed in. On its first resume it sets up the history DAO, the ad manager and the
 * result grid, loads hot labels and history, and observes a keyword shared through the
 * activity-scoped SearchCommonModel. Each keyword change makes search() build signed parameters in
 * the shared map and ask SearchViewModel for page 1. Results land in tempList and are merged into
 * dataInfoList by loadSuccess. For later pages, loadSuccess waits for both the feed-ad callback
 * and the page data, counted in loadAll.
 */
package com.example.wygxw.ui.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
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
import com.example.wygxw.databinding.FragmentSearchWallpaperBinding;
import com.example.wygxw.db.SearchHistoryDao;
import com.example.wygxw.ui.adapter.ScreenListAdapter;
import com.example.wygxw.ui.adapter.SearchHistoryListAdapter;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.example.wygxw.ui.home.MatchingPortraitActivity;
import com.example.wygxw.ui.home.search.viewmodel.SearchCommonModel;
import com.example.wygxw.ui.label.LabelScreenActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.FlowLayout;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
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

public class SearchWallpaperFragment extends BaseFragment1 implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stores the two strings in the arguments bundle; onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static SearchWallpaperFragment newInstance(String param1, String param2) {
        SearchWallpaperFragment fragment = new SearchWallpaperFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    FragmentSearchWallpaperBinding binding;
    private Context context;
    private ScreenListAdapter adapter;
    /**
     * Shared by setParams and setSearchParams. Each one clears it first, so it only holds the last
     * request's parameters, and a request must be sent before the other builder runs.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Latest page returned by the search observer. loadSuccess reads it whether the search result
     * or the ad callback triggered it.
     */
    List<DataInfo> tempList;
    private SearchViewModel model;
    private String mParam1;
    private String mParam2;
    /**
     * Starts at 1, is reset to 1 by search() and is raised by load-more before the parameters are
     * built, so the map always carries the page being requested.
     */
    private int page = 1;
    private final int pageSize = 14;
    private final List<DataInfo> dataInfoList = new ArrayList<>();
    ListAdManager listAdManager;
    private SearchHistoryDao dao;
    private List<SearchHistory> historyList = new ArrayList<>();
    private List<SearchHot> hotList = new ArrayList<>();
    String keyWord;
    SearchCommonModel searchCommonModel;
    CustomDialog loadingDialog;
    /**
     * Counts loadSuccess calls since the last merge. A later page is merged only when this reaches
     * 2, one call from the ad callback and one from the page data.
     */
    int loadAll;
    CustomDialog.Builder builder;
    /**
     * Makes the setup in onResume run only on the first resume of this fragment instance.
     */
    boolean isLoad = true;
    /**
     * Stays true until the first search response arrives. Until then search() subscribes to
     * model.search. Afterwards it only calls model.requestSearch, so no second observer is
     * attached.
     */
    boolean searchTag = true;
    TTFeedAd mTtFeedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Scoped to the activity, so every fragment of the same activity shares the keyword set
        // here.
        searchCommonModel = new ViewModelProvider(requireActivity()).get(SearchCommonModel.class);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchWallpaperBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        if(isLoad){
            isLoad = false;
            dao = new SearchHistoryDao(context);
            // The ad callback keeps the ad for the next page merge and counts as one of the two
            // events loadSuccess waits for.
            listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
                @Override
                public void loadAdResult(TTFeedAd ttFeedAd) {
                    mTtFeedAd = ttFeedAd;
                    loadSuccess();
                }
            });
            initScreenAdapter();
            searchHotList();
            getHistorySearch();
            loadingDialog();
            // The observer is tied to this fragment's lifecycle. The isVisible check means only
            // the fragment currently shown runs a search when the shared keyword changes.
            searchCommonModel.getKeyword().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    if(isVisible()){
                        keyWord = s;
                        search();
                    }
                }
            });
        }

    }
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.search_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
    }
    private void initScreenAdapter() {
        // Two-span grid. Ad items set span size 2 so they fill a whole row.
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 2));
        adapter = new ScreenListAdapter(context, dataInfoList);
        // Starts the ad load and the next page request together. Both results end in loadSuccess,
        // which merges them once both have arrived.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 网络判断
                if (Tools.isNetworkConnected(context)) {
                    listAdManager.loadFeedAd();
                    page++;
                    setSearchParams();
                    model.requestSearch(map);
                } else {
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        }, binding.recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ScreenDetailActivity.class);
                intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                intent.putExtra("position", position);
                intent.putExtra("type", 5);
                intent.putExtra("keyword", keyWord);
                startActivity(intent);
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    private void search() {
        // Resetting page to 1 makes loadSuccess replace the list instead of appending, and it
        // merges without waiting for an ad.
        loadingDialog.show();
        page = 1;
        setSearchParams();
        // Created lazily. searchHotList, which runs earlier during setup, normally creates it
        // first.
        if (model == null) {
            model = new ViewModelProvider(this).get(SearchViewModel.class);
        }
       if(searchTag){
           model.search(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
               @Override
               public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                   if (loadingDialog.isShowing()) {
                       loadingDialog.dismiss();
                   }
                   searchTag = false;
                   // Code 0 is the success case. Only then is the keyword saved to history and the
                   // results shown; otherwise the server message is toasted.
                   if(listResponseObject.getCode() == 0){
                       if (binding.recyclerView.getVisibility() == View.GONE) {
                           binding.recyclerView.setVisibility(View.VISIBLE);
                       }
                       saveHistory(keyWord);
                       tempList = listResponseObject.getData();
                       loadSuccess();
                   }else {
                       ToastUtils.gravityToast(context, listResponseObject.getMessage());
                   }
               }
           });
       }else {
           model.requestSearch(map);

       }
    }

    /**
     * Example on page 1: loadAll becomes 1, but page == 1, so it merges at once. On page 2, if the
     * ad arrives first, loadAll becomes 1 and nothing happens. When the data arrives, loadAll
     * becomes 2, the page is appended with the ad in front, and loadAll is reset to 0.
     */
    private void loadSuccess() {
        loadAll++;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // Compares the page size before the ad is inserted. 14 items keeps load-more
                // enabled, while 9 items calls loadMoreEnd so no further page is requested.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                } else {
                    // 非第一页时在列表头部插入广告
                    if(mTtFeedAd != null){
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }
                // dataInfoList is the same list the adapter was built with, so changing it and
                // notifying refreshes the grid.
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
            loadAll = 0;
        }
    }
    /**
     * 保存搜索关键字
     *
     * @param key key
     */
    private void saveHistory(String key) {

        SearchHistory history = new SearchHistory();
        history.setSearchKey(key);
        // Uses the same classId 93 that both parameter builders send.
        history.setClassifyId(93);
        history.setClassifyName(getString(R.string.screen));
        historyList = dao.getList(getString(R.string.screen));
        if (historyList.size() < 10) {
            for (SearchHistory history1 : historyList) {
                if (key.equals(history1.getSearchKey())) {
                    return;
                }
            }
            history.setSearchTime(System.currentTimeMillis());
            dao.add(history);
        } else {
            List time = new ArrayList();
            for (SearchHistory history1 : historyList) {
                time.add(history1.getSearchTime());
            }
            dao.update(key, (Long) Collections.min(time), System.currentTimeMillis());
        }
    }
    /**
     * Builds the hot-list parameters without keyword or paging and observes the result. On success
     * it puts a fixed entry in front of the server titles before building the labels.
     */
    private void searchHotList() {
        setParams();
        if (model == null) {
            model = new ViewModelProvider(this).get(SearchViewModel.class);
        }
        model.searchHotList(map).observe(this, new Observer<ResponseObject<List<SearchHot>>>() {
            @Override
            public void onChanged(ResponseObject<List<SearchHot>> listResponseObject) {
                if(listResponseObject.getCode() == 0){
                    hotList = listResponseObject.getData();
                    // This entry has no label or class ids. createHotLabel gives index 0 its own
                    // click handling, so the entry never reaches LabelScreenActivity.
                    SearchHot hot = new SearchHot();
                    hot.setTitle("查找另一半情头");
                    hotList.add(0, hot);
                    List<String> titleList = new ArrayList<>();
                    for (SearchHot hot1 : hotList) {
                        titleList.add(hot1.getTitle());
                    }
                    createHotLabel(titleList);
                }else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
            }
        });
    }
    /**
     * Creates one TextView per title in order, so the index of each view matches both list and
     * hotList. All views share one LayoutParams instance, which gets the same 12dp right and
     * bottom margins.
     */
    private void createHotLabel(final List<String> list){
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.searchHot.removeAllViews();
        if (list.size() == 0) {
            binding.hotSearchGroup.setVisibility(View.GONE);
        } else {
            binding.hotSearchGroup.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setText(list.get(i));
            textView.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            textView.setTextSize(12);
            int leftRightMargin = Tools.dip2px(context, 13);
            int topBottomMargin = Tools.dip2px(context, 6);
            textView.setPadding(leftRightMargin, topBottomMargin, leftRightMargin, topBottomMargin);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_33));
            params.rightMargin = params.bottomMargin = Tools.dip2px(context, 12);
            textView.setLayoutParams(params);
            // The view id is the label's index in the list.
            textView.setId(i);
            // The first label, the prepended fixed entry, gets its own styling and icon. It opens
            // MatchingPortraitActivity and finishes the host activity.
            if(i == 0){
                textView.setBackground(getResources().getDrawable(R.drawable.lover_tab_selector));
                textView.setTextColor(getResources().getColor(R.color.lover_label));
                Drawable drawable= getResources().getDrawable(R.drawable.lover_label_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp1));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, MatchingPortraitActivity.class));
                        getActivity().finish();
                    }
                });
            }else {
                // Captured so the click can look the label back up in hotList, which has the same
                // order as the titles.
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchHot hot = hotList.get(position);
                        Intent intent;
                        // A labelId of 0 opens the class by classifyId with the shown title.
                        // Otherwise it opens with the parent id, the label id and the parent name.
                        if(hotList.get(position).getLabelId() == 0){
                            intent = LabelScreenActivity.newIntent(context, hot.getClassifyId(), 0, list.get(position));
                        }else {
                            intent = LabelScreenActivity.newIntent(context, hot.getParentId(), hot.getLabelId(), hot.getParentName());
                        }
                        startActivity(intent);
                    }
                });
            }

            binding.searchHot.addView(textView);
        }
    }
    /**
     * 查询历史列表
     */
    private void getHistorySearch() {
        // Runs only during the one-time setup in onResume, so keywords saved by later searches are
        // not added to this list while the fragment lives.
        historyList = dao.getList("壁纸");
        if (historyList != null && historyList.size() == 0) {
            binding.historyRecyclerView.setVisibility(View.GONE);
        } else {
            binding.historyRecyclerView.setVisibility(View.VISIBLE);
            List<String> titleList = new ArrayList<>();
            for (SearchHistory history : historyList) {
                titleList.add(history.getSearchKey());
            }
            createHistoryLabel(titleList);
        }
        // Clear-history clicks are sent to this fragment's onClick.
        binding.clearHistoryTv.setOnClickListener(this);
    }
    /**
     * The adapter receives this same list through setNewData, so removing an entry here changes
     * what the adapter shows.
     */
    private void createHistoryLabel(final List<String> list) {
        binding.historyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        SearchHistoryListAdapter adapter = new SearchHistoryListAdapter(context, R.layout.search_history_list_item);
        binding.historyRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes the keyboard and publishes the keyword through the shared model. The
                // observer registered in onResume then runs search() instead of this handler
                // calling it directly.
                Tools.closeSoftKeyBoard(Objects.requireNonNull(getActivity()));
                keyWord = list.get(position);
                searchCommonModel.setKeyword(keyWord);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    // The entry is deleted from storage by its key first, then removed from the
                    // shown list at its position.
                    dao.delByKey(list.get(position));
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setNewData(list);
    }
    /**
     * The signature is computed over the entries already in the map, so "sign" must be the last
     * entry added.
     */
    private void setParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 93);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
    /**
     * 设置参数
     */
    private void setSearchParams() {
        // Search parameters with keyword and paging. The user token, name and id are added only
        // when userInfo exists, and they are included in the signature because "sign" is added
        // last.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("type", 1);
        map.put("keyWord", keyWord);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("classId", 93);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
