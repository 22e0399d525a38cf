/*
 * Shows the Mine tab for whoever MyApplication holds as the logged-in user, and sends taps to that
 * user's screens. showUser draws the header only from MyApplication's userInfo. It runs when the
 * view is created, after each refreshed user answer, and on the update and logout events. onResume
 * fetches the user and the unread count again through the two view models, and each answer writes
 * back into the views. Both requests share one parameter map, which setParams rebuilds and signs
 * right before each request, so it must only be called while a user is logged in.
 */
package com.example.wygxw.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.NoticeUnRead;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.databinding.MineFragmentBinding;
import com.example.wygxw.event.LogoutEvent;
import com.example.wygxw.event.MessageTabEvent;
import com.example.wygxw.event.UnReadEvent;
import com.example.wygxw.event.UpdateViewEvent;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.common.WebViewActivity;
import com.example.wygxw.ui.mine.browsingHistory.MineBrowsingHistoryActivity;
import com.example.wygxw.ui.mine.message.MessageActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.example.wygxw.viewmodel.NoticeViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Mine tab: the logged-in user's header (portrait, name, VIP look from the binding) with the
 * follow, fans and praise counts, and the entries to the user's own screens (page, profile, follows,
 * fans, releases, collections, saves, history, messages with the unread count, VIP, rating,
 * feedback, settings). Each time the tab is shown the user and the unread count are fetched again.
 * The manager row and the two promotion banners have no target in the app and stay hidden.
 */
public class MineFragment extends BaseFragment1 implements View.OnClickListener {

