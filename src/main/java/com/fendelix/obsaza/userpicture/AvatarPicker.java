package com.fendelix.obsaza.userpicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fendelix.obsaza.interfac.StatusCallback;

import java.io.File;

import org.FendeLix.R;

/**
 * 图片选取：拍照或从图库选图，交给 CutPicture 裁剪，保存到 path 并显示在 imageView 上
 */
public class AvatarPicker implements View.OnClickListener {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CROP = 3;

    private Context context;
    private ResultHandler resultHandler;
    /**
     * true 时点击选取图片，false 时点击交给 resultListener
     */
    boolean cropping;
    private String title;
    ScaleAnimation scaleAnimation;
    StatusCallback resultListener;
    private ImageView imageView;
    private String path;
    private PopupWindow popupWindow;
    private Handler handler = new Handler();

    public AvatarPicker(Context context, ResultHandler resultHandler, boolean cropping, String title) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.cropping = cropping;
        this.title = title;
    }

    /**
     * @param frame 有外框时按下外框缩放，否则点击图片选取
     */
    public void bindViews(ImageView image, FrameLayout frame, String path) {
        imageView = image;
        if (frame != null) {
            frame.setOnTouchListener(new ScaleTouchListener(this, 1.0F, 0.9F, frame));
        } else {
            image.setOnClickListener(new DebouncedClickListener(this));
        }
        reloadImage(path);
    }

    public void setOnPickListener(StatusCallback listener) {
        resultListener = listener;
    }

    public void reloadImage(String path) {
        this.path = path;
        refresh();
    }

    public boolean hasPicture() {
        return new File(path).exists();
    }

    final void refresh() {
        Bitmap bitmap = PhotoUtils.loadLocalBitmap(context, path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    final void showPicker() {
        View view = LayoutInflater.from(context).inflate(R.layout.personal_user_popwin, null);
        view.findViewById(R.id.popu_null).setOnClickListener(this);
        view.findViewById(R.id.popu_photograph).setOnClickListener(this);
        view.findViewById(R.id.popu_album).setOnClickListener(this);
        view.findViewById(R.id.popu_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(imageView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.popu_photograph:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PhotoUtils.photoFile));
                resultHandler.handleResult(camera, REQUEST_CAMERA);
                break;
            case R.id.popu_album:
                Intent album = new Intent(Intent.ACTION_PICK, null);
                album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                resultHandler.handleResult(album, REQUEST_ALBUM);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                startCrop(Uri.fromFile(PhotoUtils.photoFile));
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    startCrop(data.getData());
                }
                break;
            case REQUEST_CROP:
                Uri cropUri = data.getParcelableExtra("crop_image_uri");
                if (PhotoUtils.saveBitmapToFile(PhotoUtils.loadLocalBitmap(context, cropUri.getPath()), path)) {
                    handler.post(new DeferredRunnable(this));
                }
                break;
        }
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent(context, CutPicture.class);
        intent.putExtra("iamge_uri", uri);
        intent.putExtra("topname", title);
        intent.putExtra("cropPath", path);
        resultHandler.handleResult(intent, REQUEST_CROP);
    }
}
