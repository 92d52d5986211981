/*
 * Plain stand-in for the vendor's geocoder (its server can't be had): it answers from the
 * stand-in's table of places, on the main thread as the vendor's does.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** The first place of the city whose name holds the address, or the city's first place when the address is the city. */
	public boolean geocode(GeoCodeOption option) {
		GeoCodeResult result = new GeoCodeResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (String[] place : Places.TABLE) {
			if (Places.inCity(place, option.city) && (place[2].contains(option.address)
					|| Places.inCity(place, option.address) || option.address.contains(place[2]))) {
				result.location = Places.point(place);
				result.error = SearchResult.ERRORNO.NO_ERROR;
				break;
			}
		}
		main.post(() -> {
			if (listener != null) {
				listener.onGetGeoCodeResult(result);
			}
		});
		return true;
	}

	/** The address of the nearest place. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		String[] place = Places.nearest(option.location);
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.location = option.location;
		result.address = Places.address(place);
		result.detail.city = place[0];
		main.post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
