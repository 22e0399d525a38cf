/*
 * Shows the device's images in a four-column grid with a camera tile first, lets the user pick one
 * or several of them, and hands the picks to ReleaseImgActivity. setControl starts ImageAsyncTask.
 * Its background step reads MediaStore into allPhotoList and into per-folder albums in
 * albumInfoList. Its onPostExecute then runs loadPhoto, which builds the grid and its tap rules,
 * and popWindowInit, which builds the folder popup. photoInfoList is the one list behind the grid,
 * and switching folders refills it in place. Picks collect in choseList, which is passed on as a
 * Serializable extra after confirm, after a single-select tap, or after a camera shot.
 */
package com.example.wygxw.ui.common;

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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.wygxw.ui.release.ReleaseImgActivity;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.RecycleGridItemDecoration;
import com.example.wygxw.utils.Tools;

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
 * @function 相册选择照片
 */
public class PhotoFolderChoseActivity extends BaseActivity {

    // 图片
    private List<PhotoInfo> photoInfoList = new ArrayList<PhotoInfo>();

    // 图片文件夹
    private List<AlbumInfo> albumInfoList = new ArrayList<>();
    // 类型
    private String classifyType;
    // 是否多选
    private boolean multiSelect = false;

    // 展示图片选择的列表适配器
    private PhotoListAdapter photoListAdapter;

