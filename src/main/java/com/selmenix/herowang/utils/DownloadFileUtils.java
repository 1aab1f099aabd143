package com.selmenix.herowang.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with a progress percentage. The bytes go to "<file>.part", which replaces the
 * file once complete; a failed or cancelled download deletes the part and leaves the file alone.
 */
public class DownloadFileUtils {

    /** Told about a download in progress, on the downloading thread. */
    public interface IOnProgress {
        /** Asked before each block is written; true stops the download with an IOException. */
        boolean isCancelled();

        /** The percentage done, each time it changes; only when the server gives the size. */
        void onProgress(int percent);
    }

    /**
     * Fetches url into file, blocking the calling thread, and reports the percentage done, at most
     * maxPercent (Long.MAX_VALUE for no limit), to listener. Throws IOException for a failed
     * response, read, write or rename, or a cancel.
     */
    public static void download(OkHttpClient client, String url, File file, long maxPercent,
            IOnProgress listener) throws IOException {
        File part = new File(file.getPath() + ".part");
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int last = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (listener.isCancelled()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        int p = (int) Math.min(maxPercent, done * 100 / total);
                        if (p != last) {
                            last = p;
                            listener.onProgress(p);
                        }
                    }
                }
            } finally {
                out.close();
                body.close();
            }
            if (file.exists()) {
                file.delete();
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot rename " + part);
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
    }
}
