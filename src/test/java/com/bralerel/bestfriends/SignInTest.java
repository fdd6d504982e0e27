package com.bralerel.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;

import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.UserManager;
import com.bralerel.bestfriends.util.Utils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Sign in, resume a stored user, the first-run intro, home and its sliding menu, and what they rest on: the expired session, a refused sign-in, the activity badge.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		System.clearProperty("bestfriends.facebook.id");
		driver.close();
	}

	/** The login button signs a new person in, stores them and registers the device. */
	@Test
	public void loginButtonSignsInANewPerson() {
		driver.launch();
		driver.runUntil(LoginScreenActivity.class, 10000);
		driver.view(R.id.loginButton).performClick();
		driver.runUntil(IntroScreenChangingActivity.class, 10000);

		assertEquals("100001", driver.server.received("/api/login").get(0).get("facebook_id"));
		Map<String, Object> alex = driver.server.user("100001");
		int userId = ((Number) alex.get("user_id")).intValue();
		assertEquals(String.valueOf(userId), DbManager.getInstance().fetchCurrentUserDetails().get("user_id"));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(driver.app());
		assertEquals("Alex", prefs.getString("facebookname", null));
		assertEquals(100, prefs.getInt("user_total_coins", -1));
		assertEquals(driver.server.url() + "/cover/100001.png", UserManager.getInstance().getCoverPhoto());
		List<ParseObject> installations = installations();
		assertEquals(1, installations.size());
		assertEquals(userId, installations.get(0).get("bfUserId"));
	}

	/** The intro greets the person, shows the hint prices of the config, then leads home. */
	@Test
	public void introShowsNameAndPricesThenLeadsHome() {
		driver.launch();
		driver.runUntil(LoginScreenActivity.class, 10000);
		driver.view(R.id.loginButton).performClick();
		driver.runUntil(IntroScreenChangingActivity.class, 10000);
		driver.run(500);
		assertEquals("Welcome\nAlex!", driver.text(R.id.introScreen_name));
		assertEquals("10", driver.text(R.id.coins_first));
		assertEquals("15", driver.text(R.id.coins_second));
		assertEquals("20", driver.text(R.id.coins_correct));

		((ViewPager) driver.view(R.id.pager)).setCurrentItem(2);
		driver.run(500);
		assertEquals("100", driver.text(R.id.introfifthcoins));
		driver.view(R.id.getmein).performClick();
		driver.runUntil(MenuSelectionActivity.class, 10000);
		assertEquals(1, driver.server.received("/api/friends").size());
	}

	/** Home shows what the server holds; the menu opens with its seven rows, each doing its part. */
	@Test
	public void homeShowsScoreAndMenuOpensEachRow() {
		MenuSelectionActivity home = driver.signIn();
		driver.run(500);
		Map<String, Object> alex = driver.server.user("100001");
		assertEquals(String.valueOf(alex.get("total_points")), driver.text(R.id.myPointTextView));
		assertEquals(String.valueOf(alex.get("total_coins")), driver.text(R.id.myCoinTextView));

		swipeRight(home);
		assertTrue(home.getSlidingMenu().isMenuShowing());
		ListView rows = driver.view(android.R.id.list);
		assertEquals(7, rows.getChildCount());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		driver.run(200);
		assertTrue(AppDriver.visibleTexts().contains(home.getString(R.string.message)));
		ShadowDialog.getLatestDialog().dismiss();

		Class<?>[] screens = { MyProfileActivity.class, ExploreFriendshipActivity.class,
				ActivitiesListActivity.class, LeaderBoardActivity.class, ManageFriendsActivity.class,
				LogOutActivtiy.class };
		for (int i = 1; i < 7; i++) {
			rows.performItemClick(rows.getChildAt(i), i, i);
			driver.runUntilOneOf(5000, screens[i - 1]);
			driver.current().finish();
			driver.runUntil(MenuSelectionActivity.class, 5000);
		}
		home.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, null);
		assertFalse(home.getSlidingMenu().isMenuShowing());
	}

	/** A fresh start with a stored user goes home, with what the server now holds, without the login screen. */
	@Test
	public void freshStartResumesTheStoredUser() throws Exception {
		driver.signIn();
		String session = DbManager.getInstance().fetchCurrentUserDetails().get("session_id");
		invitationAccepted(session);

		int before = driver.server.received("/api/user").size();
		driver.launch();
		driver.runUntil(MenuSelectionActivity.class, 10000);
		driver.run(500);
		assertEquals("25", driver.text(R.id.myPointTextView));
		assertEquals(session, driver.server.received("/api/user").get(before).get("session_id"));
		// the sign-in that starts beside it sends /api/login again, and keeps the stored session
		awaitSignInBeside();
		List<Map<String, String>> logins = driver.server.received("/api/login");
		assertEquals("100001", logins.get(logins.size() - 1).get("facebook_id"));
		assertEquals(session, DbManager.getInstance().fetchCurrentUserDetails().get("session_id"));
	}

	/** The badge shows when /api/hasactivity has news for a fresh home, and goes once they are seen. */
	@Test
	public void activityBadgeFollowsTheServer() throws Exception {
		driver.signIn();
		driver.run(500);
		assertFalse(AppDriver.visibleTexts().contains("!"));
		invitationAccepted(DbManager.getInstance().fetchCurrentUserDetails().get("session_id"));

		driver.launch();
		driver.runUntil(MenuSelectionActivity.class, 10000);
		driver.run(500);
		assertTrue(AppDriver.visibleTexts().contains("!"));

		ListView rows = driver.view(android.R.id.list);
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		driver.runUntil(ActivitiesListActivity.class, 5000);
		driver.run(500);
		driver.back();
		driver.runUntil(MenuSelectionActivity.class, 5000);
		driver.run(500);
		assertFalse(AppDriver.visibleTexts().contains("!"));
	}

	/**
	 * An expired session at start: the alert's OK wipes the stored user, the next start asks to
	 * sign in, and the device's Parse installation then names the new person only.
	 */
	@Test
	public void expiredSessionWipesTheStoredUser() throws Exception {
		driver.signIn();
		driver.post("/api/logout", "session_id=" + DbManager.getInstance().fetchCurrentUserDetails().get("session_id"));

		driver.launch();
		driver.runUntil("the alert", () -> AppDriver.visibleTexts()
				.contains("Sorry! Your session expired.Please try again!"), 5000);
		// read as a person does: the sign-in started beside the alert has its answer by then
		awaitSignInBeside();
		driver.run(200);
		assertTrue(driver.current() instanceof SplashScreenActivity);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		assertFalse(DbManager.getInstance().isUserExisting());

		System.setProperty("bestfriends.facebook.id", "100002");
		driver.signIn();
		List<ParseObject> installations = installations();
		assertEquals(1, installations.size());
		assertEquals(driver.server.user("100002").get("user_id"), installations.get(0).get("bfUserId"));
	}

	/** A person the server refuses (code 500) gets the closed-game popup and is not stored. */
	@Test
	public void refusedSignInStoresNothing() {
		System.setProperty("bestfriends.facebook.id", "100099");
		driver.launch();
		driver.runUntil(LoginScreenActivity.class, 10000);
		driver.view(R.id.loginButton).performClick();
		driver.runUntil("the popup", () -> AppDriver.visibleTexts().contains("The game is closed for now"), 5000);
		driver.run(1000);
		assertTrue(driver.current() instanceof FacebookLoginActivity);
		assertFalse(DbManager.getInstance().isUserExisting());
	}

	/** Runs until the sign-in started beside the resume has had its answer (it logs that a user is stored). */
	private void awaitSignInBeside() {
		driver.runUntil("the answer to the sign-in beside the resume", () -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookLoginActivity")) {
				if (item.msg.equals("already logged in")) {
					return true;
				}
			}
			return false;
		}, 10000);
	}

	/** Opens the menu as a finger does: a swipe to the right on the content. */
	private void swipeRight(MenuSelectionActivity home) {
		long t = SystemClock.uptimeMillis();
		home.getSlidingMenu().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		home.getSlidingMenu().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 250, 405, 0));
		home.getSlidingMenu().dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 400, 410, 0));
		driver.run(200);
	}

	/** The Parse installations saved for this device, as a later sign-in finds them. */
	private List<ParseObject> installations() {
		final List<ParseObject> found = new ArrayList<ParseObject>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("_Installation");
		query.whereEqualTo("device_id", Utils.getUniqueDeviceId(driver.app()));
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> list, ParseException e) {
				found.addAll(list);
			}
		});
		driver.run(100);
		return found;
	}

	/**
	 * As on other phones: the signed-in player (by session) invited Léa, who now signs in; the
	 * server gives the player 25 points and an activity.
	 */
	private void invitationAccepted(String session) throws Exception {
		driver.post("/api/quiz/invite-friends", "session_id=" + session + "&friends=[6]");
		driver.post("/api/login", "facebook_id=100006&device_type=android");
	}
}
