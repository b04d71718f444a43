// Stand-in for the Baidu map SDK's reverse geocoding result: the province and city of the place,
// or no address detail when the geocoder found none.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(AddressComponent addressDetail) {
		this.addressDetail = addressDetail;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public static class AddressComponent {
		public String province;
		public String city;
	}
}