    @BindView(R.id.title_rl) RelativeLayout titleRL;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.sure) TextView sure;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.loading_data) LinearLayout loadingData;
    // 展示图片选择的文件夹
    private PopupWindow popupWindow;
    // 文件夹
    private View popView;

    // 文件夹列表
    private RecyclerView albumPopWinView;

    // 可以选择的图片数量
    private  int allowCount;
    private static final int CAMERA_REQUEST = 1; // 相机Activity请求码
    // 本地所有图片的集合
    private List<PhotoInfo> allPhotoList = new ArrayList<>();
    /**
     * Picked photos in the order they were added. Each one's sort value is its 1-based place in
     * this list at the moment it was picked, and the whole list is sent to ReleaseImgActivity
     * under the extra "choseList".
     */
    private List<PhotoInfo> choseList = new ArrayList<>();
    private Context context;

    /***
     * 拍照按钮
     */
    private PhotoInfo camera;
    /**
     * File the camera app writes to. onSaveInstanceState keeps its path, so onActivityResult can
     * still find it after the activity is recreated.
     */
    private File cameraFile;


    @Override
    protected void setContentView() {
        // ButterKnife.bind needs the layout to be set first, so it comes after setContentView; the
        // @BindView fields and @OnClick handlers are live only from then on.
        setContentView(R.layout.photo_folder_activity);
        context = PhotoFolderChoseActivity.this;
        ButterKnife.bind(this);
    }


    /**
     * @function 初始化控件
     */
    @Override
    protected void setControl() {
        recyclerView.setHasFixedSize(true);
        // Four columns; the camera tile always takes the first cell.
        RecyclerViewNoBugGridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleGridItemDecoration.Builder(context)
                .size(Tools.dip2px(context, 4)) //设置间隔
                .color(R.color.white)                                   //设置背景色,否则显示黑色
                .build());
        // 在子线程中读取相册图片
        ImageAsyncTask mImageAsyncTask = new ImageAsyncTask();
        // The grid gets its adapter only when the task's onPostExecute calls loadPhoto, and
        // loadingData is hidden only there. The folder popup does not exist until then either, so
        // title taps before that do nothing.
        mImageAsyncTask.execute();

    }

    /***
     * 加载照片
     * **/


    private void loadPhoto(){
        // 获取图片类型
        classifyType = getIntent().getStringExtra("classifyType");
        // 类型为头像
        if("头像".equals(classifyType)) {
            // 头像 and 美图 both allow up to ten picks and show the confirm button. 壁纸 and 表情 allow a
            // single image and jump on at once. Any other value keeps multiSelect false and
            // allowCount 0 and leaves the confirm button as the layout set it.
            multiSelect = true;
            allowCount = 10;
            sure.setVisibility(View.VISIBLE);
        } else if ("美图".equals(classifyType) ){// 类型为美图
            multiSelect = true;
            allowCount = 10;
            sure.setVisibility(View.VISIBLE);
        } else if("壁纸".equals(classifyType) || "表情".equals(classifyType)) {
            multiSelect = false;
            sure.setVisibility(View.GONE);
        }
        // 添加拍照按钮
        camera = new PhotoInfo();
        // The camera tile is a plain PhotoInfo whose path uses the resource scheme. It is always
        // added first, and the click listener treats position 0 as the camera.
        camera.setFilePath("res:///2131165342");
        photoInfoList.add(camera);
        // Every image follows the camera tile, newest first, as gathered by ImageAsyncTask.
        photoInfoList.addAll(allPhotoList);
        // Restores check marks by matching each grid item's imageId against choseList and copying
        // the match's sort. When there is nothing to restore, a fresh empty list is used.
        if(choseList != null && choseList.size() != 0) { // 将之前选择的图片打对勾
            for(int i = 0; i < photoInfoList.size(); i ++ ) {
                int imgId = photoInfoList.get(i).getImageId();
                for(PhotoInfo imageInfo: choseList) {
                    if(imgId == imageInfo.getImageId()) {
                        photoInfoList.get(i).setChoose(true);
                        photoInfoList.get(i).setSort(imageInfo.getSort());
                    }

                }
            }
        } else {
            choseList = new ArrayList<>();
        }
        loadingData.setVisibility(View.GONE);

        // multiSelect is passed to the adapter. The data itself is attached only at the end of
        // this method, through setNewData.
        photoListAdapter = new PhotoListAdapter(context, R.layout.photo_folder_list_item, multiSelect);
        photoListAdapter.openLoadAnimation();
        recyclerView.setAdapter(photoListAdapter);
        photoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 查看图片
                Log.i("wygxw", "=============position====" + position);
                // Position 0 is the camera tile, because photoInfoList is built camera-first both
                // here and on every folder switch.
                if (position == 0) {//相机
                    camera();
                } else {
                    if (multiSelect) {
                        // 判断是否已经选择了
                        if (photoInfoList.get(position).isChoose()) {
                            // Deselect: drop the tapped item from choseList, clear its mark, then
                            // renumber the items still checked.
                            choseList.remove(photoInfoList.get(position));
                            photoInfoList.get(position).setChoose(false);
                            // 重新为已选图片排序
                            int temp = 1;
                            // Renumbering walks the grid in position order, not pick order. It
                            // hands out 1, 2, … and stops once choseList.size() numbers are given.
                            // For example, checked items at positions 3, 7 and 9 with sorts 2, 1
                            // and 3: deselecting 7 leaves 3 as 1 and 9 as 2. Checked items from
                            // another folder are not in photoInfoList and keep their old sort.
                            for (int i = 0; i < photoInfoList.size(); i++) {
                                if (photoInfoList.get(i).isChoose()) {
                                    photoInfoList.get(i).setSort(temp);
                                    temp++;
                                    if (temp > choseList.size()) {
                                        break;
                                    }

                                }
                            }
                            //刷新
                            photoListAdapter.notifyDataSetChanged();
                        } else {
                            // The limit is checked before the 美图 shape test, so once allowCount
                            // photos are picked, only this toast appears.
                            if (choseList.size() >= allowCount) {
                                Toast.makeText(context, "最多只能选择" + allowCount + "张图片", Toast.LENGTH_SHORT).show();
                            } else {
                                // 美图的判断
                                if("美图".equals(classifyType)) {
                                    // 判断背景的宽高
                                    Bitmap img = BitmapFactory.decodeFile(photoInfoList.get(position).getAbsolutePath());
                                    // A file that cannot be decoded is ignored without any
                                    // message.
                                    if (img == null) {
                                        return;
                                    }
                                    int height = img.getHeight();
                                    int widht = img.getWidth();
                                    // Locale.US forces '.' as the decimal separator so that new
                                    // Double(ratio) can parse the text. The height/width ratio is
                                    // rounded to one decimal before the test. For example, 1080
                                    // wide by 1296 high gives 1.2 and is accepted, while 1080 by
                                    // 1620 gives 1.5 and shows size_tip.
                                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                                    String ratio = df.format((float)height / widht);
                                    // 设置高宽比在1.2以下的作为美图模板
                                    if(new Double(ratio) <= 1.2) {
                                        photoInfoList.get(position).setChoose(true);
                                        // The new item's sort is choseList.size() + 1, read before
                                        // it is added, so the first pick is 1, the second 2, and
                                        // so on.
                                        photoInfoList.get(position).setSort(choseList.size() + 1);
                                        choseList.add(photoInfoList.get(position));
                                        //刷新
                                        photoListAdapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, getString(R.string.size_tip), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    photoInfoList.get(position).setChoose(true);
                                    photoInfoList.get(position).setSort(choseList.size() + 1);
                                    choseList.add(photoInfoList.get(position));
                                    //刷新
                                    photoListAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                    } else {
                        // Single-select mode: the tapped image is appended to choseList and sent
                        // on at once. The tapped cell is disabled so it cannot fire again before
                        // finish takes effect.
                        Intent intent = new Intent();
                        intent.setClass(context, ReleaseImgActivity.class);
                        intent.putExtra("classifyType", classifyType);
                        // 添加选中的照片
                        choseList.add(photoInfoList.get(position));
                        intent.putExtra("choseList", (Serializable) choseList);
                        startActivity(intent);
                        view.setEnabled(false);
                        finish();
                    }
                }
            }
        });
        // 更新Adapter中数据源
        photoListAdapter.setNewData(photoInfoList);

    }
    /***
     * 初始化弹出的popWindow
     */
    private void popWindowInit() {
        // 绑定布局
        popView = LayoutInflater.from(this).inflate(R.layout.album_popwindow, null);
        // The popup lists albumInfoList, one row per folder name, as built by ImageAsyncTask.
        albumPopWinView = popView.findViewById(R.id.album_pop_window_list);
        albumPopWinView.setHasFixedSize(true);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(context);
        albumPopWinView.setLayoutManager(layoutManager);
        // 创建适配器
        AlbumFolderPopAdapter adapter = new AlbumFolderPopAdapter(context, R.layout.album_list_item, albumInfoList.size());
        adapter.openLoadAnimation();
        // 设置适配器
        albumPopWinView.setAdapter(adapter);
        // 添加列表的点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 更新标题
                title.setText(albumInfoList.get(position).getAlbumName());
                // 清空数据
                photoInfoList.clear();
                // The same list that setNewData received is cleared and refilled, camera tile
                // first, and the grid is then notified. These PhotoInfo objects are the same
                // instances held in allPhotoList, so check marks and sort values carry over
                // between folders.
                photoInfoList.add(camera);
                photoInfoList.addAll(albumInfoList.get(position).getPhotoInfoList());
                // 显示数据
                photoListAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        // 更新数据源
        adapter.setNewData(albumInfoList);
        // 设置宽高
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Full width and half the screen height. The last argument makes it focusable, so it takes
        // touches while shown, and setOutsideTouchable lets a touch outside close it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, by a folder pick or an outside touch, the down arrow
                // goes back beside the title.
                Drawable icon = getResources().getDrawable(R.drawable.down_icon);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                title.setCompoundDrawables(null, null, icon, null);
            }
        });

    }
    // 点击监听
    @OnClick({R.id.title, R.id.sure, R.id.back_img})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:{
                // Opens only after popWindowInit has run and only if the popup is not already
                // showing; the title arrow turns up while it is open.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    Drawable icon = getResources().getDrawable(R.drawable.up_icon);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    title.setCompoundDrawables(null, null, icon, null);
                    // The x offset is half of (title bar width minus popup width).
                    popupWindow.showAsDropDown(titleRL, (titleRL.getWidth() - popupWindow.getWidth()) / 2, 0);
                }
                break;
            }
            case R.id.back_img:{
                finish();
                break;
            }
            case R.id.sure:{
                // 确定选择照片
                final Intent intent = new Intent();
                // Confirm sends whatever choseList holds, even an empty list, with the
                // classifyType this screen was opened with.
                intent.setClass(context, ReleaseImgActivity.class);
                intent.putExtra("classifyType", classifyType);
                Log.i("wygxw", "-------choseList.size()----" + choseList.size());
                intent.putExtra("choseList", (Serializable) choseList);
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    /**
     * Reads every external image row from MediaStore off the main thread and groups the rows into
     * albums by bucket display name. It writes the activity's albumInfoList and allPhotoList
     * directly; the main thread reads them from onPostExecute on.
     */
    public class ImageAsyncTask extends AsyncTask<Void, Void, Object> {

        @Override

        protected Object doInBackground(Void... arg0) {

            Log.i("wygxw", "=================*********1");
            ContentResolver cr = getContentResolver();
            // A null projection returns all columns. "date_modified DESC" puts the newest image
            // first, so each album's first photo, used for its id and cover path, is its newest.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified DESC");

            // 按文件夹名归类相册
            HashMap<String, AlbumInfo> hashMap = new HashMap<>();
            Log.i("wygxw", "=================*********6");
            // A null cursor leaves both lists empty, and the grid then shows only the camera tile.
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    do {
                        int id = cursor
                                .getInt(cursor
                                        .getColumnIndex(MediaStore.Images.Media._ID));
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));

                        String folderName = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                        int size = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Images.Media.SIZE));

                        // Rows with size 0 are skipped. Each kept photo object goes both into its
                        // album and into allPhotoList.
                        if (size != 0) {
                            List<PhotoInfo> mPhotoInfoList = new ArrayList<>();
                            PhotoInfo imageInfo = new PhotoInfo();
                            if (hashMap.containsKey(folderName)) {
                                int mPostion = 0;
                                // Known folder: find the album's index in albumInfoList (0 if it
                                // is not found), append the photo, and write the album back at
                                // that index. The map entry is removed and put back with the same
                                // object.
                                AlbumInfo mAlbumInfo = hashMap.remove(folderName);
                                if (albumInfoList.contains(mAlbumInfo)) {
                                    mPostion = albumInfoList.indexOf(mAlbumInfo);
                                }
                                imageInfo.setImageId(id);
                                imageInfo.setFilePath("file://" + path);
                                imageInfo.setAbsolutePath(path);
                                mAlbumInfo.getPhotoInfoList().add(imageInfo);
                                albumInfoList.set(mPostion, mAlbumInfo);
                                hashMap.put(folderName, mAlbumInfo);
                            } else {
                                // The first photo of a folder creates the album, which takes that
                                // photo's id as its album id and its path as its cover path.
                                AlbumInfo mAlbumInfo = new AlbumInfo();
                                mPhotoInfoList.clear();
                                imageInfo.setImageId(id);
                                imageInfo.setFilePath("file://" + path);
                                imageInfo.setAbsolutePath(path);
                                mPhotoInfoList.add(imageInfo);
                                mAlbumInfo.setAlbumId(Integer.toString(id));
                                mAlbumInfo.setFilePath("file://" + path);
                                mAlbumInfo.setAbsolutePath(path);
                                mAlbumInfo.setAlbumName(folderName);
                                mAlbumInfo.setPhotoInfoList(mPhotoInfoList);
                                albumInfoList.add(mAlbumInfo);
                                hashMap.put(folderName, mAlbumInfo);

                            }
                            allPhotoList.add(imageInfo);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread. loadPhoto must come first because it sets camera and
            // photoListAdapter, and the folder-click handler from popWindowInit uses both.
            super.onPostExecute(result);
            Log.i("wygxw", "=================*********2");
            // 加载照片
            loadPhoto();
            // 加载PopWindow布局
            popWindowInit();
        }

    }

    /***
     * 跳转至拍照界面
     */
    private void camera() {
        // 创建保存照片的文件
        cameraFile = FileUtils.createImageFile();

        // With EXTRA_OUTPUT set, the camera app writes the full picture into cameraFile;
        // onActivityResult picks it up by CAMERA_REQUEST.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        Uri photoUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoUri = FileProvider.getUriForFile(this, context.getApplicationContext().getPackageName() + ".fileprovider", cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }

        startActivityForResult(intent, CAMERA_REQUEST);

    }

    /**
     * 转化Bitmap转成InputStream
     */
    public InputStream Bitmap2InputStream(Bitmap bm) {
        // Compresses the whole bitmap to JPEG at quality 100 in memory and wraps the resulting
        // bytes in a stream.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        return is;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved because the activity may be destroyed while the camera app is in
        // front; onRestoreInstanceState rebuilds cameraFile from it.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("cameraFile");
        if (path != null) {
            cameraFile = new File(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Intent intent = new Intent();
        // Only camera results are handled; other request codes fall through with no effect.
        if (requestCode == CAMERA_REQUEST) { // 判断请求码，是否是相机的
            switch (resultCode) {
                case RESULT_OK:       // 拍照成功
                    String state = Environment.getExternalStorageState();
                    // If external storage is not mounted, the shot is dropped and the picker stays
                    // open.
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        Log.i("wygxw", "SD card is not avaiable/writeable right now.");
                        return;
                    }
                    // The captured photo has no MediaStore id or sort. It is marked chosen,
                    // appended after any earlier picks, and sent on with the extra "camera" set to
                    // true.
                    PhotoInfo imageInfo0 = new PhotoInfo();
                    imageInfo0.setChoose(true);
                    imageInfo0.setAbsolutePath(cameraFile.getAbsolutePath());
                    imageInfo0.setFilePath("file://" +  cameraFile.getAbsolutePath());
                    choseList.add(imageInfo0);
                    intent.setClass(context, ReleaseImgActivity.class);
                    intent.putExtra("classifyType", classifyType);
                    intent.putExtra("choseList", (Serializable) choseList);
                    intent.putExtra("camera", true);
                    startActivity(intent);
                    finish();
                    break;
                case RESULT_CANCELED:  // 取消拍照，删除临时文件
                    // Cancelling deletes cameraFile if it exists; the user stays in the picker.
                    File file = new File(cameraFile.getAbsolutePath());
                    if (file.exists()) {
                        file.delete();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
