/*
 * Checks how a pickup place is set on the main screen. The search panel refuses an empty city and
 * suggests places while typing; on search, it moves the map, saves the position and adds a marker.
 * A long press on the map sets a pickup address, which the call screen then shows. The util helper
 * opens the same saveUser preferences that the app writes.
 */
package com.example.location;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AutoCompleteTextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.baima.R;

import Tools.SharePreferenceUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PlaceTest extends OrderFlow {

	private static SharePreferenceUtil util(MainActivity main) {
		return new SharePreferenceUtil(main, "saveUser");
	}

	@Test
	public void aCityAndPlaceMoveTheMapAndSetThePickupTypingSuggestsAndAnEmptyCityIsRefused() {
		MainActivity main = open(MainActivity.class);
		BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
		waitFor("drivers", () -> map.getMarkers().size() == 2);
		click(main, R.id.my_sousuo_iv);
		assertEquals(true, shown(main, R.id.net_jians_layout));
		type(main, R.id.city_ed, "");
		click(main, R.id.sousuo_tv);
		assertEquals("城市不能为空!", ShadowToast.getTextOfLatestToast());

		type(main, R.id.city_ed, "厦门");
		type(main, R.id.start_ed, "鼓");
		ShadowLooper.idleMainLooper();
		AutoCompleteTextView place = (AutoCompleteTextView) main.findViewById(R.id.start_ed);
		waitFor("the suggestions in the drop-down", () -> {
			((android.widget.ArrayAdapter<?>) place.getAdapter()).getFilter().filter("");
			return place.getAdapter().getCount() == 1;
		});
		assertEquals("鼓浪屿", place.getAdapter().getItem(0));

		type(main, R.id.start_ed, "火车站");
		click(main, R.id.sousuo_tv);
		// The searched place's coordinates are saved as text in the preferences, and the map is
		// centred on them.
		assertEquals("24.468", util(main).getLonglatitude());
		assertEquals("118.116", util(main).getLonglongitude());
		assertEquals(24.468, map.getMapStatus().target.latitude, 1e-9);
		// The pickup marker is the last one added, after the drivers' markers.
		Marker pickup = map.getMarkers().get(map.getMarkers().size() - 1);
		assertEquals(118.116, pickup.getPosition().longitude, 1e-9);
	}

	@Test
	public void aLongPressSetsThePickupAddressThatTheOrderScreensShow() {
		// A position by 鼓浪屿 gives the fix that address. The property is cleared in the finally
		// block, so other tests keep the default position.
		System.setProperty("baima.location", "24.4500,118.0700");
		try {
			mainLoggedIn(MEMBER);
			assertEquals("厦门市思明区鼓浪屿", util(main).getAddress());
			MapView view = (MapView) main.findViewById(R.id.bmapView);
			// The press lands 90 pixels right of and 90 pixels above the map centre, which the map
			// resolves to a different place from the fix.
			float x = view.getWidth() / 2f + 90;
			float y = view.getHeight() / 2f - 90;
			long t = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			// Advancing the main looper past the long-press timeout lets the long click fire
			// before the finger is lifted.
			ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
			view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
			ShadowLooper.idleMainLooper();
			assertEquals("厦门市思明区中山路步行街", util(main).getLongaddress());
			assertEquals("厦门市", util(main).getLongCity());
			click(main, R.id.bottom_right);
			assertEquals("厦门市思明区中山路步行街", text(next(main, CallActivity.class), R.id.address_num_text));
		} finally {
			System.clearProperty("baima.location");
		}
	}
}
