/*
 * Android service that passes lifecycle calls on to a ProxyService found through an
 * OSGIServiceAgent. getProxy creates the agent lazily, using the framework's system bundle context
 * when a framework exists and null otherwise. Most callbacks forward only when getService returns
 * non-null, print and swallow exceptions, then run the base behaviour; onRebind only calls the
 * base.
 */
package org.zenlavia.app;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.zenlavia.Bundle.OSGIServiceAgent;

/**
 * 将服务生命周期转发给框架中注册的 ProxyService
 */
@SuppressLint("NewApi")
public class zenlaviaService extends Service {
	private static final String TAG = "ZenlaviaService";
	private OSGIServiceAgent<ProxyService> proxy = null;

	public OSGIServiceAgent<ProxyService> getProxy() {
		// Built once; an agent made with a null context is kept even if the framework appears
		// later.
		if (proxy == null) {
			if (org.zenlavia.app.FrameworkFactory.getInstance().getFrame() != null) {
				proxy = new OSGIServiceAgent<ProxyService>(org.zenlavia.app.FrameworkFactory.getInstance()
						.getFrame().getSystemBundleContext(), ProxyService.class);
			} else {

				proxy = new OSGIServiceAgent<ProxyService>(
						null, ProxyService.class);
			}

		}
		return proxy;
	}

	@Override
	public void onDestroy() {
		try {
			if (getProxy().getService()!= null)
				getProxy().getService().onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		try {
			if (getProxy().getService()!= null)

				getProxy().getService().onUnbind(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning true asks the system to call onRebind for later binds.
		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		try {
			if (getProxy().getService()!= null)
				return getProxy().getService().onBind(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when there is no proxy service or it throws, so the client gets no interface.
		return null;
	}

	@Override
	public void onCreate() {
		try {
			if (getProxy().getService()!= null)
				getProxy().getService().onCreate();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		try {
			if (getProxy().getService()!= null)
				getProxy().getService().onStart(intent, startId);
		} catch (Exception e) {
			e.printStackTrace();

		}

		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (getProxy().getService()!= null)
				getProxy().getService().onStartCommand(intent, flags, startId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The proxy's own return value is ignored; the system will not recreate this service after
		// killing it.
		return START_NOT_STICKY;
	}

}
