package com.example.location;

import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.map.MapView;
import com.example.baima.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;


/** Orders through the app's screens, and the back-end stand-in playing the driver. */
public abstract class OrderFlow extends AppTest {
	protected MainActivity main;

	protected MainActivity mainLoggedIn(String phone) {
		login(phone);
		main = open(MainActivity.class);
		// Later steps pick from the drivers, so wait until both of their markers are on the map.
		waitFor("drivers", () -> ((MapView) main.findViewById(R.id.bmapView)).getMap().getMarkers().size() == 2);
		return main;
	}

	/** Submits the order screen and confirms; the app then opens NowOrderActivity. */
	protected NowOrderActivity submit(android.app.Activity orderScreen) {
		click(orderScreen, R.id.call_zuijin_imsg);
		ok(alert("订单已提交"));
		// The order screen closes itself once the order is confirmed.
		assertTrue(orderScreen.isFinishing());
		return next(orderScreen, NowOrderActivity.class);
	}

	/** Books (预约) one driver from the main screen. */
	protected NowOrderActivity book(String phone) {
		mainLoggedIn(phone);
		click(main, R.id.bottom_right);
		return submit(next(main, CallActivity.class));
	}

	protected String get(String call) throws Exception {
		// Parameters go into the path as they are; callers encode any free text themselves, as
		// driver() does for toplace.
		try (InputStream in = new URL(server.base() + call).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The driver's side: moves the order to a state, from a position. */
	protected void driver(String driver, String ordernu, String state, String toplace, int midtime, String x,
			String y) throws Exception {
		String answer = get("GetDriverOrderConfirmList/name=" + driver + "/ordernu=" + ordernu + "/state=" + state
				+ "/reason=0/coordinatex=" + x + "/coordinatey=" + y + "/toplace=" + URLEncoder.encode(toplace, "UTF-8")
				+ "/midtime=" + midtime + "/city=0");
		// The server's reply is the failure message, so a refusal shows its reason.
		assertTrue(answer, answer.contains("\"status\":\"1\""));
	}

	/** Driver 1001 takes the order, drives and finishes at the railway station (10.7 km) after 40 minutes' waiting. */
	protected void driveToTheEnd(String ordernu) throws Exception {
		// The states must come in this order: 3 accepted, 4 under way, 5 arrived with its
		// destination and waiting time.
		driver("1001", ordernu, "3", "", 0, "24.5350", "118.1990");
		driver("1001", ordernu, "4", "", 0, "24.5320", "118.1952");
		driver("1001", ordernu, "5", "厦门火车站", 40, "24.4680", "118.1160");
	}
}
