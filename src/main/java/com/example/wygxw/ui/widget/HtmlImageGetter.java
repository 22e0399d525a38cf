/*
 * Supplies drawables to Html.fromHtml. getDrawable returns a zero-sized placeholder at once and
 * starts a Fresco fetch for the source URL. When the bitmap arrives on the UI thread, the
 * placeholder is given the scaled picture and new bounds, and setting the TextView's text again
 * makes it measure and draw the lines anew. The placeholder is the object held inside the text, so
 * it is updated in place rather than replaced. The TextView given to the constructor is the one
 * whose text is set again.
 */
package com.example.wygxw.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Image source for Html.fromHtml on a TextView: each &lt;img&gt; gets an empty placeholder at once,
 * Fresco loads the picture, and the placeholder then shows it scaled to the text width, after which
 * the text is set again so the lines make room for it.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        // Zero bounds let the text lay out before the picture exists; the line gives the image no
        // room until these bounds change.
        urlDrawable.setBounds(0, 0, 0, 0);
        ImageRequest request = ImageRequest.fromUri(Uri.parse(source));
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // The pipeline recycles its bitmap once this callback returns, so a copy is kept.
                Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), copy);
                // This is the width inside the padding. It is 0 or less while the view has not
                // been laid out, and then the bitmap's own width is used instead.
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (width <= 0) {
                    width = copy.getWidth();
                }
                // Scaled to the text width with the picture's aspect ratio, e.g. 600x300 in a
                // 900 px wide text becomes 900x450.
                int height = copy.getHeight() * width / copy.getWidth();
                drawable.setBounds(0, 0, width, height);
                // Both drawables get the bounds: the inner one so it draws at that size, and the
                // placeholder so the text reserves that much space.
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                // Setting the same text again forces a new layout, so the lines are measured with
                // the placeholder's new height instead of its zero-height slot.
                textView.setText(textView.getText());
            }

            @Override
            protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
        return urlDrawable;
    }

    /**
     * Placeholder handed to the text; draws the loaded picture once there is one.
     */
    private static class UrlDrawable extends Drawable {
        /**
         * Starts as a transparent colour so draw() has something to delegate to before the picture
         * arrives.
         */
        private Drawable drawable = new ColorDrawable(Color.TRANSPARENT);

        @Override
        public void draw(@NonNull Canvas canvas) {
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent whatever the inner drawable is, since the placeholder shows
            // nothing at first.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
