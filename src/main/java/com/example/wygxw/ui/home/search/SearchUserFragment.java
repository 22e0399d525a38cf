/*
 * A fragment that searches for users by keyword. It also shows a grid of up to ten hot-ranked
 * users and keeps a local history of user searches. The keyword lives in an activity-scoped
 * SearchCommonModel: a history tap sets it, and this fragment's observer runs search() while the
 * fragment is visible. Results are converted from DataInfo into UserInfo and stored in
 * searchUserList, which backs the result adapter. Load-more raises the page and asks the same
 * SearchViewModel again, and follow taps update the isFollow state of matching rows. Every request
 * reads the single shared map, which one of three param builders clears and refills just before
 * the call.
 */
package com.example.wygxw.ui.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.Ranking;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.SearchHistory;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.databinding.FragmentSearchUserBinding;
import com.example.wygxw.db.SearchHistoryDao;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.FollowFansListAdapter;
import com.example.wygxw.ui.adapter.SearchHistoryListAdapter;
import com.example.wygxw.ui.adapter.SearchUserHotAdapter;
import com.example.wygxw.ui.home.search.viewmodel.SearchCommonModel;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RecycleGridItemDecoration;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.FollowFansViewModel;
import com.example.wygxw.viewmodel.RankingViewModel;
import com.example.wygxw.viewmodel.SearchViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    FragmentSearchUserBinding binding;
    private Context context;

    private String mParam1;
    private String mParam2;
    /**
     * Current result page. search() resets it to 1 and loadMore() increments it; the result
     * observer clears old rows only when it is 1.
     */
    private int page = 1;
    /**
     * Page size sent with each search. A response of exactly 14 items keeps load-more open; a
     * response of 9, for example, calls loadMoreEnd.
     */
    private final int pageSize = 14;

    /**
     * Guards the one-time setup in onResume, so a later resume does not add another adapter,
     * observer or DAO.
     */
    boolean isLoad = true;
    /**
     * True until the first search response arrives. The first search() attaches an observer to
     * model.search(map); later searches and load-more only call requestSearch and depend on that
     * observer.
     */
    boolean searchTag = true;
    String keyWord;
    CustomDialog.Builder builder;
    CustomDialog loadingDialog;

    private SearchHistoryDao dao;
    private List<SearchHistory> historyList = new ArrayList<>();
    private SearchViewModel model;
    /**
     * Shared by every request. Each set*Params method clears and refills it, so it always holds
     * the parameters of the most recently built request.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * The same list object is handed to userAdapter via setNewData, so the code changes it in
     * place and then notifies the adapter.
     */
    private final List<UserInfo> searchUserList = new ArrayList<>();
    private FollowFansListAdapter userAdapter;
    /**
     * Filled from the ranking response with at most ten entries; item clicks index into it.
     */
    private final List<Ranking> rankingList = new ArrayList<>();
    private RankingViewModel rankModel;
    private FollowFansViewModel followFansViewModel;
    /**
     * Position of the last tapped follow button. The follow and unfollow observers read the user
     * id at this position and update every row with that id.
     */
    int clickPosition;

    /**
     * Scoped to the activity in onCreate, so the keyword can be set from outside this fragment and
     * still reach the observer registered here.
     */
    SearchCommonModel searchCommonModel;

    public SearchUserFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings as fragment arguments; onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static SearchUserFragment newInstance(String param1, String param2) {
        SearchUserFragment fragment = new SearchUserFragment();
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
        // requireActivity() as owner gives the instance shared at activity level rather than one
        // private to this fragment.
        searchCommonModel = new ViewModelProvider(requireActivity()).get(SearchCommonModel.class);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because later setup and response handlers reach the views
        // through it.
        binding = FragmentSearchUserBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoad) {
            isLoad = false;
            // Created before getHistorySearch, which reads from it on the next lines.
            dao = new SearchHistoryDao(context);
            // search() calls loadingDialog.show(), so the dialog has to exist before the keyword
            // observer below can fire.
            loadingDialog();
            initUserAdapter();
            getRankingList();
            getHistorySearch();

            // The fragment is the lifecycle owner. The isVisible check skips the search while this
            // fragment is not shown, leaving keyWord unchanged.
            searchCommonModel.getKeyword().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    if (isVisible()){
                        keyWord = s;
                        search();
                    }
                }
            });
        }
    }

    private void loadingDialog(){
        builder = new CustomDialog.Builder(context);
        // loading dialog type
        builder.setType(3);
        builder.setContent(getString(R.string.search_loading));
        loadingDialog = builder.create();
        // Lets the user dismiss the loading dialog with back; the search observer also dismisses
        // it when any response arrives.
        loadingDialog.setCancelable(true);
    }

    private void initUserAdapter(){
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        userAdapter = new FollowFansListAdapter(context, R.layout.follow_fans_list_item);
        // Fires when the list scrolls to its end. loadMore reuses the current keyWord with the
        // next page.
        userAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, binding.recyclerView);

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, UserPageActivity.class);
                // The position indexes searchUserList directly, because that list is the adapter's
                // data.
                intent.putExtra("userId", searchUserList.get(position).getUserId());
                startActivity(intent);
            }
        });

        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.follow:
                        // With no logged-in user, opens the login screen instead, with an action
                        // string that names where the request came from.
                        if (MyApplication.getInstance().userInfo == null) {
                            Intent intentLogin = new Intent(context, UmAkeyLoginActivity.class);
                            intentLogin.setAction("SearchActivity_User_Follow");
                            startActivity(intentLogin);
                        } else {
                            clickPosition = position;
                            UserInfo info = searchUserList.get(position);
                            // A row whose user name equals the log_off_name string cannot be
                            // followed; the user only sees a toast.
                            if (info.getUserName().equals(getString(R.string.log_off_name))){
                                Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 0 is the value cancelFollow writes back, so it leads to addFollow. 1
                            // and 2, the values addFollow may write, both lead to cancelFollow;
                            // any other value does nothing.
                            if (info.getIsFollow() == 0) {
                                addFollow(info.getUserId());
                            } else if (info.getIsFollow() == 1) {
                                cancelFollow(info.getUserId());
                            } else if (info.getIsFollow() == 2) {
                                cancelFollow(info.getUserId());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        userAdapter.setNewData(searchUserList);
        binding.recyclerView.setAdapter(userAdapter);
    }

    private void getRankingList(){
        // Fills map before the ViewModel call below reads it.
        setRankParams();
        if (rankModel == null){
            // Created lazily and scoped to this fragment, so repeated calls reuse one instance.
            rankModel = new ViewModelProvider(this).get(RankingViewModel.class);
        }
        rankModel.getRankingList(map).observe(this, new Observer<ResponseObject<List<Ranking>>>() {
            @Override
            public void onChanged(ResponseObject<List<Ranking>> listResponseObject) {
                // Code 0 means success. Any other code only shows the server message, and the hot
                // grid stays empty.
                if (listResponseObject.getCode() == 0){
                    List<Ranking> data = listResponseObject.getData();
                    binding.searchHotRecyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 2));
                    binding.searchHotRecyclerView.setHasFixedSize(true);
                    RecycleGridItemDecoration decoration = new RecycleGridItemDecoration.Builder(context).horSize(Tools.dip2px(context, 20)).color(R.color.white).build();
                    binding.searchHotRecyclerView.addItemDecoration(decoration);
                    SearchUserHotAdapter adapter = new SearchUserHotAdapter(context, R.layout.search_user_hot_item);
                    binding.searchHotRecyclerView.setAdapter(adapter);
                    // Copies at most the first ten entries. A response of 25 copies indices 0 to 9
                    // and breaks at i == 10; a response of 6 copies all six.
                    for (int i = 0; i < data.size(); i++) {
                        if (i == 10) break;
                        rankingList.add(data.get(i));
                        adapter.setNewData(rankingList);
                    }
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(context, UserPageActivity.class);
                            // The position maps into rankingList, the list the hot adapter
                            // displays.
                            intent.putExtra("userId", rankingList.get(position).getUserId());
                            startActivity(intent);
                        }
                    });
                }else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
            }
        });
    }

    private void getHistorySearch() {
        // Loads only the entries stored under the user category name, the same name saveHistory
        // writes.
        historyList = dao.getList(getString(R.string.user));
        // An empty history hides the whole history group. Otherwise each entry's search key
        // becomes one row.
        if (historyList != null && historyList.size() == 0) {
            binding.historySearchGroup.setVisibility(View.GONE);
        } else {
            binding.historySearchGroup.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (SearchHistory history : historyList) {
                list.add(history.getSearchKey());
            }
            createHistoryLabel(list);
        }
    }

    /**
     * list is a separate list of keys. Its click handlers close over it, so deletes must update
     * both this list and the DAO.
     */
    private void createHistoryLabel(final List<String> list) {
        binding.historyRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        binding.historyRecyclerView.setHasFixedSize(true);
        SearchHistoryListAdapter adapter = new SearchHistoryListAdapter(context, R.layout.search_history_list_item);
        adapter.openLoadAnimation();
        binding.historyRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tools.closeSoftKeyBoard(getActivity());
                keyWord = list.get(position);
                // Publishing through the shared model triggers the observer set up in onResume,
                // which runs the search while this fragment is visible.
                searchCommonModel.setKeyword(keyWord);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.delete:
                        // Removes the key from storage first, then from the displayed list by
                        // position, and redraws the whole adapter.
                        dao.delByKey(list.get(position));
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        adapter.setNewData(list);
    }

    /**
     * Keeps the user-search history at ten entries. With fewer than ten, a keyword that is already
     * stored is skipped and a new one is added with the current time. At ten or more, the oldest
     * searchTime goes to dao.update with the keyword and the current time; stored times 100, 200,
     * ..., 1000, for example, give minTime 100.
     */
    private void saveHistory(String keyword){
        SearchHistory history = new SearchHistory();
        history.setSearchKey(keyword);
        // Id 0 and the user category name mark the entry as a user search, matching the filter
        // getHistorySearch and this method use.
        history.setClassifyId(0);
        history.setClassifyName(getString(R.string.user));
        historyList = dao.getList(getString(R.string.user));
        if (historyList.size() < 10){
            for (SearchHistory obj : historyList) {
                if (keyword.equals(obj.getSearchKey())) {
                    return;
                }
            }
            history.setSearchTime(System.currentTimeMillis());
            dao.add(history);
        } else {
            List<Long> timeList = new ArrayList<>();
            for (SearchHistory item : historyList) {
                timeList.add(item.getSearchTime());
            }
            Long minTime = Collections.min(timeList);
            dao.update(keyword, minTime, System.currentTimeMillis());
        }
    }

    private void search(){
        // Shown before the request; the result observer dismisses it on any response code.
        loadingDialog.show();
        // A new search starts at page 1 again, so the observer replaces the previous results
        // instead of appending.
        page = 1;
        setSearchParams();
        if (model == null) {
            model = new ViewModelProvider(this).get(SearchViewModel.class);
        }
        // Only the first search attaches an observer. Later calls take the requestSearch branch
        // below.
        if (searchTag) {
            model.search(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    searchTag = false;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (listResponseObject.getCode() == 0) {
                        if (binding.recyclerView.getVisibility() == View.GONE) {
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // History is written only after a successful response, so failed searches
                        // are not recorded.
                        saveHistory(keyWord);
                        List<DataInfo> data = listResponseObject.getData();
                        // Page 1 clears the old rows; later pages skip this and append to the
                        // list.
                        if (page == 1) {
                            if (!searchUserList.isEmpty()) {
                                searchUserList.clear();
                            }
                            userAdapter.notifyDataSetChanged();
                        }
                        // Only the fields the follow list item uses are copied from each DataInfo
                        // into a new UserInfo.
                        for (DataInfo item : data) {
                            UserInfo info = new UserInfo();
                            info.setUserId(item.getUserId());
                            info.setUserName(item.getUserName());
                            info.setPortrait(item.getPortrait());
                            info.setAutograph(item.getAutograph());
                            info.setIsFollow(item.getIsFollow());
                            searchUserList.add(info);
                        }
                        userAdapter.notifyDataSetChanged();
                        // A full page (14) may have more after it, so load-more is re-armed. A
                        // short page ends paging.
                        if (data.size() == pageSize) {
                            userAdapter.loadMoreComplete();
                        }
                        if (data.size() < pageSize) {
                            userAdapter.loadMoreEnd();
                        }
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });
        } else {
            // The observer attached on the first search handles this response as well.
            model.requestSearch(map);
        }
    }

    private void addFollow(int addUserId){
        // Rebuilds map with the target id as toUid, replacing any parameters left from an earlier
        // request.
        setFollowParams(addUserId);
        if (followFansViewModel == null){
            followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }
        followFansViewModel.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
            @Override
            public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                // Codes 0 and 10017 both update the matching rows; 10017 also shows the server
                // message. Any other code only shows the message.
                if (userInfoResponseObject.getCode() == 0 || userInfoResponseObject.getCode() == 10017) {
                    for (int i = 0; i < searchUserList.size(); i++) {
                        // The same user may appear in more than one row, so each row with the
                        // clicked row's user id is updated. A response isFollow other than 1 or 2
                        // leaves the state as it was but still redraws the row.
                        if (searchUserList.get(i).getUserId() == searchUserList.get(clickPosition).getUserId()) {
                            if (userInfoResponseObject.getData().getIsFollow() == 1) {
                                searchUserList.get(i).setIsFollow(1);
                            }else if (userInfoResponseObject.getData().getIsFollow() == 2){
                                searchUserList.get(i).setIsFollow(2);
                            }
                            userAdapter.notifyItemChanged(i);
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
                // Codes 0 and 10018 reset every matching row to 0, which makes the next tap call
                // addFollow. 10018 also shows the server message.
                if (objectResponseObject.getCode() == 0 || objectResponseObject.getCode() == 10018) {
                    for (int i = 0; i < searchUserList.size(); i++) {
                        if (searchUserList.get(i).getUserId() == searchUserList.get(clickPosition).getUserId()) {
                            searchUserList.get(i).setIsFollow(0);
                            userAdapter.notifyItemChanged(i);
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

    private void loadMore(){
        // The page is raised before the params are built, so the request carries the next page:
        // page 1 becomes 2. The response reaches the search observer with page != 1 and is
        // appended.
        if (Tools.isNetworkConnected(context)) {
            page = page + 1;
            setSearchParams();
            model.requestSearch(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    /**
     * Builds the search request: time in seconds, type 2, keyword, page and page size, plus
     * session fields when a user is logged in. The sign is added last because it is computed over
     * all the other entries.
     */
    private void setSearchParams() {
        map.clear();
        // Milliseconds divided by 1000 give whole seconds; for example 12345678 ms becomes 12345.
        long time = System.currentTimeMillis() / 1000;
        map.put("ts", time);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("type", 2);
        map.put("keyWord", keyWord);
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
     * Same common fields as setSearchParams, but only the target user id is added, with no type,
     * keyword or paging.
     */
    private void setFollowParams(int id) {
        map.clear();
        long time = System.currentTimeMillis() / 1000;
        map.put("ts", time);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("toUid", id);
        if (MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same common fields with type 2 and no keyword or paging, for the hot ranking request.
     */
    private void setRankParams() {
        map.clear();
        long time = System.currentTimeMillis() / 1000;
        map.put("ts", time);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("type", 2);
        if (MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
