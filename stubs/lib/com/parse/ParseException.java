/*
 * Stand-in for the Parse SDK class com.parse.ParseException (the Parse push backend cannot be
 * reached here). The in-memory store never fails, so none is made.
 */
package com.parse;

/**
 * An error from the Parse backend.
 */
public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;
}
