/*
 * Static helpers shared by the app's screens, with no mutable state between calls. The dialog
 * builders inflate the custom popup layouts and attach button actions. These dismiss the popup,
 * open system settings or finish the activity, and on session expiry they also wipe the local
 * tables, close the social session and reset the ids held in BestFriendApp. The JSON readers
 * return a default (null, 0 or false) instead of throwing when a key is absent or unreadable. The
 * rest formats text (file extensions, elapsed time, truncation, question wording by type code),
 * fetches and circle-crops profile images, and reads package and device identifiers.
 */
package com.bralerel.bestfriends.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.Session;
import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.manager.DbManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	private static final String Tag = Utils.class.getName();

	/**
	 * Returned by getFileExtension whenever no extension text can be found after a dot.
	 */
	private static final String FILE_EXTENSION_DEFAULT = "txt";

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	/**
	 * Shows the message in the single-button popup; OK dismisses it and finishes the activity. An
	 * exception while building is caught and logged only when error logging is on, so the caller
	 * gets no failure signal.
	 */
	public static void showAlertAndExit(final Activity activity, String msg) {
		
		try {
			
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			// Inflated with a null parent because the AlertDialog adopts the view through setView;
			// layout params on the XML root are therefore not applied.
			final View customPopupView = layoutInflater.inflate(R.layout.custom_popup_window_with_single_button, null);
		
			// Get views from customPopupView :
			TextView Titlemessage = (TextView) customPopupView.findViewById(R.id.messageText);
			Button okBtn = (Button) customPopupView.findViewById(R.id.btnOk);
			Titlemessage.setText(msg);
						
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder.setView(customPopupView);
			
			final AlertDialog alert = dialogBuilder.create();
			alert.show();
				
			// Attaching the handler after show() works because clicks only arrive later on the UI
			// thread.
			okBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					alert.dismiss();
					activity.finish();
				}
			});
 		}catch(Exception e){
 			if(BestFriendsLog.IS_ERROR_ENABLED){Log.e(Tag, "in Utils class"+ e);}
 		}

	}


	// alert method called when Session is Expired.
	public static void showAlertSessionExpired(final Activity activity, String msg) {

		// Same popup as showAlertAndExit, but OK also logs the user out locally. It finishes the
		// activity, empties five local tables, closes the active social session and clears the
		// token, session id and user id.
		try {

			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			final View customPopupView = layoutInflater.inflate(R.layout.custom_popup_window_with_single_button, null);

			// Get views from customPopupView :
			TextView Titlemessage = (TextView) customPopupView.findViewById(R.id.messageText);
			Button okBtn = (Button) customPopupView.findViewById(R.id.btnOk);
			Titlemessage.setText(msg);

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder.setView(customPopupView);

			final AlertDialog alert = dialogBuilder.create();
			alert.show();

			okBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					alert.dismiss();
					// finish() only schedules the activity's end, so the cleanup below still runs
					// inside this click handler.
					activity.finish();

					//clear  local table data
					DbManager.getInstance().deleteAllRows();
					DbManager.getInstance().deleteAllUserRows();
					DbManager.getInstance().deleteAllFriendprofileRows();
					DbManager.getInstance().deleteAllRetrieveFriendsRows();
					DbManager.getInstance().deleteAllActivitiesRows();

					// Clearing social networking session 
					try {

						// Session teardown failures are only printed, so the stored token and ids
						// below are reset even if closing the session throws.
						Session session =Session.getActiveSession();
						session.close();
						session.closeAndClearTokenInformation();

					}catch(Exception e){
						e.printStackTrace();
					}

					// Clearing all saved user data from BestFriendApp
					BestFriendApp.setAccess_token(null);
					BestFriendApp.setSessionId(null);
					// Writes -1 as the cleared user id, alongside the null token and session id.
					BestFriendApp.setUserId(-1);

				}
			});
		}catch(Exception e){
			if(BestFriendsLog.IS_ERROR_ENABLED){Log.e(Tag, "in Utils class"+ e);}
		}

	}
	
	/**
	 * Single-button popup whose OK only dismisses it, leaving the activity running.
	 */
	public static void showAlertWithOutExit(final Activity activity, String msg) {
		
		try {
			
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			final View customPopupView = layoutInflater.inflate(R.layout.custom_popup_window_with_single_button, null);
		
			// Get views from customPopupView :
			TextView Titlemessage = (TextView) customPopupView.findViewById(R.id.messageText);
			Button okBtn = (Button) customPopupView.findViewById(R.id.btnOk);
			Titlemessage.setText(msg);
						
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder.setView(customPopupView);
			
			final AlertDialog alert = dialogBuilder.create();
			alert.show();
				
			okBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					alert.dismiss();
				}
			});
 		}catch(Exception e){
 			if(BestFriendsLog.IS_ERROR_ENABLED){Log.e(Tag, "in Utils class"+ e);}
 		}

	}
	
	
	/**
	 * Get JSONObject from JSON object
	 * @param jobject
	 * @param key
	 * @return
	 */
	public static JSONObject getJSONObject(JSONObject jobject,String key){
		
		// Each of the five readers follows this pattern. jobject must be non-null, since has() is
		// called on it. A missing key skips the lookup, and a value of the wrong type is logged
		// while the default is kept. Here both cases yield null.
		JSONObject obj = null;
		
		if (jobject.has(key)){
			try{
				obj=jobject.getJSONObject(key);
			}catch(JSONException ex){
				Log.e(Tag, "Exception occured while getting json object from JsonObject ",ex);
			}
		}
		return obj;
	}

	
	/**
	 * Get json array object from JsonObject 
	 * @param jobject
	 * @param key
	 * @return
	 */
	public static JSONArray getJSONArray(JSONObject jobject,String key){
		
		JSONArray jsonArray = null;
		if (jobject.has(key)){
			try {
				jsonArray = jobject.getJSONArray(key);
			} catch (JSONException ex) {
				Log.e(Tag, "Exception occured while getting json array from JsonObject ",ex);
			}
		}
		return jsonArray;
	}
	
	
	/**
	 * Get string value from JsonObject
	 * @param jobject
	 * @param key
	 * @return
	 */
	public static String getJSONString(JSONObject jobject,String key){
		
		String str= null;
		if (jobject.has(key)){
			try{
				str=jobject.getString(key);
			}catch(JSONException e){
				Log.e(Tag, "Exception occured while getting string from JsonObject ",e);
			}
		}
		return str;
	}
	

	/**
	 * Get int value from JsonObject
	 * @param jobject
	 * @param key
	 * @return
	 */
	public static int getJSONint(JSONObject jobject,String key){
		
		// 0 is returned both for a missing key and for a value that cannot be read as an int, so
		// callers cannot tell those apart from a real 0.
		int i= 0;
		if (jobject.has(key)){
			try{
				i=jobject.getInt(key);
			}catch(JSONException e){
				Log.e(Tag, "Exception occured while getting string from JsonObject ",e);
			}
		}
		return i;
		
	}
	
	public static boolean getJSONBoolean(JSONObject jobject,String key){
		
		// Likewise false stands for a missing or unreadable value as well as a real false.
		boolean b= false;
		
		if (jobject.has(key)){
			try{
				b=jobject.getBoolean(key);
			}catch(JSONException e){
				Log.e(Tag, "Exception occured while getting string from JsonObject ",e);
			}
		}
		return b;
	}

	/**
	 * Takes the text after the last dot. "photo.jpg" has its dot at 5, and 9 > 6, so it gives
	 * "jpg"; "archive.tar.gz" gives "gz". "README" has no dot (-1), and 6 > 0, so the whole name
	 * is returned. "file." and an empty name fail the length test and fall back to "txt".
	 */
	public static String getFileExtension(String fileName) {
		String fileExtension = FILE_EXTENSION_DEFAULT;

		if (fileName == null) {
			fileExtension = FILE_EXTENSION_DEFAULT;
		} else {
			int dotposition = fileName.lastIndexOf(".");

			if (fileName.length() > (dotposition + 1)) {
				fileExtension = fileName.substring(dotposition + 1,fileName.length());
			} else {
				fileExtension = FILE_EXTENSION_DEFAULT;
			}
		}

		return fileExtension;
	}
	
	
	/**
	 * Turns a UTC timestamp in yyyy-MM-dd HH:mm:ss form into a relative phrase measured against
	 * the device clock; an unparseable string yields null.
	 */
	public static String getTimesince(String date){
	
		SimpleDateFormat parserSDF=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	    parserSDF.setTimeZone(TimeZone.getTimeZone("UTC")); 
	    Date datePosted = null;
	    try
	    {
	    	datePosted = parserSDF.parse(date);
	    }
	    catch (ParseException e) 
		{
			Log.e(Tag, "ERROR!!!! " + e);
		}
			 
			if (datePosted != null){
				
			    Date now = new Date();

				parserSDF.format(now); 

			    long different = 0;
			    System.out.println("current system time millis"+ System.currentTimeMillis());
			    System.out.println("dateposted ="+ datePosted.getTime());
			    // Difference in milliseconds; each elapsed unit below is the floor of it in that
			    // unit. A timestamp in the future gives a negative difference and so lands in the
			    // first branch.
			    different = System.currentTimeMillis() - datePosted.getTime();

			    long secondsInMilli = 1000;
			    long minutesInMilli = secondsInMilli * 60;
			    long hoursInMilli = minutesInMilli * 60;
			    long daysInMilli = hoursInMilli * 24;
			    
			    long elapsedSeconds = different / secondsInMilli;
			    System.out.println("#*&@Q^^&^#@&*(^%&#@^(*#%&"+elapsedSeconds);
			    long elapsedMinutes = different / minutesInMilli;
			    long elapsedHours = different / hoursInMilli;
			    long elapsedDays = different / daysInMilli;

			    String times = null;
			    
			    // Branches are checked in order. 45 s gives "45 secs ago"; the second branch is
			    // reached only for 30 to 59 s. 90 s gives 1 minute, so "1 minutes ago". 3 h gives
			    // "3 hours ago", and 50 h gives 50 / 24 = 2, so "2 days ago".
			    if( elapsedSeconds < 30){
			        times=  "few seconds ago";   
			    }else if((elapsedMinutes < 1) && (elapsedSeconds > 20)){
			        times=   elapsedSeconds  +" secs ago";   
			    }
			    else if((elapsedMinutes < 60) && (elapsedMinutes >= 1)){
			        times=   elapsedMinutes  +" minutes ago";   
			    }else if((elapsedHours < 24 ) && (elapsedHours >= 1)){
			        times= elapsedHours  +" hours ago";            
			    }else if(elapsedDays >= 1){
			        times= elapsedHours/24  +" days ago";    
			    }
			    return times;
			}else{
				return null;
			}
	   
	}
	
	
	/**
	 * Copies is to os in 1024-byte chunks until read returns -1. Neither stream is flushed or
	 * closed here, so the caller owns both. Any exception ends the copy without notice, leaving os
	 * with whatever was already written.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
              int count=is.read(bytes, 0, buffer_size);
              if(count==-1)
                  break;
              os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }
    
    
    
  
    /**
     * Scales the whole source into a new 50x50 ARGB_8888 bitmap clipped to a circle centred at
     * (24.5, 24.5) with radius 25. Pixels outside the circle keep the new bitmap's initial
     * transparency. A non-square source is stretched to fit rather than cropped, and the source
     * bitmap is left to the caller.
     */
    public static Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
    	
    	int targetWidth = 50;
        int targetHeight = 50;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, 
                           targetHeight,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
            ((float) targetHeight - 1) / 2,
            (Math.min(((float) targetWidth), 
            ((float) targetHeight)) / 2),
            Path.Direction.CCW);
     
        canvas.clipPath(path);
        Bitmap sourceBitmap = scaleBitmapImage;
        canvas.drawBitmap(sourceBitmap, 
            new Rect(0, 0, sourceBitmap.getWidth(),
            sourceBitmap.getHeight()), 
            new Rect(0, 0, targetWidth, 
            targetHeight), null);
        return targetBitmap;
    }
    
    /**
     * Caps value at limit characters: a longer value keeps its first limit - 3 characters plus
     * "...", so "Sunshine Bakery" with limit 10 becomes "Sunshin...". limit must be at least 3
     * when value can exceed it, or substring throws. A null value is appended as the text "null".
     */
    public static StringBuffer truncate(String value,int limit){
    	StringBuffer shopName = new StringBuffer();
    	if(value != null && value.length() > limit){
    		shopName.append(value.substring(0, (limit - 3)));
    	    shopName.append("...");
    	}else{
    		shopName.append(value);
    	}
	    return shopName;
    }



    /**
     * Reads this app's versionCode; a lookup failure is rethrown as an unchecked exception instead
     * of returning a value.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
    
    /**
     * For each signing certificate of the named package, logs at error level the Base64 form of
     * its SHA digest. If the package or the algorithm is unavailable, nothing is logged.
     */
    public static void showHashKey(Context context){
    	
    	   // Print out the key hash
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.bralerel.bestfriends",PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                }
        } catch (NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }
    
    /**
     * Builds the public profile-picture URL by swapping the <PICID> placeholder for fb_id; an
     * empty id yields an empty string. fb_id is used as a regex replacement, so a '$' or '\' in it
     * would be interpreted rather than copied.
     */
    public static String getProfilePic(String fb_id)
    {
    	String profileurl = "https://graph.facebook.com/<PICID>/picture/";
    	String puser_pic = "";
    	Pattern fb_format = Pattern.compile("<PICID>");
    	
    	if(UtilValidate.isNotEmpty(fb_id))
    	{
    		puser_pic = fb_format.matcher(profileurl).replaceAll(fb_id);
    	}
    	
    	Log.e(Tag,"profile url : "+puser_pic);
    	return puser_pic;
    	
    }
    
    /**
     * Standard dialog offering system settings or exit. Settings launches them with request code
     * 0, so the result comes back to this activity's onActivityResult; Cancel finishes the
     * activity. Dismissing with Back runs neither action.
     */
    public static void showAlert(final Activity activity){

    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity); 

        alertDialog.setTitle("BestFriends"); 

        alertDialog.setMessage("Internet connection is not enabled. Do you want to go to settings menu?"); 

        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() { 

            public void onClick(DialogInterface dialog,int which) { 
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    dialog.cancel();
                    activity.startActivityForResult(intent,0);

                } 

        }); 

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
             public void onClick(DialogInterface dialog, int which) { 
             dialog.cancel(); 
             activity.finish();

         } 

        }); 

        alertDialog.show(); 
    }
	    
	    
	   /*
	    * Give the circular images for profile
	    * 
	    */
	     public static Bitmap getCircleBitmapFromURL(String src) {
	         // Blocking network fetch, so it belongs off the main thread. Returns the decoded
	         // image cropped by getRoundedShape, or null when decoding fails or any IOException
	         // occurs, a malformed URL included. The finally block closes the stream and
	         // disconnects on every path.
	         HttpURLConnection connection = null;
	         InputStream input = null;
	         try {
	             URL url = new URL(src);
	             connection = (HttpURLConnection) url.openConnection();
	             connection.setDoInput(true);
	             connection.connect();
	             input = connection.getInputStream();
	             
	             Bitmap myBitmap = BitmapFactory.decodeStream(input);
	             
	          
	           if (myBitmap != null) {
	               myBitmap = getRoundedShape(myBitmap);
	           }
	             
	             
	             return myBitmap;
	       } catch (IOException e) {
	          Log.e(Tag,"exception occured while fetching url ", e);
	             return null;
	         } finally {
	             if (input != null) {
	                 try {
	                     input.close();
	                 } catch (IOException e) {
	                     Log.e(Tag,"exception occured while closing stream ", e);
	                 }
	             }
	             if (connection != null) {
	                 connection.disconnect();
	             }
	         }
	     }

	     public static String getQuestionStatus(int qType){

	    	 // Maps question type codes 1 to 16 to the full prompt text; any other code returns
	    	 // null.
	    	 return (qType == 1 ? "Who says" : 
	    		     (qType == 2 ? "Who checked in at " 				: 
	    		     (qType == 3 ? "Who liked ?" 							: 
	    		     (qType == 4 ? "Who commented ?" 						: 
	    		     (qType == 5 ? "Who shared this link/page?" 			: 
	    		     (qType == 6 ? "Who has this profile picture? " 		: 
	    		     (qType == 7 ? "Who (specified he/she) is 28 years old?": 
	    		     (qType == 8 ? "Who is a male?" 						: 
	    		     (qType == 9 ? "Who if from the astrological sign Capricorn?" : 
	    		     (qType == 10? "Who has his birthday today (tomorrow, Sunday, yesterday, dec 28)?" : 
	    		     (qType == 11? "Who has this famous quotation on his/her profile “veni vidi vici”?" :
	    		     (qType == 12? "Who liked page" : 
	    		     (qType == 13? "" 										: 
	    		     (qType == 14? "Who works by Google?Who worked by Apple?": 
	    		     (qType == 15? "Who went at the college Eracom in Lausanne, Switzerland?":
	    		     (qType == 16? "Who posted ?"							: null))))))))))))))));
	     }
	     
	     
	     public static String getQuestionType(int qType){

	    	 // Uses the same codes as getQuestionStatus but yields the phrase without the leading
	    	 // "Who"; codes outside 1 to 16 return null.
	    	 return (qType == 1 ? "says" : 
	    		     (qType == 2 ? "checked in at " 			: 
	    		     (qType == 3 ? "liked " 					: 
	    		     (qType == 4 ? "commented " 				: 
	    		     (qType == 5 ? "shared this link/page" 		: 
	    		     (qType == 6 ? " has this profile picture " : 
	    		     (qType == 7 ? "specified (he/she) is 28 years old" : 
	    		     (qType == 8 ? "is a male" 					: 
	    		     (qType == 9 ? "is from the astrological sign Capricorn" : 
	    		     (qType == 10? "has his birthday today (tomorrow, Sunday, yesterday, dec 28)" : 
	    		     (qType == 11? "has this famous quotation on his/her profile “veni vidi vici”" :
	    		     (qType == 12? "liked page" : 
	    		     (qType == 13? "" 							: 
	    		     (qType == 14? "works by Google?Who worked by Apple": 
	    		     (qType == 15? "went at the college Eracom in Lausanne, Switzerland":
	    		     (qType == 16? "posted "					: null))))))))))))))));
	     }
	     
	     /**
	      * Two-button popup with caller-supplied labels and a bluish message. The first button
	      * opens system settings with startActivity, keeping this activity alive underneath; the
	      * second finishes the activity. Build errors are caught and logged.
	      */
	     public static void showCustomPopUp(final Activity activity, String btn1text, String btn2Text,String message) {

	     	try {

	     		LayoutInflater layoutInflater = LayoutInflater.from(activity);
	     		final View customPopupView = layoutInflater.inflate(R.layout.custom_popup_window, null);

	     		// Get views from customPopupView :
	     		TextView Titlemessage = (TextView) customPopupView.findViewById(R.id.messageText);
	     		Button okBtn = (Button) customPopupView.findViewById(R.id.btnOk);
	     		Button cancelBtn = (Button) customPopupView.findViewById(R.id.btnCancel);
	    		Titlemessage.setTextColor(activity.getResources().getColor(R.color.bluish));
	     		okBtn.setText(btn1text);
	     		cancelBtn.setText(btn2Text);
	     		Titlemessage.setText(message);

	     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
	     		dialogBuilder.setView(customPopupView);

	     		final AlertDialog alert = dialogBuilder.create();
	     		alert.show();

	     		okBtn.setOnClickListener(new OnClickListener() {
	     			@Override
	     			public void onClick(View view) {
	     				alert.dismiss();
	     				activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS)); 
	     			}
	     		});
	     		cancelBtn.setOnClickListener(new OnClickListener() {
	     			@Override
	     			public void onClick(View arg0) {

	     				alert.dismiss();
	     				activity.finish();
	     			}
	     		});

	     	} catch (Exception e) {

	     		Log.e(Tag, "Exception occured showCustomPopUp() ", e);
	     	}
	     }
	     
	     /**
	      * Shows the countdown layout full-screen in a PopupWindow and starts a one-second
	      * CountDownTimer toward a fixed target time. Each tick refreshes the day, hour, minute
	      * and second fields.
	      */
	     public static void showAlertAndExitcountdowntimer(final Activity activity, String msg) {

	  		try {

				 LayoutInflater inflater = (LayoutInflater) activity
							.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
					final View popupView = inflater.inflate(R.layout.newcountdowntimer, null);
					PopupWindow popupWindow = new PopupWindow(popupView,
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					popupWindow.update();
					popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
				
					TextView textView_seconds = (TextView)popupView.findViewById(R.id.textView_seconds);
					TextView textView_days = (TextView)popupView.findViewById(R.id.textView_days);		
					TextView textView_minutes = (TextView)popupView.findViewById(R.id.textView_minutes);
					TextView textView_hours = (TextView)popupView.findViewById(R.id.textView_hrs);
					
					//====================================START TIMER========================================================
					//set target time
			        Time TimerSet = new Time();
			        // Time.set(monthDay, month, year) takes a zero-based month; millisset below is
			        // the gap from now to that target in milliseconds.
			        TimerSet.set( 1, 7,2014);
			        TimerSet.normalize(true);
			        long millis = TimerSet.toMillis(true);

			        Time TimeNow = new Time();
			        TimeNow.setToNow();
			        TimeNow.normalize(true);
			        long millis2 = TimeNow.toMillis(true);

			        long millisset = millis - millis2;
					

				    new CountDownTimer(millisset,1000) {
				        @Override
						public void onTick(long millisUntilFinished) {
				            // Splits the remaining time using whole seconds. For 90,061,000 ms,
				            // which is 90,061 s, day is 1 and hour is (90061 - 86400) / 3600 = 1.
				            // min is (90061 - 86400 - 3600) / 60 = 1, and sec is 90061 % 60 = 1.
				            long week = (millisUntilFinished / 1000) / (60 * 60  * 24 * 7);
				            long day = (millisUntilFinished / 1000) / (60 * 60  * 24);
				            long hour = (millisUntilFinished / 1000 - day * 86400) / (60 * 60);
				            long min = (millisUntilFinished / 1000 - (day * 86400+hour*(60*60)))/ 60;
				            long sec = (millisUntilFinished / 1000) % 60;
				            long millisecs = (millisUntilFinished / 1000) ; 
				           
				            	// The days field shows day minus 30 rather than day itself.
				            	textView_days.setText(String.valueOf((int)(day-30)));
				            	textView_hours.setText(String.valueOf((int)(hour)));
				            	textView_minutes.setText(String.valueOf((int)(min)));
				            	textView_seconds.setText(String.valueOf((int)(sec)));
				           
				        }

						@Override
						public void onFinish() {
							
							
						}
				    }.start();
			
			
			
	  		}catch(Exception e){
	  			Log.e(Tag, "Exception in showAlertAndExitcountdowntimer " + e);
	  		}
	  	}
	     
	     /**
	      * Returns the telephony device id, which requires the phone-state permission. When the id
	      * is null a fixed fallback string is returned, so every such device reports the same
	      * value.
	      */
	     public static String getUniqueDeviceId(final Context context)
	     {
	    	  TelephonyManager telephonyManager = (TelephonyManager)
	    	    context.getSystemService(Context.TELEPHONY_SERVICE);
	    	  String imeistring = telephonyManager.getDeviceId();
	    	  Log.e(Tag, ">>>>>>>>dddddddddddddddddddddddddddd>>>>>>>>." + telephonyManager.getDeviceId());
	    	  if(imeistring == null)
	    	  {
	    		  imeistring = "000000000";
	    	  }
	    	  return imeistring;
	     
	    	
	     }
	     
}
