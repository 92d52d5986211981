/*
 * Plain stand-in for the vendor's map (the renderer is not rebuilt): it keeps the map's centre and
 * zoom, its overlays, the location shown and the listeners; the MapView that owns it draws them.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	private final MapView view;
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private final List<Marker> markers = new ArrayList<Marker>();
	private MyLocationData myLocation;
	private MyLocationConfiguration myLocationConfiguration;
	OnMarkerClickListener markerClickListener;
	OnMapTouchListener touchListener;
	OnMapLongClickListener longClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public boolean isBuildingsEnabled() {
		return false;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		// animateMapStatus also comes here, so in this stub the map jumps to the new status at
		// once, where the real map animates to it.
		status = update.applyTo(status);
		view.invalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		if (overlay instanceof Marker) {
			markers.add((Marker) overlay);
		}
		view.invalidate();
		return overlay;
	}

	/** The markers on the map, in the order they were added (the stand-in's own: what the view draws). */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		view.invalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		view.invalidate();
	}

	MyLocationData myLocation() {
		return myLocation;
	}

	BitmapDescriptor myLocationIcon() {
		return myLocationConfiguration != null ? myLocationConfiguration.customMarker : null;
	}
}
