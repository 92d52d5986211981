/*
 * Plain stand-in for the vendor's location client (no location device here): the fix is the
 * setting baima.location ("latitude,longitude"; by default the app's own 24.5320,118.1952), with
 * the address of the nearest place of the stand-in's table. It is delivered on the main thread on
 * start, on requestLocation and then every scan span, until stop.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			deliver();
			if (option.scanSpan >= 1000) {
				main.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			main.post(scan);
		}
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		main.post(this::deliver);
		return 0;
	}

	public void stop() {
		started = false;
		main.removeCallbacks(scan);
	}

	private void deliver() {
		if (!started) {
			return;
		}
		String[] at = System.getProperty("baima.location", "24.5320,118.1952").split(",");
		LatLng point = new LatLng(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
		// The address comes from the nearest place in a fixed table in this stub; the real client
		// looks it up for the device's measured fix.
		String[] place = Places.nearest(point);
		BDLocation fix = option.needAddress
				? new BDLocation(point.latitude, point.longitude, 30f, place[0], Places.address(place))
				: new BDLocation(point.latitude, point.longitude, 30f, null, null);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}
}
