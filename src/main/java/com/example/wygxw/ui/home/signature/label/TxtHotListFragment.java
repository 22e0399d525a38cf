/*
 * Shows a paged list of hot text posts for one class id, filtered by a time cycle, with a feed ad
 * placed at the head of each later page. Setup runs once, on the first resume. It wires the views
 * and adapter, attaches the hot-list observer, and watches an activity-level cycle value that
 * restarts the list from page 1 when it changes. Refresh, load-more and cycle changes all rebuild
 * the one shared parameter map with loadDataParam before asking the view model, and responses flow
 * through loadSuccess, which on later pages waits for both the data and an ad. Taps on items open
 * details, user pages or sharing, or send collect and follow requests that update the item before
 * any reply.
 */
package com.example.wygxw.ui.home.signature.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.CycleInfo;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentTxtHotListBinding;
import com.example.wygxw.event.GoToTop;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.ui.home.signature.HomeTxtViewModel;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.CopyPopWindow;
import com.example.wygxw.ui.widget.CustomShareBoardNew;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxtHotListFragment extends BaseFragment1 {

    FragmentTxtHotListBinding binding;
    HomeTxtViewModel viewModel;
    HomeViewModel homeViewModel;
    /**
     * Request parameters shared by every request this fragment makes; each builder clears it
     * first, so building one request discards the entries of the previous one.
     */
    Map<String, Object> map = new HashMap<>();
    List<DataInfo> dataInfoList = new ArrayList<>();
    TxtTypeListAdapter adapter;
    /**
     * Current page, starting at 1; it goes up on load-more and back down when a later page fails,
     * so a retry asks for the same page again.
     */
    int page = 1;
    /**
     * Page size sent to the server and also the test for more data: a full page of 7 keeps
     * load-more open, while fewer ends it.
     */
    int pageSize = 7;
    Context context;
    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;
    /**
     * Latest page from the server, held until loadSuccess merges it and then set back to null.
     */
    List<DataInfo> tempList;
    /**
     * Counts arrivals, either a data response or an ad result, since the last merge; later pages
     * merge only when it reaches 2.
     */
    int loadAll;
    /**
     * True until the first pause, so the setup in onResume runs only on the first resume.
     */
    boolean isLoad = true;
    /**
     * Time cycle sent as the cycle parameter; replaced whenever the shared cycle value changes.
     */
    String cycle = "30";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTxtHotListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so GoToTop events reach goToTop only while
        // the fragment is resumed.
        EventBus.getDefault().register(this);
        if (isLoad) {
            // The list view model is scoped to this fragment, while HomeViewModel comes from the
            // activity, so a cycle chosen elsewhere in the activity is seen here.
            viewModel = new ViewModelProvider(this).get(HomeTxtViewModel.class);
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            context = getActivity();
            initView();
            initData();

            /**
             * 时间过滤更改后，重新初始化
             */
            homeViewModel.getCurrentTxtCycle().observe(getViewLifecycleOwner(), new Observer<CycleInfo>() {
                @Override
                public void onChanged(CycleInfo cycleInfo) {
                    // Any cycle change restarts at page 1, so loadSuccess replaces the old list
                    // instead of appending to it.
                    page = 1;
                    cycle = cycleInfo.getTime();
                    binding.recyclerView.scrollToPosition(0);
                    // An init value only records the cycle and the page, and no request is sent
                    // here.
                    if (!cycleInfo.isInit()) {
                        loadDataParam();
                        viewModel.loadHots(map);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        isLoad = false;
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new TxtTypeListAdapter(requireContext(), "文案");
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page and a feed ad together, and loadSuccess waits
                // for both before appending. Going from page 1 to 2, the first result to arrive
                // sets loadAll to 1 and the second sets it to 2, which merges the page.
                page++;
                loadDataParam();
                listAdManager.loadFeedAd();
                viewModel.loadHots(map);
            }
        }, binding.recyclerView);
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
                // Positions that no longer map to an item are ignored; each child view id below
                // leads to its own action.
                if (dataInfo == null) {
                    return;
                }
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfo.getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    // Following needs a signed-in user; without one the login screen opens with
                    // the LabelTxtActivity action instead.
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        // When the author name equals the log-off name, only a tip is shown and no
                        // follow request is sent.
                        if (dataInfo.getUserName().equals(getString(R.string.log_off_name))) {
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        careAbout((TxtTypeListAdapter) adapter, position);
                    }
                } else if (view.getId() == R.id.content) {
                    // A user id of 0 is treated as lost data, so the detail page is not opened.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.item_comment) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    // Opens the same detail page as a content tap, but marked with the comment
                    // action.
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
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context, dataInfo.getShareInfo(), dataInfo, position);
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(), 81, 0, Tools.dip2px(context, 0.0F));
                    csbn.setAttributes(getActivity());
                    csbn.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo resultEntity, int position) {
                            // A share is reported to the server only when the share board calls
                            // back.
                            shareReport(resultEntity);
                        }
                    });

                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two content text views offer the copy popup; returning false reports
                // the long click as not consumed.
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
                // Pull-to-refresh reloads page 1 without asking for an ad, since page 1 merges on
                // its data alone.
                page = 1;
                loadDataParam();
                viewModel.loadHots(map);
            }
        });
        // The adapter is bound to dataInfoList itself, so loadSuccess changes that list in place
        // and then notifies.
        adapter.setNewData(dataInfoList);

        //信息流广告初始化
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    private void initData() {
        // Parameters are built before getHot, so the first call carries page 1, the current cycle
        // and the class id.
        loadDataParam();
        // The observer is tied to the fragment view's lifecycle. Only code 0 counts
        // as success; the refresh spinner is stopped on any response.
        viewModel.getHot(map).observe(getViewLifecycleOwner(), new Observer<ResponseObject<List<DataInfo>>>() {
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
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void loadSuccess() {
        // Page 1 merges on its first arrival, while later pages need two arrivals, data and ad, in
        // either order.
        loadAll += 1;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // A response of 7 items keeps load-more open, while one of 5 items marks the end.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    // Page 1 replaces the list, which is how refresh and cycle changes drop the
                    // old items.
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                } else if (mTtFeedAd != null) {
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setItemType(2);
                    dataInfo.setSpanSize(2);
                    dataInfo.setAdView(mTtFeedAd);
                    tempList.add(0, dataInfo);
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped after merging so that a later call for the same page cannot add these
                // items a second time.
                tempList = null;
            }
            // Reset only after a merge attempt, so a page above 1 that has had a single arrival
            // keeps waiting for the second.
            loadAll = 0;
        }
    }

    private void loadDataParam() {
        // Clearing first keeps entries left by collect, follow or share requests out of the list
        // query.
        map.clear();
        // Timestamp in whole seconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The class id comes from the fragment arguments, which must be set before this runs.
        map.put("classId", getArguments().get("classId"));
        map.put("type", 1);
        map.put("cycle", cycle);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // User identity is added only when signed in; otherwise the query is sent without it.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed over every entry placed so far, so it must be added last.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    //收藏功能
    private void collection(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);

        // Local state is flipped and redrawn before the request, and the response is ignored. A
        // collected item with 10 collections shows 9 and not collected, then sends unFavorite.
        if (dataInfo.getIsCollect() == 1) {
            map.put("action", "unFavorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum() - 1);
            dataInfo.setIsCollect(0);
        } else {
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
        // Callers reach this only with a signed-in user, because these lines read the user info
        // directly.
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.getCollection(map).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
            }
        });
    }

    //关注功能
    private void careAbout(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        // Works like collection, changing the item first and ignoring the reply, but only the
        // follow flag changes, and toUid names the author.
        if (dataInfo.getIsFollow() == 1) {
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
        viewModel.careAboutState(map).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {

            }
        });
    }

    //分享上报
    private void shareReport(DataInfo dataInfo) {
        map.clear();
        // Share reports carry only the post and its class, with no user fields.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.shareReport(map).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        // Scrolls the list back to the top on the main thread.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager that initView created, together with the fragment.
        EventBus.getDefault().unregister(this);
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
