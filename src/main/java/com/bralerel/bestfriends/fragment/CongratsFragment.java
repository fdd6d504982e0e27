/*
 * Shows a congratulation screen after a quiz answer is submitted, reveals its rows in a chain of
 * fade-ins, and then moves to the result screen on its own. It reads the quiz details from the
 * host StartQuizActivity and a SubmitAnswerResponseHolder from the "key" argument. The response is
 * stored on BestFriendApp, and its current user is written to the local database through
 * DbManager. A Handler posts the move to GameResultActivity after seven seconds, and onDestroy
 * cancels it if the screen goes away first.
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

public class CongratsFragment extends Fragment implements Serializable {

	private static final long serialVersionUID = -4899848832230653840L;
	private static final String TAG = CongratsFragment.class.getName();

	/**
	 * Layout rows looked up in initViews; several of them start INVISIBLE and are revealed one
	 * after another by the fade-in listeners.
	 */
	private LinearLayout linear_top_time, linear_top_time_shown,
			linearlayout_full, linearlayout_bottom_coin,
			linearlayout_bottom_coin_value, linearlayout_bottom_spend_more,
			linearlayout_morecoins;
	/**
	 * Of these, only the three fade-ins drive this screen's reveal; the drop-down and slide-up
	 * animations are loaded, and two of them get the host as a listener, but none of them is
	 * started here.
	 */
	private Animation getReadyTextAnim, firstImageDropDownAnim,
			secondImageDropDownAnim, thirdImageDropDownAnim,
			fourthImageDropDownAnim, text_fade_in, text1_fade_in,
			text2_fade_in;
	private SubmitAnswerResponseHolder responseHolder;
	private StartQuizResponse quizDetails;

	private TextView timeSaved, text_coins;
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
		// Inflated with a null root and returned, so the views are only reachable through
		// getView() after this method returns.
		View v = inflate.inflate(R.layout.congrats_layout, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run before anything touches the fields below, and it relies on getView(),
		// which is non-null only after onCreateView.
		initViews();
		initManagers();

		// Starting state: the time row is shown, while both coin rows and the spend-more rows stay
		// invisible until the animation chain reveals them.
		linear_top_time.setVisibility(View.VISIBLE);
		linearlayout_bottom_coin.setVisibility(View.INVISIBLE);
		linearlayout_bottom_coin_value.setVisibility(View.INVISIBLE);

		text_congrats.setVisibility(View.VISIBLE);
		linear_top_time_shown.setVisibility(View.VISIBLE);
		linearlayout_bottom_spend_more.setVisibility(View.INVISIBLE);
		linearlayout_morecoins.setVisibility(View.INVISIBLE);

		// Reveal order: the time row fades in, then its end shows the coin value and coin rows and
		// starts text1_fade_in, whose end shows the spend-more and more-coins rows. The listener
		// is attached just after startAnimation, and the animation only runs on later draw passes.
		linear_top_time_shown.startAnimation(text_fade_in);
		text_fade_in.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				linearlayout_bottom_coin_value.setVisibility(View.VISIBLE);
				linearlayout_bottom_coin_value.startAnimation(text1_fade_in);
				linearlayout_bottom_coin.setVisibility(View.VISIBLE);
			}
		});

		text1_fade_in.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				linearlayout_bottom_spend_more.setVisibility(View.VISIBLE);
				linearlayout_bottom_spend_more.startAnimation(text2_fade_in);
				linearlayout_morecoins.setVisibility(View.VISIBLE);

			}
		});
		// The cast requires the host to be a StartQuizActivity; any other host throws
		// ClassCastException here.
		if (UtilValidate.isNotNull(((StartQuizActivity) getActivity())
				.getQuizResponse())) {

			quizDetails = ((StartQuizActivity) getActivity()).getQuizResponse();
		}

		// Both the arguments Bundle and its "key" entry may be missing, and in that case no
		// response is stored and the text fields keep their layout defaults.
		if (null != getArguments()
				&& null != getArguments().getSerializable("key")) {
			responseHolder = (SubmitAnswerResponseHolder) getArguments()
					.getSerializable("key");

			// The holder is stored on BestFriendApp before the null checks below, so it is stored
			// even when it carries no result.
			BestFriendApp.setSubmitAnswerResponseHolder(responseHolder);

			if (UtilValidate.isNotNull(responseHolder)) {
				if (UtilValidate.isNotNull(responseHolder.getResult())) {

					if (UtilValidate.isNotNull(responseHolder.getResult()
							.getCurrent_user())) {

						// Writes the current user from the response into the local user table, and
						// only when result and current user are both present.
						DbManager.getInstance().updateUserTable(
								responseHolder.getResult().getCurrent_user());
					}

					// getInt returns 0 when "totaltimeSaved" is absent, so both the time and the
					// coin fields would then show "0".
					timeSaved.setText(String.valueOf(getArguments()
							.getInt("totaltimeSaved")));

					// The coin field shows the same "totaltimeSaved" value as the time field; the
					// outer String.valueOf receives a String and returns its text unchanged.
					text_coins.setText(String.valueOf(String
							.valueOf(getArguments().getInt("totaltimeSaved"))));
				}

			}
		}

		// The Handler is built on the main thread here, so the runnable later runs on the UI
		// thread.
		mHandler = new Handler();
		Runnable mRunnable = new Runnable() {
			public void run() {
				Intent intentpickfriend = new Intent(getActivity(),
						GameResultActivity.class);
				// quizDetails may still be null if the host had no quiz response; the extra is
				// then put as null.
				intentpickfriend.putExtra("quizdetails", quizDetails);
				startActivity(intentpickfriend);
				// Finishing the host removes it from the back stack, so Back from the result
				// screen does not return here.
				getActivity().finish();
			}
		};
		// 7000 ms after onActivityCreated the result screen opens, whatever state the fade-in
		// chain has reached.
		int delay = 7000; // delay for 7 sec.
		mHandler.postDelayed(mRunnable, delay);

	}

	/**
	 * 
	 * Initialize views needed in this Screen
	 */
	private void initViews() {

		timeSaved = (TextView) getView().findViewById(R.id.text_time);
		text_coins = (TextView) getView().findViewById(R.id.text_coins);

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

		linearlayout_bottom_spend_more = (LinearLayout) getView()
				.findViewById(R.id.linearlayout_bottom_spend_more);
		linearlayout_morecoins = (LinearLayout) getView().findViewById(
				R.id.linearlayout_morecoins);

	}

	/**
	 * 
	 * Initialize managers needed in this Screen
	 */
	private void initManagers() {
		firstImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down_without_alpha);
		// The cast requires the host activity to implement AnimationListener, or a
		// ClassCastException is thrown during setup.
		firstImageDropDownAnim
				.setAnimationListener((AnimationListener) getActivity());

		secondImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down_without_alpha);

		thirdImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down_without_alpha);

		fourthImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down_without_alpha);

		getReadyTextAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_up);
		getReadyTextAnim.setAnimationListener((AnimationListener) getActivity());

		text_fade_in = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);

		text1_fade_in = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);
		text2_fade_in = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);

	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Passing null removes every pending callback and message, so the delayed navigation
			// cannot fire against a destroyed fragment whose getActivity() could be null.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

}
