/* Plain stand-in for the map vendor's SDK (not served by any registry): only what the app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
