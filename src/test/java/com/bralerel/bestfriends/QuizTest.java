package com.bralerel.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralerel.bestfriends.fragment.CongratsFragment;
import com.bralerel.bestfriends.fragment.CongratsFragmentRed;
import com.bralerel.bestfriends.fragment.FirstQuestionFragment;
import com.bralerel.bestfriends.fragment.FourthQuestionFragment;
import com.bralerel.bestfriends.fragment.SecondQuestionFragment;
import com.bralerel.bestfriends.fragment.ThirdQuestionFragment;
import com.bralerel.bestfriends.manager.DbManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A quiz round from home: the four questions, right and wrong taps, the timeout, hints bought
 * with coins, the submission and the round result.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private static final int[] OPTIONS = {R.id.first_image, R.id.second_image, R.id.third_image,
			R.id.fourth_image, R.id.fifth_image};
	private static final int[] NAMES = {R.id.first_name, R.id.second_name, R.id.third_name,
			R.id.fourth_name, R.id.fifth_name};
	private static final int[] BARS = {R.id.progress_bar_question1, R.id.progress_bar_question2,
			R.id.progress_bar_question3, R.id.progress_bar_question4};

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
	public void startQuizPlaysFourQuestionsWithFiveToTwoOptions() {
		startQuiz();
		List<Class<? extends Fragment>> types = Arrays.asList(FirstQuestionFragment.class,
				SecondQuestionFragment.class, ThirdQuestionFragment.class, FourthQuestionFragment.class);
		JsonArray picks = new JsonArray();
		List<String> asked = new ArrayList<String>();
		Map<String, ImageView> before = null;
		for (int i = 0; i < 4; i++) {
			View question = question(types.get(i));
			// the strip of timer bars shows and the running question's bar fills
			assertEquals(View.VISIBLE, driver.view(R.id.progress_bar_layout).getVisibility());
			final ProgressBar bar = (ProgressBar) driver.view(BARS[i]);
			driver.runUntil("bar " + (i + 1), () -> bar.getProgress() > 0, 5000);
			Map<String, ImageView> options = options(question);
			assertEquals(5 - i, options.size());
			if (before != null) {
				// the friend who answered the last question is no longer an option
				before.keySet().remove(asked.get(i - 1));
				assertEquals(before.keySet(), options.keySet());
			}
			before = options;
			asked.add(answer());
			picks.add(tap(question, i != 1));
			if (i == 0) {
				assertTrue(AppDriver.visibleTexts().containsAll(Arrays.asList("Right!", "+5 pts", "The right answer +5 pts")));
			} else if (i == 1) {
				assertTrue(AppDriver.visibleTexts().containsAll(Arrays.asList("Wrong!", "-2 pts",
						"The right answer -1 pts", "Your wrong answer -1 pts")));
			}
		}
		assertEquals(picks, submitted().get("answers"));
	}

	@Test
	public void hintsBoughtWithCoinsAddTimeAndRemoveAWrongOption() {
		startQuiz();
		View question = question(FirstQuestionFragment.class);
		String answer = answer();
		driver.view(R.id.question_hint2).performClick();
		assertEquals("85", coins());
		int shown = 0;
		for (int i = 0; i < 5; i++) {
			View name = question.findViewById(NAMES[i]);
			boolean isAnswer = answer.equals(question.findViewById(OPTIONS[i]).getTag());
			assertTrue(name.getVisibility() == View.VISIBLE || !isAnswer);
			shown += name.getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(4, shown);
		driver.view(R.id.question_hint1).performClick();
		assertEquals("75", coins());
		tap(question, true);
		tap(question(SecondQuestionFragment.class), false);
		tap(question(ThirdQuestionFragment.class), false);
		tap(question(FourthQuestionFragment.class), false);

		// more than the ten seconds a question has without the bought time
		assertTrue(submitted().get("time_taken").getAsJsonArray().get(0).getAsInt() > 10);
		assertEquals("25", driver.server.received("/api/quiz/submit").get(0).get("coins_spent"));
	}

	@Test
	public void hintsAreRefusedWhenCoinsAreNotAboveTheirPrice() {
		startQuiz();
		View question = question(FirstQuestionFragment.class);
		DbManager.getInstance().updateDbWithNewCoins(10, BestFriendApp.getLoggedInUserId());
		driver.view(R.id.question_hint1).performClick();
		driver.view(R.id.question_hint2).performClick();
		assertEquals("10", coins());
		assertEquals(100, ((StartQuizActivity) driver.current()).getProgressBarFirst().getMax());
		for (int name : NAMES) {
			assertEquals(View.VISIBLE, question.findViewById(name).getVisibility());
		}
	}

	@Test
	public void submitShowsCongratsThenTheServersPoints() {
		tap(answerThreeAndReachTheFourth(), false);
		driver.setRealTime(false);
		driver.runUntil("congrats", () -> fragment() instanceof CongratsFragment, 20000);

		int saved = 0;
		for (JsonElement seconds : submitted().get("time_taken").getAsJsonArray()) {
			saved += seconds.getAsInt();
		}
		assertEquals(String.valueOf(saved), ((TextView) driver.view(R.id.text_coins)).getText().toString());
		Map<String, String> sent = driver.server.received("/api/quiz/submit").get(0);
		assertEquals(String.valueOf(100 + saved), sent.get("total_coins"));
		assertEquals("0", sent.get("coins_spent"));

		driver.runUntil(GameResultActivity.class, 10000);
		final String total = "Total " + driver.server.user("100001").get("total_points");
		driver.runUntil(total, () -> total.equals(((TextView) driver.view(R.id.textview_your_total_points)).getText().toString()), 15000);
	}

	@Test
	public void aQuestionLeftAloneTimesOutAndNoRightAnswerShowsTheRedCongrats() {
		startQuiz();
		question(FirstQuestionFragment.class);
		driver.runUntil("time out", () -> AppDriver.visibleTexts().contains("Time Out!"), 15000);
		assertTrue(AppDriver.visibleTexts().containsAll(Arrays.asList("-1 pts", "The Right answer -1 pts")));
		tap(question(SecondQuestionFragment.class), false);
		tap(question(ThirdQuestionFragment.class), false);
		tap(question(FourthQuestionFragment.class), false);
		driver.runUntil("red congrats", () -> fragment() instanceof CongratsFragmentRed, 5000);

		JsonObject sent = submitted();
		assertTrue(sent.get("answers").getAsJsonArray().get(0).isJsonNull());
		assertEquals(0, sent.get("time_taken").getAsJsonArray().get(0).getAsInt());

		// closed during the red congrats, the quiz opens no result later and does not crash
		driver.setRealTime(false);
		driver.current().finish();
		driver.run(7000);
		assertTrue(driver.current() instanceof MenuSelectionActivity);
	}

	/** The submit answered while the app is away shows the congrats on return. */
	@Test
	public void leavingAndComingBackWhileTheSubmitIsAnsweredStillShowsTheCongrats() {
		options(answerThreeAndReachTheFourth()).get(answer()).performClick();
		driver.toBackground();
		driver.run(3000);
		driver.toForeground();
		driver.setRealTime(false);
		driver.runUntil("congrats", () -> fragment() instanceof CongratsFragment, 20000);
	}

	/** The submit answered after a short absence still shows the congrats. */
	@Test
	public void leavingBrieflyWhileTheSubmitIsOnItsWayStillShowsTheCongrats() {
		options(answerThreeAndReachTheFourth()).get(answer()).performClick();
		driver.toBackground();
		driver.toForeground();
		driver.setRealTime(false);
		driver.runUntil("congrats", () -> fragment() instanceof CongratsFragment, 20000);
	}

	/** A quiz closed during the congrats opens no result later and does not crash. */
	@Test
	public void aQuizClosedDuringTheCongratsOpensNoResultAndDoesNotCrash() {
		tap(answerThreeAndReachTheFourth(), false);
		driver.setRealTime(false);
		driver.runUntil("congrats", () -> fragment() instanceof CongratsFragment, 20000);
		driver.current().finish();
		driver.run(9000);
		assertTrue(driver.current() instanceof MenuSelectionActivity);
	}

	/** Signs in as a new player (100 coins) and taps "start quiz" on home. */
	private void startQuiz() {
		driver.signIn();
		driver.view(R.id.startquiz).performClick();
		driver.runUntil(StartQuizActivity.class, 10000);
		// the answer timers are java.util.Timer, which tick in real time
		driver.setRealTime(true);
	}

	private Fragment fragment() {
		return driver.current() instanceof StartQuizActivity
				? ((StartQuizActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.fragment)
				: null;
	}

	/** Starts a round, answers the first question right and the next two wrong, and returns the fourth. */
	private View answerThreeAndReachTheFourth() {
		startQuiz();
		tap(question(FirstQuestionFragment.class), true);
		tap(question(SecondQuestionFragment.class), false);
		tap(question(ThirdQuestionFragment.class), false);
		return question(FourthQuestionFragment.class);
	}

	/** Waits until the question of the given type runs (its timer has ticked); returns its view. */
	private View question(final Class<? extends Fragment> type) {
		driver.runUntil(type.getSimpleName(), () -> type.isInstance(fragment()) && fragment().getView() != null
				&& fragment().getView().findViewById(R.id.question_hint1).getVisibility() == View.VISIBLE, 20000);
		return fragment().getView();
	}

	/** The question's option pictures by friend fbid. */
	private Map<String, ImageView> options(View question) {
		Map<String, ImageView> options = new LinkedHashMap<String, ImageView>();
		for (int id : OPTIONS) {
			ImageView option = (ImageView) question.findViewById(id);
			if (option != null && option.getTag() != null) {
				options.put(option.getTag().toString(), option);
			}
		}
		return options;
	}

	/** The fbid of the friend the running question is about. */
	private String answer() {
		return ((StartQuizActivity) driver.current()).getQuizResponse().getQuestions().getQuestions().get(0)
				.getQuestion_answer();
	}

	/** Taps the right option, or a wrong one; returns the fbid tapped. */
	private String tap(View question, boolean right) {
		String answer = answer();
		for (Map.Entry<String, ImageView> option : options(question).entrySet()) {
			if (option.getKey().equals(answer) == right) {
				option.getValue().performClick();
				driver.run(100);
				return option.getKey();
			}
		}
		throw new AssertionError("no such option");
	}

	private String coins() {
		return DbManager.getInstance().getUserDetails(BestFriendApp.getLoggedInUserId()).get("total_coins");
	}

	/** The answers JSON of the round's submission, once sent. */
	private JsonObject submitted() {
		driver.runUntil("submit", () -> driver.server.received("/api/quiz/submit").size() == 1, 10000);
		return JsonParser.parseString(driver.server.received("/api/quiz/submit").get(0).get("answers")).getAsJsonObject();
	}
}
