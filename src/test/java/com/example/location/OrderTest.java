/*
 * Drives the ways of placing an order through the screens: booking from the main screen, ordering
 * now, ordering a driver picked from the list, the passenger-count limits, a refusal from the
 * server, and the hotline offer when no driver is near. Each test logs in through OrderFlow. Where
 * the screens alone can't show it, the test checks the order that reached the server over HTTP.
 */
package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.baima.R;

import Tools.SharePreferenceUtil;

import org.junit.Test;

public class OrderTest extends OrderFlow {

	@Test
	public void bookingReachesTheConfirmationAndFollowsTheOrder() throws Exception {
		NowOrderActivity now = book(MEMBER);
		String ordernu = new SharePreferenceUtil(now, "saveUser").getOrdernu();
		// Right after booking, and before any driver call, the server's path record for the new
		// order carries state 2.
		assertTrue(get("GetDrivePath/ordernu=" + ordernu).contains("\"State\":\"2\""));
	}

	@Test
	public void orderingNowReachesTheConfirmation() {
		mainLoggedIn(MEMBER);
		click(main, R.id.bottom_center);
		CallDriverNowActivity now = next(main, CallDriverNowActivity.class);
		// The year field is filled with a four-character year.
		assertEquals(4, text(now, R.id.address_time_year).length());
		submit(now);
	}

	@Test
	public void orderingTheChosenDriverReachesTheConfirmation() throws Exception {
		mainLoggedIn(MEMBER);
		click(main, R.id.bottom_left);
		android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.id_driver_list);
		// Row 1 is built straight from the adapter and its item clicked; the driver it holds is
		// the 1002 that the call screen must show below.
		list.getAdapter().getView(1, null, list).findViewById(R.id.driver_listitem).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		DriverDetailActivity detail = next(main, DriverDetailActivity.class);
		click(detail, R.id.call_now_tv);
		CallDriverActivity call = next(detail, CallDriverActivity.class);
		assertEquals("1002", text(call, R.id.deiver_num_text));
		submit(call);
		String ordernu = new SharePreferenceUtil(call, "saveUser").getOrdernu();
		assertTrue(get("GetDrivePath/ordernu=" + ordernu).contains("\"Name\":\"1002\""));
	}

	@Test
	public void theCountStaysWithinOneToFourAndAServerRefusalIsShown() {
		mainLoggedIn(MEMBER);
		click(main, R.id.bottom_right);
		CallActivity call = next(main, CallActivity.class);
		// Lowering the count below one leaves it at 1. The four raises that follow stop at 4, the
		// upper end.
		click(call, R.id.sub_imsg);
		assertEquals("1", text(call, R.id.num_text));
		for (int i = 0; i < 4; i++) {
			click(call, R.id.add_imsg);
		}
		assertEquals("4", text(call, R.id.num_text));

		click(main, R.id.bottom_left);
		// Driver 1003 is refused by the server as busy, and the refusal reaches the user as an
		// alert.
		CallDriverActivity busy = open(CallDriverActivity.class);
		type(busy, R.id.deiver_num_text, "1003");
		click(busy, R.id.call_zuijin_imsg);
		alert("该司机正忙！提交订单失败!");
	}

	@Test
	public void withNoDriverNearbyTheHotlineIsOffered() {
		// The location client reads this property, so the fix is placed far from the drivers. The
		// finally block clears it, so other tests get the default position.
		System.setProperty("baima.location", "30.2741,120.1551");
		try {
			login(MEMBER);
			MainActivity far = open(MainActivity.class);
			// The wait ends once a fix from the new position has been saved in the preferences.
			waitFor("the fix", () -> new SharePreferenceUtil(far, "saveUser").getLatitude().startsWith("30.27"));
			click(far, R.id.bottom_center);
			ok(alert("附近没有司机"));
			// Confirming the alert makes the app start a phone call to the hotline.
			Intent call = shadowOf(far).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:4001234567", call.getDataString());
		} finally {
			System.clearProperty("baima.location");
		}
	}
}
