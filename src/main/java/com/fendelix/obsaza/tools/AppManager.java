/*
 * Tracks open activities in one static stack, shared by all callers through a lazily created
 * singleton. Activities are pushed with addActivity and the newest is read from the top. Removal
 * either just drops an entry or also finishes it, while finishAllActivities and restartApp tear
 * everything down.
 */
package com.fendelix.obsaza.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 *
 *
 */
public class AppManager {
	/**
	 * Stays null until the first addActivity call. The removal and finish methods assume it
	 * already exists.
	 */
	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 当前(最后加入的)Activity
	 */
	public Activity currentActivity() {
		// Returns null both before any activity is added and after the stack is emptied.
		return activityStack == null || activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 结束单个activity
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// Finishes the activity as well as removing it, unlike removeActivityFromStack.
			activity.finish();
		}
	}

	/**
	 * 移除某个Activity
	 * @param activity
	 */
	public void removeActivityFromStack(Activity activity){
		if(activity != null){
			activityStack.remove(activity);
			AppLogger.logDebug("移除成功");
		}
	}

	/**
	 * 结束指定的Activity——类型
	 */
	public void finishActivity(Class<?> cls) {

		for (Activity activity : activityStack) {

			if (activity.getClass().equals(cls)) {
				// Only the first activity of that class is finished. The break stops iteration
				// right after the stack has been modified.
				removeActivity(activity);
				AppLogger.logDebug("" + activity);
				break;
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivities() {
		int nolength = activityStack.size();
		for (int i = 0; i < nolength; i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		// Cleared after the loop, so the indices stay valid while each activity is finished.
		activityStack.clear();
	}

	/**
	 * 退出应用程序
	 */
	public void restartApp(Context context) {
		try {
			finishAllActivities();
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when the restart call throws, so the process always exits.
			System.exit(0);
		}
	}

}
