/*
 * Runs one timed quiz question in which the player picks one of three friends, then passes the
 * growing answer, question and time lists on to FourthQuestionFragment. onActivityCreated reads
 * the two hint prices from ConfigDAO and the question and its options from the StartQuizResponse
 * held by StartQuizActivity. It fills the three option slots and starts a one-second Timer, either
 * at once or after the question image loads, which counts TIMER_COUNT down and drives the
 * activity's third progress bar. A tap on any of an option's four views, or the Timer reaching
 * zero, goes through showAnswerScreen and one of the pop-up methods to goToNextQuestion. That
 * method runs its body once and schedules the fragment switch three seconds later, which isStoped
 * holds back while instance state is saved. Two hint buttons spend coins stored through DbManager
 * to add ten seconds or to hide one wrong option.
 */
package com.bralerel.bestfriends.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.StartQuizActivity;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.constants.QuestionStatus;
import com.bralerel.bestfriends.dao.ConfigDAO;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.QuestionObject;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.util.BFSharedPreference;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The AnimationListener callbacks at the end of the class are empty, so registering this fragment
 * on the animations in initManagers has no effect. The three slide-up animations get their own
 * listeners from the pop-up methods instead, and those listeners move the quiz on.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class ThirdQuestionFragment extends Fragment implements
		Animation.AnimationListener, QuestionStatus, ConfigConstants {

	private static final String TAG = ThirdQuestionFragment.class.getName();
	// Seconds added to TIMER_COUNT by each purchase through the first hint button; with 4 seconds
	// left, one purchase leaves 14 seconds.
	private static final int ADDITIONAL_TIME = 10;

	private TextView quesionHeadingTextView, quesionMainTextView;
	// Labels that appear above an option to show the outcome. setAnswerImagesInViews tags each one
	// with its option's friend id, so the pop-up methods find the slot for an id by comparing
	// these tags.
	private TextView firstPopUp, secondPopUp, thirdPopUp;
	private TextView firstName, secondName, thirdName;
	// Last-name labels; a tap on one counts as choosing that option, like a tap on the picture,
	// the first name or the row.
	private TextView first_name_lname, second_name_lname, third_name_lname;
	// Price labels inside the two hint buttons; they show the coin cost and switch to a disabled
	// coin icon when the player cannot afford the hint.
	private TextView coinFirst, coinSec;

	// Question text drawn over question_image_like, used only for question type 12.
	private TextView questionMainTextView_liked;

	// animation for both opening question and leaving question
	private Animation firstImageClickAnim, firstImageDropDownAnim,
			secImageDropDownAnim, thirdImageDropDownAnim, layout1UpAnim,
			layout2UpAnim, layout3UpAnim, textZoomOutAmin;

	// move_down animation that animatePopUp starts on whichever pop-up label is being revealed;
	// the three labels share this one instance.
	private Animation popUpImageAnim;
	// Exit animations, one set per slot: the slideDown ones move an option's picture and row away,
	// and the slideUp ones move its pop-up label away. The pop-up methods give the slideUp ones
	// listeners that fade the label out and call goToNextQuestion.
	private Animation slideDownEndingAnimation1, slideDownEndingAnimation2,
			slideDownEndingAnimation3, slideUpEndingAnimation1,
			slideUpEndingAnimation2, slideUpEndingAnimation3,
			slideDownEndingAnimation4, slideDownEndingAnimation5;

	// Fade-outs started on a pop-up label as soon as that slot's slideUp animation begins; each
	// slot has its own instance.
	private Animation fade_out1, fade_out2, fade_out3;

	private ImageView firstImage, secondImage, thirdImage;
	private ImageView quesionMainImageView, question_image_like;

	// Separator views beside each option; animateImages makes them unclickable, and
	// hideCorrespondingViews hides the one belonging to a removed option.
	private View firstView, secView, thirdView, fourthView;
	private LinearLayout linear1, linear2, linear3;
	// After initViews this refers to the view with id redLinear, whose background turns red or
	// green to show the outcome.
	private LinearLayout messageBoxLinear;
	// Centre result message and its points text, for example "Time Out!" with "-1 pts", written by
	// the outcome methods.
	private TextView circleMessageTextView, circleMessageTextView_pts;
	private LinearLayout circleMessageTextView_layout;
	// The two hint buttons. The first buys ADDITIONAL_TIME seconds and the second hides one wrong
	// option. Both stay invisible until the first Timer tick or the question image load shows
	// them.
	private LinearLayout questionHintFirst, questionHintSec;
	private RelativeLayout relativeTop;
	// Loads the friends' pictures into the three option images as circles; created in
	// initManagers.
	private CircularImageLoader imageLoader;
	private WebView webView1;

	// First question left in the shared quiz response. goToNextQuestion later removes it from that
	// response.
	private QuestionObject question;

	// Coin costs taken from the config values under the keys BUY_TIME and REMOVE_CHOICE; each
	// stays 0 when its key is absent.
	private int PRICE_FOR_ADD_MORE_TIME = 0;
	private int PRICE_FOR_REMOVE_CHOICE = 0;

	// Numbers of hints used. They are read from BestFriendApp and written back after each use, so
	// the counts carry over from question to question.
	private int remove_choice_count = 0;
	private int add_more_time_count = 0;

	// Seconds left to answer, reduced by one on each Timer tick. A tap freezes it, because the
	// Timer is cancelled. A wrong answer and the image-load fallback set it to 0 before
	// goToNextQuestion records it.
	private int TIMER_COUNT = 10; // 10 secs
	// Value pushed to the progress bar on each tick, then raised by 10, or by 1 after buying time.
	// With TIMER_COUNT at 10 the ticks show 0, 10, ..., 90, and the eleventh tick times out.
	private int PROGRESS_STATUS = 0;

	// True from onSaveInstanceState until onResume; while it is set, the delayed runnable in
	// goToNextQuestion does not switch fragments.
	private boolean isStoped = false;
	// Set by the first goToNextQuestion call. It makes later calls return at once, and it tells
	// onResume that a switch is due.
	private boolean isReadyToGo = false;
	// Shared with StartQuizActivity. This fragment reads its question and options from it, removes
	// the ones used here and stores it back.
	private StartQuizResponse quizResponse;
	private String questionId;
	// Friend id of the correct option, compared with the friend ids stored as view tags.
	private String uniqueIdentifier;
	// Friend id of the tapped option, or null on a timeout; goToNextQuestion appends it to
	// answerList.
	private String answerIdSelected;
	// Result lists received in the arguments bundle. goToNextQuestion adds one entry to each and
	// forwards them to FourthQuestionFragment, so entry i of each list belongs to the same
	// question.
	ArrayList<String> answerList;
	ArrayList<String> questionList;
	ArrayList<Integer> timerList;

	// One-second countdown. Several places cancel it and start a new one, and animateImage and
	// animatePopUp cancel it once an outcome is shown.
	private Timer timer;
	// Row returned by DbManager.getUserDetails; only its total_coins entry is read.
	private HashMap<String, String> userData;
	// Options as held in the quiz response.
	private List<FriendObject> answerOptions;
	// Set once any outcome is shown or the bought time runs out; after that a hint tap only
	// switches the buttons to their disabled look.
	private boolean isAnswered = false;
	// Separate list of the options, which the remove-choice hint shrinks. Since it is a new
	// ArrayList, removals from it leave answerOptions and the response untouched.
	private List<FriendObject> answerOptionsdummy = new ArrayList<FriendObject>();

	// Public no-argument constructor, which Android needs to re-create the fragment; data arrives
	// through the arguments bundle and the activity.
	@SuppressLint("ValidFragment")
	public ThirdQuestionFragment() {
		super();
	}

	// Inflates third_question without a parent. The fragment manager then adds the returned view
	// to the container, and initViews looks up the child views through getView().
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LayoutInflater inflater1 = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater1.inflate(R.layout.third_question, null);
		return view;
	}

	// 20-second fallback started while a question image loads (ticks every 1000 ms, but onTick is
	// empty). When it finishes before any countdown Timer has started, MyCountDownTimer.onFinish
	// times the question out.
	MyCountDownTimer countDownTimer;
	// True once a countdown Timer has been started, either at once for the listed question types
	// or after an image loads. It stops MyCountDownTimer.onFinish from timing out.
	private boolean iscounterinSuccess = false;

	// Runs after onCreateView, so getView() already returns the layout. initViews and initManagers
	// must come first, because everything after them uses their views and animations.
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initManagers();

		// Walks every config entry and keeps only the two hint prices; other keys are ignored.
		HashMap<String, Integer> allconfigvalues = ConfigDAO.getInstance()
				.getAllconfigvalues();

		Iterator<String> myVeryOwnIterator = allconfigvalues.keySet()
				.iterator();
		while (myVeryOwnIterator.hasNext()) {
			String key = (String) myVeryOwnIterator.next();
			int value = allconfigvalues.get(key);
			if (key.equals("BUY_TIME")) {
				PRICE_FOR_ADD_MORE_TIME = value;
			}
			if (key.equals("REMOVE_CHOICE")) {
				PRICE_FOR_REMOVE_CHOICE = value;
			}
		}

		// Continue the hint-use counts kept from earlier questions.
		add_more_time_count = BestFriendApp.getAdd_more_time_count();
		remove_choice_count = BestFriendApp.getRemove_choice_count();
		// 20000 ms in total, with ticks every 1000 ms; since onTick is empty, only the finish has
		// an effect.
		countDownTimer = new MyCountDownTimer(20000, 1000);

		// The hints stay hidden until the countdown actually runs, so coins cannot be spent before
		// the question starts.
		questionHintFirst.setVisibility(View.INVISIBLE);
		questionHintSec.setVisibility(View.INVISIBLE);
		isStoped = false;
		// Without arguments the three lists stay null, and goToNextQuestion appends to them.
		Bundle bundle = getArguments();
		if (bundle != null) {
			timerList = bundle.getIntegerArrayList("timer_list");
			answerList = bundle.getStringArrayList("answer_id");
			questionList = bundle.getStringArrayList("question_id");

		}
		// The quiz data is held by the activity, so this fragment only works inside
		// StartQuizActivity.
		quizResponse = ((StartQuizActivity) getActivity()).getQuizResponse();
		if (UtilValidate.isNotNull(quizResponse)
				&& UtilValidate.isNotNull(quizResponse.getQuestions())) {
			// Prices and the enabled or disabled look of the hints are set only when the response
			// carries an app config; otherwise the labels keep their layout text.
			if (UtilValidate.isNotNull(quizResponse.getQuestions()
					.getApp_config())) {
				showAnswerHintAboveTopLeftAndTopRight();
			}
			Log.e(TAG, "response is not null");
			if (UtilValidate.isNotNull(quizResponse.getQuestions()
					.getQuestions())) {
				// Options are placed in list order: entries 0, 1 and 2 fill the first, second and
				// third slot.
				answerOptions = quizResponse.getQuestions()
						.getAnswer_options();
				answerOptionsdummy = new ArrayList<FriendObject>(answerOptions);
				setAnswerImagesInViews(answerOptions);
				// Only the first remaining question is used; goToNextQuestion removes it from the
				// shared list afterwards.
				question = quizResponse.getQuestions().getQuestions().get(0);

				questionId = question.getQuestion_id();
				// question_answer holds the friend id of the correct option, the same kind of
				// value stored as the option views' tags.
				uniqueIdentifier = question.getQuestion_answer();

				quesionHeadingTextView.startAnimation(textZoomOutAmin);

				Log.e(TAG, "$$$$$$$$$$$$$$$$$$$$$$$$$$ other types");
				// The heading comes from Utils.getQuestionStatus for the numeric question type.
				quesionHeadingTextView.setText(String.valueOf(Utils
						.getQuestionStatus(question.getQuestion_type())));

				// When the question has no text, the main text view keeps its layout text.
				if (UtilValidate.isNotNull(question.getQuestion_text())) {
					quesionMainTextView.setText(question.getQuestion_text());
				}

				// Type 12 shows its own image with the question text laid over it, in place of the
				// plain text view.
				if (question.getQuestion_type() == 12) {
					question_image_like.setVisibility(View.VISIBLE);
					questionMainTextView_liked.setVisibility(View.VISIBLE);
					quesionMainTextView.setVisibility(View.INVISIBLE);
					// Scaled to fit inside the view. There is no callback here, so the countdown
					// does not wait for this image.
					Picasso.with(getActivity())
							.load(question.getQuestion_image_url()).fit()
							.centerInside().into(question_image_like);

					questionMainTextView_liked.setText(question
							.getQuestion_text());
					questionMainTextView_liked.setTextColor(getResources()
							.getColor(R.color.white));
					// setTextSize with a plain number uses scaled pixels, so this is 16sp.
					questionMainTextView_liked.setTextSize(16);
				}

				// For types 1, 2, 4, 5, 7 to 11 and 13 to 15 the answers are live at once: the
				// Timer starts now and all twelve handlers are attached below. Type 12 and the
				// other types attach them only after an image has loaded.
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
					// The Timer ticks on its own thread, every 1000 ms after a 1000 ms delay. Each
					// tick posts its work to the UI thread, because views and the progress bar may
					// only be changed there.
					timer = new Timer();
					// Marks the countdown as started, so the 20-second fallback never times these
					// types out.
					iscounterinSuccess = true;
					timer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {

							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Repeated on every tick, which makes the hint buttons appear
									// one second after the question starts.
									questionHintFirst
											.setVisibility(View.VISIBLE);
									questionHintSec
											.setVisibility(View.VISIBLE);

									// Worked example with TIMER_COUNT at 10: ticks 1 to 10 show
									// progress 0 to 90 and leave TIMER_COUNT at 0, and tick 11
									// takes the else branch.
									if (TIMER_COUNT > 0) {
										TIMER_COUNT--;
										((StartQuizActivity) getActivity())
												.getProgressBarThird()
												.setProgress(PROGRESS_STATUS);
										PROGRESS_STATUS = PROGRESS_STATUS + 10;

									} else {
										// No option was chosen, so null goes into answerList.
										// showTimeOutPopUp cancels this Timer through animateImage
										// or animatePopUp once it finds the right option's slot.
										answerIdSelected = null;
										showTimeOutPage(uniqueIdentifier);
									}
								}
							});
						}
					}, 1000, 1000);

					// Each option has four tappable views: the picture, the first name, the last
					// name and the row layout. All four handlers of an option act alike and
					// compare that option's picture tag with the answer.
					firstImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Stored before anything else, so goToNextQuestion, reached from the
							// pop-up method, records this choice.
							answerIdSelected = firstImage.getTag().toString();
							// Cancels the Timer first, which freezes TIMER_COUNT at the seconds
							// left; answering with 7 seconds left records 7.
							animateImage(firstImage);
							if (firstImage.getTag().equals(
									question.getQuestion_answer())) {
								// Written only after a right answer; this fragment never writes
								// false under this key.
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);
								// Sets isAnswered and paints the outcome green before the pop-up
								// method reaches goToNextQuestion.
								showAnswerScreen(
										question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());

								// Turns off every answer view after a right answer, so a second
								// tap cannot start another outcome; after a wrong answer,
								// animateImages does the same.
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);

							} else {
								// Must come before showWrongPopUpAbovePicture: it sets TIMER_COUNT
								// to 0, and goToNextQuestion, called at the end of the pop-up
								// method, records that 0.
								showAnswerScreen(
										question.getQuestion_answer(), false);
								// Gets both the tapped id and the right id, so the wrong pick and
								// the right option each receive their own pop-up label.
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});
					// A tap on the first option's first name counts as choosing the first option.
					firstName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(firstImage.getTag());

								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// The same first-option choice, through its last name.
					first_name_lname.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);

								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(firstImage.getTag());

								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());

							}
						}
					});

					// The whole first row is tappable as well; it reads the id from firstImage,
					// which setAnswerImagesInViews tagged with the same friend id as linear1.
					linear1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);

								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(firstImage.getTag());

								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);
							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Second slot: these handlers compare secondImage's tag, taken from answer
					// option index 1.
					secondImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);
							if (secondImage.getTag().equals(
									question.getQuestion_answer())) {

								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);

								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(secondImage.getTag());

								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);

							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										secondImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Second option chosen through its first name; the outcome path is the same as
					// for its picture.
					secondName.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);

							if (secondImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);

								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(secondImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);

							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										secondImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Second option chosen through its last name.
					second_name_lname.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);

							if (secondImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);

								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(secondImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);

							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										secondImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Second option chosen through its row layout, which carries the same friend
					// id as secondImage.
					linear2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);

							if (secondImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);

								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(secondImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);

							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										secondImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Third slot: these handlers compare thirdImage's tag, taken from answer
					// option index 2.
					thirdImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = thirdImage.getTag().toString();
							animateImage(thirdImage);

							if (thirdImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(thirdImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);

							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										thirdImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Third option chosen through its first name.
					thirdName.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = thirdImage.getTag().toString();
							animateImage(thirdImage);
							if (thirdImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(thirdImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);

							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										thirdImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Third option chosen through its last name.
					third_name_lname.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = thirdImage.getTag().toString();
							animateImage(thirdImage);

							if (thirdImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(thirdImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);

							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										thirdImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Third option chosen through its row; linear3 and thirdImage carry the same
					// friend id.
					linear3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							answerIdSelected = thirdImage.getTag().toString();
							animateImage(thirdImage);

							if (thirdImage.getTag().equals(
									question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(),
										"third_question_answer", true);
								showAnswerScreen(
										question.getQuestion_answer(), true);

								showRightPopUpAbovePicture(thirdImage.getTag());
								firstImage.setClickable(false);
								firstName.setClickable(false);
								first_name_lname.setClickable(false);
								secondImage.setClickable(false);
								secondName.setClickable(false);
								second_name_lname.setClickable(false);
								thirdImage.setClickable(false);
								thirdName.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								third_name_lname.setClickable(false);

							} else {
								showAnswerScreen(
										question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(
										thirdImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

				}

				// Type 12 waits for its cover image before it enables answers. Without a cover it
				// only starts the 20-second fallback, which then times out, because
				// iscounterinSuccess stays false and no handlers are attached.
				if (question.getQuestion_type() == 12) {

					if (UtilValidate.isNotEmpty(question.getCover_url())) {
						// setAlpha with an int takes 0 to 255, so 128 draws the cover about half
						// transparent.
						quesionMainImageView.setAlpha(128);
						quesionMainImageView.setVisibility(View.VISIBLE);
						question_image_like.setVisibility(View.INVISIBLE);
						quesionMainTextView.setVisibility(View.INVISIBLE);
						questionMainTextView_liked.setVisibility(View.INVISIBLE);
						// Started before the load, so a cover that never arrives still ends the
						// question after 20 seconds.
						countDownTimer.start();
						Picasso.with(getActivity())
								.load(question.getCover_url()).fit()
								.centerInside()
								.into(quesionMainImageView, new Callback() {
									@Override
									public void onSuccess() {
										// Either this flag or the cancel below is enough to keep
										// onFinish from timing out; both are done.
										iscounterinSuccess = true;
										questionHintFirst
												.setVisibility(View.VISIBLE);
										questionHintSec
												.setVisibility(View.VISIBLE);
										question_image_like
												.setVisibility(View.VISIBLE);
										quesionMainTextView
												.setVisibility(View.VISIBLE);
										questionMainTextView_liked
												.setVisibility(View.VISIBLE);
										countDownTimer.cancel();
										// A new Timer. For type 12 none was running before, so
										// TIMER_COUNT starts from its initial 10 here.
										timer = new Timer();
										timer.scheduleAtFixedRate(
												new TimerTask() {
													@Override
													public void run() {

														getActivity()
																.runOnUiThread(
																		new Runnable() {

																			@Override
																			public void run() {
																				if (TIMER_COUNT > 0) {
																					TIMER_COUNT--;

																					((StartQuizActivity) getActivity())
																							.getProgressBarThird()
																							.setProgress(
																									PROGRESS_STATUS);
																					PROGRESS_STATUS = PROGRESS_STATUS + 10;
																				} else {
																					answerIdSelected = null;
																					showTimeOutPage(uniqueIdentifier);
																				}
																			}
																		});
													}
												}, 1000, 1000);
										// The same twelve answer handlers as in the immediate
										// branch, attached only now that the cover has loaded;
										// before this, no answer handlers exist for type 12.
										firstImage
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {

														answerIdSelected = firstImage
																.getTag()
																.toString();
														animateImage(firstImage);
														if (firstImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(firstImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	firstImage
																			.getTag(),
																	question.getQuestion_answer());

														}
													}
												});
										// First option through its first name, bound once the
										// cover is visible.
										firstName
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														answerIdSelected = firstImage
																.getTag()
																.toString();
														animateImage(firstImage);

														if (firstImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);

															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(firstImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	firstImage
																			.getTag(),
																	question.getQuestion_answer());

														}
													}
												});

										// First option through its last name.
										first_name_lname
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														answerIdSelected = firstImage
																.getTag()
																.toString();
														animateImage(firstImage);
														if (firstImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);

															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(firstImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	firstImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// First option through its row layout.
										linear1.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												answerIdSelected = firstImage
														.getTag().toString();
												animateImage(firstImage);
												if (firstImage
														.getTag()
														.equals(question
																.getQuestion_answer())) {
													BFSharedPreference
															.putBooleanValue(
																	getActivity(),
																	"third_question_answer",
																	true);

													showAnswerScreen(
															question.getQuestion_answer(),
															true);

													showRightPopUpAbovePicture(firstImage
															.getTag());

													firstImage
															.setClickable(false);
													firstName
															.setClickable(false);
													first_name_lname
															.setClickable(false);
													secondImage
															.setClickable(false);
													secondName
															.setClickable(false);
													second_name_lname
															.setClickable(false);
													thirdImage
															.setClickable(false);
													thirdName
															.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													third_name_lname
															.setClickable(false);

												} else {
													showAnswerScreen(
															question.getQuestion_answer(),
															false);
													showWrongPopUpAbovePicture(
															firstImage.getTag(),
															question.getQuestion_answer());

												}
											}
										});

										// Second slot's handlers for type 12, comparing
										// secondImage's tag with the answer.
										secondImage
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														answerIdSelected = secondImage
																.getTag()
																.toString();
														animateImage(secondImage);
														if (secondImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {

															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);

															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(secondImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	secondImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Second option through its first name.
										secondName
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														answerIdSelected = secondImage
																.getTag()
																.toString();
														animateImage(secondImage);

														if (secondImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);

															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(secondImage
																	.getTag());
															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	secondImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Second option through its last name.
										second_name_lname
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														answerIdSelected = secondImage
																.getTag()
																.toString();
														animateImage(secondImage);

														if (secondImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);

															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(secondImage
																	.getTag());
															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	secondImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Second option through its row layout.
										linear2.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												answerIdSelected = secondImage
														.getTag().toString();
												animateImage(secondImage);

												if (secondImage
														.getTag()
														.equals(question
																.getQuestion_answer())) {
													BFSharedPreference
															.putBooleanValue(
																	getActivity(),
																	"third_question_answer",
																	true);

													showAnswerScreen(
															question.getQuestion_answer(),
															true);

													showRightPopUpAbovePicture(secondImage
															.getTag());
													firstImage
															.setClickable(false);
													firstName
															.setClickable(false);
													first_name_lname
															.setClickable(false);
													secondImage
															.setClickable(false);
													secondName
															.setClickable(false);
													second_name_lname
															.setClickable(false);
													thirdImage
															.setClickable(false);
													thirdName
															.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													third_name_lname
															.setClickable(false);

												} else {
													showAnswerScreen(
															question.getQuestion_answer(),
															false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());

												}
											}
										});

										// Third slot's handlers for type 12, comparing
										// thirdImage's tag with the answer.
										thirdImage
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														answerIdSelected = thirdImage
																.getTag()
																.toString();
														animateImage(thirdImage);
														if (thirdImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(thirdImage
																	.getTag());
															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	thirdImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Third option through its first name.
										thirdName
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														answerIdSelected = thirdImage
																.getTag()
																.toString();
														animateImage(thirdImage);

														if (thirdImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(thirdImage
																	.getTag());
															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	thirdImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Third option through its last name.
										third_name_lname
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														answerIdSelected = thirdImage
																.getTag()
																.toString();
														animateImage(thirdImage);

														if (thirdImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(thirdImage
																	.getTag());
															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	thirdImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Third option through its row layout; it is the last
										// handler bound for type 12.
										linear3.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												answerIdSelected = thirdImage
														.getTag().toString();
												animateImage(thirdImage);

												if (thirdImage
														.getTag()
														.equals(question
																.getQuestion_answer())) {
													BFSharedPreference
															.putBooleanValue(
																	getActivity(),
																	"third_question_answer",
																	true);
													showAnswerScreen(
															question.getQuestion_answer(),
															true);

													showRightPopUpAbovePicture(thirdImage
															.getTag());
													firstImage
															.setClickable(false);
													firstName
															.setClickable(false);
													first_name_lname
															.setClickable(false);
													secondImage
															.setClickable(false);
													secondName
															.setClickable(false);
													second_name_lname
															.setClickable(false);
													thirdImage
															.setClickable(false);
													thirdName
															.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													third_name_lname
															.setClickable(false);

												} else {
													showAnswerScreen(
															question.getQuestion_answer(),
															false);
													showWrongPopUpAbovePicture(
															thirdImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});
									}

									// A failed cover load leaves the answers without handlers; the
									// fallback started above then times the question out with
									// TIMER_COUNT at 0.
									@Override
									public void onError() {
									}
								});
					} else {
						// No cover: only the fallback runs, so after 20 seconds
						// MyCountDownTimer.onFinish shows the timeout page.
						countDownTimer.start();
					}
				} else {
					// Other types show their question image, when one is set, in place of the
					// text. Without an image, this branch starts no fallback and no new Timer.
					if (UtilValidate
							.isNotNull(question.getQuestion_image_url())) {

						quesionMainTextView.setVisibility(View.INVISIBLE);
						// For the types in the list above, iscounterinSuccess is already true, so
						// this fallback cannot time them out. For other types it is the only thing
						// that ends the question when the image fails.
						countDownTimer.start();
						Picasso.with(getActivity())
								.load(question.getQuestion_image_url()).fit()
								.centerInside()
								.into(quesionMainImageView, new Callback() {
									@Override
									public void onSuccess() {
										iscounterinSuccess = true;
										questionHintFirst
												.setVisibility(View.VISIBLE);
										questionHintSec
												.setVisibility(View.VISIBLE);
										countDownTimer.cancel();
										// The listed types already run a Timer from the immediate
										// branch; it is cancelled so that only one ticks.
										// TIMER_COUNT and PROGRESS_STATUS are not reset, so the
										// countdown continues from where it was.
										if (timer != null) {
											timer.cancel();
										}
										timer = new Timer();
										timer.scheduleAtFixedRate(
												new TimerTask() {
													@Override
													public void run() {

														getActivity()
																.runOnUiThread(
																		new Runnable() {

																			@Override
																			public void run() {
																				if (TIMER_COUNT > 0) {
																					TIMER_COUNT--;

																					((StartQuizActivity) getActivity())
																							.getProgressBarThird()
																							.setProgress(
																									PROGRESS_STATUS);
																					PROGRESS_STATUS = PROGRESS_STATUS + 10;
																				} else {
																					answerIdSelected = null;
																					showTimeOutPage(uniqueIdentifier);
																				}
																			}
																		});
													}
												}, 1000, 1000);
										// For the listed types these calls replace the handlers
										// attached earlier with identical ones; for the other
										// types they are the first handlers.
										firstImage
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														answerIdSelected = firstImage
																.getTag()
																.toString();
														animateImage(firstImage);
														if (firstImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(firstImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	firstImage
																			.getTag(),
																	question.getQuestion_answer());

														}
													}
												});
										// First option through its first name, bound after the
										// question image loaded.
										firstName
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														answerIdSelected = firstImage
																.getTag()
																.toString();
														animateImage(firstImage);

														if (firstImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(firstImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	firstImage
																			.getTag(),
																	question.getQuestion_answer());

														}
													}
												});

										// First option through its last name.
										first_name_lname
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														answerIdSelected = firstImage
																.getTag()
																.toString();
														animateImage(firstImage);
														if (firstImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(firstImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	firstImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// First option through its row layout.
										linear1.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												answerIdSelected = firstImage
														.getTag().toString();
												animateImage(firstImage);
												if (firstImage
														.getTag()
														.equals(question
																.getQuestion_answer())) {
													BFSharedPreference
															.putBooleanValue(
																	getActivity(),
																	"third_question_answer",
																	true);
													showAnswerScreen(
															question.getQuestion_answer(),
															true);

													showRightPopUpAbovePicture(firstImage
															.getTag());

													firstImage
															.setClickable(false);
													firstName
															.setClickable(false);
													first_name_lname
															.setClickable(false);
													secondImage
															.setClickable(false);
													secondName
															.setClickable(false);
													second_name_lname
															.setClickable(false);
													thirdImage
															.setClickable(false);
													thirdName
															.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													third_name_lname
															.setClickable(false);

												} else {
													showAnswerScreen(
															question.getQuestion_answer(),
															false);
													showWrongPopUpAbovePicture(
															firstImage.getTag(),
															question.getQuestion_answer());

												}
											}

										});
										// Second slot, image-question variant, comparing
										// secondImage's tag.
										secondImage
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														answerIdSelected = secondImage
																.getTag()
																.toString();
														animateImage(secondImage);
														if (secondImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(secondImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);
														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	secondImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Second option through its first name.
										secondName
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														answerIdSelected = secondImage
																.getTag()
																.toString();
														animateImage(secondImage);
														if (secondImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(secondImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	secondImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Second option through its last name.
										second_name_lname
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														answerIdSelected = secondImage
																.getTag()
																.toString();
														animateImage(secondImage);
														if (secondImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {
															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(secondImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);
														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	secondImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Second option through its row layout.
										linear2.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												answerIdSelected = secondImage
														.getTag().toString();
												animateImage(secondImage);

												if (secondImage
														.getTag()
														.equals(question
																.getQuestion_answer())) {
													BFSharedPreference
															.putBooleanValue(
																	getActivity(),
																	"third_question_answer",
																	true);
													showAnswerScreen(
															question.getQuestion_answer(),
															true);

													showRightPopUpAbovePicture(secondImage
															.getTag());

													firstImage
															.setClickable(false);
													firstName
															.setClickable(false);
													first_name_lname
															.setClickable(false);
													secondImage
															.setClickable(false);
													secondName
															.setClickable(false);
													second_name_lname
															.setClickable(false);
													thirdImage
															.setClickable(false);
													thirdName
															.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													third_name_lname
															.setClickable(false);
												} else {
													showAnswerScreen(
															question.getQuestion_answer(),
															false);
													showWrongPopUpAbovePicture(
															secondImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});

										// Third slot, image-question variant, comparing
										// thirdImage's tag.
										thirdImage
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														answerIdSelected = thirdImage
																.getTag()
																.toString();
														animateImage(thirdImage);
														if (thirdImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {

															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(thirdImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	thirdImage
																			.getTag(),
																	question.getQuestion_answer());
														}
													}
												});

										// Third option through its first name.
										thirdName
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														answerIdSelected = thirdImage
																.getTag()
																.toString();
														animateImage(thirdImage);
														if (thirdImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {

															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(thirdImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	thirdImage
																			.getTag(),
																	question.getQuestion_answer());

														}
													}
												});

										// Third option through its last name.
										third_name_lname
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {

														answerIdSelected = thirdImage
																.getTag()
																.toString();
														animateImage(thirdImage);
														if (thirdImage
																.getTag()
																.equals(question
																		.getQuestion_answer())) {

															BFSharedPreference
																	.putBooleanValue(
																			getActivity(),
																			"third_question_answer",
																			true);
															showAnswerScreen(
																	question.getQuestion_answer(),
																	true);

															showRightPopUpAbovePicture(thirdImage
																	.getTag());

															firstImage
																	.setClickable(false);
															firstName
																	.setClickable(false);
															first_name_lname
																	.setClickable(false);
															secondImage
																	.setClickable(false);
															secondName
																	.setClickable(false);
															second_name_lname
																	.setClickable(false);
															thirdImage
																	.setClickable(false);
															thirdName
																	.setClickable(false);
															linear1.setClickable(false);
															linear2.setClickable(false);
															linear3.setClickable(false);
															third_name_lname
																	.setClickable(false);

														} else {
															showAnswerScreen(
																	question.getQuestion_answer(),
																	false);
															showWrongPopUpAbovePicture(
																	thirdImage
																			.getTag(),
																	question.getQuestion_answer());

														}
													}
												});

										// Third option through its row layout.
										linear3.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												answerIdSelected = thirdImage
														.getTag().toString();
												animateImage(thirdImage);
												if (thirdImage
														.getTag()
														.equals(question
																.getQuestion_answer())) {

													BFSharedPreference
															.putBooleanValue(
																	getActivity(),
																	"third_question_answer",
																	true);
													showAnswerScreen(
															question.getQuestion_answer(),
															true);

													showRightPopUpAbovePicture(thirdImage
															.getTag());

													firstImage
															.setClickable(false);
													firstName
															.setClickable(false);
													first_name_lname
															.setClickable(false);
													secondImage
															.setClickable(false);
													secondName
															.setClickable(false);
													second_name_lname
															.setClickable(false);
													thirdImage
															.setClickable(false);
													thirdName
															.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													third_name_lname
															.setClickable(false);

												} else {
													showAnswerScreen(
															question.getQuestion_answer(),
															false);
													showWrongPopUpAbovePicture(
															thirdImage.getTag(),
															question.getQuestion_answer());

												}
											}
										});

									}

									// A failed load does nothing here; the 20-second fallback
									// started before the load decides what happens.
									@Override
									public void onError() {

									}
								});

					}
				}
			}
		}

		// First hint, which buys ADDITIONAL_TIME seconds. The coin balance is read from the
		// database on every tap, so coins spent on the other hint are taken into account.
		questionHintFirst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					userData = DbManager.getInstance().getUserDetails(
							BestFriendApp.getLoggedInUserId());

					if (UtilValidate.isNotNull(userData)
							&& UtilValidate.isNotNull(userData
									.get("total_coins"))) {
						int coinsInHand = Integer.parseInt(userData
								.get("total_coins"));
						// Requires strictly more coins than the price, matching the <= test that
						// greys the button in showAnswerHintAboveTopLeftAndTopRight; with 20 coins
						// and a price of 20 the purchase is refused.
						if (Integer.parseInt(userData
								.get("total_coins")) > PRICE_FOR_ADD_MORE_TIME
								&& !isAnswered) {

							// Worked example: 50 coins and a price of 20 leave 30 in the database.
							int remainingCoins = coinsInHand
									- PRICE_FOR_ADD_MORE_TIME;
							DbManager.getInstance().updateDbWithNewCoins(
									remainingCoins, BestFriendApp.getLoggedInUserId());
							Log.e(TAG, "clicked in timer ");
							// The running Timer is replaced, which ends its 10-per-tick progress
							// steps.
							if (timer != null) {
								timer.cancel();
								timer.purge();
							}

							// Worked example: 6 seconds left become 16, the bar's maximum is set
							// to 16 and the progress restarts at 0.
							TIMER_COUNT = TIMER_COUNT + ADDITIONAL_TIME;
							// Starts at 1 because the bar was just reset to 0, so the first tick
							// shows 1.
							PROGRESS_STATUS = 1;
							Log.e(TAG, "clicked in timer " + TIMER_COUNT);

							((StartQuizActivity) getActivity())
									.getProgressBarThird().setMax(TIMER_COUNT);
							((StartQuizActivity) getActivity())
									.getProgressBarThird().setProgress(0);
							// The use count goes back to BestFriendApp right away, so the next
							// question continues from it.
							add_more_time_count = add_more_time_count + 1;
							BestFriendApp
									.setAdd_more_time_count(add_more_time_count);
							Log.e(TAG,
									"^^^^^^^^^add_more_time_count value in Third QuestionFragment"
											+ add_more_time_count);
							// From now on each tick moves the bar by one step of the new maximum.
							// With 16 seconds, the ticks show 1 to 16 and the 17th tick times out.
							timer = new Timer();
							timer.scheduleAtFixedRate(new TimerTask() {

								@Override
								public void run() {

									getActivity().runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (TIMER_COUNT > 0) {
												TIMER_COUNT--;
												((StartQuizActivity) getActivity())
														.getProgressBarThird()
														.setProgress(
																PROGRESS_STATUS);
												PROGRESS_STATUS = PROGRESS_STATUS + 1;

											} else {
												answerIdSelected = null;
												// Set here as well, so the hint buttons cannot be
												// used once the bought time has run out.
												isAnswered = true;
												showTimeOutPage(uniqueIdentifier);
											}
										}
									});

								}
							}, 1000, 1000);

						} else {
							// Not enough coins, or the question is already over: both hint buttons
							// get the disabled look, though their listeners stay attached.
							// setBackground exists only from API 16, so older devices use
							// setBackgroundDrawable.
							if (Build.VERSION.SDK_INT >= 16) {
								questionHintFirst
										.setBackground(getActivity()
												.getResources()
												.getDrawable(
														R.drawable.answer_hint_bg_disabled));
							} else {
								questionHintFirst
										.setBackgroundDrawable(getActivity()
												.getResources()
												.getDrawable(
														R.drawable.answer_hint_bg_disabled));
							}
							coinFirst
									.setCompoundDrawablesWithIntrinsicBounds(
											0,
											0,
											R.drawable.best_friends_disable,
											0);
							if (Build.VERSION.SDK_INT >= 16) {
								questionHintSec
										.setBackground(getActivity()
												.getResources()
												.getDrawable(
														R.drawable.answer_hint_bg_disabled));
							} else {
								questionHintSec
										.setBackgroundDrawable(getActivity()
												.getResources()
												.getDrawable(
														R.drawable.answer_hint_bg_disabled));
							}
							coinSec.setCompoundDrawablesWithIntrinsicBounds(0,
									0, R.drawable.best_friends_disable, 0);
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
		
		// Second hint, which hides one wrong option for PRICE_FOR_REMOVE_CHOICE coins, reading the
		// balance fresh on each tap.
		questionHintSec.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.e(TAG, "clicked in second hint");
				userData = DbManager.getInstance().getUserDetails(BestFriendApp.getLoggedInUserId());
				if (UtilValidate.isNotNull(userData)
						&& UtilValidate.isNotNull(userData
								.get("total_coins"))) {
					int coinsInHand = Integer.parseInt(userData
							.get("total_coins"));

					// Works only while more than two options remain in the copy. With three
					// options one removal is possible; after that, taps do nothing at all, not
					// even disabling the buttons.
					if (answerOptionsdummy.size() > 2) {
						Log.e(TAG,"answeroptions dummy"+String.valueOf(answerOptionsdummy));
						if (coinsInHand > PRICE_FOR_REMOVE_CHOICE && !isAnswered) {
							Log.e(TAG,"in if of not answerd");
							int remainingCoins = coinsInHand
									- PRICE_FOR_REMOVE_CHOICE;
							// With coinsInHand above the price, this test holds only when
							// PRICE_FOR_REMOVE_CHOICE is 0 or negative, for example when no
							// REMOVE_CHOICE key was read.
							if (coinsInHand <= remainingCoins) {
								Log.e(TAG," coins from db>>>>>>>>>>>>>>>>>>>>>>>>>"+coinsInHand);
								Log.e(TAG,"price for removal>>>>>>>>>>>>>>>>>"+PRICE_FOR_REMOVE_CHOICE);

								Toast.makeText(getActivity(),"Not enough coins!!!", Toast.LENGTH_SHORT).show();
							} else {
								DbManager.getInstance().updateDbWithNewCoins(
										remainingCoins,
										BestFriendApp.getLoggedInUserId());
								// Removes the first option in list order whose id differs from the
								// right answer. The break right after remove stops the for-each
								// loop before it continues over the changed list.
								if(UtilValidate.isNotNull(answerOptionsdummy)){
									// remove the first option that is not the right answer
									for(FriendObject friend:answerOptionsdummy){
										// Ids are compared ignoring case, as goToNextQuestion
										// does.
										if(!friend.getFriend_fbid().equalsIgnoreCase(uniqueIdentifier)){
											// hideCorrespondingViews finds the slot by its row
											// tag. The option disappears from the screen while its
											// data stays in answerOptions and in the quiz
											// response.
											hideCorrespondingViews(friend.getFriend_fbid());
											answerOptionsdummy.remove(friend);
											remove_choice_count = remove_choice_count + 1;
											BestFriendApp.setRemove_choice_count(remove_choice_count);
											Log.e(TAG,"^^^^^^^^^^remove_choice_count value in FirstQuestionFragment"+remove_choice_count);
											Log.e(TAG,"answerOptionsdummy size new"+answerOptionsdummy.size());
											break;
										}
									}
								}
							}
						} else {
							// Not affordable or already answered: both buttons are greyed out, as
							// in the first hint's else branch.
							if (Build.VERSION.SDK_INT >= 16) {
								questionHintFirst
										.setBackground(getActivity()
												.getResources()
												.getDrawable(
														R.drawable.answer_hint_bg_disabled));
							} else {
								questionHintFirst
										.setBackgroundDrawable(getActivity()
												.getResources()
												.getDrawable(
														R.drawable.answer_hint_bg_disabled));
							}
							coinFirst
									.setCompoundDrawablesWithIntrinsicBounds(
											0,
											0,
											R.drawable.best_friends_disable,
											0);
							if (Build.VERSION.SDK_INT >= 16) {
								questionHintSec
										.setBackground(getActivity()
												.getResources()
												.getDrawable(
														R.drawable.answer_hint_bg_disabled));
							} else {
								questionHintSec
										.setBackgroundDrawable(getActivity()
												.getResources()
												.getDrawable(
														R.drawable.answer_hint_bg_disabled));
							}
							coinSec.setCompoundDrawablesWithIntrinsicBounds(0,
									0, R.drawable.best_friends_disable, 0);
						}
					}
				}
			}
		});
	}

	

	// Finds the slot whose row tag equals the given id and makes its picture, row, separator and
	// names invisible; INVISIBLE keeps the other slots in place. The third branch also makes all
	// three rows unclickable. Nothing happens if no row tag matches.
	private void hideCorrespondingViews(String friend_fbid) {
		if(linear1.getTag().equals(friend_fbid)){
			Log.e(TAG,"linear1 is going to hide ");
			if (Build.VERSION.SDK_INT >= 16) {
				// The background and the picture are cleared too, not only hidden.
				firstImage.setBackground(null);
			} else {
				firstImage.setBackgroundDrawable(null);
			}
			
			firstImage.setImageDrawable(null);
			firstImage.setVisibility(View.INVISIBLE);
			linear1.setVisibility(View.INVISIBLE);
			firstView.setVisibility(View.INVISIBLE);
			firstName.setVisibility(View.INVISIBLE);
			first_name_lname.setVisibility(View.INVISIBLE);
		}
		else if(linear2.getTag().equals(friend_fbid)){
			Log.e(TAG,"linear2 is going to hide ");
			if (Build.VERSION.SDK_INT >= 16) {
				secondImage.setBackground(null);
			} else {
				secondImage.setBackgroundDrawable(null);
			}
			secondImage.setImageDrawable(null);
			secondImage.setVisibility(View.INVISIBLE);
			linear2.setVisibility(View.INVISIBLE);
			secView.setVisibility(View.INVISIBLE);
			secondName.setVisibility(View.INVISIBLE);
			second_name_lname.setVisibility(View.INVISIBLE);
		}
		else if(linear3.getTag().equals(friend_fbid)){
			Log.e(TAG,"linear3 is going to hide ");
			if (Build.VERSION.SDK_INT >= 16) {
				thirdImage.setBackground(null);
			} else {
				thirdImage.setBackgroundDrawable(null);
			}
			thirdImage.setImageDrawable(null);
			thirdImage.setVisibility(View.INVISIBLE);
			linear3.setVisibility(View.INVISIBLE);
			thirdView.setVisibility(View.INVISIBLE);
			thirdName.setVisibility(View.INVISIBLE);
			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			third_name_lname.setVisibility(View.INVISIBLE);
		}
	}

	// Staggers the entry animations: the first slot's picture and row start at once, the second's
	// after 300 ms and the third's after 600 ms.
	private void applyAnimationToImageAndName() {
		firstImage.startAnimation(firstImageDropDownAnim);
		linear1.startAnimation(layout1UpAnim);

		secImageDropDownAnim.setStartOffset(300);
		secondImage.startAnimation(secImageDropDownAnim);
		layout2UpAnim.setStartOffset(300);
		linear2.startAnimation(layout2UpAnim);

		thirdImageDropDownAnim.setStartOffset(600);
		thirdImage.startAnimation(thirdImageDropDownAnim);
		layout3UpAnim.setStartOffset(600);
		linear3.startAnimation(layout3UpAnim);
	}

	// Reads entries 0, 1 and 2 once the list is non-null, so it needs at least three options. When
	// an option's user is null, its slot gets no tag and no names.
	private void setAnswerImagesInViews(List<FriendObject> answerList) {

		if (UtilValidate.isNotNull(answerList)) {

			if (UtilValidate.isNotNull(answerList.get(0).getUser())) {

				// The friend id becomes the tag of the picture, the pop-up label and the row,
				// which is how every other method maps an answer id to a slot.
				firstImage.setTag(answerList.get(0).getFriend_fbid());
				firstPopUp.setTag(answerList.get(0).getFriend_fbid());

				if (UtilValidate.isNotNull(answerList.get(0).getUser()
						.getSquare_pic_url())) {

					imageLoader.DisplayCircularImage(answerList.get(0)
							.getUser().getSquare_pic_url(), 0, firstImage, 50,
							false);
				}
				linear1.setTag(answerList.get(0).getFriend_fbid());
				firstName.setText(answerList.get(0).getUser().getFirstname());
				first_name_lname.setText(answerList.get(0).getUser()
						.getLastname());
			}

			if (UtilValidate.isNotNull(answerList.get(1).getUser())) {
				if (UtilValidate.isNotNull(answerList.get(1).getUser()
						.getSquare_pic_url())) {
					imageLoader.DisplayCircularImage(answerList.get(1)
							.getUser().getSquare_pic_url(), 0, secondImage, 50,
							false);
				}
				linear2.setTag(answerList.get(1).getFriend_fbid());
				secondName.setText(answerList.get(1).getUser().getFirstname());
				second_name_lname.setText(answerList.get(1).getUser()
						.getLastname());

				secondImage.setTag(answerList.get(1).getFriend_fbid());
				secondPopUp.setTag(answerList.get(1).getFriend_fbid());
			}

			if (UtilValidate.isNotNull(answerList.get(2).getUser())) {
				if (UtilValidate.isNotNull(answerList.get(2).getUser()
						.getSquare_pic_url())) {
					imageLoader.DisplayCircularImage(answerList.get(2)
							.getUser().getSquare_pic_url(), 0, thirdImage, 50,
							false);
				}
				linear3.setTag(answerList.get(2).getFriend_fbid());
				thirdName.setText(answerList.get(2).getUser().getFirstname());
				// The rows are made unclickable here, but the setOnClickListener calls later in
				// onActivityCreated make a view clickable again.
				linear1.setClickable(false);
				linear2.setClickable(false);
				linear3.setClickable(false);
				third_name_lname.setText(answerList.get(2).getUser()
						.getLastname());

				thirdImage.setTag(answerList.get(2).getFriend_fbid());
				thirdPopUp.setTag(answerList.get(2).getFriend_fbid());
			}
		}
	}

	/**
	 * Initalizer for the Views
	 **/

	private void initViews() {
		// Uses getView(), so it can only run after onCreateView has returned the layout.
		coinFirst = (TextView) getView().findViewById(R.id.coins1);
		coinSec = (TextView) getView().findViewById(R.id.coins2);
		firstImage = (ImageView) getView().findViewById(R.id.first_image);
		secondImage = (ImageView) getView().findViewById(R.id.second_image);
		thirdImage = (ImageView) getView().findViewById(R.id.third_image);

		firstPopUp = (TextView) getView().findViewById(R.id.firstPopUpText);
		secondPopUp = (TextView) getView().findViewById(R.id.secondPopUpText);
		thirdPopUp = (TextView) getView().findViewById(R.id.thirdPopUpText);

		firstName = (TextView) getView().findViewById(R.id.first_name);
		secondName = (TextView) getView().findViewById(R.id.second_name);
		thirdName = (TextView) getView().findViewById(R.id.third_name);

		first_name_lname = (TextView) getView().findViewById(
				R.id.first_name_lname);
		second_name_lname = (TextView) getView().findViewById(
				R.id.second_name_lname);
		third_name_lname = (TextView) getView().findViewById(
				R.id.third_name_lname);

		linear1 = (LinearLayout) getView().findViewById(R.id.linear1);
		linear2 = (LinearLayout) getView().findViewById(R.id.linear2);
		linear3 = (LinearLayout) getView().findViewById(R.id.linear3);
		questionHintFirst = (LinearLayout) getView().findViewById(
				R.id.question_hint1);
		questionHintSec = (LinearLayout) getView().findViewById(
				R.id.question_hint2);
		// The second lookup replaces the first, so messageBoxLinear ends up as the redLinear view.
		messageBoxLinear = (LinearLayout) getView().findViewById(
				R.id.messageBoxLinear);
		messageBoxLinear = (LinearLayout) getView().findViewById(
				R.id.redLinear);
		circleMessageTextView = (TextView) getView().findViewById(
				R.id.circleTextView);
		circleMessageTextView_pts = (TextView) getView().findViewById(
				R.id.circleTextView_pts);
		circleMessageTextView_layout = (LinearLayout) getView().findViewById(
				R.id.circleTextView_layout);
		quesionHeadingTextView = (TextView) getView().findViewById(
				R.id.questionTextView);
		quesionMainTextView = (TextView) getView().findViewById(
				R.id.questionMainTextView);
		quesionMainImageView = (ImageView) getView().findViewById(
				R.id.question_image);

		relativeTop = (RelativeLayout) getView().findViewById(
				R.id.questionTextView_layout);
		firstView = (View) getView().findViewById(R.id.viewfirst);
		secView = (View) getView().findViewById(R.id.viewSec);
		thirdView = (View) getView().findViewById(R.id.viewThird);

		webView1 = (WebView) getView().findViewById(R.id.webView1);
		questionMainTextView_liked = (TextView) getView().findViewById(
				R.id.questionMainTextView_liked);

		question_image_like = (ImageView) getView().findViewById(
				R.id.question_image_like);

	}

	/**
	 * Initializes Animations
	 */
	private void initManagers() {

		// Slots get separate instances of the slide and fade animations.
		// applyAnimationToImageAndName gives the drop-down and row animations different start
		// offsets, which a single shared instance could not hold.
		firstImageClickAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.move_up);
		// Registers this fragment, whose callbacks are empty.
		firstImageClickAnim.setAnimationListener(this);

		slideDownEndingAnimation1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out);
		slideDownEndingAnimation1.setAnimationListener(this);

		slideDownEndingAnimation2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out);
		slideDownEndingAnimation2.setAnimationListener(this);

		slideDownEndingAnimation3 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out);
		slideDownEndingAnimation3.setAnimationListener(this);

		// No listener is set here; each pop-up method attaches listeners that fade the label and
		// call goToNextQuestion.
		slideUpEndingAnimation1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_to_top);
		slideUpEndingAnimation2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_to_top);
		slideUpEndingAnimation3 = AnimationUtils.loadAnimation(getActivity(),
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
		thirdImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		thirdImageDropDownAnim.setAnimationListener(this);

		layout1UpAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_up);
		layout1UpAnim.setAnimationListener(this);
		layout2UpAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_up);
		layout2UpAnim.setAnimationListener(this);
		layout3UpAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_up);
		layout3UpAnim.setAnimationListener(this);

		imageLoader = new CircularImageLoader(getActivity());

		textZoomOutAmin = AnimationUtils.loadAnimation(getActivity(),
				R.anim.zoom_out_without_fade);
		textZoomOutAmin.setAnimationListener(this);

		fade_out1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out_popup);
		fade_out1.setAnimationListener(this);
		fade_out2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out_popup);
		fade_out2.setAnimationListener(this);
		fade_out3 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out_popup);
		fade_out3.setAnimationListener(this);
	}

	/*
	 * show top left and top right view color according to userpoints
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void showAnswerHintAboveTopLeftAndTopRight() {
		// Writes both prices into the buttons, then greys out each button whose price is not below
		// the balance. With 30 coins, a price of 30 is disabled and a price of 29 enabled.
		coinFirst.setText(String.valueOf(PRICE_FOR_ADD_MORE_TIME));
		coinSec.setText(String.valueOf(PRICE_FOR_REMOVE_CHOICE));
		// Without a logged-in id, userData keeps any value stored earlier, and the buttons keep
		// their current look if it is null.
		if (UtilValidate.isNotNull(BestFriendApp.getLoggedInUserId())) {
			userData = DbManager.getInstance().getUserDetails(
					BestFriendApp.getLoggedInUserId());
		}
		if (UtilValidate.isNotNull(userData)
				&& UtilValidate.isNotNull(userData.get("total_coins"))) {

			if (Integer.parseInt(userData.get("total_coins")) <= PRICE_FOR_ADD_MORE_TIME) {
				if (Build.VERSION.SDK_INT >= 16) {
					questionHintFirst
							.setBackground(getActivity()
									.getResources()
									.getDrawable(
											R.drawable.answer_hint_bg_disabled));
				} else {
					questionHintFirst
							.setBackgroundDrawable(getActivity()
									.getResources()
									.getDrawable(
											R.drawable.answer_hint_bg_disabled));
				}
				coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.best_friends_disable, 0);
			} else {
				if (Build.VERSION.SDK_INT >= 16) {
					questionHintFirst.setBackground(getActivity()
							.getResources().getDrawable(
									R.drawable.blue_button_selector));
				} else {
					questionHintFirst.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.blue_button_selector));
				}
				coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.coin_in_question_page, 0);
			}

			if (Integer.parseInt(userData.get("total_coins")) <= PRICE_FOR_REMOVE_CHOICE) {
				
				if (Build.VERSION.SDK_INT >= 16) {
					questionHintSec
							.setBackground(getActivity()
									.getResources()
									.getDrawable(
											R.drawable.answer_hint_bg_disabled));
				} else {
					questionHintSec
							.setBackgroundDrawable(getActivity()
									.getResources()
									.getDrawable(
											R.drawable.answer_hint_bg_disabled));
				}
				coinSec.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.best_friends_disable, 0);
			} else {
				if (Build.VERSION.SDK_INT >= 16) {
					questionHintSec.setBackground(getActivity()
							.getResources().getDrawable(
									R.drawable.blue_button_selector));
				} else {
					questionHintSec.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.blue_button_selector));
				}
				coinSec.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.coin_in_question_page, 0);
			}
		}
	}

	/*
	 * Timer count time out screen overlap
	 */
	public void showTimeOutPage(String answer) {
		// Called from the Timer ticks and from MyCountDownTimer.onFinish with the right answer's
		// id. It paints the outcome red, shows "Time Out!" and then reveals the right option.
		try {
		
			messageBoxLinear.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.red));
			((StartQuizActivity) getActivity())
					.getProgressBarThird()
					.setProgressDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.red_progress_drawable));
			circleMessageTextView_layout.setVisibility(View.VISIBLE);
			relativeTop.setVisibility(View.INVISIBLE);
			quesionMainTextView.setVisibility(View.INVISIBLE);
			quesionMainImageView.setVisibility(View.INVISIBLE);
			circleMessageTextView.setText("Time Out!");
			circleMessageTextView_pts.setText("-1 pts");
			showTimeOutPopUp(answer);
		} catch (Exception e) {
			e.printStackTrace();
			if (timer != null) {
				timer.cancel();
			}
			if (getView() != null) {
				goToNextQuestion();
			}
		}
	}

	/*
	 * Question status screen overlap
	 */
	private void showAnswerScreen(String answer, boolean isAnswered) {
		this.isAnswered = true;
		// The parameter isAnswered shadows the field, which is set above. A wrong
		// answer sets TIMER_COUNT to 0, so goToNextQuestion records no time left.
		if (!isAnswered) {
			TIMER_COUNT = 0;
			messageBoxLinear.setBackgroundColor(getActivity()
					.getResources().getColor(R.color.red));
			((StartQuizActivity) getActivity())
					.getProgressBarThird()
					.setProgressDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.red_progress_drawable));

		} else {
			messageBoxLinear.setBackgroundColor(getActivity()
					.getResources().getColor(R.color.green));
			((StartQuizActivity) getActivity())
					.getProgressBarThird()
					.setProgressDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.green_progress_drawable));
		}

		// Both outcomes hide the question header, text and image and show the round result message
		// in their place.
		circleMessageTextView_layout.setVisibility(View.VISIBLE);
		relativeTop.setVisibility(View.INVISIBLE);
		quesionMainTextView.setVisibility(View.INVISIBLE);
		quesionMainImageView.setVisibility(View.INVISIBLE);

	}

	// First reveals the right option with its label, through animateImages, which also turns off
	// every answer view. Then it labels the tapped option, and at the end it calls
	// goToNextQuestion.
	private void showWrongPopUpAbovePicture(Object object, String answer) {
		circleMessageTextView.setText("Wrong!");
		circleMessageTextView_pts.setText("-2 pts");
		question_image_like.setVisibility(View.INVISIBLE);
		questionMainTextView_liked.setVisibility(View.INVISIBLE);
		animateImages(answer);
		// The slot is found through the pop-up tag, which holds the same id as the picture tag.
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
		} else if (UtilValidate.isNotNull(thirdPopUp.getTag())
				&& thirdPopUp.getTag().equals(answer)) {
			thirdPopUp.setVisibility(View.VISIBLE);
			thirdPopUp.setText("The right answer -1 pts");
			animatePopUp(thirdPopUp);
			linear3.clearAnimation();
			thirdImage.clearAnimation();
			thirdPopUp.clearAnimation();
			linear3.startAnimation(slideDownEndingAnimation3);
			thirdImage.startAnimation(slideDownEndingAnimation3);
			thirdPopUp.startAnimation(slideUpEndingAnimation3);
		}

		// The tapped slot gets only its label and slide-up here; the click handler already
		// animated its picture.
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

		} else if (UtilValidate.isNotNull(thirdPopUp.getTag())
				&& thirdPopUp.getTag().equals(object)) {
			thirdPopUp.setVisibility(View.VISIBLE);
			thirdPopUp.setText("Your wrong answer -1 pts");
			animatePopUp(thirdPopUp);
			thirdPopUp.clearAnimation();
			thirdPopUp.startAnimation(slideUpEndingAnimation3);
		}

		// The listeners are attached after startAnimation but within the same UI-thread call,
		// before the next frame runs the animations. They replace any listener set earlier on the
		// same animation.
		slideUpEndingAnimation1
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						firstPopUp.startAnimation(fade_out1);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						goToNextQuestion();
					}
				});

		slideUpEndingAnimation2
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						secondPopUp.startAnimation(fade_out2);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						goToNextQuestion();
					}
				});

		slideUpEndingAnimation3
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						thirdPopUp.startAnimation(fade_out3);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						goToNextQuestion();
					}
				});
		// Called directly, so the result is recorded and the switch is scheduled even if no slot
		// matched. Later calls from the listeners return at once because isReadyToGo is already
		// set.
		goToNextQuestion();
	}

	// Shows a "+3 pts" label with the right_text_bg background over the chosen slot, slides that
	// slot out and calls goToNextQuestion.
	private void showRightPopUpAbovePicture(Object object) {
		circleMessageTextView.setText("Right!");
		circleMessageTextView_pts.setText("+3  pts");
		question_image_like.setVisibility(View.INVISIBLE);
		questionMainTextView_liked.setVisibility(View.INVISIBLE);
		if (UtilValidate.isNotNull(firstPopUp.getTag())
				&& firstPopUp.getTag().equals(object)) {
			firstPopUp.setVisibility(View.VISIBLE);
			animatePopUp(firstPopUp);
			if (Build.VERSION.SDK_INT >= 16) {
				firstPopUp.setBackground(getActivity().getResources()
						.getDrawable(R.drawable.right_text_bg));
			} else {
				firstPopUp.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.right_text_bg));
			}
			firstPopUp.setText("The right answer +3 pts");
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
			if (Build.VERSION.SDK_INT >= 16) {
				secondPopUp.setBackground(getActivity().getResources()
						.getDrawable(R.drawable.right_text_bg));
			} else {
				secondPopUp.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.right_text_bg));
			}
			secondPopUp.setText("The right answer +3 pts");
			linear2.clearAnimation();
			secondImage.clearAnimation();
			secondPopUp.clearAnimation();

			linear2.startAnimation(slideDownEndingAnimation2);
			secondImage.startAnimation(slideDownEndingAnimation2);
			secondPopUp.startAnimation(slideUpEndingAnimation2);
		} else if (UtilValidate.isNotNull(thirdPopUp.getTag())
				&& thirdPopUp.getTag().equals(object)) {
			thirdPopUp.setVisibility(View.VISIBLE);
			animatePopUp(thirdPopUp);
			if (Build.VERSION.SDK_INT >= 16) {
				thirdPopUp.setBackground(getActivity().getResources()
						.getDrawable(R.drawable.right_text_bg));
			} else {
				thirdPopUp.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.right_text_bg));
			}
			thirdPopUp.setText("The right answer +3 pts");
			linear3.clearAnimation();
			thirdImage.clearAnimation();
			thirdPopUp.clearAnimation();
			linear3.startAnimation(slideDownEndingAnimation3);
			thirdImage.startAnimation(slideDownEndingAnimation3);
			thirdPopUp.startAnimation(slideUpEndingAnimation3);
		}

		// Same listeners as in the wrong-answer path: the label fades as it slides, and the end of
		// the slide calls goToNextQuestion.
		slideUpEndingAnimation1
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						firstPopUp.startAnimation(fade_out1);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						goToNextQuestion();
					}
				});

		slideUpEndingAnimation2
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						secondPopUp.startAnimation(fade_out2);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						goToNextQuestion();
					}
				});

		slideUpEndingAnimation3
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						thirdPopUp.startAnimation(fade_out3);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						goToNextQuestion();
					}
				});

		// The direct call records the right answer with the seconds that were left when the tap
		// froze the Timer.
		goToNextQuestion();
	}

	// Like the wrong-answer path but without a chosen slot: only the right option is revealed,
	// labelled "-1 pts".
	private void showTimeOutPopUp(String answer) {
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
		} else if (UtilValidate.isNotNull(thirdPopUp.getTag())
				&& thirdPopUp.getTag().equals(answer)) {
			thirdPopUp.setVisibility(View.VISIBLE);
			thirdPopUp.setText("The Right answer -1 pts");
			animatePopUp(thirdPopUp);
			linear3.clearAnimation();
			thirdImage.clearAnimation();
			thirdPopUp.clearAnimation();
			linear3.startAnimation(slideDownEndingAnimation3);
			thirdImage.startAnimation(slideDownEndingAnimation3);
			thirdPopUp.startAnimation(slideUpEndingAnimation3);
		}
		slideUpEndingAnimation1
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						firstPopUp.startAnimation(fade_out1);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						goToNextQuestion();
					}
				});

		slideUpEndingAnimation2
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						secondPopUp.startAnimation(fade_out2);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						goToNextQuestion();
					}
				});

		slideUpEndingAnimation3
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						thirdPopUp.startAnimation(fade_out3);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						goToNextQuestion();
					}
				});
		// TIMER_COUNT is 0 on this path, whether the Timer ran out or the fallback set it.
		goToNextQuestion();
	}

	// Records the result of this question and schedules the switch to FourthQuestionFragment.
	// Needs the three lists from the arguments bundle. Only the first call appends one entry to
	// each list and removes the current question and its correct option from the shared quiz
	// response. Later calls do nothing.
	private void goToNextQuestion() {

		if (isReadyToGo) {
			return;
		}
		isReadyToGo = true;

		// TIMER_COUNT is the seconds left: frozen by a tap, or 0 after a timeout or a wrong
		// answer.
		timerList.add(TIMER_COUNT);
		Log.e(TAG,"!!!!!!!!timerlist 3 rd "+timerList);
		answerList.add(answerIdSelected);
		questionList.add(questionId);
		FriendObject friendObject = new FriendObject();
		// The question and its right option are removed from the shared response, and the rest is
		// stored back into the activity.
		quizResponse.getQuestions().getQuestions().remove(question);
		// If more than one option matches the right id, the last one found is removed.
		for (FriendObject element : quizResponse.getQuestions()
				.getAnswer_options()) {
			if (element.getFriend_fbid().equalsIgnoreCase(uniqueIdentifier)) {
				friendObject = element;
			}
		}
		quizResponse.getQuestions().getAnswer_options()
				.remove(friendObject);
		((StartQuizActivity) getActivity())
				.setQuizResponse(quizResponse);
		// The Handler uses the Looper of the calling thread. This method is reached from UI-thread
		// code, so the runnable runs on the UI thread 3000 ms later, while the pop-up animations
		// play.
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
			public void run() {
				// Skipped while state is saved, since committing a transaction then throws, and
				// skipped after the fragment has left its activity. In the first case onResume
				// performs the switch later.
				if(!isStoped && getActivity()!=null){
					Fragment fragment = new FourthQuestionFragment();
					FragmentTransaction transaction = getActivity()
							.getSupportFragmentManager().beginTransaction();
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("answer_id", answerList);
					bundle.putStringArrayList("question_id", questionList);
					bundle.putIntegerArrayList("timer_list", timerList);
					fragment.setArguments(bundle);
					transaction.replace(R.id.fragment, fragment);
					transaction.commit();
					getActivity().getSupportFragmentManager().popBackStack();
				}
			}
		};
		handler.postDelayed(runnable, 3000);
	}

	// isStoped is cleared first, so the check depends only on isReadyToGo. If the result was
	// recorded while the fragment was stopped, the switch happens now, and this fragment is
	// removed in the same transaction.
	@Override
	public void onResume() {
		super.onResume();
		isStoped = false;
		Log.e(TAG, "onResume************ " + isStoped);

		if (!isStoped && isReadyToGo) {
			Fragment fragment = new FourthQuestionFragment();
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("answer_id", answerList);
			bundle.putStringArrayList("question_id", questionList);
			bundle.putIntegerArrayList("timer_list", timerList);
			fragment.setArguments(bundle);
			transaction.replace(R.id.fragment, fragment);
			transaction.remove(this);
			transaction.commit();
			getActivity().getSupportFragmentManager().popBackStack();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Until onResume, fragment transactions must not be committed; this flag makes the pending
		// runnable skip its switch.
		isStoped = true;
		outState.putBoolean("isGoingToStop", isStoped);
		Log.e(TAG, "onSaveInstanceState************ " + isStoped);
	}

	// Stops both timers, so no tick or fallback calls back into a destroyed fragment.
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

	// Animates the slot that holds the right answer and turns off every answer view, separators
	// included; if no picture tag equals the id, nothing changes.
	public void animateImages(String answer) {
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
			thirdImage.setClickable(false);
			thirdName.setClickable(false);
			third_name_lname.setClickable(false);
			thirdView.setClickable(false);
			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
		} else if (secondImage.getTag().equals(answer)) {
			animateImage(secondImage);
			firstImage.setClickable(false);
			firstName.setClickable(false);
			first_name_lname.setClickable(false);
			firstView.setClickable(false);
			secondImage.setClickable(false);
			secondName.setClickable(false);
			second_name_lname.setClickable(false);
			secView.setClickable(false);
			thirdImage.setClickable(false);
			thirdName.setClickable(false);
			third_name_lname.setClickable(false);
			thirdView.setClickable(false);
			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
		} else if (thirdImage.getTag().equals(answer)) {
			animateImage(thirdImage);
			firstImage.setClickable(false);
			firstName.setClickable(false);
			first_name_lname.setClickable(false);
			firstView.setClickable(false);
			secondImage.setClickable(false);
			secondName.setClickable(false);
			second_name_lname.setClickable(false);
			secView.setClickable(false);
			thirdImage.setClickable(false);
			thirdName.setClickable(false);
			third_name_lname.setClickable(false);
			thirdView.setClickable(false);
			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
		}
	}

	// Every outcome passes through here or through animatePopUp, so the countdown stops and
	// TIMER_COUNT keeps the seconds left.
	private void animateImage(ImageView image) {
		if (timer != null) {
			timer.cancel();
		}
		image.startAnimation(firstImageClickAnim);
		image.setClickable(false);
	}

	// Cancelling an already cancelled Timer has no effect, so calling this after animateImage does
	// no harm.
	private void animatePopUp(TextView popUpTextView) {
		if (timer != null) {
			timer.cancel();
		}
		Log.e(TAG, "time ************ " + TIMER_COUNT);
		popUpTextView.startAnimation(popUpImageAnim);
	}

	// Callbacks for the animations that initManagers registers with this fragment; all three are
	// empty.
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	// Drops the references to views, animations and question data once the view is gone; any code
	// that still uses them afterwards finds null.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e(TAG, "onDestroyView************ ");
		firstImage = null;
		secondImage = null;
		thirdImage = null;
		firstPopUp = null;
		secondPopUp = null;
		thirdPopUp = null;
		firstName = null;
		secondName = null;
		thirdName = null;
		linear1 = null;
		linear2 = null;
		linear3 = null;
		messageBoxLinear = null;
		quesionHeadingTextView = null;
		quesionMainTextView = null;
		quesionMainImageView = null;
		circleMessageTextView = null;
		circleMessageTextView_pts = null;
		circleMessageTextView_layout = null;
		firstImageClickAnim = null;
		firstImageDropDownAnim = null;
		secImageDropDownAnim = null;
		thirdImageDropDownAnim = null;
		layout1UpAnim = null;
		layout2UpAnim = null;
		layout3UpAnim = null;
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

	// Fallback for questions that wait on an image. onFinish times the question out with 0 seconds
	// recorded, unless a countdown Timer has already been started.
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			if (!iscounterinSuccess) {
				Log.e("in else", "count down timer else");
				// Worked example: an image that fails to load leaves iscounterinSuccess false, so
				// 20 seconds after the start the question ends as a timeout, with 0 added to
				// timerList.
				TIMER_COUNT = 0;
				showTimeOutPage(uniqueIdentifier);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
}
