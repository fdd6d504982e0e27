package com.bralerel.bestfriends.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.constants.QuestionStatus;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.QuestionObject;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.util.CircularImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import android.os.Build;
import android.widget.Toast;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.StartQuizActivity;
import com.bralerel.bestfriends.dao.ConfigDAO;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.util.BFSharedPreference;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import java.util.Iterator;
import java.util.TimerTask;
import android.view.animation.AnimationUtils;
import android.view.animation.Animation.AnimationListener;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;

/**
 * The fragment is registered as listener on most animations loaded in initManagers, but its own
 * three animation callbacks are empty; the slide-up animations that trigger the move to the next
 * question get separate listeners in the pop-up methods.
 */
public class SecondQuestionFragment extends Fragment implements Animation.AnimationListener, QuestionStatus, ConfigConstants {

	private static final int ADDITIONAL_TIME = 10;

	/**
	 * Each view and role gets its own Animation instance because an Animation holds its own start
	 * offset and listener. applyAnimationToImageAndName gives each drop-down a different offset,
	 * and the pop-up methods attach different listeners to each slide-up, which a shared instance
	 * could not keep apart.
	 */
	private Animation textZoomOutAmin, popUpImageAnim, firstImageDropDownAnim, secImageDropDownAnim, thirdImageDropDownAnim, fourthImageDropDownAnim,
			firstImageClickAnim, fade_out1, fade_out2, fade_out3, fade_out4;
	private Animation layout1UpAnim, layout2UpAnim,
			layout3UpAnim, layout4UpAnim, slideDownEndingAnimation1, slideDownEndingAnimation2,
			slideDownEndingAnimation3, slideDownEndingAnimation4, slideUpEndingAnimation1, slideUpEndingAnimation2, slideUpEndingAnimation3, slideUpEndingAnimation4;
	/**
	 * Log tag built from the fully qualified class name.
	 */
	private static final String TAG = SecondQuestionFragment.class.getName();
	private CircularImageLoader imageLoader;
	/**
	 * Coin cost of the extra-time hint, read from the BUY_TIME config entry in onActivityCreated.
	 * It stays 0 when that entry is missing, in which case any positive balance passes the price
	 * check.
	 */
	private int PRICE_FOR_ADD_MORE_TIME = 0;
	/**
	 * Coin cost of the remove-choice hint, read from the REMOVE_CHOICE config entry; like the time
	 * price it stays 0 when the entry is absent.
	 */
	private int PRICE_FOR_REMOVE_CHOICE = 0;
	/**
	 * Running totals of hint uses. They are seeded from BestFriendApp in onActivityCreated and
	 * written back after every purchase here, so the app-wide count grows rather than restarting
	 * with this fragment.
	 */
	private int remove_choice_count = 0;
	private int add_more_time_count = 0;
	/**
	 * Seconds left on the answer clock. Each tick decrements it, and the time-out fires on the
	 * tick that finds it at 0. goToNextQuestion records its value as the time left, and a wrong
	 * answer or the loading deadline zeroes it first. Starting from 10, with the first tick one
	 * second after scheduling, the time-out arrives on the eleventh tick, about 11 s in.
	 */
	private int TIMER_COUNT = 10;
	/**
	 * Next value pushed to the activity's second progress bar. The normal tick shows the current
	 * value and then adds 10, so the bar shows 0, 10, up to 90. The extra-time tick restarts it at
	 * 1 and adds 1 per second against a rescaled maximum.
	 */
	private int PROGRESS_STATUS = 0;

	/**
	 * Results of the quiz so far, taken from the arguments. goToNextQuestion appends one entry to
	 * each and then puts the same list objects into the next fragment's arguments.
	 */
	private ArrayList<String> questionIdList, answerIdList;
	private ArrayList<Integer> timerList;
	private String questionId;

	/**
	 * The CountDownTimer is only a 20 s deadline for the question image to load. The Timer drives
	 * the one-second answer countdown, and its tasks run on a background thread, which is why
	 * every task posts its work to the UI thread.
	 */
	private MyCountDownTimer countDownTimer;
	private Timer timer;

	/**
	 * Becomes true once any result is shown, because showAnswerScreen sets it for right and wrong
	 * answers alike, or when the extra-time countdown runs out. Both hint buttons refuse to spend
	 * coins once it is true.
	 */
	private boolean isAnswered = false;
	private WebView webView1;
	/**
	 * Friend id of the tapped option, taken from the slot image's tag. It is set to null on
	 * time-out, and goToNextQuestion records it as is.
	 */
	private String answerIdSelected;
	private ImageView question_image_like;
	/**
	 * True from onSaveInstanceState until the next onResume. While it is set, the delayed runnable
	 * in goToNextQuestion skips the fragment transaction, and onResume then makes the switch
	 * itself.
	 */
	private boolean isStoped = false;
	/**
	 * Set by the first goToNextQuestion call. It turns back the repeated calls that come from
	 * animation ends and timer ticks, and it tells onResume that a switch to the next fragment is
	 * still owed.
	 */
	private boolean isReadyToGo = false;
	private QuestionObject question;
	/**
	 * Friend id of the correct answer, taken from the question's answer field. Slot views are
	 * tagged with friend ids, so correctness is tag equality with this value, and the
	 * remove-choice hint skips the option that carries it.
	 */
	private String uniqueIdentifier;
	private StartQuizResponse quizResponse;
	/**
	 * Working copy of the answer options for the remove-choice hint. Options are removed from it
	 * as their slots are hidden, while answerOptions and the response's own list keep all entries.
	 */
	private List<FriendObject> answerOptionsdummy = new ArrayList<>();
	/**
	 * True once the answer countdown is running: it is set up front for the listed question types
	 * and in the image-load callbacks otherwise. While it is false, the end of the 20 s
	 * CountDownTimer shows the time-out page.
	 */
	private boolean iscounterinSuccess = false;
	private List<FriendObject> answerOptions;


	/**
	 * Latest user row read through DbManager. It is re-read on every hint tap, so each price check
	 * sees the balance as stored at that moment.
	 */
	private HashMap<String, String> userData;

	private RelativeLayout  relativeTop;
	private LinearLayout messageBoxLinear;

	private TextView quesionHeadingTextView, circleMessageTextView, circleMessageTextView_pts;
	private ImageView quesionMainImageView;
	private TextView quesionMainTextView, questionMainTextView_liked;

	/**
	 * Answer slot n consists of an image, a first-name text, a last-name text, a row layout and a
	 * divider view; equal positions across these groups belong to one answer option.
	 */
	private LinearLayout linear1, linear2, linear3, linear4;
	private ImageView firstImage, secondImage, thirdImage, fourthImage;
	private TextView firstName, secondName, thirdName, fourthName;
	private View firstView, secView, thirdView, fourthView;
	private TextView first_name_lname, second_name_lname, third_name_lname, fourth_name_lname;
	private LinearLayout circleMessageTextView_layout;

	/**
	 * The two paid hint buttons: questionHintFirst buys extra time and questionHintSec removes a
	 * wrong choice. coinFirst and coinSec show their prices and switch to a disabled icon when the
	 * balance is too low.
	 */
	private LinearLayout questionHintSec, questionHintFirst;
	/**
	 * Pop-up labels above the four slots. They carry the same friend id tag as their slot, so the
	 * result methods can find the correct slot and the tapped slot by tag.
	 */
	private TextView firstPopUp, secondPopUp, thirdPopUp, fourthPopUp;
	private TextView coinFirst, coinSec;



	/**
	 * Public no-argument constructor, which the framework needs in order to re-create the
	 * fragment; all input arrives through getArguments and the hosting StartQuizActivity.
	 */
	@SuppressLint("ValidFragment")
	public SecondQuestionFragment() {

	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// The activity's layout inflater service is used instead of the inflater passed in, and
		// the layout is inflated with a null root and returned without being attached; the
		// framework adds it to the container.
		LayoutInflater inflaterLayout = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ybView = inflaterLayout.inflate(R.layout.second_question, null);
		return ybView;
	}

