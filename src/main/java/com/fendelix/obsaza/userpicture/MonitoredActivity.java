/*
 * Base activity that passes its create, start, stop and destroy callbacks on to registered
 * ActivityLifecycleListener objects, each time after calling super. A listener added after
 * onCreate has run does not receive the created event.
 */
package com.fendelix.obsaza.userpicture;

import android.os.Bundle;

import com.fendelix.obsaza.base.BaseActivity;

import java.util.ArrayList;

public class MonitoredActivity extends BaseActivity {
	private final ArrayList<ActivityLifecycleListener> listeners 
	= new ArrayList<ActivityLifecycleListener>();

	public void addListener(ActivityLifecycleListener listener) {
		// Duplicates are ignored, so each listener gets each event once, in the order it was
		// added.
		if (!listeners.contains(listener)) {
			listeners.add(listener);			
		}		
	}

	public void removeListener(ActivityLifecycleListener listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listeners must not add or remove listeners during a callback, since changing an
		// ArrayList while a for-each loop runs over it throws ConcurrentModificationException.
		for (ActivityLifecycleListener listener : listeners) {
			listener.onActivityCreated(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (ActivityLifecycleListener listener : listeners) {
			listener.onActivityDestroyed(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (ActivityLifecycleListener listener : listeners) {
			listener.onActivityStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (ActivityLifecycleListener listener : listeners) {
			listener.onActivityStopped(this);
		}
	}
}
