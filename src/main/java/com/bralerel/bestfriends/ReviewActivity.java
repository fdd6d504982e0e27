/*
 * Replays a submitted answer set as swipeable pages. onCreate reads a SubmitAnswerResponseHolder
 * from the "key" extra, records each result item's correctness in questionStatus, and builds one
 * ReplayFragment for each of the first four items. These are shown in a ViewPager with a depth
 * transition and a circle page indicator. The back button is hidden and does nothing, and system
 * back is ignored, so the done button is the only way out. Other code can read the holder and
 * statuses through the getters and refresh pages through notifyAdapter.
 */
package com.bralerel.bestfriends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.viewpagerindicator.CirclePageIndicator;
import com.bralerel.bestfriends.adapter.TestFragmentAdapter;
import com.bralerel.bestfriends.animation.DepthPageTransformer;
import com.bralerel.bestfriends.fragment.ReplayFragment;
import com.bralerel.bestfriends.holder.ResultItemObject;
import com.bralerel.bestfriends.holder.SubmitAnswerResponseHolder;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.ArrayList;
import java.util.List;

public class ReviewActivity extends FragmentActivity {


    private LinearLayout backButton, doneButton;

    private SubmitAnswerResponseHolder responseHolder;

    private ViewPager replyViewPager;

    private CirclePageIndicator circlePageIndicator;

    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    private TestFragmentAdapter testFragmentAdapter;

    /**
     * One entry per result item, in item order, holding getCorrect(); slots past the item count
     * stay null.
     */
    private Integer[] questionStatus;

    private static final String TAG = "ReviewActivity";


    public Integer[] getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(Integer[] questionStatus) {
        this.questionStatus = questionStatus;
    }

    public SubmitAnswerResponseHolder getResponseHolder() {
        return responseHolder;
    }

    public void setResponseHolder(SubmitAnswerResponseHolder responseHolder) {
        this.responseHolder = responseHolder;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.replay_layout);

        Log.i(TAG, "onCreate");

        initViews();

        initManagers();


        // Every failure while reading the result is caught below and only logged, leaving the
        // pager with no adapter and no pages.
        try {

            if (getIntent() != null && getIntent().getSerializableExtra("key") != null) {


                responseHolder = (SubmitAnswerResponseHolder) getIntent().getSerializableExtra("key");


                if (UtilValidate.isNotNull(responseHolder) && UtilValidate.isNotNull(responseHolder.getResult())) {

                    // Reads the first item before the list is checked, so a null or empty item
                    // list throws here and jumps to the catch.
                    Log.e(TAG, "responseHolder.............. " + responseHolder.getResult().getResult_items().get(0).getCorrect());

                    if (UtilValidate.isNotNull(responseHolder.getResult().getResult_items())) {


                        int questionnaireId = responseHolder.getResult().getQuestion_set_id();
                        int i = 0;
                        // Fixed at ten slots: an eleventh item throws
                        // ArrayIndexOutOfBoundsException inside the try, and no pages are built.
                        questionStatus = new Integer[10];

                        for (ResultItemObject resultItemObject : responseHolder.getResult().getResult_items()) {

                            questionStatus[i] = resultItemObject.getCorrect();
                            i++;

                        }


                        // Exactly four pages are built, from items 0 to 3, with the third argument
                        // set to 1 through 4; with fewer than four items get() throws, and the
                        // catch skips the adapter setup.
                        if (UtilValidate.isNotNull(responseHolder.getResult().getResult_items().get(0))) {


                            fragmentList.add(new ReplayFragment(responseHolder.getResult().getResult_items().get(0), questionnaireId, 1));

                        }

                        if (UtilValidate.isNotNull(responseHolder.getResult().getResult_items().get(1))) {


                            fragmentList.add(new ReplayFragment(responseHolder.getResult().getResult_items().get(1), questionnaireId, 2));

                        }

                        if (UtilValidate.isNotNull(responseHolder.getResult().getResult_items().get(2))) {


                            fragmentList.add(new ReplayFragment(responseHolder.getResult().getResult_items().get(2), questionnaireId, 3));

                        }

                        if (UtilValidate.isNotNull(responseHolder.getResult().getResult_items().get(3))) {


                            fragmentList.add(new ReplayFragment(responseHolder.getResult().getResult_items().get(3), questionnaireId, 4));

                        }


                        // The adapter is created only after all four fragments are added, so the
                        // pager and indicator see the full page list at once.
                        testFragmentAdapter = new TestFragmentAdapter(getSupportFragmentManager(), fragmentList);

                        replyViewPager.setAdapter(testFragmentAdapter);

                        // Passing true draws later pages in reverse order, which the depth
                        // transformer relies on for pages to appear stacked.
                        replyViewPager.setPageTransformer(true, new DepthPageTransformer());
                        circlePageIndicator.setViewPager(replyViewPager);


                    }


                }

            }
        } catch (Exception e) {

            Log.e(TAG, "Exception occured :", e);
        }


        // Finishing is the only exit, because onBackPressed is empty and the back button is
        // hidden.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)

            {

                finish();

            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    /**
     * Safe to call before onCreate finishes building pages; it does nothing until the adapter
     * exists.
     */
    public void notifyAdapter() {


        if (testFragmentAdapter != null) {
            testFragmentAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Empty on purpose in effect: system back is swallowed and the activity stays open.
     */
    @Override
    public void onBackPressed() {


    }


    private void initViews() {


        replyViewPager = (ViewPager) findViewById(R.id.pager);


        circlePageIndicator = (CirclePageIndicator) findViewById(R.id.donation_image_slider_indicator);


        doneButton = (LinearLayout) findViewById(R.id.layout_done);


        backButton = (LinearLayout) findViewById(R.id.layout_back);


        doneButton.setVisibility(View.VISIBLE);


        // The back button is hidden and its click handler is empty, so it has no effect.
        backButton.setVisibility(View.GONE);

    }

    private void initManagers() {

    }


}
