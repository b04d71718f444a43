/*
 * Activity that loads an image from an Intent URI and shows it in a CropImageView with one crop
 * box. On save, it copies the boxed region into a new bitmap and returns a file URI as its result.
 * onCreate reads the extras, decodes the bounds and then a downsampled bitmap, and rotates it 90
 * degrees when PhotoUtils reports that. It then starts CropWorker behind a progress dialog. The
 * rotate and save buttons call rotateImage and saveCrop. cropping blocks repeated saves and,
 * through CropImageView, touch edits. Fields are package-private so the setup tasks can reach
 * them.
 */
package com.fendelix.obsaza.userpicture;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Button;

import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.view.TopHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.FendeLix.R;

public class CutPicture extends MonitoredActivity {
    /**
     * cutPic 的控制主体 处理公共性逻辑
     */
    private ContentResolver resolver;
    /**
     * Read from the extra key "iamge_uri", spelled exactly so.
     */
    private Uri sourceUri;
    private int imageWidth;
    private  int imageHeight;
    Bitmap bitmap;
    /**
     * Power-of-two divisor chosen in decodeSampled; the out-of-memory fallback in setupCropView
     * also uses it.
     */
    private int sampleSize = 1;
    /**
     * Replaced in onCreate by the "topname" extra, and becomes null when that extra is absent.
     */
    String title = "设置图片";
    CropImageView cropView;
    /**
     * Created with the activity on the UI thread; setup tasks post UI work here.
     */
    final Handler handler = new Handler();
    /**
     * aspectX and aspectY stay 0 unless assigned; CropSetupTask treats 0 as no fixed ratio.
     */
    int aspectX;
    int aspectY;
    boolean circleCrop = false;
    CropHighlightView cropHighlight;
    Runnable cropSetup = new CropSetupTask(this);
    private String cropPath;
    public boolean cropping;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cut_picture);
        TopHeader topHeader = (TopHeader) findViewById(R.id.downmanager_header);
        topHeader.setTitle("设置头像");
        boolean roated = false;
        final Intent intent = getIntent();
        sourceUri = intent.getParcelableExtra("iamge_uri");
        title = intent.getStringExtra("topname");
        cropPath = intent.getStringExtra("cropPath");
        initViews();
        resolver = getContentResolver();
        // The order matters: decodeBounds fills imageWidth and imageHeight, and decodeSampled
        // needs them to pick sampleSize.
        if (bitmap == null) {
            String imgPath = getImagePath(sourceUri);
            roated = PhotoUtils.isRotatedNinety(imgPath);
            decodeBounds();
            decodeSampled();
        }
        // bitmap stays null when the stream cannot be opened or decoded, so the activity closes.
        if (bitmap == null) {
            finish();
        } else {
            // Shows the bitmap before rotation; setupCropView sets it again after any rotation.
            cropView.setImageBitmapResetBase(bitmap, true);
            setupCropView(roated);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        cropView = (CropImageView) findViewById(R.id.cut_image);
        cropView.host = this;
        Button btnRotate = (Button) findViewById(R.id.cut_rotate);
        Button btnSave = (Button) findViewById(R.id.cut_save);
        btnRotate.setOnClickListener(new RotateClickListener(this));
        btnSave.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * 图片解析
     */
    private void decodeBounds() {
        InputStream inputStream = null;
        try {
            inputStream = openStream(sourceUri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds, only outWidth and outHeight are filled and no pixels are
            // loaded.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, o);

            imageWidth = o.outWidth;
            imageHeight = o.outHeight;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                }
            }
        }

    }

    /**
     * 获取合理的图片resize
     */
    private void decodeSampled() {
        InputStream inputStream = null;
        try {
            inputStream = openStream(sourceUri);
            int maxWidth = imageWidth;
            int maxHeight = imageHeight;
            // Doubles sampleSize until the image fits within 1024x768. Example: 4000x3000 goes 1
            // to 2 (2000x1500) to 4 (1000x750), so the result is 4.
            while (maxWidth / sampleSize > 1024 ||
                    maxHeight / sampleSize > 768) {
                sampleSize *= 2;
            }
            BitmapFactory.Options option = new
                    BitmapFactory.Options();
            option.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeStream(inputStream, null, option);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    private InputStream openStream(Uri url) {
        InputStream inputStream = null;
        try {
            // File URIs are opened directly and others through the ContentResolver. A
            // FileNotFoundException gives a null stream.
            if (url.getScheme().equals("file")) {
                inputStream = new FileInputStream(url.getPath());
            } else {
                inputStream = resolver.openInputStream(url);
            }
        } catch (FileNotFoundException e) {
        }
        return inputStream;
    }

    public String getImagePath(Uri sourceUri2) {
        String imgPath = null;
        if (sourceUri2.getScheme().equals("file")) {
            imgPath = sourceUri2.getPath();
        } else {
            imgPath = resolveMediaPath(sourceUri2);
        }
        return imgPath;

    }

    private String resolveMediaPath(Uri sourceUri2) {
        String imgPath = "";
        if (sourceUri2 == null) {
            return imgPath;
        }
        // For media image URIs, the path comes from column 1 of a query with every column, so it
        // depends on the provider's column order.
        if (sourceUri2.toString().startsWith("content://media/external/images")) {
            Cursor cursor = resolver.query(sourceUri2, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                imgPath = cursor.getString(1);// 图片文件路径
            }
            AppLogger.logInfo("imgPath", imgPath);
        } else {
            imgPath = queryDataColumn(sourceUri2);
            AppLogger.logInfo("imgPath", imgPath);

        }
        return imgPath;
    }

    private String queryDataColumn(Uri sourceUri2) {
        // Returns an empty string when there is no cursor, no DATA column or no row.
        Cursor cursor = managedQuery(sourceUri2, new String[]{MediaStore.MediaColumns.DATA}, null,
                null, null);
        if (cursor == null) {
            return "";
        }
        int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        if (idx < 0 || !cursor.moveToFirst()) {
            return "";
        }
        return cursor.getString(idx);
    }

    /**
     * 裁剪
     */
    private void setupCropView(boolean rotated) {
        if (isFinishing()) {
            return;
        }
        if (rotated) {

            Matrix m = new Matrix();
            m.setRotate(90);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            try {
                // A 90-degree rotation swaps the dimensions, so 1024x768 becomes 768x1024.
                bitmap = Bitmap.createBitmap(bitmap,
                        0, 0, width, height, m, true);
            } catch (OutOfMemoryError error) {
                // After an out-of-memory error it tries again, also scaling by 1/sampleSize;
                // sampleSize 4 gives a quarter-size result.
                m.postScale(1.0f / sampleSize, 1.0f / sampleSize);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
            }
        }
        cropView.setImageBitmapResetBase(bitmap, true);
        // CropWorker runs on a new thread through ProgressRunnable. The dialog has no title, is
        // indeterminate and cannot be cancelled.
        CutPicture.runWithProgress(this, null,
                "请稍后", new CropWorker(this), handler);
    }

    /**
     * 设置进度条
     */
    private static void runWithProgress(MonitoredActivity activity, String title,
                                        String message, Runnable job, Handler handler) {
        ProgressDialog dialog = ProgressDialog.show(
                activity, title, message, true, false);
        new Thread(new ProgressRunnable(activity, job, dialog, handler)).start();
    }

    final void rotateImage() {
        // Each call rotates the current bitmap another 90 degrees and starts CropWorker again.
        setupCropView(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存裁剪图片
     */
    final void saveCrop() {
        // Does nothing until CropRefreshTask has chosen a box.
        if (selectedHighlight == null) {
            return;
        }
        if (cropping) {
            return;
        }
        // Set before any work, so a second click returns early and CropImageView ignores touches.
        cropping = true;
        // Copies the box region 1:1 into a bitmap of the same size. RGB_565 has no alpha channel.
        Rect r = selectedHighlight.getCropRect();
        int width = r.width();
        int height = r.height();
        Bitmap croppedImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        {
            Canvas canvas = new Canvas(croppedImage);
            Rect dstRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, r, dstRect, null);
        }
        cropView.clear();
        // The source bitmap is recycled only after the copy has been drawn.
        bitmap.recycle();
        bitmap = null;
        cropView.setImageBitmapResetBase(croppedImage, true);
        cropView.center(true, true);
        cropView.highlightViews.clear();
        Runnable runnable = new UpdateBitmapTask(this, croppedImage);
        handler.post(runnable);
        // The result carries a file URI for StoragePaths.temporaryPortraitPath under the extra
        // "crop_image_uri", with the action "inline-data".
        Uri uri = Uri.fromFile(new File(StoragePaths.temporaryPortraitPath));
        Intent intent = new Intent("inline-data");
        intent.putExtra("crop_image_uri", uri);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Set by CropRefreshTask when exactly one box exists; saveCrop needs it.
     */
    CropHighlightView selectedHighlight;

}
