package com.bralerel.bestfriends.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Static network checks, read from the active network reported by ConnectivityManager.
 */
public class NetChecker {

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * True when the active, connected network is Wi-Fi.
	 */
	public static boolean isConnectedWifi(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * True when the active, connected network is mobile data.
	 */
	public static boolean isConnectedMobile(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
