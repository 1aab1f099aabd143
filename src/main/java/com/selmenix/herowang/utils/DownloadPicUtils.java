package com.selmenix.herowang.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a picture (e.g. a GIF, kept byte for byte) to a file.
 */
public class DownloadPicUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Outcome of a download; both methods are called on the main thread. */
    public interface IOnDownload {
        void onSuccess(String result);

        void onFailed(String reason);
    }

    /**
     * Fetches url into savePath, blocking the calling thread (so call it off the main thread),
     * then reports savePath to onSuccess, or the reason to onFailed.
     */
    public static void downLoadUrl(String url, final String savePath, final IOnDownload listener) {
        String failure = null;
        File file = new File(savePath);
        try {
            Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    failure = "图片下载失败(" + response.code() + ")";
                } else {
                    File folder = file.getAbsoluteFile().getParentFile();
                    if (folder != null) {
                        folder.mkdirs();
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                }
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            failure = "图片下载失败";
        }
        if (failure != null) {
            file.delete();
        }
        final String reason = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reason == null) {
                    listener.onSuccess(savePath);
                } else {
                    listener.onFailed(reason);
                }
            }
        });
    }
}
