/*
 * Finds phone-app tasks and the current foreground task by scanning
 * ActivityManager.getRunningTasks, which lists the most recently active tasks first, and
 * classifying each task through isPhoneTask by its base activity's package. getPhoneTask and
 * movePhoneTaskToFront look for phone tasks, getPresentTaskInfo looks past them, and matching task
 * ids are passed to the id-based moving methods. sendHomeKey brings up the launcher with a HOME
 * intent.
 */
package com.dranevo.lddriver.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dranevo.androidapi.util.DebugUtil;

import java.util.List;

public class TaskUtil {
	public static final String PHONE_APP_PKG1 = "com.android.phone";
	public static final String PHONE_APP_PKG2 = "com.google.android.dialer";
	
	
	
	/**
	 * Evaluated once when the class loads; true on API level 12 and later.
	 */
	public static boolean API12 = Build.VERSION.SDK_INT >= 12;
	
	/**
	 * Checks only the five most recent tasks and returns the first whose base activity belongs to
	 * a phone package, or null when none does.
	 */
	public static RunningTaskInfo getPhoneTask(Context context) {
		DebugUtil.printDebugInfo(String.format("getPhoneTask") );
		
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(5);
		
		for(RunningTaskInfo task : tasks) {
			
			String pkg = task.baseActivity.getPackageName();
			if(isPhoneTask(pkg)) {
				return task;
			}
			
		}
		return null;
	}

	public static RunningTaskInfo getPresentTaskInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(10);
		RunningTaskInfo taskInfo = null;
		
		for(RunningTaskInfo task : tasks) {
			
			String pkg = task.baseActivity.getPackageName();
			// taskInfo is assigned before the check, so a break leaves it on the first non-phone
			// task; if every task is a phone task, it ends on the last one examined.
			taskInfo = task;
			if(!isPhoneTask(pkg)) {
				break;
			}

		}
		
		DebugUtil.printDebugInfo(String.format("getPresentTaskInfo: %s", taskInfo.topActivity.getPackageName()));
		return taskInfo;
		
	}

	/**
	 * Matches three phone and in-call packages; a null pkg yields false because equals is called
	 * on the constant strings.
	 */
	public static final boolean isPhoneTask(final String pkg) {
		return PHONE_APP_PKG1.equals(pkg)
				|| "com.android.incallui".equals(pkg)
				|| PHONE_APP_PKG2.equals(pkg);
	}
	
	public static void movePhoneTaskToFront(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(10);
		// Does not stop at the first match: every phone task among the ten most recent is passed
		// on by id.
		for(RunningTaskInfo task : tasks) {
			
			String pkg = task.baseActivity.getPackageName();
			if(isPhoneTask(pkg)) {
				DebugUtil.printDebugInfo(String.format("movePhoneTaskToFront: %s", pkg));
				moveTaskToFront(context, task.id);
			}
		
		}
	}
	
	public static void moveTaskToBack(Context context, int taskId) {
	}
	
	public static void moveTaskToFront(Context context, int taskId) {
	}
	
	public static void moveTaskBackwards(Context context, int taskId) {
	}
	
	public static void moveTaskToFront(Context context, RunningTaskInfo taskInfo) {
		if(context == null || taskInfo == null) {
			return;
		}
		
		DebugUtil.printDebugInfo(String.format("moveTaskToFront: %s", taskInfo.topActivity.getPackageName()));
		moveTaskToFront(context, taskInfo.id);
		
	}

	public static void sendHomeKey(Context context) {
		DebugUtil.printDebugInfo(String.format("sendHomeKey"));
		Intent it = new Intent();  
		it.setAction("android.intent.action.MAIN").addCategory("android.intent.category.HOME");  
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(it);
	}
	
	
}
