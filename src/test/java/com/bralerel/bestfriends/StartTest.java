/*
 * Checks a cold start with no stored user: the launch opens the splash screen, moves on to the
 * login screen, and the config fetched from the server ends up stored locally.
 */
package com.bralerel.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralerel.bestfriends.dao.ConfigDAO;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher screen, the config it stores, and the login screen with no stored user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
	public void startReachesLoginWithTheConfigStored() {
		assertTrue(driver.launch() instanceof SplashScreenActivity);
		driver.runUntil(LoginScreenActivity.class, 10000);

		// Exactly one config request is expected, so fetching it twice during start fails the
		// test.
		assertEquals(1, driver.server.received("/api/get-config").size());
		// Storing may finish after the login screen shows, so this polls for up to five seconds.
		driver.runUntil("the config stored", () -> !ConfigDAO.getInstance().getAllconfigvalues().isEmpty(), 5000);
		// The stored map must match exactly: any extra key, missing key or different number fails.
		Map<String, Integer> sent = new HashMap<String, Integer>();
		sent.put("BUY_TIME", 10);
		sent.put("REMOVE_CHOICE", 15);
		sent.put("ANSWER_CORRECTION", 20);
		sent.put("inviting_earned_pts", 25);
		assertEquals(sent, ConfigDAO.getInstance().getAllconfigvalues());
	}
}
