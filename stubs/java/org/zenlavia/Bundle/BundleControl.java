// Stand-in for the plug-in framework's install service: reads a plug-in APK with
// PackageManager.getPackageArchiveInfo (package name, version name, activities), keeps a copy of
// it in the app's private bundles directory, adds it to the context as a bundle and calls back.
package org.zenlavia.Bundle;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BundleControl {
	private static final int INSTALLED = 5;
	private static final int REPLACED = 7;
	private static final int FAILED = -1;

	private final Context context;
	private final File directory;

	public BundleControl(Context context, File directory) {
		this.context = context;
		this.directory = directory;
	}

	public Bundle read(File apk) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_ACTIVITIES);
		if (info == null) {
			return null;
		}
		StringBuilder activities = new StringBuilder();
		if (info.activities != null) {
			for (ActivityInfo activity : info.activities) {
				if (activities.length() > 0) {
					activities.append(',');
				}
				activities.append(activity.name);
			}
		}
		return new Bundle(info.packageName, info.versionName == null ? "" : info.versionName, activities.toString());
	}

	public void install(BundleContext bundleContext, String path, installCallback callback, int startLevel, boolean start) {
		Bundle bundle = read(new File(path));
		if (bundle == null) {
			callback.callback(FAILED, null);
			return;
		}
		try {
			copy(new File(path), new File(directory, bundle.getSymbolicName() + ".apk"));
		} catch (IOException e) {
			e.printStackTrace();
			callback.callback(FAILED, null);
			return;
		}
		callback.callback(bundleContext.putBundle(bundle) == null ? INSTALLED : REPLACED, bundle);
	}

	private static void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
