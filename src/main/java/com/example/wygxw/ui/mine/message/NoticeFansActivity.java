/*
 * Shows a paged list of fan notices (msg_type 2) with pull-to-refresh, load-more and
 * swipe-to-delete. setControl wires the views and adapter, then makes the first request.
 * getNoticeComment creates the view model and observes the list request. Load-more, refresh and
 * retry, once model exists, only rebuild the shared map and call getNoticeList again without
 * observing. The fields page, list and map are shared by all these paths: page decides whether a
 * response replaces or extends list, and map is rebuilt by setParams or setDelParams before each
 * call. Three state views (loading, no network, empty) are toggled against the refresh layout.
 */
package com.example.wygxw.ui.mine.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Notice;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.event.MessageTabEvent;
import com.example.wygxw.ui.adapter.NoticeFansPraiseListAdapter;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.NoticeViewModel;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NoticeFansActivity extends BaseActivity {
    private Context context;
    /**
     * Index 0 is the loading view, 1 the no-network view and 2 the empty view, following the id
     * order; every visibility toggle below relies on these indices.
     */
    @BindViews({R.id.loading_data,R.id.no_network,R.id.empty_content})
    List<LinearLayout> goneViews;                    //中间状态视图
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private NoticeFansPraiseListAdapter adapter;     //适配器
    /**
     * Starts at 1; loadMore raises it, a failed load-more lowers it back, and a refresh resets it
     * to 1.
     */
    private int page = 1;   //分页
    /**
     * A response with fewer items than this ends load-more, e.g. 7 < 20.
     */
    private int pageSize = 20;
    private NoticeViewModel model;
    /**
     * Holds the parameters of the latest request only, whether list or delete, since setParams and
     * setDelParams both clear it first.
     */
    private Map<String,Object> map = new HashMap<>();
    /**
     * Backing data of the adapter; click positions index straight into it, so it must stay in step
     * with the adapter's rows.
     */
    private List<Notice> list = new ArrayList<>();
    /**
     * Position of the row being deleted, read again when the delete response arrives.
     */
    private int delPosition;
    /**
     * False until the first delete response arrives; while false, deleteNotice attaches an
     * observer, afterwards it only issues the request.
     */
    private boolean deleteFlag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.notice_fans_activity);
        context = this;
        // Binding runs after the layout is set so that the bound ids exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.fans));
        initControl();
        // Without network no request is made and model stays null; refresh and retry check for
        // that and then go through getNoticeComment.
        if (Tools.isNetworkConnected(context)){
            //加载
            getNoticeComment();
        }else {
            ToastUtils.gravityToast(context,R.string.nonet_exception);
            //无网络
            goneViews.get(1).setVisibility(View.VISIBLE);
            goneViews.get(0).setVisibility(View.GONE);
        }
    }

    private void initControl() {
        if(swipeRefreshLayout != null){
            // Moves the refresh spinner 48dp down, converted to pixels for this screen.
            swipeRefreshLayout.setProgressViewOffset(false,0,Tools.dip2px(context,48));
            swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        adapter = new NoticeFansPraiseListAdapter(context,R.layout.notice_fans_praise_list_item);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.portrait){ //个人信息
                    Intent intent = new Intent(context, UserPageActivity.class);
                    // The row position is used directly as an index into list.
                    intent.putExtra("userId",list.get(position).getUserInfo().getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.delete){  //删除
                    delPosition = position;
                    // Closes the row's open swipe menu before the delete request is sent.
                    EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) adapter.getViewByPosition(recyclerView,
                            position,R.id.es);
                    easySwipeMenuLayout.resetStatus();
                    deleteNotice();
                }
            }
        });
    }

    // 获取消息
    private void getNoticeComment(){
        setParams();
        if (model == null) {
            model = ViewModelProviders.of(this).get(NoticeViewModel.class);
        }
        model.getNoticeList(map).observe(this, new Observer<ResponseObject<List<Notice>>>() {
            @Override
            public void onChanged(ResponseObject<List<Notice>> listResponseObject) {
                if (listResponseObject.getCode() == 0){
                    List<Notice> data = listResponseObject.getData();
                    // Every successful page is first appended to list; for page 1 the list is then
                    // cleared and refilled, so it ends up holding just this response, while later
                    // pages keep the appended rows.
                    list.addAll(data);
                    // An empty list after appending means there is nothing to show at all, so the
                    // empty view replaces the refresh layout.
                    if(list.size() == 0){ //空白
                        goneViews.get(2).setVisibility(View.VISIBLE); // 显示无内容提示
                        goneViews.get(0).setVisibility(View.GONE);
                        goneViews.get(1).setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }else {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        //正常显示
                        goneViews.get(0).setVisibility(View.GONE);
                        if(swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        if (page == 1){  //如果page =1 说明是刚开始加载，直接为list赋值
                            list.clear();
                            list.addAll(data);
                            adapter.setNewData(list);  //为适配器赋值
                            // Posted only when page is 1, which covers the first load and every
                            // refresh.
                            EventBus.getDefault().post(new MessageTabEvent());
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                        adapter.loadMoreComplete();
                    }
                    // Also runs for empty results: with 0 or 12 items against a pageSize of 20,
                    // further load-more requests stop.
                    if (data.size() < pageSize ){  //该list里面的数据小于设定的pageSize，就为加载没有更多了
                        adapter.loadMoreEnd();
                    }
                }else{  //出错提示
                    goneViews.get(0).setVisibility(View.GONE);
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Only a failed load-more rolls page back, so the next scroll asks for the
                    // same page again; a first-page error leaves page at 1.
                    if (page > 1){
                        page--;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.gravityToast(context,listResponseObject.getMessage());
                }
            }
        });
    }

    private void loadMore(){
        if (Tools.isNetworkConnected(context)){
            page += 1;
            setParams();
            // Needs model to be set, which getNoticeComment does; the returned value is not
            // observed here.
            model.getNoticeList(map);
        }else {
            ToastUtils.gravityToast(context,R.string.nonet_exception);
        }
    }

    /** Item子View点击事件   删除*/
    private void deleteNotice(){
        // Takes the message id at delPosition and rebuilds map for deletion, replacing the list
        // parameters.
        setDelParams(list.get(delPosition).getMsgId());
        if (model == null) {
            model = ViewModelProviders.of(this).get(NoticeViewModel.class);
        }
        if (!deleteFlag){
            model.deleteNotice(map).observe(this,
                    new Observer<ResponseObject<Object>>() {
                        @Override
                        public void onChanged(ResponseObject<Object> objectResponseObject) {
                            deleteFlag = true;
                            if (objectResponseObject.getCode() == 0){
                                // Guards the remove against an empty list; delPosition comes from
                                // the tapped row.
                                if (list.size() != 0){
                                    list.remove(delPosition);
                                }
                                adapter.notifyDataSetChanged();
                                // Deleting the last remaining row switches to the empty view.
                                if(list.size() == 0){ //空白
                                    goneViews.get(2).setVisibility(View.VISIBLE);// 显示无内容提示
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                }
                            }else {
                                ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                            }
                        }
                    });
        }else {
            // Sends the request again without attaching another observer.
            model.deleteNotice(map);
        }
    }

    @OnClick({R.id.no_network_retry,R.id.empty_content_refresh})
    void onTry(View view){
        switch (view.getId()){
            case R.id.no_network_retry:  //网络重连
                requestAgain(goneViews.get(1));
                break;
            case R.id.empty_content_refresh:  //空白重连
                requestAgain(goneViews.get(2));
                break;
        }
    }

    private void requestAgain(View goneView){
        if (Tools.isNetworkConnected(context)){
            // Shows the loading view and hides the state view whose retry button was tapped.
            goneViews.get(0).setVisibility(View.VISIBLE);
            goneView.setVisibility(View.GONE);
            // Without model no observer exists yet, so the full getNoticeComment path is taken;
            // otherwise the current page is simply requested again.
            if (model == null) {
                getNoticeComment();
            } else {
                setParams();
                model.getNoticeList(map);
            }
        }else {
            Toast.makeText(context,R.string.no_network,Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.back_img)
    void onClick(View view){
        if (view.getId()==R.id.back_img){
            finish();
        }
    }

    /** 下拉刷新*/
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Tools.isNetworkConnected(context)){
                // A refresh always restarts from page 1, so the observer rebuilds the list instead
                // of appending. The first request is made here when none was made at start.
                page = 1;
                if (model == null) {
                    getNoticeComment();
                } else {
                    setParams();
                    model.getNoticeList(map);
                }
            }else {
                // Stops the spinner, since no request will end it.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.gravityToast(context,R.string.nonet_exception);
            }
        }
    };

    private void setParams(){
        map.clear();
        // Seconds, not milliseconds; for example 12345 ms becomes 12.
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion",MyApplication.versionName);
        map.put("msg_type",2);   //消息类型
        map.put("page",page);
        map.put("pageSize",pageSize);
        // User fields are added only when a user is logged in.
        if (MyApplication.getInstance().userInfo != null){
            map.put("rnd",MyApplication.getInstance().userInfo.getToken());
            map.put("userName",MyApplication.getInstance().userInfo.getUserName());
            map.put("userId",MyApplication.getInstance().userInfo.getUserId());
        }
        // Computed last, over every entry put before it; any new parameter has to be added above
        // this line to be covered.
        map.put("sign",RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Uses the same common and user fields as setParams, with mid, the message id to delete, in
     * place of the paging fields.
     */
    private void setDelParams(int commentId){
        map.clear();
        map.put("ts",System.currentTimeMillis()/1000);
        map.put("appId","7");
        map.put("appVersion",MyApplication.versionName);
        map.put("mid",commentId);  //要删除的mid
        if (MyApplication.getInstance().userInfo != null){
            map.put("rnd",MyApplication.getInstance().userInfo.getToken());
            map.put("userName",MyApplication.getInstance().userInfo.getUserName());
            map.put("userId",MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign",RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
