/*
 * Shows the user's profile (portrait, nickname, sex, autograph) and routes each row tap to its own
 * edit path. Sex is changed in place through a two-item dialog and a signed updateUserInfo call.
 * The portrait is picked in PhotoFolderActivity after a permission request and is then uploaded as
 * a signed multipart form. Nickname and autograph are edited in child activities, and
 * onActivityResult re-reads them from the user info. Every successful change updates the
 * MyApplication user info and posts an UpdateViewEvent so other screens can refresh; the sex and
 * portrait paths share one request map, one view model and one builder.
 */
package com.example.wygxw.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.facebook.drawee.view.SimpleDraweeView;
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

public class ModifyInfoActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.portrait)
    SimpleDraweeView portrait;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.autograph)
    TextView autograph;
    /**
     * Kept so that anonymous callbacks (observers, the permission callback, list clicks) can reach
     * the activity as a Context.
     */
    private Context context;
    private CustomDialog loadingDialog;
    /**
     * Built once on the first sex-row tap, then shown again on later taps.
     */
    private CustomDialog sexDialog;
    /**
     * Shared by the loading and sex dialogs; each build overwrites it.
     */
    private CustomDialog.Builder builder;
    /**
     * Shared by the sex and portrait requests; setParams and setPortraitParams each clear it
     * before filling it.
     */
    private Map<String, Object> map = new HashMap<>();
    private UserInfo userInfo;
    /**
     * Request codes that onActivityResult uses to tell which child screen returned.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_NICKNAME = 2;
    private static final int REQUEST_AUTOGRAPH = 3;
    /**
     * Created lazily by whichever request runs first, then reused by both.
     */
    private AccountViewModel model;
    /**
     * Each flag becomes true when its first response arrives. From then on, that request type
     * calls the model without attaching another observer.
     */
    private boolean sexFlag, portraitFlag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.modify_info_activity);
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        if (MyApplication.getInstance().userInfo != null) {
            userInfo = MyApplication.getInstance().userInfo;
        }
        title.setText(getString(R.string.modify_info));
        // Rows keep their layout defaults when no user is held; the sex row also keeps its default
        // when the stored sex is empty.
        if (userInfo != null) {
            portrait.setImageURI(Uri.parse(userInfo.getPortrait()));
            nickname.setText(userInfo.getUserName());
            if (!TextUtils.isEmpty(userInfo.getSex())) {
                sex.setText(userInfo.getSex());
            }
            autograph.setText(userInfo.getAutograph());
        }
    }

    /**
     * Relies on the sex TextView already showing the new choice, because setParams reads the value
     * from it.
     */
    private void modifySex() {
        setParams();
        if (model == null) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!sexFlag) {
            model.updateUserInfo(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    sexFlag = true;
                    // On success the shared user info takes the displayed value and
                    // UpdateViewEvent tells other screens to refresh; on failure only the server
                    // message is shown.
                    if (objectResponseObject.getCode() == 0) {
                        userInfo.setSex(sex.getText().toString());
                        MyApplication.getInstance().setUserInfo(userInfo);
                        EventBus.getDefault().post(new UpdateViewEvent());
                    } else {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.updateUserInfo(map);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTO :
                if (resultCode == RESULT_OK && data != null) {
                    // The chosen image comes back as a File under the "file" extra. The loading
                    // dialog is shown before the upload so that the upload observer can dismiss
                    // it.
                    File file = (File) data.getExtras().get("file");
                    loadingDialog();
                    uploadImg(file);
                }
                break;
            case REQUEST_NICKNAME :
                if (resultCode == RESULT_OK) {
                    // The child screen is expected to have updated the user info, so the value is
                    // re-read from userInfo rather than from the result Intent.
                    nickname.setText(userInfo.getUserName());
                    EventBus.getDefault().post(new UpdateViewEvent());
                    ToastUtils.gravityToast(context, "已提交更改，审核通过后显示");
                }
                break;
            case REQUEST_AUTOGRAPH :
                if (resultCode == RESULT_OK) {
                    // ModifyAutographActivity sets the autograph on the object MyApplication
                    // holds, which is the one setControl took here, so the new text can be read
                    // back directly.
                    autograph.setText(userInfo.getAutograph());
                    EventBus.getDefault().post(new UpdateViewEvent());
                    ToastUtils.gravityToast(context, "已提交更改，审核通过后显示");
                }
                break;
            default:
                break;
        }
    }

    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.upload_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * The signed fields come from setPortraitParams, and each is read with toString without a null
     * check. This path therefore expects a user to be held, so that userName, userId and rnd are
     * present.
     */
    private void uploadImg(File file){
        setPortraitParams();
        String extension = FileUtils.getImageType(file.getAbsolutePath());
        // The image part's filename has every "jpg" replaced by the detected type. For example,
        // with type "png", "crop.jpg" becomes "crop.png" and the media type is "image/png".
        MultipartBody part = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ts", map.get("ts").toString())
                .addFormDataPart("appId", map.get("appId").toString())
                .addFormDataPart("appVersion", map.get("appVersion").toString())
                .addFormDataPart("userName", map.get("userName").toString()).addFormDataPart("userId", map.get("userId").toString())
                .addFormDataPart("rnd", map.get("rnd").toString())
                .addFormDataPart("sign", map.get("sign").toString())
                .addFormDataPart("imgFile", file.getName().replace("jpg", extension),
                        RequestBody.create(MediaType.parse("image/"+extension), file))
                .build();
        if (model == null) {
            model = ViewModelProviders.of(this).get(AccountViewModel.class);
        }
        if (!portraitFlag) {
            model.updatePortrait(part).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    portraitFlag = true;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The portrait is updated only when the response carries a path; the same
                    // toast is shown on success whether or not a path came back.
                    if (userInfoResponseObject.getCode() == 0) {
                        String path = userInfoResponseObject.getData().getPortrait();
                        if (path != null) {
                            portrait.setImageURI(Uri.parse(path));
                            userInfo.setPortrait(path);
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
            model.updatePortrait(part);
        }
    }

    /**
     * The two labels are wrapped in maps under the key "string", which SimpleAdapter binds to
     * R.id.item in each row. Tapping an item closes the dialog, writes the label into the sex view
     * and then submits it. That order matters because modifySex reads the view.
     */
    private void initSexDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(2);
        sexDialog = builder.create();
        sexDialog.setCancelable(true);
        ListView listView = (ListView) sexDialog.getWindow().findViewById(R.id.list_view);
        List<String> list = new ArrayList<>();
        list.add("男生");
        list.add("女生");
        List<Map<String, String>> argList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> argMap = new HashMap<>();
            argMap.put("string", list.get(i));
            argList.add(argMap);
        }
        SimpleAdapter adapter = new SimpleAdapter(context, argList, R.layout.dialog_list_item, new String[]{"string"},
                new int[]{R.id.item});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sexDialog.dismiss();
                sex.setText(list.get(position));
                modifySex();
            }
        });
        sexDialog.show();
    }

    @OnClick({R.id.back_img, R.id.portrait_layout, R.id.nickname_layout, R.id.sex_layout, R.id.autograph_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img :
                finish();
                break;
            case R.id.portrait_layout :
                // Both CAMERA and MANAGE_EXTERNAL_STORAGE are requested. A partial grant (all ==
                // false) only shows a toast, so the picker opens only when every requested
                // permission is granted.
                XXPermissions.with(context).permission("android.permission.CAMERA").permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if(!all) {
                                    ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                    return;
                                }
                                Intent intent = new Intent(context, PhotoFolderActivity.class);
                                // The "portrait" flag and the "crop" action are passed to the
                                // picker, whose result arrives under REQUEST_PHOTO.
                                intent.putExtra("flag", "portrait");
                                intent.setAction("crop");
                                startActivityForResult(intent, REQUEST_PHOTO);
                            }
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // When the denial is permanent, the user is sent to the system
                                // permission screen; any other denial just shows a failure toast.
                                if (never) {
                                    ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                    XXPermissions.startPermissionActivity(context, permissions);
                                } else {
                                    ToastUtils.gravityToast(context, "获取权限失败");
                                }
                            }
                        });
                break;
            case R.id.nickname_layout :
                Intent intent = new Intent(context, ModifyNicknameActivity.class);
                startActivityForResult(intent, REQUEST_NICKNAME);
                break;
            case R.id.sex_layout :
                if (sexDialog == null) {
                    initSexDialog();
                } else {
                    sexDialog.show();
                }
                break;
            case R.id.autograph_layout :
                Intent intent1 = new Intent(context, ModifyAutographActivity.class);
                startActivityForResult(intent1, REQUEST_AUTOGRAPH);
                break;
        }
    }

    /**
     * Signed fields for the sex update: the sex text plus the common identity fields. Clearing the
     * map first keeps the previous sign out of the new signature.
     */
    private void setParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis()/1000L);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("sex", sex.getText().toString());
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // Computed after all other entries so that it covers them and does not include itself.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Same fields as setParams but without sex. Its entries become the form fields in uploadImg,
     * and the image part is added after signing, so the signature does not cover it.
     */
    private void setPortraitParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis()/1000L);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
