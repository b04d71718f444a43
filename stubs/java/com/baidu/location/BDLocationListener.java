// Stand-in for the Baidu location SDK's listener: LocationClient calls it with each fix.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
