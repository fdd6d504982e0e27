/*
 * Checks the profile, activities, leaderboard, log-out, coins and intent-only screens under
 * Robolectric, with a fresh AppDriver signed in by setUp for each test. The home activity is kept
 * to start screens by intent and to check finishing. playOn plays quiz rounds as another user
 * straight through driver.post, so the signed-in user gets points and activities before a screen
 * opens. Screens are then read against the driver's server records. windowView reaches views in
 * popup windows, and logged searches Robolectric's captured log. Some tests stop the server to
 * check cached lists, failure toasts and that the user stays signed in.
 */
package com.bralerel.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralerel.bestfriends.adapter.ActivitiesListAdapter;
import com.bralerel.bestfriends.holder.ActivitiesListHolder;
import com.bralerel.bestfriends.manager.DbManager;
import com.facebook.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * My profile, activities, leaderboard, log out, buy coins, and the screens only an intent opens,
 * as Alex (100001) sees them after friends played rounds on him.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Facebook ids of the signed-in user and two others, as the server knows them.
	 */
	private static final String ALEX = "100001", EMMA = "100002", LUCAS = "100003";

	private AppDriver driver;
	private MenuSelectionActivity home;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		// The menu activity reached after signing in, kept to start activities and to check
		// whether log-out finishes it.
		home = driver.signIn();
	}

	@After
	public void tearDown() {
		driver.close();
	}

	@Test
	public void myProfileShowsWhatTheServerHolds() throws Exception {
		playOn(EMMA, ALEX);
		driver.menu(1);
		driver.runUntil(MyProfileActivity.class, 5000);
		Map<String, Object> me = driver.server.user(ALEX);
		// me is read once, before the wait. The profile loads without blocking, so the wait lasts
		// until the shown total equals the server's, compared as text through + "".
		driver.runUntil("the profile", () -> driver.text(R.id.explore_friends_total_points).equals(me.get("total_points") + ""), 20000);

		assertEquals(me.get("total_coins") + "", driver.text(R.id.explore_friends_total_coins));
		assertEquals(me.get("points_got_from_all_users") + "", driver.text(R.id.explore_friends_they_gave_button));
		assertEquals("Emma Dubois", driver.text(R.id.explore_friends__my_second_best_friends_profile_name));
		assertEquals(driver.server.friend(ALEX, EMMA).get("points_got_from_user") + " pts",
				driver.text(R.id.explore_friends__my_second_best_friends_profile_points));
		assertEquals("She gave me", driver.text(R.id.hegaveme));
		// Nothing has been played by 100001 yet, only on them.
		assertEquals("You gave no points yet", driver.text(R.id.igavehim));
		// The cover counts as loaded once the image view holds the image loader's own drawable
		// class.
		driver.runUntil("the cover", () -> ((ImageView) driver.view(R.id.facebook_timeline)).getDrawable()
				.getClass().getSimpleName().equals("PicassoDrawable"), 20000);

		driver.view(R.id.explore_friends_button).performClick();
		driver.runUntil(ExploreFriendshipActivity.class, 5000);
	}

	/** Best friends who came after a visit that had none are shown, with their points. */
	@Test
	public void myProfileShowsBestFriendsThatCameAfterAnEmptyVisit() throws Exception {
		driver.menu(1);
		driver.runUntil(MyProfileActivity.class, 5000);
		// A first visit with no points shows the empty text. The second visit, after rounds both
		// ways, must show both best-friend rows rather than keeping the earlier empty state.
		driver.runUntil("the empty profile", () -> driver.text(R.id.hegaveme).equals("You received no points yet"), 20000);
		driver.back();
		playOn(EMMA, ALEX);
		playOn(ALEX, EMMA);

		driver.menu(1);
		driver.runUntil(MyProfileActivity.class, 5000);
		driver.runUntil("the best friends", () -> driver.text(R.id.hegaveme).equals("She gave me")
				&& driver.text(R.id.igavehim).startsWith("I gave"), 20000);
		for (int id : new int[] { R.id.explore_friends__my_second_best_friends_profile_name, R.id.explore_friends__my_second_best_friends_profile_points,
				R.id.explore_friends__my_best_friends_profile_name, R.id.explore_friends__my_best_friends_profile_points }) {
			assertTrue(driver.view(id).isShown());
		}
	}

	@Test
	public void activitiesListTheRoundsFriendsPlayedOnMe() throws Exception {
		int points = playOn(EMMA, ALEX);
		// Clearing the log makes the later "app opened" check see only what opening this screen
		// logged.
		ShadowLog.clear();
		driver.menu(3);
		driver.runUntil(ActivitiesListActivity.class, 5000);
		ListView list = driver.view(R.id.listView_activities);
		// One row for the one round played on 100001.
		driver.runUntil("the activities", () -> list.getChildCount() == 1, 20000);
		// The empty-list text is made INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, driver.view(R.id.textView_noactivities).getVisibility());

		assertEquals(Arrays.asList("Emma Dubois", "recognized you and gave you", "" + points),
				Arrays.asList(text(list, R.id.textView_name), text(list, R.id.textView_status), text(list, R.id.textView_points)));
		assertTrue(logged("ParseAnalytics", "app opened"));

		// Tapping the row opens the player's profile with their server user id "2" and their fbid.
		list.performItemClick(list.getChildAt(0), 0, 0);
		FriendsProfileActivity friend = driver.runUntil(FriendsProfileActivity.class, 5000);
		assertEquals("2", friend.getIntent().getStringExtra("friendid"));
		assertEquals(EMMA, friend.getIntent().getStringExtra("friend_fbid"));
	}

	@Test
	public void activitiesSeenOnceStayWhileTheServerIsDown() throws Exception {
		playOn(EMMA, ALEX);
		driver.menu(3);
		ListView list = driver.runUntil(ActivitiesListActivity.class, 5000).findViewById(R.id.listView_activities);
		driver.runUntil("the activities", () -> list.getChildCount() == 1, 20000);
		driver.back();
		driver.server.stop();

		// The server is down now, so the row shown after a second can only come from what the
		// first visit kept.
		driver.menu(3);
		ListView cached = driver.runUntil(ActivitiesListActivity.class, 5000).findViewById(R.id.listView_activities);
		driver.run(1000);
		assertEquals(View.VISIBLE, cached.getVisibility());
		assertEquals("Emma Dubois", text(cached, R.id.textView_name));
	}

	/** An activity whose date is not in the server's form still shows its row. */
	@Test
	public void anActivityDatedInAnotherFormStillShows() {
		// A slash-separated date is not the server's form. The status text and the points (5) come
		// from the other arguments.
		ActivitiesListHolder row = new ActivitiesListHolder("17/12/2026", 1, 2, 2, 0, "pts_received = 5;", 1, EMMA);
		// getView with no recycled view and no parent builds one row without a list.
		View view = new ActivitiesListAdapter(home, Arrays.asList(row)).getView(0, null, null);
		assertEquals("accepted your invitation and gave you", text(view, R.id.textView_status));
		assertEquals("5", text(view, R.id.textView_points));
	}

	@Test
	public void leaderboardRanksPeopleByPoints() throws Exception {
		playOn(EMMA, ALEX);
		playOn(LUCAS, EMMA);
		Map<String, String> points = new HashMap<String, String>();
		// The eight users run from fbid 100001 to 100008. Each full name maps to its server total
		// as text.
		for (int id = 100001; id <= 100008; id++) {
			Map<String, Object> user = driver.server.user("" + id);
			points.put(user.get("firstname") + " " + user.get("lastname"), user.get("total_points") + "");
		}
		driver.menu(4);
		ListView list = driver.runUntil(LeaderBoardActivity.class, 5000).findViewById(R.id.list_leaderboard);
		driver.runUntil("the leaderboard", () -> list.getChildCount() > 5, 20000);

		int own = -1;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			String name = text(row, R.id.leaderboard_name);
			// Ranks count from 1, each row's points match the server, and points never rise going
			// down the list.
			assertEquals(i + 1 + "", text(row, R.id.leaderboard_serialno));
			assertEquals(name, points.get(name), text(row, R.id.leaderboard_points));
			assertTrue(i == 0 || Integer.parseInt(points.get(name)) <= Integer.parseInt(text(list.getChildAt(i - 1), R.id.leaderboard_points)));
			own = name.equals("Alex Martin") ? i : own;
		}
		assertTrue(points.get("Alex Martin") + "", own >= 0);
		// One's own row opens MyProfileActivity, while another row opens that person's
		// FriendsProfileActivity.
		list.getChildAt(own).findViewById(R.id.linear_top).performClick();
		driver.runUntil(MyProfileActivity.class, 5000);
		driver.back();

		driver.menu(4);
		ListView again = driver.runUntil(LeaderBoardActivity.class, 5000).findViewById(R.id.list_leaderboard);
		driver.runUntil("the leaderboard", () -> again.getChildCount() > 5, 20000);
		// Takes row 0 unless that is one's own row, then row 1, so the tapped row is always
		// someone else.
		String name = text(again.getChildAt(own == 0 ? 1 : 0), R.id.leaderboard_name);
		again.getChildAt(own == 0 ? 1 : 0).findViewById(R.id.linear_top).performClick();
		FriendsProfileActivity friend = driver.runUntil(FriendsProfileActivity.class, 5000);
		Map<String, Object> user = driver.server.user(friend.getIntent().getStringExtra("friend_fbid"));
		assertEquals(name, user.get("firstname") + " " + user.get("lastname"));
		// The opened profile's extras must name the same person as the row, with their server
		// user_id as friendid.
		assertEquals(user.get("user_id") + "", friend.getIntent().getStringExtra("friendid"));
	}

	@Test
	public void leaderboardSearchKeepsTheNamesStartingSoAndTheirRanks() throws Exception {
		driver.menu(4);
		ListView list = driver.runUntil(LeaderBoardActivity.class, 5000).findViewById(R.id.list_leaderboard);
		driver.runUntil("the leaderboard", () -> list.getChildCount() > 5, 20000);
		((EditText) driver.view(R.id.edit_leaderboard)).setText("l");
		// Only names starting with "l" stay, matched regardless of case. They keep their ranks
		// from the full board (3 and 6) rather than being numbered again.
		driver.run(500);

		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(text(list.getChildAt(i), R.id.leaderboard_serialno) + " " + text(list.getChildAt(i), R.id.leaderboard_name));
		}
		// all at 0 points, in the server's order: Alex, Emma, Lucas, Chloé, Noah, Léa, ...
		assertEquals(Arrays.asList("3 Lucas Moreau", "6 Léa Roux"), rows);
	}

	@Test
	public void logOutEndsTheSessionAndANewStartShowsLogin() throws Exception {
		// The session id stored on the device before log-out, checked below against what the
		// server received.
		String session = DbManager.getInstance().fetchCurrentUserDetails().get("session_id");
		driver.menu(6);
		driver.runUntil(LogOutActivtiy.class, 5000);
		driver.view(R.id.logout_id).performClick();
		driver.run(200);
		// The confirmation popup is in its own window, so windowView finds its buttons.
		windowView(R.id.signout_text).performClick();
		driver.runUntil(LoginScreenActivity.class, 20000);

		assertEquals(session, driver.server.received("/api/logout").get(0).get("session_id"));
		// The server now refuses the ended session with status "error".
		assertEquals("error", driver.post("/api/user", "session_id=" + session).get("status").getAsString());
		// The local user rows are cleared, home is finishing and no Facebook session is active.
		assertTrue(DbManager.getInstance().fetchCurrentUserDetails().isEmpty());
		assertTrue(DbManager.getInstance().getUserDetails(1).isEmpty());
		assertTrue(home.isFinishing());
		assertNull(Session.getActiveSession());

		// A new launch with no stored user must land on the login screen.
		driver.launch();
		driver.runUntil(LoginScreenActivity.class, 10000);
	}

	@Test
	public void logOutCancelledOrUnansweredKeepsTheUser() throws Exception {
		driver.menu(6);
		driver.runUntil(LogOutActivtiy.class, 5000);
		driver.view(R.id.logout_id).performClick();
		driver.run(200);
		// Cancelling sends no log-out at all.
		windowView(R.id.cancel_text).performClick();
		driver.run(1000);
		assertTrue(driver.server.received("/api/logout").isEmpty());

		driver.server.stop();
		driver.view(R.id.logout_id).performClick();
		driver.run(200);
		windowView(R.id.signout_text).performClick();
		// With the server down, the confirmation ends in the server-down toast. The user, the
		// local data and home all stay.
		driver.runUntil("the failure", () -> home.getString(R.string.error_server_down).equals(ShadowToast.getTextOfLatestToast()), 20000);
		driver.run(1000);
		assertTrue(driver.current() instanceof LogOutActivtiy);
		assertFalse(DbManager.getInstance().fetchCurrentUserDetails().isEmpty());
		assertFalse(home.isFinishing());
	}

	@Test
	public void getMoreCoinsShowsTheCoinsAndBillingUnavailable() {
		// Menu row 0 shows the coins message without leaving home.
		driver.menu(0);
		driver.run(500);
		assertTrue(AppDriver.visibleTexts().contains(home.getString(R.string.message)));
		assertTrue(driver.current() == home);

		// Clearing the log makes the billing message found below come from this launch.
		ShadowLog.clear();
		home.startActivity(new Intent(home, GetMoreCoinsActivity.class));
		driver.runUntil(GetMoreCoinsActivity.class, 5000);
		driver.run(500);
		// The coin text is trimmed before comparing with the server's total_coins.
		assertEquals(driver.server.user(ALEX).get("total_coins") + "", driver.text(R.id.youhave_coins).trim());
		// Billing setup failed, and no purchase reached the server.
		assertTrue(logged("GetMoreCoinsActivity", "In-app Billing setup failed"));
		assertTrue(driver.server.received("/api/purchase").isEmpty());
	}

	@Test
	public void menuPageAndGetReadyOpenByIntent() {
		home.startActivity(new Intent(home, MenupageActivity.class));
		ListView list = driver.runUntil(MenupageActivity.class, 5000).findViewById(R.id.listview);
		driver.run(200);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(text(list.getChildAt(i), R.id.category_name));
		}
		assertEquals(Arrays.asList("Get more coins", "Your profile", "Explore friendships", "Activities",
				"Leader board", "Manage friends", "Settings"), names);
		driver.back();

		// left at once, the get-ready screen opens no quiz
		home.startActivity(new Intent(home, GetReadyActivity.class));
		// Leaving right away and waiting three seconds must leave home on top, with no quiz
		// started.
		driver.runUntil(GetReadyActivity.class, 5000);
		driver.back();
		driver.run(3000);
		assertTrue(driver.current() instanceof MenuSelectionActivity);

		home.startActivity(new Intent(home, GetReadyActivity.class));
		driver.runUntil(GetReadyActivity.class, 5000);
		// Left alone, the get-ready screen shows its texts and moves on to StartQuizActivity
		// within 5 s.
		assertTrue(AppDriver.visibleTexts().containsAll(Arrays.asList("Get ready!", "You play now")));
		driver.runUntil(StartQuizActivity.class, 5000);
	}

	/** The round result, opened with no round behind it (as a phone restores it), closes without a crash. */
	@Test
	public void gameResultWithoutARoundClosesCleanly() {
		// Started with no extras, so the screen has no round to show.
		home.startActivity(new Intent(home, GameResultActivity.class));
		driver.runUntil(GameResultActivity.class, 5000);
		driver.back();
		driver.runUntil(MenuSelectionActivity.class, 5000);
	}

	// ---- helpers ----

	private static String text(View row, int id) {
		// Text is trimmed, as some views pad their numbers.
		return ((TextView) row.findViewById(id)).getText().toString().trim();
	}

	/** A view of any window (the popups). */
	private static View windowView(int id) {
		// Looks through every window root, dialogs and popups included, and returns the first
		// shown view with the id. It throws an AssertionError if none is shown.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View view = windows.getRootView(name).findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
		}
		throw new AssertionError("no view shown with id " + id);
	}

	private static boolean logged(String tag, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// A log entry matches on its exact tag and the start of its message.
			if (item.tag.equals(tag) && item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Another person plays rounds from their own phone, every answer right, until one asks about
	 * the given person; returns the points that round gave them.
	 */
	private int playOn(String player, String about) throws Exception {
		// Logs in as the player by facebook_id alone, and plays with the session id the server
		// returns.
		String session = driver.post("/api/login", "facebook_id=" + player).getAsJsonObject("data").get("session_id").getAsString();
		while (true) {
			JsonObject quiz = driver.post("/api/quiz/start", "session_id=" + session);
			JsonArray ids = new JsonArray(), answers = new JsonArray();
			int asked = -1, n = 0;
			// Each question's own question_answer is sent back, so every answer is right. asked
			// keeps the index of the last question whose answer is the given fbid, or -1.
			for (JsonElement q : quiz.getAsJsonObject("questions").getAsJsonArray("questions")) {
				ids.add(q.getAsJsonObject().get("question_id"));
				answers.add(q.getAsJsonObject().get("question_answer"));
				asked = q.getAsJsonObject().get("question_answer").getAsString().equals(about) ? n : asked;
				n++;
			}
			// The submit body carries, URL-encoded, a JSON object with the question ids and the
			// answers in the same order.
			JsonObject sent = new JsonObject();
			sent.add("questions", ids);
			sent.add("answers", answers);
			JsonObject result = driver.post("/api/quiz/submit", "session_id=" + session + "&quiz_id="
					+ quiz.get("quiz_id").getAsString() + "&answers=" + URLEncoder.encode(sent.toString(), "UTF-8"));
			// result_items follow the questions' order, so index asked gives the points that
			// question earned.
			if (asked >= 0) {
				return result.getAsJsonObject("result").getAsJsonArray("result_items").get(asked).getAsJsonObject()
						.get("points_earned").getAsInt();
			}
		}
	}
}
