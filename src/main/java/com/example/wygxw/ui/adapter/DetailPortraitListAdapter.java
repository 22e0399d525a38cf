/*
 * Shows image URI strings in the fixed layout detail_img_list_item, in one of two modes. In single
 * mode each image spans the screen width, and a Fresco controller listener sets its height from
 * the final image's aspect ratio. In the other mode the image is drawn with 10-pixel rounded
 * corners, or as a circle when isRound is set, and loaded with setImageURI.
 */
package com.example.wygxw.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.wygxw.R;
import com.example.wygxw.utils.Tools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Description : 详情界面头像相册适配器
 */
public class DetailPortraitListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean isSingle;
    private Context context;
    private int width;
    private boolean isRound;

    /**
     * The constructor picks the width from two flags. Single mode uses the full screen width.
     * Otherwise isSmall chooses between a quarter and a half of the screen, each after subtracting
     * a dp-based margin.
     */
    public DetailPortraitListAdapter(Context context, boolean isSingle, boolean isSmall, boolean isRound) {
        super(R.layout.detail_img_list_item);
        this.context = context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.isRound = isRound;
        this.isSingle = isSingle;
        if (!isSingle) {
            if (isSmall) {
                // This is a quarter of the screen after subtracting Tools.dip2px(context, 30F).
                // For example, with 1080 pixels and a value of 90, it is (1080 - 90) / 4 = 247,
                // truncated from 247.5.
                this.width = (screenWidth - Tools.dip2px(context, 30F)) / 4;
            } else {
                //设置item宽度
                this.width = (screenWidth - Tools.dip2px(context, 18F)) / 2;
            }
        } else {
            this.width = screenWidth;
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        // The cast requires the image view's parent in this layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        // Only the non-single branch checks the item for null before using it. The single branch
        // parses it straight away.
        if (isSingle) {
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    if (imageInfo == null) {
                        return;
                    }
                    int height = imageInfo.getHeight();
                    int width1 = imageInfo.getWidth();
                    layoutParams.width = width;
                    // The height is the width scaled by the image's height-to-width ratio. For
                    // example, a 1080-wide view showing a 600 x 900 image gets 1620.
                    layoutParams.height = (int) ((float) width * height / width1);
                    image.setLayoutParams(layoutParams);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    Log.d("TAG", "Intermediate image received");
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // A failure is only logged, so the view keeps its previous size.
                    throwable.printStackTrace();
                }
            };
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(item))
                    .build();
            image.setController(controller);
        } else {
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(10);
            // When isRound is true, circle rounding takes the place of the corner radius set just
            // above.
            roundingParams.setRoundAsCircle(isRound);
            image.getHierarchy().setRoundingParams(roundingParams);
            if (item != null) {
                image.setImageURI(item);
            }
        }
    }
}
