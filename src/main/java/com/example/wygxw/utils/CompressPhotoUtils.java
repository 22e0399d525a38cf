/*
 * Emits the path list once, compresses it off the main thread and hands the File list to the
 * callback on the main thread.
 */
package com.example.wygxw.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import top.zibin.luban.Luban;

/**
 * Compresses pictures before upload: Luban on an io thread (files up to 1000 KB and GIFs are
 * kept as they are), the files handed back on the main thread in input order. If compression
 * fails the original files are handed back, so the upload still goes on.
 */
public class CompressPhotoUtils {

    public interface CompressCallBack {
        void success(List<File> list);
    }

    /**
     * The Disposable from subscribe is dropped, so nothing cancels the work once it has started.
     */
    @SuppressLint("CheckResult")
    public void CompressPhoto(final Context context, final List<String> paths, final CompressCallBack callBack) {
        // Flowable.just takes the whole list as one item, and observeOn(io) moves the map below it
        // to an io thread; a null list throws as soon as just is called.
        Flowable.just(paths)
                .observeOn(Schedulers.io())
                .map(list -> {
                    try {
                        // get() compresses synchronously on this io thread and returns the
                        // resulting Files.
                        return Luban.with(context)
                                .load(list)
                                .ignoreBy(1000)
                                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                                .get();
                    } catch (IOException e) {
                        // One failure falls back for the whole list: every path becomes an
                        // uncompressed File.
                        List<File> originals = new ArrayList<>();
                        for (String path : list) {
                            originals.add(new File(path));
                        }
                        return originals;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::success);
    }
}
