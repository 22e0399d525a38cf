/*
 * Shows a paged list of type-3 notices with pull-to-refresh, load-more, swipe-to-delete and
 * tap-through to detail screens. setContentView binds the views, then setControl builds the list
 * and, when online, calls getNoticeComment, which creates the NoticeViewModel and registers the
 * only list observer. Later refreshes, retries and load-more calls just rebuild the shared map and
 * call getNoticeList again, and no new observer is added. The page field decides whether a
 * response replaces the rows (page 1) or extends them. List and delete requests share map, so each
 * request rebuilds it just before the call.
 */
package com.example.wygxw.ui.mine.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.Notice;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.event.MessageTabEvent;
import com.example.wygxw.ui.adapter.NoticeFansPraiseListAdapter;
import com.example.wygxw.ui.common.DetailDeleteActivity;
import com.example.wygxw.ui.detail.PictureDetailActivity;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.example.wygxw.ui.detail.TxtDetailActivity;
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

public class NoticePraiseCollectActivity extends BaseActivity {
    @BindView(R.id.title)
       TextView title;
       @BindView(R.id.swipe_refresh_layout)
       SwipeRefreshLayout swipeRefreshLayout;
       @BindView(R.id.recycler_view)
       RecyclerView recyclerView;
       /**
        * The annotation order fixes the indices used below: 0 is the loading view, 1 the
        * no-network view, 2 the empty-content view, so reordering these ids changes which view
        * each index controls.
        */
       @BindViews({R.id.loading_data,
               R.id.no_network, R.id.empty_content})
       List<LinearLayout> goneViews;
    /**
     * Starts at 1; loadMore increments it before a request, and a failed later page decrements it
     * again.
     */
    private int page = 1;
    private int pageSize = 20;
    private Context context;
    /**
     * Request parameters, cleared and refilled by setParams or setDelParams before every call.
     */
    private Map<String, Object> map = new HashMap<>();
    private List<Notice> list = new ArrayList<>();
    private NoticeViewModel model;
    private NoticeFansPraiseListAdapter adapter;
    /**
     * Set to true once the first delete response arrives; after that deleteNotice calls the model
     * without adding another observer.
     */
    private boolean deleteFlag;
    /**
     * Row being deleted, read by the delete observer when the response arrives.
     */
    private int delPosition;


