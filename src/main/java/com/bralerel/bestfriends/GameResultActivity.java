/*
 * Shows a finished quiz round as a player row and five friend panels that slide in one after
 * another. onCreate takes the submitted-answer response from BestFriendApp, fills the player row
 * and panel one, and starts a chain in which each slide's end listener fills its panel's leaf
 * point and totals, adds that leaf point to PLAYER_LEAF_POINT, and slides in the next panel. Zoom
 * and return animations pulse each update. On resume, a waiting corrected-answer response redraws
 * all five panels at once and is then cleared. Next sends a round-end request and opens the invite
 * screen.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.bralerel.bestfriends.holder.ActivitiesRoundEndBaseHolder;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.ResultItemObject;
import com.bralerel.bestfriends.holder.RetrieveAllFriends;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.holder.SubmitAnswerResponseHolder;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.manager.ActivityManager;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.RetrieveAllFriendsManager;
import com.bralerel.bestfriends.util.BFSharedPreference;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.FileCache;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * This is the GameresultActivity activity
 * 
 */
public class GameResultActivity extends Activity {
	/**
	 * One slide-in animation per friend panel, each loaded as its own object because a listener
	 * belongs to a single Animation, and the panel chain hangs on five different listeners.
	 * animationReviewAndCorrect gets a listener in onCreate that shows the review area when it
	 * ends.
	 */
	private Animation animationSlide1, animationSlide2, animationSlide3, animationSlide4, animationSlide5, animationReviewAndCorrect;
	/**
	 * Zoom-in pulses, one per panel; the panel's listener starts it on the updated numbers, and
	 * its own listener then starts the matching backToNormal animation on the same views.
	 */
	private Animation zoomIn1, zoomIn2, zoomIn3, zoomIn4, zoomIn5;
	/**
	 * Return-to-size animations started when the matching zoomIn ends; they carry no listeners, so
	 * each panel's pulse is one zoom followed by one return.
	 */
	private Animation backToNormal1, backToNormal2, backToNormal3, backToNormal4, backToNormal5;
	private static final int REQUESTCODE = 1;
	/**
	 * Total points read from shared preferences under total_points in onCreate; shown as the
	 * player's total before panel one slides in, and left at 0 when the stored text is not a
	 * number.
	 */
	private int PLAYER_CURRENT_TOTAL_POINT = 0;
	/**
	 * Running sum of the leaf points of the panels shown so far: reset to 0 before panel one, each
	 * panel adds its score_list entry, and the sign picks the big green, red or blue leaf.
	 * Example: leaf points 2, -3, 0, 1, 4 give 2, -1, -1, 0, 4 after panels one to five, so the
	 * leaf goes green, red, red, blue, green.
	 */
	private int PLAYER_LEAF_POINT = 0;
	/**
	 * The five friend panel containers, the Next area, the review area, and the leaf containers
	 * whose background drawable is swapped by the sign of a point value.
	 */
	private LinearLayout friend_list_item1, friend_list_item2, friend_list_item3,
			friend_list_item4, friend_list_item5, textView_Next,
			review_layout, linear_leaf_player, linear_leaf_friend1,
			linear_leaf_friend2, linear_leaf_friend3, linear_leaf_friend4,
			linear_leaf_friend5;
	private TextView friend_mutual_score1, friend_total_points1, leaf_text_friend1;
	private TextView friend_name1, friend_name2, friend_name3, friend_name4,
			friend_name5;
	/**
	 * Player row texts (name, total, leaf) and the per-panel friend totals, mutual scores and leaf
	 * texts; each number suffix is the panel position 1 to 5, one more than the index used in
	 * score_list and result_items.
	 */
	private TextView my_total_points, leaf_text_player, friend_total_points2,
			friend_mutual_score2, leaf_text_friend2, friend_mutual_score3,
			friend_total_points3, leaf_text_friend3, friend_mutual_score4,
			friend_total_points4, leaf_text_friend4, my_name,
			friend_mutual_score5, friend_total_points5, leaf_text_friend5;
	/**
	 * Details map that DbManager returns for the logged-in user id, filled in initManagers.
	 */
	private HashMap<String, String> playerMap;
	private ImageView friend_profilepic1, friend_profilepic2,
			friend_profilepic3, friend_profilepic4, friend_profilepic5,
			imageview_profilepic;
	private CircularImageLoader circularImageLoader;
	/**
	 * User shown in panel five; it comes from the result's fifth_answer_user, not from a fifth
	 * result item, and is read again when the fifth slide ends.
	 */
	private UserObject fifthAnswerUser;
	/**
	 * Answer options from the quiz details extra, used only to look up a friend's pre-round total
	 * by user id before that panel's numbers are updated. It stays null when the extra is absent,
	 * and those lookups are then skipped.
	 */
	private List<FriendObject> friendsList;
	/**
	 * Submitted-answer response taken from BestFriendApp in onCreate and again on every onResume.
	 * The slide listeners read its result without a null check, so they depend on the chain only
	 * starting when the response and its result items are present.
	 */
	private SubmitAnswerResponseHolder responseHolder;
	/**
	 * Deserialized quizdetails extra, kept to reach its answer options.
	 */
	private StartQuizResponse quizDetails;
	private static final String TAG = GameResultActivity.class.getName();
	private ActivityManager activityManager;
	boolean isTimeOut = true;
	/**
	 * Callback handed over with the round-end request made from the Next click.
	 */
	private AsynchCallBackRoundend asynchCallBackRoundend;
	/**
	 * Created in onCreate with the application context.
	 */
	private FileCache fileCache;
	private RetrieveAllFriends retrieveAllFriends = new RetrieveAllFriends();
	private List<ResultItemObject> resultItemObjectList;
	private RetrieveAllFriendsManager retrieveAllFriendsManager = new RetrieveAllFriendsManager();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById looks views up in it.
		setContentView(R.layout.gameresult);

		Log.v(TAG, "onActivityCreated");
		// Views first, then managers and animations; everything below calls methods on both, and a
		// field still null at that point would throw on first use.
		initViews();
		initManagers();
		fileCache = new FileCache(getApplicationContext());
		// The review area is visible from the start; tapping it opens ReviewActivity, wired
		// further down.
		review_layout.setVisibility(View.VISIBLE);
		try {
			PLAYER_CURRENT_TOTAL_POINT = 0;
			// Integer.parseInt throws NumberFormatException for null as well as for non-numeric
			// text, so a missing or malformed stored value leaves the total at 0 instead of
			// stopping the screen.
			PLAYER_CURRENT_TOTAL_POINT = Integer.parseInt(BFSharedPreference.getStringValue(this, "total_points"));
		} catch (NumberFormatException nFE) {
			Log.e(TAG, "Exception while fetching current point from DB " + nFE);
		}

