package com.example.wygxw.ui.mine.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.NoticeUnRead;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.ActivityMessageBinding;
import com.example.wygxw.event.UnReadEvent;
import com.example.wygxw.ui.adapter.MessageNoticeListAdapter;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.NoticeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A message centre with four fixed categories. initView, the click handler and getUnRead all
 * address them by the same indices, 0 to 3.
 */
public class MessageActivity extends BaseActivity {
    private Context context;
    private static final String TAG = "MESSAGE_ACTIVITY";
    private final Map<String, Object> map = new HashMap<>();
    private ActivityMessageBinding binding;
    private final List<NoticeUnRead> typeList = new ArrayList<>();
    private NoticeViewModel model;
    private MessageNoticeListAdapter typeAdapter;

    @Override
    protected void setContentView() {
        context = this;
        binding = ActivityMessageBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
    }

    @Override
    protected void setControl() {
        // The model must exist before getUnRead runs, because getUnRead observes it right away.
        model = new ViewModelProvider(this).get(NoticeViewModel.class);
        initView();
        getUnRead();
    }

    private void initView() {
        binding.titleInclude.title.setText(getString(R.string.message));
        // Entries are added in a fixed order: comments, new fans, collect/praise, then system
        // notices. getUnRead and the click routing both rely on this order.
        NoticeUnRead unRead = new NoticeUnRead();
        unRead.setName(getString(R.string.receive_comment));
        unRead.setIconId(R.drawable.receive_comment_icon);
        typeList.add(unRead);
        unRead = new NoticeUnRead();
        unRead.setName(getString(R.string.new_fans));
        unRead.setIconId(R.drawable.new_fans_icon);
        typeList.add(unRead);
        unRead = new NoticeUnRead();
        unRead.setName(getString(R.string.collect_praise));
        unRead.setIconId(R.drawable.collect_praise_icon);
        typeList.add(unRead);
        unRead = new NoticeUnRead();
        unRead.setName(getString(R.string.sys_notice));
        unRead.setIconId(R.drawable.sys_notice_icon);
        typeList.add(unRead);
        typeAdapter = new MessageNoticeListAdapter(context);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The unread count is cleared locally, and only when it is above zero. UnReadEvent
                // is posted only on the click that brings the total across all four entries to
                // zero.
                if (typeList.get(position).getUnread() > 0) {
                    typeList.get(position).setUnread(0);
                    typeAdapter.notifyDataSetChanged();
                    int unReadTotal = 0;
                    for (NoticeUnRead noticeUnRead : typeList) {
                        unReadTotal += noticeUnRead.getUnread();
                    }
                    Log.i(TAG, "onItemClick: " + unReadTotal);
                    if (unReadTotal == 0) {
                        Log.i(TAG, "onItemClick: 没有未读消息");
                        EventBus.getDefault().post(new UnReadEvent());
                    }
                }
                Intent intent = new Intent();
                // The positions match the order in which typeList was filled.
                if (position == 0) {
                    intent.setClass(context, NoticeCommentActivity.class);
                } else if (position == 1) {
                    intent.setClass(context, NoticeFansActivity.class);
                } else if (position == 2) {
                    intent.setClass(context, NoticePraiseCollectActivity.class);
                } else if (position == 3) {
                    intent.setClass(context, NoticeSystemActivity.class);
                }
                startActivity(intent);
            }
        });
        binding.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        // There are always four rows, so item changes never alter the list's size.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(typeAdapter);
        typeAdapter.setNewData(typeList);

        binding.titleInclude.backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //未读
    private void getUnRead() {
        setUnReadParams();
        model.getNoticeUnRead(map).observe(MessageActivity.this, new Observer<ResponseObject<NoticeUnRead>>() {
            @Override
            public void onChanged(ResponseObject<NoticeUnRead> response) {
                // Code 0 fills all four entries. Code 10002 shows a login reminder, and any other
                // code is ignored.
                if (response.getCode() == 0) {
                    NoticeUnRead respData = response.getData();
                    // This assumes the data and all four message objects are present, since each
                    // one is dereferenced without a check.
                    typeList.get(0).setUnread(respData.getCommentNum());
                    typeList.get(0).setMsg(respData.getReplyMsg().getMsg());
                    typeList.get(0).setTime(respData.getReplyMsg().getTime());

                    typeList.get(1).setUnread(respData.getFollowNum());
                    typeList.get(1).setMsg(respData.getFollowMsg().getMsg());
                    typeList.get(1).setTime(respData.getFollowMsg().getTime());

                    typeList.get(2).setUnread(respData.getCollectPraiseNum());
                    typeList.get(2).setMsg(respData.getFavPraiseMsg().getMsg());
                    typeList.get(2).setTime(respData.getFavPraiseMsg().getTime());

                    typeList.get(3).setUnread(respData.getSysNum());
                    typeList.get(3).setMsg(respData.getSysMsg().getMsg());
                    typeList.get(3).setTime(respData.getSysMsg().getTime());
                    if (typeAdapter != null) {
                        typeAdapter.notifyDataSetChanged();
                    }
                } else if (response.getCode() == 10002) {
                    ToastUtils.gravityToast(context, R.string.login_remind);
                }
            }
        });
    }

    /**
     * This requires a logged-in user, because userInfo is dereferenced without a null check.
     */
    private void setUnReadParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        // The sign covers the entries put before it, so it must be added last.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
