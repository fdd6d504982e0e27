package com.bralerel.bestfriends;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.bralerel.bestfriends.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part for the start and the tests: starts the stand-in server and points the
 * app at it, launches the launcher activity, runs the main looper and the clock, and opens each
 * activity the app starts, keeping a back stack as a phone would.
 */
public class AppDriver {

	public final StandInServer server;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** When set, the clock runs no faster than real time (the quiz's timers tick in real time). */
	private boolean realTime;
	/** The app's REST client sends its requests through this one thread. */
	private java.util.concurrent.ThreadPoolExecutor requests;

	public AppDriver() throws Exception {
		server = StandInServer.start();
		System.setProperty("bestfriends.server", server.url());
		keepResponseHandlers();
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts the app from its launcher entry, as a fresh process. The old process's requests
	 * have their answers first (a new process would never get them).
	 */
	public Activity launch() {
		runUntil("the old process's answers", () -> requests.getCompletedTaskCount() == requests.getTaskCount()
				&& shadowOf(Looper.getMainLooper()).isIdle(), 20000);
		closeAll();
		newProcess();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app(), SplashScreenActivity.class);
		open(intent);
		return current();
	}

	/**
	 * Signs in as the Facebook stand-in's person from a fresh start, as a new player does: the
	 * login button, the intro's "get me in", the welcome page, then home.
	 */
	public MenuSelectionActivity signIn() {
		launch();
		runUntil(LoginScreenActivity.class, 10000);
		view(R.id.loginButton).performClick();
		Activity next = runUntilOneOf(10000, IntroScreenChangingActivity.class, WelcomePageActivity.class);
		if (next instanceof IntroScreenChangingActivity) {
			((android.support.v4.view.ViewPager) view(R.id.pager)).setCurrentItem(2);
			run(500);
			view(R.id.getmein).performClick();
		}
		return runUntil(MenuSelectionActivity.class, 10000);
	}

	/** Runs the app until the top activity is of one of the given classes. */
	public Activity runUntilOneOf(long millis, final Class<?>... types) {
		runUntil(java.util.Arrays.toString(types), () -> shownOneOf(types) != null, millis);
		return shownOneOf(types);
	}

	private Activity shownOneOf(Class<?>... types) {
		for (Class<?> type : types) {
			if (type.isInstance(current()) && !current().isFinishing()) {
				return current();
			}
		}
		return null;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the app for about the given time of its clock. */
	public void run(long millis) {
		long end = SystemClock.uptimeMillis() + millis;
		while (SystemClock.uptimeMillis() < end) {
			step();
		}
	}

	/**
	 * Runs the app until the top activity is of the given class; fails once the given time has
	 * passed both on the app's clock and in real time (the network and the app's timers run in
	 * real time, slower on a busy machine).
	 */
	public <T extends Activity> T runUntil(Class<T> type, long millis) {
		return type.cast(runUntilOneOf(millis, type));
	}

	/** Runs the app until the condition holds; fails as runUntil(Class, long) does. */
	public void runUntil(String what, java.util.function.BooleanSupplier condition, long millis) {
		long end = SystemClock.uptimeMillis() + millis;
		long realEnd = System.currentTimeMillis() + millis;
		while (SystemClock.uptimeMillis() < end || System.currentTimeMillis() < realEnd) {
			if (condition.getAsBoolean()) {
				return;
			}
			step();
		}
		throw new AssertionError("timed out waiting for " + what + " on "
				+ (current() == null ? "nothing" : current().getClass().getSimpleName()));
	}

	/** Lets the clock run at real time's pace, or as fast as the app allows. */
	public void setRealTime(boolean realTime) {
		this.realTime = realTime;
	}

	/** Home pressed: the top activity pauses, saves its state and stops, as a phone does. */
	public void toBackground() {
		stack.get(stack.size() - 1).pause().saveInstanceState(new android.os.Bundle()).stop();
	}

	/** Back to the app: the top activity starts and resumes again. */
	public void toForeground() {
		stack.get(stack.size() - 1).restart().start().resume().visible();
	}

	/** Presses back on the top activity. */
	public void back() {
		current().onBackPressed();
		step();
	}

	private void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		scrollFrame(current() == null ? null : current().getWindow().getDecorView());
		try {
			// real time for the network threads and java.util.Timer ticks
			Thread.sleep(realTime ? 50 : 15);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		follow();
	}

	/** Opens the activities the app asked for and drops the finished ones. */
	private void follow() {
		Intent next;
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			ComponentName component = next.getComponent();
			if (component != null && component.getPackageName().equals(app().getPackageName())) {
				open(next);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				stack.remove(i);
				if (top) {
					controller.pause().stop();
				}
				controller.destroy();
				if (top && !stack.isEmpty()) {
					ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
					back.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
					back.restart().start().resume().visible();
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (type.isInstance(stack.get(i).get())) {
					while (stack.size() > i) {
						ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
						gone.get().finish();
						gone.pause().stop().destroy();
					}
					break;
				}
			}
		}
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			if (!below.get().isFinishing()) {
				below.pause().stop();
				// as on a phone, a stopped activity's window is no longer shown
				below.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
			}
		}
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	private void closeAll() {
		while (!stack.isEmpty()) {
			ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// an activity already torn down
			}
		}
		while (shadowOf(app()).getNextStartedActivity() != null) {
			// drop what the old process asked for
		}
	}

	/**
	 * A new process: the app's static state back to its defaults (the files and the database
	 * stay), then the Application's onCreate again.
	 */
	private void newProcess() {
		for (Class<?> type : appClasses()) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				boolean singleton = field.getType() == type;
				if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
						&& (singleton || type == BestFriendApp.class)) {
					try {
						field.setAccessible(true);
						Class<?> t = field.getType();
						field.set(null, t == int.class ? (Object) 0 : t == boolean.class ? (Object) false : null);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
		// an installed app is signed; Robolectric's package has no signature
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
				new Signature[] { new Signature("0123456789abcdef") };
		app().onCreate();
	}

	private static List<Class<?>> appClasses() {
		List<Class<?>> out = new ArrayList<>();
		Path root = Paths.get("target", "classes");
		try (Stream<Path> files = Files.walk(root)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				String name = root.relativize(p).toString();
				if (name.endsWith(".class") && !name.contains("$")
						&& (name.startsWith("com/bralerel/") || name.startsWith("com/facebook/")
								|| name.startsWith("com/parse/"))) {
					try {
						out.add(Class.forName(name.replace('/', '.').replace(".class", "")));
					} catch (ClassNotFoundException | LinkageError e) {
						// not loadable on its own
					}
				}
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		return out;
	}

	/** The texts shown in every window of the app (activity, dialogs, popups), in view order. */
	public static List<String> visibleTexts() {
		List<String> texts = new ArrayList<>();
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			collect(windows.getRootView(name), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view == null || !view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Draws the top activity's window into a PNG file. */
	public File shoot(String name) throws Exception {
		View root = current().getWindow().getDecorView().getRootView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("bestfriends.shots", "target/screens"));
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Finds a view by id in the top activity. */
	@SuppressWarnings("unchecked")
	public <V extends View> V view(int id) {
		return (V) current().findViewById(id);
	}

	/** The text of a TextView of the top activity. */
	public String text(int id) {
		return ((android.widget.TextView) view(id)).getText().toString();
	}

	/** Opens home's sliding menu and taps one of its rows, as a finger does. */
	public void menu(int row) {
		MenuSelectionActivity home = runUntil(MenuSelectionActivity.class, 5000);
		home.getSlidingMenu().showMenu();
		run(200);
		android.widget.ListView list = (android.widget.ListView) home.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(row), row, row);
		run(200);
	}

	/** A form POST to the stand-in server, as another phone sends it; its JSON answer. */
	public com.google.gson.JsonObject post(String path, String form) throws Exception {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + path)
				.openConnection();
		connection.setDoOutput(true);
		try (java.io.OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		try (java.io.InputStream in = connection.getInputStream()) {
			return com.google.gson.JsonParser.parseString(
					new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	public void close() {
		closeAll();
		server.stop();
	}

	/**
	 * loopj 1.4.4 reaches each response handler through a weak reference only, so a response that
	 * waits on the main looper (here, until the next step) can be dropped by a garbage collection.
	 * This keeps every request (and so its handler) of the app's REST client reachable, and sends
	 * the requests one after another in the order the app made them, so that runs repeat.
	 */
	private void keepResponseHandlers() throws Exception {
		Field field = com.bralerel.bestfriends.util.BestFriendsRestClient.class.getDeclaredField("client");
		field.setAccessible(true);
		final List<Runnable> held = java.util.Collections.synchronizedList(new ArrayList<Runnable>());
		requests = new java.util.concurrent.ThreadPoolExecutor(1, 1, 0L, java.util.concurrent.TimeUnit.SECONDS,
				new java.util.concurrent.LinkedBlockingQueue<Runnable>()) {
			@Override
			public java.util.concurrent.Future<?> submit(Runnable task) {
				held.add(task);
				return super.submit(task);
			}
		};
		((com.loopj.android.http.AsyncHttpClient) field.get(null)).setThreadPool(requests);
	}

	/**
	 * Plays a round from home as a person would: start quiz, then for each of the four questions
	 * a tap on the option that is (or is not) the friend asked about, at real time's pace; returns
	 * the result screen the app opens after the congrats.
	 */
	public GameResultActivity playRound(boolean rightAnswers) {
		view(R.id.startquiz).performClick();
		StartQuizActivity quiz = runUntil(StartQuizActivity.class, 20000);
		setRealTime(true);
		int[] options = { R.id.first_image, R.id.second_image, R.id.third_image, R.id.fourth_image, R.id.fifth_image };
		Class<?>[] pages = { com.bralerel.bestfriends.fragment.FirstQuestionFragment.class,
				com.bralerel.bestfriends.fragment.SecondQuestionFragment.class,
				com.bralerel.bestfriends.fragment.ThirdQuestionFragment.class,
				com.bralerel.bestfriends.fragment.FourthQuestionFragment.class };
		for (Class<?> type : pages) {
			runUntil(type.getSimpleName(), () -> {
				android.support.v4.app.Fragment f = quiz.getSupportFragmentManager().findFragmentById(R.id.fragment);
				return type.isInstance(f) && f.getView() != null
						&& f.getView().findViewById(R.id.first_image).isShown();
			}, 20000);
			run(2000);
			View shown = quiz.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
			String answer = quiz.getQuizResponse().getQuestions().getQuestions().get(0).getQuestion_answer();
			View tap = null;
			for (int id : options) {
				View option = shown.findViewById(id);
				if (tap == null && option.isShown() && option.getTag() != null
						&& option.getTag().equals(answer) == rightAnswers) {
					tap = option;
				}
			}
			tap.performClick();
		}
		GameResultActivity result = runUntil(GameResultActivity.class, 30000);
		setRealTime(false);
		return result;
	}

	/**
	 * The host draws no frames, so what a frame's draw would do for scrolling views is done here:
	 * computeScroll on each shown view (a ViewPager settles on its page this way).
	 */
	private static void scrollFrame(View view) {
		if (view == null || !view.isShown()) {
			return;
		}
		view.computeScroll();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				scrollFrame(group.getChildAt(i));
			}
		}
	}
}
