/*
 * Loads a list of image URI strings with Fresco, in one of two modes chosen at construction. In
 * grid mode every cell is a fixed square with rounded corners, and the request is decoded at that
 * square's size. In single mode each image spans the screen width, and its height is set once the
 * final image's dimensions are known, which keeps its aspect ratio.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Description : 详情界面图片相册适配器
 */
public class DetailPictureListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean isSingle;
    private Context context;
    /**
     * In grid mode this is the side of a square cell; in single mode it is the full screen width.
     */
    private int width;

    public DetailPictureListAdapter(Context context, int layoutRes, boolean isSingle) {
        super(layoutRes);
        this.context = context;
        this.isSingle = isSingle;
        // The grid width is half the screen after subtracting Tools.dip2px(context, 18F). For
        // example, with 1080 pixels and a value of 54, it is (1080 - 54) / 2 = 513.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (isSingle) {
            this.width = screenWidth;
        } else {
            //设置item宽度
            this.width = (screenWidth - Tools.dip2px(context, 18F)) / 2;
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Null entries are skipped, leaving whatever the recycled view showed before.
        if (item != null) {
            if (!isSingle) {
                layoutParams.width = width;
                layoutParams.height = width;
                image.setLayoutParams(layoutParams);
                // The corner radius is given in pixels and is set on every grid bind.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(10);
                image.getHierarchy().setRoundingParams(roundingParams);
                // ResizeOptions make Fresco decode at the cell's size rather than the full source
                // size. Passing the view's old controller lets Fresco reuse it.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item))
                        .setResizeOptions(new ResizeOptions(width, width))
                        .build();
                PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(image.getController())
                        .setImageRequest(imageRequest)
                        .build();
                image.setController(pipelineDraweeController);
            } else {
                // In single mode the view's size is changed only after the final image arrives.
                // Intermediate images leave it unchanged.
                ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                        // Without image info there are no dimensions to scale from, so the current
                        // size stays.
                        if (imageInfo == null) {
                            return;
                        }
                        int height = imageInfo.getHeight();
                        int width1 = imageInfo.getWidth();
                        layoutParams.width = width;
                        // The height keeps the image's aspect ratio, computed in float and then
                        // truncated. For example, a 1080-wide view showing an 800 x 600 image gets
                        // 1080 * 600 / 800 = 810.
                        layoutParams.height = (int) ((float) width * height / width1);
                        image.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        Log.d("TAG", "Intermediate image received");
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // A failed load only prints the stack trace; the view keeps its current
                        // size and shows no image from this request.
                        throwable.printStackTrace();
                    }
                };
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener)
                        .setUri(Uri.parse(item))
                        .build();
                image.setController(controller);
            }
        }
    }
}