	/**
	 * Deadline for the question image. It is started before a Picasso load and cancelled in that
	 * load's onSuccess. It is built with 20000 ms in total and a 1000 ms interval, and its ticks
	 * do nothing.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		// When time runs out without a successful answer, show the time-out page
		@Override
		public void onFinish() {
			if (!iscounterinSuccess) {
				Log.e("in else" , "count down timer else");
				// Zeroing the clock makes goToNextQuestion record no time left for a question
				// whose image never loaded.
				TIMER_COUNT = 0;
				showTimeOutPage(uniqueIdentifier);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Sets up the whole question, and the order matters. initViews needs getView, which only
	 * exists once onCreateView has returned. initManagers must run before any animation starts and
	 * before setAnswerImagesInViews uses the image loader. The prices must be read before
	 * showAnswerHintAboveTopLeftAndTopRight writes them onto the hint buttons.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initViews();
		initManagers();
        // Scans the config map for the two hint prices and ignores every other key. Example: a map
        // holding BUY_TIME=5 and REMOVE_CHOICE=3 gives an extra-time price of 5 and a remove price
        // of 3.
        HashMap<String,Integer> price_list = ConfigDAO.getInstance().getAllconfigvalues();

        Iterator<String> myVeryOwnIterator = price_list.keySet().iterator();
        while(myVeryOwnIterator.hasNext())
        {
            String key=(String)myVeryOwnIterator.next();
            int value=(Integer)price_list.get(key);
            if(key.equals("BUY_TIME")){
                PRICE_FOR_ADD_MORE_TIME = value;
            }
            if(key.equals("REMOVE_CHOICE")){
                PRICE_FOR_REMOVE_CHOICE = value;
            }
        }


        // Continues from the hint counts already held by BestFriendApp, so the increments below
        // add to them.
        add_more_time_count=  BestFriendApp.getAdd_more_time_count();
        remove_choice_count= BestFriendApp.getRemove_choice_count();

		// The 20 s deadline is created here but only started on the branches that load an image,
		// or that show a type 12 question without a cover.
		countDownTimer =  new MyCountDownTimer(20000, 1000);
		// The extra-time button stays hidden until the answer countdown actually starts, at its
		// first tick or when the image loads. A hidden view receives no taps, so time cannot be
		// bought before the clock runs.
		questionHintFirst.setVisibility(View.INVISIBLE);
		isStoped = false;
		// The arguments carry the result lists built up by the earlier questions. The fragment
		// relies on all three being present, since goToNextQuestion appends to each of them.
		if(getArguments() != null)
		{
			timerList=getArguments().getIntegerArrayList("timer_list");
			answerIdList=getArguments().getStringArrayList("answer_id");
			questionIdList=getArguments().getStringArrayList("question_id");
		}
		// The quiz data lives on the hosting activity, so this fragment must be hosted by
		// StartQuizActivity. The same response object is changed and handed back in
		// goToNextQuestion.
		quizResponse =((StartQuizActivity)getActivity()).getQuizResponse();
		if(UtilValidate.isNotNull(quizResponse) && UtilValidate.isNotNull(quizResponse.getQuestions()))
		{
			// Hint prices and the coin-dependent button styling are applied only when the response
			// carries app config.
			if(UtilValidate.isNotNull(quizResponse.getQuestions().getApp_config())) {
				showAnswerHintAboveTopLeftAndTopRight();
			}
			Log.e(TAG, "response is not null");
			if(UtilValidate.isNotNull(quizResponse.getQuestions().getQuestions()))
			{
				// The response list fills the four slots directly. The copy is a separate list
				// over the same options, so the remove-choice hint can remove from it without
				// changing the response.
				answerOptions = quizResponse.getQuestions().getAnswer_options();
				answerOptionsdummy = new ArrayList<>(answerOptions);
				setAnswerImagesInViews(answerOptions);
				// Only the first question in the response is asked here. goToNextQuestion removes
				// it, so index 0 then holds the question that follows.
				question = (QuestionObject) quizResponse.getQuestions().getQuestions().get(0);
				questionId  = question.getQuestion_id();
				uniqueIdentifier = question.getQuestion_answer();
				quesionHeadingTextView.startAnimation(textZoomOutAmin);
				Log.e(TAG,"$$$$$$$$$$$$$$$$$$$$$$$$$$ other types");
				// The heading text comes from a Utils lookup on the question type.
				quesionHeadingTextView.setText(String.valueOf(Utils.getQuestionStatus(question.getQuestion_type())));
				if(UtilValidate.isNotNull(question.getQuestion_text()))
				{
					quesionMainTextView.setText(question.getQuestion_text());
				}
				// Type 12 shows the question text over a second image, question_image_like, in
				// place of the plain text view. Its cover image, if it has one, is handled further
				// down.
				if(question.getQuestion_type() == 12)
				{
					question_image_like.setVisibility(View.VISIBLE);
					questionMainTextView_liked.setVisibility(View.VISIBLE);
					quesionMainTextView.setVisibility(View.INVISIBLE);
					Picasso.with(getActivity()).load(question.getQuestion_image_url()).fit().centerInside().into(question_image_like);
					questionMainTextView_liked.setText(question.getQuestion_text());
					questionMainTextView_liked.setTextColor(getResources().getColor(R.color.white));
					questionMainTextView_liked.setTextSize(16.0F);
				}

				// For these types the answer countdown and the tap handlers start right away. For
				// every other type, 12 included, they are set up only inside an image-load
				// callback further down, so without a loaded image such a question cannot be
				// answered.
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

					// The countdown runs on a java.util.Timer: the first run comes after 1 s and
					// then one run follows every 1 s.
					timer = new Timer();
					// Marks the countdown as running, so the 20 s CountDownTimer that is started
					// below for an image load ends without showing the time-out page.
					iscounterinSuccess=true;

					timer.scheduleAtFixedRate(new TimerTask() {

						@Override
						public void run() {
							// Timer threads may not touch views, so each tick posts its work to
							// the UI thread.
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									// The first tick reveals the extra-time button hidden in
									// onActivityCreated; setting it visible again on later ticks
									// changes nothing.
									questionHintFirst.setVisibility(View.VISIBLE);
									// Example from the start values: tick 1 moves TIMER_COUNT from
									// 10 to 9 and shows progress 0, tick 10 moves it from 1 to 0
									// and shows 90, and tick 11 finds 0 and shows the time-out.
									if (TIMER_COUNT > 0) {
										TIMER_COUNT--;
										((StartQuizActivity) getActivity())
												.getProgressBarSecond().setProgress(PROGRESS_STATUS);
										PROGRESS_STATUS = PROGRESS_STATUS + 10;
									} else {
										// No option was chosen, so a null answer id is recorded.
										// The Timer is not cancelled here; animateImage and
										// animatePopUp stop it inside showTimeOutPopUp once a
										// slot's tag matches the answer.
										answerIdSelected = null;
										showTimeOutPage(uniqueIdentifier);
									}
								}
							});
						}
					}, 1000, 1000);
					// Tap on slot one's image. It records the slot's friend id and calls
					// animateImage, which cancels the Timer, so the clock stops before the answer
					// is judged. It then compares the tag with the correct id. On a match it
					// stores a flag under second_question_answer in BFSharedPreference and locks
					// the slot views; on a miss the slots are locked inside
					// showWrongPopUpAbovePicture through animateImages. Both paths end in
					// goToNextQuestion via the pop-up method.
					firstImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The friend id tag was set in setAnswerImagesInViews; a slot whose
							// option had no user has no tag.
							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							// An exact string comparison between the slot's friend id and the
							// correct friend id.
							if (firstImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								// A right answer leaves TIMER_COUNT as it is, so goToNextQuestion
								// records the seconds that were still left.
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());
								// Locks every slot's image, names, divider and row, so a second
								// tap cannot record another answer while the result animations
								// play.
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								// showAnswerScreen runs before the pop-up method. For a miss it
								// zeroes TIMER_COUNT, so goToNextQuestion, reached at the end of
								// showWrongPopUpAbovePicture, records no time left.
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Tap on slot one's first name. It is handled exactly like the image and reads
					// firstImage's tag, because the name views get no tag of their own.
					firstName.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Tap on slot one's last name, judged through firstImage's tag and bouncing
					// that image, as for the first name.
					first_name_lname.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Tap anywhere on slot one's row. linear1 carries the same friend id, but the
					// handler still reads firstImage's tag and animates the image, so all four
					// entry points of a slot give the same result.
					linear1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							if (firstImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot two's image. The logic is the same as for slot one, keyed on
					// secondImage's tag; on a match it is also this tag that picks the pop-up to
					// show.
					secondImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);
							if (secondImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(secondImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(secondImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot two's first name, routed through secondImage's tag and animation.
					secondName.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);
							if (secondImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(secondImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(secondImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot two's last name, routed through secondImage as well.
					second_name_lname.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);
							if (secondImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(secondImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(secondImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot two's row, which also answers with secondImage's friend id.
					linear2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = secondImage.getTag().toString();
							animateImage(secondImage);
							if (secondImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(secondImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(secondImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot three's image, keyed on thirdImage's tag. The right path sets the flag
					// and locks all slots, and the wrong path hands the correct id to
					// showWrongPopUpAbovePicture.
					thirdImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = thirdImage.getTag().toString();
							animateImage(thirdImage);
							if (thirdImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(thirdImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(thirdImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot three's first name, sharing thirdImage's tag and bounce animation.
					thirdName.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = thirdImage.getTag().toString();
							animateImage(thirdImage);
							if (thirdImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(thirdImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(thirdImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot three's last name, handled through thirdImage.
					third_name_lname.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = thirdImage.getTag().toString();
							animateImage(thirdImage);
							if (thirdImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(thirdImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(thirdImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot three's row, handled through thirdImage like the other entry points of
					// this slot.
					linear3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = thirdImage.getTag().toString();
							animateImage(thirdImage);
							if (thirdImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(thirdImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(thirdImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Slot four's image, keyed on fourthImage's tag and otherwise identical to the
					// other slots.
					fourthImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = fourthImage.getTag().toString();
							animateImage(fourthImage);
							if (fourthImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(fourthImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(fourthImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});

					// Slot four's first name, routed through fourthImage's tag.
					fourthName.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = fourthImage.getTag().toString();
							animateImage(fourthImage);
							if (fourthImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(fourthImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(fourthImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot four's last name, routed through fourthImage's tag.
					fourth_name_lname.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = fourthImage.getTag().toString();
							animateImage(fourthImage);
							if (fourthImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(fourthImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(fourthImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Slot four's row, the last of the sixteen tap handlers registered for the
					// listed types.
					linear4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = fourthImage.getTag().toString();
							animateImage(fourthImage);
							if (fourthImage.getTag().equals(question.getQuestion_answer())) {
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(fourthImage.getTag());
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
								fourthImage.setClickable(false);
								fourthName.setClickable(false);
								fourth_name_lname.setClickable(false);
								linear1.setClickable(false);
								linear2.setClickable(false);
								linear3.setClickable(false);
								linear4.setClickable(false);
							} else {
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(fourthImage.getTag(),
										question.getQuestion_answer());
							}
						}
					});
				}



				// Type 12 with a cover shows the cover image alone and hides the text-over-image
				// pair until the cover has loaded; that load also starts the countdown. Without a
				// cover only the 20 s deadline runs, so the question ends on the time-out page.
				if(question.getQuestion_type() == 12)
				{
					if (UtilValidate.isNotEmpty(question.getCover_url())) {
						quesionMainImageView.setVisibility(View.VISIBLE);
						question_image_like.setVisibility(View.INVISIBLE);
						quesionMainTextView.setVisibility(View.INVISIBLE);
						questionMainTextView_liked.setVisibility(View.INVISIBLE);
						// The deadline starts before the load, so a cover that never arrives still
						// ends the question after 20 s, because iscounterinSuccess is still false
						// for type 12.
						countDownTimer.start();
						Picasso.with(getActivity()).load(question.getCover_url())
								.into(quesionMainImageView, new Callback() {
									@Override
									public void onSuccess() {
										// The cover has loaded. The countdown is marked as
										// running, the extra-time button, liked image and text are
										// shown, and the deadline is dropped before the Timer
										// starts.
										iscounterinSuccess=true;
										questionHintFirst.setVisibility(View.VISIBLE);
										question_image_like.setVisibility(View.VISIBLE);
										questionMainTextView_liked.setVisibility(View.VISIBLE);
										countDownTimer.cancel();
										// No earlier Timer exists on this path, because type 12 is
										// not among the listed types, so a new one is created
										// without cancelling anything.
										timer = new Timer();

										// The same countdown as for the listed types: ten ticks
										// that advance the bar by 10 each, then the time-out on
										// the eleventh. The extra-time button was already made
										// visible in the load callback, so the tick does not touch
										// it.
										timer.scheduleAtFixedRate(new TimerTask() {

											@Override
											public void run() {
												getActivity().runOnUiThread(new Runnable() {
													public void run() {
														if (TIMER_COUNT > 0) {
															TIMER_COUNT--;
															((StartQuizActivity) getActivity())
																	.getProgressBarSecond().setProgress(PROGRESS_STATUS);
															PROGRESS_STATUS = PROGRESS_STATUS + 10;
														} else {
															answerIdSelected = null;
															showTimeOutPage(uniqueIdentifier);
														}
													}
												});
											}
										}, 1000, 1000);

										// Tap handlers are installed only now, so a type 12
										// question cannot be answered while its cover is still
										// loading.
										firstImage.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot one's first name for type 12, with the same
										// handling as the image, through firstImage's tag.
										firstName.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot one's last name for type 12.
										first_name_lname.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot one's row for type 12; it still judges by
										// firstImage's tag.
										linear1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = firstImage.getTag().toString();
												animateImage(firstImage);
												if (firstImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(firstImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(firstImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot two's image for type 12, keyed on secondImage's
										// tag.
										secondImage.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(secondImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot two's first name for type 12.
										secondName.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(secondImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot two's last name for type 12.
										second_name_lname.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(secondImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot two's row for type 12.
										linear2.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = secondImage.getTag().toString();
												animateImage(secondImage);
												if (secondImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(secondImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(secondImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot three's image for type 12, keyed on thirdImage's
										// tag.
										thirdImage.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = thirdImage.getTag().toString();
												animateImage(thirdImage);
												if (thirdImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(thirdImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(thirdImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot three's first name for type 12.
										thirdName.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = thirdImage.getTag().toString();
												animateImage(thirdImage);
												if (thirdImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(thirdImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(thirdImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot three's last name for type 12.
										third_name_lname.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = thirdImage.getTag().toString();
												animateImage(thirdImage);
												if (thirdImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(thirdImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(thirdImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot three's row for type 12.
										linear3.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = thirdImage.getTag().toString();
												animateImage(thirdImage);
												if (thirdImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(thirdImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(thirdImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot four's image for type 12, keyed on fourthImage's
										// tag.
										fourthImage.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = fourthImage.getTag().toString();
												animateImage(fourthImage);
												if (fourthImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(fourthImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(fourthImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot four's first name for type 12.
										fourthName.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = fourthImage.getTag().toString();
												animateImage(fourthImage);
												if (fourthImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(fourthImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(fourthImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot four's last name for type 12.
										fourth_name_lname.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = fourthImage.getTag().toString();
												animateImage(fourthImage);
												if (fourthImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(fourthImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(fourthImage.getTag(),
															question.getQuestion_answer());
												}

											}
										});

										// Slot four's row for type 12, the last handler on this
										// path.
										linear4.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												answerIdSelected = fourthImage.getTag().toString();
												animateImage(fourthImage);
												if (fourthImage.getTag().equals(question.getQuestion_answer())) {
													BFSharedPreference.putBooleanValue(
															getActivity(), "second_question_answer",
															true);
													showAnswerScreen(question.getQuestion_answer(), true);
													showRightPopUpAbovePicture(fourthImage.getTag());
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
													fourthImage.setClickable(false);
													fourthName.setClickable(false);
													fourth_name_lname.setClickable(false);
													linear1.setClickable(false);
													linear2.setClickable(false);
													linear3.setClickable(false);
													linear4.setClickable(false);
												} else {
													showAnswerScreen(question.getQuestion_answer(), false);
													showWrongPopUpAbovePicture(fourthImage.getTag(),
															question.getQuestion_answer());
												}
											}
										});
									}

									// A failed cover load does nothing here; the 20 s
									// CountDownTimer started before the load then shows the
									// time-out page.
									@Override
									public void onError() {

									}
								});

					}
					else
					{
						// Type 12 without a cover sets up no countdown and no tap handlers, only
						// the 20 s deadline, which ends on the time-out page.
						countDownTimer.start();
					}
				}
				else
				{
					// Every type other than 12 that has an image URL swaps the text view for the
					// image and (re)starts the answer countdown once the image loads. For the
					// listed types the countdown and handlers already exist; for the others this
					// is where they are first set up.
					if(UtilValidate.isNotNull(question.getQuestion_image_url()))
					{
						quesionMainTextView.setVisibility(View.INVISIBLE);
						// Deadline for the load. For the listed types it can no longer show the
						// time-out, because iscounterinSuccess was already set to true.
						countDownTimer.start();
						Log.e(TAG,"iiiiiiiiiiiiiiiiiiiiiiiiiiii uuuuu"+question.getQuestion_image_url());
						// fit() waits until the image view is measured and scales the picture to
						// its size, and centerInside keeps the aspect ratio within those bounds.
						Picasso.with(getActivity()).load(question.getQuestion_image_url()).fit().centerInside().into(quesionMainImageView, new Callback() {
							@Override
							public void onSuccess(){

								// iscounterinSuccess is set before the deadline is cancelled, so
								// the deadline's end cannot show the time-out once the load has
								// succeeded.
								iscounterinSuccess=true;
								questionHintFirst.setVisibility(View.VISIBLE);
								countDownTimer.cancel();
								// For the listed types a Timer has been ticking since
								// onActivityCreated. Cancelling it keeps two timers from both
								// decrementing TIMER_COUNT, which would make each second count
								// twice. TIMER_COUNT and PROGRESS_STATUS are not reset, so the
								// seconds spent while loading stay spent.
								if (timer != null) {
									timer.cancel();
								}
								timer = new Timer();

								// A new Timer with the same 1 s delay and period and the same tick
								// logic as above.
								timer.scheduleAtFixedRate(new TimerTask() {

									@Override
									public void run() {
										getActivity().runOnUiThread(new Runnable() {
											public void run() {
												if(TIMER_COUNT > 0)
												{
													TIMER_COUNT--;
													((StartQuizActivity)getActivity()).getProgressBarSecond().setProgress(PROGRESS_STATUS);
													PROGRESS_STATUS = PROGRESS_STATUS+10;
												}
												else
												{
													// On time-out the recorded answer id is null;
													// showTimeOutPage swallows any exception it meets.
													answerIdSelected = null;
													showTimeOutPage(uniqueIdentifier);
												}
											}
										});
									}
								}, 1000, 1000);

								// Registers the tap handlers again. A view keeps only its latest
								// click listener, so for the listed types these replace the
								// identical handlers set earlier, and for the other types they are
								// the first ones.
								firstImage.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=firstImage.getTag().toString();
										animateImage(firstImage);
										if(firstImage.getTag().equals(question.getQuestion_answer())) {
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer", true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(firstImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}else{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(firstImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot one's first name after the image load, judged through
								// firstImage's tag.
								firstName.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=firstImage.getTag().toString();
										animateImage(firstImage);
										if(firstImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(firstImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(firstImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot one's last name after the image load.
								first_name_lname.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=firstImage.getTag().toString();
										animateImage(firstImage);
										if(firstImage.getTag().equals(question.getQuestion_answer())) {
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer", true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(firstImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(firstImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot one's row after the image load.
								linear1.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=firstImage.getTag().toString();
										animateImage(firstImage);
										if(firstImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(firstImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(firstImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot two's image after the image load, keyed on secondImage's
								// tag.
								secondImage.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=secondImage.getTag().toString();
										animateImage(secondImage);
										if(secondImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(secondImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(secondImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot two's first name after the image load.
								secondName.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=secondImage.getTag().toString();
										animateImage(secondImage);
										if(secondImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(secondImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(secondImage.getTag(),question.getQuestion_answer());

										}

									}
								});

								// Slot two's last name after the image load.
								second_name_lname.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=secondImage.getTag().toString();
										animateImage(secondImage);
										if(secondImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(secondImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(secondImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot two's row after the image load.
								linear2.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=secondImage.getTag().toString();
										animateImage(secondImage);
										if(secondImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(secondImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(secondImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot three's image after the image load, keyed on thirdImage's
								// tag.
								thirdImage.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=thirdImage.getTag().toString();
										animateImage(thirdImage);
										if(thirdImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(thirdImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(thirdImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot three's first name after the image load.
								thirdName.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=thirdImage.getTag().toString();
										animateImage(thirdImage);
										if(thirdImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(thirdImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(thirdImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot three's last name after the image load.
								third_name_lname.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=thirdImage.getTag().toString();
										animateImage(thirdImage);
										if(thirdImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(thirdImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(thirdImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot three's row after the image load.
								linear3.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=thirdImage.getTag().toString();
										animateImage(thirdImage);
										if(thirdImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(thirdImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(thirdImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot four's image after the image load, keyed on fourthImage's
								// tag.
								fourthImage.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=fourthImage.getTag().toString();
										animateImage(fourthImage);
										if(fourthImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(fourthImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(fourthImage.getTag(),question.getQuestion_answer());
										}
									}
								});

								// Slot four's first name after the image load.
								fourthName.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=fourthImage.getTag().toString();
										animateImage(fourthImage);
										if(fourthImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(fourthImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(fourthImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot four's last name after the image load.
								fourth_name_lname.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=fourthImage.getTag().toString();
										animateImage(fourthImage);
										if(fourthImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(fourthImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(fourthImage.getTag(),question.getQuestion_answer());
										}

									}
								});

								// Slot four's row after the image load.
								linear4.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										answerIdSelected=fourthImage.getTag().toString();
										animateImage(fourthImage);
										if(fourthImage.getTag().equals(question.getQuestion_answer()))
										{
											BFSharedPreference.putBooleanValue(getActivity(),"second_question_answer",true);
											showAnswerScreen(question.getQuestion_answer(), true);
											showRightPopUpAbovePicture(fourthImage.getTag());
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
											fourthImage.setClickable(false);
											fourthName.setClickable(false);
											fourth_name_lname.setClickable(false);
											linear1.setClickable(false);
											linear2.setClickable(false);
											linear3.setClickable(false);
											linear4.setClickable(false);
										}
										else
										{
											showAnswerScreen(question.getQuestion_answer(), false);
											showWrongPopUpAbovePicture(fourthImage.getTag(),question.getQuestion_answer());
										}
									}
								});
							}

							// A failed image load changes nothing here. For the listed types the
							// countdown set up earlier keeps running; for the others the 20 s
							// deadline shows the time-out page.
							@Override
							public void onError() {

							}
						});
					}
				}
			}
		}
		
		// Extra-time hint. It re-reads the stored balance on every tap and proceeds only when the
		// coins are strictly above the price and no result has been shown yet. Otherwise it only
		// switches both hint buttons to their disabled look.
		questionHintFirst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The balance is read from the database each time instead of being cached, so a
				// purchase made with the other hint is already reflected.
				userData = DbManager.getInstance().getUserDetails(BestFriendApp.getLoggedInUserId());
				// Nothing happens at all without a stored user row and a coin balance.
				if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins")))
				{
					int coinsInHand = Integer.parseInt(userData.get("total_coins"));
					// Strict comparison: with exactly as many coins as the price, the purchase is
					// refused, which matches the disabled styling applied for balances equal to
					// the price.
					if(Integer.parseInt(userData.get("total_coins")) > PRICE_FOR_ADD_MORE_TIME && !isAnswered)
					{

						// Example: 12 coins at a price of 5 leaves 7, which is written back
						// through DbManager before the time is added.
						coinsInHand = coinsInHand - PRICE_FOR_ADD_MORE_TIME;
						DbManager.getInstance().updateDbWithNewCoins(coinsInHand, BestFriendApp.getLoggedInUserId());
						Log.e(TAG,"clicked in timer ");
						// The running Timer is cancelled and purged first. A cancelled Timer
						// accepts no new tasks, so a new one is created below.
						if(timer != null)
						{
							timer.cancel();
							timer.purge();
						}
						// Adds 10 s to what is left and rescales the bar to the new total, so it
						// then counts up by 1 per tick. Example: with 4 s left the clock becomes
						// 14 and the maximum 14; the ticks show 1 to 14, and the time-out comes on
						// the fifteenth tick.
						TIMER_COUNT = TIMER_COUNT + 10;
						PROGRESS_STATUS = 1;
						Log.e(TAG,"clicked in timer "+TIMER_COUNT);
						((StartQuizActivity)getActivity()).getProgressBarSecond().setMax(TIMER_COUNT);
						((StartQuizActivity)getActivity()).getProgressBarSecond().setProgress(0);

                        // Counts the purchase and publishes the new total to BestFriendApp.
                        add_more_time_count++;

                        BestFriendApp.setAdd_more_time_count(add_more_time_count);
                        Log.e(TAG,"^^^^^^^^^^add_more_time_count value in Second QuestionFragment"+add_more_time_count);


						// Replacement countdown with the new step size. Unlike the first countdown
						// it sets isAnswered when it runs out, so neither hint can be bought after
						// this time-out.
						timer = new Timer();
						timer.scheduleAtFixedRate(new TimerTask() {

							@Override
							public void run() {
								getActivity().runOnUiThread(new Runnable() {

									public void run() {
										if(TIMER_COUNT > 0)
										{
											TIMER_COUNT--;
											((StartQuizActivity)getActivity()).getProgressBarSecond().setProgress(PROGRESS_STATUS);
											PROGRESS_STATUS = PROGRESS_STATUS+1;
										}
										else
										{
											answerIdSelected = null;
											isAnswered = true;
											showTimeOutPage(uniqueIdentifier);

										}
									}
								});
							}
						}, 1000, 1000);

					}
					else
					{

						// The refusal path reached when coins are too few or a result is already
						// shown. setBackground exists from API 16 (JELLY_BEAN), and older devices
						// use the deprecated setBackgroundDrawable. Only the look changes; the
						// buttons stay clickable and check again on the next tap.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							questionHintFirst.setBackground(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						} else {
							questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						}
						// The price icons on both buttons switch to the disabled drawable as well.
						coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.best_friends_disable, 0);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							questionHintSec.setBackground(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						} else {
							questionHintSec.setBackgroundDrawable(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						}
						coinSec.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.best_friends_disable, 0);
						
					}
				}
			}
		});
		
		// Remove-choice hint. It needs a stored balance and more than two options left in the
		// working copy, so from four options at most two can be removed (4 to 3 to 2). A third tap
		// fails the first check and does nothing, not even the disabled styling.
		questionHintSec.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e(TAG, "clicked in second hint");
				// Re-reads the stored balance, so the price check reflects any coins spent on
				// extra time.
				userData = DbManager.getInstance().getUserDetails(BestFriendApp.getLoggedInUserId());
				if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins")) && answerOptionsdummy.size() > 2)
				{
					int coinsInHand = Integer.parseInt(userData.get("total_coins"));
					Log.e(TAG, "answeroptions dummy"+String.valueOf(answerOptionsdummy));
					// Same strict rule as for extra time: the balance must be above the price and
					// no result may have been shown yet.
					if(coinsInHand > PRICE_FOR_REMOVE_CHOICE && !isAnswered)
					{
						Log.e(TAG, "in if of not answerd");

						// Example: 10 coins at a price of 3 leaves 7, which is stored before an
						// option is hidden.
						int remainingCoins = coinsInHand - PRICE_FOR_REMOVE_CHOICE;
						if(coinsInHand<=remainingCoins){
							Log.e(TAG, " coins from db>>>>>>>>>>>>>>>>>>>>>>>>>"+coinsInHand);
							Log.e(TAG, "price for removal>>>>>>>>>>>>>>>>>"+PRICE_FOR_REMOVE_CHOICE);

							Toast.makeText(getActivity(), "Not enough coins!!!",Toast.LENGTH_SHORT).show();
						}
						else {
							DbManager.getInstance().updateDbWithNewCoins(remainingCoins, BestFriendApp.getLoggedInUserId());
							if (UtilValidate.isNotNull(answerOptionsdummy)) {
								// remove the first option that is not the right answer
								for (FriendObject ques : answerOptionsdummy) {
									// Case-insensitive comparison with the correct id, so the
									// right answer is never the option removed.
									if (ques.getFriend_fbid().equalsIgnoreCase(uniqueIdentifier)) {
										continue;
									}
									// The slot is found by the row tag set in
									// setAnswerImagesInViews, so the removed id must be one of the
									// four slot ids to have a visible effect.
									hideCorrespondingViews(ques.getFriend_fbid());
									// Removes the option from the working copy so the size check
									// above allows at most two removals over repeated taps.
									answerOptionsdummy.remove(ques);
                                    remove_choice_count++;
                                    BestFriendApp.setRemove_choice_count(remove_choice_count);


                                    Log.e(TAG,"^^^^^^^^^^remove_choice_count value in FirstQuestionFragment"+remove_choice_count);
									Log.e(TAG, "answerOptionsdummy size new" + answerOptionsdummy.size());


									// Leaving the loop right after the remove keeps the for-each
									// iterator from calling next on a list it did not change
									// itself, which would throw ConcurrentModificationException;
									// it also limits each tap to one option.
									break;
								}
							}
						}


					}
					else 

					{

						// Too few coins, or a result already shown: both hint buttons switch to
						// the disabled look, the same way as in the extra-time handler.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							questionHintFirst.setBackground(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						} else {
							questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						}
						coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.best_friends_disable, 0);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							questionHintSec.setBackground(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						} else {
							questionHintSec.setBackgroundDrawable(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						}
						coinSec.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.best_friends_disable, 0);
					}
				}
				
			}
		});
	}

    // Hides the answer slot whose layout is tagged with the given friend id.
    private void hideCorrespondingViews(String friend_fbid) {
        // Checks the rows in order and hides only the first one whose tag matches; an id that is
        // on no row changes nothing. getTag is called before equals, so each row checked is
        // expected to carry a tag.
        if(linear1.getTag().equals(friend_fbid) )
        {
            Log.e(TAG, "linear1 is going to hide ");
            // The image's background and drawable are cleared before the slot is hidden. API 16
            // and later use setBackground, older devices setBackgroundDrawable.
            if(Build.VERSION.SDK_INT >=16)
                firstImage.setBackground(null);
            else
                firstImage.setBackgroundDrawable(null);
            firstImage.setImageDrawable(null);
            firstView.setVisibility(View.INVISIBLE);
            firstName.setVisibility(View.INVISIBLE);
            first_name_lname.setVisibility(View.INVISIBLE);
            firstImage.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE, so the remaining slots keep their positions in the
            // layout.
            linear1.setVisibility(View.INVISIBLE);
        }
        else if(linear2.getTag().equals(friend_fbid) )
        {
            Log.e(TAG, "linear2 is going to hide ");
            if(Build.VERSION.SDK_INT >=16)
                secondImage.setBackground(null);
            else
                secondImage.setBackgroundDrawable(null);
            secondImage.setImageDrawable(null);
            secView.setVisibility(View.INVISIBLE);
            secondName.setVisibility(View.INVISIBLE);
            second_name_lname.setVisibility(View.INVISIBLE);
            secondImage.setVisibility(View.INVISIBLE);
            linear2.setVisibility(View.INVISIBLE);
        }
        else if(linear3.getTag().equals(friend_fbid) )
        {
            Log.e(TAG, "linear3 is going to hide ");
            if(Build.VERSION.SDK_INT >=16)
                thirdImage.setBackground(null);
            else
                thirdImage.setBackgroundDrawable(null);
            thirdImage.setImageDrawable(null);
            thirdView.setVisibility(View.INVISIBLE);
            thirdName.setVisibility(View.INVISIBLE);
            third_name_lname.setVisibility(View.INVISIBLE);
            thirdImage.setVisibility(View.INVISIBLE);
            linear3.setVisibility(View.INVISIBLE);
        }
        else if(linear4.getTag().equals(friend_fbid) )
        {
            Log.e(TAG, "linear4 is going to hide ");
            if(Build.VERSION.SDK_INT >=16)
                fourthImage.setBackground(null);
            else
                fourthImage.setBackgroundDrawable(null);
            fourthImage.setImageDrawable(null);
            fourthView.setVisibility(View.INVISIBLE);
            fourthName.setVisibility(View.INVISIBLE);
            fourth_name_lname.setVisibility(View.INVISIBLE);
            fourthImage.setVisibility(View.INVISIBLE);
            linear4.setVisibility(View.INVISIBLE);
        }
    }

    // Staggers the drop-in of each answer image and its name layout.
    private void applyAnimationToImageAndName(){

        firstImage.startAnimation(firstImageDropDownAnim);
        linear1.startAnimation(layout1UpAnim);

        // Start offsets of 0, 300, 600 and 900 ms make the slots arrive one after another. Every
        // slot has its own image and row animations, so these offsets do not overwrite one
        // another.
        secImageDropDownAnim.setStartOffset(300);
        secondImage.startAnimation(secImageDropDownAnim);
        layout2UpAnim.setStartOffset(300);
        linear2.startAnimation(layout2UpAnim);

        thirdImageDropDownAnim.setStartOffset(600);
        thirdImage.startAnimation(thirdImageDropDownAnim);
        layout3UpAnim.setStartOffset(600);
        linear3.startAnimation(layout3UpAnim);

        fourthImageDropDownAnim.setStartOffset(900);
        fourthImage.startAnimation(fourthImageDropDownAnim);
        layout4UpAnim.setStartOffset(900);
        linear4.startAnimation(layout4UpAnim);

    }

    /**
     * Maps the options at positions 0 to 3 onto slots one to four in list order. A slot's friend
     * id becomes the tag of its image, pop-up and row, and every tap handler, pop-up lookup and
     * hint removal finds its slot through these tags. At least four options are expected.
     */
    private void setAnswerImagesInViews(List<FriendObject> answerList) {

        if(UtilValidate.isNotNull(answerList))
        {
            // A slot is filled only when its option carries a user; otherwise it keeps no tag and
            // no names. The picture is loaded only when a URL is present.
            if(UtilValidate.isNotNull(answerList.get(0).getUser()))
            {
                // This tag is what the tap handlers compare with the correct answer, and the
                // pop-up tag lets the result methods find this slot again.
                firstImage.setTag(answerList.get(0).getFriend_fbid());
                firstPopUp.setTag(answerList.get(0).getFriend_fbid());
                if(UtilValidate.isNotNull(answerList.get(0).getUser().getSquare_pic_url()))
                    imageLoader.DisplayCircularImage(answerList.get(0).getUser().getSquare_pic_url(), 0, firstImage,50,false);

                // The row tag is what hideCorrespondingViews matches when the remove-choice hint
                // hides this option.
                linear1.setTag(answerList.get(0).getFriend_fbid());
                firstName.setText(answerList.get(0).getUser().getFirstname());
                first_name_lname.setText(answerList.get(0).getUser().getLastname());
            }

            // Slots two to four set the same three tags as slot one, in a different order of
            // statements.
            if(UtilValidate.isNotNull(answerList.get(1).getUser()))
            {
                if(UtilValidate.isNotNull(answerList.get(1).getUser().getSquare_pic_url()))
                    imageLoader.DisplayCircularImage(answerList.get(1).getUser().getSquare_pic_url(), 0, secondImage,50,false);

                linear2.setTag(answerList.get(1).getFriend_fbid());
                secondName.setText(answerList.get(1).getUser().getFirstname());
                second_name_lname.setText(answerList.get(1).getUser().getLastname());
                secondImage.setTag(answerList.get(1).getFriend_fbid());
                secondPopUp.setTag(answerList.get(1).getFriend_fbid());
            }

            if(UtilValidate.isNotNull(answerList.get(2).getUser()))
            {
                if(UtilValidate.isNotNull(answerList.get(2).getUser().getSquare_pic_url()))
                    imageLoader.DisplayCircularImage(answerList.get(2).getUser().getSquare_pic_url(), 0, thirdImage,50,false);

                linear3.setTag(answerList.get(2).getFriend_fbid());
                thirdName.setText(answerList.get(2).getUser().getFirstname());
                third_name_lname.setText(answerList.get(2).getUser().getLastname());
                thirdImage.setTag(answerList.get(2).getFriend_fbid());
                thirdPopUp.setTag(answerList.get(2).getFriend_fbid());
            }

            if(UtilValidate.isNotNull(answerList.get(3).getUser()))
            {
                if(UtilValidate.isNotNull(answerList.get(3).getUser().getSquare_pic_url()))
                    imageLoader.DisplayCircularImage(answerList.get(3).getUser().getSquare_pic_url(), 0, fourthImage,50,false);

                linear4.setTag(answerList.get(3).getFriend_fbid());
                fourthName.setText(answerList.get(3).getUser().getFirstname());
                fourth_name_lname.setText(answerList.get(3).getUser().getLastname());
                fourthImage.setTag(answerList.get(3).getFriend_fbid());
                fourthPopUp.setTag(answerList.get(3).getFriend_fbid());
            }
        }
    }

