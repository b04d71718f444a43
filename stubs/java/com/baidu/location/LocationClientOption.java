// Stand-in for the Baidu location SDK's options: whether GPS may be used and the scan span
// (ms between fixes; under 1000 means a single fix). The coordinate type is accepted but the
// stand-in gives Android's coordinates unchanged.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
