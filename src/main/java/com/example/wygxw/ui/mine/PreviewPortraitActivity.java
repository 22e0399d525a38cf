/*
 * Shows a portrait image at full screen width and, when the viewer is the logged-in user, lets
 * them pick a new photo and upload it. setControl reads the "previewUrl" and "userId" extras,
 * shows the modify button only for the matching user, and loads the image through Fresco with a
 * listener that resizes the view. A click on the button asks for camera and storage permissions,
 * then starts PhotoFolderActivity for REQUEST_PHOTO. onActivityResult shows a loading dialog and
 * calls uploadImg, which fills the shared map through setPortraitParams, builds a signed multipart
 * form and sends it through AccountViewModel. The observer then updates the image, the cached user
 * and any EventBus subscribers.
 */
package com.example.wygxw.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.event.UpdateViewEvent;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.viewmodel.AccountViewModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PreviewPortraitActivity extends BaseActivity {
    @BindView(R.id.portrait_view)
    SimpleDraweeView imageView;
    @BindView(R.id.modify_portrait)
    TextView modifyPortrait;
    /**
     * Image address from the "previewUrl" extra; when it is null no controller is set and nothing
     * is loaded.
     */
    private String previewUrl;
    private Context context;
    private UserInfo userInfo;
    private static final int REQUEST_PHOTO = 1;
    private AccountViewModel model;
    private CustomDialog.Builder builder;
    private CustomDialog loadingDialog;
    /**
     * Request parameters shared by setPortraitParams and uploadImg; cleared and refilled before
     * each upload.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Starts false and becomes true inside the observer once the first response arrives; uploadImg
     * reads it to decide whether to observe again.
     */
    private boolean portraitFlag;
    /**
     * Holds -1 when the extra is missing, and -1 always hides the modify button.
     */
    private int userId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.preview_portrait_activity);
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        // Must run after setContentView because it writes to the views bound there.
        if (MyApplication.getInstance().userInfo != null) {
            userInfo = MyApplication.getInstance().userInfo;
        }
        previewUrl = getIntent().getStringExtra("previewUrl");
        userId = getIntent().getIntExtra("userId", -1);
        if (userInfo != null) {
            // The button shows only when a user is logged in and that user's id equals the passed
            // id; any other case hides it.
            if (userId != -1 && userInfo.getUserId() == userId) {
                modifyPortrait.setVisibility(View.VISIBLE);
            } else {
                modifyPortrait.setVisibility(View.GONE);
            }
        } else {
            modifyPortrait.setVisibility(View.GONE);
        }

        // The listener below changes this same params object and then sets it back on the view.
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                // The width is always the full screen width; the height keeps the image's aspect
                // ratio.
                int width1 = getScreenWidth(context);
                layoutParams.width = width1;
                // The product is computed as an int before the float division, and the cast then
                // drops the fraction: screen width 1080 and an image of 700x500 give 1080*500/700
                // = 771.4, stored as 771.
                layoutParams.height = (int) ((float)(width1 * height) / width);
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

        };
        if (previewUrl != null) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(Uri.parse(previewUrl))
                    .build();
            imageView.setController(controller);
        }
    }

    /**
     * Reads the pixel width of the default display from WindowManager metrics.
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @OnClick(R.id.modify_portrait)
    void onClick(View view) {
        if (view.getId() == R.id.modify_portrait) {
            Intent intent = new Intent(context, PhotoFolderActivity.class);
            // The "portrait" flag and the "crop" action travel to PhotoFolderActivity with the
            // intent.
            intent.putExtra("flag", "portrait");
            intent.setAction("crop");
            // Both permissions are requested in one call, and the picker starts only from the
            // granted callback.
            XXPermissions.with(context)
                    // 申请单个权限
                    .permission(Manifest.permission.CAMERA)
                    // 申请多个权限
                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only some permissions were granted; the user sees
                            // a toast and the picker does not start.
                            if (!all) {
                                ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                return;
                            }
                            PreviewPortraitActivity.this.startActivityForResult(intent, REQUEST_PHOTO);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true for a permanent denial, so the app settings permission
                            // page is opened instead of asking again.
                            if (never) {
                                ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                XXPermissions.startPermissionActivity(context, permissions);
                            } else {
                                ToastUtils.gravityToast(context, "获取权限失败");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent does nothing, and no dialog
        // is shown.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            loadingDialog();
            // The picker is expected to return a File under the "file" extra.
            File p = (File) data.getExtras().get("file");
            Log.i("wygxw", "==========p===========" + p.getAbsolutePath());
            uploadImg(p);
        }
    }


    /**
     * A new builder and dialog are created for each upload. Being cancelable lets the user close
     * it early, which is why the observer checks isShowing before dismissing.
     */
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.upload_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }


    private void uploadImg(final File p) {
        // Must come first because every form part below reads its value from map.
        setPortraitParams();
        String imageType = FileUtils.getImageType(p.getAbsolutePath());

        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ts", map.get("ts").toString())
                .addFormDataPart("appId", map.get("appId").toString())//appId
                .addFormDataPart("appVersion", map.get("appVersion").toString())//appVersion
                .addFormDataPart("userName", map.get("userName").toString())//userName
                .addFormDataPart("userId", map.get("userId").toString())//userId
                .addFormDataPart("rnd", map.get("rnd").toString())//token
                .addFormDataPart("sign", map.get("sign").toString())
                .addFormDataPart("imgFile", p.getName().replace("jpg",imageType), RequestBody.create(MediaType.parse("image/" + imageType), p))
                .build();

        // The ViewModel is fetched once and reused for later uploads.
        if (model == null) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        // The result observer is attached only for the first upload; later uploads reuse it
        if (!portraitFlag) {
            model.updatePortrait(multipartBody).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    portraitFlag = true;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A code of 0 counts as success; any other code shows the server message.
                    if (userInfoResponseObject.getCode() == 0) {
                        String portrait = userInfoResponseObject.getData().getPortrait();
                        // With no portrait in the reply the view and cache stay unchanged, but the
                        // success toast is still shown.
                        if (portrait != null) {
                            imageView.setImageURI(Uri.parse(portrait));
                            // Updates the user held since setControl and stores it through
                            // MyApplication, then posts UpdateViewEvent so subscribers can
                            // refresh.
                            userInfo.setPortrait(portrait);
                            MyApplication.getInstance().setUserInfo(userInfo);
                            EventBus.getDefault().post(new UpdateViewEvent());
                        }
                        ToastUtils.gravityToast(context, "已提交更改，审核通过后显示");
                    } else {
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }
                }
            });
        } else {
            // Later uploads send the request without attaching an observer to the returned value.
            model.updatePortrait(multipartBody);
        }

    }


    private void setPortraitParams() {
        map.clear();
        // The timestamp is in whole seconds: 1700000000123 ms becomes 1700000000.
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);//appVersion
        // Without a logged-in user the token, name and id are not added to the map.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());//userName
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());//userId
        }
        // The sign is computed last, over every other entry already in the map, so it never covers
        // itself.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("wygxw", "===========click==========" + event.getAction());
        // Any ACTION_DOWN that no child view consumes closes the preview.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
            return true;
        }

        return super.onTouchEvent(event);
    }
}