    /**
     * Set to the host activity in onCreateView and used for intents and toasts.
     */
    private Context context;
    /**
     * Inflated in onCreateView; every view below is reached through it.
     */
    private MineFragmentBinding binding;
    /**
     * Both view models are scoped to this fragment and created in onViewCreated, before the first
     * request in onResume can use them.
     */
    private AccountViewModel accountViewModel;
    private NoticeViewModel noticeViewModel;
    /**
     * Shared by both requests; each params builder clears it first.
     */
    private final Map<String, Object> map = new HashMap<>();
    /**
     * Each flag turns true on the first response of its request; later calls only re-issue the
     * request to the observer already attached.
     */
    private boolean userFlag, unReadFlag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MineFragmentBinding.inflate(inflater, container, false);
        // The fragment is attached while its view is created, so getActivity() returns the host
        // here.
        context = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        noticeViewModel = new ViewModelProvider(this).get(NoticeViewModel.class);
        // initView must run before showUser: it hides msgNum, and showUser's logged-in branch
        // never touches the badge, so the badge stays hidden until getUnRead shows it.
        initView();
        // Draws the header at once from the cached user, before the fetch started in onResume
        // answers.
        showUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes only the tab on screen, so this runs each time the tab is shown.
        if (MyApplication.getInstance().userInfo != null) {
            getUserLoginInfo();
            getUnRead();
        }
        // The companion-app entry follows the start-up config, which may arrive after the view.
        binding.downloadTzzAppSdv.setVisibility(MyApplication.getInstance().showTzzAd == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the rows with no target and the unread badge, then routes every entry to onClick,
     * which tells them apart by view identity.
     */
    private void initView() {
        binding.managerLogin.setVisibility(View.GONE);
        binding.managerLine.setVisibility(View.GONE);
        binding.bannerSd.setVisibility(View.GONE);
        binding.bannerSd1.setVisibility(View.GONE);
        binding.msgNum.setVisibility(View.GONE);
        binding.portrait.setOnClickListener(this);
        binding.mineEnter.setOnClickListener(this);
        binding.modifyProfile.setOnClickListener(this);
        binding.mineFollow.setOnClickListener(this);
        binding.mineFans.setOnClickListener(this);
        binding.mineRelease.setOnClickListener(this);
        binding.mineCollect.setOnClickListener(this);
        binding.saveRecordTv.setOnClickListener(this);
        binding.browsingHistoryTv.setOnClickListener(this);
        binding.messageReminderIv.setOnClickListener(this);
        binding.goBuyVip.setOnClickListener(this);
        binding.vipView.setOnClickListener(this);
        binding.givePraise.setOnClickListener(this);
        binding.feedback.setOnClickListener(this);
        binding.setting.setOnClickListener(this);
        // The download entry is wired even while hidden; onResume decides its visibility each
        // time.
        binding.downloadTzzAppSdv.setOnClickListener(this);
    }

    /**
     * Draws the header from MyApplication's user; with no user the header is emptied.
     */
    private void showUser() {
        // Read afresh on every call, so a login, logout or refreshed user stored elsewhere shows
        // on the next call.
        UserInfo userInfo = MyApplication.getInstance().userInfo;
        // Passed even when null, so the layout's own expressions reset on logout.
        binding.setUserInfo(userInfo);
        if (userInfo == null) {
            // The cast selects the Uri overload of setImageURI, so the old portrait is cleared.
            binding.portrait.setImageURI((Uri) null);
            binding.userNickname.setText("");
            // Zero counts use the same number-plus-label form as the logged-in texts below.
            binding.mineFollow.setText("0 关注");
            binding.mineFans.setText("0 粉丝");
            binding.praiseTv.setText("0 获赞");
            // Without this, a badge left from the previous user would stay on screen.
            binding.msgNum.setVisibility(View.GONE);
            return;
        }
        // With an empty portrait the view keeps its current image.
        if (!TextUtils.isEmpty(userInfo.getPortrait())) {
            binding.portrait.setImageURI(Uri.parse(userInfo.getPortrait()));
        }
        binding.userNickname.setText(userInfo.getUserName());
        // Counts are concatenated with their labels, so a follow count of 12 shows as "12 关注".
        binding.mineFollow.setText(userInfo.getFollowNum() + " 关注");
        binding.mineFans.setText(userInfo.getFansNum() + " 粉丝");
        binding.praiseTv.setText(userInfo.getPraiseNum() + " 获赞");
    }

    @Override
    public void onClick(View v) {
        // These four entries work without a login and return before the login check below.
        if (v == binding.feedback) {
            startActivity(new Intent(context, FeedbackActivity.class));
            return;
        } else if (v == binding.setting) {
            startActivity(new Intent(context, SettingActivity.class));
            return;
        } else if (v == binding.givePraise) {
            givePraise();
            return;
        } else if (v == binding.downloadTzzAppSdv) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // Opens the download page in the in-app web view with a title bar and a fixed title.
            intent.putExtra("showTitle", true);
            intent.putExtra("title", "APP下载");
            intent.putExtra("url", "https://download.example/app/wytx.html");
            startActivity(intent);
            return;
        }
        // Read once here, so every branch below uses the same user.
        UserInfo userInfo = MyApplication.getInstance().userInfo;
        // The remaining entries are the user's own screens.
        if (userInfo == null) {
            // Any other entry tapped while logged out opens the one-key login screen instead of
            // its target.
            startActivity(new Intent(context, UmAkeyLoginActivity.class));
            return;
        }
        if (v == binding.portrait) {
            Intent intent = new Intent(context, PreviewPortraitActivity.class);
            intent.putExtra("previewUrl", userInfo.getPortrait());
            intent.putExtra("userId", userInfo.getUserId());
            startActivity(intent);
        } else if (v == binding.mineEnter) {
            Intent intent = new Intent(context, UserPageActivity.class);
            // UserPageActivity compares this id with the logged-in user, so it hides the follow
            // button and allows changing the background.
            intent.putExtra("userId", userInfo.getUserId());
            startActivity(intent);
        } else if (v == binding.modifyProfile) {
            startActivity(new Intent(context, ModifyInfoActivity.class));
        } else if (v == binding.mineFollow) {
            startActivity(new Intent(context, FollowActivity.class));
        } else if (v == binding.mineFans) {
            Intent intent = new Intent(context, FansActivity.class);
            intent.putExtra("userId", userInfo.getUserId());
            startActivity(intent);
        } else if (v == binding.mineRelease) {
            startActivity(new Intent(context, MineReleaseActivity.class));
        } else if (v == binding.mineCollect) {
            startActivity(new Intent(context, MineCollectActivity.class));
        } else if (v == binding.saveRecordTv) {
            startActivity(new Intent(context, MySaveActivity.class));
        } else if (v == binding.browsingHistoryTv) {
            startActivity(new Intent(context, MineBrowsingHistoryActivity.class));
        } else if (v == binding.messageReminderIv) {
            startActivity(new Intent(context, MessageActivity.class));
        } else if (v == binding.goBuyVip || v == binding.vipView) {
            startActivity(VipActivity.newIntent(context, "1"));
        }
    }

