/*
 * Drives the friends screens under Robolectric through AppDriver, with a fresh driver made in
 * setUp and closed in tearDown for each test. Each test signs in, opens a screen from the sliding
 * menu and taps views and list rows. It then checks both the widgets and what the driver's server
 * received or now holds for the signed-in user (100001) and one friend. Waits use driver.run for a
 * fixed time, or runUntil for an activity class or a condition with a time limit. Some tests stop
 * the server to check that spinners and dialogs still close.
 */
package com.bralerel.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Friends from the menu: explore friendships, a friend's profile, manage friends
 * and hide / unhide friends, as Alex (100001), whose friends are the seven other people.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/**
	 * Sorted by first name, the order the explore tabs use while every friend is inactive; names()
	 * is compared with this whole list, so order and count both matter.
	 */
	private static final List<String> FRIENDS = Arrays.asList("Chloé Bernard", "Emma Dubois", "Hugo Fontaine",
			"Lucas Moreau", "Léa Roux", "Noah Petit", "Sarah Girard");

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.close();
	}

	@Test
	public void exploreShowsFriendsUnderEachTabAndSearchNarrowsThem() {
		openFromMenu(2, ExploreFriendshipActivity.class);
		// Each pair holds a tab's clickable layout and the sticky-header list that tab shows.
		int[][] tabs = { { R.id.friendship_igave_linear, R.id.igavelistView_friends },
				{ R.id.friendship_mutual_linear, R.id.mutuallistView_friends },
				{ R.id.friendship_theygave_linear, R.id.theygavelistView_friends } };
		for (int[] tab : tabs) {
			driver.view(tab[0]).performClick();
			// The 300 ms lets the tab switch and refill its list before the list is read.
			driver.run(300);
			StickyListHeadersListView list = driver.view(tab[1]);
			// no points yet and no round played: every friend in the inactive section, by name
			assertEquals(FRIENDS, names(list));
			assertTrue(texts(list).contains("Inactive friends"));
		}

		((EditText) driver.view(R.id.friendship_edittext)).setText("mo");
		// With the search text "mo" set, only the friend with fbid 100003 is left in the they-gave
		// tab. Switching to the I-gave tab keeps the filter.
		driver.run(300);
		StickyListHeadersListView theyGave = driver.view(R.id.theygavelistView_friends);
		assertEquals(Arrays.asList("Lucas Moreau"), names(theyGave));
		driver.view(R.id.friendship_igave_linear).performClick();
		driver.run(300);
		StickyListHeadersListView iGave = driver.view(R.id.igavelistView_friends);
		assertEquals(Arrays.asList("Lucas Moreau"), names(iGave));

		// Tapping the only filtered row must open the profile with the server user id "3" as
		// friendid and the fbid as friend_fbid.
		tapRow(iGave.getWrappedList(), 0);
		driver.runUntil(FriendsProfileActivity.class, 5000);
		assertEquals("3", driver.current().getIntent().getStringExtra("friendid"));
		assertEquals("100003", driver.current().getIntent().getStringExtra("friend_fbid"));
	}

	@Test
	public void profileShowsServerScoresAndAToggleStaysAfterReopening() {
		openProfile(1);
		// Waits for the request to the path "/100002" (checked below to ask for fields "cover")
		// before reading the profile's texts.
		driver.runUntil("the friend's profile", () -> driver.server.received("/100002").size() > 0, 5000);
		// The server's record of the pair: points each way and play flags, with the friend's own
		// totals under "user".
		Map<String, Object> friend = driver.server.friend("100001", "100002");
		Map<?, ?> user = (Map<?, ?>) friend.get("user");
		assertEquals("Emma Dubois", driver.text(R.id.textView_price));
		assertEquals(String.valueOf(user.get("total_points")), driver.text(R.id.friends_profile_circle_bottom_points));
		assertEquals(String.valueOf(friend.get("points_got_from_user")), driver.text(R.id.i_gave_button_first));
		// the friend's gift to me is labelled with what she gave
		assertEquals("She gave", texts((View) driver.view(R.id.i_gave_button_first).getParent()).get(1));
		assertEquals(String.valueOf(friend.get("points_got_together")), driver.text(R.id.my_point_button_first));
		assertEquals(String.valueOf(friend.get("points_given_to_user")), driver.text(R.id.they_gave_button_first));
		assertEquals("cover", driver.server.received("/100002").get(0).get("fields"));
		assertFalse(driver.view(R.id.invite_layout).isShown());  // Emma plays already
		assertEquals(R.drawable.playwithgreen, imageOf(R.id.playwith));

		// playwith starts green for a friend who plays. A tap sends play_on_me "0" for friend_id
		// "2", and the server then stores 0 in user_play_on_loggedin_user.
		driver.view(R.id.playwith).performClick();
		driver.runUntil("the preference", () -> driver.server.received("/api/preference").size() == 1, 5000);
		Map<String, String> sent = driver.server.received("/api/preference").get(0);
		assertEquals("2", sent.get("friend_id"));
		assertEquals("0", sent.get("play_on_me"));
		assertEquals(0, driver.server.friend("100001", "100002").get("user_play_on_loggedin_user"));

		driver.view(R.id.back_button).performClick();
		driver.runUntil(ExploreFriendshipActivity.class, 5000);
		tapRow(((StickyListHeadersListView) driver.view(R.id.igavelistView_friends)).getWrappedList(), 1);
		driver.runUntil(FriendsProfileActivity.class, 5000);
		// Waiting for the second /api/friend request makes the icon below come from a fresh server
		// read, so the black icon shows that the toggle was kept.
		driver.runUntil("the profile again", () -> driver.server.received("/api/friend").size() == 2, 5000);
		driver.run(500);
		assertEquals(R.drawable.playwithblack, imageOf(R.id.playwith));
	}

	/** Remove clears both plays; turning a play on clears remove. Each state reaches the server. */
	@Test
	public void removeClearsBothPlaysAndAPlayClearsRemove() {
		openProfile(1);
		driver.runUntil("the friend's profile", () -> driver.server.received("/api/friend").size() == 1, 5000);
		driver.run(300);

		// prefs() gives [play on him, play on me, hide]. Remove sets hide and clears both plays,
		// giving [0, 0, 1].
		driver.view(R.id.remove).performClick();
		driver.runUntil("the preference", () -> driver.server.received("/api/preference").size() == 1, 5000);
		assertEquals(Arrays.asList(0, 0, 1), prefs("100002"));
		assertEquals(R.drawable.playonher, imageOf(R.id.playon));
		assertEquals(R.drawable.playwithblack, imageOf(R.id.playwith));

		// Turning play-on back on gives [1, 0, 0], so the hide flag is cleared on the server too.
		driver.view(R.id.playon).performClick();
		driver.runUntil("the preference", () -> driver.server.received("/api/preference").size() == 2, 5000);
		assertEquals(Arrays.asList(1, 0, 0), prefs("100002"));
		assertEquals(R.drawable.removeblack, imageOf(R.id.remove));
	}

	/** A friend who does not play: the requests dialog goes to them, then quiz/invite-friends. */
	@Test
	public void invitingAFriendWhoDoesNotPlay() {
		// Row 4 of the first tab is the friend with fbid 100006, who does not play, so the invite
		// text shows.
		openProfile(4);
		driver.runUntil("the friend's profile", () -> driver.server.received("/api/friend").size() == 1, 5000);
		assertEquals("Léa Roux", driver.text(R.id.textView_price));
		assertEquals("She is not a player. Invite her and get 25 points", driver.text(R.id.invite_himorher));

		driver.view(R.id.invite_himorher).performClick();
		driver.runUntil("the invitation", () -> AppDriver.visibleTexts().contains("Successfully sent invitation to Léa"),
				5000);
		// The requests dialog was addressed to the friend's fbid. The server's invite call got a
		// JSON list of the friend's user id.
		assertEquals("100006", WebDialog.getLastParams().getString("to"));
		assertEquals("[6]", driver.server.received("/api/quiz/invite-friends").get(0).get("friends"));

		driver.back();
		driver.runUntil(ExploreFriendshipActivity.class, 5000);
		// After returning to explore, reopening the same row shows the already-invited text, so
		// the invitation outlasts the screen.
		tapRow(((StickyListHeadersListView) driver.view(R.id.igavelistView_friends)).getWrappedList(), 4);
		driver.runUntil(FriendsProfileActivity.class, 5000);
		assertEquals("You have already invited her", driver.text(R.id.invite_himorher));
	}

	@Test
	public void manageFriendsTogglesReachTheServer() {
		ManageFriendsActivity manage = openFromMenu(5, ManageFriendsActivity.class);
		assertTrue(manage instanceof SherlockFragmentActivity);
		assertNotNull(manage.getSupportActionBar());
		ListView list = driver.view(R.id.listView_activities);
		// Seven rows, one for each friend, since none is hidden yet.
		assertEquals(7, list.getAdapter().getCount());
		View chloe = list.getChildAt(0);
		assertEquals("Chloé Bernard", ((TextView) chloe.findViewById(R.id.textView_name)).getText().toString());

		// On the first friend (100004) this tap turns on the second flag,
		// user_play_on_loggedin_user. The tap on question_on_me below turns it off again.
		chloe.findViewById(R.id.question_on_them).performClick();
		driver.runUntil("the preference", () -> driver.server.received("/api/preference").size() == 1, 5000);
		assertEquals(Arrays.asList(0, 1, 0), prefs("100004"));
		// The row is fetched again through getChildAt rather than reusing the earlier view, as the
		// list may rebuild its rows after an update.
		list.getChildAt(0).findViewById(R.id.question_on_me).performClick();
		driver.runUntil("the preference", () -> driver.server.received("/api/preference").size() == 2, 5000);
		assertEquals(Arrays.asList(0, 0, 0), prefs("100004"));
		driver.run(300);
		ImageView onThem = list.getChildAt(0).findViewById(R.id.question_on_them);
		// Both icons end on the hollow black resource: one set as the image, the other as the
		// background.
		assertEquals(R.drawable.hide_friends_black_hollow, shadowOf(onThem.getDrawable()).getCreatedFromResId());
		View onMe = list.getChildAt(0).findViewById(R.id.question_on_me);
		assertEquals(R.drawable.hide_friends_black_hollow, shadowOf(onMe.getBackground()).getCreatedFromResId());

		// a preference the server never answers still lets the spinner go
		driver.server.stop();
		// The spinner must show at once and then go within 20 s even though no answer ever comes.
		onMe.performClick();
		assertEquals(View.VISIBLE, driver.view(R.id.progressBar_circle).getVisibility());
		driver.runUntil("the failure", () -> driver.view(R.id.progressBar_circle).getVisibility() != View.VISIBLE, 20000);
	}

	/** With the server down, explore's loading dialog still closes. */
	@Test
	public void exploreWithTheServerDownClosesItsLoadingDialog() {
		// Signing in happens before the server stops, so only the explore load fails.
		driver.signIn();
		driver.server.stop();
		driver.menu(2);
		driver.runUntil(ExploreFriendshipActivity.class, 5000);
		driver.runUntil("the failure", () -> !ShadowDialog.getLatestDialog().isShowing(), 20000);
	}

	@Test
	public void hidingMovesAFriendToTheHiddenListAndUnhidingBringsThemBack() {
		openFromMenu(5, ManageFriendsActivity.class);
		driver.view(R.id.hide_friends).performClick();
		driver.runUntil(HideManageFriendsActivity.class, 5000);
		// Row 1 of the hide list is the friend with user id 2. The server receives "2" and sets
		// loggedin_user_never_play_on_user to 1.
		tapRow(driver.view(R.id.listView_friends), 1);  // Emma
		driver.runUntil("the hiding", () -> driver.server.received("/api/quiz/hide-friends").size() == 1, 5000);
		assertEquals("2", driver.server.received("/api/quiz/hide-friends").get(0).get("friends"));
		assertEquals(1, driver.server.friend("100001", "100002").get("loggedin_user_never_play_on_user"));
		driver.view(R.id.hiddenfriends_linear).performClick();
		driver.run(300);
		assertEquals(Arrays.asList("Emma Dubois"), texts(driver.view(R.id.hidelistView_friends)));

		driver.view(R.id.done_button).performClick();
		driver.runUntil(ManageFriendsActivity.class, 5000);
		driver.run(300);
		// The button's text counts hidden friends, "(1)" after one hide, and drops the count once
		// none is hidden.
		assertEquals("Hide Friends(1)", driver.text(R.id.hide_friends));
		assertFalse(texts(driver.view(R.id.listView_activities)).contains("Emma Dubois"));

		driver.view(R.id.hide_friends).performClick();
		driver.runUntil(HideManageFriendsActivity.class, 5000);
		driver.view(R.id.hiddenfriends_linear).performClick();
		driver.run(300);
		// Row 0 is the only hidden friend. Tapping it unhides them and sends the second
		// hide-friends request.
		tapRow(driver.view(R.id.hidelistView_friends), 0);
		driver.runUntil("the unhiding", () -> driver.server.received("/api/quiz/hide-friends").size() == 2, 5000);
		assertEquals(0, driver.server.friend("100001", "100002").get("loggedin_user_never_play_on_user"));
		driver.view(R.id.done_button).performClick();
		driver.runUntil(ManageFriendsActivity.class, 5000);
		driver.run(300);
		assertEquals("Hide Friends", driver.text(R.id.hide_friends));
		assertTrue(texts(driver.view(R.id.listView_activities)).contains("Emma Dubois"));
	}

	/** Signs in and opens a row of the sliding menu, as a tap on it does. */
	private <T extends android.app.Activity> T openFromMenu(int row, Class<T> type) {
		driver.signIn();
		driver.menu(row);
		T activity = driver.runUntil(type, 5000);
		// The extra second lets the screen's first loads finish before callers read its views.
		driver.run(1000);
		return activity;
	}

	/** Opens explore and taps a row of the first tab (by name: 1 Emma, 4 Léa). */
	private void openProfile(int row) {
		openFromMenu(2, ExploreFriendshipActivity.class);
		// tapRow needs a plain ListView, so the sticky list's inner list is used.
		tapRow(((StickyListHeadersListView) driver.view(R.id.igavelistView_friends)).getWrappedList(), row);
		driver.runUntil(FriendsProfileActivity.class, 5000);
	}

	private void tapRow(ListView list, int position) {
		// getChildAt counts only laid-out children, so the position is shifted by the first
		// visible position: position 4 with first visible 0 is child 4.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		// The 200 ms lets the work posted by the click run.
		driver.run(200);
	}

	/** The server's play on him, play on me and hide flags for Alex and that friend. */
	private List<Object> prefs(String friendFbid) {
		// The record is keyed by the signed-in user's fbid and the friend's. The list order
		// matches the assertions: play on him, play on me, hide.
		Map<String, Object> f = driver.server.friend("100001", friendFbid);
		return Arrays.asList(f.get("loggedin_user_play_on_user"), f.get("user_play_on_loggedin_user"),
				f.get("loggedin_user_never_play_on_user"));
	}

	private static List<String> names(StickyListHeadersListView list) {
		List<String> names = new ArrayList<String>();
		// Reads the adapter's items rather than views, so rows scrolled out of sight are counted
		// and header views are not.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			RetrieveFriends f = (RetrieveFriends) list.getAdapter().getItem(i);
			names.add(f.getUser().getFirstname() + " " + f.getUser().getLastname());
		}
		return names;
	}

	private int imageOf(int id) {
		Drawable d = ((ImageView) driver.view(id)).getDrawable();
		// Robolectric's shadow keeps the resource id a drawable was loaded from, so icons can be
		// compared with R.drawable ids.
		return shadowOf(d).getCreatedFromResId();
	}

	/** The texts shown in a view and the views inside it. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Only shown, non-empty TextViews count, which includes EditTexts. isShown looks at every
		// ancestor, so a hidden subtree adds nothing though it is still walked depth-first.
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
