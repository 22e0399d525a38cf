/*
 * Stand-in for the Luban image compression library (OnCompressListener), which no registry serves:
 * only the members this app calls, written from its callers.
 */
package top.zibin.luban;

import java.io.File;

/**
 * Progress of Luban.Builder.launch(), called on the main thread: onStart once, then onSuccess or
 * onError for each input in order.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
