/*
 * Measures and clears the picture cache directory. getCacheSize walks the directory tree and turns
 * the byte total into megabytes rounded to two places. clearCache asks a BitmapUtils bound to that
 * directory to clear its disk cache and then deletes everything under the app's own cache
 * directory. A static map keeps one BitmapUtils per directory for every instance. getVersionName
 * is a standalone helper that the settings rows use to show the installed version.
 */
package com.fendelix.obsaza.setup;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * 缓存管理
 * 
 */
public class CacheManager {
	
	public static final String cachePath = StoragePaths.picturePath;

	/**
	 * Static, so every CacheManager created during binding reuses the same BitmapUtils for a given
	 * directory.
	 */
	private static HashMap<String, BitmapUtils> utilsCache = new HashMap<String, BitmapUtils>();
	
	Context context;
	
	public CacheManager(Context context) {
		this.context=context;
	}

	/**
	 * @return 缓存大小
	 */
	public double getCacheSize() {
		// Bytes become a "0.00" string, are parsed back and rounded half-up again, so 5,767,168
		// bytes gives "5.50" and then 5.5.
		String size = formatSize(getDirSize(new File(cachePath)));
		double mb=Double.parseDouble(size);
		BigDecimal bigsize = new BigDecimal(mb);   
		mb=bigsize.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		 
		return mb;
	}

	/**
	 * 获取软件版本号
	 * @param context
	 * @return 软件版本号
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		// Reached when versionName is null or empty, or when the lookup throws, so callers always
		// get a non-null string.
		return "";
	}
	
	/**
	 * 递归求取目录大小
	 * @param f
	 * @return dirSize f的大小
	 */
	private static long getDirSize(File f) {
		// A null path, a missing path or a non-directory yields 0, and so does a directory that
		// cannot be listed.
		long dirSize = 0;
		if (f != null && f.isDirectory()) {
			File[] files = f.listFiles();
			if (files == null) {
				return dirSize;
			}
			for (File file : files) {
				if (file.isFile()) {
					dirSize += file.length();
				} else if (file.isDirectory()) {
					// Adds the length the file system reports for the subdirectory entry itself
					// before adding the size of its contents.
					dirSize = dirSize + file.length();
					dirSize = dirSize + getDirSize(file); // 递归调用继续统计
				}
			}
			Log.e("dirSize", dirSize + "");
			return dirSize;
		}
		return dirSize;
	}

	/**
	 * 转换文件大小
	 * @param filesize
	 * @return 以MB为单位的文件大小
	 */
	private static String formatSize(long filesize) {
		// Locale.US keeps the decimal point a '.', which getCacheSize needs for Double.parseDouble
		// to succeed on every device locale.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		String fileSizeString = df.format((filesize + 0.0) / (1024 * 1024));// 格式化小数
		Log.e("filesize", fileSizeString);
		return fileSizeString;
	}

	/**
	 * 清除网络图片缓存
	 */
	public void clearCache() {
		String[] cacheDirs = new String[] { cachePath };
		for (int i = 0; i < cacheDirs.length; i++) {
			BitmapUtils bitmapUtils = getBitmapUtils(context, cacheDirs[i]);
			bitmapUtils.clearDiskCache();
		}
		// Clears the context's cache directory as well, which the cache size shown to the user
		// does not include.
		deleteRecursive(context.getCacheDir());
	}

	private static BitmapUtils getBitmapUtils(Context context,
			String cacheDir) {
		// Creates the BitmapUtils only on the first request for a directory and caches it after
		// that.
		BitmapUtils bitmapUtils = utilsCache.get(cacheDir);
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context, cacheDir);
			new BitmapUtils(context);
			utilsCache.put(cacheDir, bitmapUtils);
		}
		return bitmapUtils;
	}
	
	/**
	 * 递归的清除缓存file下所有文件
	 * @param file
	 */
	private static void deleteRecursive(File file){    
		// Children are deleted before their directory, because File.delete fails on a directory
		// that is not empty.
		if(file.exists()){  
			if(file.isFile())                                       
			{file.delete();}   
			else  if(file.isDirectory()) 
			{   
				File files[] = file.listFiles();   
				if (files!=null&&files.length!=0) {
					for (File files2 : files) {
						deleteRecursive(files2); 
					}  
					file.delete();
				} else {
					file.delete();
				} 
			}   
		}
	}   

}
