/*
 * Small working replacement for the SlidingMenu library (not served by any registry): the members
 * that MainActivity calls. attachToActivity puts the activity's content inside this layout, so the
 * menu joins the window and the activity finds its views; showMenu shows the menu at the left, and
 * a tap beside it hides it again.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private View menu;
	private int behindOffset;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		behind.setBackgroundColor(0x66000000);
		behind.setVisibility(View.GONE);
		behind.setOnClickListener(v -> hideMenu());
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Ignored; the menu always opens at the left, where the library also offers the right.
	 */
	public void setMode(int mode) {
	}

	/**
	 * Ignored; no drag opens the menu, unlike the library.
	 */
	public void setTouchModeAbove(int mode) {
	}

	public void setMenu(int layoutRes) {
		menu = LayoutInflater.from(getContext()).inflate(layoutRes, behind, false);
		menu.setClickable(true);
		behind.addView(menu);
		sizeMenu();
	}

	public void setBehindOffsetRes(int dimenRes) {
		behindOffset = getResources().getDimensionPixelSize(dimenRes);
		sizeMenu();
	}

	private void sizeMenu() {
		if (menu != null) {
			int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
			menu.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		}
	}

	/** Moves the activity's content under the menu, inside this layout. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			addView(child, indexOfChild(behind));
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		behind.setVisibility(View.VISIBLE);
	}

	public void hideMenu() {
		behind.setVisibility(View.GONE);
	}

}
