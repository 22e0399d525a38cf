/*
 * Lets the user pick images from the device's image library, shown as a four-column grid that
 * starts with a camera tile, and hands the choice back to the calling screen. setControl starts
 * ImageAsyncTask, which queries the media store off the main thread and groups every non-empty
 * image into albums by bucket name. Its onPostExecute then calls loadPhoto to read the intent
 * extras, mark preselected images and wire grid clicks, and popWindowInit to build the album
 * drop-down. Picks go back as a serializable "choseList" extra. When the intent action is "crop",
 * the picked or captured image goes through UCrop instead, and the cropped file comes back as a
 * "file" extra.
 */
package com.example.wygxw.ui.common;

import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.bean.AlbumInfo;
import com.example.wygxw.bean.PhotoInfo;
import com.example.wygxw.ui.adapter.AlbumFolderPopAdapter;
import com.example.wygxw.ui.adapter.PhotoListAdapter;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.RecycleGridItemDecoration;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 相册列表
 */
public class PhotoFolderActivity extends BaseActivity {

    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRL;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading_data)
    LinearLayout loadingData;

    private RecyclerView       albumPopWinView;
    private PopupWindow        popupWindow;
    private View               popView;
    private PhotoListAdapter   photoListAdapter;
    private Context            context;
    /**
     * What the grid shows. Index 0 is the camera tile in both loadPhoto and the album pop-up, so a
     * grid position equals an index in this list.
     */
    private List<PhotoInfo>    photoInfoList = new ArrayList<>();
    private List<AlbumInfo>    albumInfoList = new ArrayList<>();
    /**
     * Every non-empty image from the query, newest modified first; filled on the background thread
     * before loadPhoto copies it into the grid.
     */
    private List<PhotoInfo>    allPhotoList  = new ArrayList<>();
    /**
     * Selected images in selection order; an item's sort value is its place in this list plus one.
     * Replaced by the caller's list when one arrives in the intent.
     */
    private List<PhotoInfo>    choseList     = new ArrayList<>();
    /**
     * Placeholder item for the camera tile, rebuilt in loadPhoto and re-added at the head of the
     * grid whenever an album is chosen.
     */
    private PhotoInfo          camera;
    /**
     * File the camera app writes into; onActivityResult reads it again to crop, return or delete
     * the capture.
     */
    private File               cameraFile;
    private File               cropFile;
    private boolean            multiSelect   = false;
    /**
     * Read from the intent only in multi-select mode; a missing extra leaves 0, and then every
     * pick and camera tap hits the limit toast.
     */
    private int                allowCount;
    private String             classifyType;

    /**
     * Request codes used to tell results apart in onActivityResult; UCrop results arrive under
     * UCrop.REQUEST_CROP instead.
     */
    private static final int CROP_REQUEST      = 2;
    private static final int CAMERA_REQUEST    = 1;
    private static final int BACKGROUND_SIZE   = 800;
    private static final int PORTRAIT_SIZE     = 500;

    @Override
    protected void setContentView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in it.
        setContentView(R.layout.photo_folder_activity);
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {

        recyclerView.setHasFixedSize(true);
        // Four columns; the adapter itself is attached later in loadPhoto, once the media query
        // has finished.
        recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context,4));
        // Puts 4 dp white gaps between the grid cells.
        recyclerView.addItemDecoration(new RecycleGridItemDecoration.Builder(context)
                .size(Tools.dip2px(context, 4))
                .color(R.color.white).build()
        );

        // The query runs on a background thread; loadPhoto and popWindowInit run from
        // onPostExecute, so they see the filled album and photo lists.
        new ImageAsyncTask().execute();


    }

    private void loadPhoto() {
        classifyType = getIntent().getStringExtra("classifyType");
        // This is null when the caller passes no list; the else branch below swaps in an empty
        // list so later size checks do not fail.
        choseList = (List<PhotoInfo>) getIntent().getSerializableExtra("choseList");
        multiSelect = getIntent().getBooleanExtra("multiSelect", false);
        if (multiSelect) {
            sure.setVisibility(View.VISIBLE);
            allowCount = getIntent().getIntExtra("allowCount", 0);
        } else {
            sure.setVisibility(View.GONE);
        }

        camera = new PhotoInfo();
        // The camera tile has no image file; its path points at the camera selector drawable so
        // the adapter can draw it like a photo.
        camera.setFilePath("res:///"+R.drawable.photo_folder_camera_selector);

        photoInfoList.add(camera);
        photoInfoList.addAll(allPhotoList);

        // Preselection is matched by image id, not by object. Example: with choseList ids [42, 7],
        // the grid item with id 42 gets sort 1 and the one with id 7 gets sort 2, so numbering
        // follows the caller's order.
        if (choseList != null && choseList.size() != 0) {
            for (int i = 0; i < photoInfoList.size(); i++) {
                int imageId = photoInfoList.get(i).getImageId();
                for (int j = 0; j < choseList.size(); j++) {
                    if (imageId == choseList.get(j).getImageId()) {
                        photoInfoList.get(i).setChoose(true);
                        photoInfoList.get(i).setSort(j + 1);
                    }
                }
            }
        } else {
            choseList = new ArrayList<>();
        }

        // Hides the loading indicator now that the grid data is ready.
        loadingData.setVisibility(View.GONE);
        photoListAdapter = new PhotoListAdapter(context, R.layout.photo_folder_list_item, multiSelect);
         photoListAdapter.openLoadAnimation();
        recyclerView.setAdapter(photoListAdapter);
        photoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("wygxw","=============position===="+position);
                // Position 0 is always the camera tile; in multi-select mode the selection limit
                // is checked before the camera is opened.
                if (position == 0) {
                    if (multiSelect && choseList.size() >= allowCount) {
                        ToastUtils.gravityToast(context, "最多只能选择" + allowCount + "张图片");
                    } else {
                        camera();
                    }
                } else {
                    if (multiSelect) {
                        if (photoInfoList.get(position).isChoose()) {
                            choseList.remove(photoInfoList.get(position));
                            photoInfoList.get(position).setChoose(false);
                            // Renumbers the remaining picks in grid order, from 1 upward, and
                            // stops once every entry in choseList has a number. Example: picks
                            // sorted 1, 2, 3 with the second removed leave a size of 2; the first
                            // pick gets 1, the old third gets 2, sort becomes 3, and the loop
                            // breaks.
                            int sort = 1;
                            for (int i = 0; i < photoInfoList.size(); i++) {
                                if (photoInfoList.get(i).isChoose()) {
                                    photoInfoList.get(i).setSort(sort);
                                    sort++;
                                    if (sort > choseList.size()) {          // 如果后面的都重置
                                        break;
                                    }
                                }
                            }
                            photoListAdapter.notifyDataSetChanged();
                        } else {
                            if (choseList.size() >= allowCount) {
                                ToastUtils.gravityToast(context, "最多只能选择" + allowCount + "张图片");
                            } else {

                                // For this classify type an image is accepted only if its height
                                // divided by its width, rounded to one decimal, is at most 1.2.
                                // Example: 1000×1240 gives "1.2" and is accepted; 1000×1260 gives
                                // "1.3" and gets the size tip.
                                if ("美图".equals(classifyType)) {
                                    Bitmap mBitmap = BitmapFactory.decodeFile(photoInfoList.get(position).getAbsolutePath());
                                    // If the file cannot be decoded, the tap is ignored and the
                                    // selection is left unchanged.
                                    if (mBitmap == null) {
                                        return;
                                    }
                                    int height = mBitmap.getHeight();
                                    int width = mBitmap.getWidth();
                                    // Locale.US fixes the decimal point as '.', so the formatted
                                    // text can be parsed back by Double.
                                    DecimalFormat df   = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                                    String ratio  = df.format((float)height/width);
                                    double number  = new Double(ratio);
                                    if(number <= 1.2){
                                        photoInfoList.get(position).setChoose(true);
                                        photoInfoList.get(position).setSort(choseList.size() + 1);
                                        choseList.add(photoInfoList.get(position));
                                        photoListAdapter.notifyDataSetChanged();
                                    }else{
                                        ToastUtils.gravityToast(context, R.string.size_tip);
                                    }
                                }else{
                                    photoInfoList.get(position).setChoose(true);
                                    photoInfoList.get(position).setSort(choseList.size() + 1);
                                    choseList.add(photoInfoList.get(position));
                                    photoListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        if ("crop".equals(getIntent().getAction())) {       // 裁剪
                            // Empty destination file that UCrop writes the cropped image into.
                            File file = FileUtils.createImageFile();
                            // On API 24 and later the source is passed as a FileProvider content
                            // URI. The authority must match the provider declared as the package
                            // name plus ".fileprovider".
                            if (Build.VERSION.SDK_INT >= 24) {
                                File f = new File(photoInfoList.get(position).getAbsolutePath());
                                Uri uri = FileProvider.getUriForFile(context,
                                        context.getApplicationContext().getPackageName() + ".fileprovider",
                                        f);
                                // The "flag" extra picks the crop shape; any other value starts no
                                // crop, and the activity stays open.
                                if ("background".equals(getIntent().getStringExtra("flag"))) {   //背景封面裁剪
                                    startBgCrop(uri, Uri.fromFile(file), BACKGROUND_SIZE);
                                } else if ("portrait".equals(getIntent().getStringExtra("flag"))) {      // 头像裁剪
                                    startPortraitCrop(uri, Uri.fromFile(file), PORTRAIT_SIZE);
                                }else if("autograph".equals(getIntent().getStringExtra("flag"))){ // 裁剪角签名
                                    startAutographCrop(uri, Uri.fromFile(file), context.getResources().getDisplayMetrics().widthPixels);
                                }
                            } else {
                                 if ("background".equals(getIntent().getStringExtra("flag"))) {   //背景封面裁剪
                                    startBgCrop(Uri.parse(photoInfoList.get(position).getFilePath()), Uri.fromFile(file), BACKGROUND_SIZE);
                                } else if ("portrait".equals(getIntent().getStringExtra("flag"))) {      // 头像裁剪
                                    startPortraitCrop(Uri.parse(photoInfoList.get(position).getFilePath()), Uri.fromFile(file), PORTRAIT_SIZE);
                                }else if("autograph".equals(getIntent().getStringExtra("flag"))){ // 裁剪角签名
                                    startAutographCrop(Uri.parse(photoInfoList.get(position).getFilePath()), Uri.fromFile(file), context.getResources().getDisplayMetrics().widthPixels);
                                }

                            }
                        } else {                                            // 选择文件
                            // Single pick: the tapped image is appended to any preselected ones
                            // and returned at once; disabling the view stops a second tap from
                            // being handled before finish takes effect.
                            Intent intent = new Intent();
                            choseList.add(photoInfoList.get(position));
                            intent.putExtra("choseList", (Serializable) choseList);
                            setResult(RESULT_OK, intent);
                            view.setEnabled(false);
                            finish();
                        }
                    }
                }
            }
        });
        // The album pop-up later refills photoInfoList in place and only calls
        // notifyDataSetChanged, so it depends on the adapter reading this same list object.
        photoListAdapter.setNewData(photoInfoList);
    }

    /**
     * Builds the album drop-down. Tapping an album retitles the screen and swaps the grid contents
     * to the camera tile plus that album's photos; choseList is left untouched.
     */
    private void popWindowInit() {
        popView = LayoutInflater.from(this).inflate(R.layout.album_popwindow, null);
        albumPopWinView = (RecyclerView) popView.findViewById(R.id.album_pop_window_list);
        albumPopWinView.setHasFixedSize(true);
        albumPopWinView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        AlbumFolderPopAdapter adapter = new AlbumFolderPopAdapter(context, R.layout.album_list_item, albumInfoList.size());
        adapter.openLoadAnimation();;
        albumPopWinView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                title.setText(albumInfoList.get(position).getAlbumName());
                photoInfoList.clear();
                photoInfoList.add(camera);
                photoInfoList.addAll(albumInfoList.get(position).getPhotoInfoList());
                photoListAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        adapter.setNewData(albumInfoList);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // The pop-up is full width and half the screen tall; for example, a 1920 px tall screen
        // gives 960 px.
        int height = screenHeight / 2;
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setOutsideTouchable(true);
        // Dismissing the pop-up restores the down arrow on the title, undoing the up arrow set
        // when it was opened in onClick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.down_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    @OnClick({R.id.back_img,R.id.title, R.id.sure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Returns choseList as it stands, even when it is empty.
            case R.id.sure:
                Intent intent = new Intent();
                Log.i("wygxw","-------choseList.size()----"+choseList.size());
                intent.putExtra("choseList", (Serializable) choseList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.title:
                // The pop-up exists only after the media query has finished, so taps on the title
                // before then do nothing.
                if (null != popupWindow && !popupWindow.isShowing()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.up_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    title.setCompoundDrawables(null, null, drawable, null);
                    // The x offset is half the difference between the title bar width and the
                    // pop-up width, which centres the pop-up under the bar.
                    popupWindow.showAsDropDown(titleRL, (titleRL.getWidth() - popupWindow.getWidth()) / 2, 0);
                }
                break;
        }
    }

    public InputStream Bitmap2InputStream(Bitmap bm) {
        // Compresses the bitmap to JPEG at quality 100 in memory, then wraps the resulting bytes
        // in a stream that can be read back.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        InputStream in = new ByteArrayInputStream(baos.toByteArray());

        return in;
    }

    private void camera() {
        // A new file is created for each capture. EXTRA_OUTPUT tells the camera app to write the
        // full image there, and the result returns under CAMERA_REQUEST.
        cameraFile = FileUtils.createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            // Grants the receiving camera app read access to the content URI below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileprovider",
                    cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * 启动裁剪      圆头像
     */
    private void startPortraitCrop(Uri sourceUri, Uri destinationUri, int size) {

        // Round-avatar crop: a fixed 1:1 frame under a circular dimmed overlay, with JPEG output
        // at quality 90 and the bottom controls hidden. The result returns under
        // UCrop.REQUEST_CROP.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setStatusBarColor(ContextCompat.getColor(context,R.color.black));
        options.setToolbarColor(ContextCompat.getColor(context,R.color.black));   // 标题栏背景颜色
        options.setToolbarWidgetColor(ContextCompat.getColor(context,R.color.white));
        options.setCircleDimmedLayer(true);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        UCrop.of(sourceUri, destinationUri).withAspectRatio(1f, 1f)
                .withOptions(options).start(PhotoFolderActivity.this);
    }

    /**
     * 剪切背景封面
     */
    private void startBgCrop(Uri sourceUri, Uri destinationUri, int size) {
        // Cover crop: a fixed 3:2 frame, with JPEG output at quality 100.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setStatusBarColor(ContextCompat.getColor(context,R.color.black));
        options.setToolbarColor(ContextCompat.getColor(context,R.color.black));   // 标题栏背景颜色
        options.setToolbarWidgetColor(ContextCompat.getColor(context,R.color.white));
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        UCrop.of(sourceUri, destinationUri).withAspectRatio(3f, 2f)
                .withOptions(options).start(PhotoFolderActivity.this);

    }

    /**
     * 剪切裁剪角签名
     */
    private void startAutographCrop(Uri sourceUri, Uri destinationUri, int size) {
        // Same 1:1 frame as the avatar crop, but with a plain rectangular overlay and JPEG quality
        // 100.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setStatusBarColor(ContextCompat.getColor(context,R.color.black));
        options.setToolbarColor(ContextCompat.getColor(context,R.color.black));   // 标题栏背景颜色
        options.setToolbarWidgetColor(ContextCompat.getColor(context,R.color.white));
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        UCrop.of(sourceUri, destinationUri).withAspectRatio(1f, 1f)
                .withOptions(options).start(PhotoFolderActivity.this);

    }

    /**
     * 裁切
     *
     * @param uri
     */
    private void cropPicture(Uri uri, int size) {
        // Crops through the system crop intent; the output is written to cropFile and the result
        // returns under CROP_REQUEST.
        cropFile = FileUtils.createImageFile();
        Intent intent = new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1.0);
        intent.putExtra("aspectY", 1.0);
        if ("background".equals(getIntent().getStringExtra("flag"))) {   // 背景图截图
            // For the background flag the width is 1.5 times size, so 800 gives 1200.0 by 800.
            intent.putExtra("outputX", size*1.5);
        } else {
            intent.putExtra("outputX", size);
        }
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);                 // do not return the output data,will be done in onActivityResult
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));     // temp file for saving cropped image
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_REQUEST);       // start crop activity
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three kinds of result are handled: a camera capture, a system crop and a UCrop crop.
        // Each success path sets RESULT_OK and finishes.
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        if (requestCode == CAMERA_REQUEST) {          // 相机
            if (resultCode == RESULT_OK) {
                // In crop mode the captured file goes through the same flag-based UCrop routing as
                // a picked image, using cameraFile as the source.
                if ("crop".equals(getIntent().getAction())) {   // 裁剪
                    File file = FileUtils.createImageFile();
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri uri = FileProvider.getUriForFile(context,
                                context.getApplicationContext().getPackageName() + ".fileprovider",
                                cameraFile);
                        if ("background".equals(getIntent().getStringExtra("flag"))) {   //背景封面裁剪
                            startBgCrop(uri, Uri.fromFile(file), BACKGROUND_SIZE);
                        } else if ("portrait".equals(getIntent().getStringExtra("flag"))) {      // 头像裁剪
                            startPortraitCrop(uri, Uri.fromFile(file), PORTRAIT_SIZE);
                        }else if("autograph".equals(getIntent().getStringExtra("flag"))){ // 裁剪角签名
                            startAutographCrop(uri, Uri.fromFile(file), context.getResources().getDisplayMetrics().widthPixels);
                        }
                    } else {
                        if ("background".equals(getIntent().getStringExtra("flag"))) {   //背景封面裁剪
                            startBgCrop(Uri.fromFile(cameraFile), Uri.fromFile(file), BACKGROUND_SIZE);
                        } else if ("portrait".equals(getIntent().getStringExtra("flag"))) {      // 头像裁剪
                            startPortraitCrop(Uri.fromFile(cameraFile), Uri.fromFile(file), PORTRAIT_SIZE);
                        }else if("autograph".equals(getIntent().getStringExtra("flag"))){ // 裁剪角签名
                            startAutographCrop(Uri.fromFile(cameraFile), Uri.fromFile(file), context.getResources().getDisplayMetrics().widthPixels);
                        }
                    }
                } else {      // 看作普通的拍照上传
                    // Without mounted external storage the capture is not returned, and the
                    // activity stays open.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Log.i("wygxw", "SD card is not avaiable/writeable right now.");
                        return;
                    } else {
                        // A captured photo has no media-store id; it is marked chosen and added
                        // after any earlier picks.
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setChoose(true);
                        photoInfo.setAbsolutePath(cameraFile.getAbsolutePath());
                        photoInfo.setFilePath("file://" + cameraFile.getAbsolutePath());
                        choseList.add(photoInfo);
                        intent.putExtra("choseList", (Serializable) choseList);
                        // Tells the caller that this result came from the camera rather than from
                        // the grid.
                        intent.putExtra("camera", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, the file made in camera() is deleted so no empty capture is left
                // behind.
                File file = new File(cameraFile.getAbsolutePath());
                if (file.exists()) {
                    file.delete();
                }
            }
        } else if (requestCode == CROP_REQUEST) {      // 相册裁剪
            if (resultCode == RESULT_OK) {
                Log.i("wygxw","===========length===="+cropFile.length());
                // Returns the file the system crop wrote to.
                intent.putExtra("file", cropFile);
                setResult(RESULT_OK, intent);
                finish();

            }
        }else if(requestCode == UCrop.REQUEST_CROP) {   // 裁剪Ucrop
            if(resultCode == RESULT_OK){
                Uri uri = UCrop.getOutput(data);
                intent.putExtra("file", new File(uri.getPath()));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Inner class, so it fills the activity's albumInfoList and allPhotoList directly;
     * onPostExecute then builds the UI from them on the main thread.
     */
    public class ImageAsyncTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
            Log.i("wygxw","=================*********1");
            ContentResolver contentResolver = getContentResolver();
            // All columns, sorted by modification date newest first, so allPhotoList and each
            // album's photos are newest first.
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified DESC");
            HashMap<String, AlbumInfo> hashMap = new HashMap<String, AlbumInfo>();
            Log.i("wygxw","=================*********6");
            // A null or empty cursor leaves the lists empty, and the grid then shows only the
            // camera tile.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int index = 0;
                    int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    List<PhotoInfo> list = new ArrayList<>();
                    // Rows reporting a size of zero are skipped entirely.
                    if (0 != size) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        // Albums are keyed by bucket name; HashMap accepts a null name, so images
                        // without one share a single album. Example: rows A1 (Camera), B1
                        // (Screenshots), A2 (Camera) give albums [Camera{A1, A2}, Screenshots{B1}]
                        // and allPhotoList [A1, B1, A2].
                        if (hashMap.containsKey(albumName)) {
                            AlbumInfo albumInfo = hashMap.remove(albumName);
                            if (albumInfoList.contains(albumInfo)) {
                                index = albumInfoList.indexOf(albumInfo);
                            }
                            photoInfo.setImageId(_id);
                            photoInfo.setFilePath("file://" + path);
                            photoInfo.setAbsolutePath(path);
                            albumInfo.getPhotoInfoList().add(photoInfo);
                            // The album taken from the map is the object already in albumInfoList,
                            // so this puts it back at the index found above.
                            albumInfoList.set(index, albumInfo);
                            hashMap.put(albumName, albumInfo);
                        } else {
                            AlbumInfo albumInfo = new AlbumInfo();
                            list.clear();
                            photoInfo.setImageId(_id);
                            photoInfo.setFilePath("file://" + path);
                            photoInfo.setAbsolutePath(path);
                            list.add(photoInfo);
                            // The first photo seen in a bucket, which is its newest, supplies the
                            // album's id and cover paths.
                            albumInfo.setAlbumId(Integer.toString(_id));
                            albumInfo.setFilePath("file://" + path);
                            albumInfo.setAbsolutePath(path);
                            albumInfo.setAlbumName(albumName);
                            albumInfo.setPhotoInfoList(list);
                            albumInfoList.add(albumInfo);
                            hashMap.put(albumName, albumInfo);
                        }
                        // Every kept photo also goes into the flat list that the grid shows by
                        // default.
                        allPhotoList.add(photoInfo);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.i("wygxw","=================*********2");
            // loadPhoto runs first because it creates the camera item and photoListAdapter that
            // album clicks in the pop-up use.
            loadPhoto();
            popWindowInit();
        }
    }

}
