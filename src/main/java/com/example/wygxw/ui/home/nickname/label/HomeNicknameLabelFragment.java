/*
 * Shows one label's items as a paged, pull-to-refresh list in which each page after the first may
 * start with a feed ad row. On the first resume it reads the label id, wires the swipe layout and
 * adapter, and registers one observer in getData. Each list response and each ad callback then
 * goes to loadSuccess before rows are added to dataInfoList. Row buttons open user or detail
 * screens, or change favorite and follow state locally and report the change through
 * HomeNicknameViewModel. The request map is one shared field that setParams, collection, careAbout
 * and shareReport each clear and rebuild, with "sign" put last over the entries before it.
 */
package com.example.wygxw.ui.home.nickname.label;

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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentHomeNicknameLabelBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.ui.home.nickname.HomeNicknameViewModel;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.CopyPopWindow;
import com.example.wygxw.ui.widget.CustomShareBoardNew;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.LabelViewModel;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNicknameLabelFragment extends Fragment {
    FragmentHomeNicknameLabelBinding binding;
    private Context context;
    private LabelViewModel model;
    HomeNicknameViewModel viewModel;
    private TxtTypeListAdapter adapter;
    //每页条数,返回条数与之相等时才可继续加载更多
    private int page = 1, pageSize = 7;
    /**
     * Rows shown by the adapter. loadSuccess clears it on page 1 and appends to it on later pages,
     * and onUpdateListEvent replaces single entries; each change is followed by a notify call on
     * the adapter.
     */
    private List<DataInfo> dataInfoList = new ArrayList<>();
    /**
     * Read from the "labelId" argument on the first resume and sent with every list request, so
     * getArguments() must not be null by then.
     */
    private int labelId;
    /**
     * One map reused by every request builder. Each builder clears it first, so it holds only the
     * entries of the most recently built request.
     */
    private Map<String, Object> map = new HashMap<>();
    ListAdManager listAdManager;
    /**
     * Last ad handed over by listAdManager. loadSuccess inserts it at the head of a page after the
     * first whenever it is not null.
     */
    TTFeedAd mTtFeedAd;
    /**
     * onResume runs again after every pause, and this flag limits setup and the first load to the
     * first resume.
     */
    private boolean isLoad = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeNicknameLabelBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are scoped to this fragment: LabelViewModel serves the list, and
        // HomeNicknameViewModel serves the favorite, follow and share requests.
        model = new ViewModelProvider(this).get(LabelViewModel.class);
        viewModel = new ViewModelProvider(this).get(HomeNicknameViewModel.class);
        // The host activity is used as the context for intents, toasts and dp conversion, and it
        // must be set here before onResume reads it.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the subscriber methods below receive events
        // only while the fragment is resumed.
        EventBus.getDefault().register(this);
        if (isLoad){
            // The flag is cleared before the network check, so the argument read and setup are
            // tried on the first resume only.
            isLoad = false;
            labelId = getArguments().getInt("labelId");
            if (Tools.isNetworkConnected(context)) {
                initControl();
                getData();
            } else {
                ToastUtils.gravityToast(context, R.string.nonet_exception);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initControl() {
        //设置下拉刷新进度条的位置
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48));
        //设置环形进度条的颜色。
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Tools.isNetworkConnected(context)) {
                    // A refresh restarts at page 1, so loadSuccess handles the response at once
                    // and clears the old rows. Nothing is observed here; the response reaches the
                    // observer set in getData.
                    page = 1;
                    setParams();
                    model.requestDataByLabel(map);
                } else {
                    // Without this the spinner started by the pull would keep turning, because no
                    // response will arrive to stop it.
                    if (binding.swipeRefreshLayout.isRefreshing()) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        });
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        adapter = new TxtTypeListAdapter(context, null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (Tools.isNetworkConnected(context)) {
                    // page is advanced before setParams so the next page is requested. The ad load
                    // and the data request start together, and loadSuccess waits for both; on
                    // failure the observer steps page back.
                    page = page + 1;
                    setParams();
                    listAdManager.loadFeedAd();
                    model.requestDataByLabel(map);
                } else {
                    ToastUtils.gravityToast(context, R.string.nonet_exception);
                }
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        //条目点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                Intent intent = new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo", dataInfo);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                // Child clicks can come from rows that getItem does not resolve, and each branch
                // below dereferences the item.
                if (dataInfo == null) return;
                if (view.getId() == R.id.portrait) {
                    //进入用户信息页面
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfo.getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    //点击关注按钮
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        // An author whose name equals the log_off_name string cannot be followed;
                        // a toast is shown and no request is sent.
                        if (dataInfo.getUserName().equals(getString(R.string.log_off_name))) {
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        careAbout((TxtTypeListAdapter) adapter, position);
                    }
                } else if (view.getId() == R.id.content) {
                    // A user id of 0 shows the data_lose toast instead of opening the detail
                    // screen.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //进入详情页面
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.item_comment) {
                    //评论,进入详情页面
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    // The "comment" action is the only difference from the intent built in the
                    // content branch.
                    intent.setAction("comment");
                    startActivity(intent);
                } else if (view.getId() == R.id.item_collect) {
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        collection((TxtTypeListAdapter) adapter, position);
                    }
                } else if (view.getId() == R.id.item_share) {
                    //分享
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context, dataInfo.getShareInfo(), dataInfo, position);
                    // The board is anchored at the bottom of the activity's decor view. Its
                    // callback reports the share through shareReport with the item the board was
                    // built for.
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                    csbn.setAttributes(getActivity());
                    csbn.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo dataInfo, int position) {
                            shareReport(dataInfo);
                        }
                    });
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                //长按内容,复制
                if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    // The cast relies on both ids belonging to TextViews. Returning false leaves
                    // the long click unconsumed.
                    new CopyPopWindow(context, (TextView) view);
                }
                return false;
            }
        });
        // loadSuccess and onUpdateListEvent edit dataInfoList and then notify the adapter, so they
        // rely on the adapter showing this list.
        adapter.setNewData(dataInfoList);
        // Each ad result stores the ad and counts as one arrival in loadSuccess, just like a data
        // response.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    private void getData() {
        setParams();
        // This is the only observer for list results, and it is bound to the fragment's lifecycle.
        // A response with code 0 is treated as success.
        model.getDataByLabel(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // Every response stops the refresh spinner, whether the request came from a pull,
                // a load more or the first load.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    // A failed first page only shows a toast. A failed later page steps page back
                    // and still calls loadSuccess with tempList null, so the response counts as an
                    // arrival and nothing is appended. For example, if page 3 fails after its ad
                    // has arrived, page drops to 2, loadAll reaches 2, and the counter resets.
                    if (page > 1) {
                        page = page - 1;
                        tempList = null;
                        adapter.loadMoreFail();
                        loadSuccess();
                    }
                }
            }
        });
    }

    //加载成功后的处理
    int loadAll;

    /**
     * Holds the page waiting for its partner arrival. loadAll above counts arrivals since the last
     * merge.
     */
    List<DataInfo> tempList;

    /**
     * Page 1 merges at once. A later page merges on the second call, which is its data and its ad
     * in either order. For example, page 1 gave 7 rows; page 2's 7 rows arrive first (loadAll 1,
     * wait), then the ad arrives (loadAll 2). The ad row goes to index 0, and 8 rows are appended,
     * making 15.
     */
    private void loadSuccess() {
        if (++loadAll == 2 || page == 1) {
            if (tempList != null) {
                // The size is checked before the ad row is inserted, so the ad never counts. With
                // pageSize 7, 7 rows call loadMoreComplete and 3 rows call loadMoreEnd.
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
                    if (mTtFeedAd != null) {
                        DataInfo dataInfo = new DataInfo();
                        // An ad row is marked by item type 2 and span size 2 and carries the
                        // TTFeedAd as its view.
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0, dataInfo);
                    }
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // The rows now live in dataInfoList. Dropping tempList keeps a later ad callback
                // from appending the same page again.
                tempList = null;
            }
            // The counter is reset whether or not rows were added, so the next page again needs
            // two arrivals.
            loadAll = 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to UMShareAPI for the host activity, after the
        // fragment's own handling.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    //刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent) {
        // Positions outside the current list are ignored, which matters after a refresh has
        // shortened the list.
        if (updateListEvent.getPosition() < 0 || updateListEvent.getPosition() >= dataInfoList.size()) {
            return;
        }
        Log.i("wygxw", updateListEvent.getDataInfo().getId() + "=======1======" + dataInfoList.get(updateListEvent.getPosition()).getId());
        // The row at that position must still hold the same item id, since ad rows and refreshes
        // can move items.
        if (dataInfoList.get(updateListEvent.getPosition()).getId() == updateListEvent.getDataInfo().getId()) {
            dataInfoList.set(updateListEvent.getPosition(), updateListEvent.getDataInfo());
            adapter.notifyItemChanged(updateListEvent.getPosition());
        }
    }

    /**
     * The map is rebuilt from the current page and labelId, with ts in seconds. User fields are
     * added only when logged in. "sign" is computed last, over every entry put before it.
     */
    private void setParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("labelId", labelId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    //收藏
    private void collection(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        // The change is applied locally before the request is sent. For example, collectNum 5 with
        // isCollect 1 sends "unFavorite" and shows 4 with isCollect 0. The observer is empty, so
        // the local state stays whatever the response.
        if (dataInfo.getIsCollect() == 1) {
            //已经收藏,取消收藏
            map.put("action", "unFavorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum() - 1);
            dataInfo.setIsCollect(0);
        } else {
            //未收藏,加入收藏
            map.put("action", "favorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum() + 1);
            dataInfo.setIsCollect(1);
        }
        adapter.notifyItemChanged(position);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Reads userInfo without a check; the caller opens the login screen instead when it is
        // null.
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.getCollection(map).observe(this, new Observer<ResponseObject>() {
            @Override
            public void onChanged(@Nullable ResponseObject updateResponse) {
            }
        });
    }

    //关注
    private void careAbout(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        // Like collection, this changes isFollow locally first. "toUid" carries the item author's
        // user id, and the empty observer leaves the local state as set.
        if (dataInfo.getIsFollow() == 1) {
            //已经关注,点击取消
            map.put("action", "unFollow");
            dataInfo.setIsFollow(0);
        } else {
            map.put("action", "follow");
            dataInfo.setIsFollow(1);
        }
        adapter.notifyItemChanged(position);
        map.put("toUid", dataInfo.getUserId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.careAboutState(map).observe(this, new Observer<ResponseObject>() {
            @Override
            public void onChanged(@Nullable ResponseObject updateResponse) {
            }
        });
    }

    private void shareReport(DataInfo dataInfo) {
        // A share report carries no user fields, so it is signed over ts, appId, appVersion, id
        // and classId only.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.shareReport(map).observe(this, new Observer<ResponseObject>() {
            @Override
            public void onChanged(ResponseObject responseObject) {
            }
        });
    }

    //跳转至顶部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        // GoToTop is received only while resumed, because registration is tied to onResume and
        // onPause.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // listAdManager is null when initControl never ran, for example when there was no network
        // on the first resume.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }

}
