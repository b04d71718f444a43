/*
 * Reports storage sizes in megabytes and lists writable storage directories. The float methods
 * measure any given path and return 0 when StatFs cannot be built for it, while the long methods
 * measure the internal data directory. getStoragePaths combines primary external storage with
 * writable mount points parsed from the output of the mount command.
 */
package com.fendelix.obsaza.download.manage;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StorageInfo {

    public float getTotalSpace(String storagePath) {
        StatFs localStatFs = createStatFs(storagePath);
        float totalSppace = 0;
        if (localStatFs != null) {
            float blockCount = localStatFs.getBlockCount();
            // Bytes per block converted to MB: 1,000,000 blocks of 4096 bytes give 3906.25.
            float sizePerBlock = localStatFs.getBlockSize() / (1024f * 1024);
            totalSppace = blockCount * sizePerBlock;
        }
        return totalSppace;
    }

    public float getAvailableSpace(String storagePath) {
        StatFs localStatFs = createStatFs(storagePath);
        float aviableSpace = 0;
        if (localStatFs != null) {
            float availabelBlock = localStatFs.getAvailableBlocks();
            float sizePerBlock = localStatFs.getBlockSize() / (1024f * 1024);
            aviableSpace = availabelBlock * sizePerBlock;
        }
        return aviableSpace;
    }

    /**
     * Returns null instead of throwing when StatFs rejects the path, for example one that does not
     * exist.
     */
    public StatFs createStatFs(String path) {
        StatFs stat = null;
        try {
            stat = new StatFs(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stat;
    }

    public long getTotalStorageMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The block size is widened to long before the multiply, so large volumes do not overflow
        // int; integer division truncates, so 2,000,000 blocks of 4096 bytes give 7812 rather than
        // 7812.5.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize / 1024 / 1024;
    }

    public long getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024 / 1024;
    }

    public List<String> getStoragePaths() {
        List<String> pathList = new ArrayList<String>();

        // 获得外部存储路径
        String sdcardState = Environment.getExternalStorageState();
        File sdcardFile = Environment.getExternalStorageDirectory();
        // Primary external storage is listed only when it is mounted, is a directory and can be
        // written.
        if (sdcardState.endsWith(android.os.Environment.MEDIA_MOUNTED)) {
            if (sdcardFile.exists() && sdcardFile.isDirectory()) {
                if (sdcardFile.canWrite()) {
                    pathList.add(sdcardFile.getAbsolutePath());
                }
            }
        }

        // 运行mount命令，获取命令的输出，得到系统中挂载的所有目录

        InputStream inputStream;
        try {
            inputStream = Runtime.getRuntime().exec("mount").getInputStream();

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;

            // Each mount line is split on single spaces and the second field is taken as the mount
            // point, so "/dev/fuse /storage/emulated/0 fuse rw" yields "/storage/emulated/0".
            while ((line = bufferedReader.readLine()) != null) {
                // 将常见的linux分区过滤掉
                if (line.contains("fat") || line.contains("fuse") || line.contains("storage")) {
                    // Lines naming system or app-private areas are skipped; any line mentioning
                    // data is dropped here, before the mount point itself is checked for "data"
                    // and "Data".
                    if (line.contains("secure") || line.contains("asec") || line.contains("firmware")
                            || line.contains("shell") || line.contains("obb") || line.contains("legacy") || line.contains("data"))
                        continue;
                    String[] temp = line.split(" ");
                    if (1 < temp.length) {
                        String result = temp[1];
                        if (result.contains("/") && !result.contains("data") && !result.contains("Data")) {
                            File file = new File(result);
                            if (file.exists() && file.isDirectory() && file.canWrite()) {
                                pathList.add(result);
                            }
                        }
                    }

                }

            }

        } catch (IOException e) {
            // A failure running or reading mount leaves only the external storage path already
            // collected.
            e.printStackTrace();
        }

        return pathList;
    }
}
