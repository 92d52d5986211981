/*
 * Tests the main screen against the seeded server. It checks the map centred on the device fix
 * with markers for the two free drivers, the list of all four drivers, the side menu when logged
 * out, the one-time notice, storage of a driver with no position or stars, a dead server, and
 * pressing back twice to quit.
 */
package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.baima.R;

import MyMessage.Driver;
import Tools.DriverDB;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTest {

	private static BaiduMap map(MainActivity main) {
		return ((MapView) main.findViewById(R.id.bmapView)).getMap();
	}

	@Test
	public void startCentresTheMapOnTheFixShowsFreeDriversAsMarkersAndAllInTheList() {
		MainActivity main = open(MainActivity.class);
		waitFor("markers", () -> map(main).getMarkers().size() == 2);
		// These are the device fix coordinates, the same latitude FollowTest expects after
		// locate-me.
		assertEquals(24.5320, map(main).getMapStatus().target.latitude, 1e-9);
		assertEquals(118.1952, map(main).getMapStatus().target.longitude, 1e-9);
		List<String> marked = new ArrayList<>();
		for (Marker m : map(main).getMarkers()) {
			marked.add(m.getExtraInfo().getString("driverid"));
		}
		// Markers carry the driver id in their extra bundle. Only 1001 and 1002 get markers, in
		// that order, while the list below holds all four drivers.
		assertEquals(List.of("1001", "1002"), marked);

		click(main, R.id.bottom_left);
		assertTrue(shown(main, R.id.list_layout));
		// The left tab switches to the list and relabels itself to lead back to the map.
		assertEquals("地图", text(main, R.id.bottom_left));
		ListView list = (ListView) main.findViewById(R.id.id_driver_list);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("空闲", text(list.getAdapter().getView(0, null, list), R.id.driver_zhuangtai));
		assertEquals("忙碌", text(list.getAdapter().getView(2, null, list), R.id.driver_zhuangtai));

		assertFalse(main.findViewById(R.id.id_my_order).isShown());
		click(main, R.id.top_left);
		assertTrue(main.findViewById(R.id.id_my_order).isShown());
		assertEquals("未登录", text(main, R.id.tv_topone));
	}

	@Test
	public void theNoticePopsUpOnceAndNotAgainAfterOk() {
		MainActivity main = open(MainActivity.class);
		AlertDialog notice = alert("冬季安全出行");
		assertEquals("夜间酒后请勿驾车，一键叫代驾，司机送您安全到家。", text(notice.getWindow().getDecorView(), R.id.no_content_tv));
		ok(notice);

		open(MainActivity.class);
		// There is no event to wait for here. About 1.5 s of idling gives the second screen time
		// to show a notice before the check that none with the notice title is showing.
		long end = System.currentTimeMillis() + 1500;
		waitFor("the second start's notice poll", () -> System.currentTimeMillis() > end);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing() && d.findViewById(R.id.no_title) != null);
		}
	}

	@Test
	public void aDriverWithNoPositionOrStarsIsKeptWithZeros() {
		MainActivity main = open(MainActivity.class);
		waitFor("drivers", () -> new DriverDB(main).getDriver().size() == 4);
		// Driver 1004 has no position or stars, and the database stores them as "0". An unknown id
		// gives a Driver with an empty uid rather than null.
		Driver d = new DriverDB(main).getADriver("1004");
		assertEquals("0", d.getX());
		assertEquals("0", d.getY());
		assertEquals("0", d.getDengji());
		assertEquals("", new DriverDB(main).getADriver("9999").getUid());
	}

	@Test
	public void aFailedRequestLeavesTheScreenUsable() {
		// Stopping the server first makes every request fail, and the screen must still switch
		// between list and map.
		server.stop();
		MainActivity main = open(MainActivity.class);
		ShadowLooper.idleMainLooper();
		assertTrue(map(main).getMarkers().isEmpty());
		click(main, R.id.bottom_left);
		assertTrue(shown(main, R.id.list_layout));
		click(main, R.id.bottom_left);
		assertTrue(shown(main, R.id.ditu_layout));
	}

	@Test
	public void backTwiceQuits() {
		MainActivity main = open(MainActivity.class);
		// The first press leaves the activity running; only the second one finishes it.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
