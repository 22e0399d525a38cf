/*
 * Shows a paged list of the users who follow a given user, and lets the signed-in user follow or
 * unfollow each of them from that list. setControl reads the target id from the intent, picks the
 * title, sets up the RecyclerView and adapter, then either requests page 1 or shows the no-network
 * panel. Every request builds its parameters in one shared map, signs them and sends them through
 * FollowFansViewModel. Fan-list responses fill list and decide which of the loading, no-network
 * and empty panels is visible, while follow responses update the row at clickPosition.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.FollowFansListAdapter;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.FollowFansViewModel;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Order matters: index 0 is the loading panel, 1 the no-network panel and 2 the empty panel,
     * and the code below reaches them only by these indexes.
     */
    @BindViews({R.id.loading_data, R.id.no_network, R.id.empty_content})
    List<LinearLayout> goneViews;

    private Context context;
    /**
     * userId is the user whose fans are shown, or -1 when the intent carries no extra; page is the
     * 1-based page last requested, and pageSize is the item count asked for per page.
     */
    private int userId,page = 1, pageSize = 20;
    private CustomDialog loadingDialog,pageDialog;
    private CustomDialog.Builder builder;
    /**
     * Shared by all three request builders, and each of them clears it first, so building a follow
     * request discards the list parameters and the reverse.
     */
    private Map<String, Object> map = new HashMap<>();
    private FollowFansViewModel model;
    /**
     * Backs the adapter; portrait clicks, clickPosition and the follow updates all index into it.
     */
    private List<UserInfo> list = new ArrayList<>();
    private FollowFansListAdapter adapter;
    private UserInfo userInfo;
    /**
     * Row of the last follow-button click; follow and unfollow responses update whichever row this
     * holds when they arrive.
     */
    private int clickPosition;

    /**
     * Each becomes true in the first response of its request kind; from then on the matching
     * method stops attaching observers and only re-issues the request with the current map.
     */
    private boolean getFlag, addFlag, cancelFlag;

    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.request_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    @Override
    protected void setContentView() {
        // ButterKnife.bind needs the inflated layout, so it must come after setContentView.
        setContentView(R.layout.fans_activity);
        context = this;

        //绑定控件
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        // userInfo stays null when nobody is signed in; the title, toUid and follow-click logic
        // all branch on that.
        if(MyApplication.getInstance().userInfo!=null){
            userInfo = MyApplication.getInstance().userInfo;
        }
        title.setText(getString(R.string.mine_fans));
        Intent intent = getIntent();
        userId = intent.getIntExtra("userId", -1);

        // Signed in: the user's own id or a missing extra (-1) means their own fans, and any other
        // id means another user's fans. Signed out, the other-user title is shown.
        if(userInfo != null){
            if(userId == userInfo.getUserId()){
                title.setText(getString(R.string.mine_fans));
            }else if(userId==-1){
                title.setText(getString(R.string.mine_fans));
            }else{
                title.setText(getString(R.string.ta_fans));
            }
        }else{
            title.setText(getString(R.string.ta_fans));
        }
        initControl();
        if (Tools.isNetworkConnected(context)) {
            getFansList();
        }else{
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            // Offline at start: the no-network panel (index 1) is shown, the loading panel is
            // hidden, and no request is made until the retry button is pressed.
            View view = goneViews.get(1);
            view.setVisibility(View.VISIBLE);
            goneViews.get(0).setVisibility(View.GONE);
        }
    }

    private void initControl(){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));

        adapter = new FollowFansListAdapter(context,R.layout.follow_fans_list_item);
        // Called when the list scrolls to its end; loadMore moves on to the next page.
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

                // The portrait opens that user's page. The follow button needs a signed-in user;
                // without one it opens the login screen with an action naming this activity.
                if(view.getId() == R.id.portrait){
                    Intent intent = new Intent(context,UserPageActivity.class);
                    intent.putExtra("userId",list.get(position).getUserId());
                    startActivity(intent);
                }else if(view.getId() == R.id.follow){
                    if(userInfo == null){
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FansActivity");
                        startActivity(intent);
                    }else{
                        clickPosition = position;
                        UserInfo ui = list.get(position);
                        // An isFollow of 0 sends a follow request, and 1 or 2 sends an unfollow
                        // request; any other value does nothing.
                        if(ui.getIsFollow()==0){
                            addFollow(ui.getUserId());
                        }else if(ui.getIsFollow()==1){
                            cancelFollow(ui.getUserId());
                        }else if(ui.getIsFollow()==2){
                            cancelFollow(ui.getUserId());
                        }

                    }

                }
            }
        });
    }

    private void getFansList(){
        setParams();
        if(model == null){
            model = ViewModelProviders.of(this).get(FollowFansViewModel.class);
        }
        if(!getFlag){
            // The data is appended to list before this check, so a size of 0 means nothing has
            // been loaded at all, and the empty panel then replaces the list.
            model.getFansList(map).observe(this, new Observer<ResponseObject<List<UserInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<UserInfo>> listResponseObject) {
                    getFlag = true;
                    if(listResponseObject.getCode()==0){
                        List<UserInfo> userInfoList = listResponseObject.getData();
                        list.addAll(userInfoList);

                        if (list.size() == 0) {
                            goneViews.get(2).setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            goneViews.get(1).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goneViews.get(0).setVisibility(View.GONE);
                            // For page 1 the list is cleared and refilled with only this response
                            // before it goes to the adapter. Later pages were already appended
                            // above, so a data-changed notice is enough.
                            if(page==1){
                                list.clear();
                                list.addAll(userInfoList);
                                adapter.setNewData(list);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                        }
                        // A short page ends paging: with pageSize 20, a response of 7 items marks
                        // load-more as finished.
                        if(userInfoList.size() < pageSize){
                            adapter.loadMoreEnd();
                        }
                    }else{
                        ToastUtils.gravityToast(context,listResponseObject.getMessage());
                    }
                }
            });
        }else{
            model.getFansList(map);
        }
    }

    private void addFollow(int addUserId){
        setAddParams(addUserId);
        if(!addFlag){
            model.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    addFlag = true;
                    if(userInfoResponseObject.getCode()==0){
                        // Copies the follow state the server returned into the clicked row, only
                        // for values 1 or 2, then redraws just that row.
                        if(userInfoResponseObject.getData().getIsFollow() == 1){
                            list.get(clickPosition).setIsFollow(1);
                        }else if(userInfoResponseObject.getData().getIsFollow() == 2){
                            list.get(clickPosition).setIsFollow(2);
                        }
                        adapter.notifyItemChanged(clickPosition);
                    }else{
                        ToastUtils.gravityToast(context,userInfoResponseObject.getMessage());
                    }
                }
            });
        }else{
            model.addFollow(map);
        }
    }

    private void cancelFollow(int cancelUserId){
        setCancelParams(cancelUserId);
        if(!cancelFlag){
            model.cancelFollow(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelFlag = true;
                    if(objectResponseObject.getCode()==0){
                        // A successful unfollow resets the clicked row to 0, so the next click on
                        // it sends a follow request.
                        list.get(clickPosition).setIsFollow(0);
                        adapter.notifyItemChanged(clickPosition);
                    }else{
                        ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                    }
                }
            });
        }else{
            model.cancelFollow(map);
        }
    }

    private void loadMore() {
        if (Tools.isNetworkConnected(context)) {
            // page is raised only when online, so an offline attempt leaves it unchanged for the
            // next try; setParams then reads the new value.
            page = page + 1;
            setParams();
            // No observer is attached here, and this needs model to have been created by an
            // earlier getFansList call.
            model.getFansList(map);
        } else {
            ToastUtils.gravityToast(this, R.string.nonet_exception);
        }
    }

    @OnClick({R.id.back_img})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both retry buttons go through requestAgain, each passing the panel it belongs to so that
     * panel gets hidden.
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

            default:
                break;
        }
    }

    /**
     * Online: shows the loading panel, hides the given panel and re-requests the current page.
     * Offline: shows only a short toast and leaves the panels as they are.
     */
    private void requestAgain(View view) {
        if (Tools.isNetworkConnected(context)) {
            goneViews.get(0).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            getFansList();
        } else {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * toUid rule, signed in as 42: an extra of 42 or a missing extra (-1) gives 42, and an extra
     * of 7 gives 7. Signed out, the extra is passed as it is, -1 included.
     */
    private void setParams(){
        map.clear();
        // Seconds since the epoch, for example 12,345,678 ms becomes 12,345.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("page", page);
        map.put("pageSize",pageSize);
        if(userInfo != null){
            if(userId == userInfo.getUserId()){
                map.put("toUid", userInfo.getUserId());
            }else if(userId!=-1){
                map.put("toUid", userId);
            }else{
                map.put("toUid", userInfo.getUserId());
            }
        }else{
            map.put("toUid", userId);
        }

        // Session fields are read from the application each time, not from the userInfo field
        // cached in setControl.
        if(MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed over every entry put so far, so sign must stay the last entry;
        // a parameter added after it would not be covered.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same signed layout as setParams but without paging; toUid is the user to follow.
     */
    private void setAddParams(int addUserId){
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("toUid", addUserId);

        if(MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same signed layout as setAddParams; toUid is the user to stop following.
     */
    private void setCancelParams(int cancelUserId){
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("toUid", cancelUserId);
        if(MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


}
