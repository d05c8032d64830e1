/*
 * Answers device and app queries: network state, whether an Activity class is running, version
 * name, manifest meta-data, the external storage path, and the Wi-Fi MAC read three different
 * ways. Each method that takes a Context first calls watch. On its first successful call, watch
 * registers lifecycle callbacks on the Application, so liveActivities tracks Activities from then
 * on. isActRunning checks that set first and falls back to the ActivityManager task list. The
 * three methods without a Context never call watch.
 */
package com.dranevo.androidapi.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class SystemUtil {

	/**
	 * 本进程中已创建且未销毁的 Activity(由第一次拿到 Context 时注册的生命周期回调维护)
	 */
	private static final Set<Activity> liveActivities = Collections.synchronizedSet(
			Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>()));

	/**
	 * Set only after registration is certain, so the callbacks are registered at most once per
	 * process. It is guarded by the class lock of the synchronized watch.
	 */
	private static boolean watching = false;

	private static synchronized void watch(Context context) {
		if (watching || context == null) {
			return;
		}
		Context app = context.getApplicationContext();
		// If getApplicationContext is not an Application, watching stays false and a later call
		// tries again.
		if (!(app instanceof Application)) {
			return;
		}
		watching = true;
		// The calling Activity was created before the callbacks existed, so it is added by hand.
		// Other Activities that already exist are only seen once they start or resume.
		if (context instanceof Activity) {
			liveActivities.add((Activity) context);
		}
		((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {
				liveActivities.add(a);
			}

			// Started and resumed also add, which picks up Activities that existed before
			// registration. Adding the same one twice changes nothing in a set.
			public void onActivityStarted(Activity a) {
				liveActivities.add(a);
			}

			public void onActivityResumed(Activity a) {
				liveActivities.add(a);
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}

			// Paused and stopped Activities stay in the set, and only destruction removes them.
			public void onActivityDestroyed(Activity a) {
				liveActivities.remove(a);
			}
		});
	}

	/**
	 * 网络是否可用
	 */
	public static boolean getNetworkStatus(Context context) {
		watch(context);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network. A network that is
		// only connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * className 的 Activity 是否在运行(已创建未销毁，或在本应用的任务栈中)
	 */
	@SuppressWarnings("deprecation")
	public static boolean isActRunning(Context context, String className) {
		watch(context);
		// The lock is held so that a lifecycle callback on the main thread cannot change the set
		// during iteration.
		synchronized (liveActivities) {
			for (Activity a : liveActivities) {
				// Compares fully qualified class names, so className must include the package.
				if (a.getClass().getName().equals(className)) {
					return true;
				}
			}
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// getRunningTasks is deprecated, and on newer platforms it reports only the caller's own
		// tasks. Up to 100 tasks are checked by their top and base Activity.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		if (tasks != null) {
			for (ActivityManager.RunningTaskInfo info : tasks) {
				if ((info.topActivity != null && className.equals(info.topActivity.getClassName()))
						|| (info.baseActivity != null && className.equals(info.baseActivity.getClassName()))) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getAppVersionName(Context context) {
		watch(context);
		try {
			// Any failure, including an unknown package, gives an empty string instead of
			// throwing.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * AndroidManifest 中 application 的 meta-data 值
	 */
	public static String getMetaValue(Context context, String key) {
		watch(context);
		try {
			// GET_META_DATA is required, or metaData is left null. Values go through toString, so
			// an integer value comes back as decimal text. A missing key, an absent meta-data
			// block or an exception gives null.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				Object value = ai.metaData.get(key);
				return value == null ? null : value.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * WifiManager 给出的 MAC
	 */
	public static String getMac(Context context) {
		watch(context);
		try {
			// Any exception, including a null WifiManager or a missing permission, is caught and
			// gives null.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 从 /sys/class/net/wlan0/address 读取 MAC
	 */
	public static String getMac() {
		try {
			// Reads only the first line of the wlan0 address file and trims it. The finally block
			// closes the reader on both paths, and any I/O failure such as a missing file gives
			// null.
			BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
			try {
				String line = reader.readLine();
				return line == null ? null : line.trim();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * wlan0 网络接口的硬件地址
	 */
	public static String getLocalMacAddress() {
		try {
			// Returns null when no interface is named wlan0 or when it reports no hardware
			// address.
			NetworkInterface ni = NetworkInterface.getByName("wlan0");
			if (ni == null) {
				return null;
			}
			byte[] mac = ni.getHardwareAddress();
			if (mac == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			// Each byte becomes two uppercase hex digits, with colons between them. %02X formats a
			// byte as its unsigned value, so (byte) 0xA1 gives "A1".
			for (byte b : mac) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
