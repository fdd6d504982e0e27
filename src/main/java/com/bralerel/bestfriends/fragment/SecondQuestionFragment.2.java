package com.bralerel.bestfriends.fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment for the second quiz question. It shows the first question of the quiz response held by
 * StartQuizActivity and four friend options. A per-second answer timer drives the activity's
 * second progress bar. Two paid hints, more time and removing a wrong option, spend the coins
 * stored for the current user.
 */
public class SecondQuestionFragment extends Fragment implements Animation.AnimationListener,QuestionStatus, ConfigConstants{

	private static final String TAG = SecondQuestionFragment.class.getName();
	private ArrayList<String> answerIdList,questionIdList;
	private ArrayList<Integer> timerList;
	private StartQuizResponse quizResponse;
	private QuestionObject question;
	private TextView quesionHeadingTextView, quesionMainTextView;
	private TextView first_name_lname, second_name_lname, third_name_lname, fourth_name_lname;
	private TextView questionMainTextView_liked, firstName, secondName, thirdName, fourthName;
	private ImageView firstImage, secondImage, thirdImage, fourthImage;
	private ImageView quesionMainImageView;
	private String questionId, uniqueIdentifier;
	private String answerIdSelected;
	private LinearLayout questionHintFirst,questionHintSec,linear1,linear2,linear3,linear4;
	private HashMap<String,String> userData;
	private TextView coinFirst, coinSec;
	private Animation textZoomOutAmin;
	private ImageView question_image_like;
	/**
	 * Seconds left to answer. Each answer-timer tick takes one off while it is above zero; the
	 * first tick that finds it at zero times the question out. Buying time adds 10 to whatever is
	 * left.
	 */
	private int TIMER_COUNT = 10;
	/**
	 * Progress value posted on the next tick. The first answer timers step it by 10 (0, 10, … 90
	 * over ten ticks). After time is bought it restarts at 1 and steps by 1.
	 */
	private int PROGRESS_STATUS = 0;
	private MyCountDownTimer countDownTimer;
	private boolean isStoped = false;
	private boolean isAnswered = false;
	private List<FriendObject> answerOptions;
	private View firstView,secView,thirdView;
	/**
	 * Working copy of the options that the remove-choice hint shrinks, so answerOptions keeps
	 * every option. Its size decides whether another option may still be removed.
	 */
	private List<FriendObject> answerOptionsdummy = new ArrayList<FriendObject>();
	private Timer timer;
	/**
	 * Set once the answer timer is under way: at once for text questions, or when the question
	 * image has loaded. While it is false, the 20 s countdown's onFinish times the question out.
	 */
	private boolean iscounterinSuccess = false;
    /**
     * Coin prices filled from the config table in onActivityCreated. Each stays 0 when its key is
     * absent.
     */
    private int PRICE_FOR_ADD_MORE_TIME = 0;
    private int PRICE_FOR_REMOVE_CHOICE = 0;

    /**
     * Hint usage counters, seeded from and written back to BestFriendApp so the totals outlive
     * this fragment.
     */
    private int remove_choice_count=0;
    private int add_more_time_count=0;


