/*
 * Shows a paged, pull-to-refresh list of text posts for the classId in the fragment arguments, and
 * puts one feed ad at the top of each later page. The first onResume builds the list, its click
 * handlers and the ad manager, then starts observing the view model's news LiveData. Later pages
 * come from the adapter's load-more callback, which requests both a page and an ad. Both results
 * report to loadSuccess, which uses the loadAll counter to wait for the pair before appending,
 * while page 1 is applied as soon as its data arrives. Each request is built in the shared map,
 * which is cleared and signed anew each time; favourite, follow and share calls change the item
 * locally and send the signed map through the view model.
 */
package com.example.wygxw.ui.home.signature.label;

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
import com.example.wygxw.databinding.FragmentTxtCurrentTimeBinding;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxtCurrentTimeFragment extends Fragment {

    FragmentTxtCurrentTimeBinding binding;
    Context context;
    HomeTxtViewModel viewModel;
    /**
     * Shared parameter map for every request; each builder clears it first so entries from an
     * earlier request never reach the next signature.
     */
    Map<String,Object> map = new HashMap<>();
    TxtTypeListAdapter adapter;
    /**
     * Rows shown by the adapter; loadSuccess clears or appends to it and then notifies the
     * adapter.
     */
    List<DataInfo> dataInfoList = new ArrayList<>();
    //  当前页
    int page = 1;
    //  加载数量
    int pageSize = 7;
    //  两个数据都加载完了才去刷新数据
    int loadAll;
    /**
     * Set by each ad callback and read by loadSuccess when a later page is appended.
     */
    TTFeedAd mTtFeedAd;
    ListAdManager listAdManager;
    /**
     * Page just received and waiting for loadSuccess to append it; null means nothing is pending
     * or the page failed.
     */
    List<DataInfo> tempList;
    /**
     * True until the first onPause, so the view, adapter, ad manager and observer are built only
     * on the first onResume.
     */
    boolean isLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTxtCurrentTimeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so GoToTop events are only received while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        if (isLoad){
            // The view model is scoped to this fragment, so it lives as long as the fragment does.
            viewModel = new ViewModelProvider(this).get(HomeTxtViewModel.class);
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
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new TxtTypeListAdapter(requireContext(),"文案");
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the parameters are built, so after page 1 this asks for
                // page 2; a failed page steps it back in the observer.
                page++;
                loadDataParam();
                // Two results now report to loadSuccess, the ad and the page, and the list only
                // changes once both have arrived, in either order.
                listAdManager.loadFeedAd();
                viewModel.loadNews(map);
            }
        },binding.recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                Intent intent = new Intent(context, TxtDetailActivity.class);
                intent.putExtra("dataInfo",dataInfo);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                if (dataInfo == null){
                    return;
                }
                // Each child view id picks its own action; items that are null are ignored above.
                if (view.getId() == R.id.portrait){
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", dataInfo.getUserId());
                    startActivity(intent);
                }
                // 关注按钮
                else if (view.getId() == R.id.follow_btn){
                    // With no logged-in user, following opens the login screen instead of sending
                    // a request.
                    if (MyApplication.getInstance().userInfo == null){
                        Intent intent2 = new Intent(context, UmAkeyLoginActivity.class);
                        intent2.setAction("LabelTxtActivity");
                        startActivity(intent2);
                    }else{
                        // An author whose name matches the logged-off account name can't be
                        // followed; a message is shown and nothing is sent.
                        if (dataInfo.getUserName().equals(getString(R.string.log_off_name))){
                            Toast.makeText(context,getString(R.string.log_off_tip),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        careAbout((TxtTypeListAdapter) adapter,position);
                    }
                }
                else if (view.getId() == R.id.content){
                    // A user id of 0 stops the detail screen from opening and shows the data_lose
                    // message instead.
                    if (dataInfo.getUserId() == 0){
                        Toast.makeText(context,getString(R.string.data_lose),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo",dataInfo);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }

                else if (view.getId() == R.id.item_comment){
                    Intent intent = new Intent(context, TxtDetailActivity.class);
                    intent.putExtra("dataInfo",dataInfo);
                    intent.putExtra("position",position);
                    // Same detail screen as a content tap, told apart by the comment action.
                    intent.setAction("comment");
                    startActivity(intent);
                }

                else if (view.getId() == R.id.item_collect){
                    if (MyApplication.getInstance().userInfo == null){
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("LabelTxtActivity");
                        startActivity(intent);
                    }else{
                        collection((TxtTypeListAdapter) adapter,position);
                    }
                }

                else if (view.getId() == R.id.item_share){
                    CustomShareBoardNew customShareBoardNew = new CustomShareBoardNew(context,dataInfo.getShareInfo(),dataInfo,position);
                    // The share board is shown at the bottom centre of the activity window, with
                    // no vertical offset.
                    customShareBoardNew.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, Tools.dip2px(context,0));
                    customShareBoardNew.setAttributes(getActivity());
                    customShareBoardNew.setOnItemClick(new CustomShareBoardNew.CallBack() {
                        @Override
                        public void onShare(DataInfo dataInfo, int position) {
                            // A share chosen on the board is reported to the server for this item.
                            shareReport(dataInfo);
                        }
                    });
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on either content view opens the copy popup for that TextView.
                if (view.getId() == R.id.content || view.getId() == R.id.content_two){
                    CopyPopWindow copyPopWindow = new CopyPopWindow(context,(TextView) view);
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });

        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 1 and requests only news, no ad, so loadSuccess applies
                // it as soon as the page arrives.
                page = 1;
                loadDataParam();
                viewModel.loadNews(map);
            }
        });
        // From here on, the adapter's data is dataInfoList, the list that loadSuccess edits.
        adapter.setNewData(dataInfoList);

        // An ad delivered by the manager counts as one of the two results that loadSuccess waits
        // for.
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
        // The observer is tied to this fragment's lifecycle; it stops the refresh spinner and
        // hands each successful list to loadSuccess.
        viewModel.getNew(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {

                if (binding.swipeRefreshLayout.isRefreshing()){
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                // Code 0 means success; a failed first page only stops the spinner and leaves the
                // list as it was.
                if (listResponseObject.getCode() == 0){
                    tempList = listResponseObject.getData();
                    loadSuccess();
                }else if (page > 1){
                    // A failed later page counts as a result with no items, and the page steps
                    // back so a retry asks for it again.
                    tempList = null;
                    loadSuccess();
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Applies a received page once it is complete. For example, on load-more page 3, if the ad
     * arrives first, loadAll becomes 1 and nothing happens. When the page arrives, loadAll becomes
     * 2, the ad goes to index 0 of the page, the whole page is appended and loadAll returns to 0.
     * On page 1 the first call applies at once.
     */
    private void loadSuccess() {
        ++loadAll;
        if (loadAll == 2 || page == 1){
            if (tempList != null){
                // A full page of 7 means more may follow; a shorter one, such as 4 items, ends
                // load-more.
                if (pageSize == tempList.size()){
                    adapter.loadMoreComplete();
                }else{
                    adapter.loadMoreEnd();
                }
                if(page == 1){
                    // Page 1 replaces the existing rows instead of appending to them.
                    if (!dataInfoList.isEmpty()){
                        dataInfoList.clear();
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    if (mTtFeedAd != null){
                        // The ad row uses item type 2 and span size 2, and leads the new page.
                        DataInfo<Object> dataInfo = new DataInfo<>();
                        dataInfo.setItemType(2);
                        dataInfo.setSpanSize(2);
                        dataInfo.setAdView(mTtFeedAd);
                        tempList.add(0,dataInfo);
                    }
                }
                dataInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Dropping tempList after it is copied means that if the next call arrives with no
                // new page, nothing is appended twice.
                tempList = null;
            }
            // Reset even when tempList was null, so the next pair is counted from zero.
            loadAll = 0;
        }
    }

    /**
     * Builds the list query for the current page. The arguments must hold "classId"; if the
     * fragment has no arguments, this throws.
     */
    private void loadDataParam() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", getArguments().get("classId"));
        map.put("type", 2);
        map.put("page", page);
        map.put("pageSize",pageSize);
        // Token, user name and user id are sent only when a user is logged in.
        if(MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed from every entry already in the map, so it must be put last.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Toggles the favourite before any reply arrives. For example, a count of 5 with isCollect 1
     * becomes 4 and 0 and sends unFavorite. The callers check that a user is logged in, which the
     * userInfo reads below need. The reply's value is not used.
     */
    private void collection(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        if (dataInfo.getIsCollect() == 1){
            map.put("action","unFavorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum()-1);
            dataInfo.setIsCollect(0);
        }else{
            map.put("action","favorite");
            dataInfo.setCollectNum(dataInfo.getCollectNum()+1);
            dataInfo.setIsCollect(1);
        }
        adapter.notifyItemChanged(position);
        map.put("id", dataInfo.getId());
        map.put("classId",dataInfo.getClassifyId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("rnd",MyApplication.getInstance().userInfo.getToken());
        map.put("userName",MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.getCollection(map).observe(this, object -> {
        });
    }

    /**
     * Toggles following of the item's author locally and sends follow or unFollow with the
     * author's id as toUid. It needs a logged-in user, as checked by the caller, and the reply is
     * not used.
     */
    private void careAbout(TxtTypeListAdapter adapter, int position) {
        map.clear();
        DataInfo dataInfo = (DataInfo) adapter.getItem(position);
        if (dataInfo.getIsFollow() == 1){
            map.put("action","unFollow");
            dataInfo.setIsFollow(0);
        }else{
            map.put("action","follow");
            dataInfo.setIsFollow(1);
        }
        adapter.notifyItemChanged(position);
        map.put("toUid",dataInfo.getUserId());
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("rnd",MyApplication.getInstance().userInfo.getToken());
        map.put("userName",MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.careAboutState(map).observe(this, object -> {
        });
    }

    /**
     * Reports a share for the item with only the app fields, the item id and its class, without
     * any user fields.
     */
    private void shareReport(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id",dataInfo.getId());
        map.put("classId",dataInfo.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        viewModel.shareReport(map).observe(this,object ->{ });
    }

    /**
     * Scrolls the list back to the first row when a GoToTop event is posted, running on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(GoToTop goToTop){
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(listAdManager != null){
            listAdManager.destroy();
        }
    }
}
