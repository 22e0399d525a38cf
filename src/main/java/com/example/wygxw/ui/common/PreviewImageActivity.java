/*
 * Shows one image full screen through Fresco and closes on the first touch that reaches the
 * activity. The image comes from the "previewUrl" string extra, or else from the "uri" extra. A
 * controller listener resizes the view once the final image arrives, so the image fills the screen
 * width at its own aspect ratio.
 */
package com.example.wygxw.ui.common;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * @function 全屏预览图片
 */

public class PreviewImageActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.img_url)
    SimpleDraweeView imageView;

    private String previewUrl;
    private Uri uri;
    @Override
    protected void setContentView() {
        setContentView(R.layout.preview_image_activity);
        context = PreviewImageActivity.this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {
        // 获取预览的图片
        previewUrl = getIntent().getStringExtra("previewUrl");
        uri = (Uri) getIntent().getExtras().get("uri");
        //获取控件的高宽
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int imgHeight = imageInfo.getHeight();
                int imgWidth = imageInfo.getWidth();
                //按比例使图片恰好填入屏幕宽度，则计算出的新height即为所需高度
                layoutParams.width = getScreenWidth(context);
                // Height is scaled by the same factor as width. For example, a 1000 × 1500 image
                // on a screen 1080 pixels wide becomes 1080 × 1620.
                layoutParams.height = (int) ((float) (getScreenWidth(context) * imgHeight) / (float) imgWidth);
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
        // previewUrl wins when both extras are present; with neither, no image is loaded.
        if(previewUrl != null) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(Uri.parse(previewUrl))
                    .build();
            imageView.setController(controller);
        } else if (uri != null) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(uri)
                    .build();
            imageView.setController(controller);
        }
    }

    //DisplayMetrics包含普通的显示信息，例如显示尺寸、密度、字体缩放
    //getMetrics(dm)为默认Display更新DisplayMetrics，返回屏幕宽度（以像素为单位）
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("wygxw", "===========click==========" + event.getAction());
        switch (event.getAction()){
            // Any ACTION_DOWN closes the preview. Touches consumed by a child view never reach
            // this method.
            case MotionEvent.ACTION_DOWN:{
                finish();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
