package org.obsaza.soft.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfoParcelable implements Parcelable {
	private WifiInfoSerializable wifiInfo;
	private String nonius;

	public WifiInfoSerializable getWifiInfo() {
		return wifiInfo;
	}

	public void setWifiInfo(WifiInfoSerializable wifiInfo) {
		this.wifiInfo = wifiInfo;
	}

	public String getNonius() {
		return nonius;
	}

	public void setNonius(String nonius) {
		this.nonius = nonius;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(wifiInfo);
		dest.writeString(nonius);
	}

	public static final Parcelable.Creator<WifiInfoParcelable> CREATOR = new Parcelable.Creator<WifiInfoParcelable>() {
		@Override
		public WifiInfoParcelable createFromParcel(Parcel source) {
			WifiInfoParcelable item = new WifiInfoParcelable();
			item.wifiInfo = (WifiInfoSerializable) source.readSerializable();
			item.nonius = source.readString();
			return item;
		}

		@Override
		public WifiInfoParcelable[] newArray(int size) {
			return new WifiInfoParcelable[size];
		}
	};
}
