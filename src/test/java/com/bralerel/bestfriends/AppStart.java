package com.bralerel.bestfriends;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app as a phone would, under Robolectric against the stand-in
 * server, and for each screen it reaches prints the activity's name and visible texts and saves a
 * PNG under target/screens. With no stored user it ends on the login screen, which waits for a tap.
 * Not a test: surefire runs it only when asked for with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** The clock time a screen may stay before the start ends. */
	private static final long QUIET_MILLIS = 6000;

	@Test
	public void start() throws Exception {
		AppDriver driver = new AppDriver();
		try {
			System.out.println("stand-in server at " + driver.server.url());
			Activity shown = driver.launch();
			int screen = 0;
			report(driver, shown, ++screen);
			long quietSince = android.os.SystemClock.uptimeMillis();
			while (android.os.SystemClock.uptimeMillis() - quietSince < QUIET_MILLIS) {
				driver.run(100);
				if (driver.current() != shown) {
					shown = driver.current();
					driver.run(1000);
					if (driver.current() != shown) {
						continue;
					}
					report(driver, shown, ++screen);
					quietSince = android.os.SystemClock.uptimeMillis();
				}
			}
			System.out.println("== the app waits on " + shown.getClass().getSimpleName());
		} finally {
			driver.close();
		}
	}

	private static void report(AppDriver driver, Activity activity, int screen) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("== screen " + screen + ": " + name);
		for (String text : AppDriver.visibleTexts()) {
			System.out.println("   " + text.replace('\n', ' '));
		}
		System.out.println("   picture: " + driver.shoot(String.format("%02d-%s", screen, name)));
	}
}
