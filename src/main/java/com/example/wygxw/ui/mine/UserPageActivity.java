/*
 * Loads one user's profile for the userId extra and draws it. The viewer can follow or unfollow
 * that user, or, on the viewer's own page, upload a new background. Every request is built in the
 * shared map by setUserParams or setSignedParams just before it is sent, and each answer goes to
 * an observer attached on the first call. A follow change posts FollowEvent and reloads pageUser;
 * a background upload redraws the header and posts UpdateViewEvent. isOwnPage compares the extra
 * with MyApplication's user, so it is decided at each check from the current login.
 */
package com.example.wygxw.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragmentActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.databinding.TabItemLayoutBinding;
import com.example.wygxw.databinding.UserPageActivityBinding;
import com.example.wygxw.event.FollowEvent;
import com.example.wygxw.event.UpdateViewEvent;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.CommonFragmentAdapter;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.StatusBarUtil;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.example.wygxw.viewmodel.FollowFansViewModel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * A user's page, for the "userId" extra: background, portrait, name, sex, signature, the follow,
 * fans and praise counts, and the user's releases in five pages (portrait, wallpaper, picture,
 * text, nickname) built by CommonFragmentAdapter with currentPage "UserPageActivity". Another
 * user's page has a follow button; on one's own page the background picture can be changed. The
 * user is loaded again whenever the page comes back to the front, so a login or a follow made
 * elsewhere shows at once.
 */
