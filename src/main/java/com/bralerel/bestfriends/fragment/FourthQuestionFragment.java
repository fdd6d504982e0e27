/*
 * Runs one timed quiz question that offers two friend options. It reads the question and its
 * options from the hosting StartQuizActivity, starts a per-second countdown that drives the
 * activity's progress bar, and handles a tap, a timeout or a coin purchase of extra seconds. Each
 * outcome (right, wrong or timed out) colours the result banner and animates popups over the
 * pictures. It then appends this question's answer id, question id and remaining seconds to the
 * lists passed in as arguments and submits the quiz through QuizManager. The submit callback
 * chooses a result fragment from the four per-question preference flags, deferring the switch to
 * onResume if state was already saved.
 */
package com.bralerel.bestfriends.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.StartQuizActivity;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.constants.QuestionStatus;
import com.bralerel.bestfriends.dao.ConfigDAO;
import com.bralerel.bestfriends.holder.AnswerObject;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.QuestionObject;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.holder.SubmitAnswerResponseHolder;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.QuizManager;
import com.bralerel.bestfriends.util.BFSharedPreference;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Question screen that acts as the AnimationListener for most of its own animations, whose three
 * callbacks do nothing. All question data is read from the hosting activity rather than passed to
 * a constructor, and the running state (seconds left, progress, flags) lives in the fields below.
 */
