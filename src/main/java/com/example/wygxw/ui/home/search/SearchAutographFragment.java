/*
 * Shows the text-content tab of a search screen: a row of hot labels, the stored search history,
 * and a paged list of matching items with occasional feed ads inserted. The keyword comes from a
 * SearchCommonModel scoped to the host activity, so typing elsewhere or tapping a history entry
 * triggers search() here while the fragment is visible. One shared map holds the request
 * parameters; each setXxxParams method clears and rebuilds it just before its request. Page data
 * and the ad callback both go through loadSuccess, which merges them into dataInfoList. Follow and
 * collect replies then patch items in that list in place.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.SearchHistory;
import com.example.wygxw.bean.SearchHot;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentSearchAutographBinding;
import com.example.wygxw.db.SearchHistoryDao;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.SearchHistoryListAdapter;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.ui.home.MatchingPortraitActivity;
import com.example.wygxw.ui.home.search.viewmodel.SearchCommonModel;
import com.example.wygxw.ui.label.LabelTxtActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.CopyPopWindow;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.FlowLayout;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.FollowFansViewModel;
import com.example.wygxw.viewmodel.SearchViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 搜索的文案部分
 */
public class SearchAutographFragment extends Fragment {
    /**
     * Taken from the activity's ViewModelProvider, so every fragment of the same activity gets the
     * same instance and the same keyword LiveData.
     */
    SearchCommonModel searchCommonModel;

    //广告对象
    TTFeedAd mTtFeedAd;
    //广告管理对象
    ListAdManager listAdManager;
    //数据与广告的加载完成计数
    int loadAll;

    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context context;

    FragmentSearchAutographBinding binding;
    private SearchViewModel model;
    private FollowFansViewModel followFansViewModel;
    private CollectViewModel collectViewModel;
    //分页请求每页大小
    private int page = 1;
    /**
     * A page holding exactly this many items means more may follow. loadSuccess compares each
     * returned page against it to end or continue load-more.
     */
    private final int pageSize = 7;
    private TxtTypeListAdapter adapter;
    //分页临时数据
    List<DataInfo> tempList;
    private SearchHistoryDao dao;
    private List<SearchHistory> historyList = new ArrayList<>();
    private List<SearchHot> hotList = new ArrayList<>();
    //点击的条目索引
    int clickPosition;
    /**
     * Shared by every request. It is cleared and refilled by a setXxxParams call immediately
     * before each request, so parameters must never be built ahead of time.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * The same instance is handed to the adapter in initTxtAdapter. Clearing or adding here and
     * then notifying the adapter is how the list updates, and adapter positions index directly
     * into it.
     */
    private final List<DataInfo> dataInfoList = new ArrayList<>();
    CustomDialog.Builder builder;
    CustomDialog loadingDialog;
    String keyWord;
    /**
     * Makes the setup in onResume run only on the first resume, so observers and listeners are not
     * registered twice.
     */
    boolean isLoad = true;

    public SearchAutographFragment() {
    }

