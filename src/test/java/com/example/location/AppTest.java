/*
 * Base for the app's Robolectric tests. Before each test it starts a BackEnd from the seed file,
 * captures its output and publishes its base address in the baima.server system property. After
 * each test it destroys every activity it opened and stops the server. Helpers open activities
 * through controllers, follow started intents, click, type and read views, find list rows and
 * shown dialogs, and log a member in with the code the server printed. Server answers arrive on
 * other threads, so checks go through waitFor, which idles the main looper between tries.
 */
package com.example.location;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.example.baima.R;

import server.BackEnd;

/** Runs the app in Robolectric against a fresh back-end stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Tests log in as this phone number, and the captured server output is searched for it.
	 */
	protected static final String MEMBER = "13900000001";
	protected BackEnd server;
	/**
	 * Collects everything the server prints, including the SMS lines login() parses. Autoflush
	 * makes each line visible here as soon as it is written.
	 */
	protected final ByteArrayOutputStream serverOut = new ByteArrayOutputStream();
	/**
	 * Every controller open() creates, so that stopAll can take those still alive through destroy.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new BackEnd("stubs/server/seed.tsv", new PrintStream(serverOut, true, "UTF-8")).start(0);
		System.setProperty("baima.server", server.base());
	}

	@After
	public void stopAll() {
		for (ActivityController<?> c : started) {
			// Activities already destroyed are skipped so their lifecycle is not driven again.
			// Idling afterwards runs work posted during teardown before the server stops.
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		ShadowLooper.idleMainLooper();
		server.stop();
	}

	/** Runs the main looper until the condition holds (the stand-ins answer on other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// Waits up to fifteen seconds of wall time. The condition is tested before the deadline,
		// so one that already holds never fails. The 20 ms sleeps give server threads time to
		// reply.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() drives create, start and resume; idling afterwards runs the messages those steps
		// posted.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		ShadowLooper.idleMainLooper();
		return c.get();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	/** Takes the activity through onPause/onStop and back through onRestart/onResume. */
	protected void comeBack(Activity a) {
		for (ActivityController<?> c : started) {
			if (c.get() == a) {
				c.pause().stop().restart().start().resume();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Opens the screen that the activity started last, which must be of the given type. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed once. The new activity is built from that intent, so its extras arrive.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("expected " + type.getSimpleName() + " but got " + intent,
				intent != null && intent.getComponent().getClassName().equals(type.getName()));
		return open(type, intent);
	}

	protected static void click(Activity a, int id) {
		// Asserting the result fails the test when the view has no click listener, instead of
		// letting a missing handler go unnoticed.
		assertTrue(a.findViewById(id).performClick());
		ShadowLooper.idleMainLooper();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The list's row whose view of that id shows the text. */
	protected static View row(ListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, id).equals(text)) {
				return row;
			}
		}
		throw new AssertionError("no row showing " + text);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Waits for a shown dialog of the type whose text (message or view) holds the words. */
	protected static <T extends Dialog> T dialog(Class<T> type, String words) {
		List<T> found = new ArrayList<>();
		// The first matching shown dialog is saved from inside the condition. Empty words match
		// any shown dialog of the type.
		waitFor("a dialog saying " + words, () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (type.isInstance(d) && d.isShowing() && holds(d.getWindow().getDecorView(), words)) {
					found.add(type.cast(d));
					return true;
				}
			}
			return false;
		});
		return found.get(0);
	}

	protected static AlertDialog alert(String words) {
		return dialog(AlertDialog.class, words);
	}

	protected static boolean holds(View v, String words) {
		// Searches the view tree depth first. The && pairs the TextView check with its text, so
		// empty words return true before any view is examined.
		if (words.isEmpty() || v instanceof TextView && ((TextView) v).getText().toString().contains(words)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (holds(((ViewGroup) v).getChildAt(i), words)) {
					return true;
				}
			}
		}
		return false;
	}

	protected static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Logs the member in through LoginActivity, with the code the SMS stand-in wrote. */
	protected void login(String phone) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_phone, phone);
		click(login, R.id.code_get);
		waitFor("the SMS", () -> serverOut.toString().contains(phone));
		// Takes the first run of digits after "SMS to <phone>:". For example, a line ending ":
		// code 4821" gives 4821.
		Matcher m = Pattern.compile("SMS to " + phone + ": \\D*(\\d+)").matcher(serverOut.toString());
		assertTrue(m.find());
		type(login, R.id.code, m.group(1));
		click(login, R.id.login_btn);
		// LoginActivity finishing is the sign that the log-in was accepted.
		waitFor("log-in", login::isFinishing);
	}
}
