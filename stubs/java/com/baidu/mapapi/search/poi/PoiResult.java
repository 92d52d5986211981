/* Plain stand-in for the map vendor's SDK (not served by any registry): only what the app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> pois = new ArrayList<PoiInfo>();

	public int getCurrentPageNum() {
		return 0;
	}

	public int getTotalPageNum() {
		return pois.isEmpty() ? 0 : 1;
	}

	/**
	 * Always empty here, unlike the SDK's results.
	 */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
