/*
 * Shows a paged list of text items for one of three host screens, picked by the "currentPage"
 * argument, and handles the actions on each row. onLazyLoad reads the arguments, builds the
 * adapter and sends the first page request. The adapter's load-more callback raises page and sends
 * the request again. Every request first rebuilds and signs the one shared map, and the LiveData
 * observers registered on the first call merge each response into list and refresh the adapter.
 * Follow, collect and share results change rows in place, and EventBus events reset page to 1 and
 * reload.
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
 * 文字列表
 */
public class AutographFragment extends BaseFragment {
    /**
     * These keys are matched against the "currentPage" argument. A value that matches none of them
     * means no list request is sent and the load-more callback does nothing.
     */
    private static final String RELEASE_PAGE = "MineReleaseActivity";
    private static final String COLLECT_PAGE = "MineCollectActivity";
    private static final String USER_PAGE = "UserPageActivity";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The order in this annotation fixes the indexes: goneViews.get(0) is the loading layout and
     * goneViews.get(1) is the no-network layout.
     */
    @BindViews({R.id.loading_data, R.id.no_network})
    List<LinearLayout> goneViews;

    private AccountViewModel accountViewModel;
    private FollowFansViewModel followFansViewModel;
    private CollectViewModel collectViewModel;
    private CommonViewModel commonViewModel;
    private Context context;

    private TxtTypeListAdapter adapter;
    /**
     * page starts at 1 and only the load-more methods raise it. The two event handlers set it back
     * to 1. pageSize is sent with each list request, and a reply shorter than it ends paging.
     */
    private int page = 1, pageSize = 5;
    /**
     * This one list is both what the adapter shows (setNewData is given this same object) and what
     * the click handlers index by adapter position. Because of that, any change to it must be
     * followed by an adapter notify call.
     */
    private List<DataInfo> list = new ArrayList<>();
    /**
     * This single map is shared by every request builder. Each builder clears it and refills it,
     * so at any moment it holds only the parameters of the request built most recently.
     */
    private Map<String, Object> map = new HashMap<>();

    private String currentPage;
    /**
     * This is the profile owner sent as "toUid" by setIndexParams. It is read from the arguments
     * and is different from the logged-in user's id that the builders add.
     */
    private int userId;
    /**
     * This is set on every child click. The follow and collect observers read it when the response
     * arrives, not when the row was tapped.
     */
    private int clickPosition; //点击item位置
    /**
     * This is set by the share board callback. The share observer uses it to find the row whose
     * share count goes up.
     */
    private int sharePosition;

    /**
     * Each flag records that the observer for one list request has seen a success (code 0). After
     * that, the get methods only send the request again and do not call observe a second time.
     */
    private boolean clickFlag = false, clickFlagTwo = false, clickFlagThree = false;
    /**
     * These flags work like the list flags, but each one is set on the first response of any code.
     * That includes error responses.
     */
    private boolean addFlag, cancelFlag, addCollectFlag, cancelCollectFlag, shareFlag;

    @Override
    protected void setControl() {

    }

