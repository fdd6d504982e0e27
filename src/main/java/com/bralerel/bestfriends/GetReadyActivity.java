/*
 * Shows a get-ready screen that zooms two labels, then, after a fixed two-second delay, opens
 * StartQuizActivity and finishes itself. The launch is driven by a Handler timer, not by the
 * animation listener callbacks, which are empty, so the animation's length does not affect when
 * the quiz opens.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class GetReadyActivity extends Activity implements
		Animation.AnimationListener {
	private static final String TAG = "GetReadyActivity";
	/** initialising view and other members. */
	private TextView tvGetReady, tvYouPlay;
	/**
	 * Each label gets its own instance loaded from the same zoom_out resource, so the two views do
	 * not share one animation's state.
	 */
	private Animation animation, animation1;
	private Handler handler;
	private Runnable r;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_ready_page);
		Log.i(TAG, "onActivityCreated");
		initViews();
		initManagers();

		animation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		animation.setAnimationListener(this);
		tvGetReady.setAnimation(animation);

		animation1 = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		animation1.setAnimationListener(this);

		tvYouPlay.setAnimation(animation1);

		handler = new Handler();
		// Kept in a field so that onBackPressed can remove this exact instance from the handler.
		r = new Runnable() {
			public void run() {
				Intent i = new Intent(GetReadyActivity.this, StartQuizActivity.class);
				startActivity(i);
				finish();
			}
		};
		// delay the intend of quiz activity for 2 seconds
		handler.postDelayed(r, 2000);
	}

	/**initialising views*/
	private void initViews() {
		tvGetReady = (TextView) findViewById(R.id.tvGetReady);
		tvYouPlay = (TextView) findViewById(R.id.tvYouPlay);
	}

	private void initManagers() {

	}

	/**animation started*/
	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**animation end*/
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * finish current activity; the quiz no longer opens
	 */
	@Override
	public void onBackPressed() {
		// Removes the pending launch before leaving; without this, the quiz would still open two
		// seconds after this screen started.
		handler.removeCallbacks(r);
		super.onBackPressed();
		finish();
	}
}
