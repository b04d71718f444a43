/*
 * Lets the user add a photo from the camera or the gallery, then shrinks it, rotates it when
 * needed, and saves it again as a JPEG. showPopup shows a chooser whose buttons
 * PhotoPickerClickListener handles. The host activity then calls getPathFromUri, loadScaledBitmap
 * and saveBitmap in turn, and reads cameraFile or savedFile. The context must be an Activity,
 * since several methods cast it. Image size, sample size and the current bitmap live in fields
 * between calls, so one picker handles one image at a time.
 */
package com.fendelix.obsaza.commodity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.userpicture.PhotoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.FendeLix.R;

/**
 * 图片选取，查看
 */
public class PhotoPicker {
	
	/**
	 * Power-of-two decode divisor, reset on each load and reused to shrink the rotated copy when
	 * memory runs out.
	 */
	private int sampleSize = 1;
	private int imageWidth, imageHeight;
	private Bitmap bitmap;
	/**
	 * Set by saveBitmap to the written file, or null when the file could not be opened.
	 */
	public File savedFile;
	/**
	 * Set by the camera click before capture starts; the host reads it when the result arrives.
	 */
	public File cameraFile;
	PopupWindow popupWindow;
	private View.OnClickListener clickListener = new PhotoPickerClickListener(this);
	Context context;
	
