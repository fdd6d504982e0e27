package com.bralerel.bestfriends.util;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.BestFriendsLog;

import org.apache.http.Header;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Static wrapper around the one AsyncHttpClient every manager sends through. Its one setting is
 * the system property "bestfriends.server" (for example http://127.0.0.1:8080): when set, each
 * request goes to that address in place of the URL's scheme and host, keeping path and query.
 * When unset, every URL goes as written.
 */
public class BestFriendsRestClient {

	private static final String TAG = BestFriendsRestClient.class.getSimpleName();

	public static final String SERVER_PROPERTY = "bestfriends.server";

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * GET with params in the query string. There is one 4-argument get only, so the null the
	 * managers pass as the third argument is not ambiguous.
	 */
	public static void get(String url, RequestParams params, Context context,
			AsyncHttpResponseHandler responseHandler) {
		client.get(context, getAbsoluteUrl(url), params, responseHandler);
	}

	/**
	 * POST with params as form fields.
	 */
	public static void post(String url, RequestParams params, Context context,
			AsyncHttpResponseHandler responseHandler) {
		client.post(context, getAbsoluteUrl(url), params, responseHandler);
	}

	/**
	 * POST with params as form fields and extra headers (null for none). The content type is
	 * left to the form entity.
	 */
	public static void post(String url, RequestParams params, Context context,
			Header[] headers, AsyncHttpResponseHandler responseHandler) {
		client.post(context, getAbsoluteUrl(url), headers, params, null, responseHandler);
	}

	/**
	 * Puts the configured server in place of the URL's scheme and host.
	 */
	private static String getAbsoluteUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0) {
			return url;
		}
		try {
			if (server.endsWith("/")) {
				server = server.substring(0, server.length() - 1);
			}
			String absoluteUrl = server + new URL(url).getFile();
			if (BestFriendsLog.IS_INFO_ENABLED)
				Log.i(TAG, url + " sent to " + absoluteUrl);
			return absoluteUrl;
		} catch (MalformedURLException e) {
			if (BestFriendsLog.IS_ERROR_ENABLED)
				Log.e(TAG, "not a URL, sent as written: " + url, e);
			return url;
		}
	}
}
