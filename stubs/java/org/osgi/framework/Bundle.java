// Stand-in for the plug-in framework's bundle (its own org.osgi.framework type, which has
// getBundleActivity): an installed plug-in APK with its package name, version name and the
// activities it declares, comma-separated.
package org.osgi.framework;

public class Bundle {
	private final String symbolicName;
	private final String version;
	private final String bundleActivity;

	public Bundle(String symbolicName, String version, String bundleActivity) {
		this.symbolicName = symbolicName;
		this.version = version;
		this.bundleActivity = bundleActivity;
	}

	public String getSymbolicName() {
		return symbolicName;
	}

	public String getVersion() {
		return version;
	}

	public String getBundleActivity() {
		return bundleActivity;
	}
}
