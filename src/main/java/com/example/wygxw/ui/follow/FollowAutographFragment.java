/*
 * Shows the signed-in user's feed of text items, loaded page by page from FollowViewModel, with
 * pull-to-refresh and load-more. Rows also support follow, collect, comment and share actions.
 * Every request is built in the one shared map: it is cleared, filled and signed just before each
 * call. Page data and feed ads both pass through loadSuccess, which merges them into dataInfoList;
 * the adapter then renders that list. The first onResume builds the adapter and starts the first
 * load. EventBus events registered in onCreateView patch rows in place, and that registration is
 * undone in onDestroy.
 */
package com.example.wygxw.ui.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.wygxw.databinding.FollowAutographFragmentBinding;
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

public class FollowAutographFragment extends BaseFragment1 {

    /**
     * One-based page number sent with each list request. It is raised before a load-more request
     * and rolled back if that request fails.
     */
    private int page = 1;
    /**
     * Seven items per page. A reply with exactly this many items is taken to mean more pages may
     * follow.
     */
    private final int pageSize = 7;
    /**
     * Backing list for the adapter. Click positions, event positions and
     * clickPosition/sharePosition all index straight into it.
     */
    private List<DataInfo> dataInfoList = new ArrayList<>();
    private TxtTypeListAdapter adapter;
    /**
     * Request parameters shared by every call. Each set*Params method clears and refills it, so a
     * request uses whatever the latest builder put in.
     */
    private Map<String, Object> map = new HashMap<>();
    private FollowViewModel model;
    /**
     * addFlag, cancelFlag, addCollectFlag, cancelCollectFlag and shareFlag each turn true in the
     * first response callback of their action. Once true, later calls of that action only fire the
     * request and attach no new observer.
     */
    private boolean addFlag;
    private boolean cancelFlag;
    private FollowFansViewModel followFansViewModel;
    private CollectViewModel collectViewModel;
    private boolean addCollectFlag;
    private boolean cancelCollectFlag;
    private boolean shareFlag;
    private CommonViewModel commonViewModel;
    private Context context;
    /**
     * 点击的位置
     */
    private int clickPosition;
    /**
     * Row index reported by the share board callback. It is read when the share report succeeds,
     * to bump that row's share count.
     */
    private int sharePosition;
    FollowAutographFragmentBinding binding;
    ListAdManager listAdManager;
    /**
     * True until the first onResume. This makes adapter setup and the initial load run once, not
     * on every return to the fragment.
     */
    boolean isLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FollowAutographFragmentBinding.inflate(inflater);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events for the whole life of the fragment.
        EventBus.getDefault().register(this);
        context = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first means a later onResume skips this block, so the adapter and the
        // list observer are not created twice.
        if (isLoad) {
            isLoad = false;
            initAdapter();
            getFollowInfoList();
        }
    }

    private void initAdapter(){
        // Moves the refresh spinner down 48dp from the top of the list.
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48));
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Created with no data; dataInfoList is attached further down with setNewData.
        adapter = new TxtTypeListAdapter(context, null);
        final View view = View.inflate(context, R.layout.empty_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The empty-content layout fills the whole list area when there are no items.
        adapter.setEmptyView(view);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is only attempted online. Offline it shows a toast and page stays
                // unchanged.
                if (Tools.isNetworkConnected(context)) {
                    // page is raised before setParams so the new page number goes into the signed
                    // request.
                    page++;
                    setParams();
                    // The ad request goes out alongside the page request. loadSuccess waits for
                    // both before adding the page, and inserts the ad at its head.
                    listAdManager.loadFeedAd();
                    model.requestFollowInfoList(map);
                } else {
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        },binding.recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, TxtDetailActivity.class);
                // position indexes dataInfoList directly, and the item is passed to the detail
                // screen as a Serializable extra.
                intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored for the follow and collect response observers, which apply their result
                // to the row clicked last.
                clickPosition = position;
                if (view.getId() == R.id.portrait || view.getId() == R.id.user_nickname) {
                    //跳转个人主页
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfoList.get(position).getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    // Without a signed-in user, the follow button opens the login activity, with
                    // action "FollowFragment", and does nothing else.
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        DataInfo info = dataInfoList.get(position);
                        // If the author's name matches the log_off_name string, the follow action
                        // is refused with a toast.
                        if (info.getUserName().equals(getString(R.string.log_off_name))) {
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // isFollow 0 sends a follow request; both 1 and 2 send an unfollow
                        // request. Any other value does nothing.
                        if (info.getIsFollow() == 0) {
                            addFollow(info.getUserId());
                        } else if (info.getIsFollow() == 1) {
                            cancelFollow(info.getUserId());
                        } else if (info.getIsFollow() == 2) {
                            cancelFollow(info.getUserId());
                        }
                    }
                } else if (view.getId() == R.id.content) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.item_comment) {
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        UserInfo userInfo = MyApplication.getInstance().userInfo;
                        // Commenting needs a signed-in user with a phone number. A null or empty
                        // phone opens BindPhoneActivity instead of the comment screen.
                        if (userInfo.getPhone() == null || "".equals(userInfo.getPhone())) {
                            Intent intent = new Intent(context, BindPhoneActivity.class);
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(context, TxtDetailActivity.class);
                        intent.putExtra("dataInfo", (Serializable) dataInfoList.get(position));
                        intent.putExtra("position", position);
                        // The "comment" action is what sets this intent apart from the plain
                        // detail-open intents above.
                        intent.setAction("comment");
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.item_collect) {
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        DataInfo info = dataInfoList.get(position);
                        // isCollect 0 adds a collect and 1 removes it; other values are ignored.
                        if (info.getIsCollect() == 0) {
                            addCollect(info);
                        } else if (info.getIsCollect() == 1) {
                            cancelCollect(info);
                        }
                    }
                } else if (view.getId() == R.id.item_share) {
                    DataInfo info = dataInfoList.get(position);
                    // The share board gets this row's share info, the item and its position. The
                    // position comes back through onShare.
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context, info.getShareInfo(), info, position);
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                    csbn.setAttributes(getActivity());
                    csbn.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo dataInfo, int position) {
                            // The position comes from the share board callback, not from
                            // clickPosition, so a later click elsewhere does not move the share
                            // count update.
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
                // Long-pressing either text view opens a copy popup for that TextView. Returning
                // false leaves the long click unconsumed.
                if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    new CopyPopWindow(context, (TextView) view);
                }
                return false;
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // The adapter is given dataInfoList itself. The fragment then edits this same list and
        // calls notify methods to update the screen.
        adapter.setNewData(dataInfoList);
        // The ad callback stores the loaded ad and counts as one arrival in loadSuccess, just as a
        // page response does.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }
    /**
     * Refresh resets to page 1 and sends no ad request. With page 1, loadSuccess clears the list
     * and replaces it with the new first page.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Tools.isNetworkConnected(context)) {
                page = 1;
                setParams();
                model.requestFollowInfoList(map);
            } else {
                // Offline, the spinner started by the swipe is stopped at once so it does not keep
                // spinning.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.gravityToast(context, R.string.nonet_exception);
            }
        }
    };

    /**
     * Holds the latest page until loadSuccess merges it. It is set to null after merging so a
     * later ad callback cannot add it again.
     */
    List<DataInfo> tempList;
    private void getFollowInfoList() {
        if (model == null) {
            // Created once and bound to this fragment. Refresh and load-more reuse it, and the
            // observer attached below handles their results.
            model = new ViewModelProvider(this).get(FollowViewModel.class);
        }
        setParams();
        model.followInfoList(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // The loading overlay and refresh spinner are hidden on any response, success or
                // failure.
                binding.loadingData.getRoot().setVisibility(View.GONE);
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // A failed load-more undoes its changes. page goes back so a retry asks for the
                // same page. loadAll is lowered to cancel the ad's arrival: if the ad already
                // arrived, 1 drops to 0; if it arrives later, -1 goes back up to 0.
                if (listResponseObject.getCode() != 0 && page > 1) {
                    page--;
                    loadAll--;
                    adapter.loadMoreFail();
                }
                // Code 0 hands the page to loadSuccess. Code 10002 opens UmAkeyLoginActivity. Any
                // other code shows the server message.
                if(listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else if (listResponseObject.getCode() == 10002) {
                    Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                    intent.setAction("FollowFragment");
                    startActivity(intent);
                }else{
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
            }
            });
    }

    /**
     * Counts arrivals (page data or ad) for the current load-more. It is reset to 0 once a merge
     * condition is met.
     */
    int loadAll;
    /**
     * Most recent feed ad from ListAdManager. It stays set after being inserted.
     */
    TTFeedAd mTtFeedAd;
    private void loadSuccess(){
        // Page 1 merges on the first arrival. Later pages wait for two: on page 3, data then ad
        // gives 1, then 2, which merges. The increment runs even on page 1 (|| is evaluated left
        // to right), and the reset at the end undoes it.
        if (++loadAll == 2 || page == 1){
            // If only the ad has arrived, or the page was already merged, tempList is null and
            // nothing is added. The counter is still reset.
            if(tempList != null){
                // This size check runs before the ad row is inserted, so the ad never counts
                // toward the page. Seven items keep load-more enabled; six or fewer mark the end.
                if(pageSize == tempList.size()){
                    adapter.loadMoreComplete();
                }else{
                    adapter.loadMoreEnd();
                }
                // Page 1 replaces the list. The first notifyDataSetChanged shows the cleared list
                // before the new items are added.
                if (page == 1) {
                    if(!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // For later pages, an ad row (item type 2, span 2) is put at the head of the
                    // new page's items, so it appears just before them.
                    if (mTtFeedAd != null) {
                        DataInfo info = new DataInfo();
                        info.setItemType(2);
                        info.setSpanSize(2);
                        info.setAdView(mTtFeedAd);
                        tempList.add(0, info);
                    }
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                tempList = null;
            }
            loadAll = 0;
        }
    }

    /**
     * 添加关注
     */
    private void addFollow(final int addUserId) {
        // The shared map is filled with the follow target before the view model call reads it.
        setFollowParams(addUserId);
        if (followFansViewModel == null) {
            followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }
        // On the first call, the returned LiveData is observed. The flag is only set inside
        // onChanged.
        if (!addFlag) {
            followFansViewModel.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    addFlag = true;
                    if (userInfoResponseObject.getCode() == 0) {
                        // The clicked row's author may appear in several rows. Every row with the
                        // same userId gets the new follow state and is redrawn.
                        for (int i = 0; i < dataInfoList.size(); i++) {
                            if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                                // The new state comes from the response's isFollow. Only 1 and 2
                                // are copied; other values leave the row unchanged.
                                if (userInfoResponseObject.getData().getIsFollow() == 1) {
                                    dataInfoList.get(i).setIsFollow(1);
                                } else if (userInfoResponseObject.getData().getIsFollow() == 2) {
                                    dataInfoList.get(i).setIsFollow(2);
                                }
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }else if (userInfoResponseObject.getCode() == 10017) {
                        for (int i = 0; i < dataInfoList.size(); i++) {
                            if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                                if (userInfoResponseObject.getData().getIsFollow() == 1) {
                                    dataInfoList.get(i).setIsFollow(1);
                                } else if (userInfoResponseObject.getData().getIsFollow() == 2) {
                                    dataInfoList.get(i).setIsFollow(2);
                                }
                                adapter.notifyItemChanged(i);
                            }
                        }
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    } else if (userInfoResponseObject.getCode() == 10002) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    }else{
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }
                }
            });
        } else {
            // After the first response, only the request is sent here; no observer is attached.
            followFansViewModel.addFollow(map);
        }
    }

    /**
     * 取消关注
     */
    private void cancelFollow(final int cancelUserId) {
        setFollowParams(cancelUserId);
        if (followFansViewModel == null) {
            followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }
        // Mirrors addFollow. The first call observes the result; later calls only send the
        // request.
        if (!cancelFlag) {
            followFansViewModel.cancelFollow(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        // Every row by the same author as the clicked row is reset to 0 (not
                        // followed).
                        for (int i = 0; i < dataInfoList.size(); i++) {
                            if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                                dataInfoList.get(i).setIsFollow(0);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    } else if (objectResponseObject.getCode() == 10018) {
                        for (int i = 0; i < dataInfoList.size(); i++) {
                            if (dataInfoList.get(i).getUserId() == dataInfoList.get(clickPosition).getUserId()) {
                                dataInfoList.get(i).setIsFollow(0);
                                adapter.notifyItemChanged(i);
                            }
                        }
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }else if (objectResponseObject.getCode() == 10002) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    }else{
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }

                }
            });
        } else {
            followFansViewModel.cancelFollow(map);
        }
    }

    /**
     * 添加收藏
     */
    private void addCollect(final DataInfo dataInfo) {
        setCollectPraiseParams(dataInfo);
        if (collectViewModel == null) {
            collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        }
        // Same first-call observe pattern as the follow actions, guarded by addCollectFlag.
        if (!addCollectFlag) {
            collectViewModel.addCollect(map).observe(this, new Observer<ResponseObject<DataInfo>>() {
                @Override
                public void onChanged(ResponseObject<DataInfo> dataInfoResponseObject) {
                    addCollectFlag = true;
                    // Both 0 and 20007 mark the row as collected. Only 0 raises the count: 5
                    // becomes 6. 20007 shows the message and leaves the count as it is.
                    if (dataInfoResponseObject.getCode() == 0 || dataInfoResponseObject.getCode() == 20007) {
                        dataInfoList.get(clickPosition).setIsCollect(1);
                        if (dataInfoResponseObject.getCode() == 20007) {
                            Toast.makeText(context, dataInfoResponseObject.getMessage(),Toast.LENGTH_SHORT).show();
                        } else {
                            int num = dataInfoList.get(clickPosition).getCollectNum();
                            dataInfoList.get(clickPosition).setCollectNum(num + 1);
                        }
                        adapter.notifyItemChanged(clickPosition);
                    } else if (dataInfoResponseObject.getCode() == 10002) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    } else {
                        Toast.makeText(context,dataInfoResponseObject.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            collectViewModel.addCollect(map);
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(final DataInfo dataInfo) {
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
                        // On success the row is marked not collected and its count drops by one: 6
                        // becomes 5.
                        dataInfoList.get(clickPosition).setIsCollect(0);
                        int num = dataInfoList.get(clickPosition).getCollectNum();
                        dataInfoList.get(clickPosition).setCollectNum(num - 1);
                        adapter.notifyItemChanged(clickPosition);
                    } else if (objectResponseObject.getCode() == 10002) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowFragment");
                        startActivity(intent);
                    }else{
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            collectViewModel.cancelCollect(map);
        }
    }

    /**
     * 分享上报
     */
    private void shareReport(final DataInfo dataInfo) {
        setShareParams(dataInfo);
        if (commonViewModel == null) {
            commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        }
        // Share reporting uses the same first-call observe pattern. Failures are silent: only code
        // 0 changes anything.
        if (!shareFlag) {
            commonViewModel.shareReport(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    shareFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        // Uses sharePosition, which was set by the share board callback just
                        // before this request.
                        int num = dataInfoList.get(sharePosition).getShareNum();
                        dataInfoList.get(sharePosition).setShareNum(num + 1);
                        adapter.notifyItemChanged(sharePosition);
                    }
                }
            });
        } else {
            commonViewModel.shareReport(map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        for (int i = 0; i < dataInfoList.size(); i++) {
            dataInfoList.get(i).setIsFollow(0);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followEvent(FollowEvent followEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent) {
        // Out-of-range positions are ignored, for example when the list changed size after the
        // event's position was taken.
        if (updateListEvent.getPosition() < 0 || updateListEvent.getPosition() >= dataInfoList.size()) {
            return;
        }
        // The row is replaced only if it still holds the item with the same id, so a shifted list
        // does not overwrite a different item.
        if (dataInfoList.get(updateListEvent.getPosition()).getId() == updateListEvent.getDataInfo().getId()) {
            dataInfoList.set(updateListEvent.getPosition(), updateListEvent.getDataInfo());
            // Item type and span are set to 3 for content type 3; other items keep the values they
            // arrived with.
            if (dataInfoList.get(updateListEvent.getPosition()).getContentType() == 3) { // 内容类型为3时重置item类型和跨度
                dataInfoList.get(updateListEvent.getPosition()).setItemType(3);
                dataInfoList.get(updateListEvent.getPosition()).setSpanSize(3);
            }
            adapter.notifyItemChanged(updateListEvent.getPosition());
        }
    }

    private void setParams() {
        // Clearing first removes keys from any earlier request, such as toUid or id, so they are
        // not sent or signed here.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 1);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // User fields (rnd token, userName, userId) are added only when signed in. Anonymous
        // requests are signed without them.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature must be added last: it is computed from every entry already in the map, so
        // entries added after it would not be covered.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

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
     * Unlike the other builders, this one adds no user fields, so share reports are signed from
     * the item fields alone.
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
        // Balances the registration in onCreateView. The ad manager exists only if initAdapter
        // ran, hence the null check.
        EventBus.getDefault().unregister(this);
        if(listAdManager != null){
            listAdManager.destroy();
        }
    }
}
