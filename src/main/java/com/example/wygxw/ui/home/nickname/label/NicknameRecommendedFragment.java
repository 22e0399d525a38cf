/*
 * Shows a paged list of nickname entries for the "classId" passed in the fragment arguments, with
 * feed ads mixed in on later pages. The first onResume builds the view model, the list and the ad
 * manager, and starts observing the list results. Pull-to-refresh resets to page 1. Load-more
 * moves to the next page and also asks for an ad. Both the list observer and the ad callback feed
 * loadSuccess, which counts arrivals in loadAll. Page 1 is applied at once; a later page is
 * appended only after two arrivals. Each request builder clears and refills one shared map, and
 * signs it last.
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
import com.example.wygxw.databinding.FragmentNicknameRecommendedBinding;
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

/**
 * Follow and favorite taps change the item locally and redraw its row before the request is sent.
 * Share, follow and favorite requests are built in the same map as the list requests.
 */
public class NicknameRecommendedFragment extends Fragment {

    FragmentNicknameRecommendedBinding binding;
    HomeNicknameViewModel viewModel;
    Context context;
    /**
     * A single parameter map is reused by every request builder, and each builder clears it first.
     * A request built later therefore overwrites the entries of an earlier one in this object.
     */
    Map<String, Object> map = new HashMap<>();

    TxtTypeListAdapter adapter;
    /**
     * Holds the newest page from the list observer until loadSuccess appends it to dataInfoList.
     * It is then set back to null.
     */
    List<DataInfo> tempList;
    List<DataInfo> dataInfoList = new ArrayList<>();
    int page = 1;
    /**
     * Sent as the request page size, and also used to guess whether more pages exist. A full page
     * of 7 items keeps load-more enabled.
     */
    int pageSize = 7;

    /**
     * 是否是新加载页面 防止多次fragment切换加载数据
     */
    boolean isLoad = true;

