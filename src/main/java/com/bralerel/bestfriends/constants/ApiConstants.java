package com.bralerel.bestfriends.constants;

/**
 * Groups the server API constants, implemented by the managers that call the game's server. It
 * declares none: every URL is written out where it is used.
 */
public interface ApiConstants {

	/**
	 * Groups the constants of the Facebook calls (login, cover, friends list).
	 */
	public interface Facebook {
	}

	/**
	 * Groups the constants of the start quiz call.
	 */
	public interface StartQuiz {
	}

}
