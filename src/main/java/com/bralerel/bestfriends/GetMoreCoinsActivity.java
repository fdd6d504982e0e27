/*
 * Shows the user's coin balance and turns completed in-app billing purchases into coin credits on
 * the server. onCreate starts IabHelper setup and reads total_coins for the logged-in user from
 * DbManager. Billing results come back through onActivityResult into the helper, which reports to
 * mPurchaseFinishedListener. That listener matches the SKU and consumes the purchase through one
 * of four consume listeners; on success, each shows a progress dialog and calls
 * UserManager.purchaseCoins with its pack number 1 to 4 and the order id.
 * PurchaseAsynchTaskCallBack stores the returned coin total and redraws the balance, and both
 * callbacks show a settings popup on failure.
 */
package com.bralerel.bestfriends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralerel.bestfriends.adapter.GetMoreCoinsAdapter;
import com.bralerel.bestfriends.constants.User;
import com.bralerel.bestfriends.holder.GetCoins;
import com.bralerel.bestfriends.holder.Packs;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.inapp.util.IabHelper;
import com.bralerel.bestfriends.inapp.util.IabResult;
import com.bralerel.bestfriends.inapp.util.Purchase;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.UserManager;
import com.bralerel.bestfriends.util.FRProgressDialog;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.List;