    /**
     * 穿山甲
     */
    ListAdManager listAdManager;
    /**
     * The most recent ad handed over by ListAdManager. loadSuccess never clears it, so the same ad
     * object is inserted again on a later page if no new ad arrives before that page.
     */
    TTFeedAd mTtFeedAd;
    /**
     * 请求所有数据是否加载成功
     */
    int loadAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNicknameRecommendedBinding.inflate(inflater);
        return binding.getRoot();
    }

    //初始化
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so GoToTop events only arrive while the fragment
        // is resumed.
        EventBus.getDefault().register(this);
        // onPause sets isLoad to false, so only the first resume builds the views and the
        // observer. Later resumes keep the existing list and scroll position.
        if (isLoad) {
            // The view model is scoped to this fragment, not shared with the activity.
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
        // Load-more starts two async results, a list page and an ad. Both end in loadSuccess,
        // which appends the page only after both have arrived.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is increased before loadDataParam runs, so the new page number is
                // included in the signed parameters.
                page++;
                //加载数据参数
                loadDataParam();
                //加载广告
                listAdManager.loadFeedAd();
                viewModel.loadRecommends(map);
            }
        }, binding.recyclerView);
        //item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Tapping anywhere on a row opens its detail page with the entry and its list
            // position.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                Intent intent = new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo", dataInfo);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // Child taps are handled by view id: avatar, follow button, content text, comment, collect
        // and share.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                // getItem may return null for a position outside the data, so such taps are
                // ignored.
                if (dataInfo == null) return;
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfo.getUserId());
                    startActivity(intent);
                }
                //关注
                else if (view.getId() == R.id.follow_btn) {
                    //未登录状态 直接去登陆
                    if (MyApplication.getInstance().userInfo == null) {
                        // When no user is logged in, the login screen opens instead, with action
                        // "LabelTxtActivity".
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        // Entries whose user name equals the log_off_name string cannot be
                        // followed; only a toast is shown.
                        if (dataInfo.getUserName().equals(getString(R.string.log_off_name))) {
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                        } else {
                            careAbout((TxtTypeListAdapter) adapter, position);
                        }
                    }
                } else if (view.getId() == R.id.content) {
                    // A userId of 0 is treated as an entry whose data is gone, so the detail page
                    // is not opened.
                    if (dataInfo.getUserId() == 0) {
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, TxtDetailActivity.class);
                        intent.putExtra("dataInfo", dataInfo);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.item_comment) {
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    // Same extras as a normal open, plus the action "comment" for the detail
                    // screen.
                    intent.setAction("comment");
                    startActivity(intent);
                } else if (view.getId() == R.id.item_collect) {
                    if (MyApplication.getInstance().userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    } else {
                        //网络请求收藏
                        collection((TxtTypeListAdapter) adapter, position);
                    }
                } else if (view.getId() == R.id.item_share) {
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context, dataInfo.getShareInfo(), dataInfo, position);
                    // The share board is shown at the bottom centre of the activity's decor view,
                    // with a vertical offset of 0dp.
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                    csbn.setAttributes(getActivity());
                    csbn.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo dataInfo, int position) {
                            // Reports the share for the entry the board was opened with.
                            shareReport(dataInfo);
                        }
                    });
                }
            }
        });
        //复制
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on either content text view opens a copy popup attached to that
                // TextView.
                if (view.getId() == R.id.content || view.getId() == R.id.content_two) {
                    new CopyPopWindow(context, (TextView) view);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        binding.recyclerView.setAdapter(adapter);
        //下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh requests page 1 without asking for an ad. loadSuccess applies page 1
                // right away and does not wait for a second arrival.
                page = 1;
                //加载数据参数
                loadDataParam();
                viewModel.loadRecommends(map);
            }
        });
        // The adapter is backed by dataInfoList itself. Changes to that list become visible
        // through the notifyDataSetChanged calls in loadSuccess.
        adapter.setNewData(dataInfoList);
        //穿山甲
        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                loadSuccess();
            }
        });
    }

    private void initData() {
        //加载数据参数
        loadDataParam();
        // The first request is page 1 with the params built just above. The observer is tied to
        // the fragment's lifecycle.
        viewModel.getRecommended(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // The refresh spinner is stopped for every response, including failed ones.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // Only code 0 changes the list; any other code leaves the shown data as it was.
                if (listResponseObject.getCode() == 0) {
                    tempList = listResponseObject.getData();
                    loadSuccess();
                }
            }
        });
    }

    private void loadSuccess() {
        //数据请求成功
        if (++loadAll == 2 || page == 1) {
            // An ad can arrive when no page is pending; then only the counter is reset.
            if (tempList != null) {
                // If 7 items arrive, loading more stays enabled. If 3 items arrive, the adapter is
                // told there is no further page.
                if (pageSize == tempList.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }

                //下拉刷新 清空已加载数据
                if (page == 1) {
                    // A refresh replaces the list instead of appending to it.
                    if (!dataInfoList.isEmpty()) {
                        dataInfoList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    //添加广告
                    if (mTtFeedAd != null) {
                        // The ad is wrapped as a DataInfo with item type 2 and span 2. It is put
                        // at index 0 of the new page, so it appears just above that page's
                        // entries.
                        DataInfo ttAdNative = new DataInfo();
                        ttAdNative.setItemType(2);
                        ttAdNative.setSpanSize(2);
                        ttAdNative.setAdView(mTtFeedAd);
                        tempList.add(0, ttAdNative);
                    }
                }

                //添加数据
                dataInfoList.addAll(tempList);
                // Ad and entries are added to the list shown by the adapter. The whole list is
                // then redrawn.
                adapter.notifyDataSetChanged();
                //添加完成 清空缓存
                tempList = null;
            }
            // Reset after every handled pass, so the next page counts its two arrivals from zero.
            loadAll = 0;
        }
    }

    private void loadDataParam() {
        map.clear();
        // The timestamp is in seconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Needs fragment arguments that contain "classId"; getArguments() returning null would
        // throw here.
        map.put("classId", getArguments().get("classId"));
        map.put("type", 0);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Token, user name and id are sent only when someone is logged in.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed last, over every entry put before it.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    //收藏
    private void collection(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        // The favorite state is switched on the spot. For example, a count of 5 with isCollect 1
        // becomes 4 with isCollect 0, and the action "unFavorite" is sent.
        if (dataInfo.getIsCollect() == 1) {
            map.put("action", "unFavorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum() - 1);
            dataInfo.setIsCollect(0);
        } else {
            map.put("action", "favorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum() + 1);
            dataInfo.setIsCollect(1);
        }
        // The row is redrawn before the request goes out, so the change shows without waiting for
        // the server.
        adapter.notifyItemChanged(position);
        map.put("id", dataInfo.getId());//动态ID
        map.put("classId", dataInfo.getClassifyId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Callers only reach this method with a logged-in user, so userInfo is not null here.
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        // The observer ignores the response, so the item keeps its switched state whatever the
        // server returns.
        viewModel.getCollection(map).observe(NicknameRecommendedFragment.this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {

            }
        });
    }

    //关注与取消关注
    private void careAbout(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        // Follow state is switched the same way as favorites: 1 becomes 0 with "unFollow",
        // anything else becomes 1 with "follow".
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
        viewModel.careAboutState(map).observe(NicknameRecommendedFragment.this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {

            }
        });
    }

    //分享上报
    private void shareReport(DataInfo dataInfo) {
        // The share report carries only app fields, the entry id and the class id, with no user
        // fields.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.shareReport(map).observe(NicknameRecommendedFragment.this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {

            }
        });
    }


    //返回顶部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop){
        // Runs on the main thread, and scrolls straight to the first row without animation.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // listAdManager is only created in initView. The null check covers a fragment that never
        // reached its first resume.
        if (listAdManager != null) {
            listAdManager.destroy();
        }
    }
}
