/*
 * Screen where the user rates a bought product, writes a comment, attaches up to five photos and
 * submits them. The product comes from the launching intent. Photos are added in onActivityResult
 * after PhotoPicker resizes them and saves them again, keeping pictures (the bitmaps shown in the
 * grid) and picturePaths (the saved files to upload) in step. The click listeners, the adapter and
 * the scroll task are separate classes that use this activity's package-visible fields. Leaving by
 * the header back button or the hardware back key clears pictures before finishing.
 */
package com.fendelix.obsaza.commodity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.adapter.CommentPhotoAdapter;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.YesPayBean;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.BitmapUtilsCache;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.HashMap;

import org.FendeLix.R;

/**
 *商品评价
 */
public class ProductEvaluateActivity extends BaseActivity {

	private Button submitButton;
	private GridView pictureGrid;
	private TextView titleText,categoryText,goldText;
	private ImageView productImage;
	private TextView addPicText;
	private RatingBar descriptionRating,speedRating,attitudeRating;
	private Bitmap pickedBitmap;
	private LinearLayout pictureContainer;
	private BitmapUtils bitmapUtils;
	LoadingDialog loadingDialog;
	/**
	 * Bitmaps shown in the grid; the five-picture limit checks this list's size.
	 */
	ArrayList<Bitmap> pictures;
	/**
	 * Saved thumbnail paths in the same order as pictures; submitEvaluation uploads these.
	 */
	private ArrayList<String> picturePaths;	//已选取的图片路径
	private CommentPhotoAdapter pictureAdapter;
	PhotoPicker photoPicker;
	private Handler handler;
	ScrollView scrollView;
	private TopHeader header;
	YesPayBean product;
	EditText commentEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commodity_evaluation);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry a YesPayBean under mProductList; every product field shown below
		// reads from it.
		product = (YesPayBean) bundle.getSerializable("mProductList");
		//头部
		header = (TopHeader)findViewById(R.id.downmanager_header);
		header.setTitle("商品评价");
		header.setBackClickListener(backListener);
		loadingDialog = new LoadingDialog(this, R.style.MyDialogStyleBottom);
		bitmapUtils = BitmapUtilsCache.getBitmapUtils(100, getBaseContext());
		submitButton = (Button)findViewById(R.id.commo_evaluation);
		pictureGrid = (GridView)findViewById(R.id.evalua_gridview);
		pictureContainer = (LinearLayout)findViewById(R.id.evalua_linear);
		productImage = (ImageView)findViewById(R.id.product_image);
		addPicText = (TextView)findViewById(R.id.added_pic);
		scrollView = (ScrollView)findViewById(R.id.commo_scrollView);//滚动视图
		commentEdit = (EditText)findViewById(R.id.commo_edit);//评论内容
		titleText = (TextView)findViewById(R.id.product_title);
		categoryText = (TextView)findViewById(R.id.product_fenlei);
		goldText = (TextView)findViewById(R.id.product_gold);
		descriptionRating = (RatingBar)findViewById(R.id.room_ratingbar_one);
		speedRating = (RatingBar)findViewById(R.id.room_ratingbar_two);
		attitudeRating = (RatingBar)findViewById(R.id.room_ratingbar_three);
		
		
		titleText.setText(product.getProduct_title());
		categoryText.setText("颜色:" + product.getOrder_color()+";码数:"+product.getOrder_size());
		goldText.setText("$ "+product.getOrder_gold());
		bitmapUtils.display(productImage, product.getProduct_pic());
		//提交评论
		submitButton.setOnClickListener(actionListener);
		//上传图片
		addPicText.setOnClickListener(actionListener);
		// Both lists must exist before the adapter is built and updatePictureHeight runs, since
		// both read them.
		pictures = new ArrayList<Bitmap>();
		picturePaths = new ArrayList<String>();
		photoPicker = new PhotoPicker(this);
		handler = new Handler();
		pictureAdapter = new CommentPhotoAdapter(this, pictures, picturePaths, new ActivityRefreshListener(this));
		pictureGrid.setAdapter(pictureAdapter);
		updatePictureHeight();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 0 is the gallery and 1 is the camera, matching the codes
		// PhotoPickerClickListener starts with.
		switch (requestCode) {
		
		case 0:		//图库
			if (intent != null) {
				Uri originalUri = intent.getData();
				String originalPath = photoPicker.getPathFromUri(originalUri);		//得到图片原路径
				pickedBitmap = photoPicker.loadScaledBitmap(originalUri, originalPath);
				
				AppLogger.logInfo("原图", originalPath);
				if (pickedBitmap != null) {
					photoPicker.saveBitmap(pickedBitmap);	//保存图片
					// If the thumbnail could not be written, the switch is left with nothing
					// added, but the scroll below still runs.
					if (photoPicker.savedFile == null) break;
					Uri uri = Uri.fromFile(photoPicker.savedFile);
					// Path and bitmap are appended together, so index i in both lists is the same
					// photo.
					picturePaths.add(uri.getPath());
					
					
					AppLogger.logInfo("缩略图", uri.getPath());
					pictures.add(pickedBitmap);
					pictureAdapter.notifyDataSetChanged();
					updatePictureHeight();//根据size更新picture_grid的高度
				}
			}
			break;

		case 1:		//相机
			// cameraFile is created empty before capture, so length 0 means nothing was written
			// into it.
			if (photoPicker.cameraFile.length() != 0) {
				Uri mImageUri = Uri.fromFile(photoPicker.cameraFile);//将File对象传入该方法以获得Uri对象
				pickedBitmap = photoPicker.loadScaledBitmap(mImageUri, mImageUri.getPath());
				if (pickedBitmap != null) {
					AppLogger.logInfo("原图", mImageUri.getPath());
					photoPicker.saveBitmap(pickedBitmap);
					if (photoPicker.savedFile == null) break;
					Uri uri = Uri.fromFile(photoPicker.savedFile);
					picturePaths.add(uri.getPath());
					
					AppLogger.logInfo("缩略图", uri.getPath());
					pictures.add(pickedBitmap);
					pictureAdapter.notifyDataSetChanged();
					updatePictureHeight();//根据size更新picture_grid的高度
				}
			}
			break;

		}
		 // Posted to run after this callback returns, whatever the request code.
		 handler.post(new ScrollToBottomTask(this));//下滑
	}
	/**
	 * Field initialisers run before onCreate, so this listener already exists when onCreate
	 * attaches it.
	 */
	private View.OnClickListener actionListener = new EvaluateClickListener(this);
	
	/**
	 * 提交评价
	 */
	final void submitEvaluation(){	
		// Sends the comment text, the three ratings as float strings such as 4.0, the product and
		// order ids and the stored sign, with picturePaths as image attachments.
		// ExchangeResultCallback handles the reply.
		String url = ApiUrls.getSureOrderPageUrl();
		ApiRequest request = new ApiRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "shop_evaluate");
		params.put("sign", AppPreferences.getInstance(getBaseContext(), 0).getSign());
		params.put("text", commentEdit.getText().toString());
		params.put("pid", product.getProduct_id());
		params.put("orderid", product.getOrder_orderid());
		params.put("description_score", descriptionRating.getRating()+"");
		params.put("speed_score", speedRating.getRating()+"");
		params.put("attitude_score", attitudeRating.getRating()+"");
	
		request.postFormWithImages(url,params, picturePaths, new ExchangeResultCallback(this));	//上传图片
	}
	/**
	 * 根据size更新picture_grid的高度
	 */
	public void updatePictureHeight() {
		// Sets the height on the container's layout params object, using two columns. For example,
		// three photos give two rows, each as tall as item 0; no photos gives 0.
		ViewGroup.LayoutParams params = pictureContainer.getLayoutParams();
		if (pictures.size() != 0) {
			//根据size更新picture_grid的高度
			params.height = photoPicker.getGridHeight(pictureGrid, 2);//根据数组长度得到需要显示的格子行数和列数
		}else {
			params.height = 0;
		}
	}
	
	public View.OnClickListener backListener = new ClearClickListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is consumed; repeats from a held key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {		
			pictures.clear();
			finish();
			return true;	//让父类不执行
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
