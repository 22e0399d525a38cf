/*
 * Runs the nickname-category search screen: before a query it shows hot-search labels and saved
 * search history, and after a query it shows paged text results with feed ads mixed in. On the
 * first resume it builds the ad manager, result adapter, hot labels, history list and loading
 * dialog, then observes the keyword held by the activity-scoped SearchCommonModel. Each keyword
 * change runs search(), whose results are combined with the ad callback in loadSuccess() before
 * being appended to dataInfoList, the list the result adapter shows. Every request rebuilds and
 * signs the one shared map, and the follow and collect callbacks update the row recorded in
 * clickPosition.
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
import com.example.wygxw.databinding.FragmentSearchNicknameBinding;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchNicknameFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    FragmentSearchNicknameBinding binding;
    private String mParam1;
    private String mParam2;
    /**
     * Current result page. search() resets it to 1 and each load-more request adds one, so page 1
     * means the list is replaced rather than extended.
     */
    private int page = 1;
    /**
     * Page size sent to the server and used to decide whether more pages may exist: a batch of
     * exactly 7 keeps load-more open, and a smaller one ends it.
     */
    private final int pageSize = 7;

    private List<SearchHistory> historyList = new ArrayList<>();
    private SearchHistoryDao dao;
    private List<SearchHot> hotList = new ArrayList<>();
    private final List<DataInfo> dataInfoList = new ArrayList<>();
    private SearchViewModel model;
    private FollowFansViewModel followFansViewModel;
    private CollectViewModel collectViewModel;

    /**
     * One parameter map shared by every request. Each set*Params method clears and refills it just
     * before a call, so it only holds the parameters of the last request built.
     */
    private Map<String, Object> map = new HashMap<>();

    private Context context;

    //加载对话框
    CustomDialog loadingDialog;
    CustomDialog.Builder builder;

    //列表适配器
    private TxtTypeListAdapter adapter;
    /**
     * Row index of the last child click. The follow and collect callbacks read it when the
     * response arrives, so it must still point at the row that started the request.
     */
    int clickPosition;

    //搜索关键字
    String keyWord;
    SearchCommonModel searchCommonModel;

    //记载是否首次加载
    boolean isLoad = true;

    // 数据与广告加载完成计数
    int loadAll;

    //广告管理者
    ListAdManager listAdManager;
    /**
     * Latest feed ad from the ad callback. loadSuccess() inserts it at the top of the next
     * load-more batch.
     */
    TTFeedAd mTtFeedAd;

    //为true时注册搜索结果观察者，之后直接发起请求
    boolean searchTag = true;
    /**
     * Latest batch of search results from the observer. loadSuccess() merges it into dataInfoList
     * once the load counter allows it.
     */
    List<DataInfo> tempList;

    public SearchNicknameFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments bundle so that onCreate can read them back, including
     * when the system recreates the fragment.
     */
    public static SearchNicknameFragment newInstance(String param1, String param2) {
        SearchNicknameFragment fragment = new SearchNicknameFragment();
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
        // Scoped to the activity, not the fragment, so the keyword it holds is shared with
        // whatever else in that activity sets it, such as the search box and the history clicks
        // below.
        searchCommonModel = new ViewModelProvider(requireActivity()).get(SearchCommonModel.class);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        dao = new SearchHistoryDao(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchNicknameBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoad makes this setup run on the first resume only. Later resumes skip it, which keeps
        // the observers from being registered twice.
        if (isLoad){
            isLoad = false;
            dao = new SearchHistoryDao(context);
            // The ad callback goes through loadSuccess(), the same counter the search results use.
            // A load-more batch is shown only after both its ad and its data have been counted.
            listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
                @Override
                public void loadAdResult(TTFeedAd feedAd) {
                    mTtFeedAd = feedAd;
                    loadSuccess();
                }
            });
            initTxtAdapter();
            searchHotList();
            getHistorySearch();
            loadingDialog();

            // Observed with the fragment as lifecycle owner, so keyword changes are delivered only
            // while this fragment is at least started.
            searchCommonModel.getKeyword().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // Only a visible fragment runs the search. A hidden sibling that shares the
                    // same SearchCommonModel takes no action on the keyword change.
                    if (isVisible()){
                        keyWord = s;
                        search();
                    }
                }
            });
        }
    }

    /**
     * 加载对话框
     */
    private void loadingDialog(){
        // Builds the dialog once. search() shows it and the search observer dismisses it. Being
        // cancelable, the user can close it by hand before the response arrives.
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.search_loading));

        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
    }

    /**
     * 文字类型适配器
     */
    private void initTxtAdapter(){
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        // The adapter is given dataInfoList itself at the end of this method. The rest of the file
        // edits that list and then calls the notify methods to refresh the rows.
        adapter = new TxtTypeListAdapter(context,null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Offline, only a toast is shown and page stays unchanged, so the next load-more
                // attempt asks for the same page again.
                if (Tools.isNetworkConnected(context)) {
                    //加载更多数据前先加载广告
                    listAdManager.loadFeedAd();

                    // page is raised before the parameters are built, so the request asks for the
                    // next page. For example, after the first page the request goes out with page
                    // 2.
                    page++;
                    setSearchParams();
                    model.requestSearch(map);
                }else{
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        },binding.recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, TxtDetailActivity.class);
                // Rows are looked up by adapter position in dataInfoList, which also holds the
                // inserted ad rows, so positions match what is on screen.
                intent.putExtra("dataInfo", dataInfoList.get(position));
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before any branch runs, because the asynchronous follow and collect
                // callbacks use it to find the row to update.
                clickPosition = position;
                //        图片头像
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfoList.get(position).getUserId());
                    startActivity(intent);
                }
                //        关注按钮点击
                else if (view.getId() == R.id.follow_btn) {
                    //判断是否登录
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("SearchActivity_Txt_Follow");
                        startActivity(intent);
                    } else {
                        //用户账号已经注销
                        DataInfo info = dataInfoList.get(position);
                        // An account counts as closed when its user name equals the log-off name
                        // resource. Otherwise a follow status of 0 sends a follow request, and a
                        // status of 1 or 2 sends a cancel request. Any other status does nothing.
                        if (info.getUserName().equals(getString(R.string.log_off_name))) {
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                        } else if (info.getIsFollow() == 0) {
                            addFollow(info.getUserId());
                        } else if (info.getIsFollow() == 1) {
                            cancelFollow(info.getUserId());
                        } else if (info.getIsFollow() == 2) {
                            cancelFollow(info.getUserId());
                        }
                    }
                }
                //        评论按钮
                else if (view.getId() == R.id.item_comment) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfoList.get(position));
                    intent.putExtra("position",position);
                    intent.setAction("comment");
                    startActivity(intent);
                }
                //收藏
                else if (view.getId() == R.id.item_collect) {
                    //判断是否登录
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("SearchActivity_Txt_Collect");
                        startActivity(intent);
                    } else {
                        //判断是收藏还是取消收藏
                        DataInfo info = dataInfoList.get(position);
                        // A collect status of 0 adds a collection and 1 removes it. Any other
                        // value makes no request.
                        if (info.getIsCollect() == 0) {
                            addCollect(info);
                        } else if (info.getIsCollect() == 1) {
                            cancelCollect(info);
                        }
                    }
                }
                //点击内容进入详情界面
                else if (view.getId() == R.id.content || view.getId() == R.id.content_two){
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo",dataInfoList.get(position));
                    // Rows with isBest equal to 1 also pass type "choice" to the detail screen.
                    if (dataInfoList.get(position).getIsBest() == 1){
                        intent.putExtra("type","choice");
                    }
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content || view.getId() == R.id.content_two){
                    new CopyPopWindow(context,(TextView)view);
                }
                // Returning false leaves the long-click event unconsumed after the copy popup is
                // shown.
                return false;
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Hands the shared list to the adapter, so clearing and adding items in loadSuccess()
        // changes what this adapter shows.
        adapter.setNewData(dataInfoList);
    }

    //    ****************************************************************  搜索热词
    /**
     * 搜索热词列表
     */
    private void searchHotList(){
        // setParams() fills map with classId 2 and a signature. It must run before the request,
        // because the request reads the map.
        setParams();
        if (model == null) {
            model = new ViewModelProvider(this).get(SearchViewModel.class);
        }
        model.searchHotList(map).observe(this, new Observer<ResponseObject<List<SearchHot>>>() {
            @Override
            public void onChanged(ResponseObject<List<SearchHot>> listResponseObject) {
                if (listResponseObject.getCode() == 0){
                    hotList = listResponseObject.getData();

                    //在首位添加默认的情头入口
                    SearchHot searchHot = new SearchHot();
                    searchHot.setTitle("查找另一半情头");
                    // The extra entry goes in at index 0 of hotList itself, so label i in
                    // createHotLabel lines up with hotList.get(i). For example, the first server
                    // entry becomes label 1.
                    hotList.add(0,searchHot);

                    List<String> stringList = new ArrayList<>();
                    // The titles are collected in hotList order, which keeps each label's index
                    // equal to its hotList index.
                    for (SearchHot s: hotList){
                        stringList.add(s.getTitle());
                    }
                    createHotLabel(stringList);
                }else{
                    ToastUtils.gravityToast(context,listResponseObject.getMessage());
                }
            }
        });
    }

    private void createHotLabel(final List<String> list) {
        // 创建FlowLayout.layoutParams并设置边距
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);

        // Clears old labels first, so calling this again replaces the labels instead of adding
        // more.
        binding.searchHot.removeAllViews();

        if (list.size() == 0){
            binding.searchHot.setVisibility(View.GONE);
        }else{
            binding.searchHot.setVisibility(View.VISIBLE);
        }

        // 循环取出textView,
        for (int i=0; i < list.size();i++){
            TextView tv = new TextView(context);
            tv.setIncludeFontPadding(false);
            tv.setText(list.get(i));
            tv.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            tv.setTextSize(12);
            // Paddings are given in dp and turned into pixels: 13 dp at the sides and 6 dp at top
            // and bottom.
            int r = Tools.dip2px(context, 13);
            int r2 = Tools.dip2px(context, 6);
            tv.setPadding(r,r2,r,r2);

            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(context,R.color.black_33));

            //设置每个label的下和右边距
            lp.bottomMargin = lp.rightMargin = Tools.dip2px(context, 12);
            // 设置给TextView
            tv.setLayoutParams(lp);
            // 设置id号
            tv.setId(i);

            // Index 0 is always the entry added in searchHotList. It gets the lover styling and
            // icon, and opens MatchingPortraitActivity instead of a label page.
            if (i == 0){
                tv.setBackground(getResources().getDrawable(R.drawable.lover_tab_selector));
                tv.setTextColor(getResources().getColor(R.color.lover_label));

                Drawable drawable= getResources().getDrawable(R.drawable.lover_label_icon);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable,null,null,null);
                tv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp1));

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MatchingPortraitActivity.class));
                    }
                });
            }else{
                // The loop index is copied into a final-style local so the click listener can
                // capture it and read hotList at that index when clicked.
                int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到标签列表页面
                        SearchHot searchHot = hotList.get(position);
                        // A labelId of 0 opens the classify listing named by the label's title.
                        // Any other labelId opens that label under its parent classify, titled
                        // with the parent name.
                        if (hotList.get(position).getLabelId() == 0){
                            startActivity(LabelTxtActivity.newIntent(context, searchHot.getClassifyId(), 0, list.get(position)));
                        }else{
                            startActivity(LabelTxtActivity.newIntent(context, searchHot.getParentId(), searchHot.getLabelId(), searchHot.getParentName()));
                        }
                    }
                });
            }

            // 最后add进去
            binding.searchHot.addView(tv);
        }
    }

    //    **************************************************************** 缓存
    private void getHistorySearch() {
        // History is read with a fixed category string, while saveHistory() reads with the
        // nickname string resource.
        historyList = dao.getList("网名");
        // Only a non-null empty list hides the history view. Otherwise the view is shown and
        // filled from the entries' search keys.
        if (historyList != null && historyList.size() == 0){
            binding.historyRecyclerView.setVisibility(View.GONE);
        }else{
            binding.historyRecyclerView.setVisibility(View.VISIBLE);
            List<String> historyStr = new ArrayList<>();
            for (SearchHistory s: historyList){
                historyStr.add(s.getSearchKey());
            }
            createHistoryLabel(historyStr);
        }
    }

    private void createHistoryLabel(final List<String> list) {

        binding.historyRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        SearchHistoryListAdapter adapter = new SearchHistoryListAdapter(context,R.layout.search_history_list_item);
        binding.historyRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tools.closeSoftKeyBoard(getActivity());
                // Writing the keyword to the shared model triggers the keyword observer set in
                // onResume, which runs search() if this fragment is visible.
                keyWord = list.get(position);
                searchCommonModel.setKeyword(keyWord);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete){
                    // The entry is removed from the database and from list, the same list given to
                    // the adapter, before the refresh, so the screen and storage stay in step.
                    dao.delByKey(list.get(position));
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setNewData(list);
    }

    //    **************************************************************** 关注
    /**
     * 关注
     */
    private void addFollow(int addUserId){
        // Fills the shared map with the target user id and login data. The follow request reads it
        // right after.
        setFollowParams(addUserId);
        if (followFansViewModel == null) {
            followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }
        followFansViewModel.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
            @Override
            public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                // Code 10017 is handled like success: the rows are updated, and then the server
                // message is shown as well.
                if (userInfoResponseObject.getCode() == 0 || userInfoResponseObject.getCode() == 10017){
                    for (int i = 0;i < dataInfoList.size(); i ++) {
                        //            如果是同一个用户的信息，都更新关注状态
                        if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                            //                按返回的关注状态更新
                            if (userInfoResponseObject.getData().getIsFollow() == 1) {
                                // Every row by the same author gets the returned status of 1 or 2.
                                // Any other returned value leaves those rows as they were.
                                dataInfoList.get(i).setIsFollow(1);
                            }
                            else if (userInfoResponseObject.getData().getIsFollow() == 2) {
                                dataInfoList.get(i).setIsFollow(2);
                            }
                            adapter.notifyItemChanged(i);
                        }
                    }
                    if (userInfoResponseObject.getCode() == 10017){
                        ToastUtils.gravityToast(context,userInfoResponseObject.getMessage());
                    }
                }else{
                    ToastUtils.gravityToast(context,userInfoResponseObject.getMessage());
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFollow(int cancelUserId){
        setFollowParams(cancelUserId);
        if (followFansViewModel == null) {
            followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }
        followFansViewModel.cancelFollow(map).observe(this, new Observer<ResponseObject<Object>>() {
            @Override
            public void onChanged(ResponseObject<Object> objectResponseObject) {
                // Code 10018 is handled like success: every row by the clicked author is set to
                // not followed, and the server message is shown.
                if (objectResponseObject.getCode() == 0 || objectResponseObject.getCode() == 10018){
                    for (int i = 0;i < dataInfoList.size(); i ++) {
                        //            如果是同一个用户的信息，都取消关注
                        if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {

                            dataInfoList.get(i).setIsFollow(0);

                            adapter.notifyItemChanged(i);
                        }
                    }
                    if (objectResponseObject.getCode() == 10018){
                        ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                    }
                }else{
                    ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                }

            }
        });
    }

    //    **************************************************************** 收藏
    /**
     * 收藏
     */
    private void addCollect(DataInfo dataInfo){
        setCollectPraiseParams(dataInfo);
        if (collectViewModel == null){
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }
        collectViewModel.addCollect(map).observe(this, new Observer<ResponseObject<DataInfo>>() {
            @Override
            public void onChanged(ResponseObject<DataInfo> dataInfoResponseObject) {
                // Code 20007 marks the row as collected without changing its count and shows the
                // server message. Code 0 also adds one to the count, for example 4 to 5.
                if (dataInfoResponseObject.getCode() == 0 || dataInfoResponseObject.getCode() == 20007){
                    dataInfoList.get(clickPosition).setIsCollect(1);
                    if (dataInfoResponseObject.getCode() == 20007){
                        Toast.makeText(context,dataInfoResponseObject.getMessage(),Toast.LENGTH_SHORT).show();
                    }else{
                        int collection = dataInfoList.get(clickPosition).getCollectNum() + 1;
                        dataInfoList.get(clickPosition).setCollectNum(collection);
                    }
                    adapter.notifyItemChanged(clickPosition);
                }else{
                    Toast.makeText(context,dataInfoResponseObject.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(DataInfo dataInfo){
        setCollectPraiseParams(dataInfo);
        if (collectViewModel == null){
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }
        collectViewModel.cancelCollect(map).observe(this, new Observer<ResponseObject<Object>>() {
            @Override
            public void onChanged(ResponseObject<Object> objectResponseObject) {
                // Only code 0 counts as success here. The row is set back to not collected and its
                // count drops by one, for example 5 to 4.
                if (objectResponseObject.getCode() == 0){
                    dataInfoList.get(clickPosition).setIsCollect(0);
                    int collection = dataInfoList.get(clickPosition).getCollectNum() - 1;
                    dataInfoList.get(clickPosition).setCollectNum(collection);
                    adapter.notifyItemChanged(clickPosition);
                }else{
                    ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                }
            }
        });
    }

//    ******************************************************   网络请求，搜索
    /**
     * 搜索
     */
    private void search(){
        // The dialog is shown before the request. The result observer dismisses it whatever the
        // response code.
        loadingDialog.show();

        // Each new keyword starts again at page 1, so loadSuccess() replaces the list instead of
        // adding to it.
        page = 1;
        setSearchParams();
        if (model == null) {
            model = new ViewModelProvider(this).get(SearchViewModel.class);
        }
        // The first search registers the single results observer on model.search(map). After that,
        // searches and load-more only call requestSearch(map) and depend on that same observer for
        // their results.
        if (searchTag) {
            model.search(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Cleared inside the callback, so no more observers are added once a response
                    // has arrived.
                    searchTag = false;
                    if (listResponseObject.getCode() == 0) {
                        if (binding.recyclerView.getVisibility() == View.GONE) {
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // History is saved only for a successful search, under the current
                        // keyword.
                        saveHistory(keyWord);
                        tempList = listResponseObject.getData();
                        loadSuccess();
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });
        }else{
            // Only sends the request. The result comes through the observer registered by the
            // first search.
            model.requestSearch(map);
        }
    }

    /**
     * Joins two asynchronous sources, the search results and the feed ad, through a shared
     * counter. Page 1 goes through on the data alone. On a later page the batch is shown only when
     * the counter reaches 2, meaning both the ad callback and the data callback have arrived.
     */
    private void loadSuccess(){
        // For example, on page 2 the ad arriving first makes loadAll 1 and nothing is shown. The
        // data arriving next makes it 2, and the batch is merged.
        loadAll++;
        if (loadAll == 2 || page == 1){
            if (tempList != null) {
                //                如果数量满一页，就显示可加载更多
                if (pageSize == tempList.size()) {
                    // The size is checked before any ad row is added: 7 results keep load-more
                    // open, while 3 results call loadMoreEnd().
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                // On page 1 the old rows are cleared first, so a new keyword replaces the previous
                // results.
                if (page == 1) {    //          第一页时清空原有数据
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else {      //  上拉加载更多数据，加入广告
                    // The ad row uses item type 2 and span size 2 and goes at the top of the new
                    // batch. It is added only when an ad has arrived.
                    if (mTtFeedAd != null) {
                        DataInfo dataInfo = new DataInfo<>();
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }
                // Adding to dataInfoList, the list the adapter holds, is what makes the new batch
                // appear once notifyDataSetChanged() runs.
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
            // Reset after each merge, so the next page needs its own pair of ad and data
            // callbacks.
            loadAll = 0;
        }
    }

    /**
     * 缓存用户搜素词
     * @param content
     */
    private void saveHistory(String content) {
        SearchHistory history = new SearchHistory();
        history.setSearchKey(content);
        history.setClassifyId(2);
        history.setClassifyName(getString(R.string.nickname));

        // Re-reads the stored nickname history to decide between adding a new entry and reusing
        // the oldest one.
        historyList = dao.getList(getString(R.string.nickname));

        // Below ten entries, an exact duplicate key returns early with nothing written, and
        // otherwise a new entry is added with the current time.
        if (historyList.size() < 10) {
            for (SearchHistory h : historyList) {
                if (content.equals(h.getSearchKey())) {
                    return;
                }
            }
            long time = System.currentTimeMillis();
            history.setSearchTime(time);
            dao.add(history);
        } else {
            // At ten or more entries, the stored times are collected and their minimum is passed
            // to dao.update. For example, times 100, 250 and 90 give 90, the oldest entry.
            List<Long> l = new ArrayList<>();
            for (SearchHistory h : historyList) {
                l.add(h.getSearchTime());
            }
            dao.update(content, Collections.min(l), System.currentTimeMillis());
        }
    }

    //    **************************************************************** 网络请求参数

    private void setSearchParams(){
        // Clears the shared map before each search request, so nothing from a follow or collect
        // request is sent with it.
        map.clear();
        // The timestamp is in seconds: 12345678 ms becomes 12345.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion",MyApplication.versionName);
        map.put("type",1);
        map.put("keyWord",keyWord);
        map.put("page",page);
        map.put("pageSize",pageSize);
        map.put("classId",2);
        if (MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is added last, so it is computed over every other entry already in the
        // map.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same base fields and signature order as the search parameters, with the target user's id
     * added as toUid.
     */
    private void setFollowParams(int userId){
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion",MyApplication.versionName);
        map.put("toUid" , userId);
        //判断登录与否，传递用户信息
        if (MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Sends the content id and its classify id, taken from the clicked row, for both adding and
     * removing a collection.
     */
    private void setCollectPraiseParams(DataInfo info){
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion",MyApplication.versionName);
        map.put("id",info.getId());
        map.put("classId",info.getClassifyId());
        //判断登录与否，传递用户信息
        if (MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Base parameters for the hot-search list: timestamp, app fields and classId 2, with no login
     * data, signed last.
     */
    private void setParams(){
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion",MyApplication.versionName);
        map.put("classId",2);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // listAdManager exists only after the first onResume, so the null check covers a fragment
        // destroyed before it was ever resumed.
        if (listAdManager != null){
            listAdManager.destroy();
        }
    }
}
