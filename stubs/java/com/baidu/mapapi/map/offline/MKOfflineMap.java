/*
 * Plain stand-in for the vendor's offline maps (no map data can be had): the cities are those of
 * the stand-in's table of places, numbered in their order; a started download completes at once and
 * is reported on the main thread, and the downloaded cities are kept while the process lives.
 */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	private static final Map<Integer, MKOLUpdateElement> DOWNLOADED = new LinkedHashMap<Integer, MKOLUpdateElement>();
	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	private static ArrayList<String> cities() {
		ArrayList<String> cities = new ArrayList<String>();
		for (String[] place : Places.TABLE) {
			if (!cities.contains(place[0])) {
				cities.add(place[0]);
			}
		}
		return cities;
	}

	public ArrayList<MKOLSearchRecord> searchCity(String name) {
		ArrayList<MKOLSearchRecord> records = new ArrayList<MKOLSearchRecord>();
		ArrayList<String> cities = cities();
		for (int i = 0; i < cities.size(); i++) {
			if (!name.isEmpty() && cities.get(i).startsWith(name.replace("市", ""))) {
				MKOLSearchRecord record = new MKOLSearchRecord();
				record.cityID = i + 1;
				record.cityName = cities.get(i);
				records.add(record);
			}
		}
		return records;
	}

	public boolean start(final int cityID) {
		ArrayList<String> cities = cities();
		if (cityID < 1 || cityID > cities.size()) {
			return false;
		}
		MKOLUpdateElement element = new MKOLUpdateElement();
		element.cityID = cityID;
		element.cityName = cities.get(cityID - 1);
		element.ratio = 100;
		synchronized (DOWNLOADED) {
			DOWNLOADED.put(cityID, element);
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
			}
		});
		return true;
	}

	public MKOLUpdateElement getUpdateInfo(int cityID) {
		synchronized (DOWNLOADED) {
			return DOWNLOADED.get(cityID);
		}
	}

	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		synchronized (DOWNLOADED) {
			return new ArrayList<MKOLUpdateElement>(DOWNLOADED.values());
		}
	}

	public void destroy() {
		listener = null;
	}
}
