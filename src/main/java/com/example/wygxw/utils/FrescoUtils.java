/*
 * Walks the given items or URLs and removes each non-empty URL from Fresco's memory cache through
 * one shared evict helper; disk caches are left alone, so the images load again from disk when
 * shown.
 */
package com.example.wygxw.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.example.wygxw.bean.DataInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.List;

/**
 * Drops the memory-cached bitmaps of content images when the screen showing them goes away.
 * A null list does nothing.
 */
public class FrescoUtils {

    /**
     * Evicts the cover, images and author portrait of every item.
     */
    public static void tryClearMemoryCache(List<DataInfo> list) {
        if (list == null) {
            return;
        }
        // Fresco must already be initialized before this call; null items in the list are skipped.
        ImagePipeline pipeline = Fresco.getImagePipeline();
        for (DataInfo item : list) {
            if (item == null) {
                continue;
            }
            evict(pipeline, item.getCoverImg());
            evict(pipeline, item.getPortrait());
            // A null images list adds nothing; empty URLs inside it are filtered out in evict.
            List<String> images = item.getImages();
            if (images != null) {
                for (String url : images) {
                    evict(pipeline, url);
                }
            }
        }
    }

    /**
     * Evicts the given image URLs.
     */
    public static void tryClearMemoryCacheDetail(List<String> imageUrls) {
        if (imageUrls == null) {
            return;
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        for (String url : imageUrls) {
            evict(pipeline, url);
        }
    }

    private static void evict(ImagePipeline pipeline, String url) {
        // Null and empty URLs are skipped, so items with no cover or portrait pass through without
        // error.
        if (!TextUtils.isEmpty(url)) {
            pipeline.evictFromMemoryCache(Uri.parse(url));
        }
    }
}
