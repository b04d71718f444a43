package com.fendelix.obsaza.menu;

import static com.fendelix.obsaza.MenuSteps.openMenu;
import static com.fendelix.obsaza.MenuSteps.tap;
import static com.fendelix.obsaza.StoreSteps.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 二维码: MenuQRcodesShareAct draws the QR code of the user's download link, or of the share page when it can't be had. */
public class QRShareTest extends AppTestCase {
	/** The text of the QR code that the screen shows, read back as a phone's scanner reads it. */
	static String qrText(Activity screen) throws Exception {
		ImageView image = (ImageView) screen.findViewById(R.id.menu_qrcodes);
		waitUntil(() -> image.getDrawable() instanceof BitmapDrawable, 10000);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void theMenusQrCodeHoldsTheUsersDownloadLink() throws Exception {
		SlidingActivity main = startApp();
		MenuActivity menu = openMenu(main);
		tap(menu, "二维码");
		Activity qr = nextActivity(menu);
		String uid = backend.user(AppPreferences.getInstance(main, 0).getSign()).uid;
		assertEquals("http://api27.example/files/appmenu_update.apk?uid=" + uid, qrText(qr));
		assertTrue(texts(qr).containsAll(java.util.Arrays.asList("二维码分享", "扫描二维码，下载安装")));
	}

	@Test
	public void offlineOrRefusedItShowsTheSharePage() throws Exception {
		SlidingActivity main = startApp();
		String sharePage = ApiUrls.getShareUrl(main);
		AppPreferences.getInstance(main, 0).setSign("unknown");
		Activity refused = Robolectric.buildActivity(MenuQRcodesShareAct.class).setup().get();
		assertEquals(sharePage, qrText(refused));
		assertEquals("网络已断开,请连接网络", ShadowToast.getTextOfLatestToast());

		network(-1);
		ShadowToast.reset();
		Activity offline = Robolectric.buildActivity(MenuQRcodesShareAct.class).setup().get();
		assertEquals("网络已断开,请连接网络", ShadowToast.getTextOfLatestToast());
		assertEquals(sharePage, qrText(offline));
	}
}
