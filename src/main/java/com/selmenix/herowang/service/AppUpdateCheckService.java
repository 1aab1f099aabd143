/*
 * Started service that checks the server for a newer app version and then stops itself.
 * onStartCommand stores the caller's background flag and calls checkAppUpdate, which builds the
 * request URL from the installed version name and runs CheckAppUpdateTask. The task fetches the
 * reply on a worker thread with OkHttp. onPostExecute then parses it with Gson, saves the raw
 * reply, and compares the server version with the installed one. It opens UpgradeDialogActivity
 * for a newer version; when the check is not a background check, it shows a toast if the app is
 * already up to date. The isBackground field is the only state shared between the start call and
 * the task's result handling.
 */
package com.selmenix.herowang.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.selmenix.herowang.UpgradeDialogActivity;
import com.selmenix.herowang.api.ServerSetting;
import com.selmenix.herowang.bean.net.AppVersionBean;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.math.BigInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppUpdateCheckService extends Service{
	
	/**
	 * True for a silent check; it is read in onPostExecute to suppress the up-to-date toast and to
	 * honour the ignored version.
	 */
	private boolean isBackground = true;

	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only started, never bound, so no binder is returned.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// The extra defaults to true; with a null intent the field keeps its current value.
			isBackground = intent.getBooleanExtra("com.selmenix.herowang.EXTRA_BOOLEAN", true);
		}
		checkAppUpdate();
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void checkAppUpdate() {
		// The installed version name is appended, unencoded, as the value of the trailing version=
		// query parameter.
		String url = ServerSetting.address("https://api.app-server.example/1/dashboard/app/check_update?appId=YOUR_APP_ID&version=")+CommonUtils.getAppVersionName(AppUpdateCheckService.this);
		Log.d("devlog","checkAppUpdate url = "+url);
		// The network call runs on the task's worker thread, and its result is handled on the main
		// thread in onPostExecute.
		new CheckAppUpdateTask().execute(url);
	}
	
	class CheckAppUpdateTask extends AsyncTask<String,Integer,String> {

		@Override
		protected String doInBackground(String... params) {
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder()
				.url(params[0])
				.build();
			// Stays null on IOException, and onPostExecute treats that like an empty reply.
			String resp = null;
			try {
				resp = client.newCall(request).execute().body().string();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return resp;
		}
		
		@Override
		protected void onPostExecute(String result) {
			Log.d("devlog","CheckAppUpdateTask : "+result);
			// A null or empty reply skips all parsing and goes straight to stopSelf, with no toast
			// even in a foreground check.
			if (!TextUtils.isEmpty(result)) {
				// The raw response is stored once it has been parsed.
				AppVersionBean appVersionBean;
				try {
					appVersionBean = new Gson().fromJson(result, AppVersionBean.class);
				} catch (JsonParseException e) {
					e.printStackTrace();
					stopSelf();
					return;
				}
				CommonUtils.addSysMap("com.selmenix.herowang.SHARED_APP_VERSIONDATA",result);
				if(appVersionBean.getResult() != null && appVersionBean.getResult().getVersion() != null){
					// Part-by-part numeric comparison: an update is offered only when the server version
					// is after the installed name. A background check skips the version the
					// user chose to ignore in the upgrade dialog.
					if (compareVersions(appVersionBean.getResult().getVersion(), CommonUtils.getAppVersionName(AppUpdateCheckService.this)) > 0
							&& !(isBackground && appVersionBean.getResult().getVersion().equals(CommonUtils.getSysMap("com.selmenix.herowang.SHARED_UPGRADE_IGNORE_VERSION")))) {
						Intent intent = new Intent(AppUpdateCheckService.this,UpgradeDialogActivity.class);
						// Required because the activity is started from a Service context rather
						// than from an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// This compiles only because AppVersionBean is Serializable or Parcelable.
						intent.putExtra("AppVersion", appVersionBean);
						startActivity(intent);
					} else {
						if(!isBackground){
							CommonToast.showToast("当前已经是最新版本！");
						}
					}
				}else{
					if(!isBackground){
						CommonToast.showToast("当前已经是最新版本！");
					}
				}
			}
			stopSelf();
		};

		/**
		 * Splits both strings on dots and pads the shorter one with "0", so 1.2 equals 1.2.0.
		 * All-digit parts compare as BigInteger, so 1.10 is after 1.9 even for very long digit
		 * runs. Any other pair falls back to string order: "2a" against "10" is positive because
		 * '2' is after '1'. The method returns the first non-zero result, or 0.
		 */
		private int compareVersions(String a, String b) {
			String[] x = a.split("\\."), y = b.split("\\.");
			for (int i = 0; i < Math.max(x.length, y.length); i++) {
				String p = i < x.length ? x[i] : "0";
				String q = i < y.length ? y[i] : "0";
				int c = (p.matches("\\d+") && q.matches("\\d+"))
						? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
				if (c != 0) return c;
			}
			return 0;
		}
		
	}

}
