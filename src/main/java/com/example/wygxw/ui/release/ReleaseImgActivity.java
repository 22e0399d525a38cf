/*
 * Lets the user pick photos, a title, a classify chip and labels, then publishes them as one post
 * of the type given by the "classifyType" extra. setControl reads the extras and loads classify
 * chips or labels, and initControl wires the photo grid. The release button runs verify, then
 * uploadImg compresses the files off the main thread, uploadImg(List) sends them as multipart form
 * data, and release sends the returned image names with the title, cover and label ids before
 * posting a ReleaseEvent and finishing. choseList is shared by the grid adapter and every step,
 * and for "头像" and "美图" its last entry is the addImg placeholder while fewer than the maximum
 * photos are chosen. The label, upload and release requests each build their parameters into the
 * one shared map, so each set*Params call wipes the previous request's values.
 */
package com.example.wygxw.ui.release;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.IsMarkedImg;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.PhotoInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UploadImg;
import com.example.wygxw.event.ReleaseEvent;
import com.example.wygxw.ui.adapter.ReleaseGridImgAdapter;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.example.wygxw.ui.common.PreviewImageActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.FlowLayout;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.MediaScanner;
import com.example.wygxw.utils.RecycleGridItemDecoration;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.LabelViewModel;
import com.example.wygxw.viewmodel.ReleaseViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

/**
 * 文件描述：发布图片
 */
