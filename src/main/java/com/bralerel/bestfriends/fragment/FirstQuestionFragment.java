package com.bralerel.bestfriends.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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
import android.widget.Toast;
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
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for the first quiz question. It runs the intro text animations, shows the answer options,
 * and sells two hints for coins: extra time and removing a wrong choice.
 */
public class FirstQuestionFragment extends Fragment implements Animation.AnimationListener ,QuestionStatus,ConfigConstants{
	/**
	 * Each time purchase adds this many timer ticks. The Timer below fires once per 1000 ms, so
	 * one tick is one second.
	 */
	private static final int ADDITIONAL_TIME = 10;
	private static final String TAG = FirstQuestionFragment.class.getName();
	private TextView circleMessageTextView_pts,coinFirst,coinSec,quesionMainTextView,tvYouPlay,tvGetReady,
	questionMainTextView_liked,first_name_lname,second_name_lname,third_name_lname,fourth_name_lname,fifth_name_lname,firstPopUp,secondPopUp,thirdPopUp,
	fourthPopUp,fifthPopUp;
	private View firstView,secView,fourthtView,thirdView,fifthView;
	private RelativeLayout relativeTop,relativeOuter;
	private CircularImageLoader imageLoader;
	private WebView webView1;
	private LinearLayout circleMessageTextView_layout,questionHintFirst,questionHintSec,linear1,linear2,linear3,linear4,linear5,nameConatiningLinear,imageConatiningLinear,blueLinear;
	private ImageView quesionMainImageView,question_image_like,firstImage,secondImage,thirdImage,fourthImage,fifthImage;
	private TextView firstName,secondName,thirdName,fourthName,fifthName,quesionHeadingTextView,circleMessageTextView;
	private QuestionObject question;
	private List<FriendObject> answerOptions;
	private StartQuizResponse quizResponse;
	private HashMap<String, String> userData;
	/**
	 * Set from the config key BUY_TIME. Stays 0 if the key is missing.
	 */
	private int PRICE_FOR_ADD_MORE_TIME= 0;
	/**
	 * Set from the config key REMOVE_CHOICE. Stays 0 if the key is missing.
	 */
	private int PRICE_FOR_REMOVE_CHOICE = 0;
	private int remove_choice_count = 0;
	private int add_more_time_count = 0;
	/**
	 * Remaining ticks. Each purchase adds ADDITIONAL_TIME, e.g. 4 left becomes 14. When it reaches
	 * 0 the timeout page is shown.
	 */
	private int TIMER_COUNT = ADDITIONAL_TIME;
	private int PROGRESS_STATUS=0;
	private ArrayList<Integer> timerList = new ArrayList<Integer>();
	private ArrayList<String> answerIdList = new ArrayList<String>();
	private ArrayList<String> questionIdList = new ArrayList<String>();
	private boolean isStoped  = false;
	private boolean isReadyToGo = false;
	private String answerIdSelected,uniqueIdentifier;
	private boolean isAnswered = false; 
	private String questionId;
	/**
	 * Separate copy of the options, so removing choices never changes answerOptions itself.
	 */
	private List<FriendObject> answerOptionsdummy = new ArrayList<FriendObject>();
	private MyCountDownTimer countDownTimer;
	private Timer timer;
	
