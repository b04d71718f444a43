/*
 * Rebuilds a DiskCacheStore's totals by scanning its directory once. File sizes are summed through
 * the store's sizeOf, files are counted, and each file's last-modified time is recorded in
 * fileTimes.
 */
package com.fendelix.obsaza.tools;

import java.io.File;

/**
 * 缓存扫描的辅助任务，扫描缓存文件里面的文件总容量，文件总个数，文件的上一次修改时间
 *
 */
class CacheScanTask implements Runnable {
	final DiskCacheStore cache;

	CacheScanTask(DiskCacheStore cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		int curCacheSize = 0;
		int curCacheCount = 0;

		File[] cachedFiles = cache.cacheDir.listFiles();

		// listFiles returns null when the directory cannot be listed, and the stored totals are
		// then left as they were.
		if (cachedFiles != null) {
			for (File cachedFile : cachedFiles) {
				curCacheSize += cache.sizeOf(cachedFile);
				curCacheCount++;
				cache.fileTimes.put(cachedFile, cachedFile.lastModified()); // 记录下每一个文件的上一次修改时间
			}
			cache.currentSize.set(curCacheSize);
			cache.fileCount.set(curCacheCount);
		}
	}

}
