package com.fendelix.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.broadcast.AppOperateBroadcast;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.WebViewUtil;
import com.fendelix.obsaza.view.WebDownload;
import com.fendelix.obsaza.view.WebViewCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Discover tab: the plug-in page of the stand-in backend in FindFragment's web view, driven as
 * its script and links drive the app (the web view of the tests runs no script): the fendelix_download
 * object for an app's download, state, install and opening, and the e://fendelix.discovery links.
 * One test: the tab loads the store's page beside it, whose snap-up rows roll on a timer that
 * outlives a test.
 */
public class FindFragmentTest extends AppTestCase {
	private static final String PACKET = "org.acme.notes";
	private static final String IMEI = "860000000000031";

	@Test
	public void thePageDownloadsInstallsAndOpensAnAppAndItsLinksOpenTheirScreens() throws Exception {
		WebView web = openDiscover();
		String page = page(web);
		String apps = first(page, "data-apps='([^']*)'");
		String app = first(page, "data-app='([^']*)'");
		WebDownload js = (WebDownload) shadowOf(web).getJavascriptInterface("fendelix_download");
		assertEquals("3001|下载", js.getApkLocalState(apps));

		assertEquals("等待中", js.startDownload(app));
		waitUntil(() -> ("javascript: successDownload('安装','" + PACKET + "')").equals(shadowOf(web).getLastLoadedUrl()), 10000);
		assertEquals("3001|安装", js.getApkLocalState(apps));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("auto install is on", Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("安装", js.installApk(app));
		assertEquals(install.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

		installed(PACKET);
		new AppOperateBroadcast().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKET)));
		idle();
		assertEquals("javascript: successDownload('打开','" + PACKET + "')", shadowOf(web).getLastLoadedUrl());
		assertEquals("3001|打开", js.getApkLocalState(apps));
		assertEquals("打开", js.openApk(app));
		assertEquals(PACKET, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());

		SlidingActivity main = (SlidingActivity) web.getContext();
		List<String> links = all(page, "href=\"(e://fendelix\\.discovery[^\"]*)\"");
		assertEquals(5, links.size());

		follow(web, links.get(0));
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(SoftwareDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1001", details.getStringExtra("apk_id"));

		follow(web, links.get(1));
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://api27.example/mobilem/app/app_v3/Share/index.html?PacketName=org.FendeLix"));

		follow(web, links.get(2));
		assertEquals(ProductDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", ProductPrefs.getInstance(main).getLink());

		follow(web, links.get(3));
		WebViewUtil rule = (WebViewUtil) nextActivity(main);
		WebView ruleView = (WebView) rule.findViewById(R.id.webview_util);
		assertEquals(ApiUrls.getRuleUrl(), shadowOf(ruleView).getLastLoadedUrl());
		WebViewCallback callback = (WebViewCallback) shadowOf(ruleView).getJavascriptInterface("fendelix_download");
		assertEquals("the page's script reads the device id", IMEI, callback.getPhoneImei());

		follow(web, links.get(4));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("插件安装"));
	}

	private WebView openDiscover() throws Exception {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(IMEI);
		SlidingActivity main = startApp();
		click(main, "发现");
		WebView web = (WebView) main.findViewById(R.id.find_webview);
		assertEquals(ApiUrls.getPluginUrl(main), shadowOf(web).getLastLoadedUrl());
		return web;
	}

	/** The page as the web view loads it, through the JVM's proxy setting. */
	private static String page(WebView web) throws Exception {
		InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
		try {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	private static void follow(WebView web, String link) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		idle();
	}

	private static String first(String text, String regex) {
		return all(text, regex).get(0);
	}

	private static List<String> all(String text, String regex) {
		List<String> found = new ArrayList<String>();
		Matcher matcher = Pattern.compile(regex).matcher(text);
		while (matcher.find()) {
			found.add(matcher.group(1));
		}
		return found;
	}

	/** The package as the installer leaves it: installed, with its launcher activity. */
	static void installed(String packet) {
		PackageInfo info = new PackageInfo();
		info.packageName = packet;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packet;
		ActivityInfo main = new ActivityInfo();
		main.name = packet + ".MainActivity";
		main.packageName = packet;
		info.activities = new ActivityInfo[] {main};
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packet);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher,
				org.robolectric.shadows.ShadowResolveInfo.newResolveInfo("便签本", packet, main.name));
	}
}
