package com.bralerel.bestfriends.fragment;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.constants.QuestionStatus;
import com.bralerel.bestfriends.holder.QuestionObject;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.ArrayList;

/**
 * Shows the first quiz question with five answer slots and a countdown. When isReadyToGo is set,
 * it hands the collected answers, question ids and timers to SecondQuestionFragment.
 */
public class FirstQuestionFragment extends Fragment implements Animation.AnimationListener, QuestionStatus,
		ConfigConstants {

	private static final String TAG = FirstQuestionFragment.class.getName();

	private Animation firstImageClickAnim, firstImageDropDownAnim,
			secImageDropDownAnim, thirdImageDropDownAnim,
			fourthImageDropDownAnim, fifthImageDropDownAnim, layout1UpAnim,
			layout2UpAnim, layout3UpAnim, layout4UpAnim, layout5UpAnim,
			textZoomOutAmin, blueLinearSlideDownAmin, getReadyTextAnim,
			youWillPlayTextAmin;

	private ImageView firstImage, secondImage, thirdImage, fourthImage,
			fifthImage;

	private TextView firstPopUp, secondPopUp, thirdPopUp, fourthPopUp,
			fifthPopUp;

	private TextView firstName, secondName, thirdName, fourthName, fifthName;

	private LinearLayout linear1, linear2, linear3, linear4, linear5,
			blueLinear, imageConatiningLinear, nameConatiningLinear;

	private TextView quesionHeadingTextView, quesionMainTextView,
			circleMessageTextView, circleMessageTextView_pts, tvGetReady,
			tvYouPlay, first_name_lname, second_name_lname, third_name_lname,
			fourth_name_lname, fifth_name_lname;
	private ImageView quesionMainImageView;

	private LinearLayout circleMessageTextView_layout;

	private RelativeLayout relativeTop, relativeOuter;

	private StartQuizResponse quizResponse;
	private QuestionObject question;
	/**
	 * The timeout sets this to 0.
	 */
	private int TIMER_COUNT = 10;

	private CircularImageLoader imageLoader;

	private String uniqueIdentifier, answerIdSelected, questionId;

	/**
	 * These lists are what onResume passes on to the next question.
	 */
	private ArrayList<Integer> timerList = new ArrayList<Integer>();
	private ArrayList<String> answerIdList = new ArrayList<String>();
	private ArrayList<String> questionIdList = new ArrayList<String>();

	/**
	 * isStoped is true between onSaveInstanceState and the next onResume. isReadyToGo decides
	 * whether onResume moves on to the next question.
	 */
	private boolean isStoped = false, isReadyToGo = false;
	private boolean iscounterinSuccess = false;

	private View firstView, fourthtView, secView, thirdView, fifthView;

	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// Ending the countdown counts as a timeout only when the answer was not already marked
			// a success.
			if (!iscounterinSuccess) {
				Log.e("in else", "count down timer else");
				// TIMER_COUNT is zeroed before the timeout page is shown, so anything reading it
				// during that call sees 0.
				TIMER_COUNT = 0;
				showTimeOutPage("");
			}
		}

		/**
		 * Ticks are ignored; only the end of the countdown matters.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * Finds the image whose tag equals answerId and animates it. The first match wins, and images
	 * with a null tag are skipped. Once any image matches, every answer view is made unclickable
	 * so only one answer can be picked. If no tag matches, nothing is animated and all views stay
	 * clickable.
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
	 * Fits the question image inside a 250dp square, keeping its aspect ratio. Smaller images are
	 * scaled up, not just down. With no drawable, nothing changes.
	 */
	private void scaleImage() {
		// This lookup goes through the activity, so the fragment must be attached and the activity
		// layout must hold question_image.
		ImageView view = (ImageView) getActivity().findViewById(
				R.id.question_image);
		// Get the ImageView and its bitmap
		// Get current dimensions
		Drawable drawing = view.getDrawable();
		if (null != drawing) {

			// The drawable must be a BitmapDrawable or this cast throws.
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

			// The smaller scale wins, so the longer side touches the box. For example, a 500x1000
			// px bitmap at density 2 gives bounding 500, xScale 1.0 and yScale 0.5. The scale is
			// 0.5, so the result is 250x500.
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
			// width and height now hold the scaled size, which the layout params take below.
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

			// The ImageView's parent must be a LinearLayout, or the layout params cast above
			// throws.
			params.width = width;
			params.height = height;

			view.setLayoutParams(params);

			Log.i("Test", "done");
		}
	}

	/**
	 * For example, 250dp at density 1.5 gives 375 px, with rounding to the nearest pixel.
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
		isStoped = false;
		Log.e(TAG, "onResume************ " + isStoped);
		if (!isStoped) {
			// The hand-off to the next question runs only when isReadyToGo is true. The isStoped
			// check above it always passes, because isStoped is reset to false just before.
			if( isReadyToGo){
				SecondQuestionFragment secondQuestionFragment = new SecondQuestionFragment();
				Log.e(TAG, "going to next*************** " + isStoped);
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				Bundle bundle = new Bundle();
				// The three lists go under these keys. Renaming a key changes what the next
				// fragment finds under that name.
				bundle.putStringArrayList("answer_id", answerIdList);
				bundle.putStringArrayList("question_id", questionIdList);
				bundle.putIntegerArrayList("timer_list", timerList);
				secondQuestionFragment.setArguments(bundle);
				// This fragment is replaced and removed in the same transaction, then the back
				// stack is popped, so back does not return to this question.
				transaction.replace(R.id.fragment, secondQuestionFragment);
				transaction.remove(this);
				transaction.commit();
				getActivity().getSupportFragmentManager().popBackStack();
				
			}
		}
	}

	/**
	 * Blanks the first answer slot whose layout tag equals friend_fbid. Every linear layout
	 * checked before the match must have a tag, since getTag() is used without a null check.
	 * INVISIBLE keeps the slot's space, so the other slots do not move.
	 */
	private void hideCorrespondingViews(String friend_fbid) {

		if (linear1.getTag().equals(friend_fbid)) {
			Log.e(TAG, "linear1 is going to hide ");
			// setBackground only exists from API 16; older versions take setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16) {
				firstImage.setBackground(null);
			} else {
				firstImage.setBackgroundDrawable(null);
			}
			firstImage.setImageDrawable(null);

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
		// onResume sets this back to false, so it only marks the span between saving state and the
		// next resume.
		isStoped = true;
		outState.putBoolean("isGoingToStop", isStoped);
		Log.e(TAG, "onSaveInstanceState************ " + isStoped);
	}

	/**
	 * Releases the references held by this fragment once its view is gone.
	 */
	@Override
	public void onDestroyView() {
		// After this, the view fields are null, so animateImages, hideCorrespondingViews and
		// scaleImage must only run while the view exists.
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
