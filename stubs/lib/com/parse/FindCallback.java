/*
 * Stand-in for the Parse SDK callback com.parse.FindCallback (the Parse push backend cannot be
 * reached here).
 */
package com.parse;

import java.util.List;

/**
 * Called on the main thread with the objects a query found; the exception is null on success.
 */
public interface FindCallback<T extends ParseObject> {
	void done(List<T> objects, ParseException e);
}
