// Stand-in for the plug-in host's factory: start() opens the framework for the application
// (the properties are not used) and getFrame() gives the running one.
package org.zenlavia.app;

import android.app.Application;

import java.util.Properties;

public class FrameworkFactory {
	private static final FrameworkFactory instance = new FrameworkFactory();
	private FrameworkInstance frame;

	public static FrameworkFactory getInstance() {
		return instance;
	}

	public synchronized FrameworkInstance start(Properties properties, Application application) {
		frame = new FrameworkInstance(application);
		return frame;
	}

	public synchronized FrameworkInstance getFrame() {
		return frame;
	}
}
