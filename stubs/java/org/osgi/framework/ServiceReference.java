// Stand-in for the plug-in framework's service reference: names a service registered in a
// BundleContext.
package org.osgi.framework;

public class ServiceReference {
	final String name;

	ServiceReference(String name) {
		this.name = name;
	}
}
