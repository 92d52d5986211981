/*
 * Robolectric tests of the member's account, run through AppTest against the seeded local server.
 * They cover logging in with the SMS code, refused log-ins, turning points into balance, the
 * account and history screens, the promotion refresh and logging out. Each test clicks real views,
 * waits on the main looper for the server's answers, then checks texts, dialogs and the saved user
 * preferences.
 */
package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baima.R;

import Tools.MyOrderDB;
import Tools.OrderEntity;
import Tools.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	/**
	 * Reads the same "saveUser" preferences the activities write, so tests can check the session
	 * or seed a value directly.
	 */
	private static SharePreferenceUtil util() {
		return new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "saveUser");
	}

	@Test
	public void loggingInShowsThePhoneBalanceAndPointsInTheSideMenu() {
		// Tapping my orders while logged out must start LoginActivity, which next() asserts. The
		// main screen is reopened afterwards so that it reads the new session.
		MainActivity before = open(MainActivity.class);
		click(before, R.id.id_my_order);
		next(before, LoginActivity.class);
		login(MEMBER);
		assertTrue(util().getIsOnline());
		MainActivity main = open(MainActivity.class);
		assertEquals(MEMBER, text(main, R.id.tv_topone));
		assertEquals("200.0", text(main, R.id.tv_money_yue));
		assertEquals("500", text(main, R.id.tv_jifen));
		assertTrue(shown(main, R.id.id_yonhu_online));
	}

	@Test
	public void logInRefusesAnEmptyPhoneAnEmptyCodeAndAWrongCode() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.code_get);
		assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_phone, MEMBER);
		click(login, R.id.login_btn);
		assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
		click(login, R.id.code_get);
		waitFor("the SMS", () -> serverOut.toString().contains(MEMBER));
		type(login, R.id.code, "wrong");
		click(login, R.id.login_btn);
		alert("验证码错误");
		assertFalse(login.isFinishing());
		assertFalse(util().getIsOnline());
	}

	/**
	 * Opens the points conversion dialog, fills its field directly and presses OK.
	 */
	private void pointsDialog(MainActivity main, String points) {
		click(main, R.id.jifen_chonzhi);
		AlertDialog dialog = alert("剩余积分：");
		((TextView) dialog.findViewById(R.id.jifenchonzhi_tv)).setText(points);
		ok(dialog);
	}

	@Test
	public void pointsTurnIntoBalanceAndEmptyOrTooLargeValuesAreRefused() {
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		pointsDialog(main, "");
		ok(alert("积分值不能为空！"));
		pointsDialog(main, "600");
		ok(alert("积分值不能大于剩余积分！"));
		// Twenty digits is beyond the range of a long, and the value is still met with the same
		// too-large message.
		pointsDialog(main, "99999999999999999999");
		ok(alert("积分值不能大于剩余积分！"));
		pointsDialog(main, "100");
		// The seed gives 500 points and a balance of 200.0. Converting 100 points leaves 400
		// points and adds 10.0, which is ten points per yuan.
		waitFor("the new balance", () -> text(main, R.id.tv_money_yue).equals("210.0"));
		assertEquals("400", text(main, R.id.tv_jifen));
		alert("积分转储值成功！");
	}

	@Test
	public void theAccountShowsBalanceAndPointsAndListsPointsAndSpending() {
		login(MEMBER);
		ZhanghuActivity account = open(ZhanghuActivity.class);
		assertEquals("余额：200.0元", text(account, R.id.yu_e_conten_tv));
		assertEquals("积分：500", text(account, R.id.tv_jifen));
		click(account, R.id.imsg_to_xiaofei);
		ExpenditureActivity history = next(account, ExpenditureActivity.class);
		ListView list = (ListView) history.findViewById(R.id.expenditure_list_id);
		waitFor("points rows", () -> list.getAdapter().getCount() == 1);
		assertEquals("积分：45", text(list.getAdapter().getView(0, null, list), R.id.jifen_tet));
		history.findViewById(R.id.radio_right).performClick();
		waitFor("spending rows", () -> list.getAdapter().getCount() == 1
				&& list.getAdapter().getView(0, null, list).findViewById(R.id.jine_tet) != null);
		assertEquals("金额：45.0元", text(list.getAdapter().getView(0, null, list), R.id.jine_tet));
	}

	@Test
	public void thePromotionButtonRefreshesTheBalance() {
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		// The balance is zeroed first, so the wait can only pass once the promotion tap has
		// fetched 200.0 again.
		util().setBalance("0");
		click(main, R.id.my_huo_iv);
		waitFor("the balance", () -> util().getBalance().equals("200.0"));
		dialog(Tools.HuoDongDialog.class, "");
	}

	@Test
	public void loggingOutEndsTheSessionAndDropsTheMembersOrders() {
		login(MEMBER);
		MyOrderDB orders = new MyOrderDB(RuntimeEnvironment.getApplication());
		// The order is written straight into the local database so that the test can see logging
		// out remove it.
		orders.saveOrder(MEMBER, new OrderEntity("1", "", "2026-12-01 10:00:00", "", "", "1001", "", "", "", "", "", "",
				"", "", "0", "0", "", "", "", "1", "", "", "", "", "", "", "0"));
		assertEquals(1, orders.getAllOrder(MEMBER).size());
		MoreActivity more = open(MoreActivity.class);
		assertTrue(shown(more, R.id.eixt_login));
		click(more, R.id.eixt_login);
		// The screen finishing marks the end of log-out; the session flag and the member's local
		// orders are checked only after that.
		waitFor("log-out", more::isFinishing);
		assertFalse(util().getIsOnline());
		assertEquals(0, orders.getAllOrder(MEMBER).size());
		orders.closeDB();
	}
}