    @Override
    protected void setContentView() {
        setContentView(R.layout.notice_parise_collect_activity);
        context = this;
        // Binding must follow setContentView, because the views are looked up in the content just
        // set, and setControl uses these fields.
        ButterKnife.bind(NoticePraiseCollectActivity.this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.praise_collect));
        initControl();
        // Without network the no-network view replaces the loading view and no request is made, so
        // model stays null until a refresh or retry.
        if (Tools.isNetworkConnected(context)) {
            getNoticeComment();
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            goneViews.get(1).setVisibility(View.VISIBLE);
            goneViews.get(0).setVisibility(View.GONE);
        }
    }

    private void initControl() {
        if (swipeRefreshLayout != null) {
            // Puts the refresh spinner's end position 48dp down, converted to pixels for the
            // screen density.
            swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context,48));
            swipeRefreshLayout.setColorSchemeResources(R.color.theme_color,
                    R.color.theme_color, android.R.color.holo_orange_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
        recyclerView.setHasFixedSize(true); // performance improve
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeFansPraiseListAdapter(context, R.layout.notice_fans_praise_list_item);
        // The adapter asks for more when the list nears its end; see loadMore.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index the activity's list, which is the list the adapter shows after
                // setNewData on page 1.
                if(view.getId() == R.id.portrait){
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId",list.get(position).getUserInfo().getUserId());
                    startActivity(intent);
                }else if(view.getId() == R.id.delete){
                    delPosition = position;
                    // Closes the row's swipe menu before the delete request is sent.
                    EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout)adapter.getViewByPosition(recyclerView, position, R.id.es);
                    easySwipeMenuLayout.resetStatus();
                    deleteNotice();
                }else if(view.getId() == R.id.content){
                    Notice notice = list.get(position);
                    Intent intent = new Intent();
                    Log.d("notice:",String.valueOf(notice.getContentType()));
                    // A missing, empty or "0" content type opens DetailDeleteActivity with a fixed
                    // title instead of a detail screen.
                    if(notice.getContentType() == null || "".equals(notice.getContentType()) ||
                            TextUtils.equals(notice.getContentType(), "0")){
                        intent.setClass(context, DetailDeleteActivity.class);
                        intent.putExtra("title", "详情页");
                        startActivity(intent);
                    }else{
                        // Types 1, 2, 5 and 3 or 4 choose the detail screen; type 5 also passes
                        // type 9 to ScreenDetailActivity.
                        if("1".equals(notice.getContentType())){
                            intent.setClass(context, PortraitDetailActivity.class);
                        }else if("2".equals(notice.getContentType())){
                            intent.setClass(context, PictureDetailActivity.class);
                        }else if("5".equals(notice.getContentType())){
                            intent.setClass(context, ScreenDetailActivity.class);
                            intent.putExtra("type",9);
                        }else if("3".equals(notice.getContentType()) || "4".equals(notice.getContentType())){
                            intent.setClass(context, TxtDetailActivity.class);
                        }
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setId(notice.getDataId());
                        dataInfo.setClassifyId(notice.getClassifyId());
                        // The content type is parsed as an int here, so it must be a numeric
                        // string, e.g. "5" becomes 5.
                        dataInfo.setContentType(Integer.parseInt(notice.getContentType()));
                        intent.putExtra("dataInfo",dataInfo);
                        startActivity(intent);
                    }

                }
            }
        });
    }
    /**
     * get data notice
     */
    private void getNoticeComment() {
        // set params and get notice list data
        setParams();
        // The ViewModel is created on the first request; other paths check model for null to
        // decide whether an observer still has to be registered.
        if (model == null) {
            model = ViewModelProviders.of(this).get(NoticeViewModel.class);
        }
        // This observer handles every list response, whichever path issued the request.
        model.getNoticeList(map).observe(NoticePraiseCollectActivity.this, new Observer<ResponseObject<List<Notice>>>() {
            @Override
            public void onChanged(ResponseObject<List<Notice>> listResponseObject) {
                // Code 0 means success; any other code shows the server message.
                if (listResponseObject.getCode() == 0) {
                    List<Notice> data =listResponseObject.getData();
                    // For pages after the first, this append is the only place new rows enter the
                    // list; on page 1 the list is cleared and refilled below.
                    list.addAll(data);
                    // set data show or gone
                    if(list.size() == 0){
                        // Nothing received and nothing shown: the empty-content view replaces the
                        // loading and no-network views and the refresh layout is hidden.
                        goneViews.get(2).setVisibility(View.VISIBLE);
                        goneViews.get(0).setVisibility(View.GONE);
                        goneViews.get(1).setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }else{
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        goneViews.get(0).setVisibility(View.GONE);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Page 1 (first load, refresh or retry) replaces all rows with this
                        // response and posts MessageTabEvent.
                        if (page == 1) {
                            list.clear();
                            list.addAll(data);
                            adapter.setNewData(list);
                            EventBus.getDefault().post(new MessageTabEvent());
                        } else {
                            // Later pages were already appended above, so only a redraw is needed.
                            adapter.notifyDataSetChanged();
                        }
                        adapter.loadMoreComplete();
                    }
                    // A short page means no further pages; e.g. with pageSize 20, a page of 7 rows
                    // ends load-more.
                    if (data.size() < pageSize) {
                        adapter.loadMoreEnd();
                    }
                }else{
                    goneViews.get(0).setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A failed later page moves page back so the next load-more asks for it again;
                    // e.g. page 3 fails, page returns to 2, and the next loadMore requests 3.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }

            }
        });
    }
    private void loadMore() {
        // load more
        if (Tools.isNetworkConnected(context)) {
            // The page advances before setParams so the request carries the next page number.
            page++;
            setParams();
            // No observer is added here; the response is handled only by the observer registered
            // in getNoticeComment.
            model.getNoticeList(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }
    private void deleteNotice() {
        // Replaces the list parameters in map with delete parameters for this row's msgId.
        setDelParams(list.get(delPosition).getMsgId());
        if (model == null) {
            model = ViewModelProviders.of(this).get(NoticeViewModel.class);
        }
        if (!deleteFlag) {
            // Only the first delete registers an observer.
            model.deleteNotice(map).observe(NoticePraiseCollectActivity.this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    deleteFlag = true;
                    if(objectResponseObject.getCode() == 0){
                        //refresh the adapter
                        if (list.size() != 0) {
                            // The row is removed locally only after the server reports success.
                            list.remove(delPosition);
                        }
                        adapter.notifyDataSetChanged();
                        // Deleting the last row switches to the empty-content view.
                        if(list.size() == 0){
                            goneViews.get(2).setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            // Later deletes add no observer; the response is handled only by the one the first
            // delete registered.
            model.deleteNotice(map);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Tools.isNetworkConnected(context)) {
                // Resetting to page 1 makes the response replace the whole list. The first request
                // is made here when none was made at start.
                page = 1;
                if (model == null) {
                    getNoticeComment();
                } else {
                    setParams();
                    model.getNoticeList(map);
                }
            } else {
                // Without network the spinner started by the pull gesture is stopped at once.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.gravityToast(context, R.string.nonet_exception);
            }
        }
    };

    @OnClick({R.id.no_network_retry, R.id.empty_content_refresh})
    void onTry(View view) {
        switch (view.getId()) {
            case R.id.no_network_retry:
                requestAgain(goneViews.get(1));
                break;
            case R.id.empty_content_refresh:
                requestAgain(goneViews.get(2));
                break;
        }
    }

    /**
     * Shows the loading view, hides the given error view and requests the current page without
     * resetting it; when model is null, getNoticeComment creates it and registers the observer
     * too.
     */
    private void requestAgain(View view) {
        if (Tools.isNetworkConnected(context)) {
            goneViews.get(0).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            if (model == null) {
                getNoticeComment();
            } else {
                setParams();
                model.getNoticeList(map);
            }
        } else {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }
    @OnClick(R.id.back_img)
    void onClick(View view) {
        if(view.getId() == R.id.back_img){
            finish();
        }
    }
    /**
     * Builds a list request: timestamp in seconds, fixed app id, version, message type 3, paging,
     * and the user's token, name and id only when a user is logged in.
     */
    private void setParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("msg_type", 3);
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed from the entries already in map, so it must stay the last put;
        // anything added after it would not be covered.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
    /**
     * Same header fields as setParams, but carries the notice id as mid instead of message type
     * and paging.
     */
    private void setDelParams(int id) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("mid", id);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
