package com.fendelix.obsaza.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.RatingBar;

import com.fendelix.obsaza.shop.ShopTestCase;
import com.fendelix.obsaza.shoppingcenter.ShopCenterActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: evaluating a received order with three ratings, ten characters or more and a photo. */
public class ProductEvaluateActivityTest extends ShopTestCase {
	/** The phone's media scanner, which Android asks for a camera's file:// output: it keeps the file's URI. */
	public static class MediaScanner extends DeviceProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	@Test
	public void aReceivedOrderIsEvaluatedWithAPhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		JsonObject received = order("71", "1001", true, "3");
		startBound();
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class).setup().get();
		await(() -> find(center.getWindow().getDecorView(), "蓝牙耳机") != null);
		((ListView) center.findViewById(R.id.yes_listview)).getChildAt(0).findViewById(R.id.pa_no).performClick();
		ProductEvaluateActivity evaluate = (ProductEvaluateActivity) nextActivity(center);
		assertTrue(texts(evaluate).toString(), texts(evaluate).contains("蓝牙耳机") && texts(evaluate).contains("颜色:黑色;码数:随机"));
		((RatingBar) evaluate.findViewById(R.id.room_ratingbar_one)).setRating(4);
		((RatingBar) evaluate.findViewById(R.id.room_ratingbar_two)).setRating(5);
		((RatingBar) evaluate.findViewById(R.id.room_ratingbar_three)).setRating(3);
		type(evaluate, R.id.commo_edit, "音质不错");
		click(evaluate, "提交评价");
		assertEquals("评论内容不能少于10个字！", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 5; i++) {
			takePhoto(evaluate);
		}
		assertEquals(5, evaluate.pictures.size());
		Thread.sleep(600);
		click(evaluate, "添加图片");
		assertEquals("上传图片不能超过5张", ShadowToast.getTextOfLatestToast());
		type(evaluate, R.id.commo_edit, "音质不错，连接很稳定，推荐购买");
		click(evaluate, "提交评价");
		await(evaluate::isFinishing);
		assertEquals("7", received.get("order_status").getAsString());
		Intent back = shadowOf(evaluate).getNextStartedActivity();
		assertEquals(ShopCenterActivity.class.getName(), back.getComponent().getClassName());
		String reviews = fetch("http://api27.example/mobilem/app/app_v3/Shop/sureorder/?act=product_talk_se&pid=1001&num=1");
		assertTrue(reviews, reviews.contains("音质不错，连接很稳定，推荐购买") && reviews.contains("\"product_good\":4.0"));
		String photos = reviews.substring(reviews.indexOf("http://api27.example/mobilem/app/app_v3/Shop/photo/"));
		String[] urls = photos.substring(0, photos.indexOf('"')).split(",");
		assertEquals(5, urls.length);
		assertTrue(fetch(urls[0]).length() > 0);
	}

	/** Takes a photo with the camera app for the evaluation: the app's file gets a picture. */
	private static void takePhoto(ProductEvaluateActivity evaluate) throws Exception {
		Thread.sleep(600);
		click(evaluate, "添加图片");
		tapText(popup(), "拍照");
		Intent camera = shadowOf(evaluate).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(shot)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(evaluate).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
	}
}
