/*
 * Finger-drawing view: touches build a smoothed Path that is previewed on screen and, on lift,
 * drawn into an offscreen bitmap sized to the view. clear swaps in a blank bitmap, and getBoolean
 * saves the drawing, combined with a share QR code, to a file only once the finger has moved.
 * onSizeChanged must run before drawing, because it creates the bitmap and its canvas.
 */
package com.fendelix.obsaza.personal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.BitmapUtil;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.FendeLix.R;

/**
 * 自定义涂鸦画板
 *
 */
public class PersonalDoodlePaintView extends View {
	private Resources resources;

	private Paint paint;

	// 装载Canvas的Bitmap
	private Bitmap bitmap;
	
	// Canvas操作
	private Canvas bitmapCanvas;

	// Path类封装的是绘制的路径，如二次曲线，矩形等
	private Path path;

	// 上一次的X Y坐标
	private float lastX;
	private float lastY;
	
	// 触发绘制的最小移动距离
	private final float touchTolerance = 4f;
	
	// 是否移动手指绘图
	private boolean hasMoved = false;
	
	/**
	 * Size stored by onSizeChanged and reused by clear to make a blank bitmap of the same size.
	 */
	private int viewWidth;
	private int viewHeight;
	
	// 绘制Bitmap用的防抖动画笔
	private Paint bitmapPaint;
	private Context context;

	public PersonalDoodlePaintView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	public PersonalDoodlePaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	public PersonalDoodlePaintView(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}

	private void initPaint() {

		resources = getResources();

		/**
		 * 新建一个画笔，并设置属性
		 */
		paint = new Paint();

		//消除锯齿效果
		paint.setAntiAlias(true);

		// 防抖动
		paint.setDither(true);

		// 画笔的颜色,调用的是app的资源颜色
		paint.setColor(resources.getColor(R.color.white));

		// 描绘风格,设置描边
		paint.setStyle(Paint.Style.STROKE);

		// 设置连接风格,设置圆滑曲线
		paint.setStrokeJoin(Paint.Join.ROUND);

		//Cap表示画笔笔触的类型，有三种（ROUND, SQUARE, BUTT）
		paint.setStrokeCap(Paint.Cap.ROUND);

		// 设置笔触的宽度
		paint.setStrokeWidth(12);

		/**
		 * path类似于一个路径设置,描绘点与点之间连线所成的路径,当然也可以用于封闭区域的填充,基本上所有的路径相关的操作都是用path作为参数.
		 */
		path = new Path();

		// Paint used only to copy the offscreen bitmap to the screen; DITHER_FLAG dithers the
		// reduced-colour ARGB_4444 bitmap.
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
	}

	/**
	 * 调用此类方法在此之前必须先调用实例化方法，不然供Canvas使用的Bitmap为空则会报异常
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Each size change replaces the bitmap with a blank one, so any earlier drawing is lost;
		// ARGB_4444 stores 4 bits per channel.
		viewWidth = w;
		viewHeight = h;
		// 实例化扩张的bitmap
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		// 实例化Canvas
		bitmapCanvas = new Canvas(bitmap);
	}

	/**
	 * Event事件在View上单击触发
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Only down, move and up are handled; the view returns true for every event so it keeps
		// receiving the whole gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStart(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// hasMoved records real finger movement; a tap without movement still commits a dot on
			// lift but leaves hasMoved false, so getBoolean will not save it.
			hasMoved = true;
			touchMove(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touchUp();
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * 覆写onDraw()
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The committed bitmap is drawn first and the stroke in progress on top of it.
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		canvas.drawPath(path, paint);
	}

	/**
	 * 当Down事件触发时调用
	 * @param x
	 * @param y
	 */
	private void touchStart(float x, float y) {
		// 清空上次的路径
		path.reset();
		// 开始移动到点
		path.moveTo(x, y);
		lastX = x; 
		lastY = y;
	}

	/**
	 * 当Move事件触发的时候
	 * @param x
	 * @param y
	 */
	private void touchMove(float x, float y) {
		// 移动了多少
		float dx = Math.abs(x - lastX);
		// For example, a move from (10,10) to (12,13) adds nothing because both deltas are under
		// 4, while a move to (15,11) adds a curve.
		float dy = Math.abs(y - lastY);

		// 超过设置的移动最小距离的话就绘图
		if (dx >= touchTolerance || dy >= touchTolerance) {
			// quadTo()：从上一个点到终点画二次贝塞尔曲线
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			// The curve uses the previous point as its control and the midpoint as its end, which
			// joins moves smoothly; the last point advances only when a curve is added.
			lastX = x;
			lastY = y;
		}
	}

	/**
	 * 当Up事件触发时
	 */
	private void touchUp() {
		// Ends the stroke at the last accepted point, draws it into the bitmap, and resets the
		// path so the preview no longer draws it.
		path.lineTo(lastX, lastY);
		//绘图
		bitmapCanvas.drawPath(path, paint);
		//清理图形
		path.reset();
	}

	/**
	 * 清空画布
	 */
	public void clear() {
		// Clearing hasMoved keeps a blank canvas from being saved; the new bitmap uses the stored
		// size, and createBitmap throws for a zero width or height, so the view must have been
		// sized first.
		hasMoved = false;
		bitmap = null;
		bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
		bitmapCanvas = new Canvas(bitmap);
		path.reset();
		invalidate();
	}
	
	/**
	 * 保存图片到本地
	 * @param bitmap
	 */
	public void saveBitmap(Bitmap bitmap) {
		// The given drawing is combined with a QR code of the share link by QrCodeShareHelper, and
		// the result is written as PNG to the fixed doodle path.
		String shareUrl = ApiUrls.getShareUrl(context);
		Bitmap shareBitmap = QrCodeShareHelper.createShareBitmap(getContext(), shareUrl, bitmap);
		File f = new File(StoragePaths.doodlePath);
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// FileOutputStream truncates an existing file; if the stream cannot be opened, the method
		// returns without writing.
		FileOutputStream fOut = null;
		try {
			// 覆盖文件内容
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// The quality value 100 has no effect for PNG, which is lossless.
		shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		// flush and close are tried separately, so a flush failure still lets the stream close.
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when the finger has moved and the SD card is mounted, in which case the
	 * drawing has also been saved; otherwise it returns false and nothing is written.
	 */
	public Boolean getBoolean() {
		Boolean boolean1 = false;	
		if (hasMoved) {
			if (BitmapUtil.isSdCardMounted()) {
				saveBitmap(bitmap);
				boolean1 = hasMoved;
			}
		}
		return boolean1;
	}

	/**
	 * Returns the live offscreen bitmap; clear replaces it, so a reference taken earlier keeps the
	 * old drawing.
	 */
	public Bitmap getmBitmap() {
		return bitmap;
	}
}
