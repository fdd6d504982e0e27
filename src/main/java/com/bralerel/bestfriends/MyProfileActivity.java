/*
 * Shows the signed-in user's profile: a cover photo, their own round avatar, point and coin
 * totals, and two best-friend panels. One panel is for the friend the user gave the most points
 * to, the other for the friend who gave the user the most. onCreate first paints everything from a
 * profile holder cached on the application object, then calls fetchMyprofile to request a fresh
 * copy. The request's callback, UserProfileInfoCallBack.onFinish, stores the result back on the
 * application object and repaints the same views. The field profileInfoHolder is shared by the two
 * paint passes and by the avatar click listeners. The text sizes and paddings saved in onCreate
 * let the callback undo the shrunken empty-state styling.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.UserManager;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Every view is bound in initViews and filled in onCreate and in the callback. The only navigation
 * is finishing this screen, or replacing it with the explore screen or a friend's profile.
 */
public class MyProfileActivity extends Activity{

	/**
	 * The cover image, the user's own circular avatar and the two best-friend avatars. The avatars
	 * are drawn either through circularImageLoader or with the greennoimage placeholder.
	 */
	private ImageView facebook_timeline, 
	explore_friends_profile_circle_image,
	explore_friends__my_best_friends_profile_image,
	explore_friends__my_second_best_friends_profile_image,
	explore_friends_profile_backgrounds_image;
	
	/**
	 * Name and points labels for the two friend panels, plus the user's overall point and coin
	 * totals. The friend labels are hidden or collapsed when a panel has nothing to show.
	 */
	private TextView explore_friends__my_best_friends_profile_name,
	explore_friends__my_second_best_friends_profile_name,
	
	explore_friends__my_best_friends_profile_points,
	explore_friends__my_second_best_friends_profile_points,
	explore_friends_total_points, 
	explore_friends_total_coins;

	/**
	 * These buttons only display numbers (points given and total points); this class attaches no
	 * click listener to them.
	 */
	private Button explore_friends_i_gave_button, explore_friends_my_point_button;

	/**
	 * Shows the points the user received from all other users.
	 */
	private Button explore_friends_they_gave_button;
	private LinearLayout back_button;
	
    private LinearLayout explore_friends_linear_layout;
    private Button explore_friends_button;

    /**
     * Receives the profile request result; fetchMyprofile replaces it with a new instance before
     * each request.
     */
    private UserProfileInfoCallBack asyncTaskCallBack;
    /**
     * Starts as the application's cached holder and is overwritten by each successful fetch. The
     * click listeners read whichever value is current when tapped, and it may still be null then.
     */
    private UserProfileInfoHolder profileInfoHolder;
    private UserManager userManager;
    private CircularImageLoader circularImageLoader;

	/**
	 * Caption above the received-from panel; it switches between a he/she label and the "You
	 * received no points yet" empty-state text.
	 */
	private TextView hegaveme;
	private TextView igavehim;
	
	/**
	 * Root layout handed to UserManager with the profile request.
	 */
	private LinearLayout mainLinear;
	
