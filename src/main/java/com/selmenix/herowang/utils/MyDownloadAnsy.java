/*
 * Runs in AsyncTask order: onPreExecute picks the target file on the main thread, doInBackground
 * downloads it, and each percent goes through publishProgress to onProgressUpdate on the main
 * thread. onPostExecute then records or reports the result. Cancelling works through the shared
 * DownObserverService flag, not through AsyncTask.cancel.
 */
package com.selmenix.herowang.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.selmenix.herowang.bean.net.TextFamilyBean;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.download_text.DownObserverService;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

/**
 * Downloads one font file (execute(url)) with OkHttp into the app folder as "<name>.ttf", stores
 * its path under the font name (UserInforUtils.addTextFamily) and reports through
 * DownObserverService: 7800 with the percent, 8000 when done, 7900 on failure or cancel. The
 * listener, if set, gets the font with its local path on success.
 */
public class MyDownloadAnsy extends AsyncTask<String, Integer, Boolean> {
    private static final String TAG = "MyDownloadAnsy";
    /**
     * One client for every instance, so OkHttp's connection pool is reused between font downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final TextFamilyBean textFamilyBean;
    private IOnDownSuccess mListener;
    /**
     * Set in onPreExecute, then read by doInBackground and onPostExecute.
     */
    private File fontFile;

    public MyDownloadAnsy(TextFamilyBean textFamilyBean) {
        this.textFamilyBean = textFamilyBean;
    }

    public void setIOnDownFamily(IOnDownSuccess listener) {
        this.mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        // A cancel from an earlier download popup does not stop this one.
        DownObserverService.getInstance().setCancelTask(false);
        // An empty name falls back to "font"; a '/' becomes '_' so the name cannot point into a
        // subfolder, e.g. "a/b" gives "a_b.ttf".
        String name = TextUtils.isEmpty(textFamilyBean.getName()) ? "font" : textFamilyBean.getName();
        fontFile = new File(CommonUtils.getAppDirPath(), name.replace('/', '_') + ".ttf");
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // A missing url is treated as a failure, so onPostExecute sends the failed event.
        if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) {
            return false;
        }
        try {
            DownloadFileUtils.download(CLIENT, urls[0], fontFile, Long.MAX_VALUE, new DownloadFileUtils.IOnProgress() {
                @Override
                public boolean isCancelled() {
                    // Polls the shared flag that onPreExecute cleared, so a cancel set while this
                    // download runs is seen here.
                    return DownObserverService.getInstance().isCancelTask();
                }

                @Override
                public void onProgress(int percent) {
                    publishProgress(percent);
                }
            });
            return true;
        } catch (IOException e) {
            Log.e(TAG, "font download failed: " + urls[0], e);
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the main thread, so observers get the percent where they can update views.
        DownObserverService.getInstance().notifyDataChanged(values[0], ConstObserver.OBSERVER_TEXT_PROGRESS);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            // The path is stored on the bean and saved before the success event and the listener,
            // so both already see the local file.
            textFamilyBean.setLocalPath(fontFile.getAbsolutePath());
            UserInforUtils.addTextFamily(textFamilyBean.getName(), fontFile.getAbsolutePath());
            DownObserverService.getInstance().notifyDataChanged(100, ConstObserver.OBSERVER_TEXT_SUCCESS);
            if (mListener != null) {
                mListener.OnSuccess(textFamilyBean);
            }
        } else {
            DownObserverService.getInstance().notifyDataChanged(null, ConstObserver.OBSERVER_TEXT_FAILED);
        }
    }

    public interface IOnDownSuccess {
        void OnSuccess(TextFamilyBean textFamilyBean);
    }
}
