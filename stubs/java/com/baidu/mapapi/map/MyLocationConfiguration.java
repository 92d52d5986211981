/* Plain stand-in for the map vendor's SDK (not served by any registry): only what the app calls. */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
	public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
