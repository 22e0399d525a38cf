/*
 * Runs one download per start request. onStartCommand checks the url extra, queues an OkHttp call
 * and returns at once. The call's callback runs on a background thread, where save writes the body
 * to files/apk/upgrade.apk and install opens it. Every path ends in stopSelf with that request's
 * startId, so the service stops only once its latest request is done. Each return is
 * START_NOT_STICKY, so a killed download is not restarted.
 */
package com.example.wygxw.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new APK named by the "url" extra into the app's files, offers it to the package
 * installer, and stops itself.
 */
public class UpgradeService extends Service {

    private static final String TAG = "UpgradeService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // HttpUrl.parse returns null for anything that is not an http or https URL, so a bad extra
        // ends here just like a missing one.
        if (httpUrl == null) {
            Log.e(TAG, "no download url: " + url);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The path is the same each time, so a new download overwrites the previous file.
        File apk = new File(new File(getFilesDir(), "apk"), "upgrade.apk");
        new OkHttpClient().newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "download failed", e);
                stopSelf(startId);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful()) {
                        Log.e(TAG, "download failed: HTTP " + response.code());
                        // The return still runs the finally block, which closes the response and
                        // stops the service.
                        return;
                    }
                    save(response, apk);
                    install(apk);
                } catch (IOException e) {
                    Log.e(TAG, "download failed", e);
                } finally {
                    response.close();
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void save(Response response, File apk) throws IOException {
        // If the directory cannot be made, the FileOutputStream below throws, and onResponse logs
        // that IOException.
        apk.getParentFile().mkdirs();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Opens the package installer on the downloaded file through the app's FileProvider.
     */
    private void install(File apk) {
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider", with a path that covers files/apk. Otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service context, and the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
