package com.fendelix.obsaza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fendelix.AccountTestCase;
import com.fendelix.activity.CrashApplication;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.acme.plug.demo.ResourceActivity;
import org.acme.plug.demo.TransferActivity;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.zenlavia.app.ProxyService;
import org.zenlavia.app.zenlaviaService;

/** Plug-ins: the personal panel's entries download the plug-in APK, install it in the plug-in host and start its activities. */
public class AssistPlugTest extends AccountTestCase {
	private static final String PACKET = "org.acme.plug.demo";

	@Test
	public void thePanelInstallsThePluginAndStartsItsActivities() throws Exception {
		SlidingActivity main = openPanel();
		tapMenu(main, R.id.me_electric);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("插件安装", "是否安装面对面快传插件?")));
		find(dialog.getWindow().getDecorView(), "安 装").performClick();
		TransferActivity transfer = (TransferActivity) waitForActivity(main, TransferActivity.class, 10000);
		assertTrue(texts(transfer).contains("面对面快传"));
		assertFalse(dialog.isShowing());
		assertEquals("1.0", bundle().getVersion());
		assertFalse("the host keeps its own copy", new File(StoragePaths.plugPath + "/plug_demo.apk").exists());

		tapMenu(main, R.id.me_resource);
		assertTrue("no second download", ShadowDialog.getLatestDialog() == dialog);
		ResourceActivity resource = (ResourceActivity) nextActivity(main);
		assertTrue(texts(resource).contains("资源管理"));
	}

	@Test
	public void anOlderInstalledPluginIsUpdatedAndTheTappedEntryStarts() throws Exception {
		SlidingActivity main = openPanel();
		context().putBundle(new Bundle(PACKET, "0.9", TransferActivity.class.getName()));
		tapMenu(main, R.id.me_resource);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("加载中。。。"));
		ResourceActivity resource = (ResourceActivity) waitForActivity(main, ResourceActivity.class, 10000);
		assertTrue(texts(resource).contains("资源管理"));
		assertEquals("1.0", bundle().getVersion());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theServiceForwardsItsLifecycleToThePluginsProxyService() {
		ServiceController<zenlaviaService> bare = Robolectric.buildService(zenlaviaService.class).create().startCommand(0, 1);
		assertNull(bare.get().onBind(new Intent()));
		bare.destroy();

		final List<String> calls = new ArrayList<String>();
		final IBinder binder = new Binder();
		context().registerService(ProxyService.class.getName(), new ProxyService() {
			public void onCreate() {
				calls.add("create");
			}

			public void onStart(Intent intent, int startId) {
				calls.add("start");
			}

			public int onStartCommand(Intent intent, int flags, int startId) {
				calls.add("command " + startId);
				return 0;
			}

			public IBinder onBind(Intent intent) {
				calls.add("bind");
				return binder;
			}

			public boolean onUnbind(Intent intent) {
				calls.add("unbind");
				return false;
			}

			public void onDestroy() {
				calls.add("destroy");
			}
		});
		ServiceController<zenlaviaService> service = Robolectric.buildService(zenlaviaService.class).create().startCommand(0, 7);
		assertTrue(service.get().onBind(new Intent()) == binder);
		assertTrue(service.get().onUnbind(new Intent()));
		service.destroy();
		assertEquals(java.util.Arrays.asList("create", "command 7", "bind", "unbind", "destroy"), calls);
	}

	private static BundleContext context() {
		return ((CrashApplication) RuntimeEnvironment.getApplication()).getFrame().getSystemBundleContext();
	}

	private static Bundle bundle() {
		for (Bundle bundle : context().getBundles()) {
			if (bundle.getSymbolicName().equals(PACKET)) {
				return bundle;
			}
		}
		return null;
	}
}
