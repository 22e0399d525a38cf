/*
 * Collects a feedback or complaint form with up to four attached photos and contact details, then
 * sends it in one or two network steps. The photos live in choseList, which holds the picked
 * PhotoInfo items plus the addImg placeholder while fewer than four are picked. The grid adapter
 * shows that list, and the photo picker replaces it when it returns. On the confirm click the form
 * is checked and a loading dialog is shown. The feedback is then either posted at once, or the
 * photos are uploaded first and the returned URLs are passed to submit. The shared map is cleared,
 * refilled and signed again before each request, so upload and feedback parameters never mix.
 */
package com.example.wygxw.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackComplaintFragment extends BaseFragment {

    @BindView(R.id.problem)
    EditText problem;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.feedback_name)
    EditText name;
    @BindView(R.id.feedback_company)
    EditText company;
    @BindView(R.id.feedback_email)
    EditText email;
    @BindView(R.id.feedback_phone)
    EditText phone;
    @BindView(R.id.feedback_address)
    EditText address;

    private Context context;
    private CustomDialog.Builder builder;
    private ReportViewModel model;
    /**
     * Request parameters shared by both requests; setUploadParams and setParams each clear it
     * first and always put sign in last.
     */
    private Map<String, Object> map = new HashMap<>();
    private static final int REQUEST_PHOTO = 1;
    private ReleaseGridImgAdapter adapter;
    private List<PhotoInfo> choseList = new ArrayList<>();
    // Placeholder item rendered as the "add photo" cell
    private PhotoInfo addImg = new PhotoInfo();
    private CommonViewModel commonViewModel;
    private CustomDialog loadingDialog;
    /**
     * Both flags are set when the first response arrives; later calls then start the request again
     * without attaching another observer to this fragment.
     */
    private boolean submitFlag;
    private boolean uploadFlag;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_complaint_fragment, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setControl() {
        // Gives the placeholder its marker path; every placeholder lookup below compares file
        // paths against this same string, so the two must stay identical.
        addImg.setFilePath("res:///2131165275");
        initControl();
    }

    private void initControl() {
        recyclerView.setHasFixedSize(true);
        // Three-column grid, with 12dp white spacing drawn by the decoration below.
        RecyclerViewNoBugGridLayoutManager gridLayoutManager = new RecyclerViewNoBugGridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecycleGridItemDecoration.Builder(context).size(Tools.dip2px(context, 12
        )).color(R.color.white).build());
        adapter = new ReleaseGridImgAdapter(context, R.layout.release_img_list_item);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // The last cell is treated as the add cell: a copy of the selection without the
        // placeholder goes to the picker, with multi-select on and a limit of four.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == choseList.size() - 1) {
                List<PhotoInfo> newChoseList = new ArrayList<>();
                newChoseList.addAll(choseList);
                // The scan keeps the last matching index; only one placeholder is expected, so at
                // most one entry is removed.
                int index = -1;
                for (int i = 0; i < newChoseList.size(); i++) {
                    if (newChoseList.get(i).getFilePath().equals("res:///2131165275")) {
                        index = i;
                    }
                }
                if (index != -1) {
                    newChoseList.remove(index);
                }
                Intent intent = new Intent(context, PhotoFolderActivity.class);
                intent.putExtra("choseList", (Serializable) newChoseList);
                intent.putExtra("multiSelect", true);
                intent.putExtra("allowCount", 4);
                XXPermissions.with(context)
                        .permission(Manifest.permission.CAMERA)
                        .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // The picker opens only when every requested permission is
                                // granted; a partial grant just shows a hint.
                                if (all) {
                                    startActivityForResult(intent, REQUEST_PHOTO);
                                } else {
                                    ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(context, permissions);
                                } else {
                                    ToastUtils.gravityToast(context, "获取权限失败");
                                }
                            }
                        });
            } else {
                // Any other cell opens a preview of that photo's file path.
                Intent intent = new Intent(context, PreviewImageActivity.class);
                intent.putExtra("previewUrl", choseList.get(position).getFilePath());
                startActivity(intent);
            }
        });
        // After the tapped item is removed, the placeholder is appended again when fewer than four
        // entries remain and none is present. For example, deleting one of four photos leaves
        // three, and the placeholder brings the grid back to four cells.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.delete) {
                choseList.remove(position);
                int index = -1;
                for (int i = 0; i < choseList.size(); i++) {
                    if (choseList.get(i).getFilePath().equals("res:///2131165275")) {
                        index = i;
                    }
                }
                if (choseList.size() < 4) {
                    if (index == -1) {
                        choseList.add(addImg);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Starts with only the placeholder, so an empty form shows a single add cell.
        choseList.add(addImg);
        adapter.setNewData(choseList);
    }

    private void uploadImg() {
        setUploadParams();
        // Removes the first placeholder from a copy so that only real photos become files, while
        // choseList keeps it for the grid.
        List<File> fileList = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < choseList.size(); i++) {
            if (addImg.getFilePath().equals(choseList.get(i).getFilePath())) {
                index = i;
                break;
            }
        }
        List<PhotoInfo> uploadList = new ArrayList<>(choseList);
        if (index != -1) {
            uploadList.remove(index);
        }
        for (int i = 0; i < uploadList.size(); i++) {
            fileList.add(new File(uploadList.get(i).getAbsolutePath()));
        }
        // The signed fields go in as form parts; userId, userName and rnd are added only when
        // setUploadParams found a logged-in user.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("ts", map.get("ts").toString())
                .addFormDataPart("appId", map.get("appId").toString())
                .addFormDataPart("appVersion", map.get("appVersion").toString())
                .addFormDataPart("type", map.get("type").toString());
        if (map.containsKey("userId")) {
            builder.addFormDataPart("userId", map.get("userId").toString())
                    .addFormDataPart("userName", map.get("userName").toString())
                    .addFormDataPart("rnd", map.get("rnd").toString());
        }
        builder.addFormDataPart("sign", map.get("sign").toString());
        for (int i = 0; i < fileList.size(); i++) {
            // The jpg or png text in the name is swapped for the detected type, so a.jpg detected
            // as png is sent as a.png with media type image/png. Every file uses the same
            // imgFiles[] part name.
            String fileType = FileUtils.getImageType(fileList.get(i).getAbsolutePath());
            String fileName = fileList.get(i).getName().replace("jpg", fileType).replace("png", fileType);
            RequestBody imgBody = RequestBody.create(MediaType.parse("image/" + fileType), fileList.get(i));
            builder.addFormDataPart("imgFiles[]", fileName, imgBody);
        }
        MultipartBody requestBody = builder.build();
        // The view model is created on first use and reused by later submits.
        if (commonViewModel == null) {
            commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        }
        if (!uploadFlag) {
            commonViewModel.uploadImg(requestBody).observe(this, new Observer<ResponseObject<UploadImg>>() {
                @Override
                public void onChanged(ResponseObject<UploadImg> uploadImgResponseObject) {
                    uploadFlag = true;
                    // The response code and the per-file error count must both be zero before the
                    // returned URL list is handed to submit.
                    if (uploadImgResponseObject.getCode() == 0) {
                        UploadImg data = uploadImgResponseObject.getData();
                        if (data.getErrorNum() == 0) {
                            submit(data.getSuccess());
                        } else {
                            Toast.makeText(context, R.string.upload_failure, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, uploadImgResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            commonViewModel.uploadImg(requestBody);
        }
    }

    /**
     * Posts the signed feedback map; a null imgsUrl leaves out the images field.
     */
    private void submit(List<String> imgsUrl) {
        setParams(imgsUrl);
        if (model == null) {
            model = ViewModelProviders.of(this).get(ReportViewModel.class);
        }
        if (!submitFlag) {
            model.feedback(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    submitFlag = true;
                    // The dialog is closed for success and failure alike. On success the host
                    // activity finishes; on failure the message is shown and the form stays open
                    // for another try.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (objectResponseObject.getCode() == 0) {
                        Toast.makeText(context, R.string.feedback_success, Toast.LENGTH_SHORT).show();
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


    @Override
    public void onLazyLoad() {

    }

    /**
     * Checks content, name, email and phone in that order and stops at the first empty one with
     * its hint. Company and address are optional, and only text that is exactly empty fails.
     */
    private boolean verify() {
        if ("".equals(problem.getText().toString())) {
            Toast.makeText(context, R.string.feedback_content_null_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(name.getText().toString())) {
            Toast.makeText(context, R.string.feedback_name_null_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(email.getText().toString())) {
            Toast.makeText(context, R.string.feedback_email_null_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(phone.getText().toString())) {
            Toast.makeText(context, R.string.feedback_phone_null_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @OnClick({R.id.sure})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sure) {
            if(!verify()) {return;}
            loadingDialog();
            // Size 1 means only the placeholder is present, since any selection under four also
            // carries the placeholder, so there is nothing to upload.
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
        if (requestCode == REQUEST_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker's list replaces choseList outright. The count is set before the
                // placeholder is appended, so it shows real photos only: two picks show 2/4 and
                // give the grid three cells.
                choseList = (List<PhotoInfo>) data.getExtras().getSerializable("choseList");
                count.setText(choseList.size()+"/4");
                if (choseList.size() < 4) {
                    choseList.add(addImg);
                }
                adapter.setNewData(choseList);
            }
        }
    }

    /**
     * A fresh type-3 dialog is built on each call and kept in loadingDialog so that submit's
     * observer can dismiss it; the user can also cancel it.
     */
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.feedback_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void setParams(List<String> imgsUrl) {
        map.clear();
        // ts is Unix time in whole seconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("mobileModel", android.os.Build.MODEL);
        map.put("sysVersion", Build.VERSION.RELEASE);
        map.put("content", problem.getText().toString());
        map.put("feedbackType", 3);
        // The user fields are included only when a user is logged in.
        if(MyApplication.getInstance().userInfo!=null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("name", name.getText().toString());
        map.put("company", company.getText().toString());
        map.put("email", email.getText().toString());
        map.put("phone", phone.getText().toString());
        map.put("address", address.getText().toString());
        if (imgsUrl != null) {
            map.put("images", imgsUrl);
        }
        // The signature is computed over every field collected so far, so sign itself is never
        // part of its own input.
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
    }

    private void setUploadParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // Fixed upload type sent as the type form part.
        map.put("type", 0);
        if(MyApplication.getInstance().userInfo!=null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        String sign = RequestSignUtils.getInstance().formatUrlMap(map);
        map.put("sign", sign);
    }

}
