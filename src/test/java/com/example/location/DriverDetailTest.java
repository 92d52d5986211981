/*
 * Tests opening a driver's detail screen from the main screen, once from a row of the driver list
 * and once by tapping a map marker. Both paths wait for the two markers, follow the intent
 * MainActivity starts and check the detail texts. The list path also checks the ratings list and
 * that calling while logged out leads to LoginActivity.
 */
package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.baima.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class DriverDetailTest extends AppTest {

	private MainActivity mainWithDrivers() {
		MainActivity main = open(MainActivity.class);
		BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
		// Two markers mean the driver fetch has returned, so the list rows and marker data exist
		// before any tap.
		waitFor("markers", () -> map.getMarkers().size() == 2);
		return main;
	}

	@Test
	public void aListRowOpensTheDriverWithDistanceServicesYearsAndRatings() {
		MainActivity main = mainWithDrivers();
		click(main, R.id.bottom_left);
		ListView list = (ListView) main.findViewById(R.id.id_driver_list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.driver_listitem).performClick();
		ShadowLooper.idleMainLooper();
		DriverDetailActivity detail = next(main, DriverDetailActivity.class);
		assertEquals("张师傅", text(detail, R.id.title_text));
		assertEquals("1001", text(detail, R.id.drivernu_text));
		assertEquals("13800000001", text(detail, R.id.tel_text));
		assertEquals("0公里", text(detail, R.id.juli_tv));
		assertEquals("120次", text(detail, R.id.fuwu_tv));
		assertEquals("8年", text(detail, R.id.jialing_tv));
		ListView ratings = (ListView) detail.findViewById(R.id.pinjia_list);
		waitFor("ratings", () -> ratings.getAdapter().getCount() == 2);
		assertEquals("准时到达，开车很稳", text(ratings.getAdapter().getView(0, null, ratings), R.id.pingjia_content_tv));

		click(detail, R.id.call_now_tv);
		next(detail, LoginActivity.class);
	}

	@Test
	public void aTapOnAMarkerOpensThatDriver() {
		MainActivity main = mainWithDrivers();
		MapView view = (MapView) main.findViewById(R.id.bmapView);
		Marker marker = view.getMap().getMarkers().get(1);
		MapStatus s = view.getMap().getMapStatus();
		// Maps degrees to screen pixels around the map centre. 256 pixels span 360 degrees at zoom
		// 0 and double with each zoom step, so at zoom 15 there are 256·32768/360 ≈ 23302 pixels
		// per degree. Both axes are treated as linear, which is close only near the centre.
		double perDegree = 256 * Math.pow(2, s.zoom) / 360.0;
		float x = (float) (view.getWidth() / 2.0 + (marker.getPosition().longitude - s.target.longitude) * perDegree);
		// Screen y grows downward, so a marker north of the centre is subtracted. The extra 5
		// pixels move the touch slightly upward from the marker's anchor point.
		float y = (float) (view.getHeight() / 2.0 - (marker.getPosition().latitude - s.target.latitude) * perDegree) - 5;
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point form a tap the map can turn into a marker
		// click.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
		// Uses peek rather than get, so the started intent is left for next() to take.
		waitFor("the driver's detail", () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
		DriverDetailActivity detail = next(main, DriverDetailActivity.class);
		assertEquals("1002", text(detail, R.id.drivernu_text));
		assertEquals("64次", text(detail, R.id.fuwu_tv));
		assertTrue(text(detail, R.id.title_text).startsWith("李"));
	}
}
