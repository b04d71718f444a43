/*
 * Static image helpers: fetchStream opens an HTTP GET and returns the body stream, saveBitmap
 * writes a Bitmap as JPEG to a file path, and loadBitmap decodes a file back at a chosen sample
 * size. Both file methods check isSdCardMounted first and return false or null when external
 * storage is not mounted.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能描述：Bitmap工具类
 * 1.网络获取
 * 2.保存到本地
 * 3.从本地加载
 */
public class BitmapUtil {

    // 从网络获取数据流
    public static InputStream fetchStream(String path) {
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            // Waits at most 5000 ms to connect; any exception, such as a timeout or a malformed
            // URL, makes the method return null.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            int code = conn.getResponseCode();
            // Only status 200 yields a stream, which the caller then owns and must close.
            if (code == 200) {// 请求成功
                int i = conn.getResponseCode();
                if (i == 404) {
                    is = null;
                } else {
                    is = conn.getInputStream(); // 返回服务器写回客户端的数据的流
                }
            } else {// 请求未成功
                is = null;
            }
        } catch (Exception e) { // 网络异常
            is = null;
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 功能描述：存储Bitamp至SD某图片
     *
     * @param bitmap Bitmap
     * @param path   String 路径
     * @return boolean
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // sd卡是否存在
        if (bitmap == null || !isSdCardMounted()) {
            return false;
        }
        // path needs a '/': "/sdcard/a/b.jpg" gives directory "/sdcard/a", while a path without
        // one makes substring(0, -1) throw an unchecked exception that is not caught below.
        try {
            // 去掉文件名称，获得文件夹路径
            String dirPath = path.substring(0, path.lastIndexOf("/"));
            // 创建文件夹
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File localFile = new File(path);

            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(localFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); // compress到输出outStream
            bos.flush();
            bos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 功能描述：通过路径从SD卡中加载图片
     *
     * @param filePath
     *            String
     * @return Bitmap
     */
    public static Bitmap loadBitmap(Context ct, String filePath, int s) {
        // 初始化为空
        Bitmap bitmap = null;
        if (isSdCardMounted()) {
            // An inSampleSize of 4 decodes a 4000x3000 image at about 1000x750, and 1 or less
            // decodes at full size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 采样率
            options.inSampleSize = s;
            // 判断文件是否存在
            if (new File(filePath).exists()) {
                // decodeFile returns null for an unreadable image, so a null result also covers
                // that case.
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }
        }
        return bitmap;
    }

    /**
     * 功能描述：判断sd卡是否装载
     *
     * @return boolean
     */
    public static boolean isSdCardMounted() {
        // Storage mounted read-only returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