	private static final String TAG = "MyProfileActivity";
	private Map<String, String> userDetailsMap;
	/**
	 * Set to true when fetchMyprofile reports failure; this class never reads it back.
	 */
	private boolean hasPendingFixtureApiCall = false;
	/**
	 * Caption size in pixels, as getTextSize returns it, captured before any empty-state styling.
	 * onFinish restores it with COMPLEX_UNIT_PX.
	 */
	private float hegavemeTextSize;
	/**
	 * Left, top, right, bottom padding of hegaveme in pixels, in that order, used by onFinish to
	 * undo the empty-state padding of 0,15,0,0.
	 */
	private int[] hegavemePadding;
	/**
	 * Pixel text size of igavehim, restored by onFinish in the same way as hegavemeTextSize.
	 */
	private float igavehimTextSize;
	/**
	 * Original left, top, right, bottom padding of igavehim, restored when the given-to panel
	 * becomes filled again.
	 */
	private int[] igavehimPadding;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be inflated before initViews, because findViewById returns null
		// without it.
		setContentView(R.layout.activity_profile);
		initViews();
		// Captured right after binding, before the cached-data branches below can call
		// setTextSize(14). The saved values are therefore the layout's own.
		hegavemeTextSize = hegaveme.getTextSize();
		hegavemePadding = new int[]{hegaveme.getPaddingLeft(), hegaveme.getPaddingTop(), hegaveme.getPaddingRight(), hegaveme.getPaddingBottom()};
		igavehimTextSize = igavehim.getTextSize();
		igavehimPadding = new int[]{igavehim.getPaddingLeft(), igavehim.getPaddingTop(), igavehim.getPaddingRight(), igavehim.getPaddingBottom()};
		// circularImageLoader and userManager are created here and are needed both by the cached
		// paint below and by fetchMyprofile.
		initManagers();
		
		
	      // Any exception thrown while painting the cached data (for example from a null nested
	      // object) ends the cached paint early. The empty catch then lets onCreate continue to
	      // the cover photo, the fetch and the listeners.
	      try{
	    	  // The application-wide holder lets this screen show the last fetched profile at
	    	  // once; when it is null, the views keep their layout defaults until the fetch
	    	  // answers.
	    	  profileInfoHolder = ((BestFriendApp) getApplicationContext()).getProfileInfoHolder();
		 
	   if(UtilValidate.isNotNull(profileInfoHolder)){
		   
		   /*profile details updated here*/
		   circularImageLoader.DisplayCircularImage(profileInfoHolder.getData().getUser().getSquare_pic_url(),0, explore_friends_profile_circle_image, 80, true);
			// The same total points value fills both explore_friends_my_point_button and
			// explore_friends_total_points. All numbers are rendered with String.valueOf.
			explore_friends_i_gave_button.setText(String.valueOf(profileInfoHolder.getData().getUser().getPoints_given_to_all_users()));
	        explore_friends_they_gave_button.setText(String.valueOf(profileInfoHolder.getData().getUser().getPoints_got_from_all_users()));
	        explore_friends_my_point_button.setText(String.valueOf(profileInfoHolder.getData().getUser().getTotal_points()));
	        explore_friends_total_points.setText(String.valueOf(profileInfoHolder.getData().getUser().getTotal_points()));
	        explore_friends_total_coins.setText(String.valueOf(profileInfoHolder.getData().getUser().getTotal_coins()));
		   
	//second best friend details updated here
	        
	        if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from())){
	     
	 		   // The received-from panel is filled only when that friend gave more than zero
	 		   // points. Zero falls through to the same empty state as a missing entry.
	 		   if(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_from_user() >0){
		   
	 		   // If this test fails, nothing in this branch runs and the panel keeps whatever it
	 		   // currently shows.
	 		   if(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().toString() != "null") {
	 		   // With no picture URL, the green no-image drawable is shown instead of loading
	 		   // through circularImageLoader.
	 		   if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getSquare_pic_url()))
	        	  circularImageLoader.DisplayCircularImage(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getSquare_pic_url(),0, explore_friends__my_second_best_friends_profile_image, 80,false);
	        else
	        	explore_friends__my_second_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
	        
	 		   // A name is shown if either part exists; a missing part becomes "" and the result
	 		   // is trimmed. For example, firstname "Ann" with a null lastname gives "Ann " and
	 		   // then "Ann".
	 		   if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getFirstname())
	       	     ||	 UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getLastname())){
	        	String SECOND_NAME = ((UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getFirstname()) ? profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getFirstname() : "") + " " + (UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getLastname()) ? profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getLastname() : "")).trim();
	        	String TRIMMED_SECOND_NAME = SECOND_NAME;
	        	// Names longer than 15 characters are cut to 15 and given "...". For example,
	        	// "Alexandria Montgomery" (21 characters) becomes "Alexandria Mont...".
	        	if(SECOND_NAME.length()>15)
	        	{
	        	TRIMMED_SECOND_NAME=SECOND_NAME.substring(0, 15);		
	        	TRIMMED_SECOND_NAME+= "...";
	        	}
	        	explore_friends__my_second_best_friends_profile_name.setText(TRIMMED_SECOND_NAME);
	        	explore_friends__my_second_best_friends_profile_name.setTextColor(getResources().getColor(R.color.blue_bright));
	        }
	        
	        // Only "Female", in any letter case, selects the she-caption; any other value selects
	        // the he-caption. A null gender throws here, and the outer catch then skips the
	        // given-to panel too.
	        if(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getGender().equalsIgnoreCase("Female"))
	        	hegaveme.setText(R.string.shegave_me);
	        else
	        	hegaveme.setText(R.string.Hegave_him);
	        
	        hegaveme.setTextColor(getResources().getColor(R.color.light_gray));
        // The points label gets bottom padding 10 and a "<n> pts" text, for example 42 becomes "42
        // pts".
        if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_from_user())){
        	explore_friends__my_second_best_friends_profile_points.setPadding(0,0,0,10);
        	explore_friends__my_second_best_friends_profile_points.setText(String.valueOf(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_from_user())+" pts");
        	explore_friends__my_second_best_friends_profile_points.setTextColor(getResources().getColor(R.color.lightGreen));
        }
	        }
        
        else
        {
        	// Empty state for a received-from entry with no usable user. The points label turns
        	// INVISIBLE, so it keeps its space. The name turns GONE and collapses. The caption
        	// shrinks to 14 with top padding 15. onCreate never sets these views back to VISIBLE.
        	explore_friends__my_second_best_friends_profile_points.setVisibility(View.INVISIBLE);
           explore_friends__my_second_best_friends_profile_points.setPadding(0,0,0,10);
        	explore_friends__my_second_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
        	// setTextSize(float) takes scaled-pixel units. This differs from the pixel value saved
        	// in hegavemeTextSize, which is why onFinish restores with an explicit unit.
        	hegaveme.setTextSize(14);
        	hegaveme.setTextColor(getResources().getColor(R.color.greytext));
        	hegaveme.setPadding(0,15,0,0);
        	hegaveme.setText("You received no points yet");
        	explore_friends__my_second_best_friends_profile_name.setVisibility(View.GONE);
           	
        }
	        }
 		   
 		   else
 		   {
 			  // The same received-from empty state, used when the friend gave zero points or
 			  // fewer.
 			  explore_friends__my_second_best_friends_profile_points.setVisibility(View.INVISIBLE);
 			 explore_friends__my_second_best_friends_profile_points.setPadding(0,0,0,10);
        	explore_friends__my_second_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
        	hegaveme.setTextSize(14);
        	hegaveme.setTextColor(getResources().getColor(R.color.greytext));
        	hegaveme.setPadding(0,15,0,0);
        	hegaveme.setText("You received no points yet");
        	explore_friends__my_second_best_friends_profile_name.setVisibility(View.GONE);
 			    			   
 		   }
 		   
 	}
	     
	        else
	        {
	        	// The same empty state once more, for when the holder has no received-from entry
	        	// at all.
	        	explore_friends__my_second_best_friends_profile_points.setVisibility(View.INVISIBLE);
	        	explore_friends__my_second_best_friends_profile_points.setPadding(0,0,0,10);
	        	explore_friends__my_second_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
	        	hegaveme.setTextSize(14);
	        	hegaveme.setTextColor(getResources().getColor(R.color.greytext));
	        	hegaveme.setPadding(0,15,0,0);
	        	hegaveme.setText("You received no points yet");
	        	explore_friends__my_second_best_friends_profile_name.setVisibility(View.GONE);
	        }

