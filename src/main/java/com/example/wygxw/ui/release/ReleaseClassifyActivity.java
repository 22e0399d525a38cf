/*
 * Lets the user choose what kind of content to publish and then opens the matching release or
 * photo-picking screen. setContentView inflates the view binding, and setControl then wires up the
 * five type entries, the close button and the VIP icon. Every tap on an entry first checks that
 * the stored user has a phone number and sends them to BindPhoneActivity if not. Otherwise it
 * builds an intent from the tapped view and asks for camera and storage-management permissions.
 * The intent is started, and this screen finished, only when every requested permission is
 * granted.
 */
package com.example.wygxw.ui.release;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.wygxw.base.BaseWhiteActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.databinding.ReleaseClassifyActivityBinding;
import com.example.wygxw.ui.common.BindPhoneActivity;
import com.example.wygxw.ui.common.PhotoFolderChoseActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.utils.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class ReleaseClassifyActivity extends BaseWhiteActivity implements View.OnClickListener {
    /**
     * Assigned in setContentView, and setControl reads it, so inflation has to happen before any
     * listener is attached.
     */
    ReleaseClassifyActivityBinding binding;
    private Context context;
    int times;

    @Override
    protected void setContentView() {
        binding = ReleaseClassifyActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }


    @Override
    protected void setControl() {
        context = this;
        binding.portraitTv.setOnClickListener(this);
        binding.wallpaperTv.setOnClickListener(this);
        binding.pictureTv.setOnClickListener(this);
        binding.txtTv.setOnClickListener(this);
        binding.nicknameTv.setOnClickListener(this);
        //返回点击事件
        binding.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //会员点击事件
        binding.openVipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no user is stored, or the user's isVip is anything other than 0, tapping
                // the VIP icon does nothing.
                if (MyApplication.getInstance().userInfo!=null) {
                    if (MyApplication.getInstance().userInfo.getIsVip() == 0) {
                        Intent intent = VipActivity.newIntent(context, "7");
                        startActivity(intent);
                    }
                }
            }
        });
        // Passes the current user, which may be null, to the layout for its data-bound views.
        binding.setUserInfo(MyApplication.getInstance().userInfo);
    }


    @Override
    public void onClick(View v) {
        UserInfo userInfo = MyApplication.getInstance().userInfo;
        //判断是否绑定手机号
        if (userInfo.getPhone() == null || "".equals(userInfo.getPhone())){
            Intent intent = new Intent(context, BindPhoneActivity.class);
            startActivity(intent);
        }else {
            //点击头像
            Intent intent = new Intent();
            if (v == binding.portraitTv) {
                intent.setClass(context, PhotoFolderChoseActivity.class);
                // The classifyType extra tells PhotoFolderChoseActivity which of the three image
                // categories was picked; the label is sent exactly as written.
                intent.putExtra("classifyType", "头像");
            }

            //点击壁纸
            else if (v == binding.wallpaperTv) {
                intent.setClass(context, PhotoFolderChoseActivity.class);
                intent.putExtra("classifyType", "壁纸");

            }

            //点击美图
            else if (v == binding.pictureTv) {
                intent.setClass(context, PhotoFolderChoseActivity.class);
                intent.putExtra("classifyType", "美图");
            } else if (v == binding.txtTv) {
                intent.setClass(context, ReleaseAutographActivity.class);
            } else if (v == binding.nicknameTv) {
                intent.setClass(context, ReleaseNicknameActivity.class);
            }
            //申请权限
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only some of the permissions were granted; a toast
                            // is shown and the user stays on this screen.
                            if (!all) {
                                ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                return;
                            }
                            startActivity(intent);
                            // Finishing removes this chooser, so pressing back from the opened
                            // screen does not return to it.
                            finish();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true when a permission was permanently denied, so the app's
                            // system permission settings are opened for the denied permissions.
                            if (never) {
                                ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(context, permissions);
                            } else {
                                // An ordinary denial only shows a failure toast, and the user can
                                // tap the entry again to be asked once more.
                                ToastUtils.gravityToast(context, "获取权限失败");
                            }
                        }
                    });
        }

    }
}
