/*
 * Keeps a record of cached files in one directory with per-file timestamps, and running totals of
 * their count and bytes. addFile evicts the files with the smallest timestamps until both the
 * count limit and the size limit leave room for the new file, then records it. removeFile and
 * evictOldest keep the counters and the map in step. A background CacheScanTask is started from
 * the constructor with this store.
 */
package com.fendelix.obsaza.tools;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 磁盘缓存,只锁文件名 不锁大小数量
 *
 */
public class DiskCacheStore {
    /**
     * The owning DiskCache, kept for the background task and package callers.
     */
    final DiskCache parent;
    /**
     * Maps each tracked file to the time addFile stamped on it; the smallest value is evicted
     * first.
     */
    final Map<File, Long> fileTimes;
    protected File cacheDir;
    private final long maxSize;
    private final int maxCount;
    /**
     * Running byte total and file count of tracked files. They are separate atomics, so they are
     * not updated together as one step.
     */
    final AtomicLong currentSize;
    final AtomicInteger fileCount;

    /**
     * Starts the scan thread before returning, so the task may touch the counters and map while
     * the caller still holds a new, empty store.
     */
    DiskCacheStore(DiskCache parent, File cacheDir, long maxSize, int maxCount) {
        this.parent = parent;
        fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());// 记录文件和最后修改时间
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        currentSize = new AtomicLong();
        fileCount = new AtomicInteger();

        // Runs last, after every field is assigned, because the task receives this object.
        startWorker();
    }

    /**
     * 启动后台扫描
     */
    private void startWorker() {
        // A plain thread with no handle kept, so it cannot be joined or stopped from here.
        new Thread(new CacheScanTask(this)).start();
    }

    /**
     * 增加一条文件时,检查阀值 当超过阀值时删除文件
     */
    void addFile(File file) {
        // The new file is checked before it is counted: with maxCount 3 and 3 tracked, one file is
        // evicted (count 2), then the increment brings it back to 3.
        int curCount = fileCount.get();
        // Each pass decrements fileCount even when evictOldest found nothing and returned 0.
        while (curCount + 1 > maxCount) {// 删除文件到指定数量
            long oldSize = evictOldest();
            currentSize.addAndGet(-oldSize);
            curCount = fileCount.addAndGet(-1);
        }
        // Incremented even when the file is already in fileTimes, since put below then just
        // replaces its timestamp.
        fileCount.addAndGet(1);
        // Example: maxSize 100, currentSize 90, new file 30: the oldest (20 bytes) is evicted,
        // giving 70, and 70+30 is not over 100, so the loop stops.
        long fileSize = sizeOf(file);
        // Keeps evicting oldest files until the new file's size fits within maxSize or no tracked
        // file remains.
        for (long cursize = currentSize.get(); cursize + fileSize > maxSize && !fileTimes.isEmpty(); cursize = currentSize
                .addAndGet(-evictOldest()))
            ;
        currentSize.addAndGet(fileSize);
        // The same timestamp goes on disk and in the map, so the on-disk modified time matches the
        // eviction order.
        Long curTime =  System.currentTimeMillis();
        file.setLastModified(curTime);
        fileTimes.put(file, curTime);
    }

    /**
     * Only resolves a path under cacheDir; it does not check that the file exists.
     */
    final File getFile(String filename) {
        return new File(cacheDir, filename);
    }

    /**
     * The size is read before delete because File.length returns 0 once the file is gone. Counters
     * change only if the file was tracked, and the return value reports just the delete.
     */
    final boolean removeFile(String filename) {
        File file = getFile(filename);
        if (fileTimes.remove(file) != null) {
            currentSize.addAndGet(-sizeOf(file));
            fileCount.addAndGet(-1);
        }
        return file.delete();
    }

    /**
     * 删除最早的文件,返回其大小
     */
    private long evictOldest() {
        // An empty map yields 0 so callers can subtract the result unconditionally.
        if (fileTimes.isEmpty()) {
            return 0L;
        }
        Set<Map.Entry<File, Long>> filesEntry = fileTimes.entrySet();
        File oldestFile = null;
        // Iterating a synchronizedMap view needs a manual lock on the map itself; the lookup and
        // removal below happen outside this lock.
        synchronized (fileTimes) {
            Long oldestVal = null;
            for (Map.Entry<File, Long> entry : filesEntry) {
                File file = entry.getKey();
                Long timeEntry = entry.getValue();
                if (oldestFile == null) {
                    oldestFile = file;
                    oldestVal = timeEntry;
                } else if (timeEntry < oldestVal) {// 更小
                    oldestFile = file;
                    oldestVal = timeEntry;
                }
            }
        }
        // Measured before deleting, since a deleted file reports length 0. The fileCount counter
        // is not touched here; callers adjust it.
        long lastedlong = sizeOf(oldestFile);
        // The entry is dropped whether or not deletion succeeds, and the size is returned.
        oldestFile.delete();
        fileTimes.remove(oldestFile);
        return lastedlong;
    }

    /**
     * 获取文件所占大小
     */
    final long sizeOf(File file) {
        // Reads the current on-disk length, so it returns 0 for a missing file.
        return file.length();
    }
}
