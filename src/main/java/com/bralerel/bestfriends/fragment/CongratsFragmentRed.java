/*
 * Shows the red variant of the congratulation screen: the time row fades in first, and its end
 * reveals the coin rows with a second fade-in. Quiz details come from the host StartQuizActivity,
 * and the SubmitAnswerResponseHolder comes from the "key" argument. That holder is stored on
 * BestFriendApp, and its current user, when present, is saved through DbManager. After six seconds
 * a Handler opens GameResultActivity and finishes the host, and onDestroy cancels that if it is
 * still pending.
 */
package com.bralerel.bestfriends.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.GameResultActivity;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.StartQuizActivity;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.holder.SubmitAnswerResponseHolder;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.util.UtilValidate;

import java.io.Serializable;

public class CongratsFragmentRed extends Fragment implements Serializable {

	private static final long serialVersionUID = -4899848832230653840L;
	private static final String TAG = CongratsFragmentRed.class.getName();

	private LinearLayout linear_top_time, linear_top_time_shown,
			linearlayout_full, linearlayout_bottom_coin,
			linearlayout_bottom_coin_value;
	/**
	 * Only the two fade-ins are loaded by initManagers and used in the chain; the remaining fields
	 * are never assigned here.
	 */
	private Animation getReadyTextAnim, firstImageDropDownAnim,
			secondImageDropDownAnim, thirdImageDropDownAnim, text_fade_in,
			linear_fade_in, text1_fade_in;

	private StartQuizResponse quizDetails;
	private SubmitAnswerResponseHolder responseHolder;
	private TextView text_congrats;
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater inflate = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Uses the red layout, and the ids looked up in initViews must exist in it.
		View v = inflate.inflate(R.layout.congrats_layout_red, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initManagers();
		// Starting state: the full layout, the heading and the time row are shown, while both coin
		// rows stay hidden until text_fade_in ends.
		linearlayout_full.setVisibility(View.VISIBLE);
		text_congrats.setVisibility(View.VISIBLE);
		linearlayout_bottom_coin_value.setVisibility(View.INVISIBLE);

		linear_top_time.setVisibility(View.VISIBLE);

		linear_top_time_shown.setVisibility(View.VISIBLE);
		linear_top_time_shown.startAnimation(text_fade_in);

		linearlayout_bottom_coin.setVisibility(View.INVISIBLE);

		// One step of chaining: the end of the time-row fade makes both coin rows visible and
		// fades in the coin value.
		text_fade_in.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				linearlayout_bottom_coin.setVisibility(View.VISIBLE);
				linearlayout_bottom_coin_value.setVisibility(View.VISIBLE);
				linearlayout_bottom_coin_value.startAnimation(text1_fade_in);
			}
		});

		// Requires the host to be a StartQuizActivity, or the cast throws ClassCastException.
		if (UtilValidate.isNotNull(((StartQuizActivity) getActivity())
				.getQuizResponse())) {

			quizDetails = ((StartQuizActivity) getActivity()).getQuizResponse();
		}
		if (null != getArguments()
				&& null != getArguments().getSerializable("key")) {
			responseHolder = (SubmitAnswerResponseHolder) getArguments()
					.getSerializable("key");

			// The holder is stored on BestFriendApp even before its result is checked.
			BestFriendApp.setSubmitAnswerResponseHolder(responseHolder);

			// All three levels must be non-null before the user row is written; unlike the other
			// congratulation screen, no text fields are filled from the arguments.
			if (UtilValidate.isNotNull(responseHolder)
					&& UtilValidate.isNotNull(responseHolder.getResult())
					&& UtilValidate.isNotNull(responseHolder.getResult()
							.getCurrent_user())) {

				DbManager.getInstance().updateUserTable(
						responseHolder.getResult().getCurrent_user());
			}

		}

		mHandler = new Handler();
		Runnable mRunnable = new Runnable() {
			public void run() {
				Intent intentpickfriend = new Intent(getActivity(),
						GameResultActivity.class);
				intentpickfriend.putExtra("quizdetails", quizDetails);
				startActivity(intentpickfriend);
				getActivity().finish();
			}
		};
		// 6000 ms after setup the result screen replaces this host, and the coin fade may still be
		// running at that point.
		int delay = 6000; // delay for 6 sec.
		mHandler.postDelayed(mRunnable, delay);

	}

	/**
	 * 
	 * Initialize views needed in this Screen
	 */
	private void initViews() {

		text_congrats = (TextView) getView().findViewById(R.id.text_congrats);

		linear_top_time = (LinearLayout) getView().findViewById(
				R.id.linear_top_time);
		linear_top_time_shown = (LinearLayout) getView().findViewById(
				R.id.linear_top_time_shown);

		linearlayout_bottom_coin = (LinearLayout) getView().findViewById(
				R.id.linearlayout_bottom_coin);
		linearlayout_bottom_coin_value = (LinearLayout) getView().findViewById(
				R.id.linearlayout_bottom_coin_value);
		linearlayout_full = (LinearLayout) getView().findViewById(
				R.id.linearlayout_full);

	}

	/**
	 * 
	 * Initialize managers needed in this Screen
	 */
	private void initManagers() {

		text_fade_in = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);

		text1_fade_in = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);
		linear_fade_in = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);
	}

	@Override
	public void onDestroy() {
		// Clearing every pending callback stops the delayed start of GameResultActivity once the
		// fragment is destroyed.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

}
