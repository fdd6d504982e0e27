/*
 * Stand-in for the SlidingMenu library class com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
 * (the library is not served here). No sliding animation: showing the menu swaps which of the two
 * views is visible. A horizontal swipe to the right opens the menu where the touch mode allows,
 * one to the left closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a "behind" view (the menu) and an "above" view (the content); one of them shows.
 */
public class SlidingMenu extends FrameLayout {

	/** A swipe opens the menu only when it starts near the left edge. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A swipe anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** No swipe opens the menu. */
	public static final int TOUCHMODE_NONE = 2;

	/** Width of the left edge where a swipe starts in TOUCHMODE_MARGIN, in dp. */
	private static final int MARGIN_DP = 48;

	private View behind;
	private View above;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean menuShowing;
	private float downX;
	private float downY;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * Sets the above view, the content.
	 */
	public void setContent(View view) {
		if (above != null) {
			removeView(above);
		}
		above = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateVisibility();
	}

	/**
	 * Sets the behind view, the menu.
	 */
	public void setMenu(View view) {
		if (behind != null) {
			removeView(behind);
		}
		behind = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateVisibility();
	}

	/**
	 * Where a swipe on the content may open the menu: TOUCHMODE_MARGIN, _FULLSCREEN or _NONE.
	 */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void showMenu() {
		menuShowing = true;
		updateVisibility();
	}

	public void showContent() {
		menuShowing = false;
		updateVisibility();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/**
	 * A swipe is judged when the finger lifts: mostly horizontal and longer than the paging slop.
	 * It then opens or closes the menu, and the views below get a cancel in place of the lift.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			boolean swipe = Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()
					&& Math.abs(dx) > Math.abs(ev.getY() - downY);
			boolean open = swipe && dx > 0 && !menuShowing && (touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN
					&& downX <= MARGIN_DP * getResources().getDisplayMetrics().density));
			boolean close = swipe && dx < 0 && menuShowing;
			if (open || close) {
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				toggle();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void updateVisibility() {
		if (behind != null) {
			behind.setVisibility(menuShowing ? View.VISIBLE : View.GONE);
		}
		if (above != null) {
			above.setVisibility(menuShowing ? View.GONE : View.VISIBLE);
		}
	}
}
