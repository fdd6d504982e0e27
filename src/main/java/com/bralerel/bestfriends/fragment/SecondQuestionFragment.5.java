package com.bralerel.bestfriends.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import java.util.Timer;

/**
 * Second quiz question with four friend options. It records the answer, question id and timer
 * value, then replaces itself with ThirdQuestionFragment.
 */
public class SecondQuestionFragment extends Fragment implements
		AnimationListener, ConfigConstants, QuestionStatus {

	private static final String TAG = SecondQuestionFragment.class.getName();

	/**
	 * Seconds figure recorded per question. It is set to 0 when the countdown finishes without an
	 * answer.
	 */
	private int TIMER_COUNT = 10;
	private StartQuizResponse quizResponse;
	private QuestionObject question;
	private CircularImageLoader imageLoader;

	private String questionId;
	private TextView quesionHeadingTextView;

	private Animation secImageDropDownAnim;
	private Animation thirdImageDropDownAnim;
	private Animation fourthImageDropDownAnim;
	private Animation layout1UpAnim;
	private Animation layout2UpAnim;
	private Animation layout3UpAnim;
	private Animation layout4UpAnim;
	private Animation textZoomOutAmin;

	private TextView quesionMainTextView;
	private TextView circleMessageTextView;
	private LinearLayout circleMessageTextView_layout;
	private TextView circleMessageTextView_pts;
	private ImageView quesionMainImageView;

	private TextView first_name_lname;
	private TextView second_name_lname;
	private TextView third_name_lname;
	private TextView fourth_name_lname;
	private TextView firstName;
	private TextView secondName;
	private TextView thirdName;
	private TextView fourthName;

	private TextView firstPopUp;
	private TextView secondPopUp;
	private TextView thirdPopUp;
	private TextView fourthPopUp;

	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView fourthImage;

	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout linear4;

	private String uniqueIdentifier;
	private String answerIdSelected;
	private LinearLayout messageBoxLinear;
	
	private Animation firstImageDropDownAnim;
	private Animation firstImageClickAnim;
	private Animation popUpImageAnim;
	
	private Animation slideDownEndingAnimation1;
	private Animation slideDownEndingAnimation2;
	private Animation slideDownEndingAnimation3;
	private Animation slideDownEndingAnimation4;
	
	private Animation slideUpEndingAnimation1;
	private Animation slideUpEndingAnimation2;
	private Animation slideUpEndingAnimation3;
	private Animation slideUpEndingAnimation4;
	
	private Animation fade_out1;
	private Animation fade_out2;
	private Animation fade_out3;
	private Animation fade_out4;
	
	private Timer timer;
	
	private View firstView,secView,thirdView,fourthView;
	
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// Stays silent if an answer was already registered, so a late finish cannot override
			// it. When it does fire, a count of 0 marks the question as timed out in timerList.
			if (!iscounterinSuccess) {
				Log.e("in else", "count down timer else");
				TIMER_COUNT = 0; // TIMEOUT!
				showTimeOutPage("");
			}
		}
		@Override
		public void onTick(long millisUntilFinished) {
		}

	}
	/**
	 * isStoped is true between onSaveInstanceState and onResume. isReadyToGo is set once
	 * goToNextQuestion has run and is never cleared here.
	 */
	private boolean isStoped = false;
	private boolean isReadyToGo=false;
	/**
	 * Parallel lists passed on as fragment arguments, one entry per answered question, in question
	 * order.
	 */
	private ArrayList<String> answerIdList;
	private ArrayList<String> questionIdList;
	private ArrayList<Integer> timerList;
	private boolean iscounterinSuccess=false;
	private RelativeLayout relativeTop;
	
	/**
	 * Reveals the right answer after a timeout. The view whose tag equals timerFinish is treated
	 * as the right answer. Only the first matching slot animates, and a null tag never matches.
	 */
	private void showTimeOutPopUp(String timerFinish) {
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
		// Each listener starts its popup's fade as the slide-up begins. Listeners are set after
		// startAnimation, which works because view animations only begin on the next drawn frame.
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
		goToNextQuestion();
	}
	/**
	 * Records this question's result and hands off to ThirdQuestionFragment after 3 seconds. The
	 * three lists grow by one entry each, so index i in all of them refers to the same question.
	 */
	private void goToNextQuestion() {
		isReadyToGo=true;
		// Holds the starting value of 10 unless the countdown expired, in which case onFinish set
		// it to 0.
		timerList.add(TIMER_COUNT);
		Log.e(TAG, "!!!!!!!!timerlist 2 nd " + timerList);
		answerIdList.add(answerIdSelected);
		questionIdList.add(questionId);
		FriendObject friendObject = new FriendObject();
		// Mutates the shared response in place. The activity receives the reduced object below, so
		// this question and the chosen friend are gone for later screens.
		quizResponse.getQuestions().getQuestions().remove(question);
		// If several options share the identifier, the last match wins. If none matches, the fresh
		// FriendObject above is what gets passed to remove.
		for (FriendObject friendObject2 : quizResponse.getQuestions()
				.getAnswer_options()) {
			if (friendObject2.getFriend_fbid().equalsIgnoreCase(
					uniqueIdentifier)) {
				friendObject = friendObject2;
			}
		}
		quizResponse.getQuestions().getAnswer_options().remove(friendObject);
		((StartQuizActivity) getActivity())
				.setQuizResponse(quizResponse);
		// The no-argument Handler binds to the calling thread's Looper. This method runs from UI
		// callbacks, so the runnable also runs on the UI thread.
		Handler handler=new Handler();
		Runnable r= new Runnable() {
			
			@Override
			public void run() {
				ThirdQuestionFragment thirdQuestionFragment = new ThirdQuestionFragment();
				// Skip the hand-off once state has been saved or the fragment is detached.
				// isReadyToGo stays true, so onResume performs the same transition later.
				if(getActivity() != null && !isStoped){
					FragmentTransaction fragmentTransaction = getActivity()
							.getSupportFragmentManager().beginTransaction();
				Bundle bundle = new Bundle();
				// These keys and list contents must stay identical to the copy in onResume. Both
				// paths build the same arguments.
				bundle.putStringArrayList("answer_id", answerIdList);
				bundle.putStringArrayList("question_id", questionIdList);
				bundle.putIntegerArrayList("timer_list", timerList);
				thirdQuestionFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.fragment,
						thirdQuestionFragment);
				fragmentTransaction.remove(SecondQuestionFragment.this);
				// Allows the commit even after state was saved, where commit() would throw
				// IllegalStateException.
				fragmentTransaction.commitAllowingStateLoss();
				getActivity().getSupportFragmentManager().popBackStack();
				}
			}
		};
		handler.postDelayed(r, 3000);
	}

	

	/**
	 * Cancels the Timer so its thread and tasks do not outlive the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}
	

	
	/**
	 * Animates the image whose tag equals id and then disables clicks on every row, so only one
	 * answer can be picked. If no tag matches, nothing is animated or disabled.
	 */
	public void animateImages(String id) {
		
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
	 * Cancelling the Timer discards its pending tasks, so the countdown cannot act after a choice.
	 * A null timer is only logged.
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
	 * Also cancels the Timer, because this is the timeout path and a second expiry must not
	 * follow.
	 */
	private void animatePopUp(TextView textView) {
		if (timer != null) {
			timer.cancel();
		}
		Log.e(TAG, "time ************ " + TIMER_COUNT);
		textView.startAnimation(popUpImageAnim);
	}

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
	 * Marks the fragment stopped so a pending delayed transition does nothing. onResume clears the
	 * flag again.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isStoped=true;
		outState.putBoolean("isGoingToStop", isStoped);
		Log.e(TAG, "onSaveInstanceState************ " + isStoped);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		isStoped=false;
		Log.e(TAG, "onResume************ " + isStoped);
		// Finishes a transition the delayed runnable skipped while the fragment was stopped.
		// isStoped was just cleared, so this hinges only on isReadyToGo.
		if(!isStoped && isReadyToGo){
			ThirdQuestionFragment thirdQuestionFragment=new ThirdQuestionFragment();
			if(getActivity()!=null){
				FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
				Bundle bundle=new Bundle();
				bundle.putStringArrayList("answer_id", answerIdList);
				bundle.putStringArrayList("question_id",questionIdList);
				bundle.putIntegerArrayList("timer_list", timerList);
				thirdQuestionFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.fragment, thirdQuestionFragment);
				fragmentTransaction.commitAllowingStateLoss();
				getActivity().getSupportFragmentManager().popBackStack();
			}
		}
	}
	

	/**
	 * Views, animations and quiz data are null from here until the view is recreated.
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
