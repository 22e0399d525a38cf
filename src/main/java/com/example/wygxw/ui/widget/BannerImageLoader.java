/*
 * Fills one banner page from its path object. A null or empty path shows a bundled drawable right
 * away. Any other path is parsed as a URI, fetched and decoded by the Fresco image pipeline, and
 * the bitmap is set on the ImageView from a callback on the UI thread. The subscriber holds on to
 * the ImageView, so the picture arrives after displayImage has already returned.
 */
package com.example.wygxw.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.wygxw.R;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.youth.banner.loader.ImageLoader;

/**
 * Draws one page of the portrait-feed banner. A URL is fetched through Fresco's pipeline and set
 * on the page's ImageView; the empty path of the banner the feed appends itself (the
 * matching-portrait entry) shows the bundled matching_portrait_banner picture.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any path object is accepted and its toString() is taken as the URL; null is treated like
        // an empty string.
        String url = path == null ? null : path.toString();
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.matching_portrait_banner);
            return;
        }
        // Center-crop is set only on the network branch, so the bundled picture keeps whatever
        // scale type the view already had.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context);
        // UiThreadImmediateExecutorService runs the callback on the main thread, right away if
        // already there. This is needed because the callback touches the ImageView.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap != null) {
                    // The pipeline recycles its bitmap once this callback returns, so a copy is
                    // set on the view.
                    imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
