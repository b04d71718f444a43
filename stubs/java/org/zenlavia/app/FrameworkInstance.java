// Stand-in for the plug-in host's running framework: its system bundle context holds the plug-in
// APKs kept in the app's private "bundles" directory and the install service (BundleControl).
package org.zenlavia.app;

import android.content.Context;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.zenlavia.Bundle.BundleControl;

import java.io.File;

public class FrameworkInstance {
	private final BundleContext systemBundleContext = new BundleContext(new Bundle("system.bundle", "0", ""));

	FrameworkInstance(Context context) {
		File directory = context.getDir("bundles", Context.MODE_PRIVATE);
		BundleControl control = new BundleControl(context, directory);
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				Bundle bundle = control.read(file);
				if (bundle != null) {
					systemBundleContext.putBundle(bundle);
				}
			}
		}
		systemBundleContext.registerService(BundleControl.class.getName(), control);
	}

	public BundleContext getSystemBundleContext() {
		return systemBundleContext;
	}
}