public class GetMoreCoinsActivity extends FragmentActivity implements User {
	private static String TAG = GetMoreCoinsActivity.class.getSimpleName();
	/**
	 * intialising views and other members
	 */
	private ListView coinsListView;
	/**
	 * Replaced, not appended to, each time AsynchTaskCallBack receives a pack list for request
	 * code 1.
	 */
	private List<Packs> coinsList = new ArrayList<Packs>();
	private GetMoreCoinsAdapter moreCoinsAdapter;
	private PopupWindow popupWindow;
	private LinearLayout linear_top;
	private LinearLayout backButton;
	private AsynchTaskCallBack asynchTaskCallBack;
	/**
	 * Shared by all four consume listeners and both callbacks. Each successful consume creates a
	 * new dialog and overwrites this reference, so a callback cancels only the most recently shown
	 * one.
	 */
	private FRProgressDialog frDialog;// progress dialog
	private PurchaseAsynchTaskCallBack purchaseAsynchTaskCallBack;
	// in-app product ids
	static final String ITEM_SKU = "oneusdollar";
	/**
	 * With ITEM_SKU, these SKUs are matched in mPurchaseFinishedListener: ITEM_SKU goes to pack 1,
	 * ITEM_SKUONE to pack 2, ITEM_SKUTWO to pack 3 and ITEM_SKUTHREE to pack 4.
	 */
	static final String ITEM_SKUONE = "threeusdollar";
	static final String ITEM_SKUTWO = "fiveusdollar";
	static final String ITEM_SKUTHREE = "tenusdollar";
	private static final int REQUEST_CODE = 1;
	// The helper object
	IabHelper mHelper;
	/**
	 * Holds the coin balance, written with a trailing space after the number.
	 */
	private TextView youhave_coins;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_more_coins);
		// Must run after setContentView and before youhave_coins is used below; otherwise
		// findViewById returns no view and setText throws.
		initViews();
		initManagers();
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (result.isSuccess()) {
					Log.d(TAG, "In-app Billing is set up OK");

				} else {
					Log.d(TAG, "In-app Billing setup failed: " + result);
				}
			}
		});
		// total_coins is cast to String, so the stored value must be a String. For example, a
		// stored "150" displays as "150 ", and a missing value displays as "0".
		if (UtilValidate.isNotNull(DbManager.getInstance()
				.getUserDetails(BestFriendApp.getLoggedInUserId()).get("total_coins"))) {

			youhave_coins.setText((String) DbManager.getInstance()
					.getUserDetails(BestFriendApp.getLoggedInUserId())
					.get("total_coins")
					+ " ");
		} else {
			youhave_coins.setText("0");
		}

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Initialising views
	 */
	private void initViews() {
		coinsListView = (ListView) findViewById(R.id.listView_get_more_coins);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		linear_top = (LinearLayout) findViewById(R.id.linear_top);
		youhave_coins = (TextView) findViewById(R.id.youhave_coins);
	}

	/**
	 * Initialising the server response callbacks
	 */
	private void initManagers() {
		// Each callback is created once and reused for every request it serves.
		asynchTaskCallBack = new AsynchTaskCallBack();
		purchaseAsynchTaskCallBack = new PurchaseAsynchTaskCallBack();
	}

	
	/**
	 * Shows a centred popup whose Settings button opens the system settings and whose Cancel
	 * button closes it; both buttons also finish this screen.
	 */
	public void NoInternetpopup() {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.custom_popup_window, null);

		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		// Posting delays showAtLocation until the message queue runs, after linear_top is attached
		// to its window; a popup needs that window to be shown.
		linear_top.post(new Runnable() {
			@Override
			public void run() {
				popupWindow.showAtLocation(linear_top, Gravity.CENTER, 0, 0);

			}
		});
		popupWindow.setFocusable(true);
		popupWindow.update();

		TextView messageText = (TextView) popupView
				.findViewById(R.id.messageText);
		Button btnOk = (Button) popupView.findViewById(R.id.btnOk);
		Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);

		messageText.setText("Please check your Internet Connection");
		btnOk.setText("Settings");
		btnCancel.setText("Cancel");

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The settings screen is started just before this screen finishes, so only the
				// settings screen remains visible.
				startActivityForResult(new Intent(
						android.provider.Settings.ACTION_SETTINGS), 0);
				finish();
			}

		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				finish();
			}

		});
	}

	/**
	 * IabHelper gets the first look so that it can complete a billing flow and notify
	 * mPurchaseFinishedListener. Results it does not claim are logged and passed to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			Log.v(TAG, "reqcode" + requestCode);
			Log.v(TAG, "resultCode" + resultCode);
			Log.v(TAG, "data" + data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// called when a purchase is complete; consumes the purchased pack
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// The result is checked before purchase is touched. A failure, or a SKU matching none of
		// the four, ends here with nothing consumed and no server call.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			Log.v(TAG, "result" + result);
			Log.v(TAG, "purchase" + purchase);
			if (result.isFailure()) {
				Log.v(TAG, "failure");
				return;
			} else if (purchase.getSku().equals(ITEM_SKU)) {
				Log.v("sku", "purchase.getSku()" + purchase.getSku());
				Log.v(TAG, "\tpurchase.getOrderId()" + purchase.getOrderId());
				// Consuming the purchase lets Google Play sell the same SKU again. The server is
				// told about the purchase only inside the consume listener, after the consume
				// succeeds.
				mHelper.consumeAsync(purchase, mConsumeFinishedListener1);
			} else if (purchase.getSku().equals(ITEM_SKUONE)) {
				Log.v("sku", "purchase.getSku()" + purchase.getSku());
				Log.v(TAG, "\tpurchase.getOrderId()" + purchase.getOrderId());
				mHelper.consumeAsync(purchase, mConsumeFinishedListener2);
			} else if (purchase.getSku().equals(ITEM_SKUTWO)) {
				Log.v("sku", "purchase.getSku()" + purchase.getSku());
				Log.v(TAG, "\tpurchase.getOrderId()" + purchase.getOrderId());
				mHelper.consumeAsync(purchase, mConsumeFinishedListener3);
			} else if (purchase.getSku().equals(ITEM_SKUTHREE)) {
				Log.v("sku", "purchase.getSku()" + purchase.getSku());
				Log.v(TAG, "\tpurchase.getOrderId()" + purchase.getOrderId());
				mHelper.consumeAsync(purchase, mConsumeFinishedListener4);
			}
		}
	};

	/**
	 * For pack 1: if the consume fails nothing happens; on success, the session id comes from
	 * fetchCurrentUserDetails and the order id is sent with the pack number.
	 * PurchaseAsynchTaskCallBack acts only on request code 1.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener1 = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				frDialog = new FRProgressDialog(GetMoreCoinsActivity.this);
				frDialog.showFRProgressDialog();
				Log.v(TAG, "succeess packid 1");
				Log.v(TAG, "succeess order id:" + purchase.getOrderId());

				UserManager.getInstance().purchaseCoins(
						GetMoreCoinsActivity.this,
						(String) DbManager.getInstance()
								.fetchCurrentUserDetails().get("session_id"),
						1, purchase.getOrderId(),
						purchaseAsynchTaskCallBack, 1);

			}

		}
	};

	/**
	 * Same flow as mConsumeFinishedListener1, but sends pack number 2.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener2 = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				frDialog = new FRProgressDialog(GetMoreCoinsActivity.this);
				frDialog.showFRProgressDialog();
				Log.v(TAG, "succeess packid 2");
				Log.v(TAG, "succeess order id:" + purchase.getOrderId());

				UserManager.getInstance().purchaseCoins(
						GetMoreCoinsActivity.this,
						(String) DbManager.getInstance()
								.fetchCurrentUserDetails().get("session_id"),
						2, purchase.getOrderId(), 
						purchaseAsynchTaskCallBack, 1);

			}

		}
	};

	/**
	 * Same flow as mConsumeFinishedListener1, but sends pack number 3.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener3 = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				frDialog = new FRProgressDialog(GetMoreCoinsActivity.this);
				frDialog.showFRProgressDialog();
				Log.v(TAG, "succeess packid 3");
				Log.v(TAG, "succeess order id:" + purchase.getOrderId());

				UserManager.getInstance().purchaseCoins(
						GetMoreCoinsActivity.this,
						(String) DbManager.getInstance()
								.fetchCurrentUserDetails().get("session_id"),
						3, purchase.getOrderId(), 
						purchaseAsynchTaskCallBack, 1);

			}

		}
	};
	/**
	 * Same flow as mConsumeFinishedListener1, but sends pack number 4.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener4 = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				frDialog = new FRProgressDialog(GetMoreCoinsActivity.this);
				frDialog.showFRProgressDialog();
				Log.v(TAG, "succeess packid 4");
				Log.v(TAG, "succeess order id:" + purchase.getOrderId());

				UserManager.getInstance().purchaseCoins(
						GetMoreCoinsActivity.this,
						(String) DbManager.getInstance()
								.fetchCurrentUserDetails().get("session_id"),
						4, purchase.getOrderId(), 
						purchaseAsynchTaskCallBack, 1);

			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// dispose releases the helper's connection to the billing service. Nulling the field keeps
		// the disposed helper from being used again.
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v(TAG, "in onresume");
		// Re-reads the balance each time the screen returns to the foreground, for example after
		// the billing screen closes. On first start the balance is therefore written by both
		// onCreate and onResume.
		if (UtilValidate.isNotNull(DbManager.getInstance()
				.getUserDetails(BestFriendApp.getLoggedInUserId()).get("total_coins"))) {

			youhave_coins.setText((String) DbManager.getInstance()
					.getUserDetails(BestFriendApp.getLoggedInUserId())
					.get("total_coins")
					+ " ");
		} else {
			youhave_coins.setText("0 ");
		}
	}

	/**
	 * getting Response From server through implementing
	 * AsyncTaskCallBack interface at that class level
	 * 
	 */
	private class AsynchTaskCallBack implements AsyncTaskCallBack {

		/**
		 * when response Succes then this method get called
		 * @param result
		 *            response
		 */
		@Override
		public void onFinish(int requestCode, Object result) {
			// The dialog is cancelled before the result is checked, so a null result still clears
			// it.
			if (frDialog != null) {
				frDialog.cancelFRProgressDialog();
			}
			if (UtilValidate.isNotNull(result)) {
				switch (requestCode) {
				case 1:
					GetCoins getCoins = (GetCoins) result;
					if (UtilValidate.isNotNull(getCoins)) {
						// The packs are copied into a new list, and a new adapter replaces any
						// previous one on the ListView.
						coinsList = new ArrayList<Packs>(getCoins.getData().getPacks());
						moreCoinsAdapter = new GetMoreCoinsAdapter(
								GetMoreCoinsActivity.this, coinsList);
						coinsListView.setAdapter(moreCoinsAdapter);

						coinsListView.setVisibility(View.GONE);
					}
					break;

				default:
					break;
				}
			}
		}

		/**
		 * when response fail then show the no internet popup
		 * @param errorMessage
		 *            error message
		 */
		@Override
		public void onFinish(int requestCode, String errorMessage) {
			// Every failure is shown as a connection problem, whatever errorMessage contains.
			if (frDialog != null) {
				frDialog.cancelFRProgressDialog();
			}
			Log.e(TAG, "No internet connection");
			NoInternetpopup();

		}

		/**
		 * Paged results are ignored.
		 */
		@Override
		public void onFinish(int requestCode, Object result, boolean isMorePages) {
		}

	}

	/**
	 * getting Response From server through implementing
	 * AsyncTaskCallBack interface at that class level
	 * 
	 */
	private class PurchaseAsynchTaskCallBack implements AsyncTaskCallBack {

		/**
		 * when response Succes then this method get called
		 * @param result
		 *            response
		 */
		@Override
		public void onFinish(int requestCode, Object result) {
			if (frDialog != null) {
				frDialog.cancelFRProgressDialog();
			}

			if (UtilValidate.isNotNull(result)) {
				switch (requestCode) {
				case 1:
					// For request code 1, the result must be a UserProfileInfoHolder; any other
					// type would fail this cast.
					UserProfileInfoHolder userProfileInfoHolder=(UserProfileInfoHolder)result;
					
					if(UtilValidate.isNotNull(userProfileInfoHolder)){
						Log.i(TAG,"total coins from database"+(String) DbManager.getInstance()
								.getUserDetails(BestFriendApp.getLoggedInUserId())
								.get("total_coins"));
						Log.i(TAG,"userProfileInfoHolder points"+userProfileInfoHolder.getData().getUser().getTotal_points());
						Log.i(TAG,"api call finished and result returned in activity ");
						Log.i(TAG,"userProfileInfoHolder coins from api "+userProfileInfoHolder.getData().getUser().getTotal_coins());
						// The server's total replaces the stored one for the user id in the
						// response, and the label is then re-read from the database for the
						// logged-in user. For example, a server total of 250 displays "250 ",
						// provided the two ids are the same user.
						DbManager.getInstance().updateDbWithNewCoins(userProfileInfoHolder.getData().getUser().getTotal_coins(),userProfileInfoHolder.getData().getUser().getUser_id());
					
						if (UtilValidate.isNotNull(DbManager.getInstance()
								.getUserDetails(BestFriendApp.getLoggedInUserId()).get("total_coins"))) {
							youhave_coins.setText((String) DbManager.getInstance()
									.getUserDetails(BestFriendApp.getLoggedInUserId())
									.get("total_coins")
									+ " ");
						} else {
							youhave_coins.setText("0 ");
						}
					}
					

					break;

				default:
					break;
				}
			}
		}

		/**
		 * when response fail then show the no internet popup
		 * @param errorMessage
		 *            error message
		 */
		@Override
		public void onFinish(int requestCode, String errorMessage) {
			// The progress dialog is cancelled before the popup appears, so the two never show
			// together.
			Log.i(TAG, "No internet connection");
			if (frDialog != null) {
				frDialog.cancelFRProgressDialog();
			}
			Log.i(TAG, "result" + errorMessage);
			NoInternetpopup();

		}

		/**
		 * Paged results are ignored.
		 */
		@Override
		public void onFinish(int requestCode, Object result, boolean isMorePages) {
		}

	}

}
