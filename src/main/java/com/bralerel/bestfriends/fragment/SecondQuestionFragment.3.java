package com.bralerel.bestfriends.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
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
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.constants.QuestionStatus;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import java.util.List;

/**
 * Question screen with four answer slots. Each slot has a picture, a first name, a last name, a
 * pop-up label and a layout. This fragment is itself the listener for most of its animations.
 */
public class SecondQuestionFragment extends Fragment implements Animation.AnimationListener, QuestionStatus, ConfigConstants{

    private static final String TAG = SecondQuestionFragment.class.getName();

    private TextView coinFirst;
    private TextView coinSec;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    private TextView firstPopUp;
    private TextView secondPopUp;
    private TextView thirdPopUp;
    private TextView fourthPopUp;
    private TextView firstName;
    private TextView secondName;
    private TextView thirdName;
    private TextView fourthName;
    private LinearLayout linear1;
    private LinearLayout linear2;
    private LinearLayout linear3;
    private LinearLayout linear4;
    private LinearLayout questionHintFirst;
    private LinearLayout questionHintSec;
    private LinearLayout messageBoxLinear;
    private TextView quesionHeadingTextView;
    private TextView quesionMainTextView;
    private ImageView quesionMainImageView;
    private View firstView;
    private View secView;
    private View thirdView;
    private View fourthView;
    private Animation firstImageClickAnim;
    private TextView questionMainTextView_liked;

    private TextView first_name_lname;
    private TextView second_name_lname;
    private TextView third_name_lname;
    private TextView fourth_name_lname;

    private ImageView question_image_like;

    /**
     * Downward ending animations report to this fragment; the upward ones below do not.
     */
    private Animation slideDownEndingAnimation1;
    private Animation slideDownEndingAnimation2;
    private Animation slideDownEndingAnimation3;
    private Animation slideDownEndingAnimation4;
    private Animation slideUpEndingAnimation1;
    private Animation slideUpEndingAnimation2;
    private Animation slideUpEndingAnimation3;
    private Animation slideUpEndingAnimation4;
    private TextView circleMessageTextView;
    private TextView circleMessageTextView_pts;
    private LinearLayout circleMessageTextView_layout;
    private Animation popUpImageAnim;
    private Animation firstImageDropDownAnim;
    private Animation secImageDropDownAnim;
    private Animation thirdImageDropDownAnim;
    private Animation fourthImageDropDownAnim;


    private CircularImageLoader imageLoader;
    private Animation layout1UpAnim;
    private Animation layout2UpAnim;
    private Animation layout3UpAnim;
    private Animation layout4UpAnim;
    private Animation textZoomOutAmin;
    private RelativeLayout relativeTop;
    private WebView webView1;
    private Animation fade_out1;
    private Animation fade_out2;
    private Animation fade_out3;
    private Animation fade_out4;

    // Hides the answer slot whose layout is tagged with the given friend id.
    private void hideCorrespondingViews(String friend_fbid) {
        // getTag() is only set by setAnswerImagesInViews, and only for slots whose answer has a
        // user, so this must run after that method has filled the slots. Because of the else-if
        // chain, only the first slot whose tag equals the id is hidden.
        if(linear1.getTag().equals(friend_fbid) )
        {
            Log.e(TAG, "linear1 is going to hide ");
            // setBackground exists only from API 16. Older devices need the deprecated
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT >=16)
                firstImage.setBackground(null);
            else
                firstImage.setBackgroundDrawable(null);
            firstImage.setImageDrawable(null);
            // The views become INVISIBLE, not GONE, so they keep their space and the other slots
            // do not shift.
            firstView.setVisibility(View.INVISIBLE);
            firstName.setVisibility(View.INVISIBLE);
            first_name_lname.setVisibility(View.INVISIBLE);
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
        }
    }

    // Staggers the drop-in of each answer image and its name layout.
    private void applyAnimationToImageAndName(){

        // The first slot uses whatever start offset its animation resource defines. setStartOffset
        // changes the Animation object itself, which is why every view has its own instance rather
        // than sharing one.
        firstImage.startAnimation(firstImageDropDownAnim);
        linear1.startAnimation(layout1UpAnim);

        // Each slot waits 300 ms longer than the one before it (0, 300, 600, 900 ms), so the
        // answers land one after another. Image and name layout in a slot get the same offset so
        // they arrive together.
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
     * Fills the four answer slots from list positions 0 to 3. The list must hold at least four
     * entries, or get() throws. Needs initManagers first, because imageLoader is created there.
     */
    private void setAnswerImagesInViews(List<FriendObject> answerList) {

        if(UtilValidate.isNotNull(answerList))
        {
            // An answer with no user is skipped. Its slot keeps any earlier tags and names, and
            // its layout gets no tag, which hideCorrespondingViews relies on.
            if(UtilValidate.isNotNull(answerList.get(0).getUser()))
            {
                // The image, pop-up and layout of a slot all carry the same friend_fbid tag. That
                // lets a slot be found again from any of these views.
                firstImage.setTag(answerList.get(0).getFriend_fbid());
                firstPopUp.setTag(answerList.get(0).getFriend_fbid());
                // With no picture URL the image view is left as it is. The name text is still set.
                if(UtilValidate.isNotNull(answerList.get(0).getUser().getSquare_pic_url()))
                    imageLoader.DisplayCircularImage(answerList.get(0).getUser().getSquare_pic_url(), 0, firstImage,50,false);

                linear1.setTag(answerList.get(0).getFriend_fbid());
                firstName.setText(answerList.get(0).getUser().getFirstname());
                first_name_lname.setText(answerList.get(0).getUser().getLastname());
            }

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
     * Uses getView(), which is null until the fragment's view has been created. Call this only
     * after that point.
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
     * Uses getActivity(), so the fragment must be attached. All listened-to animations report back
     * to this fragment, and the callbacks get the Animation instance. Each view therefore gets its
     * own loaded instance, so the callbacks can tell them apart by identity and a start offset set
     * on one does not affect another.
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
        // The slide-up ending animations get no listener, so they never trigger this fragment's
        // animation callbacks.
        slideUpEndingAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
        slideUpEndingAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
        slideUpEndingAnimation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
        slideUpEndingAnimation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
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
        // setAnswerImagesInViews draws every answer picture through this one loader.
        imageLoader = new CircularImageLoader(getActivity());

        textZoomOutAmin = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out_without_fade);
        textZoomOutAmin.setAnimationListener(this);

        // One fade-out per pop-up, each a separate instance so each can be tracked on its own.
        fade_out1 =AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
        fade_out1.setAnimationListener(this);


        fade_out2 =AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
        fade_out2.setAnimationListener(this);

        fade_out3 =AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
        fade_out3.setAnimationListener(this);

        fade_out4 =AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_popup);
        fade_out4.setAnimationListener(this);
    }

}
