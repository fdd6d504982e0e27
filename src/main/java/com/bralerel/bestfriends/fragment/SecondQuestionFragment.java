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

public class SecondQuestionFragment extends Fragment implements Animation.AnimationListener, QuestionStatus, ConfigConstants {

	private static final int ADDITIONAL_TIME = 10;

	private Animation textZoomOutAmin, popUpImageAnim, firstImageDropDownAnim, secImageDropDownAnim, thirdImageDropDownAnim, fourthImageDropDownAnim,
			firstImageClickAnim, fade_out1, fade_out2, fade_out3, fade_out4;
	private Animation layout1UpAnim, layout2UpAnim,
			layout3UpAnim, layout4UpAnim, slideDownEndingAnimation1, slideDownEndingAnimation2,
			slideDownEndingAnimation3, slideDownEndingAnimation4, slideUpEndingAnimation1, slideUpEndingAnimation2, slideUpEndingAnimation3, slideUpEndingAnimation4;
	private static final String TAG = SecondQuestionFragment.class.getName();
	private CircularImageLoader imageLoader;
	private int PRICE_FOR_ADD_MORE_TIME = 0;
	private int PRICE_FOR_REMOVE_CHOICE = 0;
	private int remove_choice_count = 0;
	private int add_more_time_count = 0;
	private int TIMER_COUNT = 10;
	private int PROGRESS_STATUS = 0;

	private ArrayList<String> questionIdList, answerIdList;
	private ArrayList<Integer> timerList;
	private String questionId;

	private MyCountDownTimer countDownTimer;
	private Timer timer;

	private boolean isAnswered = false;
	private WebView webView1;
	private String answerIdSelected;
	private ImageView question_image_like;
	private boolean isStoped = false;
	private boolean isReadyToGo = false;
	private QuestionObject question;
	private String uniqueIdentifier;
	private StartQuizResponse quizResponse;
	private List<FriendObject> answerOptionsdummy = new ArrayList<>();
	private boolean iscounterinSuccess = false;
	private List<FriendObject> answerOptions;


	private HashMap<String, String> userData;

	private RelativeLayout  relativeTop;
	private LinearLayout messageBoxLinear;

	private TextView quesionHeadingTextView, circleMessageTextView, circleMessageTextView_pts;
	private ImageView quesionMainImageView;
	private TextView quesionMainTextView, questionMainTextView_liked;

	private LinearLayout linear1, linear2, linear3, linear4;
	private ImageView firstImage, secondImage, thirdImage, fourthImage;
	private TextView firstName, secondName, thirdName, fourthName;
	private View firstView, secView, thirdView, fourthView;
	private TextView first_name_lname, second_name_lname, third_name_lname, fourth_name_lname;
	private LinearLayout circleMessageTextView_layout;

	private LinearLayout questionHintSec, questionHintFirst;
	private TextView firstPopUp, secondPopUp, thirdPopUp, fourthPopUp;
	private TextView coinFirst, coinSec;



	/**
	 * The framework recreates fragments through this public no-argument constructor, so the
	 * fragment's state must not depend on constructor arguments.
	 */
	@SuppressLint("ValidFragment")
	public SecondQuestionFragment() {

	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// The container argument is ignored and the layout is inflated with a null parent, so
		// layout parameters on the root of second_question are dropped. The view is returned
		// unattached.
		LayoutInflater inflaterLayout = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ybView = inflaterLayout.inflate(R.layout.second_question, null);
		return ybView;
	}

	/**
	 * This is a non-static inner class so it can read and reset the fragment's fields, and each
	 * timer holds a reference to the fragment.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		/**
		 * Both values are in milliseconds, as CountDownTimer requires.
		 */
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		// When time runs out without a successful answer, show the time-out page
		@Override
		public void onFinish() {
			// The time-out page appears only while this flag is false, so it must be set before
			// the countdown ends to suppress the page.
			if (!iscounterinSuccess) {
				Log.e("in else" , "count down timer else");
				// The count is zeroed before the page is shown, so later reads see no time left.
				TIMER_COUNT = 0;
				showTimeOutPage("");
			}
		}

		/**
		 * Ticks do nothing here; only expiry matters.
		 */
		@Override
		public void onTick(long millisUntilFinished) {

		}
	}




}