    /**
     * Stores both strings in the arguments bundle, so they survive recreation of the fragment and
     * are read back in onCreate.
     */
    public static SearchAutographFragment newInstance(String param1, String param2) {
        SearchAutographFragment fragment = new SearchAutographFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once and used by every view, dialog, DAO and toast call below.
        context = getContext();
        searchCommonModel = new ViewModelProvider(requireActivity()).get(SearchCommonModel.class);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        dao = new SearchHistoryDao(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSearchAutographBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes skip everything here. Adapter, hot labels, history, dialog and keyword
        // observer are built only once per fragment instance.
        if (isLoad) {
            isLoad = false;
            dao = new SearchHistoryDao(context);
            //广告
            listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
                @Override
                public void loadAdResult(TTFeedAd ttFeedAd) {
                    mTtFeedAd = ttFeedAd;
                    loadSuccess();
                }
            });
            initTxtAdapter();
            searchHotList();
            getHistorySearch();
            loadingDialog();
            // Registered against the fragment's lifecycle. The visibility check means that when
            // this tab is hidden, a keyword change is ignored instead of starting a search.
            searchCommonModel.getKeyword().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    if (isVisible()) {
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
        // Lets the user dismiss the loading dialog with back before the search reply arrives.
        loadingDialog.setCancelable(true);
    }

    private void initTxtAdapter() {
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        adapter = new TxtTypeListAdapter(context, "");

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more starts an ad load and the next page request. loadSuccess waits
                // for both before it shows the page.
                if (Tools.isNetworkConnected(context)) {
                    //广告
                    listAdManager.loadFeedAd();
                    // Incremented before the parameters are built, so the map carries the new page
                    // number.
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
                Intent intent = new Intent(context, TxtDetailActivity.class);
                // Position works as an index into dataInfoList because that list is the adapter's
                // data.
                intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored for the follow and collect reply observers, which read the clicked item
                // back through this index when the reply arrives.
                clickPosition = position;
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfoList.get(position).getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    //为空，登录
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("SearchActivity_Txt_Follow");
                        startActivity(intent);
                    } else {
                        DataInfo info = dataInfoList.get(position);
                        // Items whose author name equals the log-off name only show a tip and
                        // cannot be followed or unfollowed.
                        if (info.getUserName().equals(getString(R.string.log_off_name))) {
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // isFollow 0 starts a follow. Both 1 and 2 cancel it, so a mutual follow
                        // is undone the same way as a one-way follow.
                        if (info.getIsFollow() == 0) {
                            //关注
                            addFollow(info.getUserId());
                        } else if (info.getIsFollow() == 1) {
                            //已关注
                            cancelFollow(info.getUserId());
                        } else if (info.getIsFollow() == 2) {
                            //互相关注
                            cancelFollow(info.getUserId());
                        }
                    }
                } else if (view.getId() == R.id.item_comment) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                    intent.putExtra("position", position);
                    intent.setAction("comment");
                    startActivity(intent);
                } else if (view.getId() == R.id.item_collect) {
                    //为空，登录
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("SearchActivity_Txt_Collect");
                        startActivity(intent);
                    } else {
                        DataInfo info = dataInfoList.get(position);
                        // isCollect 0 adds a collect and 1 removes it. Any other value does
                        // nothing.
                        if (info.getIsCollect() == 0) {
                            //收藏
                            addCollect(info);
                        } else if (info.getIsCollect() == 1) {
                            cancelCollect(info);
                        }
                    }
                } else if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                    // Only items with isBest equal to 1 open the detail screen with the "choice"
                    // type extra.
                    if (dataInfoList.get(position).getIsBest() == 1) {
                        intent.putExtra("type", "choice");
                    }
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    // A long press on either content view opens a copy popup for that TextView.
                    // Returning false leaves the event unconsumed.
                    new CopyPopWindow(context, (TextView) view);
                }
                return false;
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Binds dataInfoList itself. It is empty at this point and is filled later by loadSuccess.
        adapter.setNewData(dataInfoList);
    }

    private void searchHotList() {
        // The hot-list request reads the map, so it must be filled by setParams first.
        setParams();
        if (model == null) {
            model = new ViewModelProvider(this).get(SearchViewModel.class);
        }
        model.searchHotList(map).observe(this, new Observer<ResponseObject<List<SearchHot>>>() {
            @Override
            public void onChanged(ResponseObject<List<SearchHot>> listResponseObject) {
                // A local entry is put at index 0 so that label i matches hotList.get(i). For
                // example, server entries A and B become entries 1 and 2, and label 0 opens the
                // matching-portrait screen instead of a label page.
                if (listResponseObject.getCode() == 0) {
                    hotList = listResponseObject.getData();
                    SearchHot hot = new SearchHot();
                    hot.setTitle("查找另一半情头");
                    hotList.add(0, hot);
                    List<String> titles = new ArrayList<>();
                    for (SearchHot hot1 : hotList) {
                        titles.add(hot1.getTitle());
                    }
                    createHotLabel(titles);
                } else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
            }
        });
    }

    private void createHotLabel(final List<String> list) {
        FlowLayout.LayoutParams itemParams = new FlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Clears previous labels so a second reply does not duplicate them.
        binding.searchHot.removeAllViews();
        if (list.size() == 0) {
            binding.searchHot.setVisibility(View.GONE);
        } else {
            binding.searchHot.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(context);
            tv.setIncludeFontPadding(false);
            tv.setText(list.get(i));
            tv.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            tv.setTextSize(12);
            int dp13 = Tools.dip2px(context, 13f);
            int dp6 = Tools.dip2px(context, 6f);
            tv.setPadding(dp13, dp6, dp13, dp6);
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv.setTextColor(ContextCompat.getColor(context, R.color.black_33));
            // One LayoutParams object is shared by every label, so all labels get the same 12dp
            // right and bottom margins.
            itemParams.rightMargin = Tools.dip2px(context, 12);
            itemParams.bottomMargin = Tools.dip2px(context, 12);
            tv.setLayoutParams(itemParams);
            tv.setId(i);

            // Label 0 is the locally inserted entry. It gets its own background, text color and
            // leading icon, and opens MatchingPortraitActivity.
            if (i == 0) {
                tv.setBackground(getResources().getDrawable(R.drawable.lover_tab_selector));
                tv.setTextColor(getResources().getColor(R.color.lover_label));
                Drawable drawable = getResources().getDrawable(R.drawable.lover_label_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp1));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), MatchingPortraitActivity.class));
                    }
                });
            } else {
                // Captured as final so each listener keeps its own index into hotList.
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchHot hot = hotList.get(position);
                        // A labelId of 0 opens the label page by classifyId with label 0 and the
                        // shown title. For example, classifyId 5 gives newIntent(context, 5, 0,
                        // title). Otherwise the page opens with parentId, labelId and parentName.
                        if (hotList.get(position).getLabelId() == 0) {
                            startActivity(LabelTxtActivity.newIntent(context, hot.getClassifyId(),
                                    0, list.get(position)));
                        } else {
                            startActivity(LabelTxtActivity.newIntent(context, hot.getParentId(),
                                    hot.getLabelId(), hot.getParentName()));
                        }
                    }
                });
            }
            binding.searchHot.addView(tv);
        }
    }


    private void getHistorySearch() {
        // Loads only the history stored under the "文案" category. An empty result hides the history
        // list.
        historyList = dao.getList("文案");
        if (historyList != null && historyList.size() == 0) {
            binding.historyRecyclerView.setVisibility(View.GONE);
        } else {
            binding.historyRecyclerView.setVisibility(View.VISIBLE);
            final List<String> list = new ArrayList<>();
            for (SearchHistory history : historyList) {
                list.add(history.getSearchKey());
            }
            createHistoryLabel(list);
        }
    }

    private void createHistoryLabel(final List<String> list) {
        binding.historyRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        SearchHistoryListAdapter adapter = new SearchHistoryListAdapter(context, R.layout.search_history_list_item);
        binding.historyRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //关闭键盘
                Tools.closeSoftKeyBoard(Objects.requireNonNull(getActivity()));
                // Setting the keyword on the shared model fires the observer registered in
                // onResume, which then calls search() with this keyword.
                keyWord = list.get(position);
                searchCommonModel.setKeyword(keyWord);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    // Removes the entry from the database, then from the list the adapter is
                    // showing, and redraws it.
                    dao.delByKey(list.get(position));
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setNewData(list);
    }

    private void addFollow(int addUserId) {
        // Builds the map first because addFollow below sends whatever the map holds.
        setFollowParams(addUserId);
        if (followFansViewModel == null) {
            followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }
        followFansViewModel.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
            @Override
            public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                // Code 10017 is handled like success and its message is also toasted. Every listed
                // item by the same author gets the returned follow state, so repeated entries from
                // one author stay in step.
                if (userInfoResponseObject.getCode() == 0 || userInfoResponseObject.getCode()
                        == 10017) {
                    //遍历所有拿到的数据，如果数据里有和当前条目同一个userID的，进行UI的刷新（处理第二条重复数据的问题）
                    for (int i = 0; i < dataInfoList.size(); i++) {
                        // The author is read through clickPosition, so the index must still point
                        // at the tapped item when the reply arrives.
                        if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                            if (userInfoResponseObject.getData().getIsFollow() == 1) {
                                dataInfoList.get(i).setIsFollow(1);
                            } else if (userInfoResponseObject.getData().getIsFollow() == 2) {
                                dataInfoList.get(i).setIsFollow(2);
                            }
                            adapter.notifyItemChanged(i);
                        }
                    }
                    if (userInfoResponseObject.getCode() == 10017) {
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }

                } else {
                    ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                }
            }
        });
    }

    private void cancelFollow(int cancelUserId) {
        setFollowParams(cancelUserId);
        if (followFansViewModel == null) {
            followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }
        followFansViewModel.cancelFollow(map).observe(this, new Observer<ResponseObject<Object>>() {
            @Override
            public void onChanged(ResponseObject<Object> objectResponseObject) {
                // Code 10018 also counts as success. Every item by that author is set back to not
                // followed, and the server message is toasted.
                if (objectResponseObject.getCode() == 0 || objectResponseObject.getCode() == 10018) {
                    for (int i = 0; i < dataInfoList.size(); i++) {
                        if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                            dataInfoList.get(i).setIsFollow(0);
                            adapter.notifyItemChanged(i);
                        }
                    }
                    if (objectResponseObject.getCode() == 10018) {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                } else {
                    ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                }
            }
        });
    }

    private void addCollect(DataInfo dataInfo) {
        setCollectPraiseParams(dataInfo);
        if (collectViewModel == null) {
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }
        collectViewModel.addCollect(map).observe(this, new Observer<ResponseObject<DataInfo>>() {
            @Override
            public void onChanged(ResponseObject<DataInfo> dataInfoResponseObject) {
                // Both 0 and 20007 mark the item as collected, but only code 0 raises the count.
                // For example, collectNum 5 becomes 6 on code 0 and stays 5 on 20007, where the
                // message is shown instead.
                if (dataInfoResponseObject.getCode() == 0 || dataInfoResponseObject.getCode() == 20007) {
                    dataInfoList.get(clickPosition).setIsCollect(1);
                    if (dataInfoResponseObject.getCode() == 20007) {
                        Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        int number = dataInfoList.get(clickPosition).getCollectNum() + 1;
                        dataInfoList.get(clickPosition).setCollectNum(number);
                    }
                    adapter.notifyItemChanged(clickPosition);
                } else {
                    Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void cancelCollect(DataInfo dataInfo) {
        setCollectPraiseParams(dataInfo);
        if (collectViewModel == null) {
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }
        collectViewModel.cancelCollect(map).observe(this, new Observer<ResponseObject<Object>>() {
            @Override
            public void onChanged(ResponseObject<Object> objectResponseObject) {
                // Only code 0 clears the collect and lowers the count by one, so 6 becomes 5. Any
                // other code leaves the item unchanged and toasts the message.
                if (objectResponseObject.getCode() == 0) {
                    dataInfoList.get(clickPosition).setIsCollect(0);
                    int number = dataInfoList.get(clickPosition).getCollectNum() - 1;
                    dataInfoList.get(clickPosition).setCollectNum(number);
                    adapter.notifyItemChanged(clickPosition);
                } else {
                    ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                }
            }
        });
    }

    /**
     * True until the first search reply. Until then search() registers the result observer;
     * afterwards it only re-requests through requestSearch.
     */
    boolean searchTag = true;

    private void search() {
        loadingDialog.show();
        // A new keyword always restarts at page 1, which makes loadSuccess replace the list
        // instead of appending to it.
        page = 1;
        setSearchParams();
        if (model == null) {
            model = new ViewModelProvider(this).get(SearchViewModel.class);
        }
        if (searchTag) {
            model.search(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Cleared on the first reply, so later searches and load-more requests reuse
                    // this observer instead of adding another one.
                    searchTag = false;
                    if (listResponseObject.getCode() == 0) {
                        if (binding.recyclerView.getVisibility() == View.GONE) {
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // History is saved only when the search succeeds (code 0), not when the
                        // request fails.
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

    //标记防免两个获取广告同时适配器错乱
    private void loadSuccess() {
        // On page 1 a result is applied at once. On later pages it is applied only when the
        // counter reaches 2, meaning the page and the ad callback have both arrived. For example,
        // if page 2 data comes first, the count is 1 and nothing happens; when the ad comes, the
        // count is 2, the ad is put at the head of the page and the list is extended.
        loadAll++;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // A page of exactly 7 keeps load-more active. Fewer, say 4, tells the adapter no
                // more pages exist.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    // Page 1 replaces the earlier results instead of adding to them.
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    //如果广告对象存在，我们就放入
                    if (mTtFeedAd != null) {
                        DataInfo adInfo = new DataInfo();
                        //指定为广告类型
                        adInfo.setItemType(2);
                        adInfo.setSpanSize(2);
                        adInfo.setAdView(mTtFeedAd);
                        tempList.add(0, adInfo);
                    }
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
            // Reset whenever the threshold is met, even if no page data is held, so the next page
            // again needs both arrivals.
            loadAll = 0;
        }
    }

    /**
     * 保存搜索历史
     */
    private void saveHistory(String keyword) {
        SearchHistory history = new SearchHistory();
        history.setSearchKey(keyword);
        history.setClassifyId(1);
        history.setClassifyName(getString(R.string.autograph));
        // The duplicate check and the size limit both use the records stored under the autograph
        // category name.
        historyList = dao.getList(getString(R.string.autograph));
        //小于10条记录，直接添加
        if (historyList.size() < 10) {
            //没有相同关键字记录，则添加
            boolean tag = true;
            for (SearchHistory history1 : historyList) {
                if (keyword.equals(history1.getSearchKey())) {
                    tag = false;
                    break;
                }
            }
            if (tag) {
                history.setSearchTime(System.currentTimeMillis());
                dao.add(history);
            }
        } else {
            List<Long> list = new ArrayList<>();
            for (SearchHistory history1 : historyList) {
                list.add(history1.getSearchTime());
            }
            // Passes the keyword, the earliest searchTime among the stored records and the current
            // time. For example, with times 100, 250 and 400, the value 100 is passed.
            dao.update(keyword, Collections.min(list), System.currentTimeMillis());
        }
    }

    private void setSearchParams() {
        map.clear();
        // The timestamp is in seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("type", 1);
        map.put("keyWord", keyWord);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("classId", 1);
        // Token, user name and user id are added only when logged in, so anonymous searches are
        // signed without them.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature covers every entry put before it, so any new parameter must be added above
        // this line or it will not be signed.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }


    private void setFollowParams(int userId) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The target user goes in toUid, keeping it separate from userId, which is the logged-in
        // user added below.
        map.put("toUid", userId);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void setCollectPraiseParams(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The item id and its own classifyId identify what is collected or uncollected.
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());

        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void setParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Unlike the other builders, this one never adds user fields, so the hot-list request is
        // the same whether or not anyone is logged in.
        map.put("classId", 1);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager only exists after the first onResume, so it may still be null here.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
