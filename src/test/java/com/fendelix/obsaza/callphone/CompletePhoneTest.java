package com.fendelix.obsaza.callphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.tools.WebViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 15: the free-phone app is downloaded and offered for install; the header opens the explanation. */
public class CompletePhoneTest extends AccountTestCase {
	private static final String EXPLANATION = "http://api27.example/mobilem/app/concise_plug/FreePhone/explain.html";

	@Test
	public void freePhoneAppIsDownloadedAndInstalled() throws Exception {
		SlidingActivity main = startApp();
		CallPhoneActivity call = (CallPhoneActivity) openTile(main, "推荐", R.id.classify_down_recommend_two);
		View banner = call.findViewById(R.id.comphone_fra);
		waitUntil(() -> banner.getVisibility() == View.VISIBLE, 20000);
		assertTrue(texts(banner).contains("已省流量下载，点击安装 >>"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/account_freephone.apk")),
				Files.readAllBytes(Paths.get(CompletePhoneController.apkPath)));
		click(call, "已省流量下载，点击安装 >>");
		Intent install = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + CompletePhoneController.apkPath, install.getData().toString());
		assertEquals(View.GONE, banner.getVisibility());

		call.findViewById(R.id.phone_des_url).performClick();
		WebViewUtil explanation = (WebViewUtil) nextActivity(call);
		assertTrue(texts(explanation).contains("电话说明"));
		assertEquals(EXPLANATION, shadowOf((WebView) explanation.findViewById(R.id.webview_util)).getLastLoadedUrl());
		try (InputStream in = new URL(EXPLANATION).openStream(); Scanner page = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			assertTrue(page.next().contains("免费电话说明"));
		}
	}

	@Test
	public void downloadedAppIsOfferedAgainAndCanBeDismissed() throws Exception {
		startApp();
		File apk = new File(CompletePhoneController.apkPath);
		apk.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(Files.readAllBytes(Paths.get("stubs/data/files/account_freephone.apk")));
		}
		long downloaded = apk.lastModified();
		CallPhoneActivity call = Robolectric.buildActivity(CallPhoneActivity.class).setup().get();
		View banner = call.findViewById(R.id.comphone_fra);
		waitUntil(() -> banner.getVisibility() == View.VISIBLE, 20000);
		assertEquals(downloaded, apk.lastModified());
		tap(call, R.id.comphone_cancle);
		assertEquals(View.GONE, banner.getVisibility());
	}
}
