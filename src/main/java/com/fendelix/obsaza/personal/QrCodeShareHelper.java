/*
 * Builds a share image: it encodes a URL as a QR code and paints the modules into a bitmap, then
 * combines that bitmap with the supplied one through QrCodeUtils.overlayBitmap and compresses the
 * result. It returns null if encoding fails.
 */
package com.fendelix.obsaza.personal;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.DeviceUtils;

import java.util.Hashtable;

/**
 * 生成分享二维码的具体生成工具
 */

public class QrCodeShareHelper {

    private static int qrWidth = 400;
    private static int qrHeight = 400;
    private static String qrContent = null;

    //创建带二维码的分享图片
    public static Bitmap createShareBitmap(Context context, String url, Bitmap head) {
        // The side is one sixth of DeviceUtils.getScreenHeight; for example 1920 gives a 320 by
        // 320 code.
        int screenWidth = DeviceUtils.getScreenHeight(context);
        int width = screenWidth / 6;
        int height = screenWidth / 6;
        Bitmap matrixBitmap = null;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // 设置字符集编码类型
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The UTF-8 hint makes non-ASCII characters in the URL encode as UTF-8 bytes.
            com.google.zxing.Writer writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel in row-major order at index y * width + x; set modules get
            // 0xffff7f00 and the rest opaque white.
            int[] pixels = new int[width * height];
            /**
             * 下面这里按照二维码的算法，
             * 逐个生成二维码的图片，
             * 两个for循环是图片横列扫描的结果
             */
            for (int y = 0; y < height; y++) {

                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xffff7f00;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            // ARGB_8888 keeps the exact colours, and setPixels with a stride of width copies the
            // array row by row.
            matrixBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            matrixBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            matrixBitmap = QrCodeUtils.overlayBitmap(head, matrixBitmap);
            matrixBitmap = QrCodeUtils.compressBitmap(matrixBitmap);
            AppLogger.logInfo("Tobi", "--------------------生成分享图片");
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return matrixBitmap;
    }

}