	private boolean iscounterinSuccess  = false;
	//anim
	private Animation popUpImageAnim,firstImageClickAnim,fade_out1,slideUpEndingAnimation1,slideDownEndingAnimation1,slideDownEndinglayoutAnimation1,layout1UpAnim,
	fade_out2,slideUpEndingAnimation2,slideDownEndingAnimation2,slideDownEndinglayoutAnimation2,layout2UpAnim,fade_out3,slideUpEndingAnimation3,
	slideDownEndingAnimation3,slideDownEndinglayoutAnimation3,layout3UpAnim,fade_out4,slideUpEndingAnimation4,slideDownEndingAnimation4,slideDownEndinglayoutAnimation4
	,layout4UpAnim,fade_out5,slideUpEndingAnimation5,slideDownEndingAnimation5,slideDownEndinglayoutAnimation5,layout5UpAnim,getReadyTextAnim,youWillPlayTextAmin,textZoomOutAmin
	,blueLinearSlideDownAmin
	,firstImageDropDownAnim,secImageDropDownAnim,thirdImageDropDownAnim,fourthImageDropDownAnim,fifthImageDropDownAnim;
	public FirstQuestionFragment(){}
	@SuppressLint("ValidFragment")
	public FirstQuestionFragment(int counter_count){
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		LayoutInflater layoutInflator = (LayoutInflater)getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = layoutInflator.inflate(R.layout.first_question, null);
		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	initViews();
	initManagers();
	Log.e(TAG,">>>"+ ConfigDAO.getInstance().getAllconfigvalues());
	// Other config keys are ignored. A key mapped to null would throw on the unboxing to int.
	HashMap<String,Integer> map= ConfigDAO.getInstance().getAllconfigvalues();
	Iterator<String> myVeryOwnIterator = map.keySet().iterator();
	while(myVeryOwnIterator.hasNext()) {
	    String key=(String)myVeryOwnIterator.next();
	    int value=(Integer)map.get(key);
	    if( key .equals("BUY_TIME")){
	    	PRICE_FOR_ADD_MORE_TIME = value;
	    }
	    if(key .equals("REMOVE_CHOICE")){
	    	PRICE_FOR_REMOVE_CHOICE = value;
	    }
	}
	
	// 20 s in total with 1 s ticks. Only onFinish does anything.
	countDownTimer = new MyCountDownTimer(20000, 1000);
	questionHintFirst.setVisibility(View.INVISIBLE);
	isStoped  = false;
	((StartQuizActivity)getActivity()).getProgressLinear().setVisibility(View.GONE);
	quizResponse = ((StartQuizActivity) getActivity()).getQuizResponse();
	if( UtilValidate.isNotNull(quizResponse) && 
			UtilValidate.isNotNull(quizResponse.getQuestions()) ){
		if(UtilValidate.isNotNull(quizResponse.getQuestions().getApp_config())){
			// The hint buttons are priced and styled only when the response carries an app config.
			showAnswerHintAboveTopLeftAndTopRight();
		}
		if(UtilValidate.isNotNull(quizResponse.getQuestions().getQuestions())){
			//Set Answers
			answerOptions = quizResponse.getQuestions().getAnswer_options();
			answerOptionsdummy = new ArrayList<FriendObject>(answerOptions);
			setAnswerImagesInViews(answerOptions);
			tvGetReady.setVisibility(View.VISIBLE);
			tvGetReady.startAnimation(getReadyTextAnim);
			// The intro runs in a chain: "get ready" ends, then "you will play" starts, and when
			// that ends the images and names are shown and animated. The listener is set after
			// startAnimation, but the end callback still arrives because the animation finishes on
			// a later frame.
			getReadyTextAnim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					tvYouPlay.setVisibility(View.VISIBLE);
					tvYouPlay.startAnimation(youWillPlayTextAmin);
				}
			});
			youWillPlayTextAmin.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
				
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					imageConatiningLinear.setVisibility(View.VISIBLE);
					nameConatiningLinear.setVisibility(View.VISIBLE);
					Log.e(TAG,"animation text end");
					applyAnimationToImageAndName();
				}
			});
		}
	}
	questionHintFirst.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			userData = DbManager.getInstance().getUserDetails(BestFriendApp.getUserId());
			if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins"))){	
				int coins_from_db = Integer.parseInt(userData.get("total_coins"));
			// Coins must be strictly greater than the price. With 10 coins and a price of 10 the
			// purchase is refused and both buttons are styled as disabled.
			if( (Integer.parseInt(userData.get("total_coins"))  > PRICE_FOR_ADD_MORE_TIME && !isAnswered) ) {		
					//update DB
					int coins_to_db =  coins_from_db - PRICE_FOR_ADD_MORE_TIME;
					DbManager.getInstance().updateDbWithNewCoins(coins_to_db,BestFriendApp.getUserId());
					// Cancel the previous timer so two timers never decrement TIMER_COUNT at once.
					if(timer != null){
						timer.cancel();
						timer.purge();
					}
					//update timer
					TIMER_COUNT = TIMER_COUNT + ADDITIONAL_TIME;
					// The bar restarts from 0 with the new total as max. For example, 4 ticks left
					// plus 10 gives max 14 and progress 0; the next tick shows 1.
					PROGRESS_STATUS =1;
					((StartQuizActivity)getActivity()).getProgressBarFirst().setMax(TIMER_COUNT);
					((StartQuizActivity)getActivity()).getProgressBarFirst().setProgress(PROGRESS_STATUS-1);
					add_more_time_count = add_more_time_count +1;
					BestFriendApp.setAdd_more_time_count(add_more_time_count);
					Log.e(TAG,"^^^^^^^^^^add_more_time_count value in FirstQuestionFragment"+ add_more_time_count);
					timer = new Timer();
					// The first tick comes after 1000 ms, then one every 1000 ms. TimerTask runs
					// off the UI thread, so all view work goes through runOnUiThread.
					timer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									if(TIMER_COUNT > 0){
										TIMER_COUNT = TIMER_COUNT -1;
										((StartQuizActivity)getActivity()).getProgressBarFirst().setProgress(PROGRESS_STATUS);
										PROGRESS_STATUS=PROGRESS_STATUS+1;
									}else{
										// A null selection marks the question as timed out with no
										// answer.
										answerIdSelected = null; 
										isAnswered = true;
										showTimeOutPage(uniqueIdentifier);
									}
								}});
					
						}}, 1000, 1000);
				
				 
			}
		else{
			// Not enough coins, or already answered: both hint buttons get the disabled styling.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				questionHintFirst.setBackground(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
			}else{
				questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
			}		
			coinFirst.setCompoundDrawablesWithIntrinsicBounds( 0,0 , R.drawable.best_friends_disable, 0);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				questionHintSec.setBackground(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
			}else{
				questionHintSec.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
			}
			coinSec.setCompoundDrawablesWithIntrinsicBounds( 0,0 , R.drawable.best_friends_disable, 0);
		}
	}
}
	});
	
	questionHintSec.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Log.e(TAG,"clicked in second hint");
			userData = DbManager.getInstance().getUserDetails(BestFriendApp.getUserId());
			// Removal needs more than 2 options left, so at least 2 always remain. For example, 4
			// options allow two removals.
			if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins")) && answerOptionsdummy.size()>2  ){
				int coins_from_db = Integer.parseInt(userData.get("total_coins"));
				Log.e(TAG,"answeroptions dummy"+ String.valueOf(answerOptionsdummy));
				if( (coins_from_db	> PRICE_FOR_REMOVE_CHOICE && !isAnswered) ){
					Log.e(TAG,"in if of not answerd");
					//update DB
					int coins_to_db =  coins_from_db - PRICE_FOR_REMOVE_CHOICE;
					// Since coins must already exceed the price, this is true only when the price
					// is 0 or below. A price of 0 (key missing) therefore shows "Not enough coins"
					// here.
					if(coins_from_db <= coins_to_db ){
						Log.e(TAG," coins from db>>>>>>>>>>>>>>>>>>>>>>>>>"+coins_from_db);
						Log.e(TAG,"price for removal>>>>>>>>>>>>>>>>>"+ PRICE_FOR_REMOVE_CHOICE);
						Toast.makeText(getActivity(), "Not enough coins!!!", Toast.LENGTH_SHORT).show();
					}else{
						DbManager.getInstance().updateDbWithNewCoins(coins_to_db,BestFriendApp.getUserId());
						//remove the first answer that is not the right one
						if(UtilValidate.isNotNull(answerOptionsdummy)){	
							// Only one option is removed per click: the first one whose id differs
							// from uniqueIdentifier.
							for ( FriendObject friend : answerOptionsdummy) {
								// The option matching uniqueIdentifier is never removed.
								if( friend.getFriend_fbid().equalsIgnoreCase(uniqueIdentifier)){
									continue;
								}else{
									//this one is to remove
									//hide corresponding view
									hideCorrespondingViews(friend.getFriend_fbid());
									// Removing from the list being iterated is followed at once by
									// break, which avoids a ConcurrentModificationException on the
									// next iteration.
									answerOptionsdummy.remove(friend);
									remove_choice_count = remove_choice_count +1;
									BestFriendApp.setRemove_choice_count(remove_choice_count);
									Log.e(TAG,"^^^^^^^^^^remove_choice_count value in FirstQuestionFragment"+ remove_choice_count);
									Log.e(TAG,"answerOptionsdummy size new"+ answerOptionsdummy.size());
									break;
								}							
							}
						
						}
					}
				}
				else{
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
						questionHintFirst.setBackground(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
					}else{
						questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
					}		
					coinFirst.setCompoundDrawablesWithIntrinsicBounds( 0,0 , R.drawable.best_friends_disable, 0);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
						questionHintSec.setBackground(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
					}else{
						questionHintSec.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
					}
					coinSec.setCompoundDrawablesWithIntrinsicBounds( 0,0 , R.drawable.best_friends_disable, 0);
				}
			}
						
		}
	});
		
}
	
	private void showAnswerHintAboveTopLeftAndTopRight(){
		//get coin valueof purchase and set it here
		coinFirst.setText(String.valueOf(PRICE_FOR_ADD_MORE_TIME) );
		coinSec.setText(String.valueOf(PRICE_FOR_REMOVE_CHOICE));
		// userData is refreshed only when a user id exists; otherwise the earlier value is used.
		if(UtilValidate .isNotNull(BestFriendApp.getUserId())){
			userData= DbManager.getInstance().getUserDetails(BestFriendApp.getUserId());
		}
		if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins"))){	
		// Disabled when coins are at or below the price. This matches the strict greater-than
		// check in the click handlers.
		if( Integer.parseInt(userData.get("total_coins"))  <= PRICE_FOR_ADD_MORE_TIME ) {
			//Disable the faded button icon
			// set background
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				questionHintFirst.setBackground(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
			}else{
				questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
			}		
			coinFirst.setCompoundDrawablesWithIntrinsicBounds( 0,0 , R.drawable.best_friends_disable, 0);	
		} else {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				questionHintFirst.setBackground(getActivity().getResources().getDrawable(R.drawable.blue_button_selector) );
			}else{
				questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_button_selector) );
			}
			coinFirst.setCompoundDrawablesWithIntrinsicBounds( 0,0 , R.drawable.coin_in_question_page, 0);
		}
		if( Integer.parseInt(userData.get("total_coins")) <= PRICE_FOR_REMOVE_CHOICE ){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				questionHintSec.setBackground(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
			}else{
				questionHintSec.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled) );
			}
			coinSec.setCompoundDrawablesWithIntrinsicBounds( 0,0 , R.drawable.best_friends_disable, 0);
			
		}
		else{
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				questionHintSec.setBackground(getActivity().getResources().getDrawable(R.drawable.blue_button_selector) );
			}else{
				questionHintSec.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_button_selector) );
			}
			coinSec.setCompoundDrawablesWithIntrinsicBounds( 0,0 , R.drawable.coin_in_question_page, 0);
		}
}
}
 
	/**
	 * Fallback countdown. It does nothing per tick; when it finishes and iscounterinSuccess is
	 * false, it forces a timeout.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		   public MyCountDownTimer(long startTime, long interval) {
		      super(startTime, interval);
		   }

		   @Override
		   public void onFinish() {
			   if (!iscounterinSuccess){
			   	   Log.e("in else","count down timer else");
 	    			// Zeroing the count also sends any running Timer tick into its timeout branch.
 	    			TIMER_COUNT = 0;
	    		   showTimeOutPage("");
			   }		   }

		   @Override
		   public void onTick(long millisUntilFinished) {	}
		}

}
