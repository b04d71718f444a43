/*
 * Handles the picker popup's buttons. Camera creates a target file and starts capture with request
 * code 1. Gallery starts a pick with request code 0, but only when external storage is mounted.
 * The blank area and the cancel button only dismiss the popup.
 */
package com.fendelix.obsaza.commodity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.fendelix.obsaza.tools.ToastUtil;

import org.FendeLix.R;

class PhotoPickerClickListener implements View.OnClickListener{
	final PhotoPicker picker;

	PhotoPickerClickListener(PhotoPicker photoPicker) {
		picker = photoPicker;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popu_photograph:	//相机
			// 在指定的路径下创建图片
			picker.popupWindow.dismiss();
			Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Stored on the picker so the host can find the captured file in its result handler.
			picker.cameraFile = picker.createImageFile();
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picker.cameraFile));
			((Activity)picker.context).startActivityForResult(imageCaptureIntent, 1);
			break;
		case R.id.popu_album:	//图库
			if (PhotoPicker.isSdCardMounted()) {
				try {
					// ACTION_PICK is tried first. If launching throws, ACTION_GET_CONTENT is tried
					// with the same gallery request code 0.
					Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
					albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
					((Activity)picker.context).startActivityForResult(albumIntent, 0);
				} catch (Exception e) {
					try {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						((Activity)picker.context).startActivityForResult(intent, 0);
					} catch (Exception e2) {
					}
				}
				// Failures in the fallback are swallowed, so the popup is dismissed even if no
				// gallery was started.
				picker.popupWindow.dismiss();
			}else {
				ToastUtil.showMessage(picker.context, "请插入SD卡");
			}
			break;
		case R.id.popu_null:	//空白部分
			picker.popupWindow.dismiss();
			break;
		case R.id.popu_cancel:
			picker.popupWindow.dismiss();
			break;
		}
	}
	
	
}
