/*
 * Bitmap helpers. overlayBitmap draws one bitmap over a copy of another near its bottom-right
 * corner. compressBitmap re-encodes a bitmap as JPEG at falling quality until it fits a size
 * bound, then decodes the result back into a bitmap.
 */
package com.fendelix.obsaza.personal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class QrCodeUtils {

	static String qrCodeDir = Environment.getExternalStorageDirectory()
			+ "/FendeLix/qrcode";

	/**
	 * Returns null when back is null. Otherwise front's top-left is set 5 px past back's size
	 * minus front's size on each axis, so 5 px of front's right and bottom edges fall outside the
	 * canvas.
	 */
	public static Bitmap overlayBitmap(Bitmap back, Bitmap front) {
		Bitmap bitmap = null;
		if (back != null) {
			int backWidth = back.getWidth();
			int backHeight = back.getHeight();
			int frontWidth = front.getWidth();
			int frontHeight = front.getHeight();

			bitmap = Bitmap.createBitmap(backWidth, backHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(back, 0, 0, null);

			int wl = backWidth / 2 - frontWidth / 2;
			int hl = backHeight / 2 - frontHeight / 2;

			canvas.drawBitmap(front, backWidth - frontWidth + 5, backHeight
					- frontHeight + 5, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

		}
		return bitmap;
	}

	/**
	 * 压缩图片
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Integer division puts the bound at 101 KB: 103423 bytes stops the loop and 103424 loops.
		// A 150 KB image at quality 100 is retried at 50.
		while (baos.toByteArray().length / 1024 > 100) {

			baos.reset();

			options -= 50;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(bais, null, null);

		return bitmap;
	}

}
