/*
 * The stand-in's small table of places, which the location fix, the geocoder, the suggestions and
 * the offline map answer from (the vendor's servers can't be had).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public final class Places {
	public static final String[][] TABLE = {
		{ "厦门市", "湖里区", "五缘湾", "24.5320", "118.1952" },
		{ "厦门市", "湖里区", "高崎国际机场", "24.5440", "118.1277" },
		{ "厦门市", "思明区", "中山路步行街", "24.4575", "118.0780" },
		{ "厦门市", "思明区", "厦门火车站", "24.4680", "118.1160" },
		{ "厦门市", "思明区", "鼓浪屿", "24.4470", "118.0670" },
		{ "深圳市", "龙华区", "深圳北站", "22.6096", "114.0292" },
		{ "深圳市", "南山区", "世界之窗", "22.5366", "113.9740" },
	};

	public static LatLng point(String[] place) {
		return new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
	}

	public static String address(String[] place) {
		return place[0] + place[1] + place[2];
	}

	/** True when a city as typed ("厦门" or "厦门市") names the place's city. */
	public static boolean inCity(String[] place, String city) {
		return city == null || city.isEmpty() || place[0].startsWith(city.replace("市", ""));
	}

	public static String[] nearest(LatLng point) {
		String[] best = TABLE[0];
		for (String[] place : TABLE) {
			if (DistanceUtil.getDistance(point, point(place)) < DistanceUtil.getDistance(point, point(best))) {
				best = place;
			}
		}
		return best;
	}

	private Places() {
	}
}
