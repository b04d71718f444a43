/*
 * Keeps a disk cache of strings, JSON, byte arrays and serialized objects, one file per key, with
 * the file bookkeeping handled by a DiskCacheStore. Writers get the key's file from the store,
 * drop any old entry with removeFile, write the file, then register it with addFile. Readers read
 * the whole file and keep it only if TokenValidator says it has not expired; the prefix is then
 * stripped, and an expired file is removed instead. Instances are shared through a static map
 * keyed by directory and process id. Static helpers list or delete a named folder under the app's
 * cache dir.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 简单实现的磁盘缓存控制器
 *
 */
public class DiskCache {

	/**
	 * Keys are the absolute directory path plus "_" and the pid, such as ".../cache/img_1234" for
	 * pid 1234; the lookup uses getAbsoluteFile() and the insert uses getAbsolutePath(), and both
	 * turn into the same string.
	 */
	private static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();

	private final static String externalDir = Environment.getExternalStorageDirectory() + "";

	/**
	 * 根据提供的context创建Cache数据目录，然后返回缓存实例
	 */
	public static DiskCache openCache(Context context, String dirName) {
		File cacheDir = new File(context.getCacheDir(), dirName);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		// 50 * 1000 * 1000 is 50,000,000 and fits in an int before it widens to long;
		// Integer.MAX_VALUE leaves the file count effectively unbounded.
		return getInstance(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
	}

	/**
	 * 返回磁盘缓存的实例
	 * 
	 * @param directory
	 *            缓存使用的路径
	 * @param maxSize
	 *            最大空间
	 * @param maxFileCount
	 *            最大文件数
	 */
	public static DiskCache getInstance(File directory, long maxSize,
			int maxFileCount) {
		DiskCache instance = instances.get(directory.getAbsoluteFile()
				+ processSuffix());
		// Only the first call for a directory sets maxSize and maxFileCount; later calls get the
		// stored instance and their limits are ignored.
		if (instance == null) {
			instance = new DiskCache(directory, maxSize, maxFileCount);
			instances.put(directory.getAbsolutePath() + processSuffix(),
					instance);
		}
		return instance;
	}

	private static String processSuffix() {
		return "_" + android.os.Process.myPid();
	}

	private DiskCacheStore store;

	/**
	 * @param directory
	 *            缓存使用的路径
	 * @param maxSize
	 *            最大空间
	 * @param maxFileCount
	 *            最大文件数
	 */
	private DiskCache(File directory, long maxSize, int maxFileCount) {
		super();
		// mkdirs also creates missing parent folders, so any directory can be passed here, not
		// only one made by openCache.
		if (!directory.exists()) {
			directory.mkdirs();
		}
		store = new DiskCacheStore(this,directory, maxSize, maxFileCount);
	}

	/**
	 * 设置缓存字符串内容
	 * 
	 * @param key
	 *            缓存key
	 * @param value
	 *            内容字符串
	 */
	public void putString(String key, String value) {
		File file = store.getFile(key);
		// An earlier value under this key leaves the totals before the new one is counted.
		store.removeFile(key);
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(file), 1024);
			out.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// addFile sits in finally, so the file is registered again even when writing threw,
			// after the old entry was dropped above.
			store.addFile(file);
		}
	}

	/**
	 * 根据key获得缓存字符串内容，过期的缓存会被删除
	 * 
	 * @return 返回获取内容字符串
	 */
	public String getString(String key) {
		File file = store.getFile(key);
		String value = null;
		if (file.exists()) {
			BufferedReader in = null;
			try {
				in = new BufferedReader(new FileReader(file));
				String result = "";
				char[] buf = new char[1024];
				int len;
				// Reads in 1024-char chunks and concatenates them until EOF, so the whole file
				// becomes one string before validation.
				while ((len = in.read(buf)) != -1) {
					result += new String(buf, 0, len);
				}
				if (!TokenValidator.isExpiredToken(result)) {
					value = TokenValidator.stripPrefixString(result);
					return value;
				}
			} catch (IOException e) {
				e.printStackTrace();
				// On a read error, null is returned and the file is left in place; only the
				// expired path deletes it.
				return value;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			remove(key);
		}
		return value;
	}

	/**
	 * 设置缓存JSONObject内容
	 * 
	 * @param key
	 *            key
	 * @param obj
	 *            JSONObject
	 */
	public void putJson(String key, JSONObject obj) {

		putString(key, obj.toString());
	}

	/**
	 * 根据key获得缓存JSONObject内容
	 * 
	 * @return 字符串
	 */
	public JSONObject getJson(String key) {
		JSONObject ob = null;
		String result = getString(key);
		try {
			// Any failure here, including a null result from getString for a missing or expired
			// key, is caught, and null is returned.
			ob = new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ob;
	}

	/**
	 * 设置缓存字节内容
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            字节
	 */
	public void putBytes(String key, byte[] value) {
		File file = store.getFile(key);
		store.removeFile(key);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			store.addFile(file);
		}
	}

	/**
	 * 设置缓存字节内容
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            字节
	 * @param maxAge
	 *            过期时间
	 */
	public void putEncodedBytes(String key, byte[] value, int maxAge) {
		// The bytes are prefixed before the normal write, so getBytes can later check and strip
		// that prefix.
		value = TokenValidator.prefixWithTimestamp(maxAge, value);
		putBytes(key, value);
	}

	/**
	 * 根据key获得缓存字节内容，过期的缓存会被删除
	 * 
	 * @return 字节
	 */
	public byte[] getBytes(String key) {
		RandomAccessFile fileAccess = null;
		byte[] value = null;
		try {
			File file = store.getFile(key);
			if (!file.exists()) {
				return value;
			}
			fileAccess = new RandomAccessFile(file, "r");
			// The file length is cast to int and the whole file is read with one read call.
			byte[] data = new byte[(int) fileAccess.length()];
			fileAccess.read(data);
			// Like getString, an unexpired entry is stripped and returned; an expired one falls
			// through to remove below, while an exception returns null and keeps the file.
			if (!TokenValidator.isExpiredTokenBytes(data)) {
				value = TokenValidator.stripPrefixBytes(data);
				return value;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return value;
		} finally {
			if (fileAccess != null) {
				try {
					fileAccess.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		remove(key);
		return value;
	}

	/**
	 * 根据key缓存Object对象内容
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            Object对象
	 * @param maxAge
	 *            过期时间，-1表示不设置过期时间
	 */
	public void putObject(String key, Serializable value, int maxAge) {
		ObjectOutputStream out = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			out = new ObjectOutputStream(baos);
			out.writeObject(value);
			byte[] bytes = baos.toByteArray();
			// -1 means no expiry and writes the raw serialized bytes; any other maxAge, including
			// 0, goes through putEncodedBytes.
			if (maxAge != -1) {
				putEncodedBytes(key, bytes, maxAge);
			} else {
				putBytes(key, bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 根据key获得缓存Object对象内容
	 * 
	 * @return Object对象
	 */
	public Object getObject(String key) {
		Object object = null;
		// getBytes already removed expired entries and stripped the prefix, so only the bytes of a
		// live entry reach deserialization.
		byte[] value = getBytes(key);
		if (value != null) {
			ObjectInputStream in = null;
			ByteArrayInputStream bais = null;
			try {
				bais = new ByteArrayInputStream(value);
				in = new ObjectInputStream(bais);
				object = in.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bais != null) {
					try {
						bais.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return object;
	}

	/**
	 * 根据key清除对应缓存
	 * 
	 * @param key
	 *            key
	 */
	public boolean remove(String key) {
		return store.removeFile(key);
	}

	/**
	 * 获得缓存内容file数组
	 * 
	 * @param context context
	 * @param dirName 缓存路径
	 * @return 文件缓存数组
	 */
	public static File[] listCacheFiles(Context context, String dirName) {
		File cacheDir = new File(context.getCacheDir(), dirName);
		// listFiles returns null when the folder is missing or is not a directory, so callers must
		// handle null.
		return cacheDir.listFiles();
	}

	/**
	 * 清除指定目录下的所有缓存
	 */
	public static void clearCache(Context context, String dirName) {
		File cacheDir = new File(context.getCacheDir(), dirName);
		if (cacheDir.exists()) {
			deleteRecursively(cacheDir);
		}
	}

	/**
	 * 递归删除文件或目录及其下的所有文件
	 * 
	 * @param fileOrDirectory
	 *            文件夹，文件
	 */
	public static void deleteRecursively(File fileOrDirectory) {

		if (!fileOrDirectory.exists())
			return;

		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
		} else if (fileOrDirectory.isDirectory()) {
			File[] childrenFiles = fileOrDirectory.listFiles();
			// A directory that is empty or cannot be listed is deleted directly, with no
			// recursion.
			if (childrenFiles == null || childrenFiles.length == 0) {
				fileOrDirectory.delete();
				return;
			}
			for (File child : childrenFiles)
				deleteRecursively(child);
			// The directory is deleted only after its children, because File.delete does not
			// remove a non-empty directory.
			fileOrDirectory.delete();
		}

	}
	
}
