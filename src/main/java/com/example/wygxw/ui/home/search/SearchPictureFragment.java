/*
 * Shows the picture-search tab: hot-search tags, a locally stored search history, and a two-column
 * grid of results with feed ads mixed in. Setup is deferred to the first onResume. The keyword
 * lives in a ViewModel shared with the host activity, so tapping a history entry or setting a
 * keyword elsewhere reaches this fragment through that LiveData and starts search(). Paging
 * results and ad callbacks both go through loadSuccess, which uses the loadAll counter to wait
 * until both have arrived before adding a page. A single map holds the request parameters and is
 * rebuilt and re-signed before each request.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.example.wygxw.databinding.FragmentSearchPictureBinding;
import com.example.wygxw.db.SearchHistoryDao;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.ImgTypeListAdapter;
import com.example.wygxw.ui.adapter.SearchHistoryListAdapter;
import com.example.wygxw.ui.detail.PictureDetailActivity;
import com.example.wygxw.ui.home.MatchingPortraitActivity;
import com.example.wygxw.ui.home.search.viewmodel.SearchCommonModel;
import com.example.wygxw.ui.label.LabelPictureActivity;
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
 * 美图界面
 */
public class SearchPictureFragment extends BaseFragment1 implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Shared by the hot-list request and the search requests; setParams and setSearchParams each
     * clear it before filling, so parameters never carry over between the two kinds of request.
     */
    private Map<String, Object> map = new HashMap<>();
    private SearchViewModel model;
    private int page = 1;
    /**
     * Also decides paging: a result list of exactly this size means another page may exist.
     */
    private final int pageSize = 14;

    /* 搜索结果集合 */
    private final List<DataInfo> dataInfoList = new ArrayList<>();

    /* 历史搜索记录列表 */
    private List<SearchHistory> historyList = new ArrayList<>();
    /* 热门搜索列表 */
    private List<SearchHot> hotList = new ArrayList<>();

    private ImgTypeListAdapter adapter;

    FragmentSearchPictureBinding binding;

    /**
     * Guards the one-time setup in onResume, so returning to the fragment does not rebuild
     * adapters or add more observers.
     */
    boolean isLoad = true;   // 是否初始化数据

    private String mParam1;
    private String mParam2;

    private Context context;

    String keyWord;

    ListAdManager listAdManager;

    /* 记录是否是初次搜索 */
    boolean searchTag = true;

    /**
     * Latest feed ad delivered by ListAdManager; loadSuccess puts it at the head of the next
     * non-first page.
     */
    TTFeedAd mTtFeedAd;

    CustomDialog.Builder builder;
    CustomDialog loadingDialog;

    private SearchHistoryDao dao;

    SearchCommonModel searchCommonModel;
    public SearchPictureFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearchPictureFragment.
     */
    public static SearchPictureFragment newInstance(String param1, String param2) {
        SearchPictureFragment fragment = new SearchPictureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Scoped to the activity, so the keyword LiveData is shared with anything else that gets
        // SearchCommonModel from the same activity.
        searchCommonModel = new ViewModelProvider(requireActivity()).get(SearchCommonModel.class);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSearchPictureBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs here instead of in onCreate, so the view binding already exists when adapters
        // and label views are built.
        if (isLoad) {
            isLoad = false;
            dao = new SearchHistoryDao(context);
            // The ad callback counts as one of the two arrivals that loadSuccess waits for when
            // loading pages after the first.
            listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
                @Override
                public void loadAdResult(TTFeedAd ttFeedAd) {
                    mTtFeedAd = ttFeedAd;
                    loadSuccess();
                }
            });
            loadingDialog();

            initImgAdapter();
            searchHotList();
            getHistorySearch();

            /* 监听页面关键词跳转 */
            searchCommonModel.getKeyword().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // Only the visible fragment acts on a keyword change, so a hidden fragment
                    // does not start its own search.
                    if (isVisible()){
                        keyWord = s;
                        search();
                    }

                }
            });
        }
    }

    /**
     * Builds the dialog once; search() shows it and the search observer dismisses it when a
     * response arrives.
     */
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.search_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
    }

    /**
     * 初始化适配器
     */
    private void initImgAdapter() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loading more starts an ad load and the next page request together; loadSuccess
                // merges them once both have arrived.
                if (Tools.isNetworkConnected(context)) {
                    listAdManager.loadFeedAd();
                    page++;
                    setSearchParams();
                    // Reuses the model created in search(); this listener is only reached after
                    // results exist, so model is set by then.
                    model.requestSearch(map);
                } else {
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        }, binding.recyclerView);

        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Ad items use span 2 and fill both columns of the two-column grid; other items
                // use whatever span size they carry.
                return adapter.getItem(position).getSpanSize();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of type 2 are the ad rows made in loadSuccess and have no detail page to
                // open.
                if (dataInfoList.get(position).getItemType() == 2) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, PictureDetailActivity.class);
                intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.vip_remove_ad_tv){
                    // The VIP screen needs a logged-in user; without one, the login screen opens
                    // instead.
                    if (MyApplication.getInstance().userInfo != null){
                        startActivity(VipActivity.newIntent(context, "8"));
                    }else {
                        startActivity(new Intent(context, UmAkeyLoginActivity.class));
                    }

                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // The adapter shares dataInfoList itself, so loadSuccess changes that list and then only
        // calls notifyDataSetChanged.
        adapter.setNewData(dataInfoList);

    }

    /**
     * 热门搜索列表
     */
    private void searchHotList() {
        setParams();
        if (model == null) {
            model = new ViewModelProvider(this).get(SearchViewModel.class);
        }
        // The server list gets a fixed entry added at index 0, and the same order is copied into
        // the title list. This keeps index i of the tags lined up with hotList.get(i) for the
        // click handlers.
        model.searchHotList(map).observe(this, new Observer<ResponseObject<List<SearchHot>>>() {
            @Override
            public void onChanged(ResponseObject<List<SearchHot>> listResponseObject) {
                if (listResponseObject.getCode() == 0) {
                    hotList = listResponseObject.getData();
                    SearchHot s = new SearchHot();
                    s.setTitle("查找另一半情头");
                    hotList.add(0, s);
                    List<String> list = new ArrayList<>();
                    for (SearchHot item : hotList) {
                        list.add(item.getTitle());
                    }
                    createHotLabel(list);
                } else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
            }
        });
    }

    /**
     * 动态生成标签
     */
    private void createHotLabel(final List<String> list) {
        // One LayoutParams object is shared by every tag; its margins are set to the same values
        // on each pass.
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.searchHot.removeAllViews();
        if (list.size() == 0) {
            binding.hotSearchGroup.setVisibility(View.GONE);
        } else {
            binding.hotSearchGroup.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(context);
            tv.setIncludeFontPadding(false);
            tv.setText(list.get(i));
            tv.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            tv.setTextSize(12);
            int left = Tools.dip2px(context, 13f);
            int top = Tools.dip2px(context, 6f);
            tv.setPadding(left, top, left, top);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(context, R.color.black_33));
            params.rightMargin = Tools.dip2px(context, 12);
            params.bottomMargin = Tools.dip2px(context, 12);
            tv.setLayoutParams(params);
            // Tag view ids are simply their list indexes.
            tv.setId(i);

            // Index 0 is the entry added in searchHotList. It gets its own style and opens
            // MatchingPortraitActivity, then finishes the host activity.
            if (i == 0) {
                tv.setBackground(getResources().getDrawable(R.drawable.lover_tab_selector));
                tv.setTextColor(getResources().getColor(R.color.lover_label));
                Drawable drawable = getResources().getDrawable(R.drawable.lover_label_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp1));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MatchingPortraitActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            } else {
                int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchHot hot = hotList.get(position);
                        Intent intent;
                        // A labelId of 0 opens the tag by its classifyId with label 0 and the tag
                        // text. Otherwise it opens by parentId, labelId and parentName.
                        if (hotList.get(position).getLabelId() == 0) {
                            intent = LabelPictureActivity.newIntent(context, hot.getClassifyId(),
                                    0, list.get(position));
                        } else {
                            intent = LabelPictureActivity.newIntent(context, hot.getParentId(),
                                    hot.getLabelId(), hot.getParentName());
                        }
                        startActivity(intent);

                    }
                });
            }

            binding.searchHot.addView(tv);
        }

    }

    /**
     * 获取历史搜索记录
     */
    private void getHistorySearch() {
        historyList = dao.getList("美图");
        // An empty list hides the history view. A non-empty list builds one row per stored key, in
        // the order the dao returns them.
        if (historyList != null && historyList.size() == 0) {
            binding.historyRecyclerView.setVisibility(View.GONE);
        } else {
            binding.historyRecyclerView.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (SearchHistory item : historyList) {
                list.add(item.getSearchKey());
            }
            createHistoryLabel(list);
        }
        // The clear button is wired to onClick, whose body is empty.
        binding.clearHistoryTv.setOnClickListener(this);

    }

    /**
     * 动态生成标签
     */
    private void createHistoryLabel(final List<String> list) {
        binding.historyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        SearchHistoryListAdapter adapter = new SearchHistoryListAdapter(context, R.layout.search_history_list_item);
        binding.historyRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                keyWord = list.get(i);
                Tools.closeSoftKeyBoard(Objects.requireNonNull(getActivity()));
                // A tap does not search directly. It sets the shared keyword, and the observer
                // registered in onResume then runs search().
                searchCommonModel.setKeyword(keyWord);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.delete) {
                    // Deletes from storage and from the list the adapter shows, so the row goes
                    // away without reloading from the dao.
                    dao.delByKey(list.get(i));
                    list.remove(i);
                    baseQuickAdapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setNewData(list);
    }

    private void saveHistory(String key) {
        SearchHistory history = new SearchHistory();
        history.setSearchKey(key);
        history.setClassifyId(85);
        history.setClassifyName(getString(R.string.picture));
        historyList = dao.getList(getString(R.string.picture));
        // Below 10 stored entries the key is added only if no stored entry has the same key. For
        // example, with 3 entries where one is already "cat", searching "cat" again adds nothing.
        // At 10 or more, no duplicate check is made.
        if (historyList.size() < 10) {
            boolean isAdd = true;
            for (SearchHistory item : historyList) {
                if (key.equals(item.getSearchKey())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                history.setSearchTime(System.currentTimeMillis());
                dao.add(history);
            }
        } else {
            // Collects every stored search time so Collections.min can pick the smallest one for
            // dao.update.
            List<Long> list = new ArrayList<>();
            for (SearchHistory item : historyList) {
                list.add(item.getSearchTime());
            }
            /* 更新最旧记录的搜素时间 */
            dao.update(key, Collections.min(list), System.currentTimeMillis());
        }

    }


    /**
     * 搜索
     */
    private void search() {
        loadingDialog.show();
        // A new keyword always starts again at page 1, which makes loadSuccess replace the list
        // instead of appending to it.
        page = 1;
        setSearchParams();
        if (model == null) {
            model = new ViewModelProvider(this).get(SearchViewModel.class);
        }

        // Only the first search registers an observer. Later searches go through requestSearch
        // without adding another, so observers do not stack up.
        if (searchTag) {
            model.search(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    searchTag = false;
                    loadingDialog.dismiss();
                    if (listResponseObject.getCode() == 0) {
                        if (binding.recyclerView.getVisibility() == View.GONE){
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // History is saved only when the server returns code 0, so failed searches
                        // leave no record.
                        saveHistory(keyWord);
                        tempList = listResponseObject.getData();
                        loadSuccess();
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });

        } else {
            model.requestSearch(map);
        }

    }

    /**
     * Counts arrivals from the ad callback and from page results, and is reset to 0 after each
     * merge.
     */
    int loadAll;
    List<DataInfo> tempList;

    /**
     * 设置广告位
     */
    private void loadSuccess() {
        loadAll++;
        // Page 1 is applied on the first arrival without waiting for an ad. A later page waits for
        // the second arrival. For example, with page 3 the ad callback makes loadAll 1 and nothing
        // happens; the results then make it 2, the page is merged, and loadAll goes back to 0.
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // The size check runs before any ad is added, so the ad row does not count. For
                // example, 14 items keep load-more enabled, while 9 items end it.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }

                if (page == 1) {
                    // A first page replaces earlier results from a previous keyword instead of
                    // adding to them.
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The ad is added only on pages after the first, as a full-width row at the
                    // head of that page's items.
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

            }

            loadAll = 0;
        }

    }

    private void setSearchParams() {
        map.clear();
        // The timestamp is in seconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("type", 1);
        map.put("keyWord", keyWord);
        /* 页码 */
        map.put("page", page);
        /* 每页条数 */
        map.put("pageSize", pageSize);
        /* 分类id */
        map.put("classId", 85);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed from the map's contents at this point, so it must stay the last
        // entry added; anything put in after it would not be covered.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Builds the smaller parameter set used by the hot-search request, signed the same way as in
     * setSearchParams.
     */
    private void setParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 85);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onClick(View view) {


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // listAdManager exists only once the first onResume has run, so a fragment destroyed
        // before that has nothing to release.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
