package com.bralerel.bestfriends.util;

import java.util.Collection;

/**
 * Static null and emptiness checks used across the app.
 */
public class UtilValidate {

	/**
	 * A plain null check. A boxed primitive is never null here, and "" counts as not null.
	 */
	public static boolean isNotNull(Object object) {
		return object != null;
	}

	public static boolean isNull(Object object) {
		return object == null;
	}

	/**
	 * Zero counts as empty, so a zero score reads as "nothing yet".
	 */
	public static boolean isEmpty(int value) {
		return value == 0;
	}

	/**
	 * True for a null or empty collection.
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * True only for a non-null string with at least one character.
	 */
	public static boolean isNotEmpty(String string) {
		return string != null && string.length() > 0;
	}

	/**
	 * True only for a non-null collection with at least one element.
	 */
	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}