	public PhotoPicker(Context context) {
		this.context = context;
		// mkdir creates only the last directory level, so the parent of discussPath must already
		// exist.
		File file = new File(StoragePaths.discussPath);
		if (!file.exists()) file.mkdir();//判断目录是否存在
	}
	public void showPopup(){
		
		View rootView = ((Activity) context).getWindow().getDecorView();		//弹出框的锚点：当前界面
		View view = LayoutInflater.from((Activity) context).inflate(R.layout.personal_user_popwin, null);		//使用contentview
		FrameLayout mlinear = (FrameLayout)view.findViewById(R.id.popu_null);
		Button mPhotograph = (Button)view.findViewById(R.id.popu_photograph);
		Button mAlbum = (Button)view.findViewById(R.id.popu_album);
		Button mCancel = (Button)view.findViewById(R.id.popu_cancel);
		
		mlinear.setOnClickListener(clickListener);
		mPhotograph.setOnClickListener(clickListener);
		mAlbum.setOnClickListener(clickListener);
		mCancel.setOnClickListener(clickListener);
		// 创建一个PopuWidow对象
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, -1, -1);//显示popup
		
	}
	
	
	/** 在gridview动态加item后更新gridview的高度 
     *  @param gridView  更新高度的gridview 
     *  @param colcount   gridview的列数 
     *  @return int  实际的gridview的高度 
     */   
	public int getGridHeight(GridView gridView,int colcount) {
		// Row count is items divided by columns, rounded up; for example, 5 items in 2 columns
		// gives 3 rows. Each row is taken to be as tall as item 0 measured with unspecified specs.
		// With no adapter the result is 0.
		int totalHeight = 0;
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter != null) {
			int count = listAdapter.getCount();
			//计算行数
			int row = (count % colcount == 0) ? count/colcount : count/colcount+1;
			//以第一个item的高度计算每行的高度
			View listItem = listAdapter.getView(0, null, gridView);
			for (int i = 0; i < row; i++) {
				listItem.measure(0,0);
				totalHeight += listItem.getMeasuredHeight();
			}
		}
		return totalHeight;
	}
	/**
	 * 判断SD卡是否被挂载
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 解析选取的图片的宽高
	 */
	private void readImageBounds(Uri selectedImage) {
		InputStream inputStream = null;
		try {
			inputStream = openUriStream(selectedImage);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;//设置为true就只取给图片的宽高，加快速度
			BitmapFactory.decodeStream(inputStream, null, options);
			imageWidth = options.outWidth;
			imageHeight = options.outHeight;
		}finally {
			if (inputStream!=null) {try {inputStream.close();} catch (IOException e) {}}
		}
	}
	/**
	 * 根据URI得到绝对路径
	 * @param selectedImage
	 * @return
	 */
	public String getPathFromUri(Uri selectedImage){
		//将选择图片路径转换为路径字符
		String originalPath = null;
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		// Reads the DATA column of the first row the media provider returns for this URI.
		Cursor cursor = ((Activity)context).managedQuery(selectedImage, filePathColumn, null, null, null);
		int colum_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		originalPath = cursor.getString(colum_index);
		return originalPath;
	}
	/**
	 * 使用指定的URI打开图片
	 * @param selectedImage
	 * @param originalPath
	 * @return 返回缩略图
	 */
	public Bitmap loadScaledBitmap(Uri selectedImage,String originalPath) {
		InputStream stream = null;
		// The rotation flag is read from the original file path, while the pixels are read through
		// the URI.
		boolean flag = PhotoUtils.isRotatedNinety(originalPath);
		
		readImageBounds(selectedImage);
		// The bounds pass used its own stream, so a fresh stream is opened for the full decode.
		stream = openUriStream(selectedImage);
		try {
			//判断图片是否需要压缩
			sampleSize = 1;
			// Doubles until both scaled sides fit within 1024 by 768. For example, 4000x3000 tries
			// 1, then 2, and stops at 4, because 1000 and 750 fit.
			while((imageWidth/sampleSize > 1024) || (imageHeight/sampleSize > 768 )){
				sampleSize *= 2;
			}
			//创建BitmapFactory.Options对象，该对象提供了一系列变量，用于操作解析位图时的参数。
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeStream(stream, null, options);//将options参数传入解析图片的方法中
			//如果角度异常返回true，进行图片翻转
			rotateBitmap(flag);
		}finally {
			if (stream!=null) {try {stream.close();} catch (IOException e) {}}
		}
		return bitmap;
		
	}
	private void rotateBitmap(boolean flag) {
		// Rotates by 90 degrees only while the activity is not finishing and the path was reported
		// rotated; otherwise the decoded bitmap is kept.
		if (!((Activity)context).isFinishing() && flag == true) {
			
			Matrix matrix = new Matrix();
			matrix.setRotate(90);
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			try {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
			} catch (OutOfMemoryError e) {//oom的情况下从新尝试创建
				//图片过大
				matrix.postScale((float)1/sampleSize, (float)1/sampleSize);//缩小原图片尺寸
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
			}
		}
	}
	
	/**
	 * 创建相机图片文件
	 * @return	图片文件
	 */
	@SuppressLint("SimpleDateFormat") 
	public File createImageFile(){
		File image = null;
		// Returns null when external storage is not mounted; the file name is the current time,
		// down to the second.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//设置图片文件的名称
			String name = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
			//在指定的路径下创建图片
			image = new File(StoragePaths.discussPath, name + ".jpg");
			try {
				// An IOException is only logged, so the returned File may not exist on disk.
				image.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return image;
	}
	
	/** 
	 * 保存缩略图
	 * @param bitmap
	 */
	public void saveBitmap(Bitmap bitmap) {
		FileOutputStream fileOutputStream = null;
		// The name is a YD prefix plus a seconds timestamp, so two saves in the same second target
		// the same file.
		String name = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
		savedFile = new File(StoragePaths.discussPath, "YD" + name + ".jpg");
		try {
			fileOutputStream = new FileOutputStream(savedFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			savedFile = null;
			return;
		}
		// JPEG quality 100; flush and close failures are only logged.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
		try {
			fileOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 打开输入流
	 * @param uri
	 * @return
	 */
	private InputStream openUriStream(Uri uri) {
		InputStream inputStream = null;
		ContentResolver cResolver = null;
		try {
			//使用指定的URI打开输入流
			if (uri.getScheme().equals("file")) {
				inputStream = new FileInputStream(uri.getPath());
			}else{
				cResolver = context.getContentResolver();
				inputStream = cResolver.openInputStream(uri);
			}
		} catch (FileNotFoundException e) {
		}
		return inputStream;
	}
}
