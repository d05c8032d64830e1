/*
 * Downloads an update package on a worker thread, then handles the result on the main thread.
 * onStartCommand picks the target file and starts the thread. download writes to a .tmp file and
 * renames it, so the package takes its final name only after the whole body is written. onFinish,
 * posted through mHandler, resets isLoading, closes the welcome dialog, opens the installer or
 * shows a toast, and stops the service.
 */
package com.dranevo.lddriver.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.lddriver.activity.WelcomeActivity;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 升级下载：把 intent_url 的安装包下载到 SD 卡（bbxpc_android_driver_port/apk/），没有 SD 卡时放到
 * 应用的 files 目录；结束后关掉 WelcomeActivity 的下载提示框，成功则打开安装界面。
 */
public class UpgradeService extends Service {

	/**
	 * Bound to the main looper, so onFinish runs on the main thread. isLoading is then read and
	 * written only there.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean isLoading = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A request that arrives while a download runs is dropped. A null intent also does
		// nothing.
		if (intent == null || isLoading) {
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra(CommValues.INTENT_URL);
		String version = intent.getStringExtra(CommValues.INTENT_VERSION);
		File dir = Util.getSdcardDir() != null ? new File(CommValues.UPDATA_PATH) : getFilesDir();
		// Version "2.1" gives lddriver_2.1.apk. A missing version gives lddriver_new.apk.
		final File apk = new File(dir, "lddriver_" + (version == null ? "new" : version) + ".apk");
		isLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = download(url, apk);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onFinish(ok, apk);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	private boolean download(String url, File apk) {
		HttpURLConnection conn = null;
		File tmp = new File(apk.getPath() + ".tmp");
		try {
			apk.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CommValues.CONNECTION_TIMEOUT);
			conn.setReadTimeout(CommValues.SO_TIMEOUT);
			// Any status other than 200 fails before the .tmp file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// Returns true only if the rename succeeds.
			return tmp.renameTo(apk);
		} catch (Exception e) {
			Log.e("UpgradeService", "download failed: " + url, e);
			// Removes the partial .tmp after any exception, timeouts included.
			tmp.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void onFinish(boolean ok, File apk) {
		isLoading = false;
		if (WelcomeActivity.instance != null) {
			WelcomeActivity.instance.dissRunningDialog();
		}
		if (ok) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			// Uri.fromFile gives a file URI. When the system refuses to pass it on, the
			// RuntimeException is caught below.
			install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(install);
			} catch (RuntimeException e) {
				// no installer, or the file cannot be handed on
				Log.e("UpgradeService", "cannot open installer for " + apk, e);
				ToastUtil.showToast(this, "安装包已下载：" + apk.getPath());
			}
		} else {
			ToastUtil.showToast(this, "安装包下载失败");
		}
		// Reached on every outcome, so the service stops after each download attempt.
		stopSelf();
	}
}