    /**
     * Looks up every view through getView, so it can only run once onCreateView has returned,
     * which onActivityCreated guarantees.
     */
    private void initViews() {
        coinFirst = (TextView) getView().findViewById(R.id.coins1);
        coinSec = (TextView) getView().findViewById(R.id.coins2);
        firstImage = (ImageView) getView().findViewById(R.id.first_image);
        secondImage = (ImageView) getView().findViewById(R.id.second_image);
        thirdImage = (ImageView) getView().findViewById(R.id.third_image);
        fourthImage = (ImageView) getView().findViewById(R.id.fourth_image);
        firstPopUp = (TextView) getView().findViewById(R.id.firstPopUpText);
        secondPopUp = (TextView) getView().findViewById(R.id.secondPopUpText);
        thirdPopUp = (TextView) getView().findViewById(R.id.thirdPopUpText);
        fourthPopUp = (TextView) getView().findViewById(R.id.fourthPopUpText);
        firstName = (TextView) getView().findViewById(R.id.first_name);
        secondName = (TextView) getView().findViewById(R.id.second_name);
        thirdName = (TextView) getView().findViewById(R.id.third_name);
        fourthName = (TextView) getView().findViewById(R.id.fourth_name);
        first_name_lname = (TextView) getView().findViewById(R.id.first_name_lname);
        second_name_lname = (TextView) getView().findViewById(R.id.second_name_lname);
        third_name_lname = (TextView) getView().findViewById(R.id.third_name_lname);
        fourth_name_lname = (TextView) getView().findViewById(R.id.fourth_name_lname);
        linear1 = (LinearLayout) getView().findViewById(R.id.linear1);
        linear2 = (LinearLayout) getView().findViewById(R.id.linear2);
        linear3 = (LinearLayout) getView().findViewById(R.id.linear3);
        linear4 = (LinearLayout) getView().findViewById(R.id.linear4);
        questionHintFirst = (LinearLayout) getView().findViewById(R.id.question_hint1);
        questionHintSec = (LinearLayout) getView().findViewById(R.id.question_hint2);
        messageBoxLinear = (LinearLayout) getView().findViewById(R.id.messageBoxLinear);
        // The second lookup replaces the first, so messageBoxLinear refers to the redLinear view,
        // which the result screens recolour red or green.
        messageBoxLinear = (LinearLayout) getView().findViewById(R.id.redLinear);
        circleMessageTextView = (TextView) getView().findViewById(R.id.circleTextView);
        circleMessageTextView_pts = (TextView) getView().findViewById(R.id.circleTextView_pts);
        circleMessageTextView_layout = (LinearLayout) getView().findViewById(R.id.circleTextView_layout);
        quesionHeadingTextView = (TextView) getView().findViewById(R.id.questionTextView);
        quesionMainTextView = (TextView) getView().findViewById(R.id.questionMainTextView);
        quesionMainImageView = (ImageView) getView().findViewById(R.id.question_image);
        relativeTop = (RelativeLayout) getView().findViewById(R.id.questionTextView_layout);
        firstView = getView().findViewById(R.id.viewfirst);
        secView = getView().findViewById(R.id.viewSec);
        thirdView = getView().findViewById(R.id.viewThird);
        fourthView = getView().findViewById(R.id.viewFourth);
        webView1 = (WebView) getView().findViewById(R.id.webView1);
        questionMainTextView_liked = (TextView) getView().findViewById(R.id.questionMainTextView_liked);
        question_image_like = (ImageView) getView().findViewById(R.id.question_image_like);
    }

