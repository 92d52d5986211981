/*
 * Covers what follows a finished ride: paying by balance or in cash, refusing a low balance and a
 * second payment, rating the order, complaining about the driver, and rating a cancelled order
 * from the main screen's reminder. The finished helper books an order, drives it to the end
 * through the driver calls, and reopens NowOrderActivity so that its arrival alert leads to
 * OrderMsgActivity. The pay helper picks one item of the payment-way list. The rate helper goes
 * through EvaluateActivity and hands its result back to the order screen by hand.
 */
package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.baima.R;

import Tools.MyOrderDB;
import Tools.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends OrderFlow {

	/** An order driven to its end, opened in OrderMsgActivity as the arrival dialog does. */
	private OrderMsgActivity finished(String phone) throws Exception {
		NowOrderActivity now = book(phone);
		driveToTheEnd(new SharePreferenceUtil(now, "saveUser").getOrdernu());
		// Opening the live-order screen again after the driver has finished is what raises the
		// arrival alert.
		NowOrderActivity arrived = open(NowOrderActivity.class);
		ok(alert("去付款"));
		return next(arrived, OrderMsgActivity.class);
	}

	private static void pay(OrderMsgActivity msg, int way) {
		click(msg, R.id.order_fukuan);
		// Item 0 pays from the balance and item 1 in cash, as the tests below use them.
		shadowOf(alert("选择付款方式")).clickOnItem(way);
	}

	/** Rates the order from its screen (an empty text is refused first), as EvaluateActivity returns. */
	private void rate(OrderMsgActivity msg, String remark) {
		assertTrue(shown(msg, R.id.order_pingjia));
		click(msg, R.id.order_pingjia);
		EvaluateActivity evaluate = next(msg, EvaluateActivity.class);
		click(evaluate, R.id.post_complaint);
		assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
		type(evaluate, R.id.id_complaint, remark);
		click(evaluate, R.id.post_complaint);
		ok(alert("提交评价成功!"));
		// Robolectric does not return the result by itself. The code 3 and the intent set by
		// EvaluateActivity are therefore delivered to the order screen, which then hides its
		// rating button.
		assertEquals(3, shadowOf(evaluate).getResultCode());
		shadowOf(msg).receiveResult(evaluate.getIntent(), 3, shadowOf(evaluate).getResultIntent());
		assertFalse(shown(msg, R.id.order_pingjia));
	}

	@Test
	public void payingByBalanceTakesThePriceOffTheBalance() throws Exception {
		OrderMsgActivity msg = finished(MEMBER);
		assertEquals("状态：待付款", text(msg, R.id.order_cancel_tv));
		pay(msg, 0);
		ok(alert("付款成功！"));
		assertFalse(shown(msg, R.id.order_fukuan));
		// The server reports 131.0 as the member's balance once this ride's price has been taken.
		assertTrue(get("GetMemPurseMoney/mobilenu=" + MEMBER).contains("\"Money\":\"131.0\""));
		// Paying clears the current order number kept in the preferences, setting it to 0.
		assertEquals("0", new SharePreferenceUtil(msg, "saveUser").getOrdernu());
	}

	@Test
	public void aLowBalanceIsRefusedCashPaysAndAPaidOrderIsNotPaidTwice() throws Exception {
		// This member's balance is too small for the ride: paying from the balance is refused,
		// while cash still goes through and the balance reads 5.0 afterwards.
		OrderMsgActivity msg = finished("13900000002");
		// The intent is kept so that the same order can be opened a second time after it has been
		// paid.
		Intent stale = msg.getIntent();
		pay(msg, 0);
		alert("余额不足！");
		pay(msg, 1);
		ok(alert("付款成功！"));
		assertTrue(get("GetMemPurseMoney/mobilenu=13900000002").contains("\"Money\":\"5.0\""));
		OrderMsgActivity again = open(OrderMsgActivity.class, stale);
		pay(again, 1);
		alert("该订单已付款！");
	}

	@Test
	public void aPaidOrderIsRatedAndItsDriverComplainedAbout() throws Exception {
		OrderMsgActivity msg = finished(MEMBER);
		pay(msg, 1);
		ok(alert("付款成功！"));
		rate(msg, "开得很稳");
		assertTrue(get("GetDriverGradeList/usname=1001").contains("开得很稳"));

		click(msg, R.id.order_tous_btn);
		ComplaintActivity complaint = next(msg, ComplaintActivity.class);
		assertEquals("1001", text(complaint, R.id.complaint_drivernu));
		type(complaint, R.id.id_complaint, "态度不好");
		click(complaint, R.id.post_complaint);
		alert("提交投诉成功!");
		// Each complaint is stored as an array holding the driver number at index 1 and the text
		// at index 2.
		assertEquals("1001", server.complaints.get(0)[1]);
		assertEquals("态度不好", server.complaints.get(0)[2]);
	}

	@Test
	public void aCancelledOrderIsRatedFromTheReminderAndTheReminderGoes() throws Exception {
		String ordernu = new SharePreferenceUtil(book(MEMBER), "saveUser").getOrdernu();
		// Only acceptance, state 3, is sent, so the order can still be cancelled.
		driver("1001", ordernu, "3", "", 0, "24.5350", "118.1990");
		NowOrderActivity now = open(NowOrderActivity.class);
		// The live screen follows the order, and its cancel label changes once the acceptance
		// arrives.
		waitFor("the acceptance", () -> text(now, R.id.del_tv).equals("已接单(取消)"));
		click(now, R.id.cancel_tv);
		OrderCancelActivity cancel = next(now, OrderCancelActivity.class);
		// A reason is chosen before confirming; the two alerts first ask for confirmation and then
		// report the cancellation.
		click(cancel, R.id.text_one);
		click(cancel, R.id.arrived_txt);
		ok(alert("确认要取消此订单"));
		ok(alert("您的订单已成功取消"));

		MainActivity map = next(cancel, MainActivity.class);
		// The cancelled order counts as unrated, so the main screen reminds about it and then
		// opens the order list.
		ok(alert("您有1单未评价"));
		MyOrderActivity mine = next(map, MyOrderActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.myorder_list);
		waitFor("the cancelled order", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, row(list, R.id.order_number, ordernu).findViewById(R.id.pingjia).getVisibility());
		row(list, R.id.order_number, ordernu).findViewById(R.id.myorder_list_layout).performClick();
		ShadowLooper.idleMainLooper();
		OrderMsgActivity msg = next(mine, OrderMsgActivity.class);
		assertEquals("状态：已取消", text(msg, R.id.order_cancel_tv));
		rate(msg, "等得太久");
		assertTrue(get("GetDriverGradeList/usname=1001").contains("等得太久"));

		// Returning to the main screen makes it read the order store again. The wait ends when the
		// one order is there and its unrated count is 0.
		comeBack(map);
		waitFor("the rated order", () -> {
			MyOrderDB db = new MyOrderDB(map);
			boolean rated = db.getAllOrder(MEMBER).size() == 1 && db.getCount(MEMBER).equals("0");
			db.closeDB();
			return rated;
		});
		ShadowLooper.idleMainLooper();
		// No dialog that is still showing may mention an unrated order, which proves the reminder
		// is gone.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing() && holds(d.getWindow().getDecorView(), "未评价"));
		}
		ListView again = (ListView) open(MyOrderActivity.class).findViewById(R.id.myorder_list);
		waitFor("the orders", () -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
		// A fresh order list no longer shows the rating marker for the rated order.
		assertEquals(View.GONE, row(again, R.id.order_number, ordernu).findViewById(R.id.pingjia).getVisibility());
	}
}
