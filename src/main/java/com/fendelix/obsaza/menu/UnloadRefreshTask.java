/*
 * Loads the installed apps into the fragment, then sends message 10000 so that UnloadHandler
 * updates the views on its own thread.
 */
package com.fendelix.obsaza.menu;

class UnloadRefreshTask implements Runnable {
	final ApplicationUnloadFragment fragment;
	UnloadRefreshTask(ApplicationUnloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadInstalledApps();
		fragment.handler.sendEmptyMessage(10000);
	}
}
