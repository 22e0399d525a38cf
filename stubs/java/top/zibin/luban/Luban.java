/*
 * Stand-in for the Luban image compression library (Luban), which no registry serves: only the
 * members this app calls, written from its callers.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Compresses image files to JPEG files in the app's cache folder ("luban" under getCacheDir()).
 * An input is handed back unchanged when the filter refuses it or its file is no larger than the
 * ignoreBy size. Otherwise it is decoded with a power-of-two sample size that brings its longer
 * side to at most 1280 px and written as a JPEG of quality 60.
 */
public final class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Collects the inputs and options of one compression run. */
    public static final class Builder {

        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Files of at most this many kilobytes are returned as they are. */
        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            this.predicate = compressionPredicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses on a worker thread and reports to the listener on the main thread. */
        public void launch() {
            final OnCompressListener callback = listener;
            final List<String> inputs = new ArrayList<>(paths);
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(callback::onStart);
            new Thread(() -> {
                for (String path : inputs) {
                    try {
                        File file = compress(path);
                        main.post(() -> callback.onSuccess(file));
                    } catch (IOException | RuntimeException e) {
                        main.post(() -> callback.onError(e));
                    }
                }
            }, "luban").start();
        }

        /**
         * Compresses on the calling thread: one file per input, in input order, in a list the
         * caller may change.
         */
        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(compress(path));
            }
            return files;
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                throw new IOException("Not an image: " + path);
            }
            int sample = 1;
            // The sample is the smallest power of two that brings the longer side to 1280 px or
            // less (a 5000 px side: 5000, 2500, then 1250, so 4), whereas the Luban library picks
            // its sample size from the ratio of the short to the long side by its own ranges.
            while (longSide / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // The bitmap is decoded without reading EXIF orientation, so it is written unrotated;
            // the library turns JPEG inputs by their orientation tag before compressing.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode: " + path);
            }
            File dir = new File(context.getCacheDir(), "luban");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
