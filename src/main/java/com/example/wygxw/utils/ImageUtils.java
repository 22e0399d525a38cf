/*
 * Draws text onto a copy of a bitmap, and writes bitmaps as JPEG files into the album folder from
 * FileUtils.appAlbumDir before broadcasting them to the media scanner.
 */
package com.example.wygxw.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.example.wygxw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap work for saved and shared cards: the watermark and the save into the app's album.
 */
public class ImageUtils {

    /**
     * Returns a copy of src with text drawn in its bottom-right corner. hasImage tells whether a
     * picture lies behind the text: then the text is white with a shadow, otherwise dark grey for
     * a plain light card. An empty text gives an unmarked copy.
     */
    public static Bitmap AddTimeWatermark(Bitmap src, String text, Context context, boolean hasImage) {
        // The copy is mutable and ARGB_8888 so a Canvas can draw on it; src itself is never
        // changed.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (text == null || text.isEmpty()) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size is the larger of Tools.dip2px(context, 10) and a thirtieth of the width: if
        // that call gives 30, a 1080 px wide bitmap gets 36 px text and a 600 px one gets 30 px.
        paint.setTextSize(Math.max(Tools.dip2px(context, 10), result.getWidth() / 30f));
        if (hasImage) {
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(2f, 1f, 1f, Color.argb(128, 0, 0, 0));
        } else {
            paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int margin = Tools.dip2px(context, 8);
        // Example: width 1080, text 300 px wide and margin 24 give x = 756; text wider than the
        // space is clamped to start at the margin.
        float x = result.getWidth() - bounds.width() - margin;
        // y is the text baseline, one margin above the bottom edge.
        float y = result.getHeight() - margin;
        canvas.drawText(text, Math.max(margin, x), y, paint);
        return result;
    }

    /**
     * Writes the bitmap as a JPEG (quality 100) into the app's album, tells the gallery and shows
     * a success or failure toast.
     */
    public static void saveScreenShot(Bitmap bitmap, Context context) {
        File file = new File(FileUtils.appAlbumDir(context), System.currentTimeMillis() + ".jpg");
        // The write runs on the calling thread; an IOException while opening or closing the file
        // shows the failure toast and skips the broadcast.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            ToastUtils.gravityToast(context, R.string.save_image_fail);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        ToastUtils.gravityToast(context, R.string.save_image_success);
    }
}
