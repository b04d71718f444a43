package com.fendelix.obsaza.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fendelix.AppTestCase;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The crash report: an uncaught exception's report goes to SysError, and the app leaves. */
public class CrashHandlerTest extends AppTestCase {
	@Test
	public void anUncaughtExceptionIsReported() throws Exception {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000041");
		startApp();
		final String[] exit = new String[1];
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = "exit " + status;
				throw new SecurityException(exit[0]);
			}
		});
		try {
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("boom in a worker");
			});
			crash.start();
			crash.join(20000);
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals("exit 0", exit[0]);
		waitUntil(() -> !backend.crashReports.isEmpty(), 10000);
		String report = backend.crashReports.get(0);
		assertTrue(report, report.contains("java.lang.IllegalStateException: boom in a worker"));
		assertTrue(report, report.contains("\"IMEI\":\"860000000000041\""));
	}
}
