/* Plain stand-in for the map vendor's SDK (not served by any registry): only what the app calls. */
package com.baidu.mapapi.map;

/** A change of the map's centre and/or zoom; what it leaves unset stays as it is. */
public final class MapStatusUpdate {
	final MapStatus change;

	MapStatusUpdate(MapStatus change) {
		this.change = change;
	}

	MapStatus applyTo(MapStatus status) {
		return new MapStatus(change.target != null ? change.target : status.target,
				change.zoom >= 0 ? change.zoom : status.zoom);
	}
}
