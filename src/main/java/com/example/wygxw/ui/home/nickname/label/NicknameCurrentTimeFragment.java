/*
 * Shows one class of nickname text items (classId comes from the fragment arguments) as a paged
 * list with swipe-to-refresh, load-more, and a feed ad placed at the head of each later page. The
 * first onResume builds the view model, adapter and listeners, then requests page 1. The list
 * observer set up in initData and the ad callback both feed loadSuccess, which uses the loadAll
 * counter and tempList to merge a page only once its parts have arrived. Every request, including
 * favorite, follow and share reports, is built in the one shared map field, which is cleared first
 * and signed last.
 */
package com.example.wygxw.ui.home.nickname.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentNicknameCurrentTimeBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.ui.home.nickname.HomeNicknameViewModel;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.CopyPopWindow;
import com.example.wygxw.ui.widget.CustomShareBoardNew;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NicknameCurrentTimeFragment extends Fragment {

    FragmentNicknameCurrentTimeBinding binding;
    Context context;
    /**
     * Counts arrivals for the current page, one from the list response and one from the feed ad;
     * loadSuccess acts when it reaches 2 (or on page 1) and then resets it to 0.
     */
    int loadAll;
    HomeNicknameViewModel viewModel;
    TxtTypeListAdapter adapter;
    /**
     * Batch from the latest successful response, held until loadSuccess appends it to dataInfoList
     * and sets it back to null.
     */
    List<DataInfo> tempList;
    /**
     * Shared by every request builder; each one clears it before filling it, so it holds only the
     * parameters of the most recent request.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * The same list is handed to the adapter by setNewData, so loadSuccess changes it in place and
     * then notifies the adapter.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();
    int page = 1;
    /**
     * Also the test for the end of the list: a batch of exactly this size keeps load-more enabled.
     */
    int pageSize = 7;
    /**
     * True only until the first onPause, so only the first onResume builds the view model, views
     * and first request; later resumes just register with EventBus again.
     */
    boolean isLoad = true;
    ListAdManager listAdManager;
    /**
     * Latest ad from ListAdManager; it is placed at the head of each page after the first.
     */
    TTFeedAd mTtFeedAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNicknameCurrentTimeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so goToTop receives events only while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        if (isLoad) {
            viewModel = new ViewModelProvider(this).get(HomeNicknameViewModel.class);
            context = getActivity();
            initView();
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        isLoad = false;
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TxtTypeListAdapter(context, "网名");
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the parameters are built so the request asks for the
                // next page; the observer in initData steps it back if the request fails.
                page++;
                loadDataParam();
                // The ad and the data are requested together, and loadSuccess shows a page beyond
                // the first only after both have arrived.
                listAdManager.loadFeedAd();
                viewModel.loadNews(map);
            }
        }, binding.recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo item = (DataInfo) adapter.getItem(position);
                Intent intent = new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo", item);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        //为单个item子控件设置点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo item = (DataInfo) adapter.getItem(position);
                if (item == null) return;
                if (view.getId() == R.id.portrait) {
                    //进入个人中心
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", item.getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    //点击关注
                    if (MyApplication.getInstance().userInfo == null) {
                        //去登录
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                        return;
                    }
                    // Authors whose name equals the log_off_name string cannot be followed;
                    // getUserName must not return null here.
                    if (item.getUserName().equals(getString(R.string.log_off_name))) {
                        //禁止关注
                        Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    careAbout((TxtTypeListAdapter) adapter, position);
                } else if (view.getId() == R.id.content) {
                    // A userId of 0 marks an item whose data is lost, so the detail screen is not
                    // opened.
                    if (item.getUserId() == 0) {
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //进入详情
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", item);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.item_comment) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", item);
                    intent.putExtra("position", position);
                    // The "comment" action tells the detail screen that the comment button was
                    // used, not a plain open.
                    intent.setAction("comment");
                    startActivity(intent);
                } else if (view.getId() == R.id.item_collect) {
                    if (MyApplication.getInstance().userInfo == null) {
                        //去登录
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                        return;
                    }
                    //点击收藏
                    collection((TxtTypeListAdapter) adapter, position);
                } else if (view.getId() == R.id.item_share) {
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context, item.getShareInfo(), item, position);
                    // The board is shown at the bottom centre of the activity window, with no
                    // vertical offset.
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
                if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    new CopyPopWindow(context, (TextView) view);
                }
                return false;
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                page = 1;
                loadDataParam();
                viewModel.loadNews(map);
            }
        });
        adapter.setNewData(dataInfoList);
        // The ad callback counts as one arrival toward loadAll, just like a list response.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    private void initData() {
        loadDataParam();
        // This observer is the only place a response becomes tempList; code 0 is treated as
        // success.
        viewModel.getNew(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else if (page > 1) {
                    page--;
                    loadAll = 0;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    private void loadSuccess() {
        loadAll++;
        //第一页直接显示，之后等数据和广告都返回再显示
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // The size is compared before the ad row is added, so only a full batch of 7 items
                // keeps load-more on; a shorter or empty batch ends it.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    // Page 1 replaces the list rather than appending to it.
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else if (mTtFeedAd != null) {
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setItemType(2);
                    dataInfo.setSpanSize(2);
                    dataInfo.setAdView(mTtFeedAd);
                    tempList.add(0, dataInfo);
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped after copying so a later call for the same batch, such as the second one
                // on page 1, adds nothing twice.
                tempList = null;
            }
            // Reset even when tempList is null, so a call with nothing pending does not leave a
            // partial count for the next page.
            loadAll = 0;
        }
    }

    private void loadDataParam() {
        // Rebuilt on every call so the current page and time in seconds are used; the login fields
        // are added only when a user is logged in.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // getArguments() must be non-null and carry classId, or this throws.
        map.put("classId", getArguments().get("classId"));
        map.put("type", 2);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is put last and is computed from the map as filled up to this point.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void collection(TxtTypeListAdapter adapter, int position) {
        // Callers make sure a user is logged in first, because userInfo is read below without a
        // null check.
        map.clear();
        DataInfo item = (DataInfo) adapter.getItem(position);
        // isCollect 1 means already collected. For example, a collected item with a count of 5
        // sends unFavorite and shows 4 at once, before any response.
        if (item.getIsCollect() == 1) {
            map.put("action", "unFavorite");
            item.setCollectNum(item.getCollectNum() - 1);
            item.setIsCollect(0);
        } else {
            map.put("action", "favorite");
            item.setCollectNum(item.getCollectNum() + 1);
            item.setIsCollect(1);
        }
        adapter.notifyItemChanged(position);
        map.put("id", item.getId());
        map.put("classId", item.getClassifyId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        // The response is observed with an empty body; the row was already updated above.
        viewModel.getCollection(map).observe(this, object -> {
        });
    }

    private void careAbout(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo item = (DataInfo) adapter.getItem(position);
        // The follow state is flipped and redrawn at once, and toUid below names the author being
        // followed or unfollowed.
        if (item.getIsFollow() == 1) {
            map.put("action", "unFollow");
            item.setIsFollow(0);
        } else {
            map.put("action", "follow");
            item.setIsFollow(1);
        }
        adapter.notifyItemChanged(position);
        map.put("toUid", item.getUserId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.careAboutState(map).observe(this, object -> {
        });
    }

    private void shareReport(DataInfo dataInfo) {
        // Sends no user fields, so sharing is reported whether or not anyone is logged in.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.shareReport(map).observe(this, object -> {
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        // Sent through EventBus and handled on the main thread, so it can touch the RecyclerView
        // directly.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad manager is released when the fragment is destroyed; its null check covers a
        // fragment that was never resumed.
        EventBus.getDefault().unregister(this);
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
