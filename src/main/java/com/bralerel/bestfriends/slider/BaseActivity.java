package com.bralerel.bestfriends.slider;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.bralerel.bestfriends.R;

/**
 * Base of the screens with the sliding menu. It sets the title, opens and closes the menu with
 * the menu key, and shows the activity-feed badge over the content.
 */
public class BaseActivity extends SlidingFragmentActivity {

	private int mTitleRes;

	/**
	 * Small red "!" over the top right corner of the screen; made on the first showBadge.
	 */
	private TextView badge;

	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggle();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Shows the badge that tells of new activities.
	 */
	public void showBadge() {
		if (badge == null) {
			badge = new TextView(this);
			badge.setText("!");
			badge.setGravity(Gravity.CENTER);
			badge.setTextColor(getResources().getColor(R.color.white));
			badge.setBackgroundColor(getResources().getColor(R.color.activityred));
			int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
					getResources().getDisplayMetrics());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(side, side,
					Gravity.TOP | Gravity.RIGHT);
			((ViewGroup) findViewById(android.R.id.content)).addView(badge, params);
		}
		badge.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the badge, if it was ever shown.
	 */
	public void hideBadge() {
		if (badge != null) {
			badge.setVisibility(View.GONE);
		}
	}
}