//first best friend details updated here
	        
	        if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to())){
	        	
	        	   // The given-to panel mirrors the received-from logic, but keys off
	        	   // getPoints_given_to_user and writes to the best-friend views and igavehim.
	        	   if(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user() >0){
		   
	        			   if(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().toString() != "null") {
	        				   
	            if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getSquare_pic_url())){
	            	 // Verbose log on the path where a picture URL exists.
	            	 Log.v(TAG, "not null image1");
	        	    circularImageLoader.DisplayCircularImage(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getSquare_pic_url(),0, explore_friends__my_best_friends_profile_image, 80,false);
	            }
	        	else{ 
	        		explore_friends__my_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
	        		
	        	}
	            // Same name rule as the other panel: join the parts, trim, and cut anything over
	            // 15 characters to 15 plus "...".
	            if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getFirstname())
	        	     ||	 UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getLastname())){
	        		String NAME = ((UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getFirstname()) ? profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getFirstname() : "") + " " + (UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getLastname()) ? profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getLastname() : "")).trim();
	        		String TRIMMED_NAME = NAME;
	                if(NAME.length()>15) {		
	                TRIMMED_NAME=NAME.substring(0, 15);		
	                TRIMMED_NAME+="...";
	                }
	                explore_friends__my_best_friends_profile_name.setText(TRIMMED_NAME);
	                explore_friends__my_best_friends_profile_name.setTextColor(getResources().getColor(R.color.blue_bright));
	            }
	            
	            if(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getGender().equalsIgnoreCase("Male"))
	           	 igavehim.setText("I gave him");
	            
	            else
	           	 igavehim.setText( "I gave her");
               igavehim.setTextColor(getResources().getColor(R.color.light_gray));
               
	            // Shows the given points as "<n> pts" in light green, with bottom padding 10.
	            if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user())){
	            	explore_friends__my_best_friends_profile_points.setPadding(0,0,0,10);
	            explore_friends__my_best_friends_profile_points.setText( String.valueOf(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user())+" pts");
	            explore_friends__my_best_friends_profile_points.setTextColor(getResources().getColor(R.color.lightGreen));      
	            }	        			   
   }else
   {
	   // Given-to empty state: points hidden but still taking space, name collapsed, and the
	   // caption set to 14 with top padding 15 and "You gave no points yet".
	   explore_friends__my_best_friends_profile_points.setVisibility(View.INVISIBLE);
	   explore_friends__my_best_friends_profile_points.setPadding(0,0,0,10);
      explore_friends__my_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
      igavehim.setTextSize(14);
  	igavehim.setTextColor(getResources().getColor(R.color.greytext));
  	igavehim.setPadding(0,15,0,0);
  	igavehim.setText( "You gave no points yet");
  	explore_friends__my_best_friends_profile_name.setVisibility(View.GONE);
   }
	        	   }
   else
   {
	   // The same given-to empty state, used when the given points are zero or fewer.
	   explore_friends__my_best_friends_profile_points.setVisibility(View.INVISIBLE);
	   explore_friends__my_best_friends_profile_points.setPadding(0,0,0,10);
      explore_friends__my_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
      igavehim.setTextSize(14);
  	igavehim.setTextColor(getResources().getColor(R.color.greytext));
  	igavehim.setPadding(0,15,0,0);
  	igavehim.setText( "You gave no points yet");
  	explore_friends__my_best_friends_profile_name.setVisibility(View.GONE);
   }
	        	   
	        }
	   
	        
	        else
	        {
	        	// The same given-to empty state, used when the holder has no given-to entry.
	        	explore_friends__my_best_friends_profile_points.setVisibility(View.INVISIBLE);
	        	explore_friends__my_best_friends_profile_points.setPadding(0,0,0,10);
	           explore_friends__my_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
	           igavehim.setTextSize(14);
	       	igavehim.setTextColor(getResources().getColor(R.color.greytext));
	       	igavehim.setPadding(0,15,0,0);
	       	igavehim.setText( "You gave no points yet");
	       	explore_friends__my_best_friends_profile_name.setVisibility(View.GONE);
	        }
           
	        
	   }
	      }
	      catch (Exception e)
	      {
	    	  
	      }
		Log.v(TAG, "@@@@@@@@@ On create of MY PROFILE ACTIVITY@@@@@@@@@@@@");
       
        
        // The cover photo comes from the UserManager singleton, not from the profile holder. It is
        // skipped entirely when that value is null.
        if(UtilValidate.isNotNull(UserManager.getInstance().getCoverPhoto())){  
                 
        // Picasso shows friendprofile_background while loading and on error, and fit() scales the
        // image to the ImageView's measured size.
        Picasso.with(this).load(UserManager.getInstance().getCoverPhoto())
                .placeholder(R.drawable.friendprofile_background)
                .error(R.drawable.friendprofile_background)
                .fit()
                .into(facebook_timeline);   
        }
        
        // fetchMyprofile returns false when there is no connection or the stored-user lookup
        // throws, and only then is the flag raised.
        if(!fetchMyprofile()){
			hasPendingFixtureApiCall=true;
						
		}    
      
        
		
		// Back simply closes this activity, returning to whatever started it.
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyProfileActivity.this.finish();
				
			}
		});
		
		 // Both explore entry points start ExploreFriendshipActivity and finish this one, so
		 // pressing back there does not come back to this screen.
		 explore_friends_linear_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent explore_friends_intent=new Intent(MyProfileActivity.this, ExploreFriendshipActivity.class);
					MyProfileActivity.this.startActivity(explore_friends_intent);				
					MyProfileActivity.this.finish();
				}
			});
		 
		 explore_friends_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent explore_friends_intent=new Intent(MyProfileActivity.this, ExploreFriendshipActivity.class);
				MyProfileActivity.this.startActivity(explore_friends_intent);				
				MyProfileActivity.this.finish();
			}
		});
		 
		
		    // The tap opens the friend's profile only when a friend id exists and the given points
		    // are above zero, the same condition that fills the panel. If profileInfoHolder is
		    // null or a nested object is missing, the exception is swallowed and the tap does
		    // nothing.
		    explore_friends__my_best_friends_profile_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
				
			if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getFriend_id())
					&& profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user()>0)
				   {
				Intent friendsprofile=new Intent(MyProfileActivity.this, FriendsProfileActivity.class);
				
				Map<String, String> friend1=new HashMap<String, String>();
				// Appending "" turns the friend id into a String for both the analytics parameter
				// map and the bundle extra.
				friend1.put("FRIEND_UID", profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getFriend_id() +"");
				// Records an analytics event named BEST_FRIEND_P with the friend id as its
				// FRIEND_UID parameter.
				FlurryAgent.logEvent("BEST_FRIEND_P", friend1);
				
				Bundle bundle=new Bundle();
				// FriendsProfileActivity receives the friend id as the "friendid" extra and the
				// separate friend_fbid value as "friend_fbid".
				bundle.putString("friendid", profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getFriend_id()+"");
				
				bundle.putString("friend_fbid", profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getFriend_fbid());
			     
				friendsprofile.putExtras(bundle);
				MyProfileActivity.this.startActivity(friendsprofile);
				// This screen finishes after launching the friend's profile, so back from there
				// does not return here.
				MyProfileActivity.this.finish();
			}
				}
			 catch (Exception e)
		       {
		    	  
		       }
				
			}
		});
		  
		  
		    // Mirrors the given-to click handler for the friend who gave the user the most points.
		    // It uses getPoints_got_from_user for the above-zero test and logs the same event
		    // name.
		    explore_friends__my_second_best_friends_profile_image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
				if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getFriend_id())
						&& profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_from_user()>0)
						{  
					Intent friendsprofile=new Intent(MyProfileActivity.this, FriendsProfileActivity.class);
				
					Bundle bundle=new Bundle();
					Map<String, String> friend2=new HashMap<String, String>();
					friend2.put("FRIEND_UID", profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getFriend_id() +"");
					FlurryAgent.logEvent("BEST_FRIEND_P", friend2);
					
					// The received-from friend's id is sent as a String extra, under the same keys
					// as the other handler.
					bundle.putString("friendid", profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getFriend_id()+"");
					bundle.putString("friend_fbid", 
					profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getFriend_fbid());
				     
					friendsprofile.putExtras(bundle);
					
					MyProfileActivity.this.startActivity(friendsprofile);
					MyProfileActivity.this.finish();
				
					}
					}
					 catch (Exception e)
				       {
				    	  
				       }	
					}
			});
	}
	
	@Override
	protected void onResume()
	{
		// Resuming only logs; the profile is loaded in onCreate, so returning to this screen does
		// not refetch it.
		Log.v(TAG, "On RESUME of MYPROFILE ACTIVITY ");
	
		super.onResume();
	}

	/**
	 * Binds every field view from activity_profile. It must run after setContentView and before
	 * anything in onCreate touches these fields; each cast must match the view type in the layout.
	 */
	public void initViews() {
		
		facebook_timeline = (ImageView) findViewById(R.id.facebook_timeline);
		explore_friends_profile_circle_image = (ImageView) findViewById(R.id.explore_friends_profile_circle_image);
		explore_friends__my_best_friends_profile_image =(ImageView) findViewById(R.id.explore_friends__my_best_friends_profile_image);
		explore_friends__my_second_best_friends_profile_image =(ImageView) findViewById(R.id.explore_friends__my_second_best_friends_profile_image);
		explore_friends_i_gave_button = (Button) findViewById(R.id.explore_friends_i_gave_button);
		explore_friends_my_point_button = (Button) findViewById(R.id.explore_friends_my_point_button);
		explore_friends_total_points = (TextView) findViewById(R.id.explore_friends_total_points);
		explore_friends_total_coins = (TextView) findViewById(R.id.explore_friends_total_coins);
		explore_friends_they_gave_button = (Button) findViewById(R.id.explore_friends_they_gave_button);
		explore_friends__my_best_friends_profile_name = (TextView) findViewById(R.id.explore_friends__my_best_friends_profile_name);
		explore_friends__my_best_friends_profile_points = (TextView) findViewById(R.id.explore_friends__my_best_friends_profile_points);
		explore_friends__my_second_best_friends_profile_name = (TextView) findViewById(R.id.explore_friends__my_second_best_friends_profile_name);
		explore_friends__my_second_best_friends_profile_points = (TextView) findViewById(R.id.explore_friends__my_second_best_friends_profile_points);		
		back_button = (LinearLayout) findViewById(R.id.back_button);
		
		igavehim=(TextView) findViewById(R.id.igavehim);
		hegaveme=(TextView) findViewById(R.id.hegaveme);  
		mainLinear = (LinearLayout) findViewById(R.id.linearMain);
		explore_friends_linear_layout= (LinearLayout) findViewById(R.id.explore_friends_linear_layout);
		explore_friends_button=(Button) findViewById(R.id.explore_friends_button);
	
	}

	/**
	 * Creates the helpers onCreate and fetchMyprofile rely on. userManager comes from the
	 * UserManager singleton.
	 */
	public void initManagers() {
		// Initializing instance of the manager.
		userManager = UserManager.getInstance();
		// This first instance is replaced by fetchMyprofile before it is ever handed to a request.
		asyncTaskCallBack = new UserProfileInfoCallBack();
		// The loader is built with this activity as its context and draws circular avatars into
		// the given ImageViews.
		circularImageLoader = new CircularImageLoader(this);
	}

	/**
	 * class to implement ASync TAsk call back which will be called on
	 * completion of a particular task
	 * 
	 */
	private class UserProfileInfoCallBack implements AsyncTaskCallBack {

		/**
		 * Handles the fresh profile by casting the result to UserProfileInfoHolder; any other type
		 * throws ClassCastException. It repaints the same sections as onCreate. Unlike onCreate,
		 * it also sets views back to VISIBLE and restores the saved caption size and padding, so a
		 * panel can move from empty to filled. A null result changes nothing.
		 */
		@Override
		public void onFinish(int responseCode, Object result) {

			if (UtilValidate.isNotNull(result)) {	                
     			Log.i(TAG, "Success " );
     			// Overwrites the shared holder, so the avatar click listeners see the fresh data
     			// from now on.
     			profileInfoHolder = (UserProfileInfoHolder) result;
     			
     			   // Storing the holder on the application object lets the next onCreate paint
     			   // this data before its own fetch completes.
     			   if(UtilValidate.isNotNull(profileInfoHolder)){
     				  ((BestFriendApp) getApplicationContext()).setProfileInfoHolder(profileInfoHolder);
     				 /*profile details updated here*/
     				 circularImageLoader.DisplayCircularImage(profileInfoHolder.getData().getUser().getSquare_pic_url(),0, explore_friends_profile_circle_image, 80, true);
     					explore_friends_i_gave_button.setText(String.valueOf(profileInfoHolder.getData().getUser().getPoints_given_to_all_users()));
     			        explore_friends_they_gave_button.setText(String.valueOf(profileInfoHolder.getData().getUser().getPoints_got_from_all_users()));
     			        explore_friends_my_point_button.setText(String.valueOf(profileInfoHolder.getData().getUser().getTotal_points()));
     			        explore_friends_total_points.setText(String.valueOf(profileInfoHolder.getData().getUser().getTotal_points()));
     			        explore_friends_total_coins.setText(String.valueOf(profileInfoHolder.getData().getUser().getTotal_coins()));
     			   }
     				   
     			//second best friend details updated here
     				        if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from()))
     				        {
     			 		     
     			 		        	 // Same above-zero rule as onCreate; a count of zero shows the
     			 		        	 // "You received no points yet" state.
     			 		        	 if(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_from_user() >0)
     			 		   {
     					   
     			 		     // If this test fails, the received-from panel keeps whatever it
     			 		     // showed before.
     			 		     if(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().toString() != "null") {
     			 		    if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getSquare_pic_url()))
        			        	  circularImageLoader.DisplayCircularImage(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getSquare_pic_url(),0, explore_friends__my_second_best_friends_profile_image, 80,false);
     			 		    else
     			 		    	explore_friends__my_second_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
        			        
     			 		  if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getFirstname())
     			        	     ||	 UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getLastname())){
     			        		String SECOND_NAME = ((UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getFirstname()) ? profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getFirstname() : "") + " " + (UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getLastname()) ? profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getLastname() : "")).trim();
     			        	String TRIMMED_SECOND_NAME = SECOND_NAME;
     			        	if(SECOND_NAME.length()>15)
     			        	{
     			        	TRIMMED_SECOND_NAME=SECOND_NAME.substring(0, 15);		
     			        	TRIMMED_SECOND_NAME+= "...";
     			        	}
     			        	explore_friends__my_second_best_friends_profile_name.setText(TRIMMED_SECOND_NAME);
     			        	explore_friends__my_second_best_friends_profile_name.setTextColor(getResources().getColor(R.color.blue_bright));
     			        	// Undoes a GONE set by an earlier empty-state pass, for instance the
     			        	// cached paint in onCreate.
     			        	explore_friends__my_second_best_friends_profile_name.setVisibility(View.VISIBLE);
     			        }
     			        
     			        // Unlike onCreate, onFinish has no catch of its own; a null gender
     			        // selects the he-text here.
     			        if("Female".equalsIgnoreCase(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getUser().getGender()))
     			        	hegaveme.setText(R.string.shegave_me);
     			        else
     			        	hegaveme.setText(R.string.Hegave_him);
     			        
     			        hegaveme.setTextColor(getResources().getColor(R.color.light_gray));
     			        // getTextSize gave pixels, so the unit must be COMPLEX_UNIT_PX. The
     			        // one-argument setTextSize would read the value as scaled pixels and
     			        // enlarge the text on most screens.
     			        hegaveme.setTextSize(TypedValue.COMPLEX_UNIT_PX, hegavemeTextSize);
     			        hegaveme.setPadding(hegavemePadding[0], hegavemePadding[1], hegavemePadding[2], hegavemePadding[3]);
     		        if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_from_user())){
     		         // Reverses an INVISIBLE left by an earlier empty-state pass.
     		         explore_friends__my_second_best_friends_profile_points.setVisibility(View.VISIBLE);
     		         explore_friends__my_second_best_friends_profile_points.setText(String.valueOf(profileInfoHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_from_user()+" pts"));
     		        explore_friends__my_second_best_friends_profile_points.setTextColor(getResources().getColor(R.color.lightGreen));
     		        }
     			        }
     		        
     		        else
     		        {
     		        	// Received-from empty state within the callback; the caption size and
     		        	// padding it sets are the ones undone above on a later filled result.
     		        	explore_friends__my_second_best_friends_profile_points.setVisibility(View.INVISIBLE);
     		        	explore_friends__my_second_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
     		        	
     		        	hegaveme.setTextSize(14);
     		        	hegaveme.setTextColor(getResources().getColor(R.color.greytext));
     		        	hegaveme.setPadding(0,15,0,0);
     		        	hegaveme.setText("You received no points yet");
     		        	explore_friends__my_second_best_friends_profile_name.setVisibility(View.GONE);
     		        }
     			 		   }
     			 		   
     			 		   else
     			 		   {
     			 			  // Empty state for a friend entry that exists but gave zero points or
     			 			  // fewer.
     			 			  explore_friends__my_second_best_friends_profile_points.setVisibility(View.INVISIBLE);
     			 			  explore_friends__my_second_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
     			 			 	hegaveme.setTextSize(14);
     			        	hegaveme.setTextColor(getResources().getColor(R.color.greytext));
     			        	hegaveme.setPadding(0,15,0,0);
     			        	hegaveme.setText("You received no points yet");
     			        	explore_friends__my_second_best_friends_profile_name.setVisibility(View.GONE);
     			 		    			   
     			 		   }
     				        }
     				        else
     				        {
     				        	// Empty state when the fresh profile has no received-from entry at
     				        	// all.
     				        	explore_friends__my_second_best_friends_profile_points.setVisibility(View.INVISIBLE);
     				        	explore_friends__my_second_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
     				        	hegaveme.setTextSize(14);
     			        	hegaveme.setTextColor(getResources().getColor(R.color.greytext));
     			        	hegaveme.setPadding(0,15,0,0);
     			        	hegaveme.setText("You received no points yet");
     			        	explore_friends__my_second_best_friends_profile_name.setVisibility(View.GONE);
     				        }

     		//first best friend details updated here
     			        
     			        if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to()))
     			        {
     			        	
     			          // Given-to panel: filled only when the user gave this friend more than
     			          // zero points.
     			          if(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user() >0){
     			        	  
     			        	 // If this test fails, the given-to panel keeps its previous contents.
     			        	 if(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().toString() != "null") {
     			        		
     			      // Loads the friend's picture when a URL exists, otherwise shows the green
     			      // placeholder.
     			      if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getSquare_pic_url())){
     			    	 Log.i(TAG, "not null image1");
       		        	    circularImageLoader.DisplayCircularImage(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getSquare_pic_url(),0, explore_friends__my_best_friends_profile_image, 80,false);
       		            }
       		        	else{ 
       		        		explore_friends__my_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
       		        		
       		        	}
     			 		 // Same name building as everywhere else: join, trim, and cut over 15
     			 		 // characters to 15 plus "...". The name view is also made VISIBLE again.
     			 		 if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getFirstname())
     			       	     ||	 UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getLastname())){
     			        		String NAME = ((UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getFirstname()) ? profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getFirstname() : "") + " " + (UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getLastname()) ? profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getLastname() : "")).trim();
     			        		String TRIMMED_NAME = NAME;
     			                if(NAME.length()>15) {
     			                	TRIMMED_NAME=NAME.substring(0, 15);		
     			                	TRIMMED_NAME+="...";
     			                }
     			                explore_friends__my_best_friends_profile_name.setText(TRIMMED_NAME);
     			                explore_friends__my_best_friends_profile_name.setTextColor(getResources().getColor(R.color.blue_bright));
     			                explore_friends__my_best_friends_profile_name.setVisibility(View.VISIBLE);
     			            }
     			            
     			            if("Male".equalsIgnoreCase(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getUser().getGender()))
     			           	 igavehim.setText("I gave him");
     			            
     			            else
     			           	 igavehim.setText( "I gave her");
     		               igavehim.setTextColor(getResources().getColor(R.color.light_gray));
     		               
     		               // Restores the original pixel size and padding that the given-to empty
     		               // state may have replaced with 14 and 0,15,0,0.
     		               igavehim.setTextSize(TypedValue.COMPLEX_UNIT_PX, igavehimTextSize);
     		               igavehim.setPadding(igavehimPadding[0], igavehimPadding[1], igavehimPadding[2], igavehimPadding[3]);
     			            if(UtilValidate.isNotNull(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user())){
     				            // The label is made visible again before its "<n> pts" text is
     				            // set.
     				            explore_friends__my_best_friends_profile_points.setVisibility(View.VISIBLE);
     				            explore_friends__my_best_friends_profile_points.setText( String.valueOf(profileInfoHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user())+" pts");
     				           explore_friends__my_best_friends_profile_points.setTextColor(getResources().getColor(R.color.lightGreen));      
     				            }
     			        			   }
     	        	   else
     	        	   {
     	        		   // Given-to empty state for an entry that exists but has no points
     	        		   // given.
     	        		   explore_friends__my_best_friends_profile_points.setVisibility(View.INVISIBLE);
     	        		  explore_friends__my_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
     	        		 igavehim.setTextSize(14);
     			        	igavehim.setTextColor(getResources().getColor(R.color.greytext));
     			        	igavehim.setPadding(0,15,0,0);
     			        	igavehim.setText( "You gave no points yet");
     			        	explore_friends__my_best_friends_profile_name.setVisibility(View.GONE);  
     	        	   }
     	        	   }
     			        	   else
     	        	   {
     	        		   // Reached when the given points are zero or fewer.
     	        		   explore_friends__my_best_friends_profile_points.setVisibility(View.INVISIBLE);
     	        		  explore_friends__my_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
     	        		 igavehim.setTextSize(14);
     			        	igavehim.setTextColor(getResources().getColor(R.color.greytext));
     			        	igavehim.setPadding(0,15,0,0);
     			        	igavehim.setText( "You gave no points yet");
     			        	explore_friends__my_best_friends_profile_name.setVisibility(View.GONE);
     	        	   }
     	        		     			        	   
     			        }
     			        
     			        else
     			        {
     			        	// Given-to empty state when the fresh profile has no given-to entry.
     			        	explore_friends__my_best_friends_profile_points.setVisibility(View.INVISIBLE);
     			           explore_friends__my_best_friends_profile_image.setImageResource((R.drawable.greennoimage));
     			           igavehim.setTextSize(14);
     		       	igavehim.setTextColor(getResources().getColor(R.color.greytext));
     		       	igavehim.setPadding(0,15,0,0);
     		       	igavehim.setText( "You gave no points yet");
     		       	explore_friends__my_best_friends_profile_name.setVisibility(View.GONE);
     			        }           
			} 
			
		}

		/**
		 * Left empty, so any result delivered through this String overload is ignored.
		 */
		@Override
		public void onFinish(int responseCode, String result) {

		}

		/**
		 * Left empty, so results delivered through the pagination overload are ignored.
		 */
		@Override
		public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {

		}

	}
	
    /**
     * Starts the profile request. It returns false, after a toast, when there is no connection,
     * and false when the stored-user lookup throws. It returns true once the lookup succeeds, even
     * if no session id was found and so no request was sent.
     */
    private boolean fetchMyprofile() {
    	
    	if(!NetChecker.isConnected(this)){
    		Toast.makeText(this, "No internet Connection is available!", Toast.LENGTH_SHORT).show();
			return false;
    	}
    	else{
    		// A fresh callback instance goes with each request.
    		asyncTaskCallBack = new UserProfileInfoCallBack();
    	try{
    		// Reads the stored current user; the "user_id" and "session_id" keys are what the
    		// request needs.
    		Map<String, String> user_details=DbManager.getInstance().fetchCurrentUserDetails();
    		
    				// Without a stored session id the request is skipped silently and the screen
    				// stays on cached data.
    				if(user_details != null && user_details.get("session_id") != null){
    					userManager.getUserProfileInformations(this,user_details.get("user_id"), user_details.get("session_id"), asyncTaskCallBack, mainLinear);
    				}
    				return true;
		}catch (Exception e) {

		}
		return false;
    	}
	}
	
	/**
	 * Inflates menu_screen; returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_screen, menu);
		return true;
	}
	
	/**
	 * Opens an analytics session on each start, paired with the end in onStop. It turns on verbose
	 * logging and uncaught-exception capture, and turns off location reporting. It then begins a
	 * timed event named START_QUIZZ.
	 */
	@Override
	protected void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    FlurryAgent.setLogEnabled(true);
	    FlurryAgent.setLogEvents(true);
	    FlurryAgent.setLogLevel(Log.VERBOSE);
	    FlurryAgent.setCaptureUncaughtExceptions(true);
	    FlurryAgent.setReportLocation(false);
	    
	    FlurryAgent.logEvent("START_QUIZZ", true);
	}
	 
	 /**
	  * Closes the analytics session opened in onStart; the two calls must stay paired for each
	  * start and stop.
	  */
	 @Override
	protected void onStop() {
	    super.onStop();

	    FlurryAgent.onEndSession(this);
	  }
}
