/*
 * Wraps MediaScannerConnection for one file at a time and reports completion through the given
 * Handler.
 */
package com.example.wygxw.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.webkit.MimeTypeMap;

/**
 * Adds one file to the media store and tells the handler (an empty message) when the scan has
 * finished.
 */
public class MediaScanner {

    private final Context context;
    private final Handler handler;

    public MediaScanner(Context context, Handler handler) {
        // Only the application context is kept, so a scan in flight does not hold on to a screen.
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * @param type file extension such as "jpg"; its MIME type is passed to the scanner
     */
    public void scanFile(String filePath, String type) {
        // An extension that MimeTypeMap does not know gives null, which is passed on as is.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        // The completion callback only sends message 0; the Handler delivers it on its own
        // looper's thread.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{mimeType},
                (path, uri) -> handler.sendEmptyMessage(0));
    }
}
