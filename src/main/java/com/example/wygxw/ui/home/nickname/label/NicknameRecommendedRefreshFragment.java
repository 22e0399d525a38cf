/*
 * Shows a paged, pull-to-refresh list of text items and mixes a feed ad into each later page.
 * Refresh and load-more build a signed parameter map and call the view model. The observer
 * registered in initData stores each successful page in tempList, and the ad callback stores the
 * ad in mTtFeedAd. Both paths funnel into loadSuccess, which counts arrivals in loadAll and merges
 * into dataInfoList. Follow, collect and share actions reuse the same map, so every request clears
 * and rebuilds it first.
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
import com.example.wygxw.bean.HomeRecommendDataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.csjad.ListAdManager;
import com.example.wygxw.databinding.FragmentNicknameRecommendedRefreshBinding;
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

public class NicknameRecommendedRefreshFragment extends Fragment {
    /**
     * Shared request parameters for every call in this fragment; each builder clears it before
     * filling it, so no keys leak from one request into the next.
     */
    Map<String, Object> map = new HashMap<>();
    FragmentNicknameRecommendedRefreshBinding binding;
    HomeNicknameViewModel viewModel;
    List<DataInfo> dataInfoList = new ArrayList<>();
    /**
     * Holds the most recent page from the server until loadSuccess merges it; it is null when no
     * page is waiting.
     */
    List<DataInfo> tempList;
    /**
     * One-based page number; refresh resets it to 1 and load-more increments it before the request
     * is built.
     */
    int page = 1;
    /**
     * Items requested per page; a response of exactly this size means more pages may follow.
     */
    int pageSize = 7;
    TxtTypeListAdapter adapter;
    Context context;
    /**
     * Key returned by the previous response and sent back with the next request; refresh resets it
     * to empty to restart the sequence.
     */
    String key = "";
    /**
     * True only until the first onPause, so onResume calls initData just once and later resumes
     * keep the list.
     */
    boolean isLoad = true;
    //穿山甲广告
    int loadAll;
    TTFeedAd mTtFeedAd;
    ListAdManager listAdManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNicknameRecommendedRefreshBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(HomeNicknameViewModel.class);

        context = getActivity();

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to onPause, so goToTop events are received only while
        // the fragment is in front.
        EventBus.getDefault().register(this);
        if (isLoad) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        isLoad = false;
    }

    private void initView(){
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TxtTypeListAdapter(context,"网名");
        // Load-more asks for the next page and a new feed ad together; loadSuccess waits for both
        // before appending.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before loadDataParam so the new page number goes into the signed
                // map.
                page++;

                loadDataParam();

                listAdManager.loadFeedAd();

                viewModel.loadRecommendedList(map);
            }
        }, binding.recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo info = (DataInfo) adapter.getItem(position);

                Intent intent = new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo",info);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);

                // The tapped item may be missing, and every branch below reads from it.
                if (dataInfo == null) return;

                if(view.getId() == R.id.portrait){

                    Intent intent1 = new Intent(context, UserPageActivity.class);
                    intent1.putExtra("userId",dataInfo.getUserId());
                    startActivity(intent1);

                }else if (view.getId() == R.id.follow_btn){

                    //判断是否登录
                    if(MyApplication.getInstance().userInfo == null){
                        Intent intent = new Intent((context), UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    }else {

                        // Following is blocked for accounts shown with the logged-off name; the
                        // toast explains why and no request is sent.
                        if(dataInfo.getUserName().equals(getString(R.string.log_off_name))){
                            Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        careAbout((TxtTypeListAdapter) adapter,position);
                    }


                }else if (view.getId() == R.id.content){

                    // A user id of 0 means the item lacks its author data, so the detail screen is
                    // not opened.
                    if (dataInfo.getUserId() == 0){
                        Toast.makeText(context, getString(R.string.data_lose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent1 = new Intent(context, TxtDetailActivity.class);
                    intent1.putExtra("dataInfo",dataInfo);
                    intent1.putExtra("position",position);
                    startActivity(intent1);

                }else if (view.getId() == R.id.item_comment){

                    Intent intent1 = new Intent(context, TxtDetailActivity.class);
                    intent1.putExtra("dataInfo",dataInfo);
                    intent1.putExtra("position",position);
                    // The "comment" action tells the detail screen the user tapped the comment
                    // button.
                    intent1.setAction("comment");
                    startActivity(intent1);

                }else if (view.getId() == R.id.item_collect){
                    //判断是否登录
                    if(MyApplication.getInstance().userInfo == null){
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    }else {
                        collection((TxtTypeListAdapter) adapter,position);
                    }
                } else if (view.getId() == R.id.item_share){
                    CustomShareBoardNew csbn = new CustomShareBoardNew(context,dataInfo.getShareInfo(),dataInfo,position);
                    csbn.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                    csbn.setAttributes(getActivity());
                    csbn.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo dataInfo, int p) {
                            // Only the share report is sent here; the share itself is handled by
                            // the share board.
                            shareReport(dataInfo);
                        }
                    });
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                // Both text views can be copied; the cast to TextView assumes these ids are
                // TextViews.
                if (view.getId() == R.id.content || view.getId() == R.id.content_two){
                    new CopyPopWindow(context, (TextView) view);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with an empty key and loads no ad; loadSuccess merges
                // page 1 on its first call.
                page = 1;
                key = "";

                loadDataParam();
                viewModel.loadRecommendedList(map);
            }
        });

        // The adapter shares dataInfoList, so later clear and addAll calls on the list change what
        // is shown once notified.
        adapter.setNewData(dataInfoList);

        listAdManager = new ListAdManager(context, new ListAdManager.AdRenderCall() {
            @Override
            public void loadAdResult(TTFeedAd ttFeedAd) {
                mTtFeedAd = ttFeedAd;
                //加载穿山甲广告成功
                loadSuccess();
            }
        });
    }
    /**
     * Called once from the first onResume, after initView has built the adapter, the refresh
     * layout and the ad manager.
     */
    private void initData() {
        loadDataParam();

        // The fragment is the lifecycle owner, so this observer handles responses only while the
        // fragment is started and is removed when it is destroyed.
        viewModel.getRecommendedList(map).observe(this, new Observer<ResponseObject<HomeRecommendDataInfo>>() {
            @Override
            public void onChanged(ResponseObject<HomeRecommendDataInfo> homeRecommendDataInfoResponseObject) {

                // The refresh spinner stops on every response, even a failed one; only code 0
                // updates key and tempList.
                if (binding.swipeRefreshLayout.isRefreshing()){
                    binding.swipeRefreshLayout.setRefreshing(false);
                }

                if (homeRecommendDataInfoResponseObject.getCode() == 0){
                    key = homeRecommendDataInfoResponseObject.getData().getKey();
                    tempList = homeRecommendDataInfoResponseObject.getData().getRecommendList();

                    loadSuccess();

                }
            }
        });
    }
    //成功加载数据
    private void loadSuccess() {
        loadAll++;
        if (loadAll == 2 || page == 1){
            if (tempList != null){
                // The size check uses the server page before any ad is inserted; for example, 7
                // items keep load-more open, while 5 end it.
                if (pageSize == tempList.size()){
                    adapter.loadMoreComplete();
                }else {
                    adapter.loadMoreEnd();
                }
                // Page 1 replaces the list rather than appending, and gets no ad.
                if (page == 1){

                    if (!dataInfoList.isEmpty()){
                        dataInfoList.clear();
                    }

                    adapter.notifyDataSetChanged();
                }else {
                    //如果穿山甲广告加载成功
                    if (mTtFeedAd != null){
                        //插入穿山甲广告项
                        DataInfo dataInfo = new DataInfo();
                        // Item type 2 with span size 2 marks the row as an ad for the adapter to
                        // render.
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);

                        // The ad goes at index 0, so it appears at the top of the appended page.
                        tempList.add(0,dataInfo);
                    }
                }

                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // tempList is dropped after the merge, so if a late callback calls this method
                // again, it appends nothing twice.
                tempList = null;
            }

            // The counter resets after any merge attempt on page 1 or on the second arrival, so
            // the next load-more counts from zero.
            loadAll = 0;
        }
    }

    //加载参数
    private void loadDataParam() {
        map.clear();
        // Timestamp in seconds.
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);

        map.put("classId", 2);
        // Empty on the first load and after a refresh; otherwise it holds the key from the
        // previous successful response.
        map.put("key", key);
        map.put("type", 0);
        map.put("page", page);
        map.put("pageSize", pageSize);

        // User fields are added only when logged in, so anonymous requests carry no rnd, userName
        // or userId.
        if(MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }

        // The sign is computed from the entries already in the map, so it must be added last; any
        // key added after it would not be covered.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Callers must confirm a user is logged in, because the token and user fields are read without
     * a null check.
     */
    private void collection(TxtTypeListAdapter adapter, int p){
        map.clear();
        //收藏
        DataInfo dataInfo = (DataInfo) adapter.getItem(p);

        // The item is toggled and redrawn before the request is sent; for example, collectNum 5
        // with isCollect 1 becomes 4 and 0 and sends "unFavorite".
        if(dataInfo.getIsCollect() == 1){
            map.put("action", "unFavorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum() - 1);
            dataInfo.setIsCollect(0);
        }else {
            map.put("action", "favorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum() + 1);
            dataInfo.setIsCollect(1);
        }
        adapter.notifyItemChanged(p);

        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);

        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());

        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));

        // The observer does nothing with the response, so the item keeps its toggled state
        // whatever the server returns.
        viewModel.getCollection(map).observe(this, new Observer<ResponseObject>() {
            @Override
            public void onChanged(ResponseObject responseObject) {

            }
        });
    }

    /**
     * Same pattern as collection, toggling isFollow on the item and sending its author id as
     * toUid; it needs a logged-in user.
     */
    private void careAbout(TxtTypeListAdapter adapter, int p){
        map.clear();
        //关注
        DataInfo dataInfo = (DataInfo) adapter.getItem(p);

        if(dataInfo.getIsFollow() == 1){
            map.put("action", "unFollow");
            dataInfo.setIsFollow(0);
        }else {
            map.put("action", "follow");
            dataInfo.setIsFollow(1);
        }
        adapter.notifyItemChanged(p);

        map.put("toUid", dataInfo.getUserId());
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);

        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());

        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));

        viewModel.careAboutState(map).observe(this, new Observer<ResponseObject>() {
            @Override
            public void onChanged(ResponseObject responseObject) {

            }
        });
    }

    /**
     * Sends no user fields, so a share is reported the same way whether or not anyone is logged
     * in.
     */
    private void shareReport(DataInfo dataInfo){
        map.clear();
        map.put("ts", System.currentTimeMillis()/1000);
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

    /**
     * 列表滚动到顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop){
        // Runs on the main thread, as the Subscribe annotation requires, because it touches the
        // view.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //穿山甲广告
        if (listAdManager != null){
            // Releases the ad manager, which is null only if the view was never created.
            listAdManager.destroy();
        }

    }
}
