package com.torvenix.chongya.sandbox.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvenix.chongya.sandbox.widget.Base64DownDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the 32-bit helper app's APK, one download at a time, into the app's external files
 * folder, and reports to the dialog that shows it.
 */
public class Base64DownHandle {
    private static Base64DownHandle instance;
    private final Context context;
    private Base64DownDialog dialog;
    private volatile boolean downing;
    private volatile boolean cancel;

    private Base64DownHandle(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Base64DownHandle getInstance(Context context) {
        if (instance == null) instance = new Base64DownHandle(context);
        return instance;
    }

    /**
     * The dialog of the download: a new one unless a download runs. A forced update can't be
     * closed.
     */
    public Base64DownDialog getNewDialog(Context context, boolean isLocalGame, boolean force) {
        if (dialog == null || !downing) {
            dialog = Base64DownDialog.Companion.createNewDialog(context, isLocalGame);
            if (force) dialog.setCloseListener(v -> { });
        }
        return dialog;
    }

    public boolean isDowning() {
        return downing;
    }

    public boolean isCancel() {
        return cancel;
    }

    /** Starts the download; the callback runs on the download's thread. */
    public void setDownloadCallback(String url, Base64DownloadCallback callback) {
        downing = true;
        cancel = false;
        new Thread(() -> {
            File file = new File(context.getExternalFilesDir(null), "cy32.apk");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        callback.onProgress(done, total, total > 0 ? (int) (done * 100 / total) : 0);
                    }
                }
                downing = false;
                callback.onParse();
                new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(file));
            } catch (Exception e) {
                downing = false;
                new Handler(Looper.getMainLooper()).post(() -> callback.onFail(e.toString()));
            }
        }).start();
    }

    public interface Base64DownloadCallback {
        /** percent: 0-100. */
        void onProgress(long finishCount, long totalLength, int percent);

        void onComplete(File file);

        void onFail(String reason);

        /** The APK is down and is being handed to the installer. */
        void onParse();
    }
}