		// fetch quiz data
		if (UtilValidate.isNotNull((StartQuizResponse) getIntent().getSerializableExtra("quizdetails"))) {
			quizDetails = (StartQuizResponse) getIntent().getSerializableExtra("quizdetails");
			friendsList = quizDetails.getQuestions().getAnswer_options();
		}

		// fetch submit answer data
		responseHolder = BestFriendApp.getSubmitAnswerResponseHolder();
		if (UtilValidate.isNotNull(responseHolder)) {
			Log.v(TAG, "in gameresult page before api call");
			Log.v(TAG, "id" + responseHolder.getQuizz_id());
			if (UtilValidate.isNotNull(responseHolder.getResult())) {
				if (UtilValidate.isNotNull(responseHolder.getResult())) {
					resultItemObjectList = responseHolder.getResult().getResult_items();
					if (UtilValidate.isNotEmpty(resultItemObjectList)) {
						// The player leaf starts at 0 for a fresh round; with the field just
						// reset, the sign check below picks the blue leaf here, and the other
						// branches come into play only in the panel listeners as points are added.
						leaf_text_player.setText("0");
						PLAYER_LEAF_POINT = 0;
						// The player row uses the first item's wrong_answer_affected_user1 for
						// picture and name; later panels replace the total with the same role's
						// user from their own item.
						circularImageLoader.DisplayCircularImage(resultItemObjectList.get(0).getWrong_answer_affected_user1().getSquare_pic_url(), 0, imageview_profilepic, 80, false);
						my_name.setText(String.valueOf(resultItemObjectList.get(0).getWrong_answer_affected_user1().getFirstname()) + " "
								+ resultItemObjectList.get(0).getWrong_answer_affected_user1().getLastname());
						// Before any panel has run, the total comes from shared preferences rather
						// than from the response.
						my_total_points.setText("Total " + String.valueOf(PLAYER_CURRENT_TOTAL_POINT));
						if (PLAYER_LEAF_POINT > 0) {
							linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
						} else if (PLAYER_LEAF_POINT < 0) {
							linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
						} else if (PLAYER_LEAF_POINT == 0) {
							linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
						}
						leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
						Log.v("api response  leaf pont =", String.valueOf(PLAYER_LEAF_POINT));
						// Panel one's name and picture come from item 0's correct_answer_user now,
						// before it slides in; its numbers are filled when the slide ends.
						friend_name1.setText(String.valueOf(resultItemObjectList.get(0).getCorrect_answer_user().getFirstname() + " "
								+ resultItemObjectList.get(0).getCorrect_answer_user().getLastname()));

						circularImageLoader.DisplayCircularImage(resultItemObjectList.get(0).getCorrect_answer_user().getSquare_pic_url(), 0, friend_profilepic1, 80, false);
						// Panel one starts with a blue leaf at 0 and the friend's pre-round total,
						// found by matching user id in the answer options; if several options
						// share the id, the last one wins. With no options the total text keeps
						// what the layout has.
						if (UtilValidate.isNotEmpty(friendsList)) {
							linear_leaf_friend1.setBackgroundResource(R.drawable.bestfriendsblueleaf);
							leaf_text_friend1.setText("0");
							for (FriendObject friendObject : friendsList) {
								if (resultItemObjectList.get(0).getCorrect_answer_user().getUser_id() == friendObject.getUser().getUser_id()) {
									friend_total_points1.setText(String.valueOf(friendObject.getUser().getTotal_points()));
								}
							}
						}

						// Starting this slide begins the chain: each slide's end listener fills
						// its panel and starts the next slide, so panels appear strictly in order
						// one to five.
						friend_list_item1.startAnimation(animationSlide1);
					}

				}
			}
		}

		// Animation listeners
		animationSlide1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The panel is made visible only once its slide finishes.
				friend_list_item1.setVisibility(View.VISIBLE);
				/**
				 * Iterate the result_items and under the current user, check the points
				 */
				if (UtilValidate.isNotNull(responseHolder.getResult().getResult_items())) {
					for (ResultItemObject resultObj : responseHolder.getResult().getResult_items()) {

						if (resultObj.getCorrect_answer_user().getUser_id() == resultItemObjectList.get(0).getCorrect_answer_user().getUser_id()) {

							// Friend leaf colour by sign of this panel's leaf point: positive
							// green, negative red, zero blue.
							if (responseHolder.getResult().getScore_list().get(0).getLeaf_point() > 0) {
								linear_leaf_friend1.setBackgroundResource(R.drawable.bestfriendsgreenleaf);

							} else if (responseHolder.getResult().getScore_list().get(0).getLeaf_point() < 0) {
								linear_leaf_friend1.setBackgroundResource(R.drawable.bestfriendsredleaf);

							} else {
								linear_leaf_friend1.setBackgroundResource(R.drawable.bestfriendsblueleaf);

							}

							leaf_text_friend1.setText(String.valueOf(responseHolder.getResult().getScore_list().get(0).getLeaf_point()));
							// After the slide, the friend total and the player total come from
							// item 0's users in the response, replacing the pre-round values shown
							// before it.
							friend_total_points1.setText(String.valueOf(resultItemObjectList.get(0).getCorrect_answer_user().getTotal_points()));
							my_total_points.setText("Total " + String.valueOf(resultItemObjectList.get(0).getWrong_answer_affected_user1().getTotal_points()));
							PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + responseHolder.getResult().getScore_list().get(0).getLeaf_point();
							if (PLAYER_LEAF_POINT > 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
							} else if (PLAYER_LEAF_POINT < 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
							} else if (PLAYER_LEAF_POINT == 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
							}
							leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
							Log.v("api response  leaf pont a =" + resultObj.getCorrect_answer_user().getFirstname(), String.valueOf(PLAYER_LEAF_POINT));
							friend_mutual_score1.setText(String.valueOf(resultItemObjectList.get(0).getCorrect_answer_user().getMutualscore()));

							// Clearing first stops any animation still running on these views, so
							// the zoom restarts from normal size.
							leaf_text_friend1.clearAnimation();
							friend_total_points1.clearAnimation();
							friend_mutual_score1.clearAnimation();
							leaf_text_player.clearAnimation();
							my_total_points.clearAnimation();

							// One zoomIn1 object is started on all five views; its listener starts
							// backToNormal1 on the same views when it ends.
							leaf_text_friend1.startAnimation(zoomIn1);
							friend_total_points1.startAnimation(zoomIn1);
							friend_mutual_score1.startAnimation(zoomIn1);
							leaf_text_player.startAnimation(zoomIn1);
							my_total_points.startAnimation(zoomIn1);

						}
					}
				}

