// Stand-in for the plug-in framework's service agent: finds the service registered under the
// class's name in the bundle context, or null when there is no context or no plug-in registered one.
package org.zenlavia.Bundle;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class OSGIServiceAgent<T> {
	private final BundleContext context;
	private final Class<T> type;

	public OSGIServiceAgent(BundleContext context, Class<T> type) {
		this.context = context;
		this.type = type;
	}

	public T getService() {
		if (context == null) {
			return null;
		}
		ServiceReference reference = context.getServiceReference(type.getName());
		return reference == null ? null : type.cast(context.getService(reference));
	}
}