public class ReleaseImgActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.release_tab_btn)
    TextView release;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content_title)
    EditText contentTitle;
    @BindView(R.id.chose_label)
    FlowLayout choseLabel;
    @BindView(R.id.chose_classify)
    FlowLayout choseClassify;
    @BindView(R.id.label_layout)
    LinearLayout labelLayout;
    @BindView(R.id.classify_title)
    TextView classifyTitle;
    private Context context;
    /**
     * Photo limits for "头像" and "美图": the grid shows the placeholder only while fewer than this
     * many photos are chosen, and verify allows one more than this so the placeholder can be
     * counted.
     */
    private static final int MAX_PORTRAIT_COUNT = 10;
    private static final int MAX_PICTURE_COUNT = 10;
    /**
     * Request code for PhotoFolderActivity; onActivityResult acts on it only when it returns with
     * RESULT_OK.
     */
    private static final int REQUEST_PHOTO = 1;
    private String classifyType;
    /**
     * Photos shown in the grid. The adapter receives this list object itself, so later code edits
     * it in place and calls notifyDataSetChanged rather than assigning a new list. It may end with
     * addImg.
     */
    private List<PhotoInfo> choseList = new ArrayList<>();
    private ReleaseGridImgAdapter adapter;
    /**
     * Placeholder entry that stands for "add more" in the grid. The grid handlers compare it with
     * equals, contains and !=, and uploadImg finds it by file path. Its path is set once in
     * setControl.
     */
    private PhotoInfo addImg = new PhotoInfo();
    /**
     * Parameter map shared by every request builder. Each builder clears it first, so its contents
     * always belong to whichever request was prepared last.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Index in choseList of the entry flagged as cover. setReleaseParams uses the same index into
     * the server's list of image names to pick titlePic.
     */
    private int coverPosition = 0;
    private ReleaseViewModel model;
    private LabelViewModel labelViewModel;
    private CommonViewModel commonViewModel;
    /**
     * Labels the user has selected, at most five. The list is cleared whenever a new label list is
     * requested.
     */
    private List<Label> labelList = new ArrayList<>();
    /**
     * Classify id of the labels last requested. The upload and release requests send it as
     * classId, and it stays 0 for "表情" because setControl requests no labels for that type.
     */
    private int classifyId;
    /**
     * These three flags turn true when the first response of their request kind arrives. After
     * that the request is issued again without attaching another observer.
     */
    private boolean labelFlag;
    private boolean uploadFlag;
    private boolean releaseFlag;
    private CompositeDisposable disposable;
    /**
     * A new dialog is built on each accepted release tap and is closed by the error handlers or by
     * the release response.
     */
    private CustomDialog loadingDialog;
    private CustomDialog.Builder builder;

    @Override
    protected void setContentView() {
        setContentView(R.layout.release_img_activity);
        context = this;
        // model is created here so that setControl can read the "头像" classify list from it.
        model = new ViewModelProvider(this).get(ReleaseViewModel.class);
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        // The container exists before any compression subscribes to it; onDestroy clears it.
        disposable = new CompositeDisposable();
        // The placeholder's path must be set before initControl and uploadImg run, because
        // uploadImg finds the placeholder by matching this path.
        addImg.setFilePath("res:///2131165275");
        classifyType = getIntent().getStringExtra("classifyType");
        // The incoming selection replaces the empty initial list and may be null; initControl
        // handles the null case.
        choseList = (List<PhotoInfo>) getIntent().getSerializableExtra("choseList");
        // Each type sets up its own chips. "头像" builds classify chips from the model's list and
        // loads labels only after the user taps one. "美图" and "壁纸" load labels at once for fixed
        // classify ids. "表情" matches no branch, so no labels are requested for it.
        if ("头像".equals(classifyType)) {
            title.setText(getString(R.string.release) + "头像");
            createClassify(model.getClassifyList(classifyType));
        } else if ("美图".equals(classifyType)) {
            title.setText("美图");
            getLabelList(85);
            classifyTitle.setVisibility(View.GONE);
            choseClassify.setVisibility(View.GONE);
        } else if ("壁纸".equals(classifyType)) {
            title.setText("壁纸");
            getLabelList(93);
            classifyTitle.setVisibility(View.GONE);
        }
        release.setText(getString(R.string.release));
        release.setVisibility(View.VISIBLE);
        release.setBackground(getResources().getDrawable(R.drawable.release_btn_bg));
        release.setTextColor(getResources().getColor(R.color.white));
        // initControl must run after choseList is read from the intent, because it appends the
        // placeholder to that list and hands the list to the adapter.
        initControl();
        contentTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title makes the release button unclickable. verify checks the title
                // again when release is pressed.
                if ("".equals(s.toString())) {
                    release.setClickable(false);
                    release.setTextColor(getResources().getColor(R.color.white));
                } else {
                    release.setClickable(true);
                    release.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    private void initControl() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 3));
        recyclerView.setNestedScrollingEnabled(false);
        RecycleGridItemDecoration.Builder builder = new RecycleGridItemDecoration.Builder(context)
                .size(Tools.dip2px(context, 12))
                .color(R.color.white);
        recyclerView.addItemDecoration(builder.build());
        adapter = new ReleaseGridImgAdapter(context, R.layout.release_img_list_item);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Tapping the last entry opens the picker when it is the placeholder, or previews it when
        // it is a photo because the list is full and has no placeholder. Tapping any other entry
        // moves the cover flag to it. Example: with coverPosition 0, tapping entry 2 clears entry
        // 0's cover, sets entry 2's, and coverPosition becomes 2.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == choseList.size() - 1) {
                    if (!choseList.get(position).equals(addImg)) {
                        Intent intent = new Intent(context, PreviewImageActivity.class);
                        intent.putExtra("previewUrl", choseList.get(position).getFilePath());
                        startActivity(intent);
                    } else {
                        // The picker receives the current photos without the placeholder, plus
                        // per-type selection settings. "壁纸" and "表情" ask for single selection and
                        // pass no allowCount.
                        List<PhotoInfo> list = new ArrayList<>();
                        list.addAll(choseList);
                        list.remove(addImg);
                        Intent intent = new Intent(context, PhotoFolderActivity.class);
                        intent.putExtra("choseList", (Serializable) list);
                        if ("头像".equals(classifyType)) {
                            intent.putExtra("multiSelect", true);
                            intent.putExtra("allowCount", MAX_PORTRAIT_COUNT);
                            intent.putExtra("classifyType", "头像");
                        } else if ("美图".equals(classifyType)) {
                            intent.putExtra("multiSelect", true);
                            intent.putExtra("allowCount", MAX_PICTURE_COUNT);
                            intent.putExtra("classifyType", "美图");
                        } else if ("壁纸".equals(classifyType)) {
                            intent.putExtra("multiSelect", false);
                            intent.putExtra("classifyType", "壁纸");
                        } else if ("表情".equals(classifyType)) {
                            intent.putExtra("multiSelect", false);
                            intent.putExtra("classifyType", "表情");
                        }
                        startActivityForResult(intent, REQUEST_PHOTO);
                    }
                } else {
                    // The cover is moved only while coverPosition still indexes an entry of the
                    // list.
                    if (choseList.size() > coverPosition) {
                        choseList.get(coverPosition).setCover(false);
                        choseList.get(position).setCover(true);
                        coverPosition = position;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // On the last entry a long press acts like a tap, except that the picker intent carries no
        // classifyType. On any other entry it previews the photo instead of moving the cover.
        // Returning false leaves the long press unconsumed.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == choseList.size() - 1) {
                    if (!choseList.get(position).equals(addImg)) {
                        Intent intent = new Intent(context, PreviewImageActivity.class);
                        intent.putExtra("previewUrl", choseList.get(position).getFilePath());
                        startActivity(intent);
                    } else {
                        List<PhotoInfo> list = new ArrayList<>();
                        list.addAll(choseList);
                        list.remove(addImg);
                        Intent intent = new Intent(context, PhotoFolderActivity.class);
                        intent.putExtra("choseList", (Serializable) list);
                        if ("头像".equals(classifyType)) {
                            intent.putExtra("multiSelect", true);
                            intent.putExtra("allowCount", MAX_PORTRAIT_COUNT);
                        } else if ("美图".equals(classifyType)) {
                            intent.putExtra("multiSelect", true);
                            intent.putExtra("allowCount", MAX_PICTURE_COUNT);
                        } else if ("壁纸".equals(classifyType) || "表情".equals(classifyType)) {
                            intent.putExtra("multiSelect", false);
                        }
                        startActivityForResult(intent, REQUEST_PHOTO);
                    }
                } else {
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    intent.putExtra("previewUrl", choseList.get(position).getFilePath());
                    startActivity(intent);
                }
                return false;
            }
        });
        // Deleting keeps coverPosition on the same photo. Removing the cover resets it to the
        // first entry, and removing an earlier entry shifts it down by one. Example: in [A, B,
        // C(cover), placeholder] with coverPosition 2, deleting A leaves [B, C, placeholder] with
        // coverPosition 1, which is still C.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        if (choseList.get(position).isCover()) {
                            choseList.remove(position);
                            coverPosition = 0;
                            if (choseList.size() == 0) {
                                // When the list becomes empty, the handler returns before
                                // re-adding the placeholder or refreshing the grid.
                                return;
                            }
                            // If the first remaining entry is the placeholder, no photo is left to
                            // become cover.
                            if (choseList.get(coverPosition) != addImg) {
                                choseList.get(coverPosition).setCover(true);
                            }
                        } else {
                            if (position < coverPosition) {
                                coverPosition--;
                            }
                            choseList.remove(position);
                        }
                        // A full list carries no placeholder, so deleting any photo brings the
                        // placeholder back.
                        if (!choseList.contains(addImg)) {
                            choseList.add(addImg);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // A missing extra leaves an empty list with no placeholder. For "头像" and "美图", a list that
        // was passed in gets the placeholder appended and its first entry flagged as cover.
        if (choseList == null) {
            choseList = new ArrayList<>();
        } else {
            if ("头像".equals(classifyType) || "美图".equals(classifyType)) {
                choseList.add(addImg);
                choseList.get(coverPosition).setCover(true);
            }
        }
        adapter.setNewData(choseList);
    }

    /**
     * 动态生成分类列表
     */
    private void createClassify(final List<Classify> list) {
        // All chips share this one LayoutParams object, and each chip uses its list index as its
        // view id. Tapping a chip requests the labels for that classify and leaves it as the only
        // selected chip, which verify later checks for.
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        choseClassify.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(list.get(i).getName());
            textView.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            textView.setTextSize(12);
            int padding2 = Tools.dip2px(context, 12);
            int padding1 = Tools.dip2px(context, 6);
            textView.setPadding(padding2, padding1, padding2, padding1);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context,R.color.black_66));
            layoutParams.rightMargin = Tools.dip2px(context, 12);
            layoutParams.bottomMargin = padding2;
            textView.setLayoutParams(layoutParams);
            textView.setId(i);
            int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLabelList(list.get(finalI).getId());
                    for (int i = 0; i < choseClassify.getChildCount(); i++) {
                        choseClassify.getChildAt(i).setSelected(false);
                        ((TextView) choseClassify.getChildAt(i)).setTextColor(ContextCompat.getColor(context, R.color.black_66));
                    }
                    textView.setSelected(true);
                    textView.setTextColor(ContextCompat.getColor(context,R.color.white));
                }
            });
            choseClassify.addView(textView);
        }
    }

    /**
     * 请求标签列表
     *
     * @param classifyId
     */
    private void getLabelList(int classifyId) {
        // Records classifyId for the later upload and release requests, drops labels selected
        // under the previous classify, and rebuilds map for the label request.
        this.classifyId = classifyId;
        labelList.clear();
        setLabelParams(classifyId);
        if (labelViewModel == null) {
            labelViewModel = ViewModelProviders.of(this).get(LabelViewModel.class);
        }
        // Only the first call attaches an observer. labelFlag turns true when that observer first
        // fires, and later calls just issue the request again without registering a new observer.
        if (!labelFlag) {
            labelViewModel.getLabelList(map).observe(this, new Observer<ResponseObject<List<Label>>>() {
                @Override
                public void onChanged(ResponseObject<List<Label>> listResponseObject) {
                    labelFlag = true;
                    // On success, the label area is shown when labels came back and hidden when
                    // the list is empty, and the chips are rebuilt.
                    if (listResponseObject.getCode() == 0) {
                        if (labelLayout.getVisibility() == View.GONE) {
                            labelLayout.setVisibility(View.VISIBLE);
                        }
                        List<Label> labels = listResponseObject.getData();
                        if (labels.size() == 0) {
                            labelLayout.setVisibility(View.GONE);
                        } else {
                            labelLayout.setVisibility(View.VISIBLE);
                        }
                        createLabel(labels);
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
     * 动态生成标签列表
     */
    private void createLabel(final List<Label> list) {
        // Each chip reuses its list index as its view id, and the click handler uses that id to
        // find the matching Label.
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        choseLabel.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(((Label) list.get(i)).getName());
            textView.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
            textView.setTextSize(12);
            int padding2 = Tools.dip2px(context, 10);
            int padding1 = Tools.dip2px(context, 4);
            textView.setPadding(padding2, padding1, padding2, padding1);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context,R.color.black_66));
            layoutParams.rightMargin = Tools.dip2px(context, 10);
            layoutParams.bottomMargin = padding2;
            textView.setLayoutParams(layoutParams);
            textView.setId(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping toggles the label. A sixth selection is refused with a toast, so
                    // labelList never holds more than five. The soft keyboard is closed after each
                    // toggle.
                    if (textView.isSelected()) {
                        labelList.remove(list.get(textView.getId()));
                        textView.setSelected(false);
                        textView.setTextColor(ContextCompat.getColor(context,R.color.black_66));
                    } else {
                        if (labelList.size() == 5) {
                            Toast.makeText(context, R.string.label_count_hint, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        labelList.add((Label) list.get(textView.getId()));
                        textView.setSelected(true);
                        textView.setTextColor(ContextCompat.getColor(context,R.color.white));
                    }
                    Tools.closeSoftKeyBoard(ReleaseImgActivity.this);
                }
            });
            choseLabel.addView(textView);
        }
    }

    /**
     * Replaces the contents of choseList with the picker's result but keeps the same list object
     * for the adapter, then restores the placeholder and the cover flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            List<PhotoInfo> choseImgList = (List<PhotoInfo>) data.getExtras().getSerializable("choseList");
            // For a camera shot, the new photo is the last entry. Its media id is filled in later,
            // when the scanner's handler receives a message, on the same PhotoInfo object that
            // choseList also holds after addAll.
            if (data.getBooleanExtra("camera", false)) {
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        //获取图片的id
                        int imageId = getImageId(choseImgList.get(choseImgList.size() - 1).getAbsolutePath());
                        choseImgList.get(choseImgList.size() - 1).setImageId(imageId);
                        choseImgList.get(choseImgList.size() - 1).setChoose(true);
                    }
                };
                MediaScanner mediaScanner=new MediaScanner(this,handler);
                mediaScanner.scanFile(choseImgList.get(choseImgList.size() - 1).getAbsolutePath(), "jpg");
            }
            choseList.clear();
            choseList.addAll(choseImgList);
            Log.i("wygxw", choseList.size() + "==========" + classifyType);
            // A shorter selection can leave coverPosition past the end, so it falls back to the
            // first entry.
            if (coverPosition >= choseList.size()) {
                coverPosition = 0;
            }
            // The placeholder returns only below the limit. Example: for "头像", 10 chosen photos
            // give size 10, which is not below MAX_PORTRAIT_COUNT, so no placeholder is added and
            // tapping the last cell previews that photo.
            if ("头像".equals(classifyType) && choseList.size() < MAX_PORTRAIT_COUNT) {
                choseList.add(addImg);
                if (choseList.get(coverPosition) != addImg) {
                    choseList.get(coverPosition).setCover(true);
                }
            } else if ("美图".equals(classifyType) && choseList.size() < MAX_PICTURE_COUNT) {
                choseList.add(addImg);
                if (choseList.get(coverPosition) != addImg) {
                    choseList.get(coverPosition).setCover(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the MediaStore rows whose DATA column equals filePath and returns their _ID. With
     * several matches the last row wins, and with none the result is 0.
     */
    private int getImageId(String filePath) {
        int imageId = 0;
        String selection = MediaStore.Images.Media.DATA + "=?";
        ContentResolver contentResolver = MyApplication.getInstance().getContentResolver();
        String []imageProjection = {MediaStore.Images.Media._ID};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, selection, new String[]{filePath}, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.moveToNext();
        }
        cursor.close();
        Log.i("WYGXW", "=======path=======:" + filePath);
        Log.i("WYGXW", "=======imageId=======:" + imageId);
        return imageId;
    }

    /**
     * Reads the whole file as text in the platform's default charset so uploadImg can search it
     * for the marker string. Any read error gives an empty string, which uploadImg treats as
     * unmarked.
     */
    private String openTxtFile(String path) {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(path);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 开始上传图片
     */
    private void uploadImg() {
        // The placeholder is removed by path before uploading. It is re-added when compression
        // fails, the upload returns an error code, or the release request fails.
        int position = -1;
        for (int i = 0; i < choseList.size(); i++) {
            if (addImg.getFilePath().equals(choseList.get(i).getFilePath())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            choseList.remove(position);
        }
        // filePath collects the images to compress. path records each marked image with its index
        // in choseList so it can be put back in place.
        List<String> filePath = new ArrayList<>();
        List<IsMarkedImg> path = new ArrayList<>();
        for (int i = 0; i < choseList.size(); i++) {
            String content = openTxtFile(choseList.get(i).getAbsolutePath());
            // 已带标记的图片不再压缩，按原位置插回
            if (!content.contains("WYGX")) {
                filePath.add(choseList.get(i).getAbsolutePath());
            } else {
                IsMarkedImg img = new IsMarkedImg();
                img.setPosition(i);
                img.setPath(choseList.get(i).getAbsolutePath());
                path.add(img);
            }
        }
        // Because observeOn(Schedulers.io()) comes straight after just, the Luban compression
        // inside map runs on an I/O thread. The result is delivered on the main thread.
        disposable.add(Flowable.just(filePath)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> list) throws Exception {
                        // ignoreBy(1000) sets Luban's size threshold below which files are left
                        // uncompressed. The filter keeps empty paths and .gif files out of
                        // compression.
                        return Luban.with(ReleaseImgActivity.this)
                                .load(list)
                                .ignoreBy(1000)
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                    }
                                }).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        // Inserting in ascending index order rebuilds the original order. Example:
                        // choseList [A, M, B] with M marked gives filePath [A, B] and compressed
                        // files [A', B'], and inserting M at index 1 yields [A', M, B'].
                        if (path.size() > 0) {
                            for (IsMarkedImg p : path) {
                                File file = new File(p.getPath());
                                files.add(p.getPosition(), file);
                            }
                        }
                        uploadImg(files);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the dialog is closed, the button is re-enabled and the
                        // placeholder is re-added, so the user can change the images and try
                        // again.
                        throwable.printStackTrace();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        release.setClickable(true);
                        choseList.add(addImg);
                        ToastUtils.gravityToast(context, "发布异常，请换张图片再试一次！");
                    }
                }));
    }

    private void uploadImg(List<File> files) {
        // Precondition: map must hold every key read below, since each value is read with
        // toString. userId, userName and rnd are present only when a user is logged in, and type
        // only for the four known classify types.
        setUploadParams();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ts", map.get("ts").toString())
                .addFormDataPart("appId", map.get("appId").toString())
                .addFormDataPart("appVersion", map.get("appVersion").toString())
                .addFormDataPart("type", map.get("type").toString())
                .addFormDataPart("userId", map.get("userId").toString())
                .addFormDataPart("userName", map.get("userName").toString())
                .addFormDataPart("rnd", map.get("rnd").toString())
                .addFormDataPart("classId", map.get("classId").toString())
                .addFormDataPart("sign", map.get("sign").toString());
        for (int i = 0; i < files.size(); i++) {
            String type = FileUtils.getImageType(files.get(i).getAbsolutePath());
            // HEIF files are decoded and rewritten in place as JPEG at quality 100, and the
            // gallery is then asked to rescan them. A failed decode is printed, and the file is
            // still added as it is.
            if (type.equals("heif")) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(files.get(i).getAbsolutePath());
                    if (bitmap == null) {
                        throw new Exception("HEIF decode failed");
                    }
                    File file = new File(files.get(i).getAbsolutePath());
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    Uri uri = Uri.fromFile(files.get(i));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);// 通知系统图库扫描该文件
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // The part's file name is the URL-encoded absolute path with every "jpg" and "png"
                // substring replaced by the detected type. Its media type is "image/" plus that
                // type. Example: a path ending "a.jpg" with detected type "webp" gets a name
                // ending "a.webp".
                builder.addFormDataPart("imgFiles[]", URLEncoder.encode(files.get(i).getAbsolutePath(), "UTF-8").replace("jpg", type).replace("png", type), RequestBody.create(MediaType.parse("image/" + type), files.get(i)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        MultipartBody body = builder.build();
        if (commonViewModel == null) {
            commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        }
        // This is the same one-time observer pattern as getLabelList, keyed on uploadFlag.
        if (!uploadFlag){
            commonViewModel.uploadImg(body).observe(this, new Observer<ResponseObject<UploadImg>>() {
                @Override
                public void onChanged(ResponseObject<UploadImg> uploadImgResponseObject) {
                    uploadFlag=true;
                    // Any upload response re-enables the button. On success the server's stored
                    // names go to release, together with the repeat list when that list is not
                    // empty.
                    release.setClickable(true);
                    if (uploadImgResponseObject.getCode() == 0) {
                        UploadImg uploadImg = uploadImgResponseObject.getData();
                        if (!uploadImg.getSuccess().isEmpty()) {
                            if (uploadImg.getRepeat().size() > 0) {
                                release(uploadImg.getSuccess(), uploadImg.getRepeat(), true);
                            } else {
                                release(uploadImg.getSuccess(), null, false);
                            }
                        } else {
                            ToastUtils.gravityToast(context, "发布异常，请换张图片再试一次！");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, uploadImgResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                        // An error code puts the placeholder back, matching the compression error
                        // path.
                        choseList.add(addImg);
                    }
                }
            });
        }else {
            commonViewModel.uploadImg(body);
        }
    }

    /**
     * 发布
     *
     * @param images
     * @param repeatImg
     * @param isRepeat
     */
    private void release(List<String> images, List<String> repeatImg, boolean isRepeat) {
        // map is rebuilt for the release request, replacing the upload parameters.
        setReleaseParams(images, repeatImg, isRepeat);
        if (model == null) {
            model = new ViewModelProvider(this).get(ReleaseViewModel.class);
        }
        // This is the same one-time observer pattern as getLabelList, keyed on releaseFlag.
        if (!releaseFlag){
            model.release(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> stringResponseObject) {
                    releaseFlag=true;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (stringResponseObject.getCode() == 0) {
                        ReleaseEvent releaseEvent = new ReleaseEvent();
                        // The status is taken from whether the data's text contains "0", and
                        // otherwise whether it contains "1"; any other text leaves the event's
                        // status unset. The event also carries isRepeat and marks an image release
                        // before the screen closes.
                        if (stringResponseObject.getData().toString().contains("0")) {
                            releaseEvent.setStatus(0);
                        } else if (stringResponseObject.getData().toString().contains("1")) {
                            releaseEvent.setStatus(1);
                        }
                        releaseEvent.setRepeat(isRepeat);
                        releaseEvent.setImageType(true);
                        EventBus.getDefault().post(releaseEvent);
                        finish();
                    } else {
                        Toast.makeText(context, stringResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                        // The placeholder is re-added for another try. The button was already
                        // re-enabled when the upload response arrived.
                        choseList.add(addImg);
                    }
                }
            });
        }else {
            model.release(map);
        }
    }

    /**
     * The dialog is non-cancelable, so the user cannot dismiss it during an upload. The error
     * handlers and the release response close it.
     */
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.release_loading));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @OnClick({R.id.release_tab_btn, R.id.back_img})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.release_tab_btn:
                // Disabling the button first blocks repeated taps. verify re-enables it on every
                // rejection, and the upload path re-enables it on error or on a response.
                release.setClickable(false);
                if (!verify()) {
                    return;
                }
                loadingDialog();
                uploadImg();
                break;
        }
    }

    /**
     * Checks the title, a selected classify chip for "头像", and the photo count. For "头像" and "美图"
     * the count includes the placeholder, so a size under 2 means no photo. Example: 3 photos plus
     * the placeholder give 4 and pass, and 10 photos with no placeholder give 10 and pass.
     */
    private boolean verify() {
        boolean isChoose = false;
        for (int i = 0; i < choseClassify.getChildCount(); i++) {
            if (choseClassify.getChildAt(i).isSelected()) {
                isChoose = true;
                break;
            }
        }
        if ("".equals(contentTitle.getText().toString())) {
            Toast.makeText(context, R.string.title_content_null_hint, Toast.LENGTH_SHORT).show();
            release.setClickable(true);
            return false;
        }
        if (!isChoose && "头像".equals(classifyType)) {
            Toast.makeText(context, R.string.classify_count_hint, Toast.LENGTH_SHORT).show();
            release.setClickable(true);
            return false;
        }
        if ("头像".equals(classifyType)) {
            if (choseList.size() < 2 || choseList.size() > MAX_PORTRAIT_COUNT + 1) {
                Toast.makeText(context, R.string.upload_portrait_null_hint, Toast.LENGTH_SHORT).show();
                release.setClickable(true);
                return false;
            }
        } else if ("美图".equals(classifyType)) {
            if (choseList.size() < 2 || choseList.size() > MAX_PICTURE_COUNT + 1) {
                Toast.makeText(context, R.string.upload_img_null_hint, Toast.LENGTH_SHORT).show();
                release.setClickable(true);
                return false;
            }
        } else if ("壁纸".equals(classifyType)) {
            // For "壁纸" and "表情", any placeholder is removed here before counting, so verify
            // changes choseList as well as checking it.
            choseList.remove(addImg);
            if (choseList.size() == 0) {
                Toast.makeText(context, R.string.upload_img_null_hint, Toast.LENGTH_SHORT).show();
                release.setClickable(true);
                return false;
            }
        } else if ("表情".equals(classifyType)) {
            choseList.remove(addImg);
            if (choseList.size() == 0) {
                Toast.makeText(context, R.string.upload_img_null_hint, Toast.LENGTH_SHORT).show();
                release.setClickable(true);
                return false;
            }
        }
        return true;
    }

    /**
     * 获取分类参数
     */
    private void setClassifyParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        if ("头像".equals(classifyType)) {
            map.put("classId", 24);
        } else if ("美图".equals(classifyType)) {
            map.put("classId", 85);
        } else if ("壁纸".equals(classifyType)) {
            map.put("classId", 93);
        } else if ("表情".equals(classifyType)) {
            map.put("classId", 109);
        }
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * 根据分类id获取标签列表参数
     *
     * @param classId
     */
    private void setLabelParams(int classId) {
        // Label requests carry only the base fields and classId, with no user fields.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", classId);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * 上传图片请求参数
     */
    private void setUploadParams() {
        // Each classify type maps to a fixed upload type number. User fields are added only when
        // logged in, and classId comes from the last label request. The sign is computed last,
        // over every entry put above it.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        if ("头像".equals(classifyType)) {
            map.put("type", 3);
        } else if ("美图".equals(classifyType)) {
            map.put("type", 7);
        } else if ("壁纸".equals(classifyType)) {
            map.put("type", 6);
        } else if ("表情".equals(classifyType)) {
            map.put("type", 5);
        }
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("classId", classifyId);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * 发布请求参数
     *
     * @param images
     * @param repeat
     * @param isRepeat
     */
    private void setReleaseParams(List<String> images, List<String> repeat, boolean isRepeat) {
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
        // titlePic is the server name at coverPosition, or the first name when the server returned
        // fewer. Example: a cover at index 3 with only 2 names returned gives images.get(0).
        // images is never empty here, because the upload observer calls release only with a
        // non-empty success list.
        if (images.size() > coverPosition) {
            map.put("titlePic", images.get(coverPosition));
        } else {
            map.put("titlePic", images.get(0));
        }
        map.put("title", contentTitle.getText().toString());
        map.put("images", images);
        List<Integer> labelIds = new ArrayList<>();
        for (Label label : labelList) {
            labelIds.add(label.getId());
        }
        // labelId lists the selected label ids in selection order. repeatImg is added only when
        // isRepeat is true.
        map.put("labelId", labelIds);
        if (isRepeat) {
            map.put("repeatImg", repeat);
        }
        // The sign must stay the last entry so that it covers every parameter added above.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the container stops a pending compression from delivering its result into views
        // that are being destroyed.
        disposable.clear();
    }
}
