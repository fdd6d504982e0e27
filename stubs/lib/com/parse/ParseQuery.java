/*
 * Stand-in for the Parse SDK class com.parse.ParseQuery (the Parse push backend cannot be reached
 * here). Finds, among the saved objects in memory, those of its class whose fields equal the
 * given values and differ from the values given as unequal. The objects are picked at the call,
 * the callback is posted to the main looper.
 */
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A query over the objects of one Parse class.
 */
public class ParseQuery<T extends ParseObject> {

	private final String className;
	private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();
	private final Map<String, Object> notEqualTo = new LinkedHashMap<String, Object>();

	private ParseQuery(String className) {
		this.className = className;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	/**
	 * Keeps only objects whose field key equals value.
	 */
	public ParseQuery<T> whereEqualTo(String key, Object value) {
		equalTo.put(key, value);
		return this;
	}

	/**
	 * Keeps only objects whose field key does not equal value.
	 */
	public ParseQuery<T> whereNotEqualTo(String key, Object value) {
		notEqualTo.put(key, value);
		return this;
	}

	/**
	 * Posts the matching objects to the callback.
	 */
	@SuppressWarnings("unchecked")
	public void findInBackground(final FindCallback<T> callback) {
		final List<T> found = new ArrayList<T>();
		for (ParseObject object : ParseObject.saved) {
			if (!object.className.equals(className)) {
				continue;
			}
			boolean matches = true;
			for (Map.Entry<String, Object> entry : equalTo.entrySet()) {
				Object value = object.get(entry.getKey());
				if (value == null ? entry.getValue() != null : !value.equals(entry.getValue())) {
					matches = false;
					break;
				}
			}
			for (Map.Entry<String, Object> entry : notEqualTo.entrySet()) {
				Object value = object.get(entry.getKey());
				if (value == null ? entry.getValue() == null : value.equals(entry.getValue())) {
					matches = false;
					break;
				}
			}
			if (matches) {
				found.add((T) object);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.done(found, null);
			}
		});
	}
}
