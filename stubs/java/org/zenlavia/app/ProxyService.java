// Stand-in for the plug-in framework's service interface that a plug-in registers to receive the
// lifecycle calls zenlaviaService forwards.
package org.zenlavia.app;

import android.content.Intent;
import android.os.IBinder;

public interface ProxyService {
	void onCreate();

	void onStart(Intent intent, int startId);

	int onStartCommand(Intent intent, int flags, int startId);

	IBinder onBind(Intent intent);

	boolean onUnbind(Intent intent);

	void onDestroy();
}