@SuppressLint("ValidFragment")
public class FourthQuestionFragment extends Fragment implements Serializable,
		AnimationListener, QuestionStatus, ConfigConstants {

	private static final String TAG = FourthQuestionFragment.class.getName();
	private LinearLayout questionHintFirst, questionHintSec, linear2, linear1,
			messageBoxLinear,circleMessageTextView_layout;

	private View secView,firstView;
	private TextView quesionHeadingTextView;
	/**
	 * Built in initManagers; receives the submit result from QuizManager, and onResume calls it
	 * again when a result arrived while the fragment was stopped.
	 */
	private SubmitAnswerCallBack submitAnswerCallBack;
	/**
	 * Last successful submit result, kept so that onResume can replay the callback with the same
	 * object.
	 */
	private SubmitAnswerResponseHolder submitAnswerResponseHolder;
	private ImageView firstImage, secondImage,
			quesionMainImageView,question_image_like;
	private TextView firstPopUp, secondPopUp, quesionMainTextView,questionMainTextView_liked,
			coinFirst, coinSec, circleMessageTextView,circleMessageTextView_pts;
	private Animation firstImageClickAnim,
			slideUpEndingAnimation1, slideUpEndingAnimation2,
			slideDownEndingAnimation1, slideDownEndingAnimation2;
	private Animation firstImageDropDownAnim, secImageDropDownAnim,
			layout1UpAnim, layout2UpAnim,  popUpImageAnim,
	 textZoomOutAmin ;
	/**
	 * Filled from the "answer_id" and "question_id" arguments with the entries of earlier
	 * questions; goToNextPage appends this question's entry to each before submitting.
	 */
	private ArrayList<String> answerList, questionList;
	private Animation fade_out1, fade_out2;
	/**
	 * Seconds left per question, one entry per question answered so far; goToNextPage sums them
	 * into totalTimeSaved, which is added to the coin balance.
	 */
	private ArrayList<Integer> timerList;
	private  RelativeLayout relativeTop;
	private WebView webView1;
	private AnswerObject answerObject;
	/**
	 * Tag of the option the user tapped; set to null on timeout, so a null entry is what goes into
	 * the answer list for an unanswered question.
	 */
	private String answerIdSelected, questionId;
	private TextView firstName, secondName,first_name_lname,second_name_lname;
	private static final long serialVersionUID = 1L;
	/**
	 * Copy of the correct answer id, passed to showTimeOutPage so the right option can still be
	 * revealed when time runs out.
	 */
	private String uniqueIdentifier;
	/**
	 * java.util.Timer for the per-second tick. A cancelled Timer cannot be scheduled again, which
	 * is why every restart below creates a new instance.
	 */
	private Timer timer;
	/**
	 * Coin prices, left at 0 until the BUY_TIME and REMOVE_CHOICE config keys overwrite them in
	 * onActivityCreated.
	 */
	private int PRICE_FOR_ADD_MORE_TIME = 0;
	private int PRICE_FOR_REMOVE_CHOICE= 0;
	/**
	 * Loaded from BestFriendApp; goToNextPage multiplies it in place by its price, so after
	 * submission it holds coins rather than a count.
	 */
	private int remove_choice_count= 0;

	/**
	 * Number of extra-time purchases, incremented per purchase and written back to BestFriendApp
	 * so the total carries across questions.
	 */
	private int add_more_time_count= 0;
	private int total_coin_count =0;

	/**
	 * Seconds added to TIMER_COUNT by one extra-time purchase.
	 */
	private static final int ADDITIONAL_TIME = 10;
	/**
	 * Seconds left on this question. It starts at 10, is decremented once per tick and is forced
	 * to 0 on a wrong answer or by the fallback countdown. The value present when goToNextPage
	 * runs is recorded as time saved.
	 */
	private int TIMER_COUNT = 10;
	/**
	 * Next value pushed to the progress bar. The first timers step it by 10; after a purchase it
	 * restarts at 1 and steps by 1 against a new maximum.
	 */
	private int PROGRESS_STATUS = 0;
	private StartQuizResponse quizResponse;
	private QuestionObject question;
	private CircularImageLoader imageLoader;
	private HashMap<String, String> userData;
	/**
	 * Twenty-second fallback that ends the question as a timeout when the per-second timer never
	 * got started, for example when the question image fails to load.
	 */
	private MyCountDownTimer countDownTimer;
	private int timeSaved = 0;
	/**
	 * True between onSaveInstanceState and onResume; while set, the submit callback does not
	 * commit its fragment transaction.
	 */
	private boolean isStoped = false;
	/**
	 * Set once a successful submit result has arrived, so that onResume can deliver it again if
	 * the first delivery was blocked by isStoped.
	 */
	private boolean isReadyToGo = false;
	/**
	 * Set by showAnswerScreen and by a timeout of the purchased-time timer; once true, further
	 * extra-time purchases are refused.
	 */
	private boolean isAnswered = false;
	/**
	 * Sum of timerList computed in goToNextPage and passed to the result fragment as
	 * "totaltimeSaved".
	 */
	private int totalTimeSaved = 0;
	/**
	 * True once the per-second timer has been started, either at once for the listed question
	 * types or after the image loads; MyCountDownTimer then does nothing when it finishes.
	 */
	private boolean iscounterinSuccess = false;

	/**
	 * Public no-argument constructor, which the framework uses when it re-creates the fragment;
	 * inputs come through getArguments instead.
	 */
	public FourthQuestionFragment() {
	}

	/**
	 * Inflates the fourth_question layout without a parent; initViews later reaches the views
	 * through getView(), which is only available after this returns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater mInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.fourth_question, null);
		return mView;
	}

	/**
	 * Wires the whole question. It loads prices and purchase counts, reads the argument lists and
	 * the quiz response, fills the two options, then either starts the per-second timer
	 * immediately or waits for the question image. Finally it installs the extra-time purchase
	 * handler.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initViews must come first because everything below touches views. initManagers must
		// precede the zoom animation at the heading and setAnswerImagesInViews, which uses the
		// imageLoader it creates.
		initViews();
		initManagers();
		// Every config entry is scanned, but only BUY_TIME and REMOVE_CHOICE are used; a missing
		// key leaves that price at 0, which makes the purchase affordable with any positive
		// balance.
		HashMap<String, Integer> configvaluesMap = ConfigDAO.getInstance()
				.getAllconfigvalues();
		Iterator<String> myVeryOwnIterator = configvaluesMap.keySet()
				.iterator();
		while (myVeryOwnIterator.hasNext()) {
			String key = (String) myVeryOwnIterator.next();
			int value = (int) configvaluesMap.get(key);
			if (key.equals("BUY_TIME")) {
				PRICE_FOR_ADD_MORE_TIME = value;
			}
			if (key.equals("REMOVE_CHOICE")) {
				PRICE_FOR_REMOVE_CHOICE = value;
			}
		}

		// Purchase counts come from BestFriendApp so that extra time bought on earlier questions
		// is still included when coins_spent is computed at submission.
		remove_choice_count = BestFriendApp.getRemove_choice_count();
		add_more_time_count = BestFriendApp.getAdd_more_time_count();
		// Runs 20000 ms in total with 1000 ms ticks. onTick does nothing, so only its finish
		// matters, and that only while iscounterinSuccess is false.
		countDownTimer = new MyCountDownTimer(20000, 1000);

		// The first hint button stays invisible until the first timer tick or a successful image
		// load; the second hint button is removed from the layout on this question.
		questionHintFirst.setVisibility(View.INVISIBLE);
		questionHintSec.setVisibility(View.GONE);

		isStoped = false;

		// Without arguments the three lists stay null, and goToNextPage appends to them.
		if (getArguments() != null) {
			timerList = getArguments().getIntegerArrayList("timer_list");
			answerList = getArguments().getStringArrayList("answer_id");
			questionList = getArguments().getStringArrayList("question_id");
		}

		// Requires the host to be StartQuizActivity; the cast fails for any other activity.
		quizResponse = ((StartQuizActivity) getActivity()).getQuizResponse();
		if (UtilValidate.isNotNull(quizResponse)
				&& UtilValidate.isNotNull(quizResponse.getQuestions())) {
			// The hint buttons are priced and coloured only when the response carries an app
			// config block.
			if(UtilValidate.isNotNull(quizResponse.getQuestions().getApp_config())){
				showAnswerHintAboveTopLeftAndTopRight();
			}
			Log.e(TAG, "response is not null");

			if (UtilValidate.isNotNull(quizResponse.getQuestions()
					.getQuestions())) {
				// Fills the two option pictures, names and tags from the answer options before the
				// question itself is read, so the tags exist before any click handler compares
				// them.
				setAnswerImagesInViews(quizResponse.getQuestions()
						.getAnswer_options());
				// Only the first question in the response is used on this screen.
				question = quizResponse.getQuestions().getQuestions().get(0);
				questionId = question.getQuestion_id();
				// The correct answer id is kept separately for the timeout paths, which run
				// without a selected option.
				uniqueIdentifier = question.getQuestion_answer();
				quesionHeadingTextView.startAnimation(textZoomOutAmin);
				Log.e(TAG, "$$$$$$$$$$$$$$$$$$$$$$$$$$ other types");
				// The heading text is whatever Utils.getQuestionStatus returns for the question
				// type.
				quesionHeadingTextView.setText(String.valueOf(Utils
						.getQuestionStatus(question.getQuestion_type())));

				if (UtilValidate.isNotNull(question.getQuestion_text())) {
					quesionMainTextView.setText(question.getQuestion_text());
				}

				// Type 12 shows an extra image with the question text in white at size 16 over it,
				// and hides the plain question text.
				if(question.getQuestion_type()==12){
					question_image_like.setVisibility(View.VISIBLE);
					questionMainTextView_liked.setVisibility(View.VISIBLE);
					quesionMainTextView.setVisibility(View.INVISIBLE);
					Picasso.with(getActivity())
					.load(question.getQuestion_image_url()).fit().centerInside()
					.into(question_image_like);
					questionMainTextView_liked.setText(question.getQuestion_text());
					questionMainTextView_liked.setTextColor(getResources().getColor(R.color.white));
					questionMainTextView_liked.setTextSize(16);
				}


				// For these types the per-second timer starts at once and the answers can be
				// tapped immediately. Type 12 and any other unlisted type start it only after the
				// question image loads, further below.
				if (question.getQuestion_type() == 1
						|| question.getQuestion_type() == 2
						|| question.getQuestion_type() == 4
						|| question.getQuestion_type() == 5
						|| question.getQuestion_type() == 7
						|| question.getQuestion_type() == 8
						|| question.getQuestion_type() == 9
						|| question.getQuestion_type() == 10
						|| question.getQuestion_type() == 11
						|| question.getQuestion_type() == 13
						|| question.getQuestion_type() == 14
						|| question.getQuestion_type() == 15) {
					// Worked trace with TIMER_COUNT 10: ticks one to ten decrement it to 0 while
					// pushing progress 0, 10, …, 90. The eleventh tick, about 11 seconds after
					// start, finds 0 and shows the timeout page.
					timer = new Timer();
					iscounterinSuccess=true;
					// First run after 1000 ms, then every 1000 ms at a fixed rate.
					timer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							// TimerTask runs on the timer's own thread, so all view work is posted
							// to the UI thread.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {

									// Revealed on every tick; it makes the extra-time button
									// appear one second after the question starts.
									questionHintFirst.setVisibility(View.VISIBLE);
									if (TIMER_COUNT > 0) {
										--TIMER_COUNT;
										((StartQuizActivity) getActivity())
												.getProgressBarFourth()
												.setProgress(PROGRESS_STATUS);
										PROGRESS_STATUS += 10;
									} else {
										// Timeout: no option is recorded and the correct option is
										// revealed through showTimeOutPage.
										answerIdSelected = null;
										showTimeOutPage(uniqueIdentifier);
									}
								}
							});
						}
					}, 1000, 1000);


					// The picture, both name labels and the row container of the first side all
					// select the first option; its tag holds that friend's id and is compared with
					// the correct answer id.
					firstImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							// The choice is stored before animateImage, which also cancels the
							// timer, so the ticking stops at the seconds left at the moment of the
							// tap.
							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(
									question.getQuestion_answer())) {
								// This flag is one of the four the submit callback checks to
								// choose between the two result fragments.
								BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());
								// After a right answer every option view is made unclickable, so
								// no second tap can resubmit. On the wrong path the same locking
								// happens inside animateImages, called from
								// showWrongPopUpAbovePicture.
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								second_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Same handling as the picture tap, triggered from the first option's
					// first-name label.
					firstName.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								second_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});
					
					// Same handling again, from the first option's last-name label.
					first_name_lname.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								second_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Tapping anywhere in the first option's row also selects the first option.
					linear1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {


							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								second_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Mirror of the first side for the second option, using secondImage's tag as
					// the chosen id.
					secondImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);
							if (secondImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(secondImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								second_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										secondImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Second option's first-name label selects the second option.
					secondName.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);
							if (secondImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(secondImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								second_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										secondImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Second option's last-name label selects the second option.
					second_name_lname.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);
							if (secondImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(secondImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								second_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										secondImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Tapping anywhere in the second option's row selects the second option.
					linear2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);
							if (secondImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(secondImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								second_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										secondImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});
				}


				// Type 12 with a cover image: the cover is shown half transparent (128 of 255)
				// while the overlay image and text stay hidden until it loads.
				if(question.getQuestion_type()==12){
					if (UtilValidate.isNotEmpty(question.getCover_url())) {
						quesionMainImageView.setAlpha(128);
						quesionMainImageView.setVisibility(View.VISIBLE);
						question_image_like.setVisibility(View.INVISIBLE);
						quesionMainTextView.setVisibility(View.INVISIBLE);
						questionMainTextView_liked.setVisibility(View.INVISIBLE);
						// The fallback countdown starts before loading so that a failed or stalled
						// load still ends the question as a timeout after 20 seconds.
						countDownTimer.start();
						Picasso.with(getActivity())
								.load(question.getCover_url()).fit().centerInside()
								.into(quesionMainImageView, new Callback() {
									@Override
									public void onSuccess() {
										// The per-second timer and the click handlers exist only
										// from this point on, so for type 12 taps do nothing until
										// the cover has loaded.
										iscounterinSuccess=true;
										questionHintFirst.setVisibility(View.VISIBLE);
										question_image_like.setVisibility(View.VISIBLE);
										quesionMainTextView.setVisibility(View.VISIBLE);
										questionMainTextView_liked.setVisibility(View.VISIBLE);
										// Cancelled because the per-second timer now owns the
										// timeout; iscounterinSuccess also silences it if it had
										// already finished.
										countDownTimer.cancel();
										// Same tick logic as the immediate timer above;
										// TIMER_COUNT and PROGRESS_STATUS continue from their
										// current values.
										timer = new Timer();
										timer.scheduleAtFixedRate(new TimerTask() {
											@Override
											public void run() {
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {

														if (TIMER_COUNT > 0) {
															--TIMER_COUNT;
															((StartQuizActivity) getActivity())
																	.getProgressBarFourth()
																	.setProgress(PROGRESS_STATUS);
															PROGRESS_STATUS += 10;
														} else {

															answerIdSelected = null;
															showTimeOutPage(uniqueIdentifier);
														}
													}
												});
											}
										}, 1000, 1000);


										// Option handlers identical to those of the
										// immediate-start branch, installed only once the cover is
										// on screen.
										firstImage.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// First-name label of the first option, same handling as
										// its picture.
										firstName.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Last-name label of the first option, same handling as
										// its picture.
										first_name_lname.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Row of the first option, same handling as its picture.
										linear1.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Second option's picture, compared through secondImage's
										// tag.
										secondImage.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Second option's first-name label, same handling as its
										// picture.
										secondName.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Second option's last-name label, same handling as its
										// picture.
										second_name_lname.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Row of the second option, same handling as its picture.
										linear2.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});



									}

									// Load failure does nothing here, so the fallback countdown
									// ends the question as a timeout when its 20 seconds run out.
									@Override
									public void onError() {
									}

								});
					} else {
						// Type 12 without a cover: no timer and no click handlers are installed,
						// so the only way out is the countdown timing out after 20 seconds.
						countDownTimer.start();
					}
				} else {

					// Non-12 questions with an image: the text is hidden and the image replaces
					// it; the countdown covers a load that never succeeds.
					if (UtilValidate.isNotNull(question.getQuestion_image_url())) {
						quesionMainTextView.setVisibility(View.INVISIBLE);
						countDownTimer.start();
						Picasso.with(getActivity())
								.load(question.getQuestion_image_url()).fit().centerInside()
								.into(quesionMainImageView, new Callback() {
									@Override
									public void onSuccess() {
										// For the listed types the flag is already true from the
										// immediate branch, so for them the countdown could never
										// fire anyway.
										iscounterinSuccess=true;
										questionHintFirst.setVisibility(View.VISIBLE);
										countDownTimer.cancel();

										// Stops the timer the immediate branch may already have
										// started, so only one timer ticks. The counters are not
										// reset, so seconds already consumed stay consumed.
										if (timer != null) {
											timer.cancel();
										}
										timer = new Timer();
										// Same one-second tick as the other timers, now running
										// after the image has loaded.
										timer.scheduleAtFixedRate(new TimerTask() {
											@Override
											public void run() {
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {

														if (TIMER_COUNT > 0) {
															--TIMER_COUNT;
															((StartQuizActivity) getActivity())
																	.getProgressBarFourth()
																	.setProgress(PROGRESS_STATUS);
															PROGRESS_STATUS += 10;
														} else {

															answerIdSelected = null;
															showTimeOutPage(uniqueIdentifier);
														}
													}
												});
											}
										}, 1000, 1000);

										// Installing listeners again replaces the ones set in the
										// immediate branch; their behaviour is the same, so taps
										// work whether or not the image ever loads.
										firstImage.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// First-name label of the first option, same handling as
										// its picture.
										firstName.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Last-name label of the first option, same handling as
										// its picture.
										first_name_lname.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Row of the first option, same handling as its picture.
										linear1.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {


												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Second option's picture; the set of views locked after a
										// right answer matches the other handlers, only in a
										// different order.
										secondImage.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													second_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Second option's first-name label, same handling as its
										// picture.
										secondName.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													second_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Second option's last-name label, same handling as its
										// picture.
										second_name_lname.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													second_name_lname.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Row of the second option, same handling as its picture.
										linear2.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {

												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(
														question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", true);
													showAnswerScreen(
															question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
													firstImage.setClickable(false);
													firstName.setClickable(false);
													first_name_lname.setClickable(false);
													secondImage.setClickable(false);
													secondName.setClickable(false);
													second_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

									}

									// Load failure is ignored. For the listed types the earlier
									// timer keeps running; for the others the countdown produces
									// the timeout.
									@Override
									public void onError() {
									}

								});
					}

				}

			}
		}



		// Buys extra time with coins, or greys out the hint buttons when coins are short
		questionHintFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The balance is re-read from the database on every tap, so the check reflects
				// coins spent on earlier purchases.
				try {
					userData = DbManager.getInstance().getUserDetails(
							BestFriendApp.getLoggedInUserId());
					if (UtilValidate.isNotNull(userData)
							&& UtilValidate.isNotNull(userData.get("total_coins"))) {

						int coinsInHand=Integer.parseInt(userData
								.get("total_coins"));

						// Purchase requires strictly more coins than the price and an unanswered
						// question. With 30 coins and a price of 30 the purchase is refused and
						// the buttons are greyed out.
						if (Integer.parseInt(userData.get("total_coins")) > PRICE_FOR_ADD_MORE_TIME&&!isAnswered) {

							// Worked example: 45 coins and a price of 10 leave 35, which is
							// written back before the timer is restarted.
							int remainingCoins = coinsInHand-PRICE_FOR_ADD_MORE_TIME;


							DbManager.getInstance()
									.updateDbWithNewCoins(remainingCoins,
											BestFriendApp.getLoggedInUserId());

							Log.e(TAG, "clicked in timer ");
							// The running timer is stopped and its cancelled tasks are purged
							// before a fresh timer is created below.
							if (timer != null) {
								timer.cancel();
								timer.purge();
							}

							// Worked example: with 4 seconds left a purchase makes it 14.
							TIMER_COUNT += ADDITIONAL_TIME;
							// The bar is rescaled to the new seconds left. With TIMER_COUNT 14 the
							// max becomes 14, and the ticks push 1, 2, … 14 as the count falls to
							// 0, so the bar fills exactly once before the timeout.
							PROGRESS_STATUS = 1;
							Log.e(TAG, "clicked in timer "+ TIMER_COUNT);
							((StartQuizActivity) getActivity())
									.getProgressBarFourth().setMax(TIMER_COUNT);
							((StartQuizActivity) getActivity())
									.getProgressBarFourth().setProgress(0);
							// Counted for the coins_spent figure computed when the quiz is
							// submitted.
							add_more_time_count+=1;

							BestFriendApp.setAdd_more_time_count(add_more_time_count);
							Log.e(TAG, "^^^^^^^^^add_more_time_count value in Third QuestionFragment"+add_more_time_count);

							// A new Timer is needed because the previous one was cancelled and
							// cannot be scheduled again.
							timer = new Timer();

							timer.scheduleAtFixedRate(new TimerTask() {
								@Override
								public void run() {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {

											if (TIMER_COUNT > 0) {
												--TIMER_COUNT;
												((StartQuizActivity) getActivity())
														.getProgressBarFourth()
														.setProgress(PROGRESS_STATUS);
												// Steps by 1, not 10, to match the maximum of one
												// unit per second set above.
												PROGRESS_STATUS += 1;
											} else {
												answerIdSelected = null;
												// Unlike the first timers, this one marks the
												// question answered on timeout, so later taps on the
												// hint buy nothing.
												isAnswered = true;
												showTimeOutPage(uniqueIdentifier);
											}
										}
									});
								}
							}, 1000, 1000);

						}else{
							// When the purchase is refused, both hint buttons and their coin icons
							// switch to the disabled look; setBackground exists only from API 16,
							// so older versions use setBackgroundDrawable.
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
								questionHintFirst.setBackground(getActivity()
										.getResources()
										.getDrawable(
												R.drawable.answer_hint_bg_disabled));
							} else {
								questionHintFirst.setBackgroundDrawable(getActivity()
										.getResources()
										.getDrawable(
												R.drawable.answer_hint_bg_disabled));
							}
							coinFirst.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, R.drawable.best_friends_disable,
									0);
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
								questionHintSec.setBackground(getActivity()
										.getResources()
										.getDrawable(
												R.drawable.answer_hint_bg_disabled));
							} else {
								questionHintSec.setBackgroundDrawable(getActivity()
										.getResources()
										.getDrawable(
												R.drawable.answer_hint_bg_disabled));
							}
							coinSec.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, R.drawable.best_friends_disable,
									0);
						}
					}
				}catch (NumberFormatException e){
					// A non-numeric balance ends the tap here with the trace printed and nothing
					// changed.
					e.printStackTrace();
				}
			}
		});

	}



	/**
	 * Entrance animation: each picture drops down while its name row slides up, with the second
	 * side delayed by 300 ms so the two sides arrive one after the other.
	 */
	private void applyAnimationToImageAndName() {
		firstImage.startAnimation(firstImageDropDownAnim);
		linear1.startAnimation(layout1UpAnim);

		secImageDropDownAnim.setStartOffset(300);
		secondImage.startAnimation(secImageDropDownAnim);

		layout2UpAnim.setStartOffset(300);
		linear2.startAnimation(layout2UpAnim);

	}



	/**
	 * Requires at least two options, because indexes 0 and 1 are read without a size check. An
	 * option whose user is null leaves that side without a tag, picture or names, and the click
	 * handlers need the tags.
	 */
	private void setAnswerImagesInViews(List<FriendObject> answerList) {

		if (UtilValidate.isNotNull(answerList)) {
			if (UtilValidate.isNotNull(answerList.get(0).getUser())) {
				// The friend id becomes the tag on both the picture and its popup; all answer
				// checks and popup placement compare these tags with the correct answer id.
				firstImage.setTag(answerList.get(0).getFriend_fbid());
				firstPopUp.setTag(answerList.get(0).getFriend_fbid());

				if (UtilValidate.isNotNull(answerList.get(0).getUser()
						.getSquare_pic_url())) {
					imageLoader.DisplayCircularImage(answerList.get(0)
							.getUser().getSquare_pic_url(), 0, firstImage, 50,
							false);

				}
				firstName.setText(answerList.get(0).getUser().getFirstname());
				first_name_lname.setText(answerList.get(0).getUser().getLastname());


			}

			// Second option: picture, names and tags are filled the same way as the first.
			if (UtilValidate.isNotNull(answerList.get(1).getUser())) {
				if (UtilValidate.isNotNull(answerList.get(1).getUser()
						.getSquare_pic_url())) {
					imageLoader.DisplayCircularImage(answerList.get(1)
							.getUser().getSquare_pic_url(), 0, secondImage, 50,
							false);

				}
				secondName.setText(answerList.get(1).getUser().getFirstname());
				// setOnClickListener makes a view clickable again, so these rows become clickable
				// once their handlers are installed in onActivityCreated.
				linear1.setClickable(false);
				linear2.setClickable(false);
				second_name_lname.setText(answerList.get(1).getUser().getLastname());



				secondImage.setTag(answerList.get(1).getFriend_fbid());
				secondPopUp.setTag(answerList.get(1).getFriend_fbid());
			}

		}

	}

	/**
	 * Looks up every view through getView(), so it must run after onCreateView has returned a
	 * view, as it does from onActivityCreated.
	 */
	private void initViews() {
		coinFirst = (TextView) getView().findViewById(R.id.coins1);
		coinSec = (TextView) getView().findViewById(R.id.coins2);
		firstImage = (ImageView) getView().findViewById(R.id.first_image);
		secondImage = (ImageView) getView().findViewById(R.id.second_image);
		firstPopUp = (TextView) getView().findViewById(R.id.firstPopUpText);
		secondPopUp = (TextView) getView().findViewById(R.id.secondPopUpText);
		firstName = (TextView) getView().findViewById(R.id.first_name);
		secondName = (TextView) getView().findViewById(R.id.second_name);
		first_name_lname = (TextView) getView().findViewById(R.id.first_name_lname);
		second_name_lname = (TextView) getView().findViewById(R.id.second_name_lname);
		linear1 = (LinearLayout) getView().findViewById(R.id.linear1);
		linear2 = (LinearLayout) getView().findViewById(R.id.linear2);
		questionHintFirst = (LinearLayout) getView().findViewById(
				R.id.question_hint1);
		questionHintSec = (LinearLayout) getView().findViewById(
				R.id.question_hint2);

		// The second lookup replaces the first, so messageBoxLinear refers to the redLinear view,
		// and that is the view whose background the result methods colour.
		messageBoxLinear = (LinearLayout) getView().findViewById(
				R.id.messageBoxLinear);
		messageBoxLinear = (LinearLayout) getView().findViewById(
				R.id.redLinear);
		circleMessageTextView = (TextView) getView().findViewById(
				R.id.circleTextView);


		circleMessageTextView_pts = (TextView) getView().findViewById(
				R.id.circleTextView_pts);

		circleMessageTextView_layout= (LinearLayout) getView().findViewById(
				R.id.circleTextView_layout);


		quesionHeadingTextView = (TextView) getView().findViewById(
				R.id.questionTextView);
		quesionMainTextView = (TextView) getView().findViewById(
				R.id.questionMainTextView);
		quesionMainImageView = (ImageView) getView().findViewById(
				R.id.question_image);

		relativeTop= (RelativeLayout) getView().findViewById(
				R.id.questionTextView_layout);

		webView1= (WebView) getView().findViewById(
				R.id.webView1);


		questionMainTextView_liked = (TextView) getView().findViewById(
				R.id.questionMainTextView_liked);
		question_image_like = (ImageView) getView().findViewById(
				R.id.question_image_like);

		secView=getView().findViewById(R.id.secView);
		firstView=getView().findViewById(R.id.firstView);

	}

	/**
	 * Loads every animation once, creates the image loader, the submit callback and the answer
	 * object that goToNextPage fills.
	 */
	private void initManagers() {

		firstImageClickAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.move_up);
		// The fragment listens to most animations, but its callbacks are empty, so these
		// registrations have no effect.
		firstImageClickAnim.setAnimationListener(this);

		
		// One slide-out instance per side, shared by that side's picture and row, so both move
		// together and the two sides can animate independently.
		slideDownEndingAnimation1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out);
		slideDownEndingAnimation1.setAnimationListener(this);
		slideDownEndingAnimation2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out);
		slideDownEndingAnimation2.setAnimationListener(this);
		// The slide-up animations get their listeners later, from the popup methods, when a popup
		// is about to slide.
		slideUpEndingAnimation1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_to_top);
		slideUpEndingAnimation2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_to_top);

		popUpImageAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.move_down);
		popUpImageAnim.setAnimationListener(this);

		firstImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		firstImageDropDownAnim.setAnimationListener(this);

		secImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		secImageDropDownAnim.setAnimationListener(this);

		layout1UpAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_up);
		layout1UpAnim.setAnimationListener(this);

		layout2UpAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_up);
		layout2UpAnim.setAnimationListener(this);

		
		// Draws the option pictures as circles in setAnswerImagesInViews.
		imageLoader = new CircularImageLoader(getActivity());
		submitAnswerCallBack = new SubmitAnswerCallBack();

		answerObject = new AnswerObject();

		textZoomOutAmin = AnimationUtils.loadAnimation(getActivity(),
				R.anim.zoom_out_without_fade);
		textZoomOutAmin.setAnimationListener(this);

		// Separate fade instances per popup so both popups can fade at the same time after a wrong
		// answer.
		fade_out1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out_popup);
		fade_out1.setAnimationListener(this);

		fade_out2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out_popup);
		fade_out2.setAnimationListener(this);


	}

	/**
	 * Shows the two prices and colours each hint button by whether the balance exceeds that price.
	 */
	private void showAnswerHintAboveTopLeftAndTopRight(){
		coinFirst.setText(String.valueOf(PRICE_FOR_ADD_MORE_TIME));
		coinSec.setText(String.valueOf(PRICE_FOR_REMOVE_CHOICE));


		// Without a logged-in id the database is not queried and userData keeps whatever it
		// already held, which is null the first time.
		if (UtilValidate.isNotNull(BestFriendApp.getLoggedInUserId())) {
			userData = DbManager.getInstance().getUserDetails(
					BestFriendApp.getLoggedInUserId());
		}

		if (UtilValidate.isNotNull(userData)
				&& UtilValidate.isNotNull(userData.get("total_coins"))) {
			// Worked example: with 50 coins and a BUY_TIME price of 50 the extra-time button is
			// shown disabled; at 51 coins it uses the blue selector and the coin icon.
			if(Integer.parseInt(userData.get("total_coins"))<=PRICE_FOR_ADD_MORE_TIME){
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					questionHintFirst.setBackground(getActivity()
							.getResources()
							.getDrawable(
									R.drawable.answer_hint_bg_disabled));
				} else {
					questionHintFirst.setBackgroundDrawable(getActivity()
							.getResources()
							.getDrawable(
									R.drawable.answer_hint_bg_disabled));
				}
				coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.best_friends_disable, 0);
			}else{
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					questionHintFirst.setBackground(getActivity()
							.getResources()
							.getDrawable(
									R.drawable.blue_button_selector));
				} else {
					questionHintFirst.setBackgroundDrawable(getActivity()
							.getResources()
							.getDrawable(
									R.drawable.blue_button_selector));
				}
				coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.coin_in_question_page, 0);
			}
			// The remove-choice button is judged on its own price with the same not-more-than
			// rule.
			if(Integer.parseInt(userData.get("total_coins"))<=PRICE_FOR_REMOVE_CHOICE){
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					questionHintSec.setBackground(getActivity()
							.getResources()
							.getDrawable(
									R.drawable.answer_hint_bg_disabled));
				} else {
					questionHintSec.setBackgroundDrawable(getActivity()
							.getResources()
							.getDrawable(
									R.drawable.answer_hint_bg_disabled));
				}
				coinSec.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.best_friends_disable, 0);
			}else{
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					questionHintSec.setBackground(getActivity()
							.getResources()
							.getDrawable(
									R.drawable.blue_button_selector));
				} else {
					questionHintSec.setBackgroundDrawable(getActivity()
							.getResources()
							.getDrawable(
									R.drawable.blue_button_selector));
				}
				coinSec.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.coin_in_question_page, 0);
			}

		}

	}

	/**
	 * Marks the question as timed out: red banner and progress bar, the time-out message with its
	 * points, and the correct option revealed. An exception here, such as from a null activity
	 * after detachment, is caught and ignored.
	 */
	public void showTimeOutPage(String answer) {
		try{
			messageBoxLinear.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.red));
			((StartQuizActivity) getActivity()).getProgressBarFourth()
					.setProgressDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.red_progress_drawable));
			circleMessageTextView_layout.setVisibility(View.VISIBLE);
			relativeTop.setVisibility(View.INVISIBLE);
			quesionMainTextView.setVisibility(View.INVISIBLE);
			quesionMainImageView.setVisibility(View.INVISIBLE);
			circleMessageTextView.setText("Time Out!");
			circleMessageTextView_pts.setText("-1 pts");
			// Reveals the correct option and then submits the quiz, through showTimeOutPopUp.
			showTimeOutPopUp(answer);
		}catch (Exception e){

		}
	}

	/**
	 * Switches the screen from the question to the result banner. The parameter shadows the field,
	 * which is always set to true here whatever the outcome.
	 */
	private void showAnswerScreen(String answer, boolean isAnswered) {
		// Marking the field answered blocks further extra-time purchases for both right and wrong
		// answers.
		this.isAnswered = true;
		if (!isAnswered) {
			// A wrong answer records 0 seconds, so it adds nothing to totalTimeSaved; a right
			// answer keeps the seconds left, for example 6.
			TIMER_COUNT = 0;
			messageBoxLinear.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.red));
			((StartQuizActivity) getActivity()).getProgressBarFourth()
					.setProgressDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.red_progress_drawable));
		} else {
			messageBoxLinear.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.green));
			((StartQuizActivity) getActivity()).getProgressBarFourth()
					.setProgressDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.green_progress_drawable));
		}
		// Common to both outcomes: the result circle appears and the question heading, text and
		// image are hidden.
		circleMessageTextView_layout.setVisibility(View.VISIBLE);
		relativeTop.setVisibility(View.INVISIBLE);
		quesionMainTextView.setVisibility(View.INVISIBLE);
		quesionMainImageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Wrong answer: the correct option is revealed and locked in place, then the chosen option
	 * gets its own popup, and the quiz is submitted.
	 */
	private void showWrongPopUpAbovePicture(Object object, String answer) {
		circleMessageTextView.setText("Wrong!");
		circleMessageTextView_pts.setText("-2 pts");
		question_image_like.setVisibility(View.INVISIBLE);
		questionMainTextView_liked.setVisibility(View.INVISIBLE);
		// Animates the correct picture and makes every option view unclickable.
		animateImages(answer);
		
		// The popup whose tag equals the correct answer id says so, and that side's picture and
		// row slide out while the popup slides up.
		if (UtilValidate.isNotNull(firstPopUp.getTag())
				&& firstPopUp.getTag().equals(answer)) {
			firstPopUp.setVisibility(View.VISIBLE);
			firstPopUp.setText("The right answer -1 pts");
			animatePopUp(firstPopUp);
			linear1.clearAnimation();
			firstImage.clearAnimation();
			firstPopUp.clearAnimation();
			linear1.startAnimation(slideDownEndingAnimation1);
			firstImage.startAnimation(slideDownEndingAnimation1);
			firstPopUp.startAnimation(slideUpEndingAnimation1);
			
		} else if (UtilValidate.isNotNull(secondPopUp.getTag())
				&& secondPopUp.getTag().equals(answer)) {
			secondPopUp.setVisibility(View.VISIBLE);
			secondPopUp.setText("The right answer -1 pts");
			animatePopUp(secondPopUp);
			linear2.clearAnimation();
			secondImage.clearAnimation();
			secondPopUp.clearAnimation();
			linear2.startAnimation(slideDownEndingAnimation2);
			secondImage.startAnimation(slideDownEndingAnimation2);
			secondPopUp.startAnimation(slideUpEndingAnimation2);
			
		}

		// The chosen option's popup is compared with the tapped tag; since the answer was wrong,
		// this is the other side from the block above.
		if (UtilValidate.isNotNull(firstPopUp.getTag())
				&& firstPopUp.getTag().equals(object)) {
			firstPopUp.setVisibility(View.VISIBLE);
			firstPopUp.setText("Your wrong answer -1 pts");
			animatePopUp(firstPopUp);
			
			
			
			firstPopUp.clearAnimation();

			firstPopUp.startAnimation(slideUpEndingAnimation1);
			

		} else if (UtilValidate.isNotNull(secondPopUp.getTag())
				&& secondPopUp.getTag().equals(object)) {
			secondPopUp.setVisibility(View.VISIBLE);
			secondPopUp.setText("Your wrong answer -1 pts");
			animatePopUp(secondPopUp);
			
			
			
			secondPopUp.clearAnimation();

			secondPopUp.startAnimation(slideUpEndingAnimation2);
			
		}
		 // Installed after the slides have been started; when the first slide-up begins, the first
		 // popup is given its fade-out animation.
		 slideUpEndingAnimation1.setAnimationListener(new AnimationListener() {
             @Override
             public void onAnimationStart(Animation arg0) {
                 firstPopUp.startAnimation(fade_out1);
             }
             @Override
             public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
         });

         // Same arrangement for the second popup and its own fade-out instance.
         slideUpEndingAnimation2.setAnimationListener(new AnimationListener() {
             @Override
             public void onAnimationStart(Animation arg0) {
                 secondPopUp.startAnimation(fade_out2);
             } 
             @Override
             public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
         });
        

		// Submission starts right away and does not wait for the popup animations to end.
		goToNextPage();

	}

	

	/**
	 * Right answer: the chosen popup gets the green-style background and the +2 text, its side
	 * slides out, and the quiz is submitted.
	 */
	private void showRightPopUpAbovePicture(Object object) {
		circleMessageTextView.setText("Right!");
		circleMessageTextView_pts.setText("+2  pts");
		question_image_like.setVisibility(View.INVISIBLE);
		questionMainTextView_liked.setVisibility(View.INVISIBLE);
		// Only the side whose popup tag equals the tapped option is shown; the other side stays as
		// it is.
		if (UtilValidate.isNotNull(firstPopUp.getTag())
				&& firstPopUp.getTag().equals(object)) {
			firstPopUp.setVisibility(View.VISIBLE);
			animatePopUp(firstPopUp);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				firstPopUp.setBackground(getActivity().getResources()
						.getDrawable(R.drawable.right_text_bg));
			} else {
				firstPopUp.setBackgroundDrawable(getActivity().getResources()
						.getDrawable(R.drawable.right_text_bg));
			}

			firstPopUp.setText("The right answer +2 pts");
			linear1.clearAnimation();
			firstImage.clearAnimation();
			firstPopUp.clearAnimation();
			linear1.startAnimation(slideDownEndingAnimation1);
			firstImage.startAnimation(slideDownEndingAnimation1);
			firstPopUp.startAnimation(slideUpEndingAnimation1);
			
		} else if (UtilValidate.isNotNull(secondPopUp.getTag())
				&& secondPopUp.getTag().equals(object)) {
			secondPopUp.setVisibility(View.VISIBLE);
			animatePopUp(secondPopUp);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				secondPopUp.setBackground(getActivity().getResources()
						.getDrawable(R.drawable.right_text_bg));
			} else {
				secondPopUp.setBackgroundDrawable(getActivity().getResources()
						.getDrawable(R.drawable.right_text_bg));
			}

			secondPopUp.setText("The right answer +2 pts");
			linear2.clearAnimation();
			secondImage.clearAnimation();
			secondPopUp.clearAnimation();
			
			linear2.startAnimation(slideDownEndingAnimation2);
			secondImage.startAnimation(slideDownEndingAnimation2);
			secondPopUp.startAnimation(slideUpEndingAnimation2);
			
		}
		 // As after a wrong answer, starting the slide-up triggers the fade-out of the same popup.
		 slideUpEndingAnimation1.setAnimationListener(new AnimationListener() {
             @Override
             public void onAnimationStart(Animation arg0) {
                 firstPopUp.startAnimation(fade_out1);
             }
             @Override
             public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
         });

         slideUpEndingAnimation2.setAnimationListener(new AnimationListener() {
             @Override
             public void onAnimationStart(Animation arg0) {
                 secondPopUp.startAnimation(fade_out2);
             } 
             @Override
             public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
         });
      

		// Submits immediately; the recorded seconds are whatever TIMER_COUNT held when the tap
		// cancelled the timer.
		goToNextPage();

	}

	/**
	 * Timeout: only the correct option is revealed, since no option was chosen, and then the quiz
	 * is submitted.
	 */
	private void showTimeOutPopUp(String answer) {
		// Locks every option so a tap arriving during the timeout animations cannot answer the
		// question.
		animateImages(answer);
		
		if (UtilValidate.isNotNull(firstPopUp.getTag())
				&& firstPopUp.getTag().equals(answer)) {
			firstPopUp.setVisibility(View.VISIBLE);
			firstPopUp.setText("The Right answer -1 pts");
			animatePopUp(firstPopUp);
			
			
			
			linear1.clearAnimation();
			firstImage.clearAnimation();
			firstPopUp.clearAnimation();
			linear1.startAnimation(slideDownEndingAnimation1);
			firstImage.startAnimation(slideDownEndingAnimation1);
			firstPopUp.startAnimation(slideUpEndingAnimation1);
			
		} else if (UtilValidate.isNotNull(secondPopUp.getTag())
				&& secondPopUp.getTag().equals(answer)) {
			secondPopUp.setVisibility(View.VISIBLE);
			secondPopUp.setText("The Right answer -1 pts");
			animatePopUp(secondPopUp);
			
			
			
			linear2.clearAnimation();
			secondImage.clearAnimation();
			secondPopUp.clearAnimation();
			linear2.startAnimation(slideDownEndingAnimation2);
			secondImage.startAnimation(slideDownEndingAnimation2);
			secondPopUp.startAnimation(slideUpEndingAnimation2);
			
		}
		 // Same slide-then-fade chaining as in the other popup methods.
		 slideUpEndingAnimation1.setAnimationListener(new AnimationListener() {
             @Override
             public void onAnimationStart(Animation arg0) {
                 firstPopUp.startAnimation(fade_out1);
             }
             @Override
             public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
         });

         slideUpEndingAnimation2.setAnimationListener(new AnimationListener() {
             @Override
             public void onAnimationStart(Animation arg0) {
                 secondPopUp.startAnimation(fade_out2);
             } 
             @Override
             public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
         });
      

		// Submission carries the null answer and the remaining seconds, which are 0 on this path.
		goToNextPage();

	}

	/**
	 * Appends this question's result and submits the whole quiz. Each list gets one entry per
	 * call, in the order seconds, answer id, question id, so the three stay aligned by index.
	 */
	private void goToNextPage() {

		Log.e(TAG, "everytime in this function##################");
		// The argument lists must be non-null here; they are shared with earlier questions through
		// the fragment arguments.
		timerList.add(TIMER_COUNT);
		Log.e(TAG, "!!!!!!!!timerlist 4 th " + timerList);
		answerList.add(answerIdSelected);
		questionList.add(questionId);

		// Without a quiz response the quiz id stays null and the set id 0.
		String quizId = null;
		int question_set_id = 0;
		if (UtilValidate.isNotNull(quizResponse)) {
			quizId = quizResponse.getQuiz_id();
			// The set id arrives as text and is parsed; a non-numeric value throws here before
			// anything is submitted.
			question_set_id = Integer.parseInt(quizResponse.getQuestions()
					.getQuestion_set_id());
		}

		answerObject.setQuestion_set_id(question_set_id);
		answerObject.setAnswers(answerList);
		answerObject.setQuestion_id(questionList);
		answerObject.setTime_taken(timerList);

		// Nothing is submitted unless a current user is stored and the fragment is still attached.
		HashMap<String, String> userSearchedStudentDetails = DbManager
				.getInstance().fetchCurrentUserDetails();
		if (userSearchedStudentDetails != null && getActivity() != null) {
			HashMap<String, String> userdetails = null;
			try {
				// A non-numeric stored user id is only logged; userdetails then stays null and is
				// read a few lines below.
				userdetails = DbManager.getInstance().getUserDetails(
						Integer.parseInt(userSearchedStudentDetails
								.get("user_id")));
			} catch (NumberFormatException error) {
				Log.e(TAG, "NumberFormatException while fetching user id"
						+ error);
			}
			// Reset before summing so that a repeated call does not double-count. For timerList
			// [3, 0, 7, 5] the total is 15.
			totalTimeSaved = 0;
			for (Integer timesaved : timerList) {
				totalTimeSaved = totalTimeSaved + timesaved;
				Log.e(TAG,
						"@@@@@@@@@@@@@@@@@@@total timesaved for the game = total coins earned from game only : "
								+ totalTimeSaved);
			}
			
			

			String UPDATED_COINS_FROM_DB = userdetails.get("total_coins");
			String TOTAL_POINTS_BEFORE_GAME =  userdetails.get("total_points");
			// The points before the game are saved to preferences for later screens to compare
			// against.
			BFSharedPreference.putStringvalue(getActivity(),"total_points",TOTAL_POINTS_BEFORE_GAME);
			Log.e(TAG,
					"@@@@@@@@@@@@@@@@@@@total coins in DB after clicking the timer/not "
							+ UPDATED_COINS_FROM_DB);
			// Worked example: 120 coins in the database and 15 seconds saved give 135 coins
			// reported after the game.
			int TOTAL_COINS_AFTER_GAME = Integer.parseInt(UPDATED_COINS_FROM_DB)
					+ totalTimeSaved;

			Log.e(TAG, "coins in hand after the entire game ************ "
					+ TOTAL_COINS_AFTER_GAME);
			Log.e(TAG, "points in hand************ "
					+ userdetails.get("total_points"));

			// Counts become coin amounts in place. Two purchases at 10 give 20, one removal at 15
			// gives 15, so coins_spent is "35".
			add_more_time_count*=PRICE_FOR_ADD_MORE_TIME;
			remove_choice_count*=PRICE_FOR_REMOVE_CHOICE;
			total_coin_count=add_more_time_count+remove_choice_count;

			Log.e(TAG,"add_more_time_count:" + add_more_time_count);
			Log.e(TAG,"remove_choice_count:"+remove_choice_count);
			String coins_spent = String.valueOf(total_coin_count);
			Log.e(TAG,"after adding"+coins_spent);


			Log.e(TAG,"TOTAL COUNT"+total_coin_count);
			// Submission goes through QuizManager with the session id, the points before the game,
			// the new coin total and the coins spent; the result arrives in SubmitAnswerCallBack,
			// and a thrown exception is only logged.
			try {
				QuizManager
						.getInstance()
						.submitAnswers(
								getActivity(),
								userSearchedStudentDetails.get("session_id"),
								quizId, answerObject, submitAnswerCallBack,
								userdetails.get("total_points"),
								String.valueOf(TOTAL_COINS_AFTER_GAME),
								coins_spent);

			}catch (Exception e){
				Log.e(TAG,"submit api call exception");
			}

			// Purchase counts are cleared globally so the next quiz starts from zero.
			BestFriendApp.setAdd_more_time_count(0);
			BestFriendApp.setRemove_choice_count(0);
		}
	}

	/**
	 * Receives the submit response and moves to one of two result screens, provided the fragment
	 * can still perform a transaction.
	 */
	private class SubmitAnswerCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responsecode, Object achievementResultHolder) {
			// Only a 200 response with a body counts; any other response leaves the screen where
			// it is.
			if (responsecode == 200 && UtilValidate.isNotNull(achievementResultHolder)) {
				// Marks the result as available before the stopped check, so that onResume can
				// replay this call if it is blocked below.
				isReadyToGo = true;
				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "In SubmitAnswerCallBack");
				}

				submitAnswerResponseHolder = (SubmitAnswerResponseHolder) achievementResultHolder;

				// After onSaveInstanceState a commit would fail, so the switch is skipped here and
				// left to the replay from onResume.
				if (!isStoped) {
					if (getActivity() != null) {
						// At least one right answer among the four questions leads to
						// CongratsFragment; none leads to CongratsFragmentRed.
						if (BFSharedPreference.getBooleanValue(getActivity(), "first_question_answer") || BFSharedPreference.getBooleanValue(getActivity(), "second_question_answer") || BFSharedPreference.getBooleanValue(getActivity(), "third_question_answer") || BFSharedPreference.getBooleanValue(getActivity(), "fourth_question_answer")){

							// The four flags are cleared before switching so the next quiz starts
							// without earlier answers counted.
							BFSharedPreference.putBooleanValue(getActivity(), "first_question_answer", false);
							BFSharedPreference.putBooleanValue(getActivity(), "second_question_answer", false);
							BFSharedPreference.putBooleanValue(getActivity(), "third_question_answer", false);
							BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", false);
							CongratsFragment congratsFragment = new CongratsFragment();
							android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							Bundle bundle = new Bundle();
							// The result fragment receives the response under "key" and the summed
							// seconds under "totaltimeSaved".
							bundle.putSerializable("key",
									submitAnswerResponseHolder);
							bundle.putInt("totaltimeSaved",
									totalTimeSaved);
							congratsFragment.setArguments(bundle);
							fragmentTransaction.replace(R.id.fragment,
									congratsFragment);
							fragmentTransaction.commit();

							// Pops the back stack after the replace is committed.
							getActivity().getSupportFragmentManager()
									.popBackStack();


						} else {
							Log.e(TAG, "all error answers");
							BFSharedPreference.putBooleanValue(getActivity(), "first_question_answer", false);
							BFSharedPreference.putBooleanValue(getActivity(), "second_question_answer", false);
							BFSharedPreference.putBooleanValue(getActivity(), "third_question_answer", false);
							BFSharedPreference.putBooleanValue(getActivity(), "fourth_question_answer", false);
							// All-wrong branch: same flag reset, bundle and transaction, but with
							// the red result fragment.
							CongratsFragmentRed congratsFragmentred = new CongratsFragmentRed();
							android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							Bundle bundle = new Bundle();
							bundle.putSerializable("key",
									submitAnswerResponseHolder);
							bundle.putInt("totaltimeSaved",
									totalTimeSaved);
							congratsFragmentred.setArguments(bundle);
							fragmentTransaction.replace(R.id.fragment,
									congratsFragmentred);
							fragmentTransaction.commit();

							getActivity().getSupportFragmentManager()
									.popBackStack();
						}
					}

				}

			}

		}

		/**
		 * Not used by this submit flow.
		 */
		@Override
		public void onFinish(int responsecode, Object result, boolean isPagination) {
		}
		

		/**
		 * Not used by this submit flow.
		 */
		@Override
		public void onFinish(int responsecode, String result) {
		}

	}


	/**
	 * Stops both timers so no tick or fallback timeout runs after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}



	/**
	 * Animates whichever picture carries the correct answer id and locks every option view,
	 * including the two divider views. If neither tag matches, nothing is locked.
	 */
	public void animateImages(String answer){
		if (firstImage.getTag().equals(answer)) {
			animateImage(firstImage);
			firstImage.setClickable(false);
			firstName.setClickable(false);
			first_name_lname.setClickable(false);
			firstView.setClickable(false);
			secondImage.setClickable(false);
			secondName.setClickable(false);
			second_name_lname.setClickable(false);
			secView.setClickable(false);
			linear1.setClickable(false);
			linear2.setClickable(false);
		}
		 else if (secondImage.getTag().equals(answer)) {
				animateImage(secondImage);
				firstImage.setClickable(false);
				firstName.setClickable(false);
				first_name_lname.setClickable(false);
				firstView.setClickable(false);
				secondImage.setClickable(false);
				secondName.setClickable(false);
				second_name_lname.setClickable(false);
				secView.setClickable(false);
				linear1.setClickable(false);
				linear2.setClickable(false);
				}
	}

	/**
	 * Cancels the per-second timer first, so any tap or reveal freezes TIMER_COUNT, and then plays
	 * the move-up animation on the picture.
	 */
	private void animateImage(ImageView image) {

		if (timer != null) {
			timer.cancel();
		}
		image.startAnimation(firstImageClickAnim);
		image.setClickable(false);
	}

	/**
	 * Also cancels the timer, which covers the timeout path where no picture was tapped.
	 */
	private void animatePopUp(TextView popUpTextView) {
		if (timer != null) {
			timer.cancel();
		}
		Log.e(TAG, "time ************ " + TIMER_COUNT);
		popUpTextView.startAnimation(popUpImageAnim);
	}

	/**
	 * Empty callback; the fragment is registered on several animations but reacts to none of them.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	/**
	 * Clears the stopped flag and, if a submit result arrived while stopped, delivers it again so
	 * the result screen still appears.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isStoped = false;
		if (isReadyToGo) {
			submitAnswerCallBack.onFinish(200, submitAnswerResponseHolder);
		}

	}

	/**
	 * From here until onResume the submit callback must not commit a fragment transaction.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isStoped = true;
		outState.putBoolean("isGoingToStop", isStoped);
		Log.e(TAG, "onSaveInstanceState************ " + isStoped);
	}

	/**
	 * Drops view, animation and question references with the view. timerList is cleared too, so
	 * goToNextPage must not run after this.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e(TAG, "onDestroyView************ ");
		firstImage = null;
		secondImage = null;
		firstPopUp = null;
		secondPopUp = null;
		firstName = null;
		secondName = null;
		linear1 = null;
		linear2 = null;
		messageBoxLinear = null;
		quesionHeadingTextView = null;
		quesionMainTextView = null;
		quesionMainImageView = null;
		circleMessageTextView = null;
		circleMessageTextView_layout = null;
		circleMessageTextView_pts = null;
		firstImageClickAnim = null;
		firstImageDropDownAnim = null;
		secImageDropDownAnim = null;
		layout1UpAnim = null;
		layout2UpAnim = null;
		textZoomOutAmin = null;
		quizResponse = null;
		question = null;
		imageLoader = null;
		uniqueIdentifier = null;
		answerIdSelected = null;
		questionId = null;
		relativeTop = null;
		timerList = null;
	}

	/**
	 * Fallback countdown for questions whose per-second timer depends on an image load; it ticks
	 * silently and acts only on finish.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// Fires only if the per-second timer never started: seconds left are forced to 0, so
			// the question records no time saved.
			if(!iscounterinSuccess) {
				Log.e("in else", "count down timer else");
				TIMER_COUNT = 0;
				showTimeOutPage(uniqueIdentifier);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	/**
	 * Starts a Flurry analytics session for this screen with verbose logging and
	 * uncaught-exception capture on and location reporting off.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(getActivity(), "YOUR_FLURRY_API_KEY");
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.setCaptureUncaughtExceptions(true);
		FlurryAgent.setReportLocation(false);
	}
	/**
	 * Ends the "START_QUIZZ" timed event and the Flurry session that onStart opened.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		FlurryAgent.endTimedEvent("START_QUIZZ");
		FlurryAgent.onEndSession(getActivity());
	}
}
