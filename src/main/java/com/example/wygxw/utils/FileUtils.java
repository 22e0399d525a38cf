/*
 * Decides where pictures go: the public album folder named after the app, or the app's own
 * external Pictures folder for camera and crop files. Saving from a URL runs in a fixed order:
 * download, sniff the type from the header bytes, rename to the matching extension, then send a
 * media-scanner broadcast. saveImageToGallery wraps that in a worker thread plus a main-thread
 * toast, and ImageUtils reuses appAlbumDir for its own saves.
 */
package com.example.wygxw.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Files of the app: the public album folder, camera/crop target files, image type sniffing and
 * saving pictures from a URL into the album.
 */
public class FileUtils {

    /**
     * Folder albumName under the public Pictures folder, created when missing.
     */
    public static File getAlbumDir(String albumName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs returns false when the folder already exists; its result is not checked, so the
        // File is returned either way.
        dir.mkdirs();
        return dir;
    }

    /**
     * Album folder named after the app's label, used when a picture is saved without a caller
     * naming the album.
     */
    static File appAlbumDir(Context context) {
        // The application context's label is the app's own name, whichever context is passed in.
        Context app = context.getApplicationContext();
        return getAlbumDir(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }

    /**
     * A new empty ".jpg" file in the app's external Pictures folder (exported by the app's
     * FileProvider), for camera output and crop results.
     */
    public static File createImageFile() {
        File dir = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The name comes from the current millisecond; on an IOException below, the stack trace is
        // logged and the File is still returned.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Image type read from the file's first bytes: "jpeg", "png", "gif", "webp", "bmp" or "heif".
     * An unreadable or unknown file gives "jpeg".
     */
    public static String getImageType(String path) {
        byte[] head = new byte[12];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            // read holds the byte count, or -1 for an empty file; every check below first requires
            // enough bytes, so a short or empty file falls through to "jpeg". Example: a two-byte
            // file "BM" gives "bmp".
            read = in.read(head);
        } catch (IOException e) {
            return "jpeg";
        }
        if (read >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return "jpeg";
        }
        if (read >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (read >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        if (read >= 12 && head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p') {
            // The four bytes after the ftyp marker name the brand, which is compared with the
            // listed brands.
            String brand = new String(head, 8, 4);
            if (brand.startsWith("hei") || brand.startsWith("hev") || brand.equals("mif1") || brand.equals("msf1")) {
                return "heif";
            }
        }
        return "jpeg";
    }

    /**
     * Downloads the picture into the app's album on a worker thread, tells the gallery, and shows
     * a success or failure toast.
     */
    public static void saveImageToGallery(Context context, final String url) {
        // The application context and a main-looper Handler let the worker thread outlive the
        // calling screen and still show the toast on the main thread.
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = saveAllImageToGallery(app, url);
            main.post(() -> ToastUtils.gravityToast(app, saved ? R.string.save_image_success : R.string.save_image_fail));
        }).start();
    }

    /**
     * Downloads the picture into the app's album and tells the gallery, on the calling thread and
     * without any UI. Returns whether the file was written.
     */
    public static boolean saveAllImageToGallery(Context context, String url) {
        // Runs the network download on the calling thread, so that thread must not be the main
        // thread.
        File dir = appAlbumDir(context);
        File file;
        try {
            // Unique even when several pictures are saved within the same millisecond.
            file = File.createTempFile(System.currentTimeMillis() + "_", ".tmp", dir);
        } catch (IOException e) {
            return false;
        }
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed download or write removes the partial file, so no half-written picture
            // stays in the album.
            file.delete();
            return false;
        }
        String type = getImageType(file.getAbsolutePath());
        // Only the ".tmp" suffix changes: "123_456.tmp" sniffed as jpeg becomes "123_456.jpg", and
        // as png becomes "123_456.png".
        File named = new File(dir, file.getName().replace(".tmp", "." + ("jpeg".equals(type) ? "jpg" : type)));
        // If the rename fails, the file keeps its ".tmp" name and the method still returns true.
        if (!file.renameTo(named)) {
            named = file;
        }
        // The scan broadcast makes the gallery pick up the new file without waiting for a full
        // media scan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(named));
        context.getApplicationContext().sendBroadcast(intent);
        return true;
    }
}
