package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.baima.R;

import Tools.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends OrderFlow {

	/** An order driven to its end, opened in OrderMsgActivity as the arrival dialog does. */
	private OrderMsgActivity finished(String phone) throws Exception {
		NowOrderActivity now = book(phone);
		driveToTheEnd(new SharePreferenceUtil(now, "saveUser").getOerdernu());
		NowOrderActivity arrived = open(NowOrderActivity.class);
		ok(alert("去付款"));
		return next(arrived, OrderMsgActivity.class);
	}

	private static void pay(OrderMsgActivity msg, int way) {
		click(msg, R.id.order_fukuan);
		shadowOf(alert("选择付款方式")).clickOnItem(way);
	}

	@Test
	public void payingByBalanceTakesThePriceOffTheBalance() throws Exception {
		OrderMsgActivity msg = finished(MEMBER);
		assertEquals("状态：待付款", text(msg, R.id.order_cancel_tv));
		pay(msg, 0);
		ok(alert("付款成功！"));
		assertFalse(shown(msg, R.id.order_fukuan));
		assertTrue(get("GetMemPurseMoney/mobilenu=" + MEMBER).contains("\"Money\":\"131.0\""));
		assertEquals("0", new SharePreferenceUtil(msg, "saveUser").getOerdernu());
	}

	@Test
	public void aLowBalanceIsRefusedCashPaysAndAPaidOrderIsNotPaidTwice() throws Exception {
		OrderMsgActivity msg = finished("13900000002");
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
		assertTrue(shown(msg, R.id.order_pingjia));

		click(msg, R.id.order_pingjia);
		EvaluateActivity evaluate = next(msg, EvaluateActivity.class);
		click(evaluate, R.id.post_complaint);
		assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
		type(evaluate, R.id.id_complaint, "开得很稳");
		click(evaluate, R.id.post_complaint);
		ok(alert("提交评价成功!"));
		assertEquals(3, shadowOf(evaluate).getResultCode());
		shadowOf(msg).receiveResult(evaluate.getIntent(), 3, shadowOf(evaluate).getResultIntent());
		assertFalse(shown(msg, R.id.order_pingjia));
		assertTrue(get("GetDriverGradeList/usname=1001").contains("开得很稳"));

		click(msg, R.id.order_tous_btn);
		ComplaintActivity complaint = next(msg, ComplaintActivity.class);
		assertEquals("1001", text(complaint, R.id.complaint_drivernu));
		type(complaint, R.id.id_complaint, "态度不好");
		click(complaint, R.id.post_complaint);
		alert("提交投诉成功!");
		assertEquals("1001", server.complaints.get(0)[1]);
		assertEquals("态度不好", server.complaints.get(0)[2]);
	}
}
