/*
 * Loads the follow list page by page through FollowFansViewModel and lets the user follow or
 * unfollow each user shown. setControl picks the title, builds the adapter and starts the first
 * load. Each request first rebuilds the shared map through setParams or setFollowParams, then
 * either attaches its observer (the first time) or only sends the request again. The list observer
 * replaces the rows on page 1 and appends them on later pages; the follow observers update the row
 * saved in clickPosition. The no-network and empty views both lead to requestAgain, which starts
 * over at page 1.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.databinding.FollowActivityBinding;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.FollowFansListAdapter;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.FollowFansViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the users one user follows, with paging and a follow or unfollow button on each row: the
 * counterpart of FansActivity, over getFollowList. The "userId" extra names the user; without it
 * the list is the logged-in user's own. The title bar is the layout's title include (ids title and
 * back_img, as in fans_activity).
 */
public class FollowActivity extends BaseActivity implements View.OnClickListener {
    FollowActivityBinding binding;
    private Context context;
    /**
     * userId is -1 when the intent carried none. page starts at 1 and goes up by one for each
     * load-more.
     */
    private int userId, page = 1, pageSize = 20;
    /**
     * Shared by every request; each params builder clears it first.
     */
    private final Map<String, Object> map = new HashMap<>();
    private FollowFansViewModel model;
    /**
     * The rows shown. The adapter gets this list on page 1, and after that it is changed in place.
     */
    private final List<UserInfo> list = new ArrayList<>();
    private FollowFansListAdapter adapter;
    /**
     * Read once in setControl. The title, the follow-button login check and the toUid choice use
     * this copy, while each request's user fields are read fresh from MyApplication.
     */
    private UserInfo userInfo;
    /**
     * Row of the last follow-button tap; the follow responses are applied to it.
     */
    private int clickPosition;
    /**
     * Each flag turns true on the first response of its request; later calls only re-issue the
     * request to the observer already attached.
     */
    private boolean getFlag, addFlag, cancelFlag;

    @Override
    protected void setContentView() {
        binding = FollowActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
    }

    @Override
    protected void setControl() {
        userInfo = MyApplication.getInstance().userInfo;
        userId = getIntent().getIntExtra("userId", -1);
        TextView title = binding.getRoot().findViewById(R.id.title);
        // Own list when logged in and the id is one's own or absent; anyone else's otherwise.
        if (userInfo != null && (userId == -1 || userId == userInfo.getUserId())) {
            title.setText("我的关注");
        } else {
            title.setText("TA的关注");
        }
        binding.getRoot().findViewById(R.id.back_img).setOnClickListener(this);
        // Both retry buttons go through onClick to requestAgain, each passing its own overlay to
        // hide.
        binding.noNetwork.noNetworkRetry.setOnClickListener(this);
        binding.emptyContent.emptyContentRefresh.setOnClickListener(this);
        initControl();
        // Without network no request is sent: the loading view gives way to the no-network view,
        // and its retry button loads again.
        if (Tools.isNetworkConnected(context)) {
            getFollowList();
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            binding.noNetwork.getRoot().setVisibility(View.VISIBLE);
            binding.loadingData.getRoot().setVisibility(View.GONE);
        }
    }