				// Panel two gets the next friend's name and picture here, inside panel one's end
				// listener, so they are in place when its slide begins; this needs at least two
				// result items, otherwise get(1) throws IndexOutOfBoundsException.
				friend_name2.setText(String.valueOf(resultItemObjectList.get(1).getCorrect_answer_user().getFirstname() + " "
						+ resultItemObjectList.get(1).getCorrect_answer_user().getLastname()));

				circularImageLoader.DisplayCircularImage(resultItemObjectList.get(1).getCorrect_answer_user().getSquare_pic_url(), 0, friend_profilepic2, 80, false);
				if (UtilValidate.isNotEmpty(friendsList)) {
					linear_leaf_friend2.setBackgroundResource(R.drawable.bestfriendsblueleaf);
					leaf_text_friend2.setText("0");
					for (FriendObject friendObject : friendsList) {
						if (resultItemObjectList.get(1).getCorrect_answer_user().getUser_id() == friendObject.getUser().getUser_id()) {
							friend_total_points2.setText(String.valueOf(friendObject.getUser().getTotal_points()));
						}
					}
				}
				// Starting panel two's slide hands control to the next listener.
				friend_list_item2.startAnimation(animationSlide2);

			}
		});

		/**
		 * Animation panel 2
		 */
		animationSlide2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				// As panel two begins sliding, panel one's zoom and return animations are cleared
				// on its views and on the shared player views, which the next panel animates
				// again.
				leaf_text_friend1.clearAnimation();
				friend_total_points1.clearAnimation();
				friend_mutual_score1.clearAnimation();
				leaf_text_player.clearAnimation();
				my_total_points.clearAnimation();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				friend_list_item2.setVisibility(View.VISIBLE);
				/**
				 * Iterate the result_items and under the current user, check the points
				 */
				if (UtilValidate.isNotNull(responseHolder.getResult().getResult_items())) {
					for (ResultItemObject resultObj : responseHolder.getResult().getResult_items()) {

						// Same matching as panel one, now keyed on item 1's correct user and
						// score_list(1).
						if (resultObj.getCorrect_answer_user().getUser_id() == resultItemObjectList.get(1).getCorrect_answer_user().getUser_id()) {

							if (responseHolder.getResult().getScore_list().get(1).getLeaf_point() > 0) {
								linear_leaf_friend2.setBackgroundResource(R.drawable.bestfriendsgreenleaf);

							} else if (responseHolder.getResult().getScore_list().get(1).getLeaf_point() < 0) {
								linear_leaf_friend2.setBackgroundResource(R.drawable.bestfriendsredleaf);

							} else {
								linear_leaf_friend2.setBackgroundResource(R.drawable.bestfriendsblueleaf);

							}

							leaf_text_friend2.setText(String.valueOf(responseHolder.getResult().getScore_list().get(1).getLeaf_point()));
							friend_total_points2.setText(String.valueOf(resultItemObjectList.get(1).getCorrect_answer_user().getTotal_points()));
							// The player total is replaced with item 1's copy of the affected
							// user, so the shown total tracks the latest panel.
							my_total_points.setText("Total " + String.valueOf(resultItemObjectList.get(1).getWrong_answer_affected_user1().getTotal_points()));
							// Adds this panel's leaf point to the sum carried over from panel one;
							// the sign of the new sum picks the big leaf.
							PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + responseHolder.getResult().getScore_list().get(1).getLeaf_point();
							if (PLAYER_LEAF_POINT > 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
							} else if (PLAYER_LEAF_POINT < 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
							} else if (PLAYER_LEAF_POINT == 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
							}
							Log.v("api response  leaf pont a =" + resultObj.getCorrect_answer_user().getFirstname(), String.valueOf(PLAYER_LEAF_POINT));
							leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
							friend_mutual_score2.setText(String.valueOf(resultItemObjectList.get(1).getCorrect_answer_user().getMutualscore()));

							leaf_text_friend2.clearAnimation();
							friend_total_points2.clearAnimation();
							friend_mutual_score2.clearAnimation();
							leaf_text_player.clearAnimation();
							my_total_points.clearAnimation();

							leaf_text_friend2.startAnimation(zoomIn2);
							friend_total_points2.startAnimation(zoomIn2);
							friend_mutual_score2.startAnimation(zoomIn2);
							leaf_text_player.startAnimation(zoomIn2);
							my_total_points.startAnimation(zoomIn2);

						}
					}
				}

				// Prepares panel three's name and picture; requires a third result item.
				friend_name3.setText(String.valueOf(resultItemObjectList.get(2).getCorrect_answer_user().getFirstname() + " "
						+ resultItemObjectList.get(2).getCorrect_answer_user().getLastname()));

				circularImageLoader.DisplayCircularImage(resultItemObjectList.get(2).getCorrect_answer_user().getSquare_pic_url(), 0, friend_profilepic3, 80, false);
				if (UtilValidate.isNotEmpty(friendsList)) {
					linear_leaf_friend3.setBackgroundResource(R.drawable.bestfriendsblueleaf);
					leaf_text_friend3.setText("0");
					for (FriendObject friendObject : friendsList) {
						if (resultItemObjectList.get(2).getCorrect_answer_user().getUser_id() == friendObject.getUser().getUser_id()) {
							friend_total_points3.setText(String.valueOf(friendObject.getUser().getTotal_points()));
						}
					}
				}
				friend_list_item3.startAnimation(animationSlide3);

			}
		});

		/**
		 * Third panel
		 */
		animationSlide3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				// Clears panel two's animations as panel three starts.
				leaf_text_friend2.clearAnimation();
				friend_total_points2.clearAnimation();
				friend_mutual_score2.clearAnimation();
				leaf_text_player.clearAnimation();
				my_total_points.clearAnimation();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				friend_list_item3.setVisibility(View.VISIBLE);
				/**
				 * Iterate the result_items and under the current user, check the points
				 */
				if (UtilValidate.isNotNull(responseHolder.getResult().getResult_items())) {
					for (ResultItemObject resultObj : responseHolder.getResult().getResult_items()) {

						// Keyed on item 2's correct user and score_list(2).
						if (resultObj.getCorrect_answer_user().getUser_id() == resultItemObjectList.get(2).getCorrect_answer_user().getUser_id()) {

							if (responseHolder.getResult().getScore_list().get(2).getLeaf_point() > 0) {
								linear_leaf_friend3.setBackgroundResource(R.drawable.bestfriendsgreenleaf);

							} else if (responseHolder.getResult().getScore_list().get(2).getLeaf_point() < 0) {
								linear_leaf_friend3.setBackgroundResource(R.drawable.bestfriendsredleaf);

							} else {
								linear_leaf_friend3.setBackgroundResource(R.drawable.bestfriendsblueleaf);

							}

							leaf_text_friend3.setText(String.valueOf(responseHolder.getResult().getScore_list().get(2).getLeaf_point()));
							friend_total_points3.setText(String.valueOf(resultItemObjectList.get(2).getCorrect_answer_user().getTotal_points()));
							my_total_points.setText("Total " + String.valueOf(resultItemObjectList.get(2).getWrong_answer_affected_user1().getTotal_points()));
							// Continues the running sum; for example, a sum of -1 after panel two
							// and a leaf point of 0 here keeps it at -1, and the red big leaf
							// stays.
							PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + responseHolder.getResult().getScore_list().get(2).getLeaf_point();
							if (PLAYER_LEAF_POINT > 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
							} else if (PLAYER_LEAF_POINT < 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
							} else if (PLAYER_LEAF_POINT == 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
							}

							Log.v("api response  leaf pont a =" + resultObj.getCorrect_answer_user().getFirstname(), String.valueOf(PLAYER_LEAF_POINT));
							leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
							friend_mutual_score3.setText(String.valueOf(resultItemObjectList.get(2).getCorrect_answer_user().getMutualscore()));

							leaf_text_friend3.clearAnimation();
							friend_total_points3.clearAnimation();
							friend_mutual_score3.clearAnimation();
							leaf_text_player.clearAnimation();
							my_total_points.clearAnimation();

							leaf_text_friend3.startAnimation(zoomIn3);
							friend_total_points3.startAnimation(zoomIn3);
							friend_mutual_score3.startAnimation(zoomIn3);
							leaf_text_player.startAnimation(zoomIn3);
							my_total_points.startAnimation(zoomIn3);

						}
					}
				}

				// Prepares panel four's name and picture; requires a fourth result item.
				friend_name4.setText(String.valueOf(resultItemObjectList.get(3).getCorrect_answer_user().getFirstname() + " "
						+ resultItemObjectList.get(3).getCorrect_answer_user().getLastname()));

				circularImageLoader.DisplayCircularImage(resultItemObjectList.get(3).getCorrect_answer_user().getSquare_pic_url(), 0, friend_profilepic4, 80, false);
				if (UtilValidate.isNotEmpty(friendsList)) {
					linear_leaf_friend4.setBackgroundResource(R.drawable.bestfriendsblueleaf);
					leaf_text_friend4.setText("0");
					for (FriendObject friendObject : friendsList) {
						if (resultItemObjectList.get(3).getCorrect_answer_user().getUser_id() == friendObject.getUser().getUser_id()) {
							friend_total_points4.setText(String.valueOf(friendObject.getUser().getTotal_points()));
						}
					}
				}
				friend_list_item4.startAnimation(animationSlide4);

			}
		});

		/**
		 * panel four
		 */
		animationSlide4.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				// Clears panel three's animations as panel four starts.
				leaf_text_friend3.clearAnimation();
				friend_total_points3.clearAnimation();
				friend_mutual_score3.clearAnimation();
				leaf_text_player.clearAnimation();
				my_total_points.clearAnimation();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				friend_list_item4.setVisibility(View.VISIBLE);
				/**
				 * Iterate the result_items and under the current user, check the points
				 */
				if (UtilValidate.isNotNull(responseHolder.getResult().getResult_items())) {
					for (ResultItemObject resultObj : responseHolder.getResult().getResult_items()) {

						// Keyed on item 3's correct user and score_list(3); this is the last panel
						// driven by a result item.
						if (resultObj.getCorrect_answer_user().getUser_id() == resultItemObjectList.get(3).getCorrect_answer_user().getUser_id()) {

							if (responseHolder.getResult().getScore_list().get(3).getLeaf_point() > 0) {
								linear_leaf_friend4.setBackgroundResource(R.drawable.bestfriendsgreenleaf);

							} else if (responseHolder.getResult().getScore_list().get(3).getLeaf_point() < 0) {
								linear_leaf_friend4.setBackgroundResource(R.drawable.bestfriendsredleaf);

							} else {
								linear_leaf_friend4.setBackgroundResource(R.drawable.bestfriendsblueleaf);

							}

							leaf_text_friend4.setText(String.valueOf(responseHolder.getResult().getScore_list().get(3).getLeaf_point()));
							friend_total_points4.setText(String.valueOf(resultItemObjectList.get(3).getCorrect_answer_user().getTotal_points()));
							my_total_points.setText("Total " + String.valueOf(resultItemObjectList.get(3).getWrong_answer_affected_user1().getTotal_points()));
							PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + responseHolder.getResult().getScore_list().get(3).getLeaf_point();
							if (PLAYER_LEAF_POINT > 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
							} else if (PLAYER_LEAF_POINT < 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
							} else if (PLAYER_LEAF_POINT == 0) {
								linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
							}
							Log.v("api response  leaf pont a =" + resultObj.getCorrect_answer_user().getFirstname(), String.valueOf(PLAYER_LEAF_POINT));
							leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
							friend_mutual_score4.setText(String.valueOf(resultItemObjectList.get(3).getCorrect_answer_user().getMutualscore()));

							leaf_text_friend4.clearAnimation();
							friend_total_points4.clearAnimation();
							friend_mutual_score4.clearAnimation();
							leaf_text_player.clearAnimation();
							my_total_points.clearAnimation();

							leaf_text_friend4.startAnimation(zoomIn4);
							friend_total_points4.startAnimation(zoomIn4);
							friend_mutual_score4.startAnimation(zoomIn4);
							leaf_text_player.startAnimation(zoomIn4);
							my_total_points.startAnimation(zoomIn4);

						}
					}
				}
				// Panel five is not a result item: its name and picture come from the result's
				// fifth_answer_user. When that user is absent, panel five still slides in with
				// whatever the layout shows.
				if (UtilValidate.isNotNull(responseHolder.getResult()) && UtilValidate.isNotNull(responseHolder.getResult().getFifth_answer_user())) {
					fifthAnswerUser = responseHolder.getResult().getFifth_answer_user();
					circularImageLoader.DisplayCircularImage(fifthAnswerUser.getSquare_pic_url(), 0, friend_profilepic5, 80, false);

					friend_name5.setText(String.valueOf(fifthAnswerUser.getFirstname() + " " + fifthAnswerUser.getLastname()));

				}

				// Starts the last slide; no slide follows panel five.
				friend_list_item5.startAnimation(animationSlide5);

			}
		});

		/**
		 * Panel five
		 */
		animationSlide5.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				// Clears panel four's animations as panel five starts.
				leaf_text_friend4.clearAnimation();
				friend_total_points4.clearAnimation();
				friend_mutual_score4.clearAnimation();
				leaf_text_player.clearAnimation();
				my_total_points.clearAnimation();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				friend_list_item5.setVisibility(View.VISIBLE);
				/**
				 * get the fifth object and display last friend's points
				 */
				if (UtilValidate.isNotNull(responseHolder.getResult()) && UtilValidate.isNotNull(responseHolder.getResult().getFifth_answer_user())) {
					fifthAnswerUser = responseHolder.getResult().getFifth_answer_user();
					friend_mutual_score5.setText(String.valueOf(fifthAnswerUser.getMutualscore()));
					friend_total_points5.setText(String.valueOf(fifthAnswerUser.getTotal_points()));

					// score_list(4) is this panel's leaf point, so score_list needs five entries
					// by this point.
					leaf_text_friend5.setText(String.valueOf(responseHolder.getResult().getScore_list().get(4).getLeaf_point()));
					if (responseHolder.getResult().getScore_list().get(4).getLeaf_point() > 0) {
						linear_leaf_friend5.setBackgroundResource(R.drawable.bestfriendsgreenleaf);

					} else if (responseHolder.getResult().getScore_list().get(4).getLeaf_point() < 0) {
						linear_leaf_friend5.setBackgroundResource(R.drawable.bestfriendsredleaf);

					} else {
						linear_leaf_friend5.setBackgroundResource(R.drawable.bestfriendsblueleaf);

					}

					// The final addition makes the field the round's total leaf points; unlike the
					// earlier panels, the player text and leaf are set by the three checks below
					// rather than beside the addition.
					PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + responseHolder.getResult().getScore_list().get(4).getLeaf_point();

					friend_mutual_score5.clearAnimation();
					Log.v("leaf pont a =", String.valueOf(PLAYER_LEAF_POINT));
					friend_total_points5.clearAnimation();
					leaf_text_friend5.clearAnimation();
					leaf_text_player.clearAnimation();
					my_total_points.clearAnimation();

					// The player views are cleared but only the three panel-five views zoom;
					// zoomIn5's listener likewise returns only these three.
					leaf_text_friend5.startAnimation(zoomIn5);
					friend_total_points5.startAnimation(zoomIn5);
					friend_mutual_score5.startAnimation(zoomIn5);

					// The three checks are mutually exclusive, so exactly one sets the big leaf
					// and the player text.
					if (PLAYER_LEAF_POINT > 0) {
						linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
						leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
					}
					if (PLAYER_LEAF_POINT == 0) {
						linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
						leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
					}
					if (PLAYER_LEAF_POINT < 0) {
						linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
						leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
					}
				}
				// Stops any animation on the review area once the chain is complete.
				review_layout.clearAnimation();

			}
		});

		// Shows the review area and drops its animation when this animation ends.
		animationReviewAndCorrect.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// after animation
				review_layout.setVisibility(View.VISIBLE);
				review_layout.clearAnimation();
			}
		});

		// Next both reports the round end and leaves the screen: the request goes out only when a
		// response exists, the timed GAME_RESULT event from onStart ends, InviteFriendsActivity
		// opens with the response under key, and finish() removes this screen from the back stack.
		textView_Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (UtilValidate.isNotNull(responseHolder)) {
					Log.v(TAG, "QUIZZ ID" + responseHolder.getQuizz_id());
					// The session id comes from the stored current-user details, the response's
					// quizz id identifies the round, and the callback receives the result.
					ActivityManager.getInstance().getActivityRoundend(GameResultActivity.this, (String) DbManager.getInstance().fetchCurrentUserDetails().get("session_id"),
							responseHolder.getQuizz_id(), asynchCallBackRoundend, 1);
				}
				FlurryAgent.endTimedEvent("GAME_RESULT");
				Intent intent = new Intent(GameResultActivity.this, InviteFriendsActivity.class);
				// When responseHolder is null the request above is skipped, and the invite screen
				// receives a null key extra.
				intent.putExtra("key", responseHolder);
				startActivity(intent);
				finish();
			}
		});

		// Review does not finish this activity, so returning from it runs onResume, which redraws
		// the panels if a corrected response is waiting.
		review_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(GameResultActivity.this, ReviewActivity.class);
				intent.putExtra("key", responseHolder);
				startActivity(intent);
			}
		});

		/**
		 * Animation listeners for zoom in effects
		 */
		zoomIn1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When panel one's zoom ends, the same five views it enlarged return to normal
				// size.
				leaf_text_friend1.startAnimation(backToNormal1);
				friend_total_points1.startAnimation(backToNormal1);
				friend_mutual_score1.startAnimation(backToNormal1);
				leaf_text_player.startAnimation(backToNormal1);
				my_total_points.startAnimation(backToNormal1);
			}
		});

		zoomIn2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Each zoomIn listener returns exactly the views its panel zoomed; panels one to
				// four include the player leaf and total.
				leaf_text_friend2.startAnimation(backToNormal2);
				friend_total_points2.startAnimation(backToNormal2);
				friend_mutual_score2.startAnimation(backToNormal2);
				leaf_text_player.startAnimation(backToNormal2);
				my_total_points.startAnimation(backToNormal2);
			}
		});

		zoomIn3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				leaf_text_friend3.startAnimation(backToNormal3);
				friend_total_points3.startAnimation(backToNormal3);
				friend_mutual_score3.startAnimation(backToNormal3);
				leaf_text_player.startAnimation(backToNormal3);
				my_total_points.startAnimation(backToNormal3);
			}
		});

		zoomIn4.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				leaf_text_friend4.startAnimation(backToNormal4);
				friend_total_points4.startAnimation(backToNormal4);
				friend_mutual_score4.startAnimation(backToNormal4);
				leaf_text_player.startAnimation(backToNormal4);
				my_total_points.startAnimation(backToNormal4);
			}
		});

		zoomIn5.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Panel five's return covers only its three friend views, matching the views
				// zoomIn5 was started on.
				leaf_text_friend5.startAnimation(backToNormal5);
				friend_total_points5.startAnimation(backToNormal5);
				friend_mutual_score5.startAnimation(backToNormal5);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v(TAG, "Updated db in pn pause");
		// Each pause writes the current user's points and coins from the response to the database,
		// including when Review or Invite opens. It is skipped when there is no response or
		// result.
		if (UtilValidate.isNotNull(responseHolder) && UtilValidate.isNotNull(responseHolder.getResult())) {
			Log.v(TAG, "coins :" + responseHolder.getResult().getCurrent_user().getTotal_coins());
			Log.v(TAG, "points" + responseHolder.getResult().getCurrent_user().getTotal_points());
			Log.v(TAG, "userid" + responseHolder.getResult().getCurrent_user().getUser_id());
			// Points and coins come from the result's current_user, not from the leaf sum shown on
			// screen.
			DbManager.getInstance().updateDbWithNewPointsAndCoins(responseHolder.getResult().getCurrent_user().getTotal_points(), responseHolder.getResult().getCurrent_user().getTotal_coins(),
					responseHolder.getResult().getCurrent_user().getUser_id());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * It initializes all the GUIs
	 */
	private void initViews() {
		// Binds every field to its view in the gameresult layout and must run after
		// setContentView; review_layout is bound to relative_bottom, and textView_Next holds a
		// LinearLayout.
		friend_list_item1 = (LinearLayout) findViewById(R.id.friend_list_item1);
		friend_list_item2 = (LinearLayout) findViewById(R.id.friend_list_item2);
		friend_list_item3 = (LinearLayout) findViewById(R.id.friend_list_item3);
		friend_list_item4 = (LinearLayout) findViewById(R.id.friend_list_item4);
		friend_list_item5 = (LinearLayout) findViewById(R.id.friend_list_item5);
		review_layout = (LinearLayout) findViewById(R.id.relative_bottom);
		textView_Next = (LinearLayout) findViewById(R.id.textView_Next);
		imageview_profilepic = (ImageView) findViewById(R.id.imageview_profilepic);
		my_name = (TextView) findViewById(R.id.textview_name);
		my_total_points = (TextView) findViewById(R.id.textview_your_total_points);
		linear_leaf_player = (LinearLayout) findViewById(R.id.linear_leaf_player);
		leaf_text_player = (TextView) findViewById(R.id.leaf_text_player);
		imageview_profilepic = (ImageView) findViewById(R.id.imageview_profilepic);
		my_name = (TextView) findViewById(R.id.textview_name);
		my_total_points = (TextView) findViewById(R.id.textview_your_total_points);
		linear_leaf_player = (LinearLayout) findViewById(R.id.linear_leaf_player);
		leaf_text_player = (TextView) findViewById(R.id.leaf_text_player);
		// Friend panels follow one pattern per position 1 to 5: name, picture, total, mutual
		// score, leaf container and leaf text.
		friend_name1 = (TextView) findViewById(R.id.textview_name1);
		friend_profilepic1 = (ImageView) findViewById(R.id.imageview_profilepic1);
		friend_total_points1 = (TextView) findViewById(R.id.textview_total1);
		friend_mutual_score1 = (TextView) findViewById(R.id.mutual_score1);
		linear_leaf_friend1 = (LinearLayout) findViewById(R.id.linear_leaf_friend1);
		leaf_text_friend1 = (TextView) findViewById(R.id.leaf_text_friend1);
		friend_name2 = (TextView) findViewById(R.id.textview_name2);
		friend_profilepic2 = (ImageView) findViewById(R.id.imageview_profilepic2);
		friend_total_points2 = (TextView) findViewById(R.id.textview_total2);
		friend_mutual_score2 = (TextView) findViewById(R.id.mutual_score2);
		linear_leaf_friend2 = (LinearLayout) findViewById(R.id.linear_leaf_friend2);
		leaf_text_friend2 = (TextView) findViewById(R.id.leaf_text_friend2);
		friend_name3 = (TextView) findViewById(R.id.textview_name3);
		friend_profilepic3 = (ImageView) findViewById(R.id.imageview_profilepic3);
		friend_total_points3 = (TextView) findViewById(R.id.textview_total3);
		friend_mutual_score3 = (TextView) findViewById(R.id.mutual_score3);
		linear_leaf_friend3 = (LinearLayout) findViewById(R.id.linear_leaf_friend3);
		leaf_text_friend3 = (TextView) findViewById(R.id.leaf_text_friend3);
		friend_name4 = (TextView) findViewById(R.id.textview_name4);
		friend_profilepic4 = (ImageView) findViewById(R.id.imageview_profilepic4);
		friend_total_points4 = (TextView) findViewById(R.id.textview_total4);
		friend_mutual_score4 = (TextView) findViewById(R.id.mutual_score4);
		linear_leaf_friend4 = (LinearLayout) findViewById(R.id.linear_leaf_friend4);
		leaf_text_friend4 = (TextView) findViewById(R.id.leaf_text_friend4);
		friend_name5 = (TextView) findViewById(R.id.textview_name5);
		friend_profilepic5 = (ImageView) findViewById(R.id.imageview_profilepic5);
		friend_total_points5 = (TextView) findViewById(R.id.textview_total5);
		friend_mutual_score5 = (TextView) findViewById(R.id.mutual_score5);
		linear_leaf_friend5 = (LinearLayout) findViewById(R.id.linear_leaf_friend5);
		leaf_text_friend5 = (TextView) findViewById(R.id.leaf_text_friend5);
	}

	/**
	 * It initializes all the managers
	 */
	private void initManagers() {
		// The callback is created here so the Next click can pass it with the round-end request.
		asynchCallBackRoundend = new AsynchCallBackRoundend();
		activityManager = new ActivityManager();
		// Reads the logged-in user's details from DbManager by the id BestFriendApp holds.
		playerMap = DbManager.getInstance().getUserDetails(BestFriendApp.getLoggedInUserId());

		// fetch image loader instance
		circularImageLoader = new CircularImageLoader(this);
		/**
		 * Animation initialisation
		 */
		animationSlide1 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.slide_from_top);
		animationSlide2 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.slide_from_top);
		animationSlide3 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.slide_from_top);
		animationSlide4 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.slide_from_top);
		animationSlide5 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.slide_from_top);
		animationReviewAndCorrect = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.slide_from_top);
		// zoom_in_anim pulses the updated numbers, and back_to_normal, loaded below, returns them
		// to size.
		zoomIn1 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.zoom_in_anim);
		zoomIn2 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.zoom_in_anim);
		zoomIn3 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.zoom_in_anim);
		zoomIn4 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.zoom_in_anim);
		zoomIn5 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.zoom_in_anim);

		backToNormal1 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.back_to_normal);
		backToNormal2 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.back_to_normal);
		backToNormal3 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.back_to_normal);
		backToNormal4 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.back_to_normal);
		backToNormal5 = AnimationUtils.loadAnimation(GameResultActivity.this, R.anim.back_to_normal);

	}

	/**
	 * Callback for the round end activity request
	 * 
	 */
	private class AsynchCallBackRoundend implements AsyncTaskCallBack {

		@Override
		public void onFinish(int statusCode, Object result) {
			// Only this overload acts: a non-null result is cast to ActivitiesRoundEndBaseHolder,
			// and a result of any other type would throw ClassCastException.
			if (UtilValidate.isNotNull(result)) {
				ActivitiesRoundEndBaseHolder activitiesRoundEndBaseHolder = (ActivitiesRoundEndBaseHolder) result;
				if (UtilValidate.isNotNull(activitiesRoundEndBaseHolder.getStatus() == "success")) {
				}
			}

		}

		/**
		 * The String and three-argument overloads do nothing for this request.
		 */
		@Override
		public void onFinish(int requestCode, String response) {

		}

		@Override
		public void onFinish(int responseCode, Object object, boolean flag) {

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("onResume", "");
		// The response is re-read on every resume, so a holder replaced while this screen was
		// hidden is the one onPause writes next.
		responseHolder = BestFriendApp.getSubmitAnswerResponseHolder();
		// Runs only when BestFriendApp holds a corrected-answer response; onResume also runs right
		// after onCreate, so one present at launch is applied then too. The block redraws all five
		// panels at once, without the slide chain, and needs five entries in both score_list and
		// result_items.
		if (UtilValidate.isNotNull(BestFriendApp.getCorrectAnswerResponseHolder())) {
			Log.v("onResume", "");
			Log.v(TAG, "first corrected answer" + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(0).getLeaf_point());
			Log.v(TAG, "second corrected answer" + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(1).getLeaf_point());
			Log.v(TAG, "third corrected answer" + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(2).getLeaf_point());
			Log.v(TAG, "fourth corrected answer" + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(3).getLeaf_point());
			Log.v(TAG, "fifth corrected answer" + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(4).getLeaf_point());
			// The player text is cleared and shown as 0 before the corrected sum replaces it.
			leaf_text_player.setText(String.valueOf(""));
			PLAYER_LEAF_POINT = 0;
			leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
			// The player's leaf text shows the sum of all five corrected leaf points before the
			// per-panel steps run. For example, 1 + 2 + 0 - 1 + 3 gives 5, and the text shows 5.
			int totalLeafPoints = BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(0).getLeaf_point() + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(1).getLeaf_point()
					+ BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(2).getLeaf_point() + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(3).getLeaf_point();
			PLAYER_LEAF_POINT = BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(4).getLeaf_point() + totalLeafPoints;
			Log.v(TAG, "points " + PLAYER_LEAF_POINT);
			// The big leaf is set green here regardless of sign; the per-panel checks below
			// replace it according to the running sum.
			linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
			leaf_text_player.setText(String.valueOf(PLAYER_LEAF_POINT));
			PLAYER_LEAF_POINT = 0;
			// Unlike onCreate, the player total here is the user's total_points alone, with no
			// Total prefix.
			my_total_points.setText(new StringBuilder(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getUser().getTotal_points())).toString());
			// Panel one: leaf colour by sign, then leaf text from score_list(0), and friend total
			// and mutual score from result item 0 of the corrected response.
			if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(0).getLeaf_point() > 0) {
				linear_leaf_friend1.setBackgroundResource(R.drawable.bestfriendsgreenleaf);
			} else if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(0).getLeaf_point() < 0) {
				linear_leaf_friend1.setBackgroundResource(R.drawable.bestfriendsredleaf);
			} else {
				linear_leaf_friend1.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}
			leaf_text_friend1.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(0).getLeaf_point()));
			// Friend totals here are read straight from the corrected response's result_items
			// entries rather than through a correct_answer_user.
			friend_total_points1.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(0).getTotal_points()));
			my_total_points.setText(new StringBuilder(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getUser().getTotal_points())).toString());
			// The per-panel additions rebuild the field from 0, so it ends at the shown sum, and
			// the big leaf colour is set from that sum after panel five.
			PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(0).getLeaf_point();
			if (PLAYER_LEAF_POINT > 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
			} else if (PLAYER_LEAF_POINT < 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
			} else if (PLAYER_LEAF_POINT == 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}
			friend_mutual_score1.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(0).getMutualscore()));

			leaf_text_friend1.clearAnimation();
			friend_total_points1.clearAnimation();
			friend_mutual_score1.clearAnimation();
			leaf_text_player.clearAnimation();
			my_total_points.clearAnimation();

			// Zooms for every panel start in one pass, so each start on the shared player views
			// replaces the previous one, and those views end on panel four's zoom.
			leaf_text_friend1.startAnimation(zoomIn1);
			friend_total_points1.startAnimation(zoomIn1);
			friend_mutual_score1.startAnimation(zoomIn1);
			leaf_text_player.startAnimation(zoomIn1);
			my_total_points.startAnimation(zoomIn1);
			if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(1).getLeaf_point() > 0) {
				linear_leaf_friend2.setBackgroundResource(R.drawable.bestfriendsgreenleaf);
			} else if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(1).getLeaf_point() < 0) {
				linear_leaf_friend2.setBackgroundResource(R.drawable.bestfriendsredleaf);
			} else {
				linear_leaf_friend2.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}
			leaf_text_friend2.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(1).getLeaf_point()));
			friend_total_points2.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(1).getTotal_points()));
			my_total_points.setText(new StringBuilder(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getUser().getTotal_points())).toString());
			PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(1).getLeaf_point();
			if (PLAYER_LEAF_POINT > 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
			} else if (PLAYER_LEAF_POINT < 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
			} else if (PLAYER_LEAF_POINT == 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}

			friend_mutual_score2.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(1).getMutualscore()));

			leaf_text_friend2.clearAnimation();
			friend_total_points2.clearAnimation();
			friend_mutual_score2.clearAnimation();
			leaf_text_player.clearAnimation();
			my_total_points.clearAnimation();

			leaf_text_friend2.startAnimation(zoomIn2);
			friend_total_points2.startAnimation(zoomIn2);
			friend_mutual_score2.startAnimation(zoomIn2);
			leaf_text_player.startAnimation(zoomIn2);
			my_total_points.startAnimation(zoomIn2);
			if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(2).getLeaf_point() > 0) {
				linear_leaf_friend3.setBackgroundResource(R.drawable.bestfriendsgreenleaf);
			} else if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(2).getLeaf_point() < 0) {
				linear_leaf_friend3.setBackgroundResource(R.drawable.bestfriendsredleaf);
			} else {
				linear_leaf_friend3.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}
			leaf_text_friend3.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(2).getLeaf_point()));
			friend_total_points3.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(2).getTotal_points()));
			my_total_points.setText(new StringBuilder(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getUser().getTotal_points())).toString());
			PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(2).getLeaf_point();
			if (PLAYER_LEAF_POINT > 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
			} else if (PLAYER_LEAF_POINT < 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
			} else if (PLAYER_LEAF_POINT == 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}

			friend_mutual_score3.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(2).getMutualscore()));

			leaf_text_friend3.clearAnimation();
			friend_total_points3.clearAnimation();
			friend_mutual_score3.clearAnimation();
			leaf_text_player.clearAnimation();
			my_total_points.clearAnimation();

			leaf_text_friend3.startAnimation(zoomIn3);
			friend_total_points3.startAnimation(zoomIn3);
			friend_mutual_score3.startAnimation(zoomIn3);
			leaf_text_player.startAnimation(zoomIn3);
			my_total_points.startAnimation(zoomIn3);
			if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(3).getLeaf_point() > 0) {
				linear_leaf_friend4.setBackgroundResource(R.drawable.bestfriendsgreenleaf);
			} else if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(3).getLeaf_point() < 0) {
				linear_leaf_friend4.setBackgroundResource(R.drawable.bestfriendsredleaf);
			} else {
				linear_leaf_friend4.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}
			leaf_text_friend4.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(3).getLeaf_point()));
			friend_total_points4.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(3).getTotal_points()));
			my_total_points.setText(new StringBuilder(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getUser().getTotal_points())).toString());
			PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(3).getLeaf_point();
			if (PLAYER_LEAF_POINT > 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
			} else if (PLAYER_LEAF_POINT < 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
			} else if (PLAYER_LEAF_POINT == 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}

			friend_mutual_score4.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(3).getMutualscore()));

			leaf_text_friend4.clearAnimation();
			friend_total_points4.clearAnimation();
			friend_mutual_score4.clearAnimation();
			leaf_text_player.clearAnimation();
			my_total_points.clearAnimation();

			leaf_text_friend4.startAnimation(zoomIn4);
			friend_total_points4.startAnimation(zoomIn4);
			friend_mutual_score4.startAnimation(zoomIn4);
			leaf_text_player.startAnimation(zoomIn4);
			my_total_points.startAnimation(zoomIn4);
			// Panel five reads result_items(4) for its mutual score and total; its name and
			// picture stay as onCreate's chain set them.
			friend_mutual_score5.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(4).getMutualscore()));
			friend_total_points5.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getResult_items().get(4).getTotal_points()));

			if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(4).getLeaf_point() > 0) {
				linear_leaf_friend5.setBackgroundResource(R.drawable.bestfriendsgreenleaf);
			} else if (BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(4).getLeaf_point() < 0) {
				linear_leaf_friend5.setBackgroundResource(R.drawable.bestfriendsredleaf);
			} else {
				linear_leaf_friend5.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}
			leaf_text_friend5.setText(String.valueOf(BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(4).getLeaf_point()));
			PLAYER_LEAF_POINT = PLAYER_LEAF_POINT + BestFriendApp.getCorrectAnswerResponseHolder().getScore_list().get(4).getLeaf_point();
			if (PLAYER_LEAF_POINT > 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsgreenleaf_big);
			} else if (PLAYER_LEAF_POINT < 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsredleaf_big);
			} else if (PLAYER_LEAF_POINT == 0) {
				linear_leaf_player.setBackgroundResource(R.drawable.bestfriendsblueleaf);
			}
			friend_mutual_score5.clearAnimation();
			friend_total_points5.clearAnimation();
			leaf_text_friend5.clearAnimation();
			leaf_text_player.clearAnimation();
			my_total_points.clearAnimation();

			leaf_text_friend5.startAnimation(zoomIn5);
			friend_total_points5.startAnimation(zoomIn5);
			friend_mutual_score5.startAnimation(zoomIn5);
			// Clearing the holder makes the redraw happen once; a later resume with nothing new
			// leaves the panels as they are.
			BestFriendApp.setCorrectAnswerResponseHolder(null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start opens a Flurry session with verbose logging, event logging,
		// uncaught-exception capture, and location reporting off.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.setCaptureUncaughtExceptions(true);
		FlurryAgent.setReportLocation(false);
		// GAME_RESULT is logged as a timed event; the Next click ends it with endTimedEvent.
		FlurryAgent.logEvent("GAME_RESULT", true);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the Flurry session opened in onStart, keeping the calls paired across start and
		// stop.
		FlurryAgent.onEndSession(this);

	}

}