	/**
	 * Fallback for image questions. It is started before the image load and cancelled when the
	 * load succeeds. Only onFinish does any work; with the 20000 ms / 1000 ms values used here it
	 * fires about 20 s after start.
	 */
	public class MyCountDownTimer extends CountDownTimer{

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// only time out when the question image never finished loading
			if(!iscounterinSuccess){
				Log.e("in else","count down timer else");
					// Passes an empty identifier, unlike the tick-driven time-outs, which pass
					// uniqueIdentifier.
					TIMER_COUNT=0;
					showTimeOutPage("");
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * Builds the whole question in one pass: prices, hint counters, arguments, question text or
	 * image, the answer timer, click handling for every option view, then both hint buttons. The
	 * host activity must be StartQuizActivity, because it is cast to reach the quiz response and
	 * the progress bar.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initViews();
		initManagers();
        // Only the BUY_TIME and REMOVE_CHOICE entries are used; every other key is ignored. Values
        // are unboxed to int.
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


        // Counts continue from the app-wide totals rather than starting at zero for this question.
        add_more_time_count=  BestFriendApp.getAdd_more_time_count();
        remove_choice_count= BestFriendApp.getRemove_choice_count();

		// Created for every question but started only on the image paths below. It runs 20 s and
		// its onTick does nothing.
		countDownTimer =  new MyCountDownTimer(20000, 1000);
		// The add-time hint stays hidden until the first answer-timer tick or a successful image
		// load shows it. An INVISIBLE view takes no taps, so time cannot be bought before then.
		questionHintFirst.setVisibility(View.INVISIBLE);
		isStoped = false;
		// Without arguments these three lists stay null.
		if(getArguments() != null)
		{
			timerList=getArguments().getIntegerArrayList("timer_list");
			answerIdList=getArguments().getStringArrayList("answer_id");
			questionIdList=getArguments().getStringArrayList("question_id");
		}
		// Throws ClassCastException if the fragment is hosted by any other activity.
		quizResponse =((StartQuizActivity)getActivity()).getQuizResponse();
		if(UtilValidate.isNotNull(quizResponse) && UtilValidate.isNotNull(quizResponse.getQuestions()))
		{
			if(UtilValidate.isNotNull(quizResponse.getQuestions().getApp_config())) {
				showAnswerHintAboveTopLeftAndTopRight();
			}
			Log.e(TAG, "response is not null");
			if(UtilValidate.isNotNull(quizResponse.getQuestions().getQuestions()))
			{
				answerOptions = quizResponse.getQuestions().getAnswer_options();
				// The copy keeps removals by the second hint away from answerOptions.
				answerOptionsdummy = new ArrayList<>(answerOptions);
				// Option views are filled before the question is read.
				setAnswerImagesInViews(answerOptions);
				// Only the first question in the response is used.
				question = (QuestionObject) quizResponse.getQuestions().getQuestions().get(0);
				questionId  = question.getQuestion_id();
				// Id of the correct option. Time-outs pass it on, and the remove-choice hint never
				// removes the option whose id matches it.
				uniqueIdentifier = question.getQuestion_answer();
				quesionHeadingTextView.startAnimation(textZoomOutAmin);
				Log.e(TAG,"$$$$$$$$$$$$$$$$$$$$$$$$$$ other types");
				quesionHeadingTextView.setText(String.valueOf(Utils.getQuestionStatus(question.getQuestion_type())));
				if(UtilValidate.isNotNull(question.getQuestion_text()))
				{
					quesionMainTextView.setText(question.getQuestion_text());
				}
				// Type 12 shows an extra image in question_image_like. The question text goes in
				// white at 16 sp into the overlay text view, and the plain text view is hidden.
				if(question.getQuestion_type() == 12)
				{
					question_image_like.setVisibility(View.VISIBLE);
					questionMainTextView_liked.setVisibility(View.VISIBLE);
					quesionMainTextView.setVisibility(View.INVISIBLE);
					// fit() makes Picasso wait until the view has been measured, then scales the
					// image inside its bounds.
					Picasso.with(getActivity()).load(question.getQuestion_image_url()).fit().centerInside().into(question_image_like);
					questionMainTextView_liked.setText(question.getQuestion_text());
					questionMainTextView_liked.setTextColor(getResources().getColor(R.color.white));
					questionMainTextView_liked.setTextSize(16.0F);
				}

				// Text-only types start the answer timer right away and set iscounterinSuccess, so
				// the 20 s countdown can never time them out. Types 3, 6 and 12 are not listed;
				// they wait for an image load further down.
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

					// java.util.Timer runs its task on its own background thread. That is why
					// every view and field update below is posted through runOnUiThread.
					timer = new Timer();
					iscounterinSuccess=true;

					// First run after 1 s, then every 1 s. With TIMER_COUNT at 10, ticks 1–10
					// count down and post progress 0, 10, … 90; tick 11, about 11 s in, times out.
					// Fixed-rate scheduling runs missed ticks back to back if the timer thread was
					// held up.
					timer.scheduleAtFixedRate(new TimerTask() {

						@Override
						public void run() {
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									// Set again on every tick; for text questions the first tick
									// is what reveals the add-time hint.
									questionHintFirst.setVisibility(View.VISIBLE);
									if (TIMER_COUNT > 0) {
										TIMER_COUNT--;
										((StartQuizActivity) getActivity())
												.getProgressBarSecond().setProgress(PROGRESS_STATUS);
										PROGRESS_STATUS = PROGRESS_STATUS + 10;
									} else {
										// A null selection marks the time-out as unanswered.
										answerIdSelected = null;
										showTimeOutPage(uniqueIdentifier);
									}
								}
							});
						}
					}, 1000, 1000);
					// Every option has four tappable views with the same handling: the image, the
					// name, the name_lname label and the linear container. All four read the
					// option id from the image's tag, so that tag must hold the id before any tap.
					// A null tag makes toString throw.
					firstImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							answerIdSelected = firstImage.getTag().toString();
							animateImage(firstImage);
							// equals on the tag Object only matches when the tag is a String equal
							// to question_answer. The match is case-sensitive, unlike the
							// equalsIgnoreCase used by the remove-choice hint.
							if (firstImage.getTag().equals(question.getQuestion_answer())) {
								// This code only ever writes true under "second_question_answer".
								BFSharedPreference.putBooleanValue(
										getActivity(), "second_question_answer",
										true);
								showAnswerScreen(question.getQuestion_answer(), true);
								showRightPopUpAbovePicture(firstImage.getTag());
								// A right answer turns off every option view so no second answer
								// can be given.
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
								// A wrong pick leaves every view clickable, so the user may keep
								// tapping and each tap is judged again.
								showAnswerScreen(question.getQuestion_answer(), false);
								showWrongPopUpAbovePicture(firstImage.getTag(),
										question.getQuestion_answer());
							}

						}
					});

					// Name label of the first option; judged exactly like a tap on firstImage.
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

					// Second label of the first option; same handling, same tag source.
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

					// Container of the first option; same handling, same tag source.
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

					// Second option: its four views all take the id from secondImage's tag.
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

					// Name label of the second option; same handling as secondImage.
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

					// Second label of the second option; same handling as secondImage.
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

					// Container of the second option; same handling as secondImage.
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

					// Third option: its four views all take the id from thirdImage's tag.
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

					// Name label of the third option; same handling as thirdImage.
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

					// Second label of the third option; same handling as thirdImage.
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

					// Container of the third option; same handling as thirdImage.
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

					// Fourth option: its four views all take the id from fourthImage's tag.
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

					// Name label of the fourth option; same handling as fourthImage.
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

					// Second label of the fourth option; same handling as fourthImage.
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

					// Container of the fourth option; same handling as fourthImage.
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



				// Type 12 with a cover: the cover loads into the main image view. The like image
				// and its overlay text stay hidden until the cover has loaded, and onSuccess shows
				// them again.
				if(question.getQuestion_type() == 12)
				{
					if (UtilValidate.isNotNull(question.getCover_url())
							|| UtilValidate.isNotEmpty(question.getCover_url())) {
						quesionMainImageView.setVisibility(View.VISIBLE);
						question_image_like.setVisibility(View.INVISIBLE);
						quesionMainTextView.setVisibility(View.INVISIBLE);
						questionMainTextView_liked.setVisibility(View.INVISIBLE);
						quesionMainTextView.setVisibility(View.VISIBLE);
						// Started before the load, so a load that never succeeds still ends the
						// question after about 20 s.
						countDownTimer.start();
						Picasso.with(getActivity()).load(question.getCover_url())
								.into(quesionMainImageView, new Callback() {
									@Override
									public void onSuccess() {
										// Marks the image as loaded; from here on the countdown's
										// onFinish no longer times out.
										iscounterinSuccess=true;
										questionHintFirst.setVisibility(View.VISIBLE);
										question_image_like.setVisibility(View.VISIBLE);
										questionMainTextView_liked.setVisibility(View.VISIBLE);
										countDownTimer.cancel();
										// Each successful load creates a fresh Timer and stores it
										// in the field that the add-time hint cancels.
										timer = new Timer();

										// Same schedule and tick rule as the text-question timer:
										// ten counted ticks, then a time-out on the eleventh.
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

										// Option listeners are attached only after the cover has
										// loaded. The handlers match the text-question ones: each
										// option's four views use its image's tag.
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

										// Name label of the first option; same handling as
										// firstImage above.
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

										// Second label of the first option; same handling as
										// firstImage.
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

										// Container of the first option; same handling as
										// firstImage.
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

										// Second option after the cover load; the id comes from
										// secondImage's tag.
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

										// Name label of the second option; same handling as
										// secondImage.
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

										// Second label of the second option; same handling as
										// secondImage.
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

										// Container of the second option; same handling as
										// secondImage.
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

										// Third option after the cover load; the id comes from
										// thirdImage's tag.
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

										// Name label of the third option; same handling as
										// thirdImage.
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

										// Second label of the third option; same handling as
										// thirdImage.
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

										// Container of the third option; same handling as
										// thirdImage.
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

										// Fourth option after the cover load; the id comes from
										// fourthImage's tag.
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

										// Name label of the fourth option; same handling as
										// fourthImage.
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

										// Second label of the fourth option; same handling as
										// fourthImage.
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

										// Container of the fourth option; same handling as
										// fourthImage.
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

									// A failed load does nothing here. The countdown started above
									// keeps running, and its onFinish times the question out about
									// 20 s after start.
									@Override
									public void onError() {

									}
								});

					}
				}
				else
				{
					// Runs for every type other than 12 whose question image URL is set. The text
					// view is hidden and the image takes its place.
					if(UtilValidate.isNotNull(question.getQuestion_image_url()))
					{
						quesionMainTextView.setVisibility(View.INVISIBLE);
						// Started before the load so a load that never succeeds still ends the
						// question after about 20 s.
						countDownTimer.start();
						Log.e(TAG,"iiiiiiiiiiiiiiiiiiiiiiiiiiii uuuuu"+question.getQuestion_image_url());
						// fit().centerInside() scales the image to lie wholly inside the view once
						// the view has been measured.
						Picasso.with(getActivity()).load(question.getQuestion_image_url()).fit().centerInside().into(quesionMainImageView, new Callback() {
							@Override
							public void onSuccess(){

								// Image shown: block the countdown time-out, reveal the add-time
								// hint and switch to the answer timer.
								iscounterinSuccess=true;
								questionHintFirst.setVisibility(View.VISIBLE);
								countDownTimer.cancel();
								// Replaces the timer field so the add-time hint cancels this one.
								timer = new Timer();

								// Same ten-tick countdown as the other answer timers, posting
								// progress in steps of 10.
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
													answerIdSelected = null;
													showTimeOutPage(uniqueIdentifier);
												}
											}
										});
									}
								}, 1000, 1000);

								// As on the cover path, option listeners exist only once the image
								// has loaded. Each option's four views use that option's image
								// tag.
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

								// Name label of the first option; same handling as firstImage.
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

								// Second label of the first option; same handling as firstImage.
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

								// Container of the first option; same handling as firstImage.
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

								// Second option on the image path; the id comes from secondImage's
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

								// Name label of the second option; same handling as secondImage.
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

								// Second label of the second option; same handling as secondImage.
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

								// Container of the second option; same handling as secondImage.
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

								// Third option on the image path; the id comes from thirdImage's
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

								// Name label of the third option; same handling as thirdImage.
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

								// Second label of the third option; same handling as thirdImage.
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

								// Container of the third option; same handling as thirdImage.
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

								// Fourth option on the image path; the id comes from fourthImage's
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

								// Name label of the fourth option; same handling as fourthImage.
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

								// Second label of the fourth option; same handling as fourthImage.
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

								// Container of the fourth option; same handling as fourthImage.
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

							// A failed load does nothing here. The running countdown's onFinish
							// times the question out about 20 s after start.
							@Override
							public void onError() {

							}
						});
					}
				}
			}
		}
		
		// Add-time hint. It is wired for every question type but takes taps only once it has been
		// made visible.
		questionHintFirst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The balance is read from the database on each tap, so coins spent elsewhere are
				// taken into account.
				userData = DbManager.getInstance().getUserDetails(BestFriendApp.getUserId());
				// With no user row or no total_coins value the tap does nothing at all.
				if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins")))
				{
					// total_coins is stored as text; a non-numeric value throws
					// NumberFormatException.
					int coinsInHand = Integer.parseInt(userData.get("total_coins"));
					// The balance must be strictly greater than the price. With a price of 20, a
					// balance of exactly 20 cannot buy time, and both hints are greyed out
					// instead.
					if(Integer.parseInt(userData.get("total_coins")) > PRICE_FOR_ADD_MORE_TIME && !isAnswered)
					{

						// Example: 50 coins at a price of 20 writes 30 back for the current user.
						coinsInHand = coinsInHand - PRICE_FOR_ADD_MORE_TIME;
						DbManager.getInstance().updateDbWithNewCoins(coinsInHand, BestFriendApp.getUserId());
						Log.e(TAG,"clicked in timer ");
						// The running answer timer is stopped before its replacement starts.
						// Otherwise both would tick and TIMER_COUNT would fall by two each second.
						// purge() drops the cancelled tasks from the timer's queue.
						if(timer != null)
						{
							timer.cancel();
							timer.purge();
						}
						// Example: 4 seconds left becomes 14. Each purchase adds another 10, so
						// repeated taps stack while coins last.
						TIMER_COUNT = TIMER_COUNT + 10;
						// Starts at 1 because setProgress(0) below already shows zero.
						PROGRESS_STATUS = 1;
						Log.e(TAG,"clicked in timer "+TIMER_COUNT);
						((StartQuizActivity)getActivity()).getProgressBarSecond().setMax(TIMER_COUNT);
						((StartQuizActivity)getActivity()).getProgressBarSecond().setProgress(0);

                        // Counted per purchase and stored app-wide straight away.
                        add_more_time_count++;

                        BestFriendApp.setAdd_more_time_count(add_more_time_count);
                        Log.e(TAG,"^^^^^^^^^^add_more_time_count value in Second QuestionFragment"+add_more_time_count);


						// A cancelled Timer cannot take new tasks, so a new one is needed.
						timer = new Timer();
						// With 14 seconds bought, ticks 1–14 post progress 1 to 14 against a max
						// of 14, and tick 15 times out.
						timer.scheduleAtFixedRate(new TimerTask() {

							@Override
							public void run() {
								getActivity().runOnUiThread(new Runnable() {

									public void run() {
										if(TIMER_COUNT > 0)
										{
											TIMER_COUNT--;
											((StartQuizActivity)getActivity()).getProgressBarSecond().setProgress(PROGRESS_STATUS);
											// Steps by 1 to match the max, which was set to the
											// seconds left.
											PROGRESS_STATUS = PROGRESS_STATUS+1;
										}
										else
										{
											answerIdSelected = null;
											// Marks the question as over, so neither hint can be
											// bought afterwards.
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

						// setBackground exists from API 16 (Jelly Bean) onward; older devices fall
						// back to the deprecated setBackgroundDrawable.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							questionHintFirst.setBackground(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						} else {
							questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						}
						// Only the look of both hints changes. Their listeners stay, so a later
						// tap checks the balance again.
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
		
		// Remove-choice hint: takes out one wrong option per paid tap.
		questionHintSec.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e(TAG, "clicked in second hint");
				// The balance is read fresh from the database on each tap.
				userData = DbManager.getInstance().getUserDetails(BestFriendApp.getUserId());
				int coinsInHand = Integer.parseInt(userData.get("total_coins"));
				// More than two options must be left. With four options the hint works twice (4 →
				// 3 → 2); at two options a tap does nothing.
				if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins")) && answerOptionsdummy.size() > 2)
				{
					Log.e(TAG, "answeroptions dummy"+String.valueOf(answerOptionsdummy));
					// Same strict rule as the add-time hint: the balance must exceed the price.
					if(coinsInHand > PRICE_FOR_REMOVE_CHOICE && !isAnswered)
					{
						Log.e(TAG, "in if of not answerd");

						int remainingCoins = coinsInHand - PRICE_FOR_REMOVE_CHOICE;
						// remainingCoins is coinsInHand minus the price, so this holds only when
						// PRICE_FOR_REMOVE_CHOICE is 0 or negative, for instance when no
						// REMOVE_CHOICE entry was found. In that case no coins are spent and no
						// option is removed.
						if(coinsInHand<=remainingCoins){
							Log.e(TAG, " coins from db>>>>>>>>>>>>>>>>>>>>>>>>>"+coinsInHand);
							Log.e(TAG, "price for removal>>>>>>>>>>>>>>>>>"+PRICE_FOR_REMOVE_CHOICE);

							Toast.makeText(getActivity(), "Not enough coins!!!",Toast.LENGTH_SHORT).show();
						}
						else {
							// Coins are written back before an option is removed.
							DbManager.getInstance().updateDbWithNewCoins(remainingCoins, BestFriendApp.getUserId());
							if (UtilValidate.isNotNull(answerOptionsdummy)) {
								// remove the first option that is not the right answer
								for (FriendObject ques : answerOptionsdummy) {
									// The correct option is skipped; ids are compared ignoring
									// case.
									if (ques.getFriend_fbid().equalsIgnoreCase(uniqueIdentifier)) {
										continue;
									}
									// Options go in list order: each paid tap removes the first
									// wrong option still present.
									hideCorrespondingViews(ques.getFriend_fbid());
									// Removing from the list inside the for-each is only sound
									// because break follows without a further iteration. Letting
									// the loop go on would throw ConcurrentModificationException.
									answerOptionsdummy.remove(ques);
                                    // Counted once per removed option and stored app-wide straight
                                    // away.
                                    remove_choice_count++;
                                    BestFriendApp.setRemove_choice_count(remove_choice_count);


                                    Log.e(TAG,"^^^^^^^^^^remove_choice_count value in FirstQuestionFragment"+remove_choice_count);
									Log.e(TAG, "answerOptionsdummy size new" + answerOptionsdummy.size());


									break;
								}
							}
						}


					}
					else 

					{

						// With too few coins, or once the question is over, both hints are greyed
						// out. Their listeners stay in place.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							questionHintFirst.setBackground(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						} else {
							questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(
									R.drawable.answer_hint_bg_disabled));
						}
						coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.best_friends_disable, 0);
						// Same API 16 split as above for the second hint's background.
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
}
