/*
 * Checks the side pages reached from the main and More screens: posting advice, the version and
 * update check, downloading an offline city map, sharing, and the web pages for prices,
 * promotions, notices and help. The page helper reads the last URL a WebView was asked to load.
 * The page checks therefore look only at which address each screen opens, not at what it shows.
 */
package com.example.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.baima.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PagesTest extends OrderFlow {

	private static String page(Activity a, int web) {
		return shadowOf((WebView) a.findViewById(web)).getLastLoadedUrl();
	}

	@Test
	public void adviceIsPostedAndKeptByTheServer() {
		AdviceActivity advice = open(AdviceActivity.class);
		type(advice, R.id.id_advice, "希望增加夜间优惠");
		click(advice, R.id.post_advice);
		alert("提交意见建议成功!");
		// The server keeps each advice post as an array whose second element is the text.
		assertEquals("希望增加夜间优惠", server.advice.get(0)[1]);
	}

	@Test
	public void moreShowsTheVersionChecksForUpdatesAndDownloadsAnOfflineCityMap() {
		MoreActivity more = open(MoreActivity.class);
		assertEquals("1.0.0", text(more, R.id.versions_txt));
		click(more, R.id.more_getnew);
		// The update check finds no newer version, so the dialog shown for it is no longer
		// showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(more, R.id.more_offlinemap);
		OfflineMapActivity offline = next(more, OfflineMapActivity.class);
		type(offline, R.id.city, "深圳");
		click(offline, R.id.search);
		// Searching by the short city name finds the city under its full name.
		assertEquals("深圳市", text(offline, R.id.cityid));
		click(offline, R.id.start);
		assertEquals("深圳市 下载进度：100%", text(offline, R.id.state));
		ListView local = (ListView) offline.findViewById(R.id.localmaplist);
		// The downloaded city appears in the local list with two spaces before its percentage.
		assertEquals("深圳市  100%", local.getAdapter().getItem(0));
	}

	@Test
	public void shareSendsTheShareText() {
		mainLoggedIn(MEMBER);
		click(main, R.id.id_fenxiang);
		ShareActivity share = next(main, ShareActivity.class);
		click(share, R.id.ic_message);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent, and it is that inner intent that carries the
		// share text from the app's string resources.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(share.getString(R.string.share_neirong), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void pricesPromotionNoticesAndHelpOpenTheirPages() {
		mainLoggedIn(MEMBER);
		click(main, R.id.id_price);
		assertEquals("http://service.example/Home/Price", page(next(main, PriceActivity.class), R.id.price_web));
		click(main, R.id.my_huo_iv);
		// The promotion is reached through a dialog rather than directly; clicking the dialog's
		// image starts HuoDongActivity.
		dialog(Tools.HuoDongDialog.class, "").findViewById(R.id.huodong_imsg).performClick();
		assertEquals("http://service.example/Home/HuoDong", page(next(main, HuoDongActivity.class), R.id.huodong_web));
		click(main, R.id.top_right);
		assertEquals("http://notice.example/Home/GongGao?types=1", page(next(main, NoticeActivity.class), R.id.notice_web));
		click(main, R.id.id_more);
		MoreActivity more = next(main, MoreActivity.class);
		click(more, R.id.more_help);
		assertEquals("http://service.example/Home/Help", page(next(more, HelpActivity.class), R.id.help_web));
	}
}
