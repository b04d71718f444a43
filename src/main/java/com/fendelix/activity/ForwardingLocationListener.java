/*
 * Listener that LocationHelper registers: it stops the owner's client on each fix and then hands
 * the location to the owner's listener, so the caller receives one fix per start.
 */
package com.fendelix.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class ForwardingLocationListener implements BDLocationListener {
	
	final LocationHelper owner;

	ForwardingLocationListener(LocationHelper locationHelper) {
		this.owner = locationHelper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if(owner.client!=null){
			owner.client.stop();
		}
		if(owner.listener!=null){
			owner.listener.onReceiveLocation(location);
		}
	}

}
