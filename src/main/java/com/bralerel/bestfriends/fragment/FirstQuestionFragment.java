/*
 * Runs the first question of a quiz round. It takes the shared quiz response from
 * StartQuizActivity and fills five answer slots (picture, first and last name, pop-up) with the
 * answer options, tagging each slot's views with the option's friend fbid. Two intro text
 * animations play, then the slots drop in and a one-second java.util.Timer counts TIMER_COUNT
 * down. A tap on a slot, or the count reaching zero, paints the result, shows pop-ups above the
 * matching slots and calls goToNextQuestion. That method appends the seconds left (zero after a
 * wrong answer or a time-out), the chosen answer id and the question id to three lists, removes
 * the question and its right option from the shared response, and two seconds later swaps in
 * SecondQuestionFragment with those lists, unless the state has been saved, in which case onResume
 * makes the swap. Two hint buttons spend coins kept through DbManager: one adds ten seconds to the
 * running clock and the other hides one wrong option.
 */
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
import com.bralerel.bestfriends.util.BFSharedPreference;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.AnimationUtils;
import android.view.animation.Animation.AnimationListener;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Serves as the AnimationListener for the animations loaded in initManagers; its three callbacks
 * at the end of the class are empty, so it reacts to none of them.
 */
public class FirstQuestionFragment extends Fragment implements Animation.AnimationListener ,QuestionStatus,ConfigConstants{
	/**
	 * Seconds on the clock when the answer timer starts, and also the seconds each add-time
	 * purchase adds to whatever is left; TIMER_COUNT starts from this value.
	 */
	private static final int ADDITIONAL_TIME = 10;
	private static final String TAG = FirstQuestionFragment.class.getName();
	/**
	 * The five pop-up text views get the same friend fbid as tag as their slot's picture in
	 * setAnswerImagesInViews; the result methods choose which pop-up to show by comparing these
	 * tags with an answer id.
	 */
	private TextView circleMessageTextView_pts,coinFirst,coinSec,quesionMainTextView,tvYouPlay,tvGetReady,
	questionMainTextView_liked,first_name_lname,second_name_lname,third_name_lname,fourth_name_lname,fifth_name_lname,firstPopUp,secondPopUp,thirdPopUp,
	fourthPopUp,fifthPopUp;
	/**
	 * Per-slot views that animateImages makes unclickable and hideCorrespondingViews hides,
	 * together with the slot's picture and name texts.
	 */
	private View firstView,secView,fourthtView,thirdView,fifthView;
	private RelativeLayout relativeTop,relativeOuter;
	private CircularImageLoader imageLoader;
	private WebView webView1;
	/**
	 * linear1 to linear5 hold each slot's name texts and forward taps to a listener bound to that
	 * slot's picture; questionHintFirst is the add-time hint button and questionHintSec is the
	 * remove-choice one.
	 */
	private LinearLayout circleMessageTextView_layout,questionHintFirst,questionHintSec,linear1,linear2,linear3,linear4,linear5,nameConatiningLinear,imageConatiningLinear,blueLinear;
	/**
	 * firstImage to fifthImage are the five answer pictures; the fbid tag each one carries is what
	 * OptionClickListener and animateImages compare with the right answer.
	 */
	private ImageView quesionMainImageView,question_image_like,firstImage,secondImage,thirdImage,fourthImage,fifthImage;
	private TextView firstName,secondName,thirdName,fourthName,fifthName,quesionHeadingTextView,circleMessageTextView;
	/**
	 * The question on screen, which is the first entry of the response's question list at the time
	 * onActivityCreated ran.
	 */
	private QuestionObject question;
	/**
	 * Answer options as read from the response; slot N shows option N-1.
	 */
	private List<FriendObject> answerOptions;
	private StartQuizResponse quizResponse;
	/**
	 * User row read from DbManager for the logged-in user; only "total_coins" is used, parsed as
	 * an int. It is re-read on each hint tap.
	 */
	private HashMap<String, String> userData;
	/**
	 * Coin price of the add-time hint, taken from the config key BUY_TIME; it stays 0 when the key
	 * is absent.
	 */
	private int PRICE_FOR_ADD_MORE_TIME= 0;
	/**
	 * Coin price of the remove-choice hint, taken from the config key REMOVE_CHOICE; it stays 0
	 * when the key is absent.
	 */
	private int PRICE_FOR_REMOVE_CHOICE = 0;
	/**
	 * Number of options removed by the hint in this fragment; each new total is copied into
	 * BestFriendApp.
	 */
	private int remove_choice_count = 0;
	/**
	 * Number of time purchases in this fragment; each new total is copied into BestFriendApp.
	 */
	private int add_more_time_count = 0;
	/**
	 * Seconds left to answer. Each timer tick lowers it by one until it reaches 0, and its value
	 * when goToNextQuestion runs is what goes into timerList.
	 */
	private int TIMER_COUNT = ADDITIONAL_TIME;
	/**
	 * Next value to write to the first progress bar. The answer timer steps it by 10 per tick, and
	 * the add-time path resets it and steps it by 1.
	 */
	private int PROGRESS_STATUS=0;
	/**
	 * timerList, answerIdList and questionIdList are passed to the next fragment under
	 * "timer_list", "answer_id" and "question_id"; this fragment adds one entry to each, at the
	 * same index.
	 */
	private ArrayList<Integer> timerList = new ArrayList<Integer>();
	private ArrayList<String> answerIdList = new ArrayList<String>();
	private ArrayList<String> questionIdList = new ArrayList<String>();
	/**
	 * Set true in onSaveInstanceState and false in onActivityCreated and onResume; the delayed
	 * switch in goToNextQuestion does nothing while it is true.
	 */
	private boolean isStoped  = false;
	/**
	 * Becomes true once goToNextQuestion has run, so onResume knows a switch to the next question
	 * is due.
	 */
	private boolean isReadyToGo = false;
	/**
	 * answerIdSelected is the tapped picture's fbid tag, or null after a time-out;
	 * uniqueIdentifier is the right option's fbid.
	 */
	private String answerIdSelected,uniqueIdentifier;
	/**
	 * True after the first answer or a time-out; it blocks further option taps and both hint
	 * purchases.
	 */
	private boolean isAnswered = false; 
	private String questionId;
	/**
	 * Copy of the options that the remove-choice hint shrinks; its size decides whether another
	 * removal is allowed.
	 */
	private List<FriendObject> answerOptionsdummy = new ArrayList<FriendObject>();
	/**
	 * Twenty-second Android countdown whose finish acts only while the answer timer has not
	 * started.
	 */
	private MyCountDownTimer countDownTimer;
	/**
	 * The Timer driving the current countdown; it is replaced on each time purchase and cancelled
	 * on answer and in onDestroy.
	 */
	private Timer timer;
	
