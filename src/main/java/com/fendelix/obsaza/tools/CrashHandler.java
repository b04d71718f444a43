/*
 * Installs itself as the process-wide default uncaught-exception handler and turns each crash into
 * a report. Handling runs in a fixed order: start a LooperThread, fill the shared infoMap with
 * package and Build data, then build a text log and a JSON-like string. The text log is appended
 * to a per-day file on external storage and written to logcat. The JSON-like string is signed and
 * sent from a background CrashReportTask thread. After handling, the crashing thread waits two
 * seconds and asks AppManager to restart the app; init must run first, because context is null
 * until then.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 发生未截获异常时的错误报告程序
 */
public class CrashHandler implements UncaughtExceptionHandler {
	/**
	 * Read by CrashReportTask when it runs to choose the ismail query value, so a change takes
	 * effect for any report not yet sent.
	 */
	public static boolean isMail = false;
	/**
	 * Handler that was installed before init; it is used only when handleException returns false.
	 */
	private UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	private Context context;
	/**
	 * Shared by collectDeviceInfo and saveCrashInfo and never cleared, so entries from an earlier
	 * call stay and a repeated key overwrites its old value. HashMap gives no fixed order to the
	 * written entries.
	 */
	private Map<String, String> infoMap = new HashMap<String, String>();
	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
	/**
	 * Day-level pattern used for the file name, so every crash on the same day is appended to the
	 * same file.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 保证单例模式
	 * 
	 * @return
	 */
	public static CrashHandler getInstance() {
		// Created on the first call; every later call returns that same object, so state set by
		// init is shared.
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	private CrashHandler() {

	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		// The old handler must be read before it is replaced. Read afterwards, it would return
		// this object, and chaining would call back into itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 获取未截获的异常
	 * 
	 * @param thread
	 *            有异常的线程
	 * @param ex
	 *            异常信息
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so any real exception takes the
		// sleep-and-restart branch.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The report thread started in saveCrashInfo keeps running during this pause,
				// before restartApp is called.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			// restart the app
			AppManager.getInstance().restartApp(context);
		}
	}

	/**
	 * 自定义异常处理,收集错误信息,发送错误报告等操作均在此进行
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable is left unhandled, so uncaughtException falls back to defaultHandler.
		if (ex == null)
			return false;
		// 启动一个带 Looper 的线程
		new LooperThread(this).start();
		// 收集设备参数信息
		collectDeviceInfo(context);
		// 保存日志文件
		saveCrashInfo(ex);
		return true;
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				// versionCode is an int and is turned into text by concatenation with an empty
				// string.
				String versionCode = pi.versionCode + "";
				infoMap.put("versionName", versionName);
				infoMap.put("versionCode", versionCode);
			}
		} catch (NameNotFoundException e) {
			Log.e("CrashHandler",
					"an error occured when collect package info", e);
		}
		// Build's static fields are read by reflection with get(null). A field whose value is null
		// makes toString throw. The per-field catch logs that error and continues with the next
		// field.
		Field[] fields = Build.class.getDeclaredFields();
		// These keys are added before the loop. The loop also stores the same MODEL and RELEASE
		// values again under their field names.
		infoMap.put("手机型号", String.valueOf(Build.MODEL));
		infoMap.put("android_version", String.valueOf(Build.VERSION.RELEASE));
		infoMap.put("系统版本", String.valueOf(Build.VERSION.RELEASE));
		for (Field field : fields) {
			try {
				String value = Build.MODEL;
				field.setAccessible(true);
				infoMap.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : "
						+ field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler",
						"an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称
	 */
	private String saveCrashInfo(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// The IMEI entry is added here at save time, not in collectDeviceInfo.
		infoMap.put("IMEI", String.valueOf(DeviceUtils.getImei(context)));
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();// 记得关闭
		String result = writer.toString();
		// Line breaks are stored in the map as </br> markers. The file log turns them back into
		// newlines, and the JSON-like string keeps the markers.
		result = result.replace("\n\t", "</br>").replace("\n", "</br>");

		String time = timeFormat.format(new Date());
		infoMap.put("time", time);
		infoMap.put("ERRORINFO", result);
		StringBuffer sb_log = new StringBuffer();
		Set<Entry<String, String>> sets = infoMap.entrySet();
		for (final Entry<String, String> entry : sets) {
			final String key = entry.getKey();
			String value = entry.getValue();
			value = value.replace("</br>", "\n");
			// Each entry becomes key=value, then \n\r and three tabs.
			sb_log.append(key + "=" + value + "\n\r\t\t\t");
		}

		sb_log.append("\n\r\n\r\n\r");
		// 以当前时间创建log文件
		time = dateFormat.format(new Date());
		String fileName = time + ".txt";
		// The file is written only when external storage is mounted; otherwise the report goes
		// only to logcat and the network.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getPath()
					+ "/Acmesoft/log/";
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			try {
				// The second argument true opens the file for append, so several crashes on one
				// day add to the same file.
				FileOutputStream fos = new FileOutputStream(path + fileName,
						true);
				fos.write(sb_log.toString().getBytes());
				fos.close();
			} catch (Exception e) {
				// A write failure is only printed; it does not clear fileName.
				e.printStackTrace();
			}
		}
		Log.e("DEBUG", sb_log.toString());
		// Builds {"key":"value",...} and replaces any double quote inside a key or value with a
		// single quote; no other escaping is done.
		sb.append("{");
		Set set = infoMap.entrySet();
		for (Object anSet : set) {

			Map.Entry entry = (Map.Entry) anSet;
			String key = "\"" + ((String) entry.getKey()).replace("\"", "'")
					+ "\":";
			String value = "\"" + ((String) entry.getValue()).replace("\"", "'")
					+ "\",";
			sb.append(key);
			sb.append(value);
		}
		// Removes the trailing comma left by the last entry. The map always holds at least time
		// and ERRORINFO at this point, so that last character is a comma.
		sb = sb.delete(sb.length() - 1, sb.length());
		sb.append("}");
		try {
			SignatureUtil sg = new SignatureUtil();
			// Signs with the MD5 hex digest of the literal as key. The signed text is later
			// appended directly to the report URL by CrashReportTask.
			final String errorLog = sg.sign(sb.toString(), sg.md5("YOUR_SIGN_SECRET"));
			final Thread t = new Thread(new CrashReportTask(this, errorLog),
					"re");
			t.start();

		} catch (Exception e) {
			Log.e("CrashHandler",
					"an error occured while writing file...", e);
			// The return value becomes null only when signing or starting the report thread
			// throws.
			fileName = null;
		}
		return fileName;
	}
}
