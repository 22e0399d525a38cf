/*
 * Shows a paged list of text posts for one of three host screens (chosen by the "currentPage"
 * argument) and lets the user follow authors, collect posts, comment and share from each row.
 * onLazyLoad reads the arguments, builds the adapter and starts the first page; later pages come
 * from the adapter's load-more callback, which bumps page and re-sends the same request. Every
 * request is prepared by a setXxxParams helper that clears and refills the single shared map and
 * signs it, so a helper must run right before its view model call. Each view model result is
 * observed once, guarded by a boolean flag. Later calls only re-issue the request, and responses
 * edit the shared list in place. EventBus events trigger a reload from page 1.
 */
package com.example.wygxw.ui.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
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
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.event.DelEvent;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.CustomShareBoardNew;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.FollowFansViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 昵称界面
 */
public class NicknameFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in setContentView, so it is null until that has run.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Order follows the id array: index 0 is the loading view and index 1 is the no-network view,
     * and every visibility toggle below depends on that order.
     */
    @BindViews(value = {R.id.loading_data,R.id.no_network})
    List<LinearLayout> goneViews;
    private CommonViewModel commonViewModel;
    /**
     * Set on the first share-report response so that later shares re-issue the request without
     * attaching another observer.
     */
    private boolean shareFlag;
    private AccountViewModel accountViewModel;
    private CollectViewModel collectViewModel;
    private FollowFansViewModel followFansViewModel;
    /**
     * Host screen name from the arguments. It is compared against "MineReleaseActivity",
     * "MineCollectActivity" and "UserPageActivity" to pick which request runs. Any other value
     * loads nothing.
     */
    private String currentPage;
    /**
     * 1-based page index put into list requests. Load-more increments it before building
     * parameters, and both events reset it to 1.
     */
    private int page=1;
    /**
     * Rows requested per page. A response shorter than this (for example 3 of 5) tells the adapter
     * there is nothing more to load.
     */
    private int pageSize=5;
    private TxtTypeListAdapter adapter;
    private Context context;
    /**
     * Row whose child view was tapped last. Follow and collect responses read it when they arrive,
     * not when the request was sent, so a tap on another row in between changes which row they
     * update.
     */
    private int clickPosition;
    private int sharePosition;
    /**
     * Backing rows for the adapter. setNewData(list) hands this same instance to the adapter, so
     * click positions index straight into it.
     */
    private List<DataInfo> list=new ArrayList<>();
    /**
     * Single request parameter map shared by every request. Each setXxxParams call clears it, so a
     * request must be sent before another helper refills it.
     */
    private Map<String,Object> map=new HashMap<>();
    /**
     * One flag per list loader: releases, collects and user index. Each turns true only on the
     * first response with code 0. Until then every call attaches another observer.
     */
    private boolean clickFlag=false;
    private boolean clickFlagTwo=false;
    private boolean clickFlagThree=false;
    /**
     * Per-action observer guards for follow, unfollow, collect and uncollect. Each is set on its
     * first response of any code.
     */
    private boolean addFlag;
    private boolean cancelFlag;
    private boolean addCollectFlag;
    private boolean cancelCollectFlag;
    /**
     * Profile owner from the arguments, sent as toUid in index requests.
     */
    private int userId;

    public NicknameFragment() { }

    @Override
    protected void setControl() { }

    @Override
    public void onLazyLoad() {
        // Both arguments must be present. getArguments() returning null here would throw.
        currentPage=getArguments().getString("currentPage");
        userId=getArguments().getInt("userId");
        // The adapter is built before any request so that response observers can call setNewData
        // and loadMore methods on it.
        initAdapter();
        // When offline, no view model is created, which is why the events and retry must check for
        // a null view model or go through the getXxx methods.
        if (Tools.isNetworkConnected(context)){
            if ("MineReleaseActivity".equals(currentPage)){
                getReleases();
            } else if ("MineCollectActivity".equals(currentPage)){
                getCollects();
            } else if ("UserPageActivity".equals(currentPage)){
                getUserIndex();
            }
        }else {
            ToastUtils.gravityToast(context,R.string.nonet_exception);
            // Shows the no-network view (index 1) and hides the loading view (index 0). Its retry
            // button leads to requestAgain.
            goneViews.get(1).setVisibility(View.VISIBLE);
            goneViews.get(0).setVisibility(View.GONE);
        }
    }

    @Override
    protected View setContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.nickname_fragment, viewGroup, false);
        // context is captured here, before onLazyLoad, because initAdapter and every toast use it.
        context = getActivity();
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so events can arrive while the view
        // exists and also after it is destroyed but before the fragment is.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // The "NicknameFragment" tag is passed to the adapter along with the context.
        adapter=new TxtTypeListAdapter(context,"NicknameFragment");
        // Load-more routes by currentPage to the matching loadXxxMore. Each of those expects the
        // view model created by the first load.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if ("MineReleaseActivity".equals(currentPage)){
                    loadReleaseMore();
                } else if ("MineCollectActivity".equals(currentPage)){
                    loadCollectMore();
                } else if ("UserPageActivity".equals(currentPage)){
                    loadIndexMore();
                }
            }
        }, recyclerView);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is sent as a Serializable extra together with its position, so
                // DataInfo must stay Serializable.
                Intent intent=new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo", (Serializable) list.get(position));
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before branching because the follow and collect responses arrive later
                // and look the row up again through this index.
                clickPosition=position;
                if (view.getId()==R.id.portrait
                        || view.getId()==R.id.user_nickname){
                    Intent intent=new Intent(context,UserPageActivity.class);
                    intent.putExtra("userId",list.get(position).getUserId());
                    startActivity(intent);
                } else if (view.getId()==R.id.follow_btn){
                    // With no logged-in user, follow and collect open the login screen with action
                    // "UserPage" instead of sending a request.
                    if (MyApplication.getInstance().userInfo==null){
                        Intent intent=new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("UserPage");
                        startActivity(intent);
                    }else {
                        DataInfo dataInfo = list.get(position);
                        // isFollow 0 sends a follow request. Both 1 and 2 send an unfollow
                        // request. Any other value does nothing.
                        if (dataInfo.getIsFollow()==0){
                            addFollow(dataInfo.getUserId());
                        } else if (dataInfo.getIsFollow()==1){
                            cancelFollow(dataInfo.getUserId());
                        } else if (dataInfo.getIsFollow()==2){
                            cancelFollow(dataInfo.getUserId());
                        }
                    }
                } else if (view.getId()==R.id.item_comment){
                    Intent intent=new Intent(context,TxtDetailActivity.class);
                    intent.putExtra("dataInfo", (Serializable) list.get(position));
                    intent.putExtra("position",position);
                    intent.setAction("comment");
                    startActivity(intent);
                } else if (view.getId()==R.id.item_collect){
                    if (MyApplication.getInstance().userInfo==null){
                        Intent intent=new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("UserPage");
                        startActivity(intent);
                    }else {
                        DataInfo dataInfo = list.get(position);
                        // isCollect 0 collects and 1 uncollects. Other values are ignored.
                        if (dataInfo.getIsCollect()==0){
                            addCollect(dataInfo);
                        }else if (dataInfo.getIsCollect()==1){
                            cancelCollect(dataInfo);
                        }
                    }
                } else if (view.getId()==R.id.item_share){
                    DataInfo dataInfo = list.get(position);
                    // The share board gets the row's share info, the row and its position, and
                    // reports the share back through the callback below.
                    CustomShareBoardNew csbn=new CustomShareBoardNew(context,dataInfo.getShareInfo(),dataInfo,position);
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context,0.0F));
                    csbn.setAttributes(getActivity());
                    csbn.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo dataInfo, int position1) {
                            // The position comes from the board's callback rather than
                            // clickPosition and is kept for the share-report response to bump that
                            // row's share count.
                            sharePosition=position1;
                            shareReport(dataInfo);
                        }
                    });
                }else if (view.getId()==R.id.content
                        || view.getId()==R.id.content_two){
                    Intent intent=new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo",(Serializable) list.get(position));
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
            }
        });
    }

    //获取我的发布跟用户主页数据
    private void getReleases(){
        // Builds index parameters (including toUid) before the view model exists, because the map
        // is read by getUserIndex right below.
        setIndexParams();
        if (accountViewModel==null){
            accountViewModel= ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        // The first call attaches the observer. Once a successful response has set clickFlag,
        // calls only re-issue the request and the existing observer handles the result.
        if (!clickFlag){
            accountViewModel.getUserIndex(map)
                    .observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                        @Override
                        public void onChanged(ResponseObject<List<DataInfo>> responseObject) {
                            if (responseObject.getCode()==0){
                                clickFlag=true;
                                List<DataInfo> dataInfoList = responseObject.getData();
                                // New rows are appended before the empty check, so the empty view
                                // appears only when the list already held nothing and the page
                                // came back empty.
                                list.addAll(dataInfoList);
                                if (list.size()==0){
                                    View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_content,null);
                                    TextView textView = emptyView.findViewById(R.id.empty_content_refresh);
                                    textView.setVisibility(View.GONE);
                                    adapter.setEmptyView(emptyView);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    goneViews.get(0).setVisibility(View.GONE);
                                    goneViews.get(1).setVisibility(View.GONE);
                                }else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    goneViews.get(0).setVisibility(View.GONE);
                                    // Page 1 replaces everything. The rows appended just above are
                                    // cleared and re-added, so a refresh with 5 rows leaves
                                    // exactly 5, not old rows plus 5.
                                    if (page==1){
                                        list.clear();
                                        list.addAll(dataInfoList);
                                        adapter.setNewData(list);
                                        recyclerView.smoothScrollToPosition(0);
                                    }else {
                                        // On later pages the rows were already appended to the
                                        // shared list above, so a plain refresh shows them.
                                        adapter.notifyDataSetChanged();
                                    }
                                    adapter.loadMoreComplete();
                                    // Here the end check runs only for a non-empty list. A page of
                                    // 2 rows when pageSize is 5 stops further load-more calls.
                                    if (dataInfoList.size() < pageSize){
                                        adapter.loadMoreEnd();
                                    }
                                }
                            }else{
                                // Non-zero codes only show the server message and leave paging
                                // state as it was.
                                ToastUtils.gravityToast(context,responseObject.getMessage());
                            }
                        }
                    });
        }else {
            // Re-sends with the map just rebuilt. The page field of the map decides whether the
            // observer replaces or appends.
            accountViewModel.getUserIndex(map);
        }
    }

    private void loadReleaseMore(){
        if (Tools.isNetworkConnected(context)){
            // page is incremented before setIndexParams so the map asks for the next page, for
            // example 1 to 2.
            page++;
            setIndexParams();
            accountViewModel.getUserIndex(map);
        }else {
            ToastUtils.gravityToast(context,R.string.nonet_exception);
        }
    }

    //获取我的收藏数据
    private void getCollects(){
        // Collect-list parameters carry no toUid. They identify the user only through the login
        // fields.
        setCollectParams();
        if (collectViewModel==null){
            collectViewModel= ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (!clickFlagTwo){
            collectViewModel.getCollectList(map)
                    .observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                        @Override
                        public void onChanged(ResponseObject<List<DataInfo>> responseObject) {
                            if (responseObject.getCode()==0){
                                clickFlagTwo=true;
                                List<DataInfo> dataInfoList = responseObject.getData();
                                // Same append-then-check flow as getReleases, so an empty first
                                // page shows the empty view with its refresh text hidden.
                                list.addAll(dataInfoList);
                                if (list.size()==0){
                                    View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_content,null);
                                    TextView textView = emptyView.findViewById(R.id.empty_content_refresh);
                                    textView.setVisibility(View.GONE);
                                    adapter.setEmptyView(emptyView);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    goneViews.get(0).setVisibility(View.GONE);
                                    goneViews.get(1).setVisibility(View.GONE);
                                }else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    goneViews.get(0).setVisibility(View.GONE);
                                    if (page==1){
                                        list.clear();
                                        list.addAll(dataInfoList);
                                        adapter.setNewData(list);
                                        recyclerView.smoothScrollToPosition(0);
                                    }else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    adapter.loadMoreComplete();
                                }
                                // Unlike getReleases, this end check also runs when the list is
                                // empty, marking load-more as ended.
                                if (dataInfoList.size() < pageSize){
                                    adapter.loadMoreEnd();
                                }
                            }else {
                                ToastUtils.gravityToast(context,responseObject.getMessage());
                            }
                        }
                    });
        }else {
            // Re-issues the collect-list request for the page already in the map.
            collectViewModel.getCollectList(map);
        }
    }

    private void loadCollectMore(){
        if (Tools.isNetworkConnected(context)){
            // Advances page before signing the parameters. It relies on collectViewModel made by
            // getCollects or addCollect.
            page++;
            setCollectParams();
            collectViewModel.getCollectList(map);
        }else {
            ToastUtils.gravityToast(context,R.string.nonet_exception);
        }
    }

    //获取用户主页数据

    private void getUserIndex(){
        // Uses the same getUserIndex call and index parameters as getReleases but its own
        // clickFlagThree, so the two screens keep separate observer state.
        setIndexParams();
        if (accountViewModel==null){
            accountViewModel= ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!clickFlagThree){
            accountViewModel.getUserIndex(map)
                    .observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                        @Override
                        public void onChanged(ResponseObject<List<DataInfo>> responseObject) {
                            if (responseObject.getCode()==0){
                                clickFlagThree=true;
                                List<DataInfo> dataInfoList = responseObject.getData();
                                list.addAll(dataInfoList);
                                // Same append-then-check: an empty first page shows the empty
                                // view, while a non-empty one replaces rows on page 1 or appends
                                // on later pages.
                                if (list.size() == 0) {
                                    View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                                    TextView textView = emptyView.findViewById(R.id.empty_content_refresh);
                                    textView.setVisibility(View.GONE);
                                    adapter.setEmptyView(emptyView);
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
                                // A short or empty page ends load-more for the user page.
                                if (dataInfoList.size() < pageSize){
                                    adapter.loadMoreEnd();
                                }
                            }else {
                                ToastUtils.gravityToast(context,responseObject.getMessage());
                            }
                        }
                    });
        }else {
            accountViewModel.getUserIndex(map);
        }
    }

    private void loadIndexMore(){
        if (Tools.isNetworkConnected(context)){
            // Advances page and re-sends the index request. Results arrive through the observer
            // attached in getUserIndex.
            page++;
            setIndexParams();
            accountViewModel.getUserIndex(map);
        }else {
            ToastUtils.gravityToast(context,R.string.nonet_exception);
        }
    }

    private void addFollow(int userId){
        // The target user's id becomes toUid. The logged-in user's fields are added inside
        // setFollowParams.
        setFollowParams(userId);
        if (followFansViewModel==null){
            followFansViewModel= ViewModelProviders.of(this).get(FollowFansViewModel.class);
        }
        // The observer is attached only the first time. Afterwards the request is re-sent for the
        // map just rebuilt.
        if (!addFlag){
            followFansViewModel.addFollow(map)
                    .observe(this, new Observer<ResponseObject<UserInfo>>() {
                        @Override
                        public void onChanged(ResponseObject<UserInfo> responseObject) {
                            // The flag is set on any response code, so a failed first attempt also
                            // stops further observers from being attached.
                            addFlag=true;
                            if (responseObject.getCode()==0
                                    || responseObject.getCode()==10017){
                                // Every row by the tapped row's author is updated. If rows 0 and 3
                                // share author 12, both get the new isFollow and both are redrawn.
                                for (int i=0;i<list.size();i++){
                                    if (list.get(i).getUserId()==(list.get(clickPosition)).getUserId()){
                                        // Only returned values 1 or 2 are copied. Any other value
                                        // leaves the row's isFollow unchanged, though the row is
                                        // still redrawn.
                                        if (responseObject.getData().getIsFollow()==1){
                                            list.get(i).setIsFollow(1);
                                        } else if (responseObject.getData().getIsFollow()==2){
                                            list.get(i).setIsFollow(2);
                                        }
                                        adapter.notifyItemChanged(i);
                                    }
                                }
                                // Code 10017 updates rows like success and also shows the server
                                // message.
                                if (responseObject.getCode()==10017){
                                    ToastUtils.gravityToast(context,responseObject.getMessage());
                                }
                            }else {
                                ToastUtils.gravityToast(context,responseObject.getMessage());
                            }
                        }
                    });
        }else {
            followFansViewModel.addFollow(map);
        }
    }

    private void cancelFollow(int userId){
        // Fills the same toUid parameter as addFollow, and the response handling below is keyed on
        // the clicked row.
        setFollowParams(userId);
        if (followFansViewModel==null){
            followFansViewModel= ViewModelProviders.of(this).get(FollowFansViewModel.class);
        }
        if (!cancelFlag){
            followFansViewModel.cancelFollow(map)
                    .observe(this, new Observer<ResponseObject<Object>>() {
                        @Override
                        public void onChanged(ResponseObject<Object> responseObject) {
                            // As with follow, the flag is set on any response code.
                            cancelFlag=true;
                            if (responseObject.getCode()==0
                                    || responseObject.getCode()==10018){
                                for (int i=0;i<list.size();i++){
                                    // All rows by the clicked author are reset to isFollow 0. Code
                                    // 10018 is handled the same way and also shows the message.
                                    if (list.get(i).getUserId()==(list.get(clickPosition)).getUserId()){
                                        list.get(i).setIsFollow(0);
                                        adapter.notifyItemChanged(i);
                                    }
                                }
                                if (responseObject.getCode()==10018){
                                    ToastUtils.gravityToast(context,responseObject.getMessage());
                                }
                            }else {
                                ToastUtils.gravityToast(context,responseObject.getMessage());
                            }
                        }
                    });
        }else {
            followFansViewModel.cancelFollow(map);
        }
    }

    private void addCollect(DataInfo dataInfo){
        // The post id and its classify id identify what to collect, and the user fields come from
        // the logged-in user.
        setCollectPraiseParams(dataInfo);
        if (collectViewModel==null){
            collectViewModel= ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (!addCollectFlag){
            collectViewModel.addCollect(map)
                    .observe(this, new Observer<ResponseObject<DataInfo>>() {
                        @Override
                        public void onChanged(ResponseObject<DataInfo> responseObject) {
                            addCollectFlag=true;
                            // Codes 0 and 20007 both mark the row collected, but only code 0
                            // raises the count. Code 20007 shows the server message instead.
                            if (responseObject.getCode()==0 || responseObject.getCode()==20007){
                                list.get(clickPosition).setIsCollect(1);
                                if (responseObject.getCode()==20007){
                                    Toast.makeText(context,responseObject.getMessage(),Toast.LENGTH_SHORT).show();
                                }else {
                                    // The count is read and written on the row at clickPosition at
                                    // response time. A count of 4 becomes 5.
                                    int collectNum = list.get(clickPosition).getCollectNum();
                                    list.get(clickPosition).setCollectNum(collectNum+1);
                                }
                                adapter.notifyItemChanged(clickPosition);
                            }else {
                                Toast.makeText(context,responseObject.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }else {
            collectViewModel.addCollect(map);
        }
    }

    private void cancelCollect(DataInfo dataInfo){
        // The same parameter set as addCollect, sent to the cancel endpoint.
        setCollectPraiseParams(dataInfo);
        if (collectViewModel==null){
            collectViewModel= ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (!cancelCollectFlag){
            collectViewModel.cancelCollect(map)
                    .observe(this, new Observer<ResponseObject<Object>>() {
                        @Override
                        public void onChanged(ResponseObject<Object> responseObject) {
                            // The flag is set on the first response, whatever its code.
                            cancelCollectFlag=true;
                            if (responseObject.getCode()==0){
                                // On the collect screen the row is removed from the list. On the
                                // user page it stays with isCollect 0 and its count lowered by
                                // one, for example 5 to 4. On the release screen the list is left
                                // unchanged.
                                if ("MineCollectActivity".equals(currentPage)){
                                    list.remove(clickPosition);
                                    adapter.notifyItemRemoved(clickPosition);
                                } else if ("UserPageActivity".equals(currentPage)){
                                    list.get(clickPosition).setIsCollect(0);
                                    int collectNum = list.get(clickPosition).getCollectNum();
                                    list.get(clickPosition).setCollectNum(collectNum-1);
                                    adapter.notifyItemChanged(clickPosition);
                                }
                            }else {
                                ToastUtils.gravityToast(context,responseObject.getMessage());
                            }
                        }
                    });
        }else {
            collectViewModel.cancelCollect(map);
        }
    }

    private void shareReport(DataInfo dataInfo){
        // Share parameters carry only the post id, classify id and app fields, with no user data.
        setShareParams(dataInfo);
        if (commonViewModel==null){
            commonViewModel= ViewModelProviders.of(this).get(CommonViewModel.class);
        }
        if (!shareFlag){
            commonViewModel.shareReport(map)
                    .observe(this, new Observer<ResponseObject<Object>>() {
                        @Override
                        public void onChanged(ResponseObject<Object> responseObject) {
                            shareFlag=true;
                            // Only code 0 raises the share count of the row saved in
                            // sharePosition. Other codes are ignored silently.
                            if (responseObject.getCode()==0){
                                int shareNum = list.get(sharePosition).getShareNum();
                                list.get(sharePosition).setShareNum(shareNum+1);
                                adapter.notifyItemChanged(sharePosition);
                            }
                        }
                    });
        }else {
            commonViewModel.shareReport(map);
        }
    }

    @OnClick(R.id.no_network_retry)
    void onClick(View v){
        // ButterKnife routes only the retry button here. The id check keeps other views from
        // reaching requestAgain.
        if (v.getId()==R.id.no_network_retry){
            requestAgain(goneViews.get(1));
        }
    }

    //无网络重试事件
    private void requestAgain(View view) {
        if (Tools.isNetworkConnected(context)){
            // Shows the loading view and hides the tapped no-network view, then reruns the
            // first-page loader for this screen.
            goneViews.get(0).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            if ("MineReleaseActivity".equals(currentPage)){
                getReleases();
            } else if ("MineCollectActivity".equals(currentPage)){
                getCollects();
            } else if ("UserPageActivity".equals(currentPage)){
                getUserIndex();
            }
        }else {
            // Offline retry leaves both views as they are and only shows toasts.
            Toast.makeText(context, R.string.no_network,Toast.LENGTH_SHORT).show();
            ToastUtils.gravityToast(context,R.string.no_network);
        }
    }

    /**
     * EventBus delivers this on the main thread because of the registration in setContentView, so
     * UI updates in the observers run safely there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent){
        // Every refresh restarts at page 1. A screen whose first load has not made its view model
        // yet (no network at start) is left as it is.
        page=1;
        if ("MineReleaseActivity".equals(currentPage) && accountViewModel != null){
            setIndexParams();
            // With page back at 1, the response reaches the existing observer, which clears the
            // list and scrolls back to the top.
            accountViewModel.getUserIndex(map);
        } else if ("MineCollectActivity".equals(currentPage) && collectViewModel != null){
            setCollectParams();
            collectViewModel.getCollectList(map);
        } else if ("UserPageActivity".equals(currentPage) && accountViewModel != null){
            setIndexParams();
            accountViewModel.getUserIndex(map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delEvent(DelEvent delEvent){
        // Only content type 4 triggers a reload, and only on the pages that load the user index.
        // It clears rows at once and reloads through getUserIndex with index parameters.
        if (delEvent.getContentType()== 4 && accountViewModel != null){
            // Rows are cleared and redrawn at once, before the new first page arrives.
            page=1;
            list.clear();
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
            setIndexParams();
            accountViewModel.getUserIndex(map);
        }
    }

    //设置收藏参数
    private void setCollectParams(){
        map.clear();
        // The timestamp is in seconds: 12345678 ms becomes 12345.
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId",2);
        map.put("page",page);
        map.put("pageSize",pageSize);
        // Login fields are added only when a user is logged in, so anonymous requests are signed
        // without them.
        if (MyApplication.getInstance().userInfo!=null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed from the map as filled so far and added last, so it never covers
        // itself. Entries put after this line would not be part of it.
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
    }

    //设置首页参数
    private void setIndexParams(){
        map.clear();
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId",2);
        map.put("page",page);
        map.put("pageSize",pageSize);
        // toUid is what separates index parameters from collect parameters. It is the profile
        // owner from the arguments.
        map.put("toUid",userId);
        if (MyApplication.getInstance().userInfo!=null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
    }

    //设置关注参数
    private void setFollowParams(int userId){
        map.clear();
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Here toUid is the author from the tapped row, not the userId field of this fragment.
        map.put("toUid",userId);
        if (MyApplication.getInstance().userInfo!=null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
    }

    //设置收藏点赞参数
    private void setCollectPraiseParams(DataInfo dataInfo){
        map.clear();
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Both values come from the tapped DataInfo, so the classId varies per post instead of the
        // fixed 2 used for list requests.
        map.put("id",dataInfo.getId());
        map.put("classId",dataInfo.getClassifyId());
        if (MyApplication.getInstance().userInfo!=null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
    }

     //设置分享参数
    private void setShareParams(DataInfo dataInfo){
        map.clear();
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion",MyApplication.versionName);
        map.put("id",dataInfo.getId());
        map.put("classId",dataInfo.getClassifyId());
        // Signed without any login fields, since this map never receives rnd, userName or userId.
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in setContentView so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
