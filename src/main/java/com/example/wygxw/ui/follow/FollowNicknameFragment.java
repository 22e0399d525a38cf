/*
 * Shows a paged, pull-to-refresh list of text posts for classId 2. Users can follow or unfollow
 * authors, collect or uncollect posts, comment on posts and share them. A feed ad is put at the
 * head of each page after the first. Setup is deferred to the first onResume, which builds the
 * adapter and registers one observer for list responses; refresh and load-more then only fire new
 * requests on the view model. Every request is signed from the shared map field, which each
 * set*Params method clears and rebuilds just before its call. Callbacks for follow, collect and
 * share results update rows in dataInfoList in place, and EventBus events from other screens do
 * the same.
 */
package com.example.wygxw.ui.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FollowNicknameFragmentBinding;
import com.example.wygxw.event.FollowEvent;
import com.example.wygxw.event.LogoutEvent;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.common.BindPhoneActivity;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.CopyPopWindow;
import com.example.wygxw.ui.widget.CustomShareBoardNew;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.FollowFansViewModel;
import com.example.wygxw.viewmodel.FollowViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowNicknameFragment extends BaseFragment1 {
    Context context;
    FollowNicknameFragmentBinding binding;
    /**
     * 1-based page number sent with each list request; refresh sets it back to 1 and each
     * load-more adds one before building params.
     */
    private int page = 1;
    /**
     * A response holding exactly this many items counts as a full page, so load-more stays
     * enabled; a shorter response ends paging.
     */
    private final int pageSize = 7;
    private TxtTypeListAdapter adapter;
    /**
     * Backing data for the list; every position handed to the adapter callbacks below is used as
     * an index into it.
     */
    private List<DataInfo> dataInfoList = new ArrayList<>();
    private FollowViewModel model;
    /**
     * Scratch request parameters that all requests share; every set*Params call clears it first,
     * so it only ever holds the fields of the latest request.
     */
    private Map<String, Object> map = new HashMap<>();
    private FollowFansViewModel followFansViewModel;
    /**
     * The four *Flag fields below work the same way: each becomes true once its observer has
     * received a first response, and later calls then only fire the request and reuse that
     * observer.
     */
    private boolean addFlag;
    private CollectViewModel collectViewModel;
    private boolean addCollectFlag;
    private CommonViewModel commonViewModel;
    private boolean shareFlag;
    /**
     * Row index of the last shared item, read by the share-report callback; it is kept apart from
     * clickPosition because the share board reports its own position.
     */
    private int sharePosition;
    private boolean cancelFlag;
    private boolean cancelCollectFlag;

    /**
     * Makes the adapter setup and the first page load run on the first onResume only, not on every
     * return to this screen.
     */
    boolean isLoad = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Registered here and unregistered in onDestroy, so events still arrive while the fragment
        // is stopped but its instance is alive.
        EventBus.getDefault().register(this);
        binding = FollowNicknameFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the work runs, so a return from any started activity does not rebuild the
        // adapter or stack a second list observer.
        if (isLoad) {
            isLoad = false;
            initAdapter();
            getFollowInfoList();
        }
    }

    private void initAdapter() {
        // Moves the refresh spinner 48dp down from the top edge of the layout.
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48));
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TxtTypeListAdapter(context, null);

        // Full-size placeholder that the adapter shows while the list holds no rows.
        View view = View.inflate(context, R.layout.empty_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no network, the page counter is left unchanged, so the next load-more asks
                // for the same page again.
                if (Tools.isNetworkConnected(context)){
                    page++;
                    setParams();

                    // The ad load and the list request run in parallel; loadSuccess adds the new
                    // page only after both have reported back.
                    listAdManager.loadFeedAd();

                    model.requestFollowInfoList(map);
                }else {
                    ToastUtils.gravityToast(context,R.string.nonet_exception);
                }
            }
        }, binding.recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo",(Serializable) dataInfoList.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored for the follow and collect response callbacks, which run later and find
                // the target row through this index.
                clickPosition = position;
                if (view.getId() == R.id.portrait || view.getId() == R.id.user_nickname) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfoList.get(position).getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    if (MyApplication.getInstance().userInfo == null) {
                        // 去登录
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        DataInfo listViewInfo = dataInfoList.get(position);
                        // Accounts whose user name equals the logged-off name cannot be followed;
                        // only a toast is shown.
                        if (listViewInfo.getUserName().equals(getString(R.string.log_off_name))) {
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                        } else {
                            // isFollow is 0 for not followed, 1 for followed and 2 for mutual
                            // follow; both 1 and 2 lead to an unfollow.
                            if (listViewInfo.getIsFollow() == 0) {
                                addFollow(listViewInfo.getUserId());
                            } else if (listViewInfo.getIsFollow() == 1) {
                                cancelFollow(listViewInfo.getUserId());
                            } else if (listViewInfo.getIsFollow() == 2) {
                                cancelFollow(listViewInfo.getUserId());
                            }
                        }
                    }
                } else if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.item_comment) {
                    // 评论
                    if (MyApplication.getInstance().userInfo == null) {
                        // 去登录
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        UserInfo userInfo = MyApplication.getInstance().userInfo;
                        // Commenting needs a bound phone number, so a null or empty phone opens
                        // the binding screen instead of the detail page.
                        if (userInfo.getPhone() == null || "".equals(userInfo.getPhone())) {
                            startActivity(new Intent(context, BindPhoneActivity.class));
                        } else {
                            Intent intent = new Intent(context, TxtDetailActivity.class);
                            intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                            intent.putExtra("position", position);
                            intent.setAction("comment");
                            startActivity(intent);
                        }
                    }
                } else if (view.getId() == R.id.item_collect) {
                    // 收藏
                    if (MyApplication.getInstance().userInfo == null) {
                        // 去登录
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        DataInfo info = dataInfoList.get(position);
                        if (info.getIsCollect() == 0) {
                            addCollect(info);
                        } else if (info.getIsCollect() == 1) {
                            cancelCollect(info);
                        }
                    }
                } else if (view.getId() == R.id.item_share) {
                    // 分享
                    DataInfo dataInfo = dataInfoList.get(position);
                    // The share board gets the row position and passes it back through onShare,
                    // where the share count is reported for that row.
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context, dataInfo.getShareInfo(), dataInfo, position);
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                    csbn.setAttributes(getActivity());
                    csbn.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo dataInfo, int position) {
                            sharePosition = position;
                            shareReport(dataInfo);
                        }
                    });
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    new CopyPopWindow(context, (TextView) view);
                }
                // Returning false leaves the long press unconsumed after the copy popup is created
                // for the text view.
                return false;
            }
        });

        binding.recyclerView.setAdapter(adapter);
        // Gives the adapter the fragment's list as its data, so the empty view shows until the
        // first page arrives.
        adapter.setNewData(dataInfoList);

        // Each ad that loads is stored in mTtFeedAd, and loadSuccess is called so that a load-more
        // already waiting for the ad can finish.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    /**
     * Counts how many of the two sources, list response and ad, have reported for the current
     * page; loadSuccess resets it to 0 once a page is handled.
     */
    int loadAll;
    TTFeedAd mTtFeedAd;
    List<DataInfo> tempList;
    ListAdManager listAdManager;
    private void getFollowInfoList() {
        if (model == null) {
            model = new ViewModelProvider(this).get(FollowViewModel.class);
        }
        setParams();
        // The only observer of list results; the refresh and load-more handlers call
        // requestFollowInfoList, and their responses arrive here as well.
        model.followInfoList(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // Every response hides the first-load indicator and stops the refresh spinner,
                // whatever its code.
                binding.loadingData.getRoot().setVisibility(View.GONE);
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // Code 0 carries the page; code 10002 means the user is not logged in and opens
                // login; any other code shows the server message.
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else if (listResponseObject.getCode() == 10002) {
                    // 未登录
                    Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                    intent.setAction("FollowFragment");
                    startActivity(intent);
                } else {
                    ToastUtils.gravityToast(context,listResponseObject.getMessage());
                }
            }
        });
    }

    /**
     * Page 1 is handled at once; later pages wait until loadAll reaches 2. For example, on page 2
     * the ad arrives first, so loadAll becomes 1 and nothing happens. Then 7 items arrive, loadAll
     * becomes 2, load-more stays enabled, the ad row goes in at index 0, and 8 rows are appended.
     */
    private void loadSuccess(){
        loadAll++;
        if (loadAll == 2 || page == 1){
            if (tempList != null) {
                // Compares the count from the server before any ad row is inserted, so the ad
                // never makes a short page look full.
                if (pageSize == tempList.size())
                    adapter.loadMoreComplete();
                else
                    adapter.loadMoreEnd();

                // A first page replaces the whole list, so old rows are cleared before the new
                // ones are added.
                if (page == 1){
                    if (!dataInfoList.isEmpty())
                        dataInfoList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // The ad row uses item type 2 and span size 2, so the adapter renders it as an
                    // ad cell rather than a post.
                    if (mTtFeedAd != null){
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }

                adapter.addData(tempList);
                // tempList is dropped after its items are copied, so a later call with no new
                // response adds nothing.
                tempList = null;
            }

            // Reset even when tempList is null, so the next page starts counting from zero.
            loadAll = 0;
        }
    }

    /**
     * The server replies with the new state, 1 (followed) or 2 (mutual), and that value is copied
     * onto the rows.
     */
    private void addFollow(int addUserId) {
        setFollowParams(addUserId);
        if (followFansViewModel == null) {
            followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }

        if (!addFlag) {
            followFansViewModel.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    addFlag = true;
                    if (userInfoResponseObject.getCode() == 0) {
                        // The same author can own several rows, so every row whose userId matches
                        // the clicked row's author is updated, not only the clicked one.
                        for (int i = 0; i < dataInfoList.size(); i++) {
                            if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                                if (userInfoResponseObject.getData().getIsFollow() == 1) {
                                    // 已关注
                                    dataInfoList.get(i).setIsFollow(1);
                                } else if (userInfoResponseObject.getData().getIsFollow() == 2) {
                                    // 相互关注
                                    dataInfoList.get(i).setIsFollow(2);
                                }
                                adapter.notifyItemChanged(i);
                            }
                        }
                    } else if (userInfoResponseObject.getCode() == 10017) {
                        // 已关注
                        for (int i = 0; i < dataInfoList.size(); i++) {
                            if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                                if (userInfoResponseObject.getData().getIsFollow() == 1) {
                                    // 已关注
                                    dataInfoList.get(i).setIsFollow(1);
                                } else if (userInfoResponseObject.getData().getIsFollow() == 2) {
                                    // 相互关注
                                    dataInfoList.get(i).setIsFollow(2);
                                }
                                adapter.notifyItemChanged(i);
                            }
                        }
                        // Code 10017 means already followed; the rows are synced to the state the
                        // server returns and its message is shown.
                        ToastUtils.gravityToast(context,userInfoResponseObject.getMessage());
                    } else if (userInfoResponseObject.getCode() == 10002) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        ToastUtils.gravityToast(context,userInfoResponseObject.getMessage());
                    }
                }
            });
        } else {
            followFansViewModel.addFollow(map);
        }
    }

    /**
     * Success (code 0) and code 10018 (not followed) both end with every row by that author set to
     * 0, so the list matches the server either way.
     */
    private void cancelFollow(int cancelUserId) {
        setFollowParams(cancelUserId);
        if (followFansViewModel == null) {
            followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }

        if (!cancelFlag) {
            followFansViewModel.cancelFollow(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        // 取消关注成功
                        for (int i = 0; i < dataInfoList.size(); i++) {
                            if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                                dataInfoList.get(i).setIsFollow(0);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    } else if (objectResponseObject.getCode() == 10018) {
                        // 未关注
                        for (int i = 0; i < dataInfoList.size(); i++) {
                            if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                                dataInfoList.get(i).setIsFollow(0);
                                adapter.notifyItemChanged(i);
                            }
                        }
                        ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                    } else if (objectResponseObject.getCode() == 10002) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            followFansViewModel.cancelFollow(map);
        }
    }

    /**
     * Row index of the last child-view click; it is set before any follow, collect, comment or
     * share action starts.
     */
    private int clickPosition;
    private void addCollect(DataInfo dataInfo) {
        setCollectPraiseParams(dataInfo);
        if (collectViewModel == null) {
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }

        if (!addCollectFlag) {
            collectViewModel.addCollect(map).observe(this, new Observer<ResponseObject<DataInfo>>() {
                @Override
                public void onChanged(ResponseObject<DataInfo> dataInfoResponseObject) {
                    addCollectFlag = true;
                    // Code 20007 still marks the post as collected, but it shows the server
                    // message and leaves collectNum alone, since the count is only raised on a
                    // fresh collect (code 0).
                    if (dataInfoResponseObject.getCode() == 0 || dataInfoResponseObject.getCode() == 20007) {
                        dataInfoList.get(clickPosition).setIsCollect(1);
                        if (dataInfoResponseObject.getCode() == 20007) {
                            Toast.makeText(context,dataInfoResponseObject.getMessage(),Toast.LENGTH_SHORT).show();
                        } else {
                            int collectNum = dataInfoList.get(clickPosition).getCollectNum();
                            dataInfoList.get(clickPosition).setCollectNum(collectNum + 1);
                        }
                        adapter.notifyItemChanged(clickPosition);
                    } else if (dataInfoResponseObject.getCode() == 10002) {
                        // 未登录
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            collectViewModel.addCollect(map);
        }
    }

    private void cancelCollect(DataInfo dataInfo) {
        setCollectPraiseParams(dataInfo);
        if (collectViewModel == null) {
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }

        if (!cancelCollectFlag) {
            collectViewModel.cancelCollect(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelCollectFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        // On success the post is marked not collected and its count drops by one;
                        // for example, 5 becomes 4.
                        dataInfoList.get(clickPosition).setIsCollect(0);
                        int collectNum = dataInfoList.get(clickPosition).getCollectNum();
                        dataInfoList.get(clickPosition).setCollectNum(collectNum - 1);
                        adapter.notifyItemChanged(clickPosition);
                    } else if (objectResponseObject.getCode() == 10002) {
                        // 未登录
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            collectViewModel.cancelCollect(map);
        }
    }

    /**
     * Only a success raises the share count of the row at sharePosition by one; any other code is
     * ignored without a message.
     */
    private void shareReport(DataInfo dataInfo) {
        setShareParams(dataInfo);
        if (commonViewModel == null) {
            commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        }

        if (!shareFlag) {
            commonViewModel.shareReport(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    shareFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        int shareNum = dataInfoList.get(sharePosition).getShareNum();
                        dataInfoList.get(sharePosition).setShareNum(shareNum + 1);
                        adapter.notifyItemChanged(sharePosition);
                    }
                }
            });
        } else {
            commonViewModel.shareReport(map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followEvent(FollowEvent followEvent) {

    }

    /**
     * After logout every row is shown as not followed, because follow state belongs to the
     * logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        for (int i = 0; i < dataInfoList.size(); i++) {
            dataInfoList.get(i).setIsFollow(0);
        }
        adapter.notifyDataSetChanged();
    }

    // 以下是更新详情里面的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent) {
        // Positions sent from the detail screen can lie outside the current list, for example
        // after a refresh, so those events are dropped.
        if (updateListEvent.getPosition() < 0 || updateListEvent.getPosition() >= dataInfoList.size()) {
            return;
        }
        Log.i("wygxw", dataInfoList.get(updateListEvent.getPosition()).getTitle() + "========title===" + updateListEvent.getDataInfo().getTitle());
        // The row is replaced only if it still holds the same post id, so a list that shifted
        // since the detail page opened is not overwritten with another post.
        if (dataInfoList.get(updateListEvent.getPosition()).getId() == updateListEvent.getDataInfo().getId()) {
            dataInfoList.set(updateListEvent.getPosition(), updateListEvent.getDataInfo());
            adapter.notifyItemChanged(updateListEvent.getPosition());
        }
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Tools.isNetworkConnected(context)) {
                // Refresh asks for page 1 again, and loadSuccess then clears the list before
                // adding the new rows; no ad is loaded for page 1.
                page = 1;
                setParams();

                model.requestFollowInfoList(map);
            } else {
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.gravityToast(context,R.string.nonet_exception);
            }
        }
    };

    /**
     * List request parameters; user token, name and id are added only when someone is logged in.
     */
    private void setParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 2);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is built from every entry already in the map, so any new parameter must be
        // put above this line to be covered.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Follow and unfollow share these parameters, and toUid is the author being followed or
     * unfollowed.
     */
    private void setFollowParams(int toUid) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("toUid", toUid);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Collect and uncollect send the post id and its own classify id, which can differ from the
     * list's fixed classId of 2.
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
     * Share reports carry no user fields, only post id, class and signature, so they are sent the
     * same way whether or not anyone is logged in.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView; the ad manager is only torn down if the
        // adapter setup ever ran.
        EventBus.getDefault().unregister(this);
        if (listAdManager != null)
            listAdManager.destroy();
    }
}
