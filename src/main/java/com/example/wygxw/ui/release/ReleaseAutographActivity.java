/*
 * Lets the user publish a text post: either one block of text or a pair of names in couple mode,
 * with an optional photo and up to five labels. Setup fetches the classify list and shows only its
 * first entry, already selected. That entry decides which text fields are shown and triggers the
 * label fetch for its id. On release, the chosen photo is compressed and uploaded first, and the
 * returned URLs go into the release request. Without a photo the release request is sent directly.
 * All requests build their parameters in one shared map, which is cleared and refilled before each
 * call. A successful release posts a ReleaseEvent on EventBus and closes the screen.
 */
package com.example.wygxw.ui.release;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UploadImg;
import com.example.wygxw.event.ReleaseEvent;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.FlowLayout;
import com.example.wygxw.utils.CompressPhotoUtils;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.LabelViewModel;
import com.example.wygxw.viewmodel.ReleaseViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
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
 * 发布文案
 */
public class ReleaseAutographActivity extends BaseActivity {

    @BindView(R.id.release_tab_btn)
    TextView releaseBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.autograph)
    EditText autograph;
    @BindView(R.id.love_woman)
    EditText loveWoman;
    @BindView(R.id.love_man)
    EditText loveMan;
    @BindView(R.id.img_iv)
    SimpleDraweeView imgIv;
    @BindView(R.id.change_img_tv)
    TextView changeImgTv;
    /**
     * Flow container that receives the label chips built by createLabel.
     */
    @BindView(R.id.chose_label)
    FlowLayout choseLabel;
    @BindView(R.id.label_layout)
    LinearLayout labelLayout;
    @BindView(R.id.img_box_rl)
    RelativeLayout imgBoxRl;
    /**
     * Flow container that receives the classify chip built by createClassify; verify checks its
     * children for a selected one.
     */
    @BindView(R.id.chose_classify)
    FlowLayout choseClassify;
    @BindView(R.id.love_man_layout)
    LinearLayout manLayout;
    @BindView(R.id.love_woman_layout)
    LinearLayout womanLayout;
    @BindView(R.id.mask_iv)
    ImageView maskIv;
    /**
     * Set to the activity itself once the layout is in place, and used as the Context for toasts,
     * views and intents.
     */
    private Context context;
    /**
     * Request code for the photo picker; onActivityResult only handles results with this code.
     */
    private static final int REQUEST_PHOTO = 1;
    /**
     * One parameter map shared by every request. Each set*Params method clears it and refills it,
     * so a request must read its values before the next builder runs.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Path of the picked photo. It stays null until onActivityResult sets it, and a non-empty
     * value makes a release upload the image first.
     */
    private String filePath;
    /**
     * Labels the user has selected, in click order. The click handler caps it at five, and
     * getLabelList empties it whenever labels are reloaded.
     */
    private List<Label> labelList = new ArrayList<>();
    /**
     * These three flags become true when the first response of their request arrives. After that,
     * repeat requests skip registering another observer on the returned LiveData.
     */
    private boolean labelFlag;
    private boolean uploadFlag;
    private boolean releaseFlag;
    /**
     * Screen width in pixels, reused as both sides of the square image box.
     */
    private int imgLayoutParams;
    private CommonViewModel commonViewModel;
    private CustomDialog loadingDialog;
    private CustomDialog.Builder builder;
    private ReleaseViewModel model;
    private LabelViewModel labelViewModel;
    /**
     * Id of the classify whose labels were last requested; setReleaseParams sends it as classId.
     */
    private int classifyId;

    @Override
    protected void setContentView() {
        // The layout must be inflated before ButterKnife.bind, otherwise the @BindView fields
        // would find no views.
        setContentView(R.layout.release_autograph_activity);
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        title.setText(getString(R.string.release_autograph));
        releaseBtn.setText(getString(R.string.release));
        releaseBtn.setTextColor(getResources().getColor(R.color.white));
        releaseBtn.setVisibility(View.VISIBLE);
        releaseBtn.setBackground(getResources().getDrawable(R.drawable.release_btn_bg));
        // initControl sizes the image box and sets the default text colours before the classify
        // request can switch between single-text and couple mode.
        initControl();
        getClassifyList();
        autograph.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果输入框内容超过5行
                if (autograph.getLineCount() > 5) {
                    // Drops the last character and shows a toast whenever the text grows past five
                    // lines.
                    deleteExtra();// 删除末尾字符
                    ToastUtils.gravityToast(context, "内容不能超过5行");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The release button can only be clicked while the single text field is non-empty.
                if ("".equals(s.toString())) {
                    releaseBtn.setClickable(false);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    releaseBtn.setClickable(true);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        loveMan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In couple mode the button can only be clicked when both name fields are
                // non-empty. The same check is repeated in the other name field's watcher, so
                // editing either field re-evaluates the pair.
                if (!"".equals(s.toString()) && !"".equals(loveWoman.getText().toString())) {
                    releaseBtn.setClickable(true);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    releaseBtn.setClickable(false);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        loveWoman.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(s.toString()) && !"".equals(loveMan.getText().toString())) {
                    releaseBtn.setClickable(true);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    releaseBtn.setClickable(false);
                    releaseBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    /**
     * Cuts the last character off the single text field and moves the cursor to the end. Without
     * setSelection, the cursor would move to the start after setText. For example, with the text
     * "abcdef" it leaves "abcde" and puts the cursor at 5.
     */
    private void deleteExtra() {
        String newStr = autograph.getText().toString().substring(0, autograph.getText().length() - 1);
        autograph.setText(newStr);
        autograph.setSelection(autograph.getText().length());
    }

    private void initControl() {
        // The image box is made square at the screen width: on a screen 1080 px wide, it becomes
        // 1080 × 1080 px.
        imgLayoutParams = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imgBoxRl.getLayoutParams();
        params.width = imgLayoutParams;
        params.height = imgLayoutParams;
        changeImgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for camera and external-storage access before opening the photo picker. The
                // picker is opened only if every requested permission is granted.
                XXPermissions.with(ReleaseAutographActivity.this)
                        .permission(Permission.CAMERA)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A partial grant (all == false) shows a toast and does not open
                                // the picker.
                                if (!all) {
                                    ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                    return;
                                }
                                // Opens the picker with flag "autograph" and action "crop". The
                                // result comes back in onActivityResult under REQUEST_PHOTO.
                                Intent intent = new Intent(context, PhotoFolderActivity.class);
                                intent.putExtra("flag", "autograph");
                                intent.setAction("crop");
                                startActivityForResult(intent, REQUEST_PHOTO);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // If a permission is permanently denied, the system permission
                                // settings open so the user can grant it there. A plain denial
                                // only shows a failure toast.
                                if (never) {
                                    ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                    XXPermissions.startPermissionActivity(context, permissions);
                                } else {
                                    ToastUtils.gravityToast(context, "获取权限失败");
                                }
                            }
                        });
            }
        });
        // Starts in no-photo styling: no mask and dark text.
        changeImgTxt(false);
    }

    /**
     * 获取类目
     */
    private void getClassifyList() {
        // Fills the shared map with classify parameters (classId 1) and reuses the
        // ReleaseViewModel that release also uses.
        setClassifyParams();
        if (model == null) {
            model = ViewModelProviders.of(ReleaseAutographActivity.this).get(ReleaseViewModel.class);
        }
        // The observer is tied to this activity's lifecycle, so it stops receiving results once
        // the screen is destroyed.
        model.getClassifyList(map).observe(ReleaseAutographActivity.this, new Observer<ResponseObject<List<Classify>>>() {
            @Override
            public void onChanged(ResponseObject<List<Classify>> listResponseObject) {
                // Code 0 means success; any other code shows the server's message as a toast.
                if (listResponseObject.getCode() == 0) {
                    List<Classify> classifyList = listResponseObject.getData();
                    createClassify(classifyList);
                    // If the first classify name contains the fixed keyword, the single text field
                    // is hidden and the two name fields are shown. Any other name restores
                    // single-text mode. Later, verify, setReleaseParams and release read this
                    // visibility to decide which fields to validate and send.
                    if (classifyList.get(0) != null && classifyList.get(0).getName().contains("情侣")) {
                        autograph.setVisibility(View.GONE);
                        manLayout.setVisibility(View.VISIBLE);
                        womanLayout.setVisibility(View.VISIBLE);
                    } else {
                        autograph.setVisibility(View.VISIBLE);
                        manLayout.setVisibility(View.GONE);
                        womanLayout.setVisibility(View.GONE);
                    }
                    // createClassify runs before this branch, so the mode chosen here is the one
                    // that stays. The list must hold at least one element, because get(0) is read
                    // above.
                } else {
                    ToastUtils.gravityToast(context, listResponseObject.getMessage());
                }
            }
        });
    }

    /**
     * 创建classify
     */
    private void createClassify(final List<Classify> classifyList) {
        //创建MarginLayoutParams实例对象，参数对应的是view的宽和高，这里写了wrap_content,wrap_content
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        // Clears previous chips so a repeat response does not stack duplicates.
        choseClassify.removeAllViews();
        // The loop bound is 1, so only the first classify is turned into a chip, even when the
        // list holds more.
        for (int i = 0; i < 1; i++) {
            TextView tv1 = new TextView(context);
            tv1.setText(classifyList.get(i).getName());
            tv1.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            tv1.setTextSize(12);
            int leftPadding = Tools.dip2px(context, 12f);
            int topPadding = Tools.dip2px(context, 6f);
            tv1.setPadding(leftPadding, topPadding, leftPadding, topPadding);
            tv1.setGravity(Gravity.CENTER);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.black_66));
            //给每个TextView设置边距
            layoutParams.rightMargin = Tools.dip2px(context, 12f);
            // The bottom margin reuses the 12dp horizontal padding value, matching the right
            // margin.
            layoutParams.bottomMargin = leftPadding;
            tv1.setLayoutParams(layoutParams);
            tv1.setId(i);
            // Requesting labels here ties the label list to the one shown classify and records its
            // id in classifyId.
            getLabelList(classifyList.get(i).getId());
            autograph.setVisibility(View.VISIBLE);
            manLayout.setVisibility(View.GONE);
            womanLayout.setVisibility(View.GONE);
            // The single chip is pre-selected and has no click listener, so verify's check for a
            // selected classify passes once this has run.
            tv1.setSelected(true);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.white));
            choseClassify.addView(tv1);
        }
    }


    /**
     * 根据类目id获取标签集合
     * @param classId
     */
    private void getLabelList(int classId) {
        // Stores the id for the release request, then drops earlier label selections, since they
        // belong to the previous list.
        classifyId = classId;
        labelList.clear();
        setLabelParams(classId);
        if (labelViewModel == null) {
            labelViewModel = ViewModelProviders.of(ReleaseAutographActivity.this).get(LabelViewModel.class);
        }
        // An observer is registered only until the first label response arrives. Later calls send
        // the request again without adding a second observer.
        if (!labelFlag) {
            labelViewModel.getLabelList(map).observe(ReleaseAutographActivity.this, new Observer<ResponseObject<List<Label>>>() {
                @Override
                public void onChanged(ResponseObject<List<Label>> listResponseObject) {
                    // The flag is set when a response arrives, not when the request is sent. A
                    // second call made before the first response would still register another
                    // observer.
                    labelFlag = true;
                    if (listResponseObject.getCode() == 0) {
                        List<Label> classifyList = listResponseObject.getData();
                        // An empty label list hides the whole label section. Any other size shows
                        // it.
                        if (classifyList.size() == 0) {
                            labelLayout.setVisibility(View.GONE);
                        } else {
                            labelLayout.setVisibility(View.VISIBLE);
                        }
                        // Chips are rebuilt even for an empty list, which clears the old chips.
                        createLabel(classifyList);
                    } else {
                        ToastUtils.gravityToast(context, listResponseObject.getMessage());
                    }
                }
            });
        } else {
            labelViewModel.getLabelList(map);
        }
    }

    /**
     * 创建标签
     *
     * @param labelListBeans
     */
    private void createLabel(final List<Label> labelListBeans) {
        //创建MarginLayoutParams实例对象，参数对应的是view的宽和高，这里写了wrap_content,wrap_content
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        // Rebuilds all label chips from scratch, so old chips and their listeners are discarded.
        choseLabel.removeAllViews();
        for (int i = 0; i < labelListBeans.size(); i++) {
            final TextView tv1 = new TextView(context);
            tv1.setText(labelListBeans.get(i).getName());
            tv1.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            tv1.setTextSize(12);
            int leftPadding = Tools.dip2px(context, 10f);
            int topPadding = Tools.dip2px(context, 4f);
            tv1.setPadding(leftPadding, topPadding, leftPadding, topPadding);
            tv1.setGravity(Gravity.CENTER);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.black_66));
            //给每个TextView设置边距
            layoutParams.rightMargin = Tools.dip2px(context, 10f);
            layoutParams.bottomMargin = leftPadding;
            tv1.setLayoutParams(layoutParams);
            // The view id is set to the list index, and the click handler uses it to look up the
            // matching Label in labelListBeans.
            tv1.setId(i);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected chip is deselected and its Label is removed from labelList. This
                    // works because it is the same object instance that was added.
                    if (tv1.isSelected()) {
                        labelList.remove(labelListBeans.get(tv1.getId()));
                        tv1.setSelected(false);
                        tv1.setTextColor(ContextCompat.getColor(context, R.color.black_66));
                    } else {
                        // Adding is blocked at exactly five selected labels, so a sixth tap only
                        // shows the limit toast and leaves the chip unselected.
                        if (labelList.size() == 5) {
                            Toast.makeText(context, R.string.label_count_hint, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        labelList.add(labelListBeans.get(tv1.getId()));
                        tv1.setSelected(true);
                        tv1.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                }
            });
            choseLabel.addView(tv1);
        }
    }

    @OnClick({R.id.release_tab_btn, R.id.back_img})
    void onClick(View view) {
        switch (view.getId()) {
            //发布
            case R.id.release_tab_btn:
                // Blocks double taps right away. verify re-enables the button on a validation
                // failure, and the upload or release observer re-enables it when its response
                // arrives.
                releaseBtn.setClickable(false);
                if (!verify()) {
                    return;
                }
                //加载显示弹框
                loadingDialog();
                // With a picked photo, uploadImg runs first and then calls release with the
                // uploaded URLs. Without one, release is called with null and no images key is
                // sent.
                if (!TextUtils.isEmpty(filePath)) {
                    uploadImg();
                } else {
                    release(null);
                }
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * Checks the fields of whichever mode is visible: the single text must be non-empty, or in
     * couple mode both names must be. At least one classify chip must also be selected. Each
     * failure shows a toast and makes the release button clickable again before returning false.
     */
    private boolean verify() {
        if (autograph.getVisibility() == View.VISIBLE) {
            if ("".equals(autograph.getText().toString())) {
                Toast.makeText(context, R.string.nickname_null_hint, Toast.LENGTH_SHORT).show();
                releaseBtn.setClickable(true);
                return false;
            }
        } else {
            if ("".equals(loveMan.getText().toString())||"".equals(loveWoman.getText().toString())) {
                Toast.makeText(context, R.string.love_name_null_hint, Toast.LENGTH_SHORT).show();
                releaseBtn.setClickable(true);
                return false;
            }
        }
        // If the classify request failed, choseClassify has no children and this check fails.
        boolean isOK = false;
        for (int i = 0; i < choseClassify.getChildCount(); i++) {
            if (choseClassify.getChildAt(i).isSelected()) {
                isOK = true;
                break;
            }
        }
        if (!isOK) {
            Toast.makeText(context, R.string.classify_count_hint, Toast.LENGTH_SHORT).show();
            releaseBtn.setClickable(true);
            return false;
        }
        return true;
    }

    /**
     * Builds the classify request: timestamp, app id, version, classId 1 and, when a user is
     * logged in, their token, name and id.
     */
    private void setClassifyParams() {
        map.clear();
        // Timestamp in whole seconds: 1700000000123 ms becomes 1700000000.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 1);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed from the entries already in the map, so it must be put last. Any
        // key added after it would not be covered by the signature.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * The label request carries the classify id but no user fields, unlike the other three
     * parameter builders.
     */
    private void setLabelParams(int id) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", id);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Builds the upload parameters. uploadImg reads them back out of the map when compression
     * finishes, so the map must not be rebuilt before then.
     */
    private void setUploadParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("type", "文案");
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Builds the release request from the current screen state: classifyId, the text fields of the
     * visible mode, optional image URLs and the ids of the selected labels.
     */
    private void setReleaseParams(List<String> images) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", classifyId);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // Single-text mode sends only contentOne. Couple mode sends the two names as contentOne
        // and contentTwo.
        if (autograph.getVisibility() == View.VISIBLE) {
            map.put("contentOne", autograph.getText().toString());
        } else {
            map.put("contentOne", loveMan.getText().toString());
            map.put("contentTwo", loveWoman.getText().toString());
        }
        // The images key is left out entirely when there are no uploaded URLs.
        if (images != null) {
            map.put("images", images);
        }
        // The label ids are always sent, even as an empty list. For example, selecting labels with
        // ids 3 and 8 sends labelId [3, 8].
        List<Integer> integers = new ArrayList<>();
        for (Label l : labelList) {
            integers.add(l.getId());
        }
        map.put("labelId", integers);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the photo picker is handled. A null Intent leaves the
        // current image and filePath unchanged.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picker returns the chosen file as a File stored under the "file" extra.
                File file = (File) data.getExtras().get("file");
                Log.i("wygxw", "==========p===========" + file.getAbsolutePath());
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                imgIv.setImageBitmap(bitmap);
                // Storing the path here is what makes the next release go through uploadImg.
                filePath = file.getAbsolutePath();
                // Switches to photo styling: the mask is shown and the text turns white so it
                // stays readable over the picture.
                changeImgTxt(true);
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        // Fills the map with upload parameters before compression starts, because the callback
        // below reads them back from the map.
        setUploadParams();
        List<String> fileList = new ArrayList<>();
        // Compresses a single-element list holding the picked path.
        fileList.add(0, filePath);
        final List<File> files = new ArrayList<>();
        new CompressPhotoUtils().CompressPhoto(ReleaseAutographActivity.this, fileList, new CompressPhotoUtils.CompressCallBack() {
            @Override
            public void success(List<File> list) {
                files.addAll(list);
                // The form parts are copied from the map by key. The user-related keys are only
                // put into the map when a user is logged in.
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("ts", map.get("ts").toString())
                        .addFormDataPart("appId", map.get("appId").toString())
                        .addFormDataPart("appVersion", map.get("appVersion").toString())
                        .addFormDataPart("type", map.get("type").toString())
                        .addFormDataPart("userId", map.get("userId").toString())
                        .addFormDataPart("userName", map.get("userName").toString())
                        .addFormDataPart("rnd", map.get("rnd").toString())
                        .addFormDataPart("sign", map.get("sign").toString());
                // Each compressed file becomes an "imgFiles[]" part. Its MIME type is "image/"
                // plus the type detected from the file.
                for (int i = 0; i < files.size(); i++) {
                    String imgType = FileUtils.getImageType(files.get(i).getAbsolutePath());
                    // Every occurrence of "jpg" and of "png" in the full path is replaced with the
                    // detected type to form the part's filename. With a detected type of jpeg,
                    // /x/a.png becomes /x/a.jpeg.
                    builder.addFormDataPart("imgFiles[]", files.get(i).getAbsolutePath().replace("jpg",imgType).replace("png",imgType), RequestBody.create(MediaType.parse("image/"+imgType), files.get(i)));
                }
                MultipartBody multipartBody = builder.build();
                if (commonViewModel == null) {
                    commonViewModel = ViewModelProviders.of(ReleaseAutographActivity.this).get(CommonViewModel.class);
                }
                // Uses the same first-observer-only pattern as the label request: once the first
                // upload response has arrived, later uploads only resend the request.
                if (!uploadFlag) {
                    commonViewModel.uploadImg(multipartBody).observe(ReleaseAutographActivity.this, new Observer<ResponseObject<UploadImg>>() {
                        @Override
                        public void onChanged(ResponseObject<UploadImg> imgResponseObject) {
                            // The button becomes clickable again before release runs, so it can be
                            // tapped while the release request is still pending.
                            uploadFlag = true;
                            releaseBtn.setClickable(true);
                            if (imgResponseObject.getCode() == 0) {
                                UploadImg imgList = imgResponseObject.getData();
                                // The upload continues to release only when the server reports
                                // zero failed images; any failure dismisses the loading dialog and
                                // stops there.
                                if (imgList.getErrorNum() == 0) {
                                    release(imgList.getSuccess());
                                } else {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    Toast.makeText(context, R.string.upload_failure, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(context, imgResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // No observer is attached here; the response is handled by the observer
                    // registered on the first upload.
                    commonViewModel.uploadImg(multipartBody);
                }
            }
        });
    }

    /**
     * Switches the image box between photo styling (true: mask shown, white text and icon,
     * change-image label) and empty styling (false: no mask, dark text and icon, select-image
     * label).
     */
    private void changeImgTxt(boolean flag) {
        if (flag) {
            maskIv.setVisibility(View.VISIBLE);
            autograph.setTextColor(getResources().getColor(R.color.white));
            loveMan.setTextColor(getResources().getColor(R.color.white));
            loveWoman.setTextColor(getResources().getColor(R.color.white));
            changeImgTv.setText(getResources().getText(R.string.change_img));
            changeImgTv.setTextColor(getResources().getColor(R.color.no_white_and_transparent_80));
            changeImgTv.setBackground(getResources().getDrawable(R.drawable.btn_bg_item_1));
            changeImgTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.change_img_logo_white), null, null, null);
        } else if (!flag) {
            maskIv.setVisibility(View.GONE);
            autograph.setTextColor(getResources().getColor(R.color.black_33));
            loveMan.setTextColor(getResources().getColor(R.color.black_33));
            loveWoman.setTextColor(getResources().getColor(R.color.black_33));
            changeImgTv.setText(getResources().getText(R.string.select_img));
            changeImgTv.setTextColor(getResources().getColor(R.color.black_33));
            changeImgTv.setBackground(getResources().getDrawable(R.drawable.btn_bg_1_item_1));
            changeImgTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.change_img_logo_black), null, null, null);
        }
        // The icon spacing is applied in both modes after the icon is set.
        changeImgTv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp4));
    }

    /**
     * 发布
     */
    private void release(final List<String> images) {
        // Rebuilds the map for release, which overwrites the upload parameters; the upload request
        // has already been built by the time this runs.
        setReleaseParams(images);
        if (model == null) {
            model = ViewModelProviders.of(ReleaseAutographActivity.this).get(ReleaseViewModel.class);
        }
        // Uses the same first-observer-only pattern: after the first release response has arrived,
        // later releases resend through the ViewModel without adding an observer.
        if (!releaseFlag) {
            model.release(map).observe(ReleaseAutographActivity.this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    // Every response dismisses the loading dialog and makes the button clickable
                    // again, whether it succeeded or failed.
                    releaseFlag = true;
                    releaseBtn.setClickable(true);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (objectResponseObject.getCode() == 0) {
                        ReleaseEvent releaseEvent = new ReleaseEvent();
                        // The status comes from a substring check on the response data, and "0" is
                        // tested first: data "10" gives status 0, data "1" gives 1, and data with
                        // neither character leaves the status unset.
                        if (objectResponseObject.getData().toString().contains("0")) {
                            releaseEvent.setStatus(0);
                        } else if (objectResponseObject.getData().toString().contains("1")) {
                            releaseEvent.setStatus(1);
                        }
                        // The event carries the same content as the request, read from whichever
                        // mode is visible, so the fields must not change between sending and
                        // receiving.
                        releaseEvent.setImageType(false);
                        if (autograph.getVisibility() == View.VISIBLE) {
                            releaseEvent.setContent(autograph.getText().toString());
                            releaseEvent.setContentType(true);
                        } else {
                            releaseEvent.setContent(loveMan.getText().toString());
                            releaseEvent.setContentTwo(loveWoman.getText().toString());
                            releaseEvent.setContentType(false);
                        }
                        // The bitmap is read back from the image view only when images were
                        // uploaded, so a text-only post carries a null bitmap.
                        if (images != null) {
                            releaseEvent.setBitmap(((BitmapDrawable) imgIv.getDrawable()).getBitmap());
                        } else {
                            releaseEvent.setBitmap(null);
                        }
                        // The event is posted before finish, so listeners get the new post while
                        // this screen closes.
                        EventBus.getDefault().post(releaseEvent);
                        finish();
                    } else {
                        Toast.makeText(context, objectResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // No observer is attached here; the observer registered on the first release call
            // handles the response.
            model.release(map);
        }
    }

    /**
     * 显示正在加载中的弹框
     */
    private void loadingDialog() {
        // A new builder and dialog are created on every release tap, replacing the previous
        // reference; the upload and release observers dismiss whichever dialog is current.
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.release_loading));
        loadingDialog = builder.create();
        // The dialog cannot be cancelled, so it stays until a response dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
}
