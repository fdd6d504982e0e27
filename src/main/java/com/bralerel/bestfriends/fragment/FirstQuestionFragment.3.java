package com.bralerel.bestfriends.fragment;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.constants.QuestionStatus;
import com.bralerel.bestfriends.util.UtilValidate;
import java.util.Timer;

/**
 * Question screen with five answer pictures. Each picture's row, image, pop-up and animations
 * share the same index 1 to 5.
 */
public class FirstQuestionFragment extends Fragment implements AnimationListener, QuestionStatus, ConfigConstants {

	/**
	 * Index n of each group belongs together: linearN, the Nth image, the Nth pop-up, fade_outN
	 * and the Nth slide animations.
	 */
	private LinearLayout linear1, linear2, linear3, linear4, linear5;
	private ImageView question_image_like, firstImage, secondImage, thirdImage, fourthImage, fifthImage;
	private Animation fade_out1, fade_out2, fade_out3, fade_out4, fade_out5, slideUpEndingAnimation1, slideUpEndingAnimation2, slideUpEndingAnimation3,
			slideUpEndingAnimation4, slideUpEndingAnimation5, slideDownEndingAnimation1, slideDownEndingAnimation2, slideDownEndingAnimation3,
			slideDownEndingAnimation4, slideDownEndingAnimation5;
	/**
	 * The pop-up tags identify the pictures and are compared with the tags passed to the show
	 * methods.
	 */
	private TextView questionMainTextView_liked, circleMessageTextView_pts, circleMessageTextView, firstPopUp, secondPopUp, thirdPopUp, fourthPopUp,
			fifthPopUp;
	private Timer timer;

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
		// The total matches the two pop-ups below: -1 for the right answer's picture plus -1 for
		// the picked one gives -2.
		circleMessageTextView_pts.setText("-2 pts");
		question_image_like.setVisibility(View.INVISIBLE);
		questionMainTextView_liked.setVisibility(View.INVISIBLE);
		// animateImages receives the right answer's tag, not the picked one.
		animateImages(tagId);

		// Pop-ups are matched by their view tag. The null check comes first because an untagged
		// pop-up would throw on equals. Only the first match is used, and if nothing matches, no
		// pop-up is shown but the next question is still triggered.
		if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(tagId)) {
			firstPopUp.setVisibility(View.VISIBLE);
			firstPopUp.setText("The right answer -1 pts");
			animatePopUp(firstPopUp);
			// Clearing first cancels any animation left over from the previous question, so the
			// new one starts from its first frame.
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

		// This chain runs independently of the one above. If tag and tagId match the same pop-up,
		// this text replaces "The right answer" text and its slide-up is restarted.
		if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(tag)) {
			firstPopUp.setVisibility(View.VISIBLE);
			firstPopUp.setText("Your wrong answer -1 pts");
			// Only the picked picture's pop-up is animated here. Its row and image keep still,
			// unlike the right answer's.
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

		// The listener is attached after startAnimation has been called, which still works because
		// an Animation reports its start on its first drawn frame, and that frame comes after this
		// method returns on the UI thread. Each call replaces the listener set by any earlier
		// call.
		slideUpEndingAnimation1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// A View holds one animation at a time, so starting fade_out1 here replaces
				// slideUpEndingAnimation1 on firstPopUp as soon as the slide-up begins.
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
		// Runs right after the animations are started, without waiting for onAnimationEnd, which
		// is empty.
		goToNextQuestion();

	}

	/**
	 * This function as name indicates display the pop-up when user answer right and above right picture. Also, it triggers the next question
	 * 
	 * @param tag
	 *            tag of the picture the user picked
	 */
	private void showRightPopUpAbovePicture(Object tag) {
		// Unlike the wrong and timeout paths, this one does not call animateImages.
		circleMessageTextView.setText("Right!");
		circleMessageTextView_pts.setText("+5 pts");
		question_image_like.setVisibility(View.INVISIBLE);
		questionMainTextView_liked.setVisibility(View.INVISIBLE);

		if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(tag)) {
			firstPopUp.setVisibility(View.VISIBLE);
			animatePopUp(firstPopUp);

			// setBackground exists only from API 16 (JELLY_BEAN). Older devices fall back to the
			// deprecated setBackgroundDrawable. This requires the fragment to be attached, since
			// getActivity() is dereferenced.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				firstPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			} else {
				firstPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
			}
			// Only the right-answer path swaps in right_text_bg. The wrong and timeout paths leave
			// the pop-up background as it is.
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
		goToNextQuestion();

	}

	/**
	 * Displays the pop-up above the picture with the right answer when the user did not answer in time. Also, it triggers the next question
	 * 
	 * @param tag
	 *            tag of the picture with the right answer
	 */
	private void showTimeOutPopUp(String tag) {

		// Neither the circle message nor the "liked" views are changed on timeout. Only the right
		// answer's pop-up appears, with -1 pts.
		animateImages(tag);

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
		goToNextQuestion();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer may never have been created. Cancelling it keeps its thread from firing after
		// the fragment is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

}