	/**
	 * Set when startAnswerTimer runs; MyCountDownTimer.onFinish does nothing once it is true.
	 */
	private boolean iscounterinSuccess  = false;
	//anim
	private Animation popUpImageAnim,firstImageClickAnim,fade_out1,slideUpEndingAnimation1,slideDownEndingAnimation1,slideDownEndinglayoutAnimation1,layout1UpAnim,
	fade_out2,slideUpEndingAnimation2,slideDownEndingAnimation2,slideDownEndinglayoutAnimation2,layout2UpAnim,fade_out3,slideUpEndingAnimation3,
	slideDownEndingAnimation3,slideDownEndinglayoutAnimation3,layout3UpAnim,fade_out4,slideUpEndingAnimation4,slideDownEndingAnimation4,slideDownEndinglayoutAnimation4
	,layout4UpAnim,fade_out5,slideUpEndingAnimation5,slideDownEndingAnimation5,slideDownEndinglayoutAnimation5,layout5UpAnim,getReadyTextAnim,youWillPlayTextAmin,textZoomOutAmin
	,blueLinearSlideDownAmin
	,firstImageDropDownAnim,secImageDropDownAnim,thirdImageDropDownAnim,fourthImageDropDownAnim,fifthImageDropDownAnim;
	/**
	 * Public no-argument constructor, which the framework calls when it recreates the fragment.
	 */
	public FirstQuestionFragment(){}
	/**
	 * Takes an int and ignores it; the lint annotation silences the warning about fragments with
	 * non-default constructors.
	 */
	@SuppressLint("ValidFragment")
	public FirstQuestionFragment(int counter_count){
	}
	
	/**
	 * Inflates first_question without attaching it; the views are looked up later, in
	 * onActivityCreated, through getView().
	 */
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
	// Order matters here. initViews needs the view returned by onCreateView, and initManagers
	// creates the animations and image loader used below. The prices must be read before
	// showAnswerHintAboveTopLeftAndTopRight writes them onto the coin labels and compares them
	// with the user's coins.
	super.onActivityCreated(savedInstanceState);
	initViews();
	initManagers();
	Log.e(TAG,">>>"+ ConfigDAO.getInstance().getAllconfigvalues());
	// Copies the two prices out of the config map by key and ignores every other key. A null value
	// would make the unboxing cast throw a NullPointerException.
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
	
