/*
 * Tests following a booked order on NowOrderActivity while OrderFlow's driver() moves it through
 * accepted, arrived and driving. It also covers deleting an unaccepted order, cancelling an
 * accepted one with reasons, centring the map on the device, the polling of a recreated screen,
 * and the payment prompts after the driver finishes. Results are checked on screen and against the
 * server through get().
 */
package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.example.baima.R;

import Tools.SharePreferenceUtil;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class FollowTest extends OrderFlow {

	/**
	 * The booked order's number, as saved in the "saveUser" preferences.
	 */
	private String ordernu(android.app.Activity a) {
		return new SharePreferenceUtil(a, "saveUser").getOrdernu();
	}

	/** A new look at the order, as NowOrderActivity polls on opening. */
	private NowOrderActivity follow(String stateText) {
		NowOrderActivity now = open(NowOrderActivity.class);
		// Waits until a poll has put the expected status into del_tv, the same view that is
		// clicked to delete the order.
		waitFor(stateText, () -> text(now, R.id.del_tv).equals(stateText));
		return now;
	}

	@Test
	public void theOrderShowsTheDriverAndItsStateAsTheDriverAcceptsArrivesAndDrives() throws Exception {
		String ordernu = ordernu(book(MEMBER));
		follow("未接单(取消)");
		driver("1001", ordernu, "3", "", 0, "24.5350", "118.1990");
		NowOrderActivity now = follow("已接单(取消)");
		assertTrue(shown(now, R.id.cancel_tv));
		assertEquals("张建国", text(now, R.id.custom_name_tv));
		assertEquals("13800000001", text(now, R.id.custom_phone_number_tv));
		// Advances the main looper's clock by ten seconds, so delayed work on the screen runs
		// before the distance line is read.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// The pattern accepts 0.1000 to 0.9999 km with exactly four decimals. A distance still at
		// zero, or in whole kilometres, fails and prints the actual text.
		assertTrue(text(now, R.id.custom_address_tv), text(now, R.id.custom_address_tv).matches("距离您：0\\.[1-9]\\d{3}公里"));
		driver("1001", ordernu, "6", "", 0, "24.5321", "118.1953");
		follow("已就位(取消)");
		driver("1001", ordernu, "4", "", 0, "24.5321", "118.1953");
		follow("代驾执行中");
	}

	@Test
	public void aRecreatedOrderScreenLeavesOnlyTheNewScreenPolling() throws Exception {
		book(MEMBER);
		// The number of active threads before opening is the baseline. Recreating the screen may
		// leave at most one more active thread, so the destroyed instance's polling loop must have
		// stopped.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) MyApplication.getInstance().getThread();
		int running = pool.getActiveCount();
		ActivityController<NowOrderActivity> c = Robolectric.buildActivity(NowOrderActivity.class).setup();
		c.recreate();
		waitFor("the old screen's loop to end", () -> pool.getActiveCount() <= running + 1);
		c.pause().stop().destroy();
	}

	@Test
	public void locateMeCentresTheOrderMapOnTheDeviceAndTheNextFixKeepsIt() throws Exception {
		SharePreferenceUtil util = new SharePreferenceUtil(book(MEMBER), "saveUser");
		util.setLonglatitude("24.4470");
		util.setLonglongitude("118.0670");
		NowOrderActivity now = open(NowOrderActivity.class);
		BaiduMap map = ((MapView) now.findViewById(R.id.bmapView)).getMap();
		// The map first centres on the pickup latitude just saved. After the locate tap it must
		// sit on the device fix, 24.532. Ten seconds of looper time then show that a later fix
		// does not move it away.
		waitFor("the pickup point", () -> map.getMapStatus().target.latitude == 24.447);
		click(now, R.id.my_location_iv);
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(24.532, map.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void anUnacceptedOrderCanBeDeleted() throws Exception {
		String ordernu = ordernu(book(MEMBER));
		NowOrderActivity now = follow("未接单(取消)");
		click(now, R.id.del_tv);
		ok(alert("确认要删除此订单"));
		waitFor("the delete", () -> text(now, R.id.del_tv).equals("已删除"));
		// Once the order is deleted, the server no longer knows it.
		assertTrue(get("GetDrivePath/ordernu=" + ordernu).contains("订单不存在"));
	}

	@Test
	public void anAcceptedOrderIsCancelledWithAReason() throws Exception {
		String ordernu = ordernu(book(MEMBER));
		driver("1001", ordernu, "3", "", 0, "24.5350", "118.1990");
		NowOrderActivity now = follow("已接单(取消)");
		click(now, R.id.cancel_tv);
		OrderCancelActivity cancel = next(now, OrderCancelActivity.class);
		assertEquals(ordernu, text(cancel, R.id.ordernum_tv));
		// The reason stored below is text_one's reason followed by its note. The note typed under
		// text_two does not appear in it.
		click(cancel, R.id.text_two);
		type(cancel, R.id.edit_two, "改天");
		click(cancel, R.id.text_one);
		type(cancel, R.id.edit_one, "等了半小时");
		click(cancel, R.id.text_one);
		click(cancel, R.id.arrived_txt);
		ok(alert("确认要取消此订单"));
		ok(alert("您的订单已成功取消"));
		next(cancel, MainActivity.class);
		String orders = get("GetMemOrders/mobilenu=" + MEMBER);
		assertTrue(orders, orders.contains("\"Sate\":\"0\"") && orders.contains("\"Reason\":\"司机迟迟未到等了半小时\""));
		// Cancelling resets the saved order number to "0".
		assertEquals("0", new SharePreferenceUtil(cancel, "saveUser").getOrdernu());
	}

	@Test
	public void whenTheDriverFinishesBothTheOrderScreenAndTheMainScreenLeadToPayment() throws Exception {
		String ordernu = ordernu(book(MEMBER));
		driveToTheEnd(ordernu);
		open(NowOrderActivity.class);
		ok(alert("已到达目的地！去付款！"));
		// The payment intent is read from the application's shadow, not from the order screen's.
		Intent pay = org.robolectric.Shadows.shadowOf(
				org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(pay.getComponent().getClassName().endsWith("OrderMsgActivity"));
		OrderMsgActivity msg = open(OrderMsgActivity.class, pay);
		// Without a coupon, the finished drive costs 69.0.
		assertEquals("应付：69.0元", text(msg, R.id.order_money_tv));

		// The main screen opened by OrderFlow also shows a dialog naming the order. Its positive
		// button shows the 69.0 price and starts the payment screen.
		Tools.CustomDialog dialog = dialog(Tools.CustomDialog.class, ordernu);
		dialog.findViewById(R.id.positveBtn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("69.0元", ((android.widget.TextView) dialog.getprice_Nou()).getText().toString());
		next(main, OrderMsgActivity.class);
	}
}
