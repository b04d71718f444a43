package org.obsaza.soft.wifi.plugin;

public enum NetState {
	DISNET, WIFI, MOBILE
}
