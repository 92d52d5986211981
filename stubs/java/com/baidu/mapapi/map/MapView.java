/*
 * Plain stand-in for the vendor's MapView (the renderer is not rebuilt): a View that the layouts
 * hold. It draws a plain ground with the markers and the location icon at their places around the
 * map's centre; a tap on a marker and a long press on the map reach the map's listeners.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private float downX;
	private float downY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8EDE0);
		setClickable(true);
		setLongClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Does nothing here, while the SDK's MapView pauses its map drawing.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}

	/** Screen pixels per degree at the map's zoom (256 px span the world at zoom 0). */
	private double pixelsPerDegree() {
		// Longitude and latitude scale linearly here, with no Mercator projection as in the SDK.
		return 256 * Math.pow(2, map.getMapStatus().zoom) / 360.0;
	}

	private float x(LatLng p) {
		return (float) (getWidth() / 2.0 + (p.longitude - map.getMapStatus().target.longitude) * pixelsPerDegree());
	}

	private float y(LatLng p) {
		return (float) (getHeight() / 2.0 - (p.latitude - map.getMapStatus().target.latitude) * pixelsPerDegree());
	}

	private LatLng at(float px, float py) {
		LatLng c = map.getMapStatus().target;
		return new LatLng(c.latitude - (py - getHeight() / 2.0) / pixelsPerDegree(),
				c.longitude + (px - getWidth() / 2.0) / pixelsPerDegree());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Marker marker : map.getMarkers()) {
			draw(canvas, marker.icon, marker.getPosition());
		}
		MyLocationData me = map.myLocation();
		if (me != null && map.myLocationIcon() != null) {
			draw(canvas, map.myLocationIcon(), new LatLng(me.latitude, me.longitude));
		}
	}

	private void draw(Canvas canvas, BitmapDescriptor icon, LatLng point) {
		Bitmap bitmap = icon.bitmap(getContext());
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, x(point) - bitmap.getWidth() / 2f, y(point) - bitmap.getHeight(), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		if (map.touchListener != null) {
			map.touchListener.onTouch(event);
		}
		return super.onTouchEvent(event);
	}

	/** A tap: the topmost marker whose icon holds the point, if any, goes to the marker listener. */
	@Override
	public boolean performClick() {
		super.performClick();
		List<Marker> markers = map.getMarkers();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			Bitmap bitmap = marker.icon.bitmap(getContext());
			float w = bitmap != null ? bitmap.getWidth() / 2f : 0;
			float h = bitmap != null ? bitmap.getHeight() : 0;
			float mx = x(marker.getPosition());
			float my = y(marker.getPosition());
			if (downX >= mx - w && downX <= mx + w && downY >= my - h && downY <= my && map.markerClickListener != null) {
				map.markerClickListener.onMarkerClick(marker);
				return true;
			}
		}
		return true;
	}

	@Override
	public boolean performLongClick() {
		if (map.longClickListener != null) {
			map.longClickListener.onMapLongClick(at(downX, downY));
		}
		return true;
	}
}
