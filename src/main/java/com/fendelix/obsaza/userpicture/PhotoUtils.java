/*
 * Reads and writes photo bitmaps. Uris are loaded through the instance's Context, and local files
 * are loaded or saved as JPEG with BitmapFactory. It can also read a file's EXIF orientation and
 * build timestamped file names. Only loadBitmapFromUri and openStream need an instance; every
 * other member is static.
 */
package com.fendelix.obsaza.userpicture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoUtils {
    /**
     * Set once when the class loads, so its timestamped name stays the same for the whole process;
     * the file sits directly under the external storage root.
     */
    public static final File photoFile = new File(Environment.getExternalStorageDirectory(), generateFileName());
    private Context context;

    public PhotoUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns whatever decodeStream yields, which is null for undecodable data. The stream is
     * closed on both the normal and the throwing path, and close errors are ignored.
     */
    public Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        InputStream tmpInput = null;
        try {
            tmpInput = openStream(uri);
            bitmap = BitmapFactory.decodeStream(tmpInput);
            if (tmpInput != null) {
                try {
                    tmpInput.close();
                } catch (IOException e) {
                }
            }
        } catch (Throwable th) {
            if (tmpInput != null) {
                try {
                    tmpInput.close();
                } catch (IOException e4) {
                }
            }
            // Rethrows after closing. The try block throws no checked exception, so the method
            // needs no throws clause.
            throw th;
        }
        return bitmap;
    }

    private InputStream openStream(Uri uri) {
        try {
            // file: Uris are read directly from their path, and every other scheme goes through
            // the ContentResolver. A missing file gives null instead of an exception.
            if (uri.getScheme().equals("file")) {
                return new FileInputStream(uri.getPath());
            }
            return this.context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static Bitmap loadLocalBitmap(Context mContext, String filepath) {
        Bitmap bitmap = null;
        if (isExternalStorageMounted()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution. The result is null when storage is
            // not mounted or the file does not exist.
            options.inSampleSize = 1;
            if (new File(filepath).exists()) {
                bitmap = BitmapFactory.decodeFile(filepath, options);
            }
        }
        return bitmap;
    }

    public static boolean saveBitmapToFile(Bitmap bm, String path) {
        if (bm != null) {
            try {
                // The parent folder is everything before the last slash and is created if absent.
                // path must contain a slash, or substring throws an exception this method does not
                // catch.
                String folder = path.substring(0, path.lastIndexOf("/"));
                File fold = new File(folder);
                if (!fold.exists()) {
                    fold.mkdirs();
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(path)));
                // Quality 100 is the top JPEG setting; true is returned only after flush and close
                // both succeed.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isRotatedNinety(String filename) {
        try {
            // EXIF orientation 6 means the image must be turned 90 degrees clockwise to show
            // upright. A missing tag defaults to 1, and an unreadable file gives false.
            return new ExifInterface(filename).getAttributeInt("Orientation", 1) == 6;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    public static String generateFileName() {
        return new SimpleDateFormat("'IMG'_yyyyMMddhhssmm").format(new Date(System.currentTimeMillis()))+".jpg";
    }
}
