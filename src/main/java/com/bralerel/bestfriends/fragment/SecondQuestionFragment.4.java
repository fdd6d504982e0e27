package com.bralerel.bestfriends.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.StartQuizActivity;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.constants.QuestionStatus;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.util.UtilValidate;
import java.util.HashMap;

/**
 * Question screen with four choices, each with its own row, image and popup. It shows the result
 * of an answer, animates the choices away and then moves to the next question.
 */
public class SecondQuestionFragment extends Fragment implements AnimationListener, QuestionStatus, ConfigConstants {

    private ImageView firstImage, secondImage, thirdImage, fourthImage;
    private RelativeLayout relativeTop;
    private TextView quesionMainTextView, firstPopUp, secondPopUp, thirdPopUp, fourthPopUp, questionMainTextView_liked;
    private TextView circleMessageTextView, circleMessageTextView_pts, coinFirst, coinSec;
    private LinearLayout linear1, linear2, linear3, linear4, circleMessageTextView_layout, questionHintFirst, questionHintSec, messageBoxLinear;
    private ImageView quesionMainImageView, question_image_like;
    private Animation slideUpEndingAnimation1, slideDownEndingAnimation1, slideUpEndingAnimation2, slideDownEndingAnimation2, slideUpEndingAnimation3, slideDownEndingAnimation3, slideUpEndingAnimation4, slideDownEndingAnimation4, fade_out1, fade_out2, fade_out3, fade_out4;
    private HashMap<String, String> userData;
    private int PRICE_FOR_ADD_MORE_TIME = 0;
    private int PRICE_FOR_REMOVE_CHOICE = 0;
    /**
     * Starts at 10 and is set to 0 when a question ends unanswered.
     */
    private int TIMER_COUNT = 10;

