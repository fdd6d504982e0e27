package com.bralerel.bestfriends.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.StartQuizActivity;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.constants.QuestionStatus;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.QuestionObject;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FirstQuestionFragment extends Fragment implements Animation.AnimationListener, QuestionStatus, ConfigConstants {

	private static final String TAG = FirstQuestionFragment.class.getName();
	private TextView tvGetReady, tvYouPlay, circleMessageTextView,
					circleMessageTextView_pts, coinFirst, coinSec;
	private ImageView firstImage,secondImage, thirdImage, fourthImage, fifthImage;
	private TextView first_name_lname, second_name_lname,third_name_lname,fourth_name_lname,fifth_name_lname;
	private TextView firstName,secondName, thirdName, fourthName, fifthName;
	private TextView firstPopUp,secondPopUp, thirdPopUp, fourthPopUp, fifthPopUp;
	private LinearLayout linear1,linear2,linear3,linear4,linear5;
	private LinearLayout questionHintFirst,questionHintSec,imageConatiningLinear,nameConatiningLinear,blueLinear, circleMessageTextView_layout;
	private Animation firstImageClickAnim,fade_out1,fade_out2,fade_out3,fade_out4,fade_out5,
								popUpImageAnim,firstImageDropDownAnim,secImageDropDownAnim,
								thirdImageDropDownAnim,fourthImageDropDownAnim,fifthImageDropDownAnim,
								layout1UpAnim,layout2UpAnim,layout3UpAnim,layout4UpAnim,layout5UpAnim,textZoomOutAmin,
								getReadyTextAnim,blueLinearSlideDownAmin,youWillPlayTextAmin,slideUpEndingAnimation1,slideUpEndingAnimation2,
								slideUpEndingAnimation3, slideUpEndingAnimation4, slideUpEndingAnimation5, slideDownEndingAnimation1,slideDownEndingAnimation2,
								slideDownEndingAnimation3,slideDownEndingAnimation4,slideDownEndingAnimation5;

	private CircularImageLoader imageLoader;
	private QuestionObject question;
	private StartQuizResponse quizResponse;
	private String questionId;
	private String uniqueIdentifier;
	private String answerIdSelected;
	private Timer timer;
	/**
	 * The time value for the current question, starting at 10. goToNextQuestion copies it into
	 * timerList, and showAnswerScreen sets it to 0 for an unanswered question.
	 */
	private int TIMER_COUNT = 10;
	/**
	 * Parallel lists holding one entry per answered question. For example, after two questions
	 * timerList might be [7, 0], with the matching answer and question ids at the same indexes.
	 */
	private ArrayList<Integer>  timerList = new ArrayList<Integer>();
	private ArrayList<String>  answerIdList = new ArrayList<String>();
	private ArrayList<String>  questionIdList = new ArrayList<String>();
	/**
	 * Checked by the delayed runnable in goToNextQuestion. While true, the move to the next
	 * question is skipped.
	 */
	private boolean isStoped = false;
	private boolean isReadyToGo = false;
	private TextView quesionMainTextView, quesionHeadingTextView, questionMainTextView_liked;
	private ImageView quesionMainImageView,question_image_like;
	private RelativeLayout relativeTop,relativeOuter;
	private WebView webView1;
	private View firstView,secView,thirdView,fourthtView,fifthView;
	
	private void initViews() {
		coinFirst = (TextView) getView().findViewById(R.id.coins1);
		coinSec = (TextView) getView().findViewById(R.id.coins2);
		tvGetReady = (TextView) getView().findViewById(R.id.tvGetReady);
		tvYouPlay = (TextView) getView().findViewById(R.id.tvYouPlay);
		firstImage = (ImageView) getView().findViewById(R.id.first_image);
		secondImage = (ImageView) getView().findViewById(R.id.second_image);
		thirdImage = (ImageView) getView().findViewById(R.id.third_image);
		fourthImage = (ImageView) getView().findViewById(R.id.fourth_image);
		fifthImage = (ImageView) getView().findViewById(R.id.fifth_image);
		firstPopUp = (TextView)getView().findViewById(R.id.firstPopUpText);
		secondPopUp = (TextView)getView().findViewById(R.id.secondPopUpText);
		thirdPopUp = (TextView)getView().findViewById(R.id.thirdPopUpText);
		fourthPopUp = (TextView)getView().findViewById(R.id.fourthPopUpText);
		fifthPopUp = (TextView)getView().findViewById(R.id.fifthPopUpText);
		/* TextViews */
		firstName = (TextView)getView().findViewById(R.id.first_name);
		secondName =(TextView)getView().findViewById(R.id.second_name);
		thirdName =(TextView)getView().findViewById(R.id.third_name);
		fourthName=(TextView)getView().findViewById(R.id.fourth_name);
		fifthName =(TextView)getView().findViewById(R.id.fifth_name);
		first_name_lname = (TextView)getView().findViewById(R.id.first_name_lname);
		second_name_lname = (TextView)getView().findViewById(R.id.second_name_lname);
		third_name_lname =(TextView)getView().findViewById(R.id.third_name_lname);
		fourth_name_lname =(TextView)getView().findViewById(R.id.fourth_name_lname);
		fifth_name_lname =(TextView)getView().findViewById(R.id.fifth_name_lname);
		/* Layouts */
		linear1 =(LinearLayout)getView().findViewById(R.id.linear1);
		linear2 =(LinearLayout)getView().findViewById(R.id.linear2);
		linear3=(LinearLayout)getView().findViewById(R.id.linear3);
		linear4 =(LinearLayout)getView().findViewById(R.id.linear4);
		linear5 = (LinearLayout)getView().findViewById(R.id.linear5);
		
		questionHintFirst = (LinearLayout)getView().findViewById(R.id.question_hint1);
		questionHintSec = (LinearLayout)getView().findViewById(R.id.question_hint2);
		
		imageConatiningLinear = (LinearLayout)getView().findViewById(R.id.imageContainingLinear);
		nameConatiningLinear =(LinearLayout)getView().findViewById(R.id.nameContainingLinear);
		blueLinear = (LinearLayout)getView().findViewById(R.id.blueLinear);
		circleMessageTextView_layout = (LinearLayout)getView().findViewById(R.id.circleTextView_layout);
		circleMessageTextView = (TextView)getView().findViewById(R.id.circleTextView);
		circleMessageTextView_pts =(TextView)getView().findViewById(R.id.circleTextView_pts);
		quesionHeadingTextView = (TextView)getView().findViewById(R.id.questionTextView);
		quesionMainTextView = (TextView)getView().findViewById(R.id.questionMainTextView);
		quesionMainImageView = (ImageView)getView().findViewById(R.id.question_image);
		relativeOuter = (RelativeLayout)getView().findViewById(R.id.outer_relative);
		relativeTop = (RelativeLayout)getView().findViewById(R.id.questionTextView_layout);
	
		firstView= (View)getView().findViewById(R.id.viewfirst);
		secView = (View)getView().findViewById(R.id.viewSec);
		thirdView= (View)getView().findViewById(R.id.viewThird);
		fourthtView = (View)getView().findViewById(R.id.viewFourth);
		fifthView = (View)getView().findViewById(R.id.viewfifth);
		webView1 = (WebView)getView().findViewById(R.id.webView1);
		questionMainTextView_liked =(TextView)getView().findViewById(R.id.questionMainTextView_liked);
		question_image_like=(ImageView)getView().findViewById(R.id.question_image_like);
	}


	/**
	 * Fills the five answer slots from indexes 0 to 4. A list shorter than five throws an
	 * IndexOutOfBoundsException, which the catch below logs. Every slot before the failing index
	 * stays filled, and the rest keep their layout defaults. A null list leaves all slots
	 * untouched.
	 */
	private void setAnswerImagesInViews(List<FriendObject> answerList) {
		try {
			if (UtilValidate.isNotNull(answerList)) {

				// An entry with a null user is skipped, and its slot keeps whatever the layout
				// shows.
				if (UtilValidate.isNotNull(answerList.get(0).getUser())) {
					// The friend's fbid is stored as the tag on the image, the pop-up and the row.
					// This lets a click on any of them be traced back to the friend.
					firstImage.setTag(answerList.get(0).getFriend_fbid());
					firstPopUp.setTag(answerList.get(0).getFriend_fbid());
					// With no picture URL the image is left as is, but the names are still set.
					if (UtilValidate.isNotNull(answerList.get(0).getUser().getSquare_pic_url())) {
						imageLoader.DisplayCircularImage(
								answerList.get(0).getUser().getSquare_pic_url(), 0,
								firstImage,50, false);
					}						
					linear1.setTag(answerList.get(0).getFriend_fbid());
					firstName.setText(answerList.get(0).getUser().getFirstname());
					first_name_lname.setText(answerList.get(0).getUser().getLastname());

				}
				if (UtilValidate.isNotNull(answerList.get(1).getUser())) {
					if (UtilValidate.isNotNull(answerList.get(1).getUser().getSquare_pic_url())) {
						imageLoader.DisplayCircularImage(
								answerList.get(1).getUser().getSquare_pic_url(), 0,
								secondImage,50, false);
					}
					linear2.setTag(answerList.get(1).getFriend_fbid());
					secondName.setText(answerList.get(1).getUser().getFirstname());
					second_name_lname.setText(answerList.get(1).getUser().getLastname());
					secondImage.setTag(answerList.get(1).getFriend_fbid());
					secondPopUp.setTag(answerList.get(1).getFriend_fbid());
				}

				if (UtilValidate.isNotNull(answerList.get(2).getUser())) {
					if (UtilValidate.isNotNull(answerList.get(2).getUser().getSquare_pic_url())) {
						imageLoader.DisplayCircularImage(
								answerList.get(2).getUser().getSquare_pic_url(), 0,
								thirdImage,50, false);
					}
					linear3.setTag(answerList.get(2).getFriend_fbid());
					thirdName.setText(answerList.get(2).getUser().getFirstname());
					third_name_lname.setText(answerList.get(2).getUser().getLastname());
					thirdImage.setTag(answerList.get(2).getFriend_fbid());
					thirdPopUp.setTag(answerList.get(2).getFriend_fbid());
				}

				if (UtilValidate.isNotNull(answerList.get(3).getUser())) {
					if (UtilValidate.isNotNull(answerList.get(3).getUser().getSquare_pic_url())) {
						imageLoader.DisplayCircularImage(
								answerList.get(3).getUser().getSquare_pic_url(), 0,
								fourthImage,50, false);
					}
					linear4.setTag(answerList.get(3).getFriend_fbid());
					fourthName.setText(answerList.get(3).getUser().getFirstname());
					fourth_name_lname.setText(answerList.get(3).getUser().getLastname());
					fourthImage.setTag(answerList.get(3).getFriend_fbid());
					fourthPopUp.setTag(answerList.get(3).getFriend_fbid());
				}

				if (UtilValidate.isNotNull(answerList.get(4).getUser())) {
					if (UtilValidate.isNotNull(answerList.get(4).getUser()
							.getSquare_pic_url())) {
						imageLoader.DisplayCircularImage(answerList.get(4)
								.getUser().getSquare_pic_url(), 0, fifthImage,
								50, false);
					}
					fifthName.setText(answerList.get(4).getUser().getFirstname());
					fifth_name_lname.setText(answerList.get(4).getUser().getLastname());
					fifthImage.setTag(answerList.get(4).getFriend_fbid());
					fifthPopUp.setTag(answerList.get(4).getFriend_fbid());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception :", e);
		}
	}

	/**
	 * Every view gets its own Animation instance, even when several share one resource. This means
	 * starting one does not restart another. This method must run before animateImage or
	 * animatePopUp, because both use these fields.
	 */
	private void initManagers() {
		/* Animations for each button */
		firstImageClickAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.move_up);
		// Registering this fragment as the listener routes the start and end events to its
		// AnimationListener methods.
		firstImageClickAnim.setAnimationListener(this);
		/* ENDING animations for each button. */
		slideDownEndingAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.first_slide_out);
		slideDownEndingAnimation1.setAnimationListener(this);
		slideDownEndingAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
		slideDownEndingAnimation2.setAnimationListener(this);
		slideDownEndingAnimation3= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
		slideDownEndingAnimation3.setAnimationListener(this);
		slideDownEndingAnimation4= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
		slideDownEndingAnimation4.setAnimationListener(this);
		slideDownEndingAnimation5= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
		slideDownEndingAnimation5.setAnimationListener(this);

		/* ENDING animations for screen. */
		slideUpEndingAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
		slideUpEndingAnimation2= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
		slideUpEndingAnimation3= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
		slideUpEndingAnimation4= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
		slideUpEndingAnimation5= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
		
		popUpImageAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.move_down);
		popUpImageAnim.setAnimationListener(this);
		/* slide down animations for each button */
		firstImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		firstImageDropDownAnim.setAnimationListener(this);
		secImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		secImageDropDownAnim.setAnimationListener(this);
		thirdImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		thirdImageDropDownAnim.setAnimationListener(this);
		fourthImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		fourthImageDropDownAnim.setAnimationListener(this);
		fifthImageDropDownAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		fifthImageDropDownAnim.setAnimationListener(this);
		
		/* Animations for LinearLayouts. */
		layout1UpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
		layout1UpAnim.setAnimationListener(this);
		layout2UpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
		layout2UpAnim.setAnimationListener(this);
		layout3UpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
		layout3UpAnim.setAnimationListener(this);
		layout4UpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
		layout4UpAnim.setAnimationListener(this);
		layout5UpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
		layout5UpAnim.setAnimationListener(this);
			
		imageLoader = new CircularImageLoader(getActivity());
		
		/* Zoom animations for texts. */
		textZoomOutAmin = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out_without_fade);
		textZoomOutAmin.setAnimationListener(this);
		getReadyTextAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
		getReadyTextAnim.setAnimationListener(this);
		blueLinearSlideDownAmin = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_without_alpha);
		blueLinearSlideDownAmin.setAnimationListener(this);
		youWillPlayTextAmin = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
		youWillPlayTextAmin.setAnimationListener(this);
		/* Animations for all pop ups */
		fade_out1 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
		fade_out1.setAnimationListener(this);
		fade_out2=AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
		fade_out2.setAnimationListener(this);
		fade_out3=AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
		fade_out3.setAnimationListener(this);
		fade_out4=AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
		fade_out4.setAnimationListener(this);
		fade_out5=AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
		fade_out5.setAnimationListener(this);
		
	}
	
	/* Animate image when an answer is selected */
	private void animateImage(ImageView image){
		// Stops the countdown at the moment of selection, so TIMER_COUNT keeps the value that will
		// be recorded for this question.
		if (timer != null) {
			timer.cancel();
		}
		Log.e(TAG, "time ************ " + TIMER_COUNT);
		image.startAnimation(firstImageClickAnim);
		// Disabling clicks after the first tap stops a second selection on the same image.
		image.setClickable(false);
	}
	private void animatePopUp(TextView popUpTextView){

		// Cancelling here as well as in animateImage means whichever view is tapped first freezes
		// the time.
		if (timer != null) {
			timer.cancel();
		}
		Log.e(TAG, "time ************ " + TIMER_COUNT);
		popUpTextView.startAnimation(popUpImageAnim);
	}
	
	/**
	 * Records this question's result, then moves on after a delay. The order matters: the three
	 * lists are appended before the response is trimmed and handed back to the activity, so index
	 * i in each list always belongs to the same question. The lists grow by one entry per call, so
	 * calling this twice for one question records it twice.
	 */
	private void goToNextQuestion() {
		isReadyToGo = true;
		timerList.add(TIMER_COUNT);
		Log.e(TAG, "!!!!!!!!timerlist" + timerList);
		answerIdList.add(answerIdSelected);
		questionIdList.add(questionId);
		FriendObject friendObject = new FriendObject();
		// Takes the answered question and the chosen friend out of the shared response. The next
		// fragment then works only with what is left.
		quizResponse.getQuestions().getQuestions().remove(question);
		for (FriendObject element : quizResponse.getQuestions()
				.getAnswer_options()) {
			// A friend whose fbid is null throws a NullPointerException here. A null
			// uniqueIdentifier just never matches. If several friends match, the last one wins.
			if (element.getFriend_fbid().equalsIgnoreCase(uniqueIdentifier)) {
				friendObject = element;
			}
		}
		quizResponse.getQuestions().getAnswer_options().remove(friendObject);
		((StartQuizActivity) getActivity()).setQuizResponse(quizResponse);
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				SecondQuestionFragment secondQuestionFragment = new SecondQuestionFragment();
                // The runnable fires 2 s later, when the fragment may already be detached or
                // stopped. Without this check the transaction would run against a null activity,
                // or after the user left the quiz.
                if (getActivity() != null && !isStoped) {
					Log.e(TAG, "going to next*************** " + isStoped);
                if (getActivity() != null) {
                    FragmentTransaction transaction = getActivity()
                            .getSupportFragmentManager().beginTransaction();

                    Bundle bundle = new Bundle();
                    // These three keys carry the parallel lists to SecondQuestionFragment and have
                    // to stay in step with what that fragment reads.
                    bundle.putStringArrayList("answer_id", answerIdList);
                    bundle.putStringArrayList("question_id", questionIdList);
                    bundle.putIntegerArrayList("timer_list",timerList);

                    secondQuestionFragment.setArguments(bundle);
                    transaction.replace(R.id.fragment, secondQuestionFragment);
                    transaction.remove(FirstQuestionFragment.this);
                    transaction.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
				}
			}
		};
		// The 2000 ms delay keeps the answer or time-out screen visible before the fragment is
		// replaced.
		handler.postDelayed(runnable, 2000);
	}
	/**
	 * Any failure here is swallowed, for example a null activity after the fragment was detached.
	 * In that case the time-out screen may be only partly applied.
	 */
	public void showTimeOutPage(String answer) {
		try {
			blueLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
			((StartQuizActivity) getActivity()).getProgressBarFirst().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress_drawable));
			circleMessageTextView_layout.setVisibility(View.VISIBLE);
			relativeTop.setVisibility(View.INVISIBLE);
			quesionMainTextView.setVisibility(View.INVISIBLE);
			quesionMainImageView.setVisibility(View.INVISIBLE);
			questionMainTextView_liked.setVisibility(View.INVISIBLE);
			
			circleMessageTextView.setText("Time Out!");
			// Only the displayed text is set here; this method does not touch TIMER_COUNT.
			circleMessageTextView_pts.setText("-1 pts");
			
			showTimeOutPopUp(answer);
		} catch (Exception e) {
		}
	}

	/**
	 * When the question was not answered, the time is forced to 0. A later goToNextQuestion then
	 * records 0 for this question instead of the time left when the countdown stopped. Unlike
	 * showTimeOutPage, this method has no try/catch, so calling it while detached throws.
	 */
	private void showAnswerScreen(String answer, boolean isAnswered ){
		if(!isAnswered){
		TIMER_COUNT = 0;
		blueLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
		((StartQuizActivity) getActivity()).getProgressBarFirst().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress_drawable));
		}else {
			blueLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
			((StartQuizActivity) getActivity()).getProgressBarFirst().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.green_progress_drawable));
		}
		circleMessageTextView_layout.setVisibility(View.VISIBLE);
		relativeTop.setVisibility(View.INVISIBLE);
		quesionMainTextView.setVisibility(View.INVISIBLE);
		quesionMainImageView.setVisibility(View.INVISIBLE);
		questionMainTextView_liked.setVisibility(View.INVISIBLE);
	}

};
