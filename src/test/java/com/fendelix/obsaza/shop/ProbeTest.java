package com.fendelix.obsaza.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.other.PageCacheHelper;
import com.fendelix.obsaza.tools.HttpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProbeTest extends ShopTestCase {
	@Test
	public void probe() throws Exception {
		SlidingActivity main = startBound();
		openStore(main);
		System.out.println("CACHE " + PageCacheHelper.loadStore(main) + " " + java.util.Arrays.toString(new java.io.File(main.getCacheDir(), "store").list()));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).clearAllNetworks();
		System.out.println("NET " + HttpUtil.isNetworkConnected(main) + " " + cm.getAllNetworkInfo().length);
	}
}