	// A 20000 ms countdown with 1000 ms ticks; MyCountDownTimer describes what its finish does.
	countDownTimer = new MyCountDownTimer(20000, 1000);
	// The add-time button stays hidden until the first tick of the answer timer shows it, so no
	// time can be bought during the intro animations.
	questionHintFirst.setVisibility(View.INVISIBLE);
	isStoped  = false;
	((StartQuizActivity)getActivity()).getProgressLinear().setVisibility(View.GONE);
	quizResponse = ((StartQuizActivity) getActivity()).getQuizResponse();
	// Without a response and its questions wrapper, none of the setup below runs: no options, no
	// intro and no timer. The two hint listeners further down are still attached.
	if( UtilValidate.isNotNull(quizResponse) && 
			UtilValidate.isNotNull(quizResponse.getQuestions()) ){
		// The hint buttons get their prices and enabled or disabled look only when the response
		// carries an app config.
		if(UtilValidate.isNotNull(quizResponse.getQuestions().getApp_config())){
			showAnswerHintAboveTopLeftAndTopRight();
		}
		// Options and question are set up only when the question list is non-null.
		// setAnswerImagesInViews reads options 0 to 4, one per slot.
		if(UtilValidate.isNotNull(quizResponse.getQuestions().getQuestions())){
			//Set Answers
			answerOptions = quizResponse.getQuestions().getAnswer_options();
			// A separate list for the remove-choice hint to shrink, so hiding options leaves the
			// response's own list, which goToNextQuestion edits, as it was.
			answerOptionsdummy = new ArrayList<FriendObject>(answerOptions);
			setAnswerImagesInViews(answerOptions);
			// Only the first question in the response is used, as in the later questions.
			question = (QuestionObject) quizResponse.getQuestions().getQuestions().get(0);
			// questionId is what goToNextQuestion records; uniqueIdentifier is compared with slot
			// tags on time-out and by the remove-choice hint.
			questionId = question.getQuestion_id();
			uniqueIdentifier = question.getQuestion_answer();
			quesionHeadingTextView.setText(String.valueOf(Utils.getQuestionStatus(question.getQuestion_type())));
			quesionMainTextView.setText(question.getQuestion_text());
			if (UtilValidate.isNotNull(question.getQuestion_image_url())) {
				Picasso.with(getActivity()).load(question.getQuestion_image_url()).into(quesionMainImageView);
			}
			// A slot's picture and its name block use a listener bound to the picture, so the tag
			// judged is always the picture's, whichever of the two was tapped.
			firstImage.setOnClickListener(new OptionClickListener(firstImage));
			secondImage.setOnClickListener(new OptionClickListener(secondImage));
			thirdImage.setOnClickListener(new OptionClickListener(thirdImage));
			fourthImage.setOnClickListener(new OptionClickListener(fourthImage));
			fifthImage.setOnClickListener(new OptionClickListener(fifthImage));
			linear1.setOnClickListener(new OptionClickListener(firstImage));
			linear2.setOnClickListener(new OptionClickListener(secondImage));
			linear3.setOnClickListener(new OptionClickListener(thirdImage));
			linear4.setOnClickListener(new OptionClickListener(fourthImage));
			linear5.setOnClickListener(new OptionClickListener(fifthImage));
			// Intro chain: the "get ready" text, then the "you will play" text, then the slots and
			// the timer. Setting the listener just after startAnimation still works because the
			// animation reports its start and end on later frames. It also replaces the fragment
			// listener set in initManagers.
			tvGetReady.setVisibility(View.VISIBLE);
			tvGetReady.startAnimation(getReadyTextAnim);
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
					// The slot rows become visible only now, just before their drop-down and
					// slide-up animations start.
					imageConatiningLinear.setVisibility(View.VISIBLE);
					nameConatiningLinear.setVisibility(View.VISIBLE);
					Log.e(TAG,"animation text end");
					applyAnimationToImageAndName();
					// The clock starts only once the intro has finished, so intro time never
					// counts against the answer.
					startAnswerTimer();
				}
			});
		}
	}
	// Add-time hint. If the user has enough coins and has not answered, the price is taken off the
	// stored balance, the running countdown is replaced by a longer one and the progress bar
	// restarts on the new length.
	questionHintFirst.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Coins are re-read from the database on every tap, so a purchase made with the other
			// hint is already counted.
			userData = DbManager.getInstance().getUserDetails(BestFriendApp.getLoggedInUserId());
			if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins"))){	
				int coins_from_db = Integer.parseInt(userData.get("total_coins"));
			// Buying needs strictly more coins than the price and an unanswered question;
			// otherwise both hint buttons are greyed out. Example: 30 coins and a price of 10
			// store 20, and with 4 seconds left the clock becomes 14.
			if( (Integer.parseInt(userData.get("total_coins"))  > PRICE_FOR_ADD_MORE_TIME && !isAnswered) ) {		
					//update DB
					int coins_to_db =  coins_from_db - PRICE_FOR_ADD_MORE_TIME;
					DbManager.getInstance().updateDbWithNewCoins(coins_to_db,BestFriendApp.getLoggedInUserId());
					// Stops the running countdown so only one timer ticks after the purchase;
					// purge drops the cancelled task from the timer's queue.
					if(timer != null){
						timer.cancel();
						timer.purge();
					}
					//update timer
					TIMER_COUNT = TIMER_COUNT + ADDITIONAL_TIME;
					// The bar restarts with TIMER_COUNT as its max and progress 0, and
					// PROGRESS_STATUS is 1 so the first tick writes 1. Progress then grows by 1
					// per tick, so with 14 seconds the bar reads 1 to 14 while TIMER_COUNT falls
					// from 13 to 0. The next tick times out.
					PROGRESS_STATUS =1;
					((StartQuizActivity)getActivity()).getProgressBarFirst().setMax(TIMER_COUNT);
					((StartQuizActivity)getActivity()).getProgressBarFirst().setProgress(PROGRESS_STATUS-1);
					// The count of purchases made in this fragment is copied into the app-wide
					// holder after each one.
					add_more_time_count = add_more_time_count +1;
					BestFriendApp.setAdd_more_time_count(add_more_time_count);
					Log.e(TAG,"^^^^^^^^^^add_more_time_count value in FirstQuestionFragment"+ add_more_time_count);
					// A new Timer is needed because a cancelled java.util.Timer cannot schedule
					// tasks again.
					timer = new Timer();
					timer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							// Timer tasks run on the timer's own thread, so every view change and
							// field update is posted to the UI thread.
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									// At zero the question counts as answered with no answer, and
									// the time-out screen runs. animateImage and animatePopUp,
									// called from there, cancel this timer when a slot matches the
									// right answer.
									if(TIMER_COUNT > 0){
										TIMER_COUNT = TIMER_COUNT -1;
										((StartQuizActivity)getActivity()).getProgressBarFirst().setProgress(PROGRESS_STATUS);
										PROGRESS_STATUS=PROGRESS_STATUS+1;
									}else{
										answerIdSelected = null; 
										isAnswered = true;
										showTimeOutPage(uniqueIdentifier);
									}
								}});
					
						}}, 1000, 1000);
				
				 
			}
		else{
			// Not enough coins, or already answered: both hint buttons get the disabled look, not
			// only the one tapped. setBackground needs API 16 (JELLY_BEAN), so older devices use
			// setBackgroundDrawable.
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
	
	// Remove-choice hint. If the coin and answer rules pass, the price is taken off the stored
	// balance and the first wrong option still in the copy is hidden and dropped from it.
	questionHintSec.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Log.e(TAG,"clicked in second hint");
			userData = DbManager.getInstance().getUserDetails(BestFriendApp.getLoggedInUserId());
			// Needs more than two options left, so the right one and at least one wrong one always
			// remain; five options allow three removals, leaving two.
			if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins")) && answerOptionsdummy.size()>2  ){
				int coins_from_db = Integer.parseInt(userData.get("total_coins"));
				Log.e(TAG,"answeroptions dummy"+ String.valueOf(answerOptionsdummy));
				// Same coin rule as the add-time hint: strictly more coins than the price, and
				// only before answering.
				if( (coins_from_db	> PRICE_FOR_REMOVE_CHOICE && !isAnswered) ){
					Log.e(TAG,"in if of not answerd");
					//update DB
					int coins_to_db =  coins_from_db - PRICE_FOR_REMOVE_CHOICE;
					if(coins_from_db <= coins_to_db ){
						Log.e(TAG," coins from db>>>>>>>>>>>>>>>>>>>>>>>>>"+coins_from_db);
						Log.e(TAG,"price for removal>>>>>>>>>>>>>>>>>"+ PRICE_FOR_REMOVE_CHOICE);
						Toast.makeText(getActivity(), "Not enough coins!!!", Toast.LENGTH_SHORT).show();
					}else{
						// The reduced balance is stored before the option is hidden. Example: 30
						// coins and a price of 15 store 15.
						DbManager.getInstance().updateDbWithNewCoins(coins_to_db,BestFriendApp.getLoggedInUserId());
						//remove the first answer that is not the right one
						if(UtilValidate.isNotNull(answerOptionsdummy)){	
							// Walks the options in order and removes the first one whose fbid
							// differs from the right answer, ignoring case. The break right after
							// remove matters: a for-each that went on over the just-modified list
							// would throw ConcurrentModificationException.
							for ( FriendObject friend : answerOptionsdummy) {
								if( friend.getFriend_fbid().equalsIgnoreCase(uniqueIdentifier)){
									continue;
								}else{
									//this one is to remove
									//hide corresponding view
									hideCorrespondingViews(friend.getFriend_fbid());
									answerOptionsdummy.remove(friend);
									// The removal count is copied into BestFriendApp after each
									// removal.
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
					// Not enough coins, or already answered: both hint buttons get the disabled
					// look, as in the add-time listener.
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
	
	/**
	 * Drops the five answer images in and raises their name blocks, each slot 300 ms after the one
	 * before it (0, 300, 600, 900, 1200 ms).
	 */
	private void applyAnimationToImageAndName() {
		// The first slot has no start offset, so its picture and name block move at once while the
		// later slots wait.
		firstImage.startAnimation(firstImageDropDownAnim);
		linear1.startAnimation(layout1UpAnim);

		// Offsets are stored on these Animation objects, which is why each slot needs its own
		// drop-down and slide-up objects rather than one shared one.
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

		fifthImageDropDownAnim.setStartOffset(1200);
		fifthImage.startAnimation(fifthImageDropDownAnim);
		layout5UpAnim.setStartOffset(1200);
		linear5.startAnimation(layout5UpAnim);
	}

	/**
	 * Starts the answer timer once the options are shown: one tick a second, TIMER_COUNT counts
	 * down and the first progress bar fills; at 0 the question times out.
	 */
	private void startAnswerTimer() {
		// Kept in the field so a tap, the add-time hint and onDestroy can cancel this countdown.
		timer = new Timer();
		// Marks the answer timer as started, so MyCountDownTimer.onFinish no longer acts.
		iscounterinSuccess = true;
		// First tick one second after start, then one every second. Trace with the default 10:
		// ticks 1 to 10 write 0, 10, ..., 90 to the bar while TIMER_COUNT falls to 0, and tick 11
		// times out.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread, and views may only be touched
				// on the UI thread, hence runOnUiThread around all the work.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						// The add-time button and progress area are shown on every tick; after the
						// first tick this changes nothing.
						questionHintFirst.setVisibility(View.VISIBLE);
						((StartQuizActivity) getActivity()).getProgressLinear().setVisibility(View.VISIBLE);
						if (TIMER_COUNT > 0) {
							TIMER_COUNT--;
							((StartQuizActivity) getActivity()).getProgressBarFirst().setProgress(PROGRESS_STATUS);
							PROGRESS_STATUS = PROGRESS_STATUS + 10;
						} else {
							// Time-out: no answer id is recorded, later taps are ignored through
							// isAnswered, and the time-out screen finds the right answer's slot by
							// uniqueIdentifier.
							answerIdSelected = null;
							isAnswered = true;
							showTimeOutPage(uniqueIdentifier);
						}
					}
				});
			}
		}, 1000, 1000);
	}

	/**
	 * Judges a tap on an option slot by its image's tag, as the later questions do. Only the first
	 * answer counts.
	 */
	private class OptionClickListener implements View.OnClickListener {
		private final ImageView image;

		OptionClickListener(ImageView image) {
			this.image = image;
		}

		@Override
		public void onClick(View v) {
			// Ignores any tap after the first answer or after a time-out has set isAnswered.
			if (isAnswered) {
				return;
			}
			isAnswered = true;
			// The recorded answer is the picture's tag, which is the option's fbid from
			// setAnswerImagesInViews.
			answerIdSelected = image.getTag().toString();
			// Cancels the countdown, so TIMER_COUNT keeps the seconds left at the moment of the
			// tap, and lifts the tapped picture.
			animateImage(image);
			// An exact, case-sensitive comparison with the right answer's fbid.
			if (image.getTag().equals(question.getQuestion_answer())) {
				// Stores true under "first_question_answer" in shared preferences; this fragment
				// writes the key only on a right answer.
				BFSharedPreference.putBooleanValue(getActivity(), "first_question_answer", true);
				// The screen is painted first. The pop-up method then calls goToNextQuestion,
				// which reads TIMER_COUNT, so a right answer keeps its remaining seconds.
				showAnswerScreen(question.getQuestion_answer(), true);
				showRightPopUpAbovePicture(image.getTag());
			} else {
				// For a wrong answer showAnswerScreen sets TIMER_COUNT to 0 before
				// goToNextQuestion records it.
				showAnswerScreen(question.getQuestion_answer(), false);
				showWrongPopUpAbovePicture(image.getTag(), question.getQuestion_answer());
			}
		}
	}

	/**
	 * Writes both prices onto the coin labels, then styles each hint button as enabled (blue
	 * selector and coin icon) or disabled (grey background and disabled icon) from the user's
	 * stored coins.
	 */
	private void showAnswerHintAboveTopLeftAndTopRight(){
		//get coin valueof purchase and set it here
		coinFirst.setText(String.valueOf(PRICE_FOR_ADD_MORE_TIME) );
		coinSec.setText(String.valueOf(PRICE_FOR_REMOVE_CHOICE));
		// Without a logged-in user id, userData keeps whatever it held before, which is null on
		// first use, and the styling below is skipped.
		if(UtilValidate .isNotNull(BestFriendApp.getLoggedInUserId())){
			userData= DbManager.getInstance().getUserDetails(BestFriendApp.getLoggedInUserId());
		}
		if(UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins"))){	
		// A button looks enabled only with strictly more coins than its price, the same rule the
		// click listeners apply; 10 coins and a price of 10 give the disabled look.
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
		// The remove-choice button follows the same rule against its own price, so one button can
		// be enabled while the other is not; 12 coins with prices 10 and 15 enable only add-time.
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
	 * Android CountDownTimer used as a fallback time-out: its ticks do nothing, and on finish it
	 * zeroes TIMER_COUNT and shows the time-out screen.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		   public MyCountDownTimer(long startTime, long interval) {
		      super(startTime, interval);
		   }

		   @Override
		   public void onFinish() {
			   // Once startAnswerTimer has run, the regular Timer handles the time-out and this
			   // finish does nothing.
			   if (!iscounterinSuccess){
			   	   Log.e("in else","count down timer else");
 	    			TIMER_COUNT = 0;
	    		   // An empty answer id is passed here instead of uniqueIdentifier.
	    		   showTimeOutPage("");
			   }		   }

		   @Override
		   public void onTick(long millisUntilFinished) {	}
		}
	
	/**
	 * Looks up every view through getView(), so it must run after onCreateView has returned the
	 * inflated layout. findViewById gives null for an id missing from the layout, and the first
	 * use of that field would then throw.
	 */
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
	 * Slot N shows option N-1: circular picture, first name and last name, with the option's fbid
	 * set as tag on the slot's views for later matching.
	 */
	private void setAnswerImagesInViews(List<FriendObject> answerList) {
		try {
			// Each slot is filled only when its option has a user; otherwise its views keep the
			// layout's defaults and get no tag.
			if (UtilValidate.isNotNull(answerList)) {

				if (UtilValidate.isNotNull(answerList.get(0).getUser())) {
					firstImage.setTag(answerList.get(0).getFriend_fbid());
					firstPopUp.setTag(answerList.get(0).getFriend_fbid());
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
			// Any failure ends the filling at that point and is only logged. With three options,
			// slots 1 to 3 are filled and get(3) throws.
			Log.e(TAG, "Exception :", e);
		}
	}

	/**
	 * Loads each animation once per view creation and registers the fragment as listener. Several
	 * of these animations later get other listeners, which replace the fragment. The image loader
	 * is created here too, so this must run before setAnswerImagesInViews.
	 */
	private void initManagers() {
		/* Animations for each button */
		firstImageClickAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.move_up);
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
		// Cancelling here freezes TIMER_COUNT at the moment of the answer. A Timer that is already
		// cancelled ignores further cancel calls, so the repeated calls from the pop-up methods
		// change nothing.
		if (timer != null) {
			timer.cancel();
		}
		Log.e(TAG, "time ************ " + TIMER_COUNT);
		image.startAnimation(firstImageClickAnim);
		// The lifted picture stops taking taps.
		image.setClickable(false);
	}
	private void animatePopUp(TextView popUpTextView){

		// Cancels the countdown in the same way as animateImage, so showing any result pop-up
		// stops the clock.
		if (timer != null) {
			timer.cancel();
		}
		Log.e(TAG, "time ************ " + TIMER_COUNT);
		// Callers clear this animation and start a slide-up on the same pop-up right afterwards,
		// which replaces it.
		popUpTextView.startAnimation(popUpImageAnim);
	}
	
	/**
	 * Records this question's result and hands the rest of the quiz to the next fragment. A right
	 * tap with 6 seconds left adds 6, the tapped fbid and the question id to the three lists. A
	 * wrong tap adds 0 and the tapped fbid; a time-out adds 0 and null.
	 */
	private void goToNextQuestion() {
		// Set before the delay, so onResume can still make the switch if the delayed one does not
		// happen.
		isReadyToGo = true;
		timerList.add(TIMER_COUNT);
		Log.e(TAG, "!!!!!!!!timerlist" + timerList);
		answerIdList.add(answerIdSelected);
		questionIdList.add(questionId);
		FriendObject friendObject = new FriendObject();
		// Removes this question and the right answer's option from the shared response and stores
		// the response back on the activity, so the next fragment starts from what is left.
		quizResponse.getQuestions().getQuestions().remove(question);
		// Picks the option whose fbid equals the right answer, ignoring case; if several match,
		// the last one wins.
		for (FriendObject element : quizResponse.getQuestions()
				.getAnswer_options()) {
			if (element.getFriend_fbid().equalsIgnoreCase(uniqueIdentifier)) {
				friendObject = element;
			}
		}
		quizResponse.getQuestions().getAnswer_options().remove(friendObject);
		((StartQuizActivity) getActivity()).setQuizResponse(quizResponse);
		// This runs on the UI thread, from a click or from runOnUiThread, so the Handler and its
		// runnable use the main looper. The 2000 ms delay leaves time for the result pop-ups to
		// play before the switch.
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				SecondQuestionFragment secondQuestionFragment = new SecondQuestionFragment();
                // Skipped once onSaveInstanceState has set isStoped, because committing a
                // transaction after the state is saved throws IllegalStateException; onResume then
                // makes the switch, since isReadyToGo is true. Also skipped while the fragment is
                // detached.
                if (getActivity() != null && !isStoped) {
					Log.e(TAG, "going to next*************** " + isStoped);
                if (getActivity() != null) {
                    FragmentTransaction transaction = getActivity()
                            .getSupportFragmentManager().beginTransaction();

                    // The next fragment gets the three lists under answer_id, question_id and
                    // timer_list, each in the same index order.
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("answer_id", answerIdList);
                    bundle.putStringArrayList("question_id", questionIdList);
                    bundle.putIntegerArrayList("timer_list",timerList);

                    secondQuestionFragment.setArguments(bundle);
                    transaction.replace(R.id.fragment, secondQuestionFragment);
                    transaction.remove(FirstQuestionFragment.this);
                    transaction.commit();
                    // Also pops the top back stack entry after the commit.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
				}
			}
		};
		handler.postDelayed(runnable, 2000);
	}
	/**
	 * Paints the time-out result: red banner and progress bar, "Time Out!" with -1 pts in the
	 * circle, and the question hidden. Then showTimeOutPopUp shows the given answer's pop-up and
	 * moves on to the next question. It is reached from both timers.
	 */
	public void showTimeOutPage(String answer) {
		// Exceptions from any step are caught and not logged, and the steps after the failing one
		// do not run.
		try {
			blueLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
			((StartQuizActivity) getActivity()).getProgressBarFirst().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress_drawable));
			circleMessageTextView_layout.setVisibility(View.VISIBLE);
			relativeTop.setVisibility(View.INVISIBLE);
			quesionMainTextView.setVisibility(View.INVISIBLE);
			quesionMainImageView.setVisibility(View.INVISIBLE);
			questionMainTextView_liked.setVisibility(View.INVISIBLE);
			
			circleMessageTextView.setText("Time Out!");
			circleMessageTextView_pts.setText("-1 pts");
			
			showTimeOutPopUp(answer);
		} catch (Exception e) {
		}
	}

	/**
	 * Paints the result banner: red with a red bar for a wrong answer, green with a green bar for
	 * a right one, then shows the circle message and hides the question. The parameter isAnswered
	 * means "answered correctly" and hides the field of the same name.
	 */
	private void showAnswerScreen(String answer, boolean isAnswered ){
		if(!isAnswered){
		// Zeroing the seconds left makes goToNextQuestion record 0 for a wrong answer.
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

	/**
	 * Displays the pop-ups when the user answers wrong: one above the picture with the right answer and one above the picture the user picked.
	 * Also, it triggers the next question
	 * 
	 * @param tag
	 *            tag of the picture the user picked
	 * @param tagId
	 *            tag of the picture with the right answer
	 */
	private void showWrongPopUpAbovePicture(Object tag, String tagId) {

		circleMessageTextView.setText("Wrong!");
		circleMessageTextView_pts.setText("-2 pts");
		question_image_like.setVisibility(View.INVISIBLE);
		questionMainTextView_liked.setVisibility(View.INVISIBLE);
		// Lifts the right answer's picture, cancels the timer and makes all five slots
		// unclickable.
		animateImages(tagId);

		// First chain: the slot tagged with the right answer gets its pop-up, and its picture and
		// name block slide out. Each chain is an else-if, so it picks at most one slot.
		if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(tagId)) {
			firstPopUp.setVisibility(View.VISIBLE);
			firstPopUp.setText("The right answer -1 pts");
			animatePopUp(firstPopUp);
			linear1.clearAnimation();
			firstImage.clearAnimation();
			firstPopUp.clearAnimation();
			linear1.startAnimation(slideDownEndingAnimation1);
			firstImage.startAnimation(slideDownEndingAnimation1);
			firstPopUp.startAnimation(slideUpEndingAnimation1);
		} else if (UtilValidate.isNotNull(secondPopUp.getTag()) && secondPopUp.getTag().equals(tagId)) {
			secondPopUp.setVisibility(View.VISIBLE);
			secondPopUp.setText("The right answer -1 pts");
			animatePopUp(secondPopUp);
			linear2.clearAnimation();
			secondImage.clearAnimation();
			secondPopUp.clearAnimation();
			linear2.startAnimation(slideDownEndingAnimation2);
			secondImage.startAnimation(slideDownEndingAnimation2);
			secondPopUp.startAnimation(slideUpEndingAnimation2);
		} else if (UtilValidate.isNotNull(thirdPopUp.getTag()) && thirdPopUp.getTag().equals(tagId)) {
			thirdPopUp.setVisibility(View.VISIBLE);
			thirdPopUp.setText("The right answer -1 pts");
			animatePopUp(thirdPopUp);
			linear3.clearAnimation();
			thirdImage.clearAnimation();
			thirdPopUp.clearAnimation();
			linear3.startAnimation(slideDownEndingAnimation3);
			thirdImage.startAnimation(slideDownEndingAnimation3);
			thirdPopUp.startAnimation(slideUpEndingAnimation3);
		} else if (UtilValidate.isNotNull(fourthPopUp.getTag()) && fourthPopUp.getTag().equals(tagId)) {
			fourthPopUp.setVisibility(View.VISIBLE);
			fourthPopUp.setText("The right answer -1 pts");
			animatePopUp(fourthPopUp);
			linear4.clearAnimation();
			fourthImage.clearAnimation();
			fourthPopUp.clearAnimation();
			linear4.startAnimation(slideDownEndingAnimation4);
			fourthImage.startAnimation(slideDownEndingAnimation4);
			fourthPopUp.startAnimation(slideUpEndingAnimation4);
		} else if (UtilValidate.isNotNull(fifthPopUp.getTag()) && fifthPopUp.getTag().equals(tagId)) {
			fifthPopUp.setVisibility(View.VISIBLE);
			fifthPopUp.setText("The right answer -1 pts");
			animatePopUp(fifthPopUp);
			linear5.clearAnimation();
			fifthImage.clearAnimation();
			fifthPopUp.clearAnimation();
			linear5.startAnimation(slideDownEndingAnimation5);
			fifthImage.startAnimation(slideDownEndingAnimation5);
			fifthPopUp.startAnimation(slideUpEndingAnimation5);
		}

		// Second chain: the slot the user picked gets only its pop-up; its picture and name block
		// are not slid out.
		if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(tag)) {
			firstPopUp.setVisibility(View.VISIBLE);
			firstPopUp.setText("Your wrong answer -1 pts");
			animatePopUp(firstPopUp);
			firstPopUp.clearAnimation();
			firstPopUp.startAnimation(slideUpEndingAnimation1);
		} else if (UtilValidate.isNotNull(secondPopUp.getTag()) && secondPopUp.getTag().equals(tag)) {
			secondPopUp.setVisibility(View.VISIBLE);
			secondPopUp.setText("Your wrong answer -1 pts");
			animatePopUp(secondPopUp);
			secondPopUp.clearAnimation();
			secondPopUp.startAnimation(slideUpEndingAnimation2);
		} else if (UtilValidate.isNotNull(thirdPopUp.getTag()) && thirdPopUp.getTag().equals(tag)) {
			thirdPopUp.setVisibility(View.VISIBLE);
			thirdPopUp.setText("Your wrong answer -1 pts");
			animatePopUp(thirdPopUp);
			thirdPopUp.clearAnimation();
			thirdPopUp.startAnimation(slideUpEndingAnimation3);
		} else if (UtilValidate.isNotNull(fourthPopUp.getTag()) && fourthPopUp.getTag().equals(tag)) {
			fourthPopUp.setVisibility(View.VISIBLE);
			fourthPopUp.setText("Your wrong answer -1 pts");
			animatePopUp(fourthPopUp);
			fourthPopUp.clearAnimation();
			fourthPopUp.startAnimation(slideUpEndingAnimation4);
		} else if (UtilValidate.isNotNull(fifthPopUp.getTag()) && fifthPopUp.getTag().equals(tag)) {
			fifthPopUp.setVisibility(View.VISIBLE);
			fifthPopUp.setText("Your wrong answer -1 pts");
			animatePopUp(fifthPopUp);
			fifthPopUp.clearAnimation();
			fifthPopUp.startAnimation(slideUpEndingAnimation5);
		}

		// These listeners are replaced on every call and set after the slide-ups were started;
		// since an Animation reports its start on the first frame it draws, they are in place in
		// time. On start, each one puts its pop-up onto its fade-out, which replaces the slide-up
		// on that view.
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

			}
		});

		slideUpEndingAnimation5.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				fifthPopUp.startAnimation(fade_out5);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		// Called straight away; its 2-second delay is what leaves time for the pop-ups.
		goToNextQuestion();

	}

	/**
	 * This function as name indicates display the pop-up when user answer right and above right picture. Also, it triggers the next question
	 * 
	 * @param tag
	 *            tag of the picture the user picked
	 */
	private void showRightPopUpAbovePicture(Object tag) {
		// Only one pop-up here, on the picked slot, with the right_text_bg background.
		// animateImages is not called because the tap already lifted the picture; the other slots
		// stay clickable, but isAnswered stops their taps.
		circleMessageTextView.setText("Right!");
		circleMessageTextView_pts.setText("+5 pts");
		question_image_like.setVisibility(View.INVISIBLE);
		questionMainTextView_liked.setVisibility(View.INVISIBLE);

		if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(tag)) {
			firstPopUp.setVisibility(View.VISIBLE);
			animatePopUp(firstPopUp);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				firstPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			} else {
				firstPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			}
			firstPopUp.setText("The right answer +5 pts");
			linear1.clearAnimation();
			firstImage.clearAnimation();
			linear1.startAnimation(slideDownEndingAnimation1);
			firstImage.startAnimation(slideDownEndingAnimation1);
			firstPopUp.clearAnimation();
			firstPopUp.startAnimation(slideUpEndingAnimation1);
		} else if (UtilValidate.isNotNull(secondPopUp.getTag()) && secondPopUp.getTag().equals(tag)) {
			secondPopUp.setVisibility(View.VISIBLE);
			animatePopUp(secondPopUp);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				secondPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			} else {
				secondPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			}
			secondPopUp.setText("The right answer +5 pts");
			linear2.clearAnimation();
			secondImage.clearAnimation();
			linear2.startAnimation(slideDownEndingAnimation2);
			secondImage.startAnimation(slideDownEndingAnimation2);
			secondPopUp.clearAnimation();
			secondPopUp.startAnimation(slideUpEndingAnimation2);
		} else if (UtilValidate.isNotNull(thirdPopUp.getTag()) && thirdPopUp.getTag().equals(tag)) {
			thirdPopUp.setVisibility(View.VISIBLE);
			animatePopUp(thirdPopUp);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				thirdPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			} else {
				thirdPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			}
			thirdPopUp.setText("The right answer +5 pts");
			linear3.clearAnimation();
			thirdImage.clearAnimation();
			linear3.startAnimation(slideDownEndingAnimation3);
			thirdImage.startAnimation(slideDownEndingAnimation3);
			thirdPopUp.clearAnimation();
			thirdPopUp.startAnimation(slideUpEndingAnimation3);
		} else if (UtilValidate.isNotNull(fourthPopUp.getTag()) && fourthPopUp.getTag().equals(tag)) {
			fourthPopUp.setVisibility(View.VISIBLE);
			animatePopUp(fourthPopUp);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fourthPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			} else {
				fourthPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			}
			fourthPopUp.setText("The right answer +5 pts");
			linear4.clearAnimation();
			fourthImage.clearAnimation();
			linear4.startAnimation(slideDownEndingAnimation4);
			fourthImage.startAnimation(slideDownEndingAnimation4);
			fourthPopUp.clearAnimation();
			fourthPopUp.startAnimation(slideUpEndingAnimation4);
		} else if (UtilValidate.isNotNull(fifthPopUp.getTag()) && fifthPopUp.getTag().equals(tag)) {
			fifthPopUp.setVisibility(View.VISIBLE);
			animatePopUp(fifthPopUp);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fifthPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			} else {
				fifthPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			}
			fifthPopUp.setText("The right answer +5 pts");
			linear5.clearAnimation();
			fifthImage.clearAnimation();
			linear5.startAnimation(slideDownEndingAnimation5);
			fifthImage.startAnimation(slideDownEndingAnimation5);
			fifthPopUp.clearAnimation();
			fifthPopUp.startAnimation(slideUpEndingAnimation5);
		}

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

			}
		});

		slideUpEndingAnimation5.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				fifthPopUp.startAnimation(fade_out5);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		// Called straight away; its 2-second delay lets the green pop-up play first.
		goToNextQuestion();

	}

	/**
	 * Displays the pop-up above the picture with the right answer when the user did not answer in time. Also, it triggers the next question
	 * 
	 * @param tag
	 *            tag of the picture with the right answer
	 */
	private void showTimeOutPopUp(String tag) {

		// Lifts the picture whose tag equals the given id and locks all slots. If no slot matches,
		// nothing is locked, the timer is not cancelled here and no pop-up is shown below.
		animateImages(tag);

		// The matching slot gets a "The Right answer -1 pts" pop-up, and its picture and name
		// block slide out, as on a wrong answer.
		if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(tag)) {
			firstPopUp.setVisibility(View.VISIBLE);
			firstPopUp.setText("The Right answer -1 pts");
			animatePopUp(firstPopUp);
			linear1.clearAnimation();
			firstImage.clearAnimation();
			linear1.startAnimation(slideDownEndingAnimation1);
			firstImage.startAnimation(slideDownEndingAnimation1);
			firstPopUp.clearAnimation();
			firstPopUp.startAnimation(slideUpEndingAnimation1);
		} else if (UtilValidate.isNotNull(secondPopUp.getTag()) && secondPopUp.getTag().equals(tag)) {
			secondPopUp.setVisibility(View.VISIBLE);
			secondPopUp.setText("The Right answer -1 pts");
			animatePopUp(secondPopUp);
			linear2.clearAnimation();
			secondImage.clearAnimation();
			linear2.startAnimation(slideDownEndingAnimation2);
			secondImage.startAnimation(slideDownEndingAnimation2);
			secondPopUp.clearAnimation();
			secondPopUp.startAnimation(slideUpEndingAnimation2);
		} else if (UtilValidate.isNotNull(thirdPopUp.getTag()) && thirdPopUp.getTag().equals(tag)) {
			thirdPopUp.setVisibility(View.VISIBLE);
			thirdPopUp.setText("The Right answer -1 pts");
			animatePopUp(thirdPopUp);
			linear3.clearAnimation();
			thirdImage.clearAnimation();
			linear3.startAnimation(slideDownEndingAnimation3);
			thirdImage.startAnimation(slideDownEndingAnimation3);
			thirdPopUp.clearAnimation();
			thirdPopUp.startAnimation(slideUpEndingAnimation3);
		} else if (UtilValidate.isNotNull(fourthPopUp.getTag()) && fourthPopUp.getTag().equals(tag)) {
			fourthPopUp.setVisibility(View.VISIBLE);
			fourthPopUp.setText("The Right answer -1 pts");
			animatePopUp(fourthPopUp);
			linear4.clearAnimation();
			fourthImage.clearAnimation();
			linear4.startAnimation(slideDownEndingAnimation4);
			fourthImage.startAnimation(slideDownEndingAnimation4);
			fourthPopUp.clearAnimation();
			fourthPopUp.startAnimation(slideUpEndingAnimation4);
		} else if (UtilValidate.isNotNull(fifthPopUp.getTag()) && fifthPopUp.getTag().equals(tag)) {
			fifthPopUp.setVisibility(View.VISIBLE);
			fifthPopUp.setText("The Right answer -1 pts");
			animatePopUp(fifthPopUp);
			linear5.clearAnimation();
			fifthImage.clearAnimation();
			linear5.startAnimation(slideDownEndingAnimation5);
			fifthImage.startAnimation(slideDownEndingAnimation5);
			fifthPopUp.clearAnimation();
			fifthPopUp.startAnimation(slideUpEndingAnimation5);
		}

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

			}
		});

		slideUpEndingAnimation5.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				fifthPopUp.startAnimation(fade_out5);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		// Moves on to the next question in any case, matched or not; TIMER_COUNT is 0 here on both
		// time-out paths.
		goToNextQuestion();
	}

	/**
	 * Stops the countdown when the fragment is destroyed, so its thread stops posting work to the
	 * activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Finds the first slot, in order 1 to 5, whose picture tag equals answerId. It lifts that
	 * picture through animateImage, which also cancels the timer, then makes every slot's picture,
	 * names, view and name block unclickable. The five branches differ only in which picture is
	 * lifted; with no match nothing happens.
	 */
	public void animateImages(String answerId) {

		if (UtilValidate.isNotNull(firstImage.getTag())
				&& firstImage.getTag().equals(answerId)) {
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
			fourthtView.setClickable(false);

			fifthImage.setClickable(false);
			fifthName.setClickable(false);
			fifth_name_lname.setClickable(false);
			fifthView.setClickable(false);

			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			linear4.setClickable(false);
			linear5.setClickable(false);

		}

		else if (UtilValidate.isNotNull(secondImage.getTag())
				&& secondImage.getTag().equals(answerId)) {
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
			fourthtView.setClickable(false);

			fifthImage.setClickable(false);
			fifthName.setClickable(false);
			fifth_name_lname.setClickable(false);
			fifthView.setClickable(false);

			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			linear4.setClickable(false);
			linear5.setClickable(false);
		}

		else if (UtilValidate.isNotNull(thirdImage.getTag())
				&& thirdImage.getTag().equals(answerId)) {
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
			fourthtView.setClickable(false);

			fifthImage.setClickable(false);
			fifthName.setClickable(false);
			fifth_name_lname.setClickable(false);
			fifthView.setClickable(false);

			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			linear4.setClickable(false);
			linear5.setClickable(false);

		}

		else if (UtilValidate.isNotNull(fourthImage.getTag())
				&& fourthImage.getTag().equals(answerId)) {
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
			fourthtView.setClickable(false);

			fifthImage.setClickable(false);
			fifthName.setClickable(false);
			fifth_name_lname.setClickable(false);
			fifthView.setClickable(false);

			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			linear4.setClickable(false);
			linear5.setClickable(false);

		}

		else if (UtilValidate.isNotNull(fifthImage.getTag())
				&& fifthImage.getTag().equals(answerId)) {
			animateImage(fifthImage);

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
			fourthtView.setClickable(false);

			fifthImage.setClickable(false);
			fifthName.setClickable(false);
			fifth_name_lname.setClickable(false);
			fifthView.setClickable(false);

			linear1.setClickable(false);
			linear2.setClickable(false);
			linear3.setClickable(false);
			linear4.setClickable(false);
			linear5.setClickable(false);
		}

	}

	/**
	 * Callbacks for the animations that keep the fragment as their listener; all three are empty.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Fits the question picture into a 250 dp square, keeping its aspect ratio, then sizes the
	 * ImageView to the scaled bitmap. It looks the view up through the activity, expects a
	 * BitmapDrawable and LinearLayout params, and does nothing while no drawable is set.
	 */
	private void scaleImage() {
		ImageView view = (ImageView) getActivity().findViewById(
				R.id.question_image);
		// Get the ImageView and its bitmap
		// Get current dimensions
		Drawable drawing = view.getDrawable();
		if (null != drawing) {

			Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// Determine how much to scale: the dimension requiring less
			// scaling is
			// closer to the its side. This way the image always stays
			// inside the
			// bounding box AND either x/y axis touches it.
			int bounding = dpToPx(250);
			Log.i("Test", "original width = " + Integer.toString(width));
			Log.i("Test", "original height = " + Integer.toString(height));
			Log.i("Test", "bounding = " + Integer.toString(bounding));

			// The smaller ratio wins so both sides fit. At density 1 the bound is 250 px, and a
			// 500x200 bitmap gives xScale 0.5 and yScale 1.25, so the scale is 0.5 and the result
			// 250x100.
			float xScale = ((float) bounding) / width;
			float yScale = ((float) bounding) / height;
			float scale = (xScale <= yScale) ? xScale : yScale;
			Log.i("Test", "xScale = " + Float.toString(xScale));
			Log.i("Test", "yScale = " + Float.toString(yScale));
			Log.i("Test", "scale = " + Float.toString(scale));

			// Create a matrix for the scaling and add the scaling data
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);

			// Create a new bitmap and convert it to a format understood by
			// the ImageView
			Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrix, true);
			// Reads back the actual scaled size, since createBitmap rounds the scaled dimensions
			// to whole pixels.
			width = scaledBitmap.getWidth(); // re-use
			height = scaledBitmap.getHeight(); // re-use
			BitmapDrawable result = new BitmapDrawable(scaledBitmap);
			Log.i("Test", "scaled width = " + Integer.toString(width));
			Log.i("Test", "scaled height = " + Integer.toString(height));

			// Apply the scaled bitmap
			view.setImageDrawable(result);

			// Now change ImageView's dimensions to match the scaled image

			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) view
					.getLayoutParams();

			// The view takes the bitmap's pixel size, so layout does not scale the picture any
			// further.
			params.width = width;
			params.height = height;

			view.setLayoutParams(params);

			Log.i("Test", "done");
		}
	}

	/**
	 * Converts dp to pixels with the screen density and rounds; 250 dp at density 1.5 gives 375.
	 */
	private int dpToPx(int dp) {
		float density = getActivity().getResources().getDisplayMetrics().density;
		return Math.round((float) dp * density);
	}

	/**
	 * On resume, if the quiz is ready to go on, replace this fragment with the
	 * next question fragment, passing the collected answers and timers.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Cleared on every resume, so the check below passes whenever onResume runs.
		isStoped = false;
		Log.e(TAG, "onResume************ " + isStoped);
		if (!isStoped) {
			// isReadyToGo is set by goToNextQuestion. If its delayed switch was skipped while the
			// state was saved, the switch to SecondQuestionFragment with the same three lists
			// happens here instead.
			if( isReadyToGo){
				SecondQuestionFragment secondQuestionFragment = new SecondQuestionFragment();
				Log.e(TAG, "going to next*************** " + isStoped);
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("answer_id", answerIdList);
				bundle.putStringArrayList("question_id", questionIdList);
				bundle.putIntegerArrayList("timer_list", timerList);
				secondQuestionFragment.setArguments(bundle);
				transaction.replace(R.id.fragment, secondQuestionFragment);
				transaction.remove(this);
				transaction.commit();
				getActivity().getSupportFragmentManager().popBackStack();
				
			}
		}
	}

	/**
	 * Hides the first slot, in order 1 to 5, whose name block tag equals friend_fbid. The picture
	 * loses its background and image and becomes INVISIBLE, and so do the block, the slot view and
	 * both name texts. INVISIBLE keeps the slot's space, so the other slots do not move.
	 */
	private void hideCorrespondingViews(String friend_fbid) {

		if (linear1.getTag().equals(friend_fbid)) {
			Log.e(TAG, "linear1 is going to hide ");
			if (Build.VERSION.SDK_INT >= 16) {
				firstImage.setBackground(null);
			} else {
				firstImage.setBackgroundDrawable(null);
			}
			firstImage.setImageDrawable(null);
			firstImage.setVisibility(View.INVISIBLE);
			linear1.setVisibility(View.INVISIBLE);

			// make the views of the corresponding layout invisible
			firstView.setVisibility(View.INVISIBLE);
			firstName.setVisibility(View.INVISIBLE);
			first_name_lname.setVisibility(View.INVISIBLE);

		} else if (linear2.getTag().equals(friend_fbid)) {
			Log.e(TAG, "linear2 is going to hide ");

			if (Build.VERSION.SDK_INT >= 16) {
				secondImage.setBackground(null);
			} else {
				secondImage.setBackgroundDrawable(null);
			}
			secondImage.setImageDrawable(null);
			secondImage.setVisibility(View.INVISIBLE);
			linear2.setVisibility(View.INVISIBLE);

			// make the views of the corresponding layout invisible
			secView.setVisibility(View.INVISIBLE);
			secondName.setVisibility(View.INVISIBLE);
			second_name_lname.setVisibility(View.INVISIBLE);

		} else if (linear3.getTag().equals(friend_fbid)) {
			Log.e(TAG, "linear3 is going to hide ");

			if (Build.VERSION.SDK_INT >= 16) {
				thirdImage.setBackground(null);
			} else {
				thirdImage.setBackgroundDrawable(null);
			}
			thirdImage.setImageDrawable(null);
			thirdImage.setVisibility(View.INVISIBLE);
			linear3.setVisibility(View.INVISIBLE);

			// make the views of the corresponding layout invisible
			thirdView.setVisibility(View.INVISIBLE);
			thirdName.setVisibility(View.INVISIBLE);
			third_name_lname.setVisibility(View.INVISIBLE);

		} else if (linear4.getTag().equals(friend_fbid)) {
			Log.e(TAG, "linear4 is going to hide ");

			if (Build.VERSION.SDK_INT >= 16) {
				fourthImage.setBackground(null);
			} else {
				fourthImage.setBackgroundDrawable(null);
			}
			fourthImage.setImageDrawable(null);
			fourthImage.setVisibility(View.INVISIBLE);
			linear4.setVisibility(View.INVISIBLE);

			// make the views of the corresponding layout invisible
			fourthtView.setVisibility(View.INVISIBLE);
			fourthName.setVisibility(View.INVISIBLE);
			fourth_name_lname.setVisibility(View.INVISIBLE);

		} else if (linear5.getTag().equals(friend_fbid)) {
			Log.e(TAG, "linear5 is going to hide ");

			if (Build.VERSION.SDK_INT >= 16) {
				fifthImage.setBackground(null);
			} else {
				fifthImage.setBackgroundDrawable(null);
			}
			fifthImage.setImageDrawable(null);
			fifthImage.setVisibility(View.INVISIBLE);
			linear5.setVisibility(View.INVISIBLE);

			// make the views of the corresponding layout invisible
			fifthView.setVisibility(View.INVISIBLE);
			fifthName.setVisibility(View.INVISIBLE);
			fifth_name_lname.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Marks the fragment as stopped and stores that flag in the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Raising isStoped here makes the pending switch in goToNextQuestion stand down; onResume
		// clears the flag and makes the switch.
		isStoped = true;
		outState.putBoolean("isGoingToStop", isStoped);
		Log.e(TAG, "onSaveInstanceState************ " + isStoped);
	}

	/**
	 * Releases the references held by this fragment once its view is gone.
	 */
	@Override
	public void onDestroyView() {
		// Sets the view fields, most animations, the response, the ids and the three result lists
		// to null, so none of them may be used once the view is gone.
		super.onDestroyView();

		Log.e(TAG, "onDestroyView************ ");

		// image views
		firstImage = null;
		secondImage = null;
		thirdImage = null;
		fourthImage = null;
		fifthImage = null;

		// popups at bottom of image views
		firstPopUp = null;
		secondPopUp = null;
		thirdPopUp = null;
		fourthPopUp = null;
		fifthPopUp = null;

		// name views
		firstName = null;
		secondName = null;
		thirdName = null;
		fourthName = null;
		fifthName = null;

		// 5 linear layout
		linear1 = null;
		linear2 = null;
		linear3 = null;
		linear4 = null;
		linear5 = null;

		// complete blue linear layout
		blueLinear = null;

		// complete linear layout containing all the image views
		imageConatiningLinear = null;

		// complete linear layout containing all the name views
		nameConatiningLinear = null;

		// actual question presented to user
		quesionHeadingTextView = null;
		quesionMainTextView = null;
		quesionMainImageView = null;

		// circle message layout and its texts
		circleMessageTextView_layout = null;
		circleMessageTextView_pts = null;
		circleMessageTextView = null;

		// textViews at the top of the screen
		tvGetReady = null;
		tvYouPlay = null;

		// different animation files
		firstImageClickAnim = null;
		firstImageDropDownAnim = null;
		secImageDropDownAnim = null;
		thirdImageDropDownAnim = null;
		fourthImageDropDownAnim = null;
		fifthImageDropDownAnim = null;
		layout1UpAnim = null;
		layout2UpAnim = null;
		layout3UpAnim = null;
		layout4UpAnim = null;
		layout5UpAnim = null;
		textZoomOutAmin = null;
		blueLinearSlideDownAmin = null;
		getReadyTextAnim = null;
		youWillPlayTextAmin = null;

		quizResponse = null;
		question = null;

		imageLoader = null;

		uniqueIdentifier = null;
		answerIdSelected = null;
		questionId = null;

		relativeTop = null;
		relativeOuter = null;

		// list to hold the timer, answer_id, question_id

		timerList = null;
		answerIdList = null;
		questionIdList = null;

	}

}
