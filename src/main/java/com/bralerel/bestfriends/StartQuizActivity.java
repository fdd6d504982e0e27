/*
 * Hosts a quiz screen. It inflates the startquiz layout and keeps the progress bars and labels for
 * four questions. When the launching intent carries a serializable "quiz_object", it stores that
 * object and places a FirstQuestionFragment in the R.id.fragment container. The quiz object and
 * progress views are then reachable through the public getters. The back key is absorbed, and each
 * start and stop opens and closes a Flurry session, logging a timed quiz-start event.
 */
package com.bralerel.bestfriends;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.bralerel.bestfriends.fragment.FirstQuestionFragment;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.util.UtilValidate;

/**
 * <b>Summary</b> StartQuizActivity will be displayed when user starts Quiz
 * successfully. It can contain fragments to display each Question and there
 * answers.</summary>
 *
 */
public class StartQuizActivity extends FragmentActivity implements
		Animation.AnimationListener {
	private static final String TAG = "WelcomePageActivity";
	/**
	 * The progress views are looked up once, in initViews; each one stays null if its id is
	 * missing from the startquiz layout.
	 */
	private LinearLayout progressLinear;
	private ProgressBar progressBarFirst;
	private ProgressBar progressBarSecond;
	private ProgressBar progressBarThird;
	private ProgressBar progressBarFourth;
	private TextView progressTextViewFirst;
	private TextView progressTextViewSecond;
	private TextView progressTextViewThird;
	private TextView progressTextViewFourth;
	/** contains start quiz details */
	private StartQuizResponse quizResponse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initViews, since findViewById only finds views in the
		// layout already set on the activity.
		setContentView(R.layout.startquiz);
		Log.i(TAG, "onActivityCreated");
		// inits all Views
		initViews();
		// inits all Managers
		initManagers();

		// Each level of the chain is checked. A launch without an intent, without extras or
		// without the quiz object stores no quiz and leaves the fragment container empty.
		if (UtilValidate.isNotNull(getIntent())
				&& UtilValidate.isNotNull(getIntent().getExtras())
				&& UtilValidate.isNotNull(getIntent().getExtras()
						.getSerializable("quiz_object"))) {
			quizResponse = (StartQuizResponse) getIntent().getExtras()
					.getSerializable("quiz_object");
			setQuizResponse(quizResponse);
			// The question fragment is only shown when the layout has a container view to hold it.
			if (findViewById(R.id.fragment) != null) {
				// The fragment is given the id of the same container it is placed into.
				FirstQuestionFragment firstQuestion = new FirstQuestionFragment(
						R.id.fragment);
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				// replace, unlike add, removes any fragment already sitting in the container
				// before showing this one.
				ft.replace(R.id.fragment, firstQuestion);
				ft.setTransition(FragmentTransaction.TRANSIT_UNSET);
				ft.commit();
			}
		}

	}

	private void initViews() {
		progressLinear = (LinearLayout) findViewById(R.id.progress_bar_layout);
		progressBarFirst = (ProgressBar) findViewById(R.id.progress_bar_question1);
		progressTextViewFirst = (TextView) findViewById(R.id.progress_bar_text1);
		progressBarSecond = (ProgressBar) findViewById(R.id.progress_bar_question2);
		progressTextViewSecond = (TextView) findViewById(R.id.progress_bar_text2);
		progressBarThird = (ProgressBar) findViewById(R.id.progress_bar_question3);
		progressTextViewThird = (TextView) findViewById(R.id.progress_bar_text3);
		progressBarFourth = (ProgressBar) findViewById(R.id.progress_bar_question4);
		progressTextViewFourth = (TextView) findViewById(R.id.progress_bar_text4);

	}

	private void initManagers() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Build.VERSION.SDK is the API level as a string, so it is parsed. Below level 5 the
		// platform does not dispatch onBackPressed itself, so a first, non-repeated back press is
		// routed to it here. The event still goes on to the superclass.
		if (Integer.parseInt(Build.VERSION.SDK) < 5
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Left empty, so a back press does not finish the activity as the default implementation
	 * would.
	 */
	@Override
	public void onBackPressed() {

	}

	public ProgressBar getProgressBarFirst() {
		return progressBarFirst;
	}

	public LinearLayout getProgressLinear() {
		return progressLinear;
	}

	public TextView getProgressTextViewFirst() {
		return progressTextViewFirst;
	}

	public ProgressBar getProgressBarSecond() {
		return progressBarSecond;
	}

	public ProgressBar getProgressBarThird() {
		return progressBarThird;
	}

	public ProgressBar getProgressBarFourth() {
		return progressBarFourth;
	}

	public TextView getProgressTextViewSecond() {
		return progressTextViewSecond;
	}

	public TextView getProgressTextViewThird() {
		return progressTextViewThird;
	}

	public TextView getProgressTextViewFourth() {
		return progressTextViewFourth;
	}

	/**
	 * Returns the quiz read in onCreate, or null when the intent did not carry one.
	 */
	public StartQuizResponse getQuizResponse() {
		return quizResponse;
	}

	public void setQuizResponse(StartQuizResponse quizResponse) {
		this.quizResponse = quizResponse;
	}

	/**
	 * The three animation callbacks have empty bodies, so the activity does nothing on any
	 * animation event it listens to.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The session opened here is closed in onStop, so the two calls stay paired across every
		// start and stop.
		FlurryAgent.onStartSession(this,
				"YOUR_FLURRY_API_KEY");
		// User Log Enabled
		FlurryAgent.setLogEnabled(true);
		// Enable Event Logs
		FlurryAgent.setLogEvents(true);
		// Set Flurry LogLevel
		FlurryAgent.setLogLevel(Log.VERBOSE);
		// Enable Crash Report
		FlurryAgent.setCaptureUncaughtExceptions(true);
		// Disable Location Reporting
		FlurryAgent.setReportLocation(false);

		// Passing true makes this a timed Flurry event.
		FlurryAgent.logEvent("START_QUIZZ", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
