/*
 * Stand-in for the Facebook SDK 3 class com.facebook.Response (the Facebook sign-in service cannot
 * be reached here). The app only receives it; it reads nothing from it.
 */
package com.facebook;

/**
 * The answer to a Graph request, handed to the request's callback with the parsed object.
 */
public class Response {

	Response() {
	}
}
