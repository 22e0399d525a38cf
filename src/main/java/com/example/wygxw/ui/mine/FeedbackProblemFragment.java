/*
 * Collects a feedback report made of problem text, a contact string and up to four chosen images,
 * and sends it to the server. The grid shows choseList, which holds the chosen PhotoInfo items
 * plus the addImg tile while fewer than four are chosen. Tapping the tile asks for permissions and
 * opens PhotoFolderActivity, and its result replaces choseList in onActivityResult. The sure
 * button runs verify and opens a loading dialog. It then calls submit directly when the list holds
 * only the tile, or calls uploadImg, whose response passes the returned image strings to submit.
 * Both requests share the map field, which setUploadParams and setParams each clear and refill
 * with signed parameters.
 */
package com.example.wygxw.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.PhotoInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UploadImg;
import com.example.wygxw.ui.adapter.ReleaseGridImgAdapter;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.example.wygxw.ui.common.PreviewImageActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.RecycleGridItemDecoration;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.ReportViewModel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackProblemFragment extends BaseFragment {
    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult to
     * recognise the picker's result.
     */
    private static final int REQUEST_PHOTO = 0x01;
    private Context context;
    private ReportViewModel model;
    /**
     * Shared parameter map. setUploadParams fills it before the multipart body is built, and
     * setParams refills it when the upload response reaches submit, so the upload values are read
     * before they are replaced.
     */
    private Map<String, Object> map = new HashMap<>();
    @BindView(R.id.problem)
    EditText problem;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.reason)
    TextView reason;
    private ReleaseGridImgAdapter adapter;
    /**
     * Grid data. The same list instance is handed to the adapter, so the delete handler can edit
     * it in place and then call notifyDataSetChanged.
     */
    private List<PhotoInfo> choseList = new ArrayList<>();
    /**
     * Placeholder tile. Its file path is set to the marker path in setControl, and the checks
     * elsewhere compare path strings rather than object identity.
     */
    private PhotoInfo addImg = new PhotoInfo();
    private CustomDialog loadingDialog;
    private CustomDialog.Builder builder;
    /**
     * Each flag is set on the first response. After that, later calls only invoke the view model
     * method and attach no further observer.
     */
    private boolean submitFlag, uploadFlag;
    private CommonViewModel commonViewModel;

    @Override
    protected View setContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.feedback_problem_fragment, viewGroup, false);
        context = getActivity();
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void setControl() {
        // This marker path must equal the literal compared in the click handlers, because that
        // comparison is how the tile is told apart from real images.
        addImg.setFilePath("res:///2131165275");
        reason.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initControl();
    }

    private void initControl() {
        recyclerView.setHasFixedSize(true);
        // Three columns with 12dp white spacing between cells.
        RecyclerViewNoBugGridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecycleGridItemDecoration
                .Builder(context)
                .size(Tools.dip2px(context, 12))
                .color(R.color.white)
                .build());
        adapter = new ReleaseGridImgAdapter(context, R.layout.release_img_list_item);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on the add tile opens the picker and any other position previews that
                // image.
                if (choseList.get(position).getFilePath().equals("res:///2131165275")) {
                    // Works on a copy so the picker receives only real selections while the grid's
                    // list keeps its tile. The loop keeps the last matching index.
                    List<PhotoInfo> copyList = new ArrayList<>();
                    copyList.addAll(choseList);
                    int add = -1;
                    for (int i = 0; i < copyList.size(); i++) {
                        if (copyList.get(i).getFilePath().equals("res:///2131165275")) {
                            add = i;
                        }
                    }
                    if (add != -1) {
                        copyList.remove(add);
                    }
                    Intent intent = new Intent(context, PhotoFolderActivity.class);
                    intent.putExtra("choseList", (Serializable) copyList);
                    intent.putExtra("multiSelect", true);
                    // The limit of four matches the "/4" counter and the size < 4 checks that
                    // decide whether the tile is appended.
                    intent.putExtra("allowCount", 4);
                    XXPermissions.with(context)
                            .permission(Manifest.permission.CAMERA)
                            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // all is false when only some permissions were granted, and in
                                    // that case the picker is not opened.
                                    if (!all) {
                                        ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                        return;
                                    }
                                    startActivityForResult(intent, REQUEST_PHOTO);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never means the user denied permanently, so the app settings
                                    // page is opened instead of asking again.
                                    if (never) {
                                        ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                        XXPermissions.startPermissionActivity(context, permissions);
                                    } else {
                                        ToastUtils.gravityToast(context, "获取权限失败");
                                    }
                                }
                            });
                } else {
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    intent.putExtra("previewUrl", choseList.get(position).getFilePath());
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    // After removing an item, the tile is appended only if none is present and
                    // fewer than four entries remain. For example, with four images and no tile,
                    // deleting one leaves three and the tile is appended, giving four entries.
                    choseList.remove(position);
                    int add = -1;
                    for (int i = 0; i < choseList.size(); i++) {
                        if (choseList.get(i).getFilePath().equals("res:///2131165275")) {
                            add = i;
                        }
                    }
                    if (choseList.size() < 4 && add == -1) {
                        choseList.add(addImg);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The list starts with only the tile, which is why a size of 1 in onClick means no images
        // were chosen.
        choseList.add(addImg);
        adapter.setNewData(choseList);
    }

    /**
     * Builds a multipart form from the signed upload params and every chosen image. The add tile is
     * left out of the upload, and choseList still holds it afterwards.
     */
    private void uploadImg() {
        setUploadParams();
        List<File> list = new ArrayList<>();
        // Finds the first tile, removes it while the files are collected from each absolute path,
        // then reinserts it at the same index so the grid order does not change.
        int add = -1;
        for (int i = 0; i < choseList.size(); i++) {
            if (addImg.getFilePath().equals(choseList.get(i).getFilePath())) {
                add = i;
                break;
            }
        }
        if (add != -1) {
            choseList.remove(add);
        }
        for (int i = 0; i < choseList.size(); i++) {
            list.add(new File(choseList.get(i).getAbsolutePath()));
        }
        if (add != -1) {
            choseList.add(add, addImg);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ts", map.get("ts").toString())
                .addFormDataPart("appId", map.get("appId").toString())
                .addFormDataPart("appVersion", map.get("appVersion").toString())
                .addFormDataPart("type", map.get("type").toString());
        // rnd, userId and userName are put into the map together only for a logged-in user, so rnd
        // alone decides whether all three parts are sent.
        if (map.containsKey("rnd")) {
            builder.addFormDataPart("userId", map.get("userId").toString())
                    .addFormDataPart("userName", map.get("userName").toString())
                    .addFormDataPart("rnd", map.get("rnd").toString());
        }
        // The sign was computed by setUploadParams over all map entries.
        builder.addFormDataPart("sign", map.get("sign").toString());
        for (int i = 0; i < list.size(); i++) {
            String imageType = FileUtils.getImageType(list.get(i).getAbsolutePath());
            try {
                // The file name is URL-encoded as UTF-8, then every "jpg" or "png" substring is
                // replaced by the detected type. For example, "a.png" with detected type T becomes
                // "a.T", and the media type becomes "image/T".
                builder.addFormDataPart("imgFiles[]",
                        URLEncoder.encode(list.get(i).getName(), "UTF-8").replace("jpg", imageType).replace("png", imageType),
                        RequestBody.create(MediaType.parse("image/" + imageType), list.get(i)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        MultipartBody multipartBody = builder.build();

        if (commonViewModel == null) {
            commonViewModel = ViewModelProviders
                    .of(this)
                    .get(CommonViewModel.class);
        }
        if (!uploadFlag) {
            commonViewModel.uploadImg(multipartBody).observe(this, new Observer<ResponseObject<UploadImg>>() {
                @Override
                public void onChanged(ResponseObject<UploadImg> uploadImgResponseObject) {
                    uploadFlag = true;
                    // Code 0 means the request succeeded and errorNum 0 means no file failed. Only
                    // then is submit called with the success list.
                    if (uploadImgResponseObject.getCode() == 0) {
                        UploadImg uploadImg = uploadImgResponseObject.getData();
                        if (uploadImg.getErrorNum() == 0) {
                            submit(uploadImg.getSuccess());
                        } else {
                            Toast.makeText(context, R.string.upload_failure, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, uploadImgResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            commonViewModel.uploadImg(multipartBody);
        }
    }

    /**
     * A null images argument leaves out the "images" key, which is the path taken when the user
     * chose no pictures.
     */
    private void submit(List<String> images) {
        setParams(images);
        if (model == null) {
            model = ViewModelProviders
                    .of(this)
                    .get(ReportViewModel.class);
        }
        if (!submitFlag) {
            model.feedback(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    submitFlag = true;
                    // The dialog is closed before the result is shown, for both success and error
                    // responses.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (objectResponseObject.getCode() == 0) {
                        Toast.makeText(context, R.string.feedback_success, Toast.LENGTH_SHORT).show();
                        // A successful submission closes the host activity.
                        getActivity().finish();
                    } else {
                        ToastUtils.gravityToast(context, objectResponseObject.getMessage());
                    }
                }
            });
        } else {
            model.feedback(map);
        }
    }

    /**
     * Only an exactly empty string fails, so text made of spaces passes. The problem field is
     * checked first, so at most one hint toast is shown.
     */
    private boolean verify() {
        if ("".equals(problem.getText().toString())) {
            Toast.makeText(context, R.string.feedback_content_null_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(contact.getText().toString())) {
            Toast.makeText(context, R.string.feedback_contact_null_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onLazyLoad() {

    }

    @OnClick({R.id.sure})
    void onClick(View view) {
        if (view.getId() == R.id.sure) {
            //验证
            if (!verify()) {
                return;
            }
            loadingDialog();
            // A size of 1 means only the tile is present, so there are no images to upload.
            if (choseList.size() == 1) {
                submit(null);
            } else {
                uploadImg();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册返回
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            // The picker returns a list without the tile, because a copy without it was passed in,
            // so the counter shows the real count, such as "3/4". The tile is appended only
            // afterwards.
            choseList = (List<PhotoInfo>) data.getExtras().getSerializable("choseList");
            count.setText(choseList.size() + "/4");
            for (PhotoInfo bean : choseList) {
                Log.i("wygxw", "============path=========" + bean.getFilePath());
            }
            if (choseList.size() < 4) {
                choseList.add(addImg);
            }
            // The adapter is given the new list instance, which keeps it in step with the replaced
            // choseList.
            adapter.setNewData(choseList);
        }
    }

    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.feedback_loading));
        loadingDialog = builder.create();
        // Cancelable, so the user can dismiss the dialog while the request is still running.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void setParams(List<String> images) {
        // Rebuilds the map for the feedback request with the timestamp, app and device details,
        // the content and a fixed feedback type.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("mobileModel", android.os.Build.MODEL);
        map.put("sysVersion", android.os.Build.VERSION.RELEASE);
        map.put("content", problem.getText().toString());
        map.put("feedbackType", 2);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        //判断是邮箱还是电话
        String contact_ = contact.getText().toString();
        if (contact_.contains("@")) {
            map.put("email", contact_);
        } else if (Tools.isMobileNum(contact_)) {
            map.put("phone", contact_);
        } else {
            map.put("qq", contact_);
        }
        if (images != null) {
            map.put("images", images);
        }
        // sign is computed last, over every entry added before it, so any entry put after this
        // line would not be covered by the signature.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Rebuilds the map for the image upload. It holds fewer fields than the feedback request, with
     * type set to 0, and is signed the same way.
     */
    private void setUploadParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("type", 0);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
