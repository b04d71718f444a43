// Stand-in for the plug-in framework's bundle context: the system bundle followed by the
// installed plug-in bundles, and the services registered by class name. A service that nobody
// registered has no reference.
package org.osgi.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleContext {
	private final List<Bundle> bundles = new ArrayList<Bundle>();
	private final Map<String, Object> services = new HashMap<String, Object>();

	public BundleContext(Bundle systemBundle) {
		bundles.add(systemBundle);
	}

	public synchronized Bundle[] getBundles() {
		return bundles.toArray(new Bundle[bundles.size()]);
	}

	public synchronized Bundle putBundle(Bundle bundle) {
		for (int i = 1; i < bundles.size(); i++) {
			if (bundles.get(i).getSymbolicName().equals(bundle.getSymbolicName())) {
				return bundles.set(i, bundle);
			}
		}
		bundles.add(bundle);
		return null;
	}

	public synchronized void registerService(String clazz, Object service) {
		services.put(clazz, service);
	}

	public synchronized ServiceReference getServiceReference(String clazz) {
		return services.containsKey(clazz) ? new ServiceReference(clazz) : null;
	}

	public synchronized Object getService(ServiceReference reference) {
		return services.get(reference.name);
	}

	public void ungetService(ServiceReference reference) {
	}
}