public class UserPageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set in setContentView, which runs before setControl uses it.
     */
    UserPageActivityBinding binding;
    private Context context;
    /**
     * Request code for the background picker, matched in onActivityResult.
     */
    private static final int REQUEST_BACKGROUND = 1;
    /**
     * The page's user id from the intent, and the user loaded for it (null until the first
     * answer).
     */
    private int userId;
    private UserInfo pageUser;
    private AccountViewModel accountViewModel;
    private FollowFansViewModel followFansViewModel;
    /**
     * Shared by every request; each params builder clears it first.
     */
    private final Map<String, Object> map = new HashMap<>();
    private final List<Classify> classifyList = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * Shown while a background uploads and kept here so the upload's answer can close it.
     */
    private CustomDialog loadingDialog;
    /**
     * Each flag turns true on the first response of its request; later calls only re-issue the
     * request to the observer already attached.
     */
    private boolean userFlag, addFlag, cancelFlag, backgroundFlag;

    @Override
    protected void setContentView() {
        binding = UserPageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The activity itself is the context for intents, toasts and dialogs.
        context = this;
    }

    @Override
    protected void setControl() {
        // The background picture runs up behind the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Without the extra userId is 0, and it is sent as toUid as it is.
        userId = getIntent().getIntExtra("userId", 0);
        binding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.back_img, null));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // There is nothing to follow on one's own page.
        binding.layoutFollow.setVisibility(isOwnPage() ? View.GONE : View.VISIBLE);
        binding.layoutFollow.setOnClickListener(this);
        // The follow and fans counts open the lists for this page's user, not the viewer.
        binding.followLayout.setOnClickListener(this);
        binding.fansLayout.setOnClickListener(this);
        binding.portrait.setOnClickListener(this);
        binding.page.setOnClickListener(this);

        initClassifyTab();
        // A limit of 4 with five pages keeps every page alive once built.
        binding.viewPager.setOffscreenPageLimit(4);
        // The releases shown are those of userId, whoever is viewing.
        binding.viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), classifyList, userId, "UserPageActivity", this));
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the starting page, so the first tab is styled by hand.
        selectTab(0);

        // The view models are created after the pager and just before the first request, which
        // needs accountViewModel.
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        // The first user request; its answer fills the header and the follow button.
        getUserInfo();
    }

    @Override
    protected void onRestart() {
        // onRestart does not run on first start, so the request made in setControl is not repeated
        // here.
        super.onRestart();
        getUserInfo();
    }

    private boolean isOwnPage() {
        // With no login, no page counts as one's own.
        UserInfo userInfo = MyApplication.getInstance().userInfo;
        return userInfo != null && userInfo.getUserId() == userId;
    }

    /**
     * One tab per page, in CommonFragmentAdapter's order; a tap turns the pager to its page.
     */
    private void initClassifyTab() {
        // The ids pair with the names by position; both arrays must keep the same length and
        // order.
        int[] ids = {24, 93, 85, 1, 2};
        String[] names = {"头像", "壁纸", "美图", "文案", "网名"};
        for (int i = 0; i < names.length; i++) {
            Classify classify = new Classify();
            classify.setId(ids[i]);
            classify.setName(names[i]);
            classifyList.add(classify);
            TabItemLayoutBinding tab = TabItemLayoutBinding.inflate(getLayoutInflater(), binding.classifyTab, false);
            tab.tabTv.setText(names[i]);
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            tab.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives the five tabs equal shares of the row.
            binding.classifyTab.addView(tab.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab.tabTv);
        }
    }

    /**
     * Same look as the home tabs: the tab of the shown page is 17sp bold with the underline
     * drawable, the others 16sp regular without it.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tv = tabViews.get(i);
            if (i == position) {
                tv.setTextSize(17.0f);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tab_selected_line, null);
                // Without bounds, setCompoundDrawables draws nothing.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tv.setCompoundDrawables(null, null, null, drawable);
            } else {
                tv.setTextSize(16.0f);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private void getUserInfo() {
        // Carries toUid for the page's user and, when logged in, the viewer's fields.
        setUserParams();
        if (!userFlag) {
            accountViewModel.getUserInfo(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    userFlag = true;
                    // A failure leaves pageUser and the header as they were and shows the server's
                    // message.
                    if (userInfoResponseObject.getCode() == 0 && userInfoResponseObject.getData() != null) {
                        pageUser = userInfoResponseObject.getData();
                        showUser();
                    } else {
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }
                }
            });
        } else {
            accountViewModel.getUserInfo(map);
        }
    }

    private void showUser() {
        // The binding itself only draws the VIP badge.
        binding.setUserInfo(pageUser);
        // With an empty background the view keeps the layout's image.
        if (!TextUtils.isEmpty(pageUser.getBackground())) {
            binding.page.setImageURI(Uri.parse(pageUser.getBackground()));
        }
        if (!TextUtils.isEmpty(pageUser.getPortrait())) {
            binding.portrait.setImageURI(Uri.parse(pageUser.getPortrait()));
        }
        binding.userNickname.setText(pageUser.getUserName());
        // The sex is the text the profile screen saves: 男生 or 女生; anything else shows no icon.
        if ("男生".equals(pageUser.getSex())) {
            binding.sex.setVisibility(View.VISIBLE);
            binding.sex.setImageResource(R.drawable.sex_boy_icon);
        } else if ("女生".equals(pageUser.getSex())) {
            binding.sex.setVisibility(View.VISIBLE);
            binding.sex.setImageResource(R.drawable.sex_girl_icon);
        } else {
            binding.sex.setVisibility(View.GONE);
        }
        binding.autograph.setText(pageUser.getAutograph());
        // Counts are shown bare here, e.g. "12", unlike the labelled counts on the Mine tab.
        binding.followCount.setText(String.valueOf(pageUser.getFollowNum()));
        binding.fansCount.setText(String.valueOf(pageUser.getFansNum()));
        binding.praiseNumTv.setText(String.valueOf(pageUser.getPraiseNum()));
        // 0 not followed, 1 followed, 2 following each other.
        if (pageUser.getIsFollow() == 1) {
            binding.follow.setText("已关注");
        } else if (pageUser.getIsFollow() == 2) {
            binding.follow.setText("互相关注");
        } else {
            binding.follow.setText("关注");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.layoutFollow) {
            // follow() decides between adding and cancelling from the loaded isFollow value.
            follow();
        } else if (v == binding.followLayout) {
            Intent intent = new Intent(context, FollowActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        } else if (v == binding.fansLayout) {
            Intent intent = new Intent(context, FansActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        } else if (v == binding.portrait) {
            // The preview opens only after the first user answer, because it needs the portrait
            // URL.
            if (pageUser != null) {
                Intent intent = new Intent(context, PreviewPortraitActivity.class);
                intent.putExtra("previewUrl", pageUser.getPortrait());
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        } else if (v == binding.page) {
            // On another user's page a tap on the background does nothing.
            if (isOwnPage()) {
                choseBackground();
            }
        }
    }

    private void follow() {
        // A logged-out viewer is sent to login, with the action set to "UserPage".
        if (MyApplication.getInstance().userInfo == null) {
            Intent intent = new Intent(context, UmAkeyLoginActivity.class);
            intent.setAction("UserPage");
            startActivity(intent);
            return;
        }
        // Before the first answer there is no follow state to toggle, so the tap is dropped.
        if (pageUser == null) {
            return;
        }
        // A deregistered account cannot be followed.
        if (getString(R.string.log_off_name).equals(pageUser.getUserName())) {
            ToastUtils.gravityToast(context, R.string.log_off_tip);
            return;
        }
        // The follow requests take the same fields as the user request: toUid and the viewer.
        setUserParams();
        // Only 0 adds a follow; 1 and 2 both cancel, because in both cases the viewer already
        // follows.
        if (pageUser.getIsFollow() == 0) {
            if (!addFlag) {
                // The first call attaches the observer; later calls go to the else branch.
                followFansViewModel.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                    @Override
                    public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                        addFlag = true;
                        followChanged(userInfoResponseObject.getCode(), userInfoResponseObject.getMessage());
                    }
                });
            } else {
                followFansViewModel.addFollow(map);
            }
        } else {
            if (!cancelFlag) {
                followFansViewModel.cancelFollow(map).observe(this, new Observer<ResponseObject<Object>>() {
                    @Override
                    public void onChanged(ResponseObject<Object> objectResponseObject) {
                        cancelFlag = true;
                        followChanged(objectResponseObject.getCode(), objectResponseObject.getMessage());
                    }
                });
            } else {
                followFansViewModel.cancelFollow(map);
            }
        }
    }

    /**
     * After a follow or unfollow the user is loaded again, which brings the new button state and
     * fans count; the follow lists hear of it through FollowEvent.
     */
    private void followChanged(int code, String message) {
        // On success the next getUserInfo answer redraws the button, e.g. 关注 becoming 已关注 or 互相关注,
        // and updates the fans count.
        if (code == 0) {
            EventBus.getDefault().post(new FollowEvent());
            getUserInfo();
        } else {
            ToastUtils.gravityToast(context, message);
        }
    }

    /**
     * Picks and crops a new background (PhotoFolderActivity's "background" crop, 3:2).
     */
    private void choseBackground() {
        // Built before the permission request so the callback can start it once access is granted.
        Intent intent = new Intent(context, PhotoFolderActivity.class);
        intent.putExtra("flag", "background");
        intent.setAction("crop");
        XXPermissions.with(context)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The picker opens only when every permission was granted.
                        if (!all) {
                            ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                            return;
                        }
                        // The cropped result comes back to onActivityResult under
                        // REQUEST_BACKGROUND.
                        startActivityForResult(intent, REQUEST_BACKGROUND);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the system permission page instead.
                        if (never) {
                            ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            ToastUtils.gravityToast(context, "获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the cropped image as a File under the "file" extra.
        if (requestCode == REQUEST_BACKGROUND && resultCode == RESULT_OK && data != null) {
            // Shown before the upload starts; the upload's observer closes it.
            loadingDialog();
            uploadBackground((File) data.getExtras().get("file"));
        }
    }

    private void loadingDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.upload_loading));
        loadingDialog = builder.create();
        // Cancelable, so the user can close it before the answer; the observer checks isShowing
        // before dismissing.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Same multipart form as the portrait upload of PreviewPortraitActivity, sent to
     * updateBackground. Only one's own page gets here, so the user fields are present.
     */
    private void uploadBackground(File p) {
        // No toUid here: only the base fields, the viewer's fields and the sign, all of which go
        // into the form below.
        setSignedParams();
        // imageType is used both as the media type and to rename the file; if it returns png,
        // "a.jpg" is sent as "a.png" with type image/png.
        String imageType = FileUtils.getImageType(p.getAbsolutePath());
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ts", map.get("ts").toString())
                .addFormDataPart("appId", map.get("appId").toString())
                .addFormDataPart("appVersion", map.get("appVersion").toString())
                .addFormDataPart("userName", map.get("userName").toString())
                .addFormDataPart("userId", map.get("userId").toString())
                .addFormDataPart("rnd", map.get("rnd").toString())
                .addFormDataPart("sign", map.get("sign").toString())
                .addFormDataPart("imgFile", p.getName().replace("jpg", imageType), RequestBody.create(MediaType.parse("image/" + imageType), p))
                .build();
        if (!backgroundFlag) {
            accountViewModel.updateBackground(multipartBody).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    backgroundFlag = true;
                    // The dialog may already be closed if the user cancelled it.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (userInfoResponseObject.getCode() == 0) {
                        String background = userInfoResponseObject.getData().getBackground();
                        // A null background in the answer leaves the page image as it is and posts
                        // no event.
                        if (background != null) {
                            binding.page.setImageURI(Uri.parse(background));
                            // MineFragment handles this event by redrawing its header from
                            // MyApplication's user.
                            EventBus.getDefault().post(new UpdateViewEvent());
                        }
                        ToastUtils.gravityToast(context, "已提交更改，审核通过后显示");
                    } else {
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }
                }
            });
        } else {
            accountViewModel.updateBackground(multipartBody);
        }
    }

    /**
     * Used by the user and follow requests: ts, appId, appVersion and toUid, then the viewer's
     * fields if logged in, with the sign last.
     */
    private void setUserParams() {
        map.clear();
        // Seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("toUid", userId);
        putUserAndSign();
    }

    /**
     * For uploads made as oneself: the same base fields without toUid.
     */
    private void setSignedParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        putUserAndSign();
    }

    private void putUserAndSign() {
        // When logged out the viewer's fields are left out, so a guest's request signs only the
        // base fields and toUid.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign covers every entry put before it, so it goes last.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
