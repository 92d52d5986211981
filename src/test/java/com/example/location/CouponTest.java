/*
 * Tests the coupon screen, using OrderFlow's logged-in main screen and order helpers. It checks
 * the seeded list and its three states, redeeming a good code and a bad one, tapping a used
 * coupon, and picking an unused coupon from the order screen so that its value comes off the
 * finished order's price.
 */
package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.baima.R;

import Tools.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class CouponTest extends OrderFlow {

	@Test
	public void theListShowsTheCouponsStatesRedeemsACodeAndRefusesABadOne() {
		mainLoggedIn(MEMBER);
		click(main, R.id.id_my_youhuiquan);
		YouhuiActivity coupons = next(main, YouhuiActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.youhuijuan_list);
		// The member's seed has three coupons: one unused, one used and one expired. Redeeming
		// NEW050 later adds a fourth row.
		waitFor("the coupons", () -> list.getAdapter().getCount() == 3);
		assertEquals("未使用", text(row(list, R.id.tv_juan_num, "YH0010"), R.id.tv_juan_stata));
		assertEquals("已使用", text(row(list, R.id.tv_juan_num, "YH0005"), R.id.tv_juan_stata));
		assertEquals("已过期", text(row(list, R.id.tv_juan_num, "YH0020"), R.id.tv_juan_stata));
		assertEquals("10.0元", text(row(list, R.id.tv_juan_num, "YH0010"), R.id.tv_num_money));

		type(coupons, R.id.youhui_number_ed, "NEW050");
		click(coupons, R.id.youhui_duihuan_btn);
		waitFor("the redeemed coupon", () -> list.getAdapter().getCount() == 4);
		assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
		type(coupons, R.id.youhui_number_ed, "OLD030");
		click(coupons, R.id.youhui_duihuan_btn);
		alert("优惠码无效！");
		// A used coupon answers the tap with an alert, and the list stays open.
		row(list, R.id.tv_juan_num, "YH0005").findViewById(R.id.youhuijuan_layout).performClick();
		ShadowLooper.idleMainLooper();
		alert("已使用或已过期");
	}

	@Test
	public void anUnusedCouponPickedFromAnOrderScreenGoesWithTheOrderAndComesOffThePrice() throws Exception {
		mainLoggedIn(MEMBER);
		click(main, R.id.bottom_right);
		CallActivity call = next(main, CallActivity.class);
		click(call, R.id.youhui_num_text);
		YouhuiActivity coupons = next(call, YouhuiActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.youhuijuan_list);
		waitFor("the coupons", () -> list.getAdapter().getCount() == 3);
		row(list, R.id.tv_juan_num, "YH0010").findViewById(R.id.youhuijuan_layout).performClick();
		ShadowLooper.idleMainLooper();
		// Because the list was entered from the order screen's coupon field, picking the unused
		// coupon finishes it.
		assertTrue(coupons.isFinishing());
		// Takes the order screen through pause and resume, as when returning from the list. After
		// that, its coupon field shows the picked code.
		comeBack(call);
		assertEquals("YH0010", text(call, R.id.youhui_num_text));
		NowOrderActivity now = submit(call);
		String ordernu = new SharePreferenceUtil(now, "saveUser").getOrdernu();
		driveToTheEnd(ordernu);
		// The same drive costs 69.0 without a coupon (see FollowTest), so 59.0 means the 10.0
		// coupon was taken off. The coupon then lists with State 1.
		assertTrue(get("GetMemToOrders/ordernu=" + ordernu).contains("\"Price\":\"59.0\""));
		assertTrue(get("GetCouponCodes/mobilenu=" + MEMBER + "/couponcode=0/types=2")
				.contains("\"CouponCode\":\"YH0010\",\"Money\":\"10.0\",\"State\":\"1\""));
	}
}