    /**
     * Loads the animations and the circular image loader. Each animation is loaded separately,
     * even when several come from one resource, so every view gets its own instance with its own
     * offset and listener.
     */
    private void initManagers() {
        firstImageClickAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.move_up);
        firstImageClickAnim.setAnimationListener(this);
        slideDownEndingAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
        slideDownEndingAnimation1.setAnimationListener(this);
        slideDownEndingAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
        slideDownEndingAnimation2.setAnimationListener(this);
        slideDownEndingAnimation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
        slideDownEndingAnimation3.setAnimationListener(this);
        slideDownEndingAnimation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
        slideDownEndingAnimation4.setAnimationListener(this);
        // The slide-up animations get no listener here. Each pop-up method installs one that fades
        // the pop-up out when the animation starts and moves to the next question when it ends.
        slideUpEndingAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
        slideUpEndingAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
        slideUpEndingAnimation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
        slideUpEndingAnimation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
        // Pop-in animation started on a pop-up label by animatePopUp.
        popUpImageAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.move_down);
        popUpImageAnim.setAnimationListener(this);

        firstImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        firstImageDropDownAnim.setAnimationListener(this);

        secImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        secImageDropDownAnim.setAnimationListener(this);

        thirdImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        thirdImageDropDownAnim.setAnimationListener(this);

        fourthImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        fourthImageDropDownAnim.setAnimationListener(this);

        layout1UpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        layout1UpAnim.setAnimationListener(this);

        layout2UpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        layout2UpAnim.setAnimationListener(this);

        layout3UpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        layout3UpAnim.setAnimationListener(this);

        layout4UpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        layout4UpAnim.setAnimationListener(this);
        // The loader must exist before setAnswerImagesInViews runs, because the four pictures are
        // loaded through it.
        imageLoader = new CircularImageLoader(getActivity());

        // The zoom-out played on the question heading when the question is shown.
        textZoomOutAmin = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out_without_fade);
        textZoomOutAmin.setAnimationListener(this);

        // One fade-out per pop-up, started from the matching slide-up's start callback.
        fade_out1 =AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
        fade_out1.setAnimationListener(this);


        fade_out2 =AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
        fade_out2.setAnimationListener(this);

        fade_out3 =AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
        fade_out3.setAnimationListener(this);

        fade_out4 =AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
        fade_out4.setAnimationListener(this);
    }

    /**
     * Writes both prices onto the hint buttons and styles each button as enabled or disabled from
     * the stored balance. A balance equal to the price counts as too little, which matches the
     * strict checks in the tap handlers. Example: 5 coins against a price of 5 shows the disabled
     * look.
     */
    private void showAnswerHintAboveTopLeftAndTopRight() {

        coinFirst.setText(String.valueOf(PRICE_FOR_ADD_MORE_TIME));
        coinSec.setText(String.valueOf(PRICE_FOR_REMOVE_CHOICE));
        //load the user's coin balance
        if (UtilValidate.isNotNull(BestFriendApp.getLoggedInUserId())) {
            // Without a logged-in user id the lookup is skipped and userData keeps any earlier
            // value, possibly null, in which case no styling is applied.
            userData = DbManager.getInstance().getUserDetails(BestFriendApp.getLoggedInUserId());
        }
        // hint buttons are shown disabled when the user cannot afford them
        if (UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins"))) {

            // Only the look is set here; the buttons stay clickable, and the tap handlers check
            // the balance again.
            if (Integer.parseInt(userData.get("total_coins")) <= PRICE_FOR_ADD_MORE_TIME) {
                if (Build.VERSION.SDK_INT >= 16) {
                    questionHintFirst.setBackground(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled));
                } else {
                    questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled));
                }
                coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.best_friends_disable, 0);

            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    questionHintFirst.setBackground(getActivity().getResources().getDrawable(R.drawable.blue_button_selector));
                } else {
                    questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_button_selector));
                }
                coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin_in_question_page, 0);
            }

            // The remove-choice button is styled from the same balance against its own price,
            // independently of the extra-time button.
            if (Integer.parseInt(userData.get("total_coins")) <= PRICE_FOR_REMOVE_CHOICE) {
                if (Build.VERSION.SDK_INT >= 16) {
                    questionHintSec.setBackground(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled));
                } else {
                    questionHintSec.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled));
                }
                coinSec.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.best_friends_disable, 0);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    questionHintSec.setBackground(getActivity().getResources().getDrawable(R.drawable.blue_button_selector));
                } else {
                    questionHintSec.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_button_selector));
                }
                coinSec.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin_in_question_page, 0);
            }
        }

    }

    /**
     * Turns the result area red and shows the time-out message, then hands over to
     * showTimeOutPopUp, which marks the correct slot and moves to the next question. Any exception
     * in these steps, for example from a view reference that is already null, is caught and
     * ignored.
     */
    public void showTimeOutPage(String answer) {
        try {
            messageBoxLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
            ((StartQuizActivity) getActivity()).getProgressBarSecond().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress_drawable));
            // The message circle replaces the heading, question text and image, which are hidden.
            circleMessageTextView_layout.setVisibility(View.VISIBLE);
            relativeTop.setVisibility(View.INVISIBLE);
            quesionMainTextView.setVisibility(View.INVISIBLE);
            quesionMainImageView.setVisibility(View.INVISIBLE);
            circleMessageTextView.setText("Time Out!");
            circleMessageTextView_pts.setText("-1 pts");
            // The correct answer's id is passed on so its slot can be found by tag.
            showTimeOutPopUp(answer);
        } catch (Exception e) {
        }
    }

    /**
     * Switches the top area to the result message. The field isAnswered is set to true whatever
     * the outcome, while the parameter of the same name only chooses the colours: red for a miss,
     * which also zeroes TIMER_COUNT so no time left is recorded, and green for a hit.
     */
    private void showAnswerScreen(String answer, boolean isAnswered) {
        this.isAnswered = true;
        if (!isAnswered) {
            TIMER_COUNT = 0;
            messageBoxLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
            ((StartQuizActivity) getActivity()).getProgressBarSecond().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress_drawable));
        } else {
            messageBoxLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
            ((StartQuizActivity) getActivity()).getProgressBarSecond().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.green_progress_drawable));
        }
        // Both outcomes then show the message circle in place of the heading and question.
        circleMessageTextView_layout.setVisibility(View.VISIBLE);
        relativeTop.setVisibility(View.INVISIBLE);
        quesionMainTextView.setVisibility(View.INVISIBLE);
        quesionMainImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Result for a wrong tap. The correct slot's pop-up says it holds the right answer and slides
     * out together with its row and image, while the tapped slot's pop-up labels the wrong answer
     * and slides up. The first chain finds the correct slot by pop-up tag and the second finds the
     * tapped one; they never match the same slot, because this path runs only when the tapped tag
     * differs from the answer.
     */
    private void showWrongPopUpAbovePicture(Object selectedAnswer, String answer) {

        circleMessageTextView.setText("Wrong!");
        circleMessageTextView_pts.setText("-2 pts");
        question_image_like.setVisibility(View.INVISIBLE);
        questionMainTextView_liked.setVisibility(View.INVISIBLE);

        // Bounces the correct slot's image and locks all slots; this also cancels the Timer when a
        // tag matches.
        animateImages(answer);

        if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(answer)) {

            firstPopUp.setVisibility(View.VISIBLE);
            firstPopUp.setText("The right answer -1 pts");
            animatePopUp(firstPopUp);

            // Clears the animations already running on the correct slot's row, image and pop-up,
            // so the ending animations start on a clean state.
            linear1.clearAnimation();
            firstImage.clearAnimation();
            firstPopUp.clearAnimation();

            // The row and the image share one slide-down instance, so both move together.
            linear1.startAnimation(slideDownEndingAnimation1);
            firstImage.startAnimation(slideDownEndingAnimation1);
            firstPopUp.startAnimation(slideUpEndingAnimation1);

        } else if (UtilValidate.isNotNull(secondPopUp.getTag()) && secondPopUp.getTag().equals(answer)) {

            secondPopUp.setVisibility(View.VISIBLE);
            secondPopUp.setText("The right answer -1 pts");
            animatePopUp(secondPopUp);

            linear2.clearAnimation();
            secondImage.clearAnimation();
            secondPopUp.clearAnimation();

            linear2.startAnimation(slideDownEndingAnimation2);
            secondImage.startAnimation(slideDownEndingAnimation2);
            secondPopUp.startAnimation(slideUpEndingAnimation2);

        } else if (UtilValidate.isNotNull(thirdPopUp.getTag()) && thirdPopUp.getTag().equals(answer)) {

            thirdPopUp.setVisibility(View.VISIBLE);
            thirdPopUp.setText("The right answer -1 pts");
            animatePopUp(thirdPopUp);
            linear3.clearAnimation();
            thirdImage.clearAnimation();
            thirdPopUp.clearAnimation();

            linear3.startAnimation(slideDownEndingAnimation3);
            thirdImage.startAnimation(slideDownEndingAnimation3);
            thirdPopUp.startAnimation(slideUpEndingAnimation3);

        } else if (UtilValidate.isNotNull(fourthPopUp.getTag()) && fourthPopUp.getTag().equals(answer)) {
            fourthPopUp.setVisibility(View.VISIBLE);
            fourthPopUp.setText("The right answer -1 pts");
            animatePopUp(fourthPopUp);

            linear4.clearAnimation();
            fourthImage.clearAnimation();
            fourthPopUp.clearAnimation();

            linear4.startAnimation(slideDownEndingAnimation4);
            fourthImage.startAnimation(slideDownEndingAnimation4);
            fourthPopUp.startAnimation(slideUpEndingAnimation4);
        }
        // The tapped slot's pop-up only slides up; its row and image stay in place.
        if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(selectedAnswer)) {

            firstPopUp.setVisibility(View.VISIBLE);
            firstPopUp.setText("Your wrong answer -1 pts");
            animatePopUp(firstPopUp);
            firstPopUp.clearAnimation();
            firstPopUp.startAnimation(slideUpEndingAnimation1);
        } else if (UtilValidate.isNotNull(secondPopUp.getTag()) && secondPopUp.getTag().equals(selectedAnswer)) {

            secondPopUp.setVisibility(View.VISIBLE);
            secondPopUp.setText("Your wrong answer -1 pts");
            animatePopUp(secondPopUp);
            secondPopUp.clearAnimation();
            secondPopUp.startAnimation(slideUpEndingAnimation2);
        } else if (UtilValidate.isNotNull(thirdPopUp.getTag()) && thirdPopUp.getTag().equals(selectedAnswer)) {

            thirdPopUp.setVisibility(View.VISIBLE);
            thirdPopUp.setText("Your wrong answer -1 pts");
            animatePopUp(thirdPopUp);
            thirdPopUp.clearAnimation();
            thirdPopUp.startAnimation(slideUpEndingAnimation3);
        } else if (UtilValidate.isNotNull(fourthPopUp.getTag()) && fourthPopUp.getTag().equals(selectedAnswer)) {

            fourthPopUp.setVisibility(View.VISIBLE);
            fourthPopUp.setText("Your wrong answer -1 pts");
            animatePopUp(fourthPopUp);
            fourthPopUp.clearAnimation();
            fourthPopUp.startAnimation(slideUpEndingAnimation4);
        }

        // The listeners are attached after the animations were started. View animations only begin
        // on the next drawn frame, so these listeners are already in place when the animations
        // start.
        slideUpEndingAnimation1.setAnimationListener(new AnimationListener() {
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
        slideUpEndingAnimation2.setAnimationListener(new AnimationListener() {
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
        slideUpEndingAnimation3.setAnimationListener(new AnimationListener() {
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
        slideUpEndingAnimation4.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fourthPopUp.startAnimation(fade_out4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goToNextQuestion();
            }
        });
        // goToNextQuestion runs here at once and is reached again from the onAnimationEnd of every
        // slide-up that ends; isReadyToGo turns those calls back, so the answer is recorded once.
        goToNextQuestion();
    }

    /**
     * Result for a right tap. The tapped slot, found by its pop-up tag, gets the right_text_bg
     * background and the right-answer text, and its pop-up, row and image play the ending
     * animations. animateImages is not called here, because the tap handler has already bounced
     * the image and locked the slots.
     */
    private void showRightPopUpAbovePicture(Object selectedAnswer) {

        circleMessageTextView.setText("Right!");
        circleMessageTextView_pts.setText("+4 pts");
        question_image_like.setVisibility(View.INVISIBLE);
        questionMainTextView_liked.setVisibility(View.INVISIBLE);

        // selectedAnswer is the tag object of the tapped image, which equals this pop-up's tag for
        // the same slot.
        if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(selectedAnswer)) {

            firstPopUp.setVisibility(View.VISIBLE);
            animatePopUp(firstPopUp);
            // setBackground needs API 16; older devices fall back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                firstPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            } else {
                firstPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            }
            firstPopUp.setText("The right answer +4 pts");

            // Clears the bounce and pop-in animations so the ending animations take over at once.
            linear1.clearAnimation();
            firstImage.clearAnimation();
            firstPopUp.clearAnimation();

            linear1.startAnimation(slideDownEndingAnimation1);
            firstImage.startAnimation(slideDownEndingAnimation1);
            firstPopUp.startAnimation(slideUpEndingAnimation1);

        } else if (UtilValidate.isNotNull(secondPopUp.getTag()) && secondPopUp.getTag().equals(selectedAnswer)) {

            secondPopUp.setVisibility(View.VISIBLE);
            animatePopUp(secondPopUp);
            if (Build.VERSION.SDK_INT >= 16) {
                secondPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            } else {
                secondPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            }
            secondPopUp.setText("The right answer +4 pts");
            linear2.clearAnimation();
            secondImage.clearAnimation();
            secondPopUp.clearAnimation();

            linear2.startAnimation(slideDownEndingAnimation2);
            secondImage.startAnimation(slideDownEndingAnimation2);
            secondPopUp.startAnimation(slideUpEndingAnimation2);

        } else if (UtilValidate.isNotNull(thirdPopUp.getTag()) && thirdPopUp.getTag().equals(selectedAnswer)) {

            thirdPopUp.setVisibility(View.VISIBLE);
            animatePopUp(thirdPopUp);
            if (Build.VERSION.SDK_INT >= 16) {
                thirdPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            } else {
                thirdPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            }
            thirdPopUp.setText("The right answer +4 pts");
            linear3.clearAnimation();
            thirdImage.clearAnimation();
            thirdPopUp.clearAnimation();

            linear3.startAnimation(slideDownEndingAnimation3);
            thirdImage.startAnimation(slideDownEndingAnimation3);
            thirdPopUp.startAnimation(slideUpEndingAnimation3);

        } else if (UtilValidate.isNotNull(fourthPopUp.getTag()) && fourthPopUp.getTag().equals(selectedAnswer)) {

            fourthPopUp.setVisibility(View.VISIBLE);
            animatePopUp(fourthPopUp);
            if (Build.VERSION.SDK_INT >= 16) {
                fourthPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            } else {
                fourthPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            }
            fourthPopUp.setText("The right answer +4 pts");
            linear4.clearAnimation();
            fourthImage.clearAnimation();
            fourthPopUp.clearAnimation();

            linear4.startAnimation(slideDownEndingAnimation4);
            fourthImage.startAnimation(slideDownEndingAnimation4);
            fourthPopUp.startAnimation(slideUpEndingAnimation4);

        }

        // Each slide-up gets new listeners, replacing any set by an earlier pop-up call; only the
        // slide-up that was actually started fires them.
        slideUpEndingAnimation1.setAnimationListener(new AnimationListener() {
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
        slideUpEndingAnimation2.setAnimationListener(new AnimationListener() {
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
        slideUpEndingAnimation3.setAnimationListener(new AnimationListener() {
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
        slideUpEndingAnimation4.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fourthPopUp.startAnimation(fade_out4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goToNextQuestion();
            }
        });
        // Also called directly, so the result is recorded and the next fragment scheduled even
        // when no slide-up runs, for example when no pop-up tag matched.
        goToNextQuestion();
    }
	
	/**
	 * Time-out result: bounces and locks the correct slot through animateImages, labels its pop-up
	 * as the right answer and plays the ending animations on it. No slot is marked as chosen,
	 * because nothing was tapped.
	 */
	private void showTimeOutPopUp(String timerFinish) {
		// Matching the correct slot here is also what cancels the Timer, through animateImage, so
		// the ticks stop calling back into this method.
		animateImages(timerFinish);
		if(UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(timerFinish)){
			firstPopUp.setVisibility(View.VISIBLE);
			firstPopUp.setText("The Right answer -1 pts");
			animatePopUp(firstPopUp);
			linear1.clearAnimation();
			firstImage.clearAnimation();
			firstPopUp.clearAnimation();
			linear1.startAnimation(slideDownEndingAnimation1);
			firstImage.startAnimation(slideDownEndingAnimation1);
			firstPopUp.startAnimation(slideUpEndingAnimation1);
		}else if(UtilValidate.isNotNull(secondPopUp.getTag()) && secondPopUp.getTag().equals(timerFinish)){
			secondPopUp.setVisibility(View.VISIBLE);
			secondPopUp.setText("The Right answer -1 pts");
			animatePopUp(secondPopUp);
			linear2.clearAnimation();
			secondImage.clearAnimation();
			secondPopUp.clearAnimation();
			linear2.startAnimation(slideDownEndingAnimation2);
			secondImage.startAnimation(slideDownEndingAnimation2);
			secondPopUp.startAnimation(slideUpEndingAnimation2);
		}else if(UtilValidate.isNotNull(thirdPopUp.getTag()) && thirdPopUp.getTag().equals(timerFinish)){
			thirdPopUp.setVisibility(View.VISIBLE);
			thirdPopUp.setText("The Right answer -1 pts");
			animatePopUp(thirdPopUp);
			linear3.clearAnimation();
			thirdImage.clearAnimation();
			thirdPopUp.clearAnimation();
			linear3.startAnimation(slideDownEndingAnimation3);
			thirdImage.startAnimation(slideDownEndingAnimation3);
			thirdPopUp.startAnimation(slideUpEndingAnimation3);
		}else if(UtilValidate.isNotNull(fourthPopUp.getTag()) && fourthPopUp.getTag().equals(timerFinish)){
			fourthPopUp.setVisibility(View.VISIBLE);
			fourthPopUp.setText("The Right answer -1 pts");
			animatePopUp(fourthPopUp);
			linear4.clearAnimation();
			fourthImage.clearAnimation();
			fourthPopUp.clearAnimation();
			linear4.startAnimation(slideDownEndingAnimation4);
			fourthImage.startAnimation(slideDownEndingAnimation4);
			fourthPopUp.startAnimation(slideUpEndingAnimation4);
		}
		// Same listener pattern as in the other pop-up methods: fade the pop-up out on start and
		// move on at the end.
		slideUpEndingAnimation1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				firstPopUp.startAnimation(fade_out1);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				goToNextQuestion();
			}
		});
		slideUpEndingAnimation2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				secondPopUp.startAnimation(fade_out2);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				goToNextQuestion();
			}
		});
		slideUpEndingAnimation3.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				thirdPopUp.startAnimation(fade_out3);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				goToNextQuestion();
			}
		});
		slideUpEndingAnimation4.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				fourthPopUp.startAnimation(fade_out4);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				goToNextQuestion();
			}
		});
		// Moves on straight away; when an earlier call has already set isReadyToGo, this returns
		// at once.
		goToNextQuestion();
	}
	/**
	 * Records the result and schedules the switch to ThirdQuestionFragment. Its body runs only
	 * once: the first call sets isReadyToGo, and every later call, from animation ends or timer
	 * ticks, returns at the top.
	 */
	private void goToNextQuestion() {
		if (isReadyToGo) {
			return;
		}
		isReadyToGo=true;
		// Appends the time left, the chosen id (null on time-out) and the question id; the same
		// list objects are then put into the next fragment's arguments.
		timerList.add(TIMER_COUNT);
		Log.e(TAG, "!!!!!!!!timerlist 2 nd " + timerList);
		answerIdList.add(answerIdSelected);
		questionIdList.add(questionId);
		// Finds the correct answer's option by case-insensitive id match; if none matches, the
		// newly created FriendObject is what gets passed to remove below.
		FriendObject friendObject = new FriendObject();
		// Removes the question just asked, so it is not at index 0 of the shared response any
		// more.
		quizResponse.getQuestions().getQuestions().remove(question);
		for (FriendObject friendObject2 : quizResponse.getQuestions()
				.getAnswer_options()) {
			if (friendObject2.getFriend_fbid().equalsIgnoreCase(
					uniqueIdentifier)) {
				friendObject = friendObject2;
			}
		}
		// Removes the correct option from the shared list, then stores the changed response back
		// on the activity.
		quizResponse.getQuestions().getAnswer_options().remove(friendObject);
		((StartQuizActivity) getActivity())
				.setQuizResponse(quizResponse);
		// The Handler binds to the Looper of the calling thread, and its runnable runs there 3000
		// ms later; that delay keeps the result pop-ups on screen before the switch.
		Handler handler=new Handler();
		Runnable r= new Runnable() {
			
			@Override
			public void run() {
				// The next fragment receives the three lists through its arguments, under the same
				// keys this fragment reads.
				ThirdQuestionFragment thirdQuestionFragment = new ThirdQuestionFragment();
				// Skipped while the fragment is detached or its state has been saved. In the
				// saved-state case onResume performs the same switch when the fragment comes back
				// with isReadyToGo set.
				if(getActivity() != null && !isStoped){
					FragmentTransaction fragmentTransaction = getActivity()
							.getSupportFragmentManager().beginTransaction();
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("answer_id", answerIdList);
				bundle.putStringArrayList("question_id", questionIdList);
				bundle.putIntegerArrayList("timer_list", timerList);
				thirdQuestionFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.fragment,
						thirdQuestionFragment);
				// Removes this fragment in the same transaction as the replace.
				fragmentTransaction.remove(SecondQuestionFragment.this);
				// commitAllowingStateLoss does not throw when the commit comes after the
				// activity's state has been saved.
				fragmentTransaction.commitAllowingStateLoss();
				// Pops the back stack once the transaction is queued.
				getActivity().getSupportFragmentManager().popBackStack();
				}
			}
		};
		handler.postDelayed(r, 3000);
	}

	

	/**
	 * Stops both clocks, so no countdown tick and no loading deadline fires after the fragment is
	 * destroyed.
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
	 * Finds the slot whose image carries the given id, bounces that image and locks every slot,
	 * including the divider views. If no image tag equals the id, nothing is locked and the Timer
	 * is not cancelled here.
	 */
	public void animateImages(String id) {
		
		// Tags are checked for null first, so a slot left empty by setAnswerImagesInViews is
		// skipped instead of compared.
		if (UtilValidate.isNotNull(firstImage.getTag()) && firstImage.getTag().equals(id)) {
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
			
			fourthImage.setClickable(false);
			fourthName.setClickable(false);
			fourth_name_lname.setClickable(false);
			fourthView.setClickable(false);
			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			linear4.setClickable(false);
		} else if (UtilValidate.isNotNull(secondImage.getTag()) && secondImage.getTag().equals(id)) {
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
			
			fourthImage.setClickable(false);
			fourthName.setClickable(false);
			fourth_name_lname.setClickable(false);
			fourthView.setClickable(false);
			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			linear4.setClickable(false);
		} else if (UtilValidate.isNotNull(thirdImage.getTag()) && thirdImage.getTag().equals(id)) {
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
			
			fourthImage.setClickable(false);
			fourthName.setClickable(false);
			fourth_name_lname.setClickable(false);
			fourthView.setClickable(false);
			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			linear4.setClickable(false);
		} else if (UtilValidate.isNotNull(fourthImage.getTag()) && fourthImage.getTag().equals(id)) {
			animateImage(fourthImage);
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
			
			fourthImage.setClickable(false);
			fourthName.setClickable(false);
			fourth_name_lname.setClickable(false);
			fourthView.setClickable(false);
			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			linear4.setClickable(false);
		}
	}
	/**
	 * Stops the answer countdown, which only runs until a choice is made or a result is shown. A
	 * cancelled Timer cannot be reused, which is why the extra-time hint and the image callbacks
	 * create new ones. Then it plays the move-up bounce and disables the image.
	 */
	private void animateImage(ImageView imageView) {
		if (timer == null) {
			Log.e(TAG, "time is null  " + TIMER_COUNT);
		} else {
			Log.e(TAG, "time is not null  " + TIMER_COUNT);
			timer.cancel();
		}
		imageView.startAnimation(firstImageClickAnim);
		imageView.setClickable(false);
	}
	/**
	 * Cancels the Timer as well, where a second cancel has no effect, then starts the move-down
	 * pop-in on the label.
	 */
	private void animatePopUp(TextView textView) {
		if (timer != null) {
			timer.cancel();
		}
		Log.e(TAG, "time ************ " + TIMER_COUNT);
		textView.startAnimation(popUpImageAnim);
	}

	/**
	 * Empty callbacks: the fragment is registered as listener on many animations in initManagers
	 * but reacts to none of them.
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
	 * Marks the fragment as stopped, so the delayed switch in goToNextQuestion does not run its
	 * transaction after the state has been saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isStoped=true;
		outState.putBoolean("isGoingToStop", isStoped);
		Log.e(TAG, "onSaveInstanceState************ " + isStoped);
	}
	

	/**
	 * Clears the stopped flag and, if a result was already recorded, switches to
	 * ThirdQuestionFragment at once with the lists as they stand, covering a delayed switch that
	 * was skipped while the state was saved.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isStoped=false;
		Log.e(TAG, "onResume************ " + isStoped);
		if(!isStoped && isReadyToGo){
			ThirdQuestionFragment thirdQuestionFragment=new ThirdQuestionFragment();
			if(getActivity()!=null){
				FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
				Bundle bundle=new Bundle();
				bundle.putStringArrayList("answer_id", answerIdList);
				bundle.putStringArrayList("question_id",questionIdList);
				bundle.putIntegerArrayList("timer_list", timerList);
				thirdQuestionFragment.setArguments(bundle);
				// This path replaces the fragment and pops the back stack with the same arguments
				// and keys as the delayed switch.
				fragmentTransaction.replace(R.id.fragment, thirdQuestionFragment);
				fragmentTransaction.commitAllowingStateLoss();
				getActivity().getSupportFragmentManager().popBackStack();
			}
		}
	}
	

	/**
	 * Drops the references to views, animations and quiz state once the view hierarchy has been
	 * destroyed; the methods above expect these fields to be set while the view exists.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e(TAG, "onDestroyView************ " );
		// all view objects release
		firstImage=null;
		secondImage=null;
		thirdImage=null;
		fourthImage=null;
		firstPopUp=null;
		secondPopUp=null;
		thirdPopUp=null;
		fourthPopUp=null;
		firstName=null;
		secondName=null;
		thirdName=null;
		fourthName=null;
		linear1=null;
		linear2=null;
		linear3=null;
		linear4=null;
		messageBoxLinear=null;
		quesionHeadingTextView=null;
		quesionMainTextView=null;
		quesionMainImageView=null;
		circleMessageTextView=null;
		circleMessageTextView_layout=null;
		circleMessageTextView_pts=null;
		//all anim object release
		firstImageClickAnim=null;
		firstImageDropDownAnim=null;
		secImageDropDownAnim=null;
		thirdImageDropDownAnim=null;
		fourthImageDropDownAnim=null;
		layout1UpAnim=null;
		layout2UpAnim=null;
		layout3UpAnim=null;
		layout4UpAnim=null;
		textZoomOutAmin=null;
		//all other releases
		quizResponse=null;
		// The question, the response and the identifiers are released along with the views.
		question=null;
		imageLoader=null;
		uniqueIdentifier=null;
		answerIdSelected=null;
		questionId=null;
		relativeTop=null;
		timerList=null;
		answerIdList=null;
		questionIdList=null;	
	}




}
