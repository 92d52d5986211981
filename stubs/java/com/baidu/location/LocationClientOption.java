/* Plain stand-in for the map vendor's SDK (not served by any registry): only what the app calls. */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;
	boolean needAddress;

	public void setOpenGps(boolean open) {
	}

	/**
	 * Ignored in this stub; the real option chooses the coordinate system of the fix.
	 */
	public void setCoorType(String type) {
	}

	public void setAddrType(String type) {
		needAddress = "all".equals(type);
	}

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}
}
