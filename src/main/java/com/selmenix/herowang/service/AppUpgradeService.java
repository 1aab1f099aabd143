package com.selmenix.herowang.service;

import android.app.IntentService;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DownloadFileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

/**
 * Downloads the new version's file ("downloadUrl" extra) into the app's folder with OkHttp,
 * reports the percentage by local broadcast (UpgradeDialogActivity listens; -1 = failed, 100 =
 * done) and then opens the installer on the file.
 */
public class AppUpgradeService extends IntentService {
    private static final String TAG = "AppUpgradeService";
    public static final String BROADCAST_MSG_UPGRADE_PROGRESS = "com.selmenix.herowang.BROADCAST_MSG_UPGRADE_PROGRESS";
    public static final String EXTRA_UPGRADE_PROGRESS = "com.selmenix.herowang.EXTRA_UPGRADE_PROGRESS";

    public AppUpgradeService() {
        super("AppUpgradeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (TextUtils.isEmpty(url)) {
            sendProgress(-1);
            return;
        }
        File file = new File(CommonUtils.getAppDirPath(), fileName(url));
        try {
            // 100 is kept for the end: the dialog takes it as "finished".
            DownloadFileUtils.download(new OkHttpClient(), url, file, 99, new DownloadFileUtils.IOnProgress() {
                @Override
                public boolean isCancelled() {
                    return false;
                }

                @Override
                public void onProgress(int percent) {
                    sendProgress(percent);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
            sendProgress(-1);
            return;
        }
        sendProgress(100);
        install(file);
    }

    private void sendProgress(int progress) {
        Intent it = new Intent(BROADCAST_MSG_UPGRADE_PROGRESS);
        it.putExtra(EXTRA_UPGRADE_PROGRESS, progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
    }

    /** Last path segment of the URL, or "upgrade.apk" when it has none. */
    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "upgrade.apk" : name.replace('/', '_');
    }

    private void install(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setDataAndType(uri, "application/vnd.android.package-archive");
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(it);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Log.e(TAG, "no installer for " + file, e);
        }
    }
}