    /**
     * This runs when the fragment first becomes visible. It reads "currentPage" and "userId" from
     * getArguments() before initAdapter, because the adapter is built with currentPage.
     */
    @Override
    public void onLazyLoad() {
        currentPage = getArguments().getString("currentPage");
        userId = getArguments().getInt("userId");
        initAdapter();
        // The network is only checked here, once. If it is down, no request is sent and the
        // no-network layout, with its retry button, replaces the loading layout.
        if (Tools.isNetworkConnected(context)) {
            if (RELEASE_PAGE.equals(currentPage)) {
                getReleases();
            } else if (COLLECT_PAGE.equals(currentPage)) {
                getCollects();
            } else if (USER_PAGE.equals(currentPage)) {
                getUserIndex();
            }
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            goneViews.get(1).setVisibility(View.VISIBLE);
            goneViews.get(0).setVisibility(View.GONE);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set here, before ButterKnife binds the views. Every later toast, intent and
        // adapter uses this activity reference.
        View view = inflater.inflate(R.layout.autograph_fragment, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        // Registration happens when the view is created, and onDestroy undoes it. Both @Subscribe
        // handlers expect adapter and the ViewModels to exist, and their null checks differ.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Sets up the list view, the load-more routing and every click handler. All item handlers
     * index into list by the position the adapter reports.
     */
    private void initAdapter() {
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        adapter = new TxtTypeListAdapter(context, currentPage);
        // The load-more callback is routed by currentPage in the same way as onLazyLoad. Each
        // branch raises page and sends the matching request.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (RELEASE_PAGE.equals(currentPage)) {
                    loadReleaseMore();
                } else if (COLLECT_PAGE.equals(currentPage)) {
                    loadCollectMore();
                } else if (USER_PAGE.equals(currentPage)) {
                    loadIndexMore();
                }
            }
        });
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入详情
                Intent intent = new Intent(context, TxtDetailActivity.class);
                // The item is passed to the detail screen as a Serializable extra. This cast only
                // works if the DataInfo object can be serialized.
                intent.putExtra("dataInfo", (Serializable) list.get(position));
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved before any branch runs, so the follow and collect
                // observers can find the row later.
                clickPosition = position;
                if (view.getId() == R.id.portrait || view.getId() == R.id.user_nickname) {
                    //进入用户主页
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", list.get(position).getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    //关注
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("UserPage");
                        startActivity(intent);
                    } else {
                        DataInfo dataInfo = list.get(position);
                        // isFollow 0 sends a follow request. Both 1 and 2 send an unfollow
                        // request. Any other value does nothing.
                        if (dataInfo.getIsFollow() == 0) {
                            addFollow(dataInfo.getUserId());
                        } else if (dataInfo.getIsFollow() == 1) {
                            //已关注，取消关注
                            cancelFollow(dataInfo.getUserId());
                        } else if (dataInfo.getIsFollow() == 2) {
                            //互相关注，取消关注
                            cancelFollow(dataInfo.getUserId());
                        }
                    }
                } else if (view.getId() == R.id.item_comment) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", (Serializable) list.get(position));
                    intent.putExtra("position", position);
                    intent.setAction("comment");
                    startActivity(intent);
                } else if (view.getId() == R.id.item_collect) {
                    //收藏
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("UserPage");
                        startActivity(intent);
                    } else {
                        DataInfo dataInfo = list.get(position);
                        if (dataInfo.getIsCollect() == 0) {
                            //去收藏
                            addCollect(dataInfo);
                        } else if (dataInfo.getIsCollect() == 1) {
                            //取消收藏
                            cancelCollect(dataInfo);
                        }
                    }
                } else if (view.getId() == R.id.item_share) {
                    //分享
                    DataInfo dataInfo = list.get(position);
                    // The share board gets the item's share info, the item and its position. Its
                    // callback gives back the item and position that were actually shared.
                    CustomShareBoardNew customShareBoardNew = new CustomShareBoardNew(context, dataInfo.getShareInfo(), dataInfo, position);
                    customShareBoardNew.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                    customShareBoardNew.setAttributes(getActivity());
                    // The share report is sent only when the board calls onShare, not when the
                    // board is opened.
                    customShareBoardNew.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo dataInfo, int position) {
                            sharePosition = position;
                            shareReport(dataInfo);//上报分享
                        }
                    });
                } else if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", (Serializable) list.get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the release list through the same index request as the user page, using currentPage
     * to choose the path. The first successful reply fills the list, and later calls reuse the
     * observer that was already registered.
     */
    private void getReleases() {
        setIndexParams();
        if (accountViewModel == null) {
            accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        // Until a code 0 reply arrives, each call registers one more observer on the LiveData
        // returned by this call. After that, calls only send the request.
        if (!clickFlag) {
            accountViewModel.getUserIndex(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                    // Any code other than 0 just shows the server message. The list and the
                    // loading layout stay as they were.
                    if (listResponseObject.getCode() == 0) {
                        clickFlag = true;
                        List<DataInfo> data = listResponseObject.getData();
                        // The reply is appended before the empty check, so list.size() counts the
                        // old rows plus the new ones. The empty view appears only when both are
                        // empty.
                        list.addAll(data);
                        if (list.size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView emptyRefresh = emptyView.findViewById(R.id.empty_content_refresh);
                            emptyRefresh.setVisibility(View.GONE);
                            adapter.setEmptyView(emptyView);
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            // On page 1 the appended rows are cleared and the list is refilled
                            // with just this reply, which replaces any earlier content. On later
                            // pages the append above is the only change, so notifyDataSetChanged
                            // is enough.
                            if (page == 1) {
                                list.clear();
                                list.addAll(data);
                                adapter.setNewData(list);
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                            // A short page marks the end. For example, 3 items with pageSize 5
                            // stops load-more. Here this check only runs when the list is not
                            // empty.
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
            // This branch relies on the observer attached earlier to handle the reply.
            accountViewModel.getUserIndex(map);
        }
    }

    /**
     * page is raised before setIndexParams so the map carries the next page number. If the network
     * is down, page stays the same.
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
     * Requests the collected items with setCollectParams, which sends no "toUid". Unlike
     * getReleases, it runs the short-page check even when the list is empty.
     */
    private void getCollects() {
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
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView emptyRefresh = emptyView.findViewById(R.id.empty_content_refresh);
                            emptyRefresh.setVisibility(View.GONE);
                            adapter.setEmptyView(emptyView);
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
                        // The check sits outside the empty branch. An empty first page, which has
                        // 0 items and so fewer than 5, also ends load-more.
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
     * Loads a user's page through the index request, with "toUid" set to userId. Unlike
     * getReleases, it does not scroll to the top on page 1.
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
                        List<DataInfo> data = listResponseObject.getData();
                        list.addAll(data);
                        if (list.size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_content, null);
                            TextView emptyRefresh = emptyView.findViewById(R.id.empty_content_refresh);
                            emptyRefresh.setVisibility(View.GONE);
                            adapter.setEmptyView(emptyView);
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
     * Sends a follow request for addUserId. On success it updates the follow state of every row by
     * the same author.
     */
    private void addFollow(int addUserId) {
        setFollowParams(addUserId);
        if (followFansViewModel == null) {
            followFansViewModel = ViewModelProviders.of(this).get(FollowFansViewModel.class);
        }
        if (!addFlag) {
            followFansViewModel.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    // The flag is set on any reply, so a failed first attempt still makes later
                    // calls skip observe.
                    addFlag = true;
                    // Code 10017 is treated like success: the rows are updated and the server
                    // message is shown as a toast.
                    if (userInfoResponseObject.getCode() == 0 || userInfoResponseObject.getCode() == 10017) {
                        for (int i = 0; i < list.size(); i++) {
                            // The author id comes from the row at clickPosition, and every row
                            // with that id is updated. For example, if rows 0 and 3 share an
                            // author, both refresh. Data isFollow values other than 1 or 2 leave
                            // the field unchanged but still notify.
                            if (list.get(i).getUserId() == list.get(clickPosition).getUserId()) {
                                if (userInfoResponseObject.getData().getIsFollow() == 1) {
                                    list.get(i).setIsFollow(1);
                                } else if (userInfoResponseObject.getData().getIsFollow() == 2) {
                                    list.get(i).setIsFollow(2);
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
        } else {
            followFansViewModel.addFollow(map);
        }
    }

    /**
     * Sends an unfollow request and sets isFollow to 0 on every row by the author of the clicked
     * row.
     */
    private void cancelFollow(int cancelUserId) {
        setFollowParams(cancelUserId);
        if (followFansViewModel == null) {
            followFansViewModel = ViewModelProviders.of(this).get(FollowFansViewModel.class);
        }
        if (!cancelFlag) {
            followFansViewModel.cancelFollow(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelFlag = true;
                    // Code 10018 is handled like 0: the rows are set to 0 and the server message
                    // is shown as a toast.
                    if (objectResponseObject.getCode() == 0 || objectResponseObject.getCode() == 10018) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getUserId() == list.get(clickPosition).getUserId()) {
                                list.get(i).setIsFollow(0);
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
        } else {
            followFansViewModel.cancelFollow(map);
        }
    }

    /**
     * Sends a collect request for the item. On success it marks the clicked row as collected and
     * updates its count.
     */
    private void addCollect(DataInfo dataInfo) {
        setCollectPraiseParams(dataInfo);
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (!addCollectFlag) {
            collectViewModel.addCollect(map).observe(this, new Observer<ResponseObject<DataInfo>>() {
                @Override
                public void onChanged(ResponseObject<DataInfo> dataInfoResponseObject) {
                    addCollectFlag = true;
                    // For code 20007 the row is marked collected but collectNum is not raised.
                    // Only code 0 adds one. For example, a count of 4 becomes 5 on code 0 and
                    // stays 4 on code 20007.
                    if (dataInfoResponseObject.getCode() == 0 || dataInfoResponseObject.getCode() == 20007) {
                        list.get(clickPosition).setIsCollect(1);
                        if (dataInfoResponseObject.getCode() == 20007) {
                            Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            int collectNum = list.get(clickPosition).getCollectNum();
                            collectNum += 1;
                            list.get(clickPosition).setCollectNum(collectNum);
                        }
                        adapter.notifyItemChanged(clickPosition);
                    } else {
                        Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            collectViewModel.addCollect(map);
        }
    }

    /**
     * Sends an uncollect request. What happens to the row on success depends on which screen is
     * hosting the list.
     */
    private void cancelCollect(DataInfo dataInfo) {
        setCollectPraiseParams(dataInfo);
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }
        if (!cancelCollectFlag) {
            collectViewModel.cancelCollect(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelCollectFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        // On the release and user screens the row stays, with isCollect set to 0
                        // and collectNum lowered by one. For example, 5 becomes 4.
                        if (RELEASE_PAGE.equals(currentPage)) {
                            list.get(clickPosition).setIsCollect(0);
                            int collectNum = list.get(clickPosition).getCollectNum();
                            collectNum -= 1;
                            list.get(clickPosition).setCollectNum(collectNum);
                            adapter.notifyItemChanged(clickPosition);
                        } else if (COLLECT_PAGE.equals(currentPage)) {
                            // On the collect screen the uncollected row is removed. The rows after
                            // it move up one position, so positions saved earlier now point one
                            // row lower.
                            list.remove(clickPosition);
                            adapter.notifyItemRemoved(clickPosition);
                        } else if (USER_PAGE.equals(currentPage)) {
                            list.get(clickPosition).setIsCollect(0);
                            int collectNum = list.get(clickPosition).getCollectNum();
                            collectNum -= 1;
                            list.get(clickPosition).setCollectNum(collectNum);
                            adapter.notifyItemChanged(clickPosition);
                        }
                    } else {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            collectViewModel.cancelCollect(map);
        }
    }

    /**
     * Reports a share of the item. On a code 0 reply it raises the share count of the row at
     * sharePosition by one. Other codes are ignored without a message.
     */
    private void shareReport(DataInfo dataInfo) {
        setShareParams(dataInfo);
        if (commonViewModel == null) {
            commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        }
        // Like the other action flags, this one is set on the first reply of any code.
        if (!shareFlag) {
            commonViewModel.shareReport(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    shareFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        int shareNum = list.get(sharePosition).getShareNum();
                        list.get(sharePosition).setShareNum(shareNum + 1);
                        adapter.notifyItemChanged(sharePosition);
                    }
                }
            });
        } else {
            commonViewModel.shareReport(map);
        }
    }

    /**
     * The retry button sits inside the no-network layout, so it is passed as the view that gets
     * hidden.
     */
    @OnClick(R.id.no_network_retry)
    void onClick(View view) {
        if (view.getId() == R.id.no_network_retry) {
            requestAgain(goneViews.get(1));
        }
    }

    /**
     * Shows the loading layout, hides the given view and sends the first request for the current
     * screen again, using the current page value.
     */
    private void requestAgain(View view) {
        if (Tools.isNetworkConnected(context)) {
            goneViews.get(0).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            if (RELEASE_PAGE.equals(currentPage)) {
                getReleases();
            } else if (COLLECT_PAGE.equals(currentPage)) {
                getCollects();
            } else if (USER_PAGE.equals(currentPage)) {
                getUserIndex();
            }
        } else {
            // The toast here uses a different string from the one in onLazyLoad and the load-more
            // methods.
            ToastUtils.gravityToast(context, R.string.no_network);
        }
    }

    /**
     * Called on the main thread when an UpdateListEvent is posted. It resets paging and sends the
     * first-page request again, so the existing observer replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        // Setting page to 1 before building the map makes the observer take its page 1 path, which
        // clears the list and sets new data.
        page = 1;
        if (RELEASE_PAGE.equals(currentPage)) {
            // On the release page this reloads through the index request, as getReleases does.
            setIndexParams();
            accountViewModel.getUserIndex(map);
        } else if (COLLECT_PAGE.equals(currentPage)) {
            setCollectParams();
            // collectViewModel is only created by getCollects, addCollect or cancelCollect. This
            // call expects one of those to have run first.
            collectViewModel.getCollectList(map);
        } else if (USER_PAGE.equals(currentPage)) {
            setIndexParams();
            accountViewModel.getUserIndex(map);
        }
    }

    /**
     * Handles a DelEvent, but only when its content type equals 3. It empties the list and reloads
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delEvent(DelEvent event) {
        if (event.getContentType() == 3) {
            page = 1;
            // The list is cleared and the adapter notified before the reload. The rows disappear
            // at once, and the reply then takes the page 1 path.
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The reload is sent only if the index ViewModel exists. On a collect screen that has
            // not used it, the list stays empty until something else loads it.
            if (accountViewModel != null) {
                setIndexParams();
                accountViewModel.getUserIndex(map);
            }
        }
    }

    /**
     * Builds the collect list request: timestamp, app fields, paging, the logged-in user's fields
     * if there is a user, and a sign computed last.
     */
    private void setCollectParams() {
        map.clear();
        // "ts" is whole seconds, because integer division drops the milliseconds. For example,
        // 5250 ms becomes 5.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 1);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed from every entry added above. A key added after this line would not
        // be covered by the sign.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same as setCollectParams, plus "toUid". The release, user-page and event reloads all use
     * this builder.
     */
    private void setIndexParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 1);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // "toUid" is the profile owner from the arguments. "userId" below is the logged-in user
        // and is added only when there is one.
        map.put("toUid", userId);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Builds a follow or unfollow request. The parameter userId shadows the field and is sent as
     * "toUid" for the author being followed.
     */
    private void setFollowParams(int userId) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("toUid", userId);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Builds a collect or uncollect request for one item, sending its id and its own classify id
     * instead of the fixed classId 1 used by the list builders.
     */
    private void setCollectPraiseParams(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Builds the share report. Unlike the other builders, it adds no user fields, so the sign
     * covers only the time, app and item entries.
     */
    private void setShareParams(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Unregisters from EventBus after super.onDestroy, so the event handlers stop receiving events
     * once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
