/*
 * Shows a paged list of items for the category passed in the "classId" argument, filtered by a
 * time cycle held in an activity-wide HomeViewModel. The list is loaded through
 * HomeNicknameViewModel, and after the first page a feed ad is inserted at the top of each new
 * page. Pull-to-refresh, a cycle change or a load-more request builds a signed parameter map and
 * asks the view model for a page. The single response observer and the ad callback both run
 * loadSuccess, which merges the page into dataInfoList. Row taps open the detail page, the
 * author's page, the login screen or the share board, or send follow, favourite and share requests
 * that reuse the same map.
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
import com.example.wygxw.bean.CycleInfo;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentNicknameHotListBinding;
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
import com.example.wygxw.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NicknameHotListFragment extends Fragment {
    FragmentNicknameHotListBinding binding;
    HomeViewModel homeViewModel;
    HomeNicknameViewModel viewModel;
    TxtTypeListAdapter adapter;
    Context context;
    /**
     * Shared by every request built here: each builder clears it first, so only one request's
     * parameters are held at a time.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Handed to the adapter once in initView, then changed in place by loadSuccess; it is cleared
     * only when page 1 arrives.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();
    /**
     * The page being requested. It is raised before a load-more request, set back to 1 on refresh
     * or a cycle change, and lowered again when a later page fails.
     */
    int page = 1;
    /**
     * A page that comes back with exactly this many items counts as possibly followed by more; a
     * shorter one ends paging.
     */
    int pageSize = 7;

    /**
     * Stays true until the first onPause, so views, view models and observers are set up only on
     * the first resume. Later resumes only register with EventBus again.
     */
    boolean isLoad = true;
    /**
     * Sent as the "cycle" parameter until the shared cycle LiveData supplies a value.
     */
    String cycle = "30";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNicknameHotListBinding.inflate(inflater);
        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and dropped in onPause, so GoToTop events reach this fragment
        // only while it is resumed.
        EventBus.getDefault().register(this);
        if (isLoad) {
            viewModel = new ViewModelProvider(this).get(HomeNicknameViewModel.class);
            homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
            context = getActivity();


            initView();
            initData();
            // The page is reset before the parameters are rebuilt, so the request asks for page 1,
            // and loadSuccess then replaces the list. A CycleInfo flagged as init only records its
            // time; nothing is fetched for it.
            homeViewModel.getCurrentNicknameCycle().observe(getViewLifecycleOwner(), new Observer<CycleInfo>() {
                @Override
                public void onChanged(CycleInfo cycleInfo) {
                    page = 1;
                    cycle = cycleInfo.getTime();
                    binding.recyclerView.scrollToPosition(0);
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
                // The page is raised before the map is built, so the request carries the new
                // number. The ad and the data are requested together, and loadSuccess waits for
                // both before it merges.
                page++;
                loadDataParam();
                listAdManager.loadFeedAd();
                viewModel.loadHots(map);
            }
        }, binding.recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo info = (DataInfo) adapter.getItem(position);
                Intent intent = new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo", info);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                if (dataInfo == null) {
                    return;
                }
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfo.getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow_btn) {
                    // Following needs a logged-in user, otherwise the login screen opens instead.
                    // Rows by an author whose name equals the logged-off name only show a tip.
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        if (dataInfo.getUserName().equals(getString(R.string.log_off_name))) {
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        careAbout(((TxtTypeListAdapter) adapter), position);
                    }
                } else if (view.getId() == R.id.content) {
                    // A user id of 0 is shown as lost data and does not open the detail page.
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
                    // The same detail page, opened with the "comment" action.
                    intent.setAction("comment");
                    startActivity(intent);
                } else if (view.getId() == R.id.item_collect) {
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        collection(((TxtTypeListAdapter) adapter), position);
                    }
                } else if (view.getId() == R.id.item_share) {
                    // The board opens at the bottom of the window. Only a share confirmed through
                    // its callback is reported to the server.
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context, dataInfo.getShareInfo(), dataInfo, position);
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                            Tools.dip2px(context, 0));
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
                // The copy popup is built from the long-pressed TextView. Returning false leaves
                // the long press unconsumed.
                if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    CopyPopWindow popWin = new CopyPopWindow(context, (TextView) view);
                }
                return false;
            }

        });
        binding.recyclerView.setAdapter(adapter);
        // A refresh only resets the page and sends the request; the response observer stops the
        // spinner and replaces the list.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDataParam();
                viewModel.loadHots(map);
            }
        });
        adapter.setNewData(dataInfoList);

        // Each ad result is stored in mTtFeedAd and counts as one arrival for loadSuccess.
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ad) {
                mTtFeedAd = ad;
                loadSuccess();
            }
        });
    }

    private void initData() {
        loadDataParam();
        // Observed with the activity as owner, so this observer stays attached for the activity's
        // lifetime rather than the view's.
        viewModel.getHot(map).observe(requireActivity(), new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // The spinner stops on any response. A non-zero code leaves the list unchanged; a
                // failed later page counts as an arrival with no items and steps the page back.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                } else if (page > 1) {
                    tempList = null;
                    loadSuccess();
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Results for a later page are buffered here and in tempList until both the data and the ad
     * have arrived.
     */
    ListAdManager listAdManager;
    TTFeedAd mTtFeedAd;
    List<DataInfo> tempList;
    /**
     * Counts arrivals since the last merge: page data (or its failure) and ad results. It goes
     * back to 0 once a merge check passes.
     */
    int loadAll;

    /**
     * For page 1 it merges on any call. For later pages it merges on the second arrival. Example:
     * page 2 data arrives (loadAll 1, nothing shown), then the ad arrives (loadAll 2): the ad row
     * is put in front of the page's items, the rows are appended and the counter resets. If
     * tempList is null, the counter still resets but the list is left as it was.
     */
    private void loadSuccess() {
        loadAll++;
        if (loadAll == 2 || page == 1) {
            if (tempList != null) {
                // Example: 7 items keep load-more active, while 4 items (or 0) mark the end of the
                // data.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) {
                    // Page 1 replaces the whole list, as after a refresh or a cycle change, so the
                    // old rows go first.
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                } else {
                    if (mTtFeedAd != null) {
                        // The latest ad received becomes a row of item type 2 with span size 2,
                        // placed at the head of this page's items.
                        DataInfo info = new DataInfo();
                        info.setItemType(2);
                        info.setSpanSize(2);
                        info.setAdView(mTtFeedAd);
                        tempList.add(0,info);
                    }
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropped so that a later call, such as an ad callback arriving after this merge,
                // adds nothing twice and clears nothing.
                tempList = null;
            }
            loadAll = 0;
        }

    }

    /**
     * The "sign" value is computed from the entries present at that moment, so it must be put
     * last. Any parameter added after it would not be covered.
     */
    private void loadDataParam() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Needs arguments that carry "classId"; if the fragment has no arguments, getArguments()
        // returns null and this line throws.
        map.put("classId", getArguments().get("classId"));
        map.put("type", 1);
        map.put("cycle", cycle);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // The token, user name and id are sent only when a user is logged in, so anonymous
        // requests carry just the shared fields.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }


    /**
     * The favourite flag and count are flipped, and the row redrawn, before the request is sent.
     * Example: count 5 with isCollect 1 becomes 4 with isCollect 0 and sends "unFavorite". Callers
     * must make sure a user is logged in, since the user info is read without a null check.
     */
    private void collection(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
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
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        // The reply is observed but not read, so the row keeps its new state whatever the server
        // answers.
        viewModel.getCollection(map).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

            }
        });
    }

    /**
     * Toggles the follow state of the row's author, sent as "toUid", and redraws the row before
     * the request. Like collection, it needs a logged-in user.
     */
    private void careAbout(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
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
        viewModel.careAboutState(map).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

            }
        });
    }

    /**
     * Sends no user fields, so a share is reported the same way for anonymous and logged-in users.
     */
    private void shareReport(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.shareReport(map).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

            }
        });
    }

    /**
     * Delivered on the main thread, so the RecyclerView can be scrolled here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop) {
        binding.recyclerView.scrollToPosition(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The ad manager is released when the fragment is destroyed; it is null if the fragment
        // never reached its first resume.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