    /**
     * Opens the app's page in the device's app market.
     */
    private void givePraise() {
        // The market scheme is resolved by whichever store app handles it, and the package name
        // selects this app's page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.gravityToast(context, "未找到应用市场");
        }
    }

    /**
     * Fetches the logged-in user again (counts, VIP state) and keeps it as MyApplication's user.
     */
    private void getUserLoginInfo() {
        // Rebuilt on every call, so ts and sign are current when the map is handed to the view
        // model.
        setParams();
        if (!userFlag) {
            // The observer is bound to the fragment's lifecycle, so an answer that arrives while
            // the fragment is stopped is delivered when it starts again.
            accountViewModel.getUserLoginInfo(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> response) {
                    userFlag = true;
                    // A failure keeps the user already shown.
                    if (response.getCode() == 0 && response.getData() != null
                            && MyApplication.getInstance().userInfo != null) {
                        MyApplication.getInstance().setUserInfo(response.getData());
                        showUser();
                    }
                }
            });
        } else {
            accountViewModel.getUserLoginInfo(map);
        }
    }

    /**
     * Sum of the four unread notice counts, shown on the message entry.
     */
    private void getUnRead() {
        // onResume calls this right after getUserLoginInfo, and each method rebuilds the shared
        // map before its own request.
        setParams();
        if (!unReadFlag) {
            noticeViewModel.getNoticeUnRead(map).observe(this, new Observer<ResponseObject<NoticeUnRead>>() {
                @Override
                public void onChanged(ResponseObject<NoticeUnRead> response) {
                    unReadFlag = true;
                    // A failed answer leaves the badge as it was.
                    if (response.getCode() == 0 && response.getData() != null) {
                        NoticeUnRead unRead = response.getData();
                        // Example: 2 comments, 1 follow, 0 collect or praise and 3 system notices
                        // give a badge of 6.
                        int total = unRead.getCommentNum() + unRead.getFollowNum() + unRead.getCollectPraiseNum() + unRead.getSysNum();
                        if (total > 0) {
                            binding.msgNum.setText(String.valueOf(total));
                            binding.msgNum.setVisibility(View.VISIBLE);
                        } else {
                            // A zero total hides the badge, so notices read elsewhere clear it on
                            // the next fetch.
                            binding.msgNum.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            noticeViewModel.getNoticeUnRead(map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateViewEvent(UpdateViewEvent event) {
        // Posted among others by UserPageActivity after a new background; the header is redrawn
        // from MyApplication's user.
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // If MyApplication holds no user by now, showUser empties the header and hides the badge.
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadEvent(UnReadEvent event) {
        // Only hides the badge; the count comes back on the next onResume or MessageTabEvent.
        binding.msgNum.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageTabEvent(MessageTabEvent event) {
        // setParams reads the user's fields, so the count is fetched only while someone is logged
        // in.
        if (MyApplication.getInstance().userInfo != null) {
            getUnRead();
        }
    }

    /**
     * Precondition: MyApplication's user is set. Its token, name and id are read without a null
     * check, so every caller checks for a user first.
     */
    private void setParams() {
        map.clear();
        // Seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // The user's token travels as rnd.
        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        // The sign covers every entry put before it, so it goes last.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
