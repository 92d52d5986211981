/*
 * Checks the member's order list against the server. One submission from the call screen creates
 * two orders, and the driver calls move them on: the first is only accepted, while the second is
 * driven to the end and paid over HTTP. MyOrderActivity first lists the two orders it keeps
 * locally. Its title button then refreshes them from the server, after which each row's status
 * icon and rating marker must follow the server's states. Tapping a row opens the live-order
 * screen for the open order and the detail screen for the finished one. A newly opened main screen
 * then prompts about the unrated order.
 */
package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.baima.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MyOrdersTest extends OrderFlow {

	@Test
	public void myOrdersRefreshFromTheServerShowStateIconsAndOpenTheRightScreen() throws Exception {
		mainLoggedIn(MEMBER);
		click(main, R.id.bottom_right);
		CallActivity call = next(main, CallActivity.class);
		// Raising the count once before submitting makes the single submission create two orders,
		// which is why exactly two order numbers are expected below.
		click(call, R.id.add_imsg);
		submit(call);
		List<String> orders = new ArrayList<>();
		// The order numbers are pulled out of the raw JSON reply with a regex, in the order the
		// server lists them.
		Matcher m = Pattern.compile("\"OrderNu\":\"(\\d+)\"").matcher(get("GetMemOrders/mobilenu=" + MEMBER));
		while (m.find()) {
			orders.add(m.group(1));
		}
		assertEquals(2, orders.size());
		driver("1001", orders.get(0), "3", "", 0, "24.5350", "118.1990");
		driver("1002", orders.get(1), "3", "", 0, "24.5290", "118.1900");
		// Only the second order goes on to states 4 and 5, so only it can be paid, and later it
		// alone shows as finished.
		driver("1002", orders.get(1), "4", "", 0, "24.5320", "118.1952");
		driver("1002", orders.get(1), "5", "鼓浪屿", 0, "24.4470", "118.0670");
		assertTrue(get("GetPayMoney/ordernu=" + orders.get(1) + "/mobilenu=" + MEMBER + "/name=1002/types=1/paytype=2")
				.contains("\"status\":\"1\""));

		MyOrderActivity mine = open(MyOrderActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.myorder_list);
		// The list is first filled from the orders kept on the device, before any server call.
		waitFor("the local orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		click(mine, R.id.title_text_rigth);
		waitFor("the server's states", () -> {
			// Idling the main looper inside the condition lets the refresh's posted results reach
			// the adapter between polls.
			ShadowLooper.idleMainLooper();
			return list.getAdapter().getCount() == 2 && icon(list, orders.get(1)) == R.drawable.over;
		});
		assertEquals(R.drawable.no_over, icon(list, orders.get(0)));
		assertTrue(row(list, R.id.order_number, orders.get(1)).findViewById(R.id.pingjia).getVisibility() == View.VISIBLE);

		row(list, R.id.order_number, orders.get(0)).findViewById(R.id.myorder_list_layout).performClick();
		ShadowLooper.idleMainLooper();
		next(mine, NowOrderActivity.class);
		// Tapping the open order stores its number in the shared preferences before opening
		// NowOrderActivity.
		assertEquals(orders.get(0), new Tools.SharePreferenceUtil(mine, "saveUser").getOrdernu());
		row(list, R.id.order_number, orders.get(1)).findViewById(R.id.myorder_list_layout).performClick();
		ShadowLooper.idleMainLooper();
		OrderMsgActivity paid = next(mine, OrderMsgActivity.class);
		assertEquals("状态：已完成", text(paid, R.id.order_cancel_tv));

		// A newly opened main screen counts the unrated finished order and offers to open the
		// order list.
		MainActivity again = open(MainActivity.class);
		ok(alert("您有1单未评价"));
		next(again, MyOrderActivity.class);
	}

	/**
	 * Finds the row whose order-number text matches, then reads through Robolectric's shadow which
	 * drawable resource its status image was created from.
	 */
	private static int icon(ListView list, String ordernu) {
		return shadowOf(((ImageView) row(list, R.id.order_number, ordernu).findViewById(R.id.status_image)).getDrawable())
				.getCreatedFromResId();
	}
}