    /**
     * Puts the two hint prices on their buttons and greys out each button whose price the user's
     * coin balance does not exceed.
     */
    private void showAnswerHintAboveTopLeftAndTopRight() {

        coinFirst.setText(String.valueOf(PRICE_FOR_ADD_MORE_TIME));
        coinSec.setText(String.valueOf(PRICE_FOR_REMOVE_CHOICE));
        //load the user's coin balance
        if (UtilValidate.isNotNull(BestFriendApp.getUserId())) {
            // Without a user id the map is not reloaded. userData then keeps whatever an earlier
            // call stored, or stays null and both hints keep their current look.
            userData = DbManager.getInstance().getUserDetails(BestFriendApp.getUserId());
        }
        // hint buttons are shown disabled when the user cannot afford them
        if (UtilValidate.isNotNull(userData) && UtilValidate.isNotNull(userData.get("total_coins"))) {

            // The comparison is <=, so a balance equal to the price still shows the hint as
            // disabled. With a price of 5, a balance of 5 disables it and 6 enables it. With the
            // default price of 0, only a balance of 0 or less disables it. A balance that is not a
            // plain integer makes parseInt throw NumberFormatException out of this method.
            if (Integer.parseInt(userData.get("total_coins")) <= PRICE_FOR_ADD_MORE_TIME) {
                // setBackground exists only from API 16; older devices use setBackgroundDrawable,
                // which sets the same background.
                if (Build.VERSION.SDK_INT >= 16) {
                    questionHintFirst.setBackground(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled));
                } else {
                    questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.answer_hint_bg_disabled));
                }
                // Resource id 0 means no drawable, so only the right-hand icon is set and the
                // left, top and bottom ones are cleared.
                coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.best_friends_disable, 0);

            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    questionHintFirst.setBackground(getActivity().getResources().getDrawable(R.drawable.blue_button_selector));
                } else {
                    questionHintFirst.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_button_selector));
                }
                coinFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin_in_question_page, 0);
            }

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
     * Shows the red time-out state worth -1 point. Any exception is swallowed, such as a null
     * activity after the fragment is detached or a host that is not StartQuizActivity. The screen
     * is then left with whatever part was already changed.
     */
    public void showTimeOutPage(String answer) {
        try {
            messageBoxLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
            ((StartQuizActivity) getActivity()).getProgressBarSecond().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress_drawable));
            circleMessageTextView_layout.setVisibility(View.VISIBLE);
            relativeTop.setVisibility(View.INVISIBLE);
            quesionMainTextView.setVisibility(View.INVISIBLE);
            quesionMainImageView.setVisibility(View.INVISIBLE);
            circleMessageTextView.setText("Time Out!");
            circleMessageTextView_pts.setText("-1 pts");
            showTimeOutPopUp(answer);
        } catch (Exception e) {
        }
    }

    /**
     * Swaps the question for the result circle. It turns red and zeroes the timer count when the
     * question was not answered, and turns green otherwise.
     */
    private void showAnswerScreen(String answer, boolean isAnswered) {
        if (!isAnswered) {
            TIMER_COUNT = 0;
            messageBoxLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
            ((StartQuizActivity) getActivity()).getProgressBarSecond().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress_drawable));
        } else {
            messageBoxLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
            ((StartQuizActivity) getActivity()).getProgressBarSecond().setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.green_progress_drawable));
        }
        circleMessageTextView_layout.setVisibility(View.VISIBLE);
        relativeTop.setVisibility(View.INVISIBLE);
        quesionMainTextView.setVisibility(View.INVISIBLE);
        quesionMainImageView.setVisibility(View.INVISIBLE);
    }

    private void showWrongPopUpAbovePicture(Object selectedAnswer, String answer) {

        circleMessageTextView.setText("Wrong!");
        // The -2 shown in the circle is the sum of the two -1 labels put on the popups below.
        circleMessageTextView_pts.setText("-2 pts");
        question_image_like.setVisibility(View.INVISIBLE);
        questionMainTextView_liked.setVisibility(View.INVISIBLE);

        animateImages(answer);

        // Popup tags hold the choice values. A choice matches when its tag equals the given value,
        // and a null tag never matches. This chain marks the correct choice; the chain below marks
        // the one the user picked.
        if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(answer)) {

            firstPopUp.setVisibility(View.VISIBLE);
            firstPopUp.setText("The right answer -1 pts");
            animatePopUp(firstPopUp);

            // Clearing first drops any animation still attached to these views before the ending
            // ones start.
            linear1.clearAnimation();
            firstImage.clearAnimation();
            firstPopUp.clearAnimation();

            // The same Animation object drives both the row and its image, so they move in step.
            // The popup gets the slide-up whose listener is set below.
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
        // For the user's pick only the popup is animated; its row and image stay where they are.
        // If the pick equals the answer, this overwrites the right-answer text on the same popup.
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

        // Each Animation keeps a single listener, so these replace the ones set for an earlier
        // answer. They are attached after startAnimation above; the start and end callbacks come
        // on later frames drawn on the UI thread, so they still reach these listeners.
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
        // goToNextQuestion runs here at once and again from the onAnimationEnd of every slide-up
        // that ends. So for one answer it is reached more than once: twice in the right case, and
        // up to three times in the wrong case, where two popups slide up.
        goToNextQuestion();
    }

    /**
     * Only the chosen popup is shown, with the right-answer background and the +4 label.
     */
    private void showRightPopUpAbovePicture(Object selectedAnswer) {

        circleMessageTextView.setText("Right!");
        circleMessageTextView_pts.setText("+4 pts");
        question_image_like.setVisibility(View.INVISIBLE);
        questionMainTextView_liked.setVisibility(View.INVISIBLE);

        if (UtilValidate.isNotNull(firstPopUp.getTag()) && firstPopUp.getTag().equals(selectedAnswer)) {

            firstPopUp.setVisibility(View.VISIBLE);
            animatePopUp(firstPopUp);
            if (Build.VERSION.SDK_INT >= 16) {
                firstPopUp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            } else {
                firstPopUp.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.right_text_bg));
            }
            firstPopUp.setText("The right answer +4 pts");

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
        goToNextQuestion();
    }
}