    private void initControl() {
        // The list's size does not depend on its content, so adapter changes do not cause a full
        // relayout.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        adapter = new FollowFansListAdapter(context, R.layout.follow_fans_list_item);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", list.get(position).getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.follow) {
                    // When no one is logged in, the follow button opens the login screen and sends
                    // nothing to the server.
                    if (userInfo == null) {
                        Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                        intent.setAction("FollowActivity");
                        startActivity(intent);
                    } else {
                        // Saved before the request, so the response can update this row.
                        clickPosition = position;
                        UserInfo ui = list.get(position);
                        // 0 is not followed; 1 (followed) and 2 (each other) both cancel.
                        if (ui.getIsFollow() == 0) {
                            addFollow(ui.getUserId());
                        } else if (ui.getIsFollow() == 1 || ui.getIsFollow() == 2) {
                            cancelFollow(ui.getUserId());
                        }
                    }
                }
            }
        });
    }

    /**
     * The model is created on the first call only. The getFlag check stops a second observer being
     * attached when requestAgain calls this again after a response.
     */
    private void getFollowList() {
        setParams();
        if (model == null) {
            model = new ViewModelProvider(this).get(FollowFansViewModel.class);
        }
        if (!getFlag) {
            model.getFollowList(map).observe(this, new Observer<ResponseObject<List<UserInfo>>>() {
                @Override
                public void onChanged(ResponseObject<List<UserInfo>> listResponseObject) {
                    getFlag = true;
                    binding.loadingData.getRoot().setVisibility(View.GONE);
                    if (listResponseObject.getCode() == 0) {
                        List<UserInfo> userInfoList = listResponseObject.getData();
                        // Page 1 replaces the rows, later pages are appended.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(userInfoList);
                        // An empty page 1 brings up the empty view, whose refresh button runs
                        // requestAgain.
                        if (list.isEmpty()) {
                            binding.emptyContent.getRoot().setVisibility(View.VISIBLE);
                            binding.recyclerView.setVisibility(View.GONE);
                        } else {
                            binding.emptyContent.getRoot().setVisibility(View.GONE);
                            binding.recyclerView.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                // setNewData hands the adapter this same list, so later pages only
                                // need notifyDataSetChanged.
                                adapter.setNewData(list);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreComplete();
                        }
                        // A short page is the last one.
                        if (userInfoList.size() < pageSize) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.getFollowList(map);
        }
    }

    /**
     * Same attach-once pattern as getFollowList. The model exists by now, because there are rows
     * to tap only after getFollowList has run.
     */
    private void addFollow(int addUserId) {
        setFollowParams(addUserId);
        if (!addFlag) {
            model.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    addFlag = true;
                    if (userInfoResponseObject.getCode() == 0) {
                        // The answer says 1 (followed) or 2 (each other).
                        list.get(clickPosition).setIsFollow(userInfoResponseObject.getData().getIsFollow());
                        adapter.notifyItemChanged(clickPosition);
                    } else {
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.addFollow(map);
        }
    }

    /**
     * Mirrors addFollow, with its own flag and observer for the cancel requests.
     */
    private void cancelFollow(int cancelUserId) {
        setFollowParams(cancelUserId);
        if (!cancelFlag) {
            model.cancelFollow(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        // The row stays, showing the follow button again.
                        list.get(clickPosition).setIsFollow(0);
                        adapter.notifyItemChanged(clickPosition);
                    } else {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.cancelFollow(map);
        }
    }

    /**
     * Without network the adapter is told the load failed, so its footer can retry, and page is
     * not raised.
     */
    private void loadMore() {
        if (Tools.isNetworkConnected(context)) {
            // Raised before the params are built, so the request asks for the next page.
            page = page + 1;
            setParams();
            model.getFollowList(map);
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button lives in the title include and is found by id, so it is compared by id,
        // not through the binding.
        if (v.getId() == R.id.back_img) {
            finish();
        } else if (v == binding.noNetwork.noNetworkRetry) {
            requestAgain(binding.noNetwork.getRoot());
        } else if (v == binding.emptyContent.emptyContentRefresh) {
            requestAgain(binding.emptyContent.getRoot());
        }
    }

    /**
     * Shows the loading view, hides the overlay whose button was pressed, and restarts at page 1
     * so the observer replaces the rows.
     */
    private void requestAgain(View view) {
        if (Tools.isNetworkConnected(context)) {
            binding.loadingData.getRoot().setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            page = 1;
            getFollowList();
        } else {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the list request: app fields, timestamp, paging, the list owner as toUid, the user
     * fields when logged in, and the sign last.
     */
    private void setParams() {
        map.clear();
        // Seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // The list owner: the given user, or oneself when no id came with the intent.
        if (userId == -1 && userInfo != null) {
            map.put("toUid", userInfo.getUserId());
        } else {
            map.put("toUid", userId);
        }
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign covers every entry put before it, so it goes last.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Builds a follow or unfollow request. It has no paging, and toUid is the user on the tapped
     * row, not the list owner.
     */
    private void setFollowParams(int toUid) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("toUid", toUid);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
