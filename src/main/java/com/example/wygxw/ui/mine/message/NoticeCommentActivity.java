/*
 * Shows the user's comment notices as a paged list with pull-to-refresh, and routes taps on a row
 * to the author's page, to a detail screen for the linked content, or to deletion. setControl
 * builds the list and, when online, calls getNoticeComment, which creates the NoticeViewModel and
 * attaches the observer that renders list responses. loadMore, pull-to-refresh and the retry
 * buttons later call getNoticeList again without observing its result. List requests and delete
 * requests share the map field, and each request rebuilds it just before its call.
 */
package com.example.wygxw.ui.mine.message;

import android.content.Context;
import android.content.Intent;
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
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.adapter.NoticeCommentListAdapter;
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

public class NoticeCommentActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindViews({R.id.loading_data, R.id.no_network, R.id.empty_content})
    List<LinearLayout> goneViews;

    private Context context;
    /**
     * Starts at 1. loadMore raises it, a refresh resets it to 1, and a failed later page lowers it
     * back.
     */
    private int page = 1;   //默认页数
    private int pageSize = 20; //默认条数
    /**
     * Request parameters for both list and delete calls. setParams and setDelParams clear and
     * refill it, so it has to be rebuilt right before each request.
     */
    private Map<String, Object> map = new HashMap<>();
    private List<Notice> list = new ArrayList<>();
    private NoticeViewModel model;
    private NoticeCommentListAdapter adapter;
    /**
     * Becomes true on the first delete response. After that, deleteNotice stops attaching
     * observers to the result of deleteNotice.
     */
    private boolean deleteFlag;
    /**
     * Row index saved when delete is tapped and read when the delete response arrives, to remove
     * the matching row.
     */
    private int delPosition;

    @Override
    protected void setContentView() {
        setContentView(R.layout.notice_comment_activity);
        this.context = this;
        // Binding runs after the layout is set so that the annotated views can be found in it.
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.comment));
        initControl();
        // If the device is offline at start, no request is made and model stays null, so a later
        // refresh or retry has to go through getNoticeComment.
        if (Tools.isNetworkConnected(context)) { //有网
            getNoticeComment();
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            // goneViews index 0 is the loading panel, 1 is the no-network panel and 2 is the empty
            // panel, in the order they are bound.
            goneViews.get(1).setVisibility(View.VISIBLE); //显示 无网络页面
            goneViews.get(0).setVisibility(View.GONE);    //隐藏 请求数据页面
        }
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        if (swipeRefreshLayout != null) {
            //第一次加载设置距离顶部高度，之后默认
            swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48f));
            //设置刷新颜色
            swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, android.R.color.holo_orange_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        adapter = new NoticeCommentListAdapter(context, R.layout.notice_comment_list_item);
        // Called by the adapter when the user scrolls to the end; loadMore asks for the next page.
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
                // Child clicks are told apart by view id, and position is used as an index into
                // list.
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", list.get(position).getUserInfo().getUserId());
                    startActivity(intent);


                } else if (view.getId() == R.id.img_content) {
                    Notice info = list.get(position);
                    // A data id of 0 means the notice has no linked content, so the tap does
                    // nothing.
                    if (info.getDataId() != 0) {
                        DataInfo item = info.getDataInfo();
                        // The notice's classify id and data id are copied into its embedded
                        // DataInfo before it is passed on.
                        item.setClassifyId(info.getClassifyId());
                        item.setId(info.getDataId());
                        Intent intent = new Intent();
                        int contentType = item.getContentType();
                        // The DataInfo content type picks the screen: 1 opens portrait detail, 2
                        // opens picture detail and 5 opens screen detail. Every case passes type
                        // 9.
                        switch (contentType) {
                            case 1:
                                intent.setClass(context, PortraitDetailActivity.class);
                                break;
                            case 2:
                                intent.setClass(context, PictureDetailActivity.class);
                                break;
                            case 5:
                                intent.setClass(context, ScreenDetailActivity.class);
                                break;
                        }
                        intent.putExtra("type", 9);
                        intent.putExtra("dataInfo", item);
                        startActivity(intent);
                    }


                } else if (view.getId() == R.id.txt_content || view.getId() == R.id.love_content) {
                    Notice notice = list.get(position);
                    if (notice.getDataId() != 0) {
                        DataInfo info = notice.getDataInfo();
                        info.setClassifyId(notice.getClassifyId());
                        info.setId(notice.getDataId());
                        Intent intent = new Intent(context, TxtDetailActivity.class);
                        intent.putExtra("dataInfo", info);
                        startActivity(intent);
                        Log.d("dfdsf", "onItemChildClick: zoule touxiang ");
                    }
                } else if (view.getId() == R.id.reply_content) {
                    Notice notice = list.get(position);
                    if (notice.getDataId() != 0) {
                        Intent intent = new Intent();
                        // A fresh DataInfo is built from the notice's string content type. "1"
                        // becomes 3 and "2" becomes 4, both for TxtDetailActivity. "24" becomes 1
                        // for portrait detail, "85" becomes 2 for picture detail, and "93" becomes
                        // 5 for screen detail, plus type 9. For example, "85" parses to 85, which
                        // gives content type 2 and PictureDetailActivity.
                        DataInfo item = new DataInfo();
                        item.setClassifyId(notice.getClassifyId());
                        item.setId(notice.getDataId());
                        if (Integer.parseInt(notice.getContentType()) == 1) {
                            item.setContentType(3);
                            intent.setClass(context, TxtDetailActivity.class);
                            Log.d("dfdsf", "onItemChildClick: zoule  ");
                        } else if (Integer.parseInt(notice.getContentType()) == 2) {
                            item.setContentType(4);
                            intent.setClass(context, TxtDetailActivity.class);
                        } else if (Integer.parseInt(notice.getContentType()) == 24) {
                            item.setContentType(1);
                            intent.setClass(context, PortraitDetailActivity.class);
                        } else if (Integer.parseInt(notice.getContentType()) == 85) {
                            item.setContentType(2);
                            intent.setClass(context, PictureDetailActivity.class);
                        } else if (Integer.parseInt(notice.getContentType()) == 93) {
                            item.setContentType(5);
                            intent.setClass(context, ScreenDetailActivity.class);
                            intent.putExtra("type", 9);
                        }
                        intent.putExtra("dataInfo", item);
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.delete) {
                    // The position is stored first because the response handler reads it later,
                    // when it removes the row.
                    delPosition = position;
                    EasySwipeMenuLayout menuLayout = (EasySwipeMenuLayout) adapter.getViewByPosition(recyclerView, position, R.id.es);
                    menuLayout.resetStatus();
                    deleteNotice();
                }
            }
        });


    }

    private void getNoticeComment() {
        setParams();
        // The model is created lazily, here or in deleteNotice, whichever runs first.
        if (model == null) {
            model = ViewModelProviders.of(this).get(NoticeViewModel.class);
        }
        model.getNoticeList(map).observe(this, new Observer<ResponseObject<List<Notice>>>() {
            @Override
            public void onChanged(ResponseObject<List<Notice>> listResponseObject) {
                // A code of 0 is treated as success; any other code shows the response message.
                if (listResponseObject.getCode() == 0) {
                    List<Notice> infos = listResponseObject.getData();
                    // Rows are appended first. For page 1 the list is then cleared and refilled
                    // below, so a refresh replaces old rows while a later page keeps them.
                    list.addAll(infos);
                    // The list counts as empty only when both the earlier rows and this response
                    // are empty. In that case the empty panel is shown and the list is hidden.
                    if (list.size() == 0) {
                        goneViews.get(2).setVisibility(View.VISIBLE);
                        goneViews.get(0).setVisibility(View.GONE);
                        goneViews.get(1).setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        goneViews.get(0).setVisibility(View.GONE);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (page == 1) {
                            list.clear();
                            list.addAll(infos);
                            adapter.setNewData(list);
                            // MessageTabEvent is posted only when page 1 loads with at least one
                            // row.
                            EventBus.getDefault().post(new MessageTabEvent());
                        } else {
                            // On later pages the rows were already appended above, so only a
                            // redraw is requested.
                            adapter.notifyDataSetChanged();
                        }
                        adapter.loadMoreComplete();
                    }
                    // A short page marks the last one. For example, 13 rows against a pageSize of
                    // 20 calls loadMoreEnd.
                    if (infos.size() < pageSize) {
                        adapter.loadMoreEnd();
                    }

                } else {
                    goneViews.get(0).setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // loadMore raised page before the request, so lowering it lets the next
                    // load-more ask for the same page again. A failure on page 1 leaves the rows
                    // already shown untouched.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
            }
        });

    }

    /**
     * recyclerview 加载更多
     */
    private void loadMore() {
        if (Tools.isNetworkConnected(context)) {  //有网络
            // The page is raised before setParams so that the map carries the new number. When
            // offline it is not raised, so there is nothing to undo.
            ++page;
            setParams();
            // Unlike getNoticeComment, this call does not observe its result.
            model.getNoticeList(map);

        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
        }
    }

    private void deleteNotice() {
        // The message id comes from the row at delPosition. The map is then rebuilt with only the
        // delete parameters.
        int mid = list.get(delPosition).getMsgId();
        setDelParams(mid);
        if (model == null) {
            model = ViewModelProviders.of(this).get(NoticeViewModel.class);
        }
        // Only the first delete attaches an observer; later deletes just repeat the call.
        if (!deleteFlag) {
            model.deleteNotice(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    deleteFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        if (list.size() != 0) {
                            list.remove(delPosition);
                        }
                        adapter.notifyDataSetChanged();
                        // Deleting the last row switches to the empty panel.
                        if (list.size() == 0) {
                            goneViews.get(2).setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.deleteNotice(map);
        }

    }

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Tools.isNetworkConnected(context)) { //有网
                // Going back to page 1 makes the observer replace the rows instead of appending
                // them. The first request is made here when none was made at start.
                page = 1;   //恢复默认页数
                if (model == null) {
                    getNoticeComment();
                } else {
                    setParams();
                    model.getNoticeList(map);
                }
            } else {
                // Offline: the spinner started by the gesture is stopped and no request is sent.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.gravityToast(context, R.string.nonet_exception);
            }
        }
    };

    /**
     * 处理点击事件
     *
     * @param view
     */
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
     * 再次请求
     * view: 无网络页面/空页面
     */
    private void requestAgain(View view) {
        // Retry asks for the current page. The loading panel is shown and the panel that was
        // passed in is hidden before the request. If model is null, no request has been made yet,
        // so the full getNoticeComment path runs.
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
        if (view.getId() == R.id.back_img) {
            // When the application's mark reports isFromNotice, the flag is cleared so it is acted
            // on once. MainActivity is then started with NEW_TASK and CLEAR_TOP before this screen
            // finishes; otherwise the screen simply finishes.
            if (MyApplication.getInstance().mark.isFromNotice()) {
                MyApplication.getInstance().mark.setFromNotice(false);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Builds the list request. The sign is computed last over all other entries, so any new
     * parameter must be put in before it.
     */
    private void setParams() {
        map.clear();
        // The timestamp is in whole seconds, for example 12,345,678 ms becomes 12,345.
        long ts = System.currentTimeMillis() / 1000;
        map.put("ts", ts);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("msg_type", 1);   //评论
        map.put("page", page);
        map.put("pageSize", pageSize);

        // The token, user name and user id are added only when userInfo exists; otherwise the
        // request goes without them.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Uses the same common fields as setParams, but sends mid in place of msg_type, page and
     * pageSize.
     */
    private void setDelParams(int mid) {
        map.clear();
        long ts = System.currentTimeMillis() / 1000;
        map.put("ts", ts);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("mid", mid);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back image in onClick; otherwise the default back behaviour runs.
        if (MyApplication.getInstance().mark.isFromNotice()) {
            MyApplication.getInstance().mark.setFromNotice(false);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
