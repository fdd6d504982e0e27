/*
 * Stand-in for the SlidingMenu library class
 * com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity (the library is not served
 * here). A FragmentActivity whose window content is a SlidingMenu: setContentView fills the above
 * view, setBehindContentView the behind view, so containers in both are found by id.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * An activity with a sliding menu behind its content.
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/**
	 * Inflates the layout into the above view.
	 */
	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	/**
	 * Puts the view into the above view; the SlidingMenu becomes the window content.
	 */
	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		attachSlidingMenu();
	}

	/**
	 * Inflates the layout into the behind view.
	 */
	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	/**
	 * Puts the view into the behind view; the SlidingMenu becomes the window content.
	 */
	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
		attachSlidingMenu();
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	private void attachSlidingMenu() {
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}
}
