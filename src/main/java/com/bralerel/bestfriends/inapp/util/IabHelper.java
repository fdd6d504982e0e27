package com.bralerel.bestfriends.inapp.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bralerel.bestfriends.constants.BestFriendsLog;

/**
 * The app's in-app billing helper. No Play billing service is available on this device, so
 * nothing is bound: setup reports billing unavailable, nothing is ever bought or consumed, and
 * no activity result belongs to it.
 */
public class IabHelper {

	private static final String TAG = IabHelper.class.getSimpleName();

	private static final String BILLING_UNAVAILABLE = "Billing service unavailable on device.";

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * The key would verify purchase signatures; with no billing service there is nothing to
	 * verify or bind, so neither argument is kept.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * Reports billing unavailable to the listener.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		if (BestFriendsLog.IS_INFO_ENABLED)
			Log.i(TAG, BILLING_UNAVAILABLE);
		if (listener != null) {
			listener.onIabSetupFinished(new IabResult(
					IabResult.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, BILLING_UNAVAILABLE));
		}
	}

	/**
	 * Nothing is ever consumed: the listener gets a failure.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		if (listener != null) {
			listener.onConsumeFinished(purchase, new IabResult(
					IabResult.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, BILLING_UNAVAILABLE));
		}
	}

	/**
	 * No purchase flow is ever started, so no result is handled here.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Nothing was bound, so there is nothing to release.
	 */
	public void dispose() {
	}
}
