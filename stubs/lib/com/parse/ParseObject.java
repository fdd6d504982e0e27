/*
 * Stand-in for the Parse SDK class com.parse.ParseObject (the Parse push backend cannot be reached
 * here). Saved objects are kept in memory, where ParseQuery finds them; a deleted one is gone.
 * The store changes at the call, in call order, and callbacks are posted to the main looper.
 */
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object of a Parse class: named fields with values.
 */
public class ParseObject {

	/** Every object saved and not deleted since the process started. */
	static final List<ParseObject> saved = new ArrayList<ParseObject>();

	final String className;
	private final Map<String, Object> fields = new HashMap<String, Object>();

	public ParseObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	public void remove(String key) {
		fields.remove(key);
	}

	public Object get(String key) {
		return fields.get(key);
	}

	/**
	 * Stores the object, so later queries find it with its fields as they are then.
	 */
	public void saveInBackground() {
		if (!saved.contains(this)) {
			saved.add(this);
		}
	}

	/**
	 * Stores the object, then posts the callback.
	 */
	public void saveInBackground(final SaveCallback callback) {
		saveInBackground();
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.done(null);
				}
			});
		}
	}

	/**
	 * Removes the object from the store.
	 */
	public void deleteInBackground() {
		saved.remove(this);
	}
}
