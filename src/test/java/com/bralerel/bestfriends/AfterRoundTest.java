package com.bralerel.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralerel.bestfriends.adapter.TestFragmentAdapter;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.ResultItemObject;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a round: review and correct an answer, who may play on me and hiding friends,
 * inviting the friends who don't play.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterRoundTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.close();
	}

	/** Review pages through the four questions, the dots follow; a paid correction shows the server's score. */
	@Test
	public void reviewPagesTheRoundAndACorrectionShowsTheServersScore() {
		driver.signIn();
		driver.playRound(false);
		driver.run(5000); // the result's panels fill in
		driver.view(R.id.relative_bottom).performClick();
		ReviewActivity review = driver.runUntil(ReviewActivity.class, 20000);
		List<ResultItemObject> items = review.getResponseHolder().getResult().getResult_items();
		ViewPager pager = driver.view(R.id.pager);
		for (int i = 0; i < 4; i++) {
			if (i > 0) {
				swipe(pager, -0.8f);
			}
			assertEquals(i, pager.getCurrentItem());
			assertEquals(items.get(i).getQuestion().getQuestion_text(), text(page(pager), R.id.questionText));
		}
		// a tap left of the dots goes back one page from the one they show
		View dots = driver.view(R.id.donation_image_slider_indicator);
		tap(dots, dots.getWidth() * 0.1f);
		driver.run(1000);
		assertEquals(2, pager.getCurrentItem());

		// a double tap on "Correct 20": one payment, the second refused with the server's message
		assertEquals("Correct 20", text(page(pager), R.id.correctText));
		page(pager).findViewById(R.id.correctText).performClick();
		page(pager).findViewById(R.id.correctText).performClick();
		driver.runUntil("the page redrawn and the refusal", () -> !page(pager).findViewById(R.id.correctText).isShown()
				&& AppDriver.visibleTexts().contains("This answer is already correct."), 20000);
		assertEquals("You won 3 pts and also gave 3 pts to", text(page(pager), R.id.messageText));
		assertEquals(2, driver.server.received("/api/quiz/correct-answer").size());
		Map<String, Object> me = driver.server.user("100001");
		assertEquals(100 - 20, ((Number) me.get("total_coins")).intValue());

		driver.view(R.id.layout_done).performClick();
		driver.runUntil(GameResultActivity.class, 20000);
		assertEquals(String.valueOf(((Number) me.get("total_points")).intValue()),
				text(driver.current().getWindow().getDecorView(), R.id.textview_your_total_points));
		// wrong on all four: -8; the third made right: -2 taken back, +3 given
		assertEquals(-8 + 2 + 3, ((Number) me.get("total_points")).intValue());
	}

	/**
	 * Next ends the round and opens the invite screen; a friend hidden there stays hidden in
	 * what the server answers and the app lists; a toggle reaches the server for the friend tapped.
	 */
	@Test
	public void nextEndsTheRoundAndTheInviteScreenHidesAndSetsWhoMayPlayOnMe() {
		driver.signIn();
		driver.playRound(true);
		driver.view(R.id.textView_Next).performClick();
		InviteFriendsActivity invite = driver.runUntil(InviteFriendsActivity.class, 20000);
		driver.runUntil("round-end", () -> driver.server.received("/api/quiz/round-end").size() == 1, 20000);
		List<FriendObject> played = invite.getPlayedFriendsList();
		String hidden = played.get(0).getFriend_fbid(), toggled = played.get(1).getFriend_fbid();
		int hiddenId = played.get(0).getFriend_id(), toggledId = played.get(1).getFriend_id();

		driver.view(R.id.hide_friends_layout).performClick();
		driver.runUntil(HideFriendsBeforeInviteActivity.class, 20000);
		tapRow(R.id.hidefriends_before_invite_listview, 0);
		driver.runUntil("hide-friends", () -> driver.server.received("/api/quiz/hide-friends").size() == 1, 20000);
		driver.view(R.id.done_button).performClick();
		driver.runUntil(InviteFriendsActivity.class, 20000);
		assertTrue(AppDriver.visibleTexts().contains("Hide friends from the game(1)"));
		ListView rows = driver.view(R.id.play_with_friends_invite_friends_listview);
		assertEquals(played.size() - 1, rows.getAdapter().getCount());
		assertEquals(name(played.get(1)), text(rows.getChildAt(0), R.id.hidefriends_listview_item_textView));

		// a tap on the first row, the second friend
		tapRow(R.id.play_with_friends_invite_friends_listview, 0);
		driver.runUntil("preference", () -> driver.server.received("/api/preference").size() == 1, 20000);
		assertEquals(String.valueOf(toggledId),
				driver.server.received("/api/preference").get(0).get("friend_id"));
		assertEquals(0, driver.server.friend("100001", toggled).get("user_play_on_loggedin_user"));
		assertEquals(1, driver.server.friend("100001", hidden).get("loggedin_user_never_play_on_user"));

		// the next screen reloads the friends from the server's answer
		int loads = driver.server.received("/api/friends").size();
		driver.view(R.id.play_with_friends_next_button_layout).performClick();
		driver.runUntil(InviteEndActivity.class, 20000);
		driver.runUntil("friends reloaded", () -> driver.server.received("/api/friends").size() > loads, 20000);
		driver.run(1000);
		for (RetrieveFriends f : RetrieveFriendsDAO.getInstance().retrieveAllFriends()) {
			assertEquals(f.getFriend_id() == hiddenId ? 1 : 0, f.getLoggedin_user_never_play_on_user());
			assertEquals(f.getFriend_id() == hiddenId || f.getFriend_id() == toggledId ? 0 : 1,
					f.getUser_play_on_loggedin_user());
		}
	}

	/** The friends who don't play are listed ticked; inviting the ticked ones reaches the dialog and the server. */
	@Test
	public void invitingFriendsWhoDontPlayReachesTheRequestsDialogAndTheServer() {
		driver.signIn();
		driver.playRound(true);
		driver.view(R.id.textView_Next).performClick();
		InviteFriendsActivity invite = driver.runUntil(InviteFriendsActivity.class, 20000);
		List<FriendObject> outside = new ArrayList<FriendObject>();
		for (FriendObject f : invite.getPlayedFriendsList()) {
			if (f.getUser().getApp_user() == 0) {
				outside.add(f);
			}
		}
		assertTrue(outside.size() >= 2);
		driver.view(R.id.play_with_friends_next_button_layout).performClick();
		driver.runUntil(InviteEndActivity.class, 20000);
		assertEquals(outside.size(), ((ListView) driver.view(R.id.invite_friends_listview)).getAdapter().getCount());

		// untick the first, invite the others
		tapRow(R.id.invite_friends_listview, 0);
		driver.view(R.id.linear_webdialog).performClick();
		driver.runUntil(MenuSelectionActivity.class, 20000);
		List<String> to = new ArrayList<String>();
		List<Integer> ids = new ArrayList<Integer>();
		for (FriendObject f : outside.subList(1, outside.size())) {
			to.add(f.getFriend_fbid());
			ids.add(f.getFriend_id());
		}
		assertEquals(String.join(",", to), WebDialog.getLastParams().getString("to"));
		assertEquals("Alex invites you to play BestFriends and have a quiz on him",
				WebDialog.getLastParams().getString("message"));
		assertEquals(ids.toString(), driver.server.received("/api/quiz/invite-friends").get(0).get("friends"));
		assertEquals(1, ((Map<?, ?>) driver.server.friend("100001", to.get(0)).get("user")).get("invite"));
		assertEquals(0, ((Map<?, ?>) driver.server.friend("100001", outside.get(0).getFriend_fbid()).get("user")).get("invite"));
	}

	/** Home, greyed for a new player, shows the friend I gave most once a round gave points. */
	@Test
	public void homeShowsTheFriendIGaveMostOnceARoundGavePoints() {
		driver.signIn();
		driver.run(1000);
		assertEquals(View.GONE, driver.view(R.id.yourBestFriendname1).getVisibility());
		int grey = ((TextView) driver.view(R.id.yourBestFriendyougave)).getCurrentTextColor();
		driver.playRound(true);
		driver.current().finish();
		driver.runUntil(MenuSelectionActivity.class, 20000);
		driver.runUntil("best friend", () -> driver.view(R.id.yourBestFriendname1).getVisibility() == View.VISIBLE, 10000);
		assertTrue(grey != ((TextView) driver.view(R.id.yourBestFriendyougave)).getCurrentTextColor());
	}

	/** A correction whose answer comes after the review closed still lands in the stored result. */
	@Test
	public void aCorrectionAnsweredAfterReviewIsLeftStillCounts() {
		driver.signIn();
		driver.playRound(false);
		driver.run(5000);
		driver.view(R.id.relative_bottom).performClick();
		driver.runUntil(ReviewActivity.class, 20000);
		ViewPager pager = driver.view(R.id.pager);
		page(pager).findViewById(R.id.correctText).performClick();
		driver.view(R.id.layout_done).performClick();
		driver.runUntil(GameResultActivity.class, 20000);
		driver.runUntil("correction", () -> driver.server.received("/api/quiz/correct-answer").size() == 1, 10000);
		driver.run(2000);
		assertEquals(1, BestFriendApp.getSubmitAnswerResponseHolder().getResult().getResult_items().get(0).getCorrect());
	}

	private static String name(FriendObject f) {
		return f.getUser().getFirstname() + " " + f.getUser().getLastname();
	}

	private void tapRow(int listId, int row) {
		ListView list = driver.view(listId);
		list.performItemClick(list.getChildAt(row), row, row);
		driver.run(200);
	}

	private static View page(ViewPager pager) {
		return ((TestFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void tap(View view, float x) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
	}

	/** Drags a finger across the view by the given share of its width (less than 0: to the left). */
	private void swipe(View view, float share) {
		float y = view.getHeight() / 2f, x = view.getWidth() * (share < 0 ? 0.9f : 0.1f), dx = view.getWidth() * share;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			driver.run(20);
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
		driver.run(1000);
	}
}
