package com.fendelix.obsaza.userpicture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fendelix.PersonalTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the panel's background from the gallery, cropped twice as wide as high; the head's crop is square. */
public class AvatarPickerTest extends PersonalTestCase {
	@Test
	public void setsPanelBackgroundFromGallery() throws Exception {
		SlidingActivity main = openPanel();
		ImageView background = (ImageView) main.findViewById(R.id.me_user_bg);
		tapLater(background);
		popup().getContentView().findViewById(R.id.popu_album).performClick();
		Intent gallery = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File picture = photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/beach.jpg"), 400, 300);
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		CutPicture cut = cropScreen(main);
		click(cut, "保存");
		answer(main, cut);
		idle();
		assertEquals("400x200", size(BitmapFactory.decodeFile(StoragePaths.personalPortraitPath)));
		assertEquals("400x200", size(((BitmapDrawable) background.getDrawable()).getBitmap()));
	}

	@Test
	public void headCropIsSquare() throws Exception {
		File picture = photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/face.jpg"), 300, 500);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutPicture.class)
				.putExtra("iamge_uri", Uri.fromFile(picture)).putExtra("topname", "设置头像")
				.putExtra("cropPath", StoragePaths.headPortraitPath);
		CutPicture cut = Robolectric.buildActivity(CutPicture.class, intent).setup().get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000);
		click(cut, "保存");
		Uri cropped = shadowOf(cut).getResultIntent().getParcelableExtra("crop_image_uri");
		assertEquals("300x300", size(BitmapFactory.decodeFile(cropped.getPath())));
	}

	private static String size(Bitmap bitmap) {
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}
}
