/*
 * Shows the replay result of one of four quiz questions in a review pager and lets the user pay
 * for a correction of a wrong answer. onActivityCreated finds this fragment's views and the shared
 * header, web view and buttons of the hosting ReviewActivity. It then colours four progress
 * segments from the activity's status array and fills the card red or green, depending on whether
 * the answer was correct. Tapping the correction text sends a request through QuizManager. Its
 * inner callback marks the matching result item correct and records the answering user from the
 * response. It then updates the status array and pushes both back to BestFriendApp and the
 * activity. The view-post text swaps the header for a web view that loads the question's post URL.
 */
package com.bralerel.bestfriends.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.ReviewActivity;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.dao.ConfigDAO;
import com.bralerel.bestfriends.holder.CorrectAnswerResponseHolder;
import com.bralerel.bestfriends.holder.ResultItemObject;
import com.bralerel.bestfriends.holder.SubmitAnswerResponseHolder;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.QuizManager;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.HashMap;
import java.util.Iterator;

public class ReplayFragment extends Fragment implements ConfigConstants{

	private View fourthView;
	private View thirdView;
	private View secView;
	private View firstView;
	private TextView viewpost;
	private LinearLayout backButton;
	private LinearLayout doneButton;
	private TextView correctAnswerText;
	private TextView headingText;
	private TextView questionText;
	private ImageView questionImage;
	private TextView messageTextView;
	private TextView firstNameText;
	private TextView secNameText;
	private TextView likeText;
	private LinearLayout linear_red;
	private WebView post_webview;
	private ProgressBar progressBar1;
	private RelativeLayout relative_header_webview_layout;
	private RelativeLayout relative_header1;
	private LinearLayout sec_image_linear;
	private LinearLayout first_image_linear;
	
	private ImageView firstImage;
	private ImageView secImage;
	private CircularImageLoader circularImageLoader;

	/**
	 * Set only by the three-argument constructor; when it is null, the card stays unfilled and a
	 * correction tap only shows the spinner.
	 */
	private ResultItemObject resultItemObject;
	private AsychTaskCallBack asyncTaskCallBack;
	private String messageText = null;
	private String question_id;
	private int question_set_id;
	/**
	 * Position 1 to 4 of this page. It picks the points message and the index, fragmentPos - 1,
	 * that the callback updates. Any other value leaves both the message and the stored results
	 * unchanged.
	 */
	private int fragmentPos;
	/**
	 * Status per question, read at indexes 0 to 3: 0 is shown red as wrong, and any other value
	 * green.
	 */
	private Integer[] questionStatus;
	private ProgressBar progressBar_circle;
	/**
	 * Cost shown on the correction text; stays 0 if the configuration map has no ANSWER_CORRECTION
	 * key.
	 */
	private int ANSWER_CORRECTION = 0;
		private static final String TAG = ReplayFragment.class.getName();
		
		/**
		 * Leaves resultItemObject null, so onActivityCreated skips filling the card.
		 */
		public ReplayFragment() {
		}

		public ReplayFragment(ResultItemObject resultItemObject, int question_set_id, int fragmentPos) {
			this.resultItemObject = resultItemObject;
			this.question_set_id = question_set_id;
			this.fragmentPos = fragmentPos;

		}

	  
		@Override
	    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
	        // Inflates with the activity's inflater and no parent, ignoring the passed inflater.
	        // getView() later returns this view, and initViews relies on that.
	        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.replay_fragment_layout, null);
	        return view;
	    }
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        
	        // initViews reads through getView(), so it must run after onCreateView. initManagers
	        // must run before the card is filled, because the picture loading uses
	        // circularImageLoader.
	        initViews();
			initManagers();
			 // These views belong to the activity's layout, not this fragment, so every page in
			 // the pager changes the same header, web view and buttons.
			 doneButton = (LinearLayout)getActivity().findViewById(R.id.layout_done);
			 backButton = (LinearLayout)getActivity().findViewById(R.id.layout_back);
			 relative_header_webview_layout= (RelativeLayout)getActivity().findViewById(R.id.relative_header_webview_layout);
			 relative_header1= (RelativeLayout)getActivity().findViewById(R.id.relative_header1);
			 post_webview= (WebView)getActivity().findViewById(R.id.post_webview);
			 
			 progressBar1= (ProgressBar)getActivity().findViewById(R.id.progressBar1);
			
			 // Any exception in this block is swallowed and stops filling at that point. The click
			 // listeners below are still attached because they sit outside the try.
			 try{
				 // The array returned here is the one the callback writes into and later passes
				 // back through setQuestionStatus.
				 questionStatus = ((ReviewActivity)getActivity()).getQuestionStatus();
	             showProgressBarStatus(questionStatus);
	             
		        if(UtilValidate.isNotNull(resultItemObject)) {
		        	
		        	if(UtilValidate.isNotNull(resultItemObject.getQuestion())) {
		        		question_id = resultItemObject.getQuestion().getQuestion_id();
		        		}
		        	
		                showQuestionDetailsInViews();
		        	
		        	// 0 marks a wrong answer; any other value takes the green branch.
		        	if(resultItemObject.getCorrect() == 0) {
		        		
		        		linear_red.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
		        		// Only the ANSWER_CORRECTION entry is used. The cast unboxing a null value
		        		// throws and ends the block.
		        		HashMap<String, Integer> hmap = ConfigDAO.getInstance().getAllconfigvalues();
		        		Iterator myVeryOwnIterator = hmap.keySet().iterator();
		        		while(myVeryOwnIterator.hasNext()) {
		        			String key = (String)myVeryOwnIterator.next();
		        			int value = (Integer)hmap.get(key);
		        			if(key.equals("ANSWER_CORRECTION")){
		        				ANSWER_CORRECTION = value;
		        			
		        			}
		        		}
		        		correctAnswerText.setText("Correct "+ ANSWER_CORRECTION);
		        		correctAnswerText.setVisibility(View.VISIBLE);
		        		viewpost.setVisibility(View.INVISIBLE);
		        		likeText.setVisibility(View.INVISIBLE);
		        		
		        		// Equal ids mean the correct-answer user is also the second affected user.
		        		// In that case only one friend lost a point, so the second picture row is
		        		// hidden and the single-friend message is shown.
		        		if(resultItemObject.getCorrect_answer_user().getUser_id() == resultItemObject.getWrong_answer_affected_user2().getUser_id()) {
		        			sec_image_linear.setVisibility(View.GONE);
		        			messageText = "You lose 1 pt and also made 1 friend lose 1 pt" ;
		        			messageTextView.setText(messageText);
		        		}
		        		else {
		        			showSecondUserDetailsInViews();
		        			messageText = "You lost 2 pts and also made 2 friends lose 1 pts each" ;
		        			messageTextView.setText(messageText);
		        		}
		        	}
		        	else {
		        		 linear_red.setBackgroundColor(getActivity().getResources().getColor(R.color.replay_green));
		        		 correctAnswerText.setVisibility(View.INVISIBLE);
		        		 viewpost.setVisibility(View.VISIBLE);
		        		 likeText.setVisibility(View.INVISIBLE);
		        		
		            	// The card was already filled before this branch; calling
		            	// showQuestionDetailsInViews again writes the same values into the same
		            	// views.
		            	if(UtilValidate.isNotNull(resultItemObject.getCorrect_answer_user())) {
		            		showQuestionDetailsInViews();
		        			sec_image_linear.setVisibility(View.GONE);
		        			first_image_linear.setVisibility(View.VISIBLE);
		        			// Positions 1 to 4 give 5, 4, 3 and 2 points, that is 6 - fragmentPos.
		        			// For example, fragmentPos 3 gives 3 pts. Other positions leave the
		        			// message text as it was.
		        			if(fragmentPos == 1) {
		        				messageTextView.setText("You won 5 pts and also gave 5 pts to");
		        			}
		        			else if (fragmentPos == 2){
		        				messageTextView.setText("You won 4 pts and also gave 4 pts to");
		        			}
		        			else if (fragmentPos == 3){
		        				messageTextView.setText("You won 3 pts and also gave 3 pts to");
		        			}
		        			else if (fragmentPos == 4){
		        				messageTextView.setText("You won 2 pts and also gave 2 pts to");
		        			}
		        			
		        			
		            	}
		        	}
		        }
			 }catch(Exception e){
				
			 }
		        
		        // The spinner appears on every tap; only the callback hides it again.
		        correctAnswerText.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View v) {
		            	progressBar_circle.setVisibility(View.VISIBLE);
		                v.setSelected(true);
		                if(UtilValidate.isNotNull(resultItemObject)) {
		                	if(fragmentPos == 1) {
		                	  Log.e(TAG, "First fragment");
		                		// All four branches send the same request with the fixed value 1,
		                		// and fragmentPos only changes the log line. The session id comes
		                		// from the stored current-user details. question_id stays null if
		                		// the result carried no question.
		                		QuizManager.getInstance().correctAnswer(getActivity(), ((String)DbManager.getInstance().fetchCurrentUserDetails().get("session_id")),question_set_id, question_id, 1, asyncTaskCallBack);	
		                	}
		                	if(fragmentPos == 2) {
		                		Log.e(TAG, "Second fragment");
		                		QuizManager.getInstance().correctAnswer(getActivity(), ((String)DbManager.getInstance().fetchCurrentUserDetails().get("session_id")),question_set_id, question_id, 1, asyncTaskCallBack);	
		                	}
		                	if(fragmentPos == 3) {
		                		Log.e(TAG, "Third fragment");
		                		QuizManager.getInstance().correctAnswer(getActivity(), ((String)DbManager.getInstance().fetchCurrentUserDetails().get("session_id")),question_set_id, question_id, 1, asyncTaskCallBack);	
		                	}
		                	if(fragmentPos == 4) {
		                		Log.e(TAG, "Fourth fragment");
		                		QuizManager.getInstance().correctAnswer(getActivity(), ((String)DbManager.getInstance().fetchCurrentUserDetails().get("session_id")),question_set_id, question_id, 1, asyncTaskCallBack);	
		                	}
		                }
		            }
		        });
		        
		        
		        
		        // Restores the normal header and done button and hides the web view header. The
		        // web view itself is not stopped or cleared here.
		        backButton.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View view) {
		            	
		         	  
		         	   relative_header_webview_layout.setVisibility(View.GONE);
		 			  relative_header1.setVisibility(View.VISIBLE);
		 			  doneButton.setVisibility(View.VISIBLE);
		 			  backButton.setVisibility(View.GONE);
		            	
		            	}
		        });
		        
		        viewpost.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View view) {
		            	 
		         	   // The whole chain must be non-null; otherwise the tap does nothing.
		         	   if(resultItemObject != null && resultItemObject.getQuestion() != null && resultItemObject.getQuestion().getFb_post_url() != null) {
		         		   Log.e(TAG, "page url :"+resultItemObject.getQuestion().getFb_post_url());
		         		final String pageurl= resultItemObject.getQuestion().getFb_post_url();
		         		
		         		   relative_header_webview_layout.setVisibility(View.VISIBLE);
		         		   relative_header1.setVisibility(View.GONE);
		         		   doneButton.setVisibility(View.GONE);
		         		   backButton.setVisibility(View.VISIBLE);
		         		   progressBar1.setVisibility(View.VISIBLE);
		         		    
		         		  // Click handlers already run on the UI thread, so runOnUiThread runs
		         		  // this block at once.
		         		  getActivity().runOnUiThread(new Runnable() {
								public void run() {
									 // Cleared on each tap so the back history does not reach a
									 // previously viewed post.
									 post_webview.clearCache(true);
									 post_webview.clearHistory();
									 post_webview.getSettings().setJavaScriptEnabled(true);             
									 post_webview.getSettings().setBuiltInZoomControls(true);
									 post_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
									 post_webview.getSettings().setLoadWithOverviewMode(true);
									 post_webview.getSettings().setUseWideViewPort(true);
									 post_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; en-us; Nexus One Build/FRG83) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
								     // A fresh client is attached on each tap.
								     post_webview.setWebViewClient(new WebViewClient() {
									public void onPageStarted(WebView view, String url, Bitmap favicon) {
										 super.onPageStarted(view, url, favicon);
									}
									
									public void onPageFinished(WebView view, String url) {
										super.onPageFinished(view, url);
										
										// The progress bar is hidden only when a page finishes, so
										// a load that never finishes leaves it showing.
										progressBar1.setVisibility(View.GONE);
		            
									}
									// Links are loaded inside this same web view rather than
									// handed to another app.
									public boolean shouldOverrideUrlLoading(WebView view, String url) {
										view.loadUrl(url);
										return true;
									}

									public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
										// The super call keeps WebViewClient's default, which
										// cancels the load; the error code is only logged.
										super.onReceivedSslError(view, handler, error);
										Log.i(TAG, "ssl error = SSL Error received: " + error.getPrimaryError());
									}

									public void onLoadResource(WebView view, String url) {
										super.onLoadResource(view, url);
										Log.i(TAG, "onLoadResource() " + url);
									}
									});
		         		   post_webview.loadUrl(pageurl);
								}});
		         		 
		         	   }
		            	
		            	}
		        });
		        
		        likeText.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View view) {
		            	}
		        });
	    
	    }
	    
	     public static Intent getOpenFacebookIntent(Context context, String pageurl) {

	      Log.e(TAG, "$$$$$$ in getintent" + pageurl.substring(pageurl.lastIndexOf("/") + 1));
	      try {
	    	  
	         context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
	        
	         Uri uri = Uri.parse("fb://profile/"+pageurl.substring(pageurl.lastIndexOf("/") + 1)); 
	         Intent intent = new Intent(Intent.ACTION_VIEW,uri);
      	   
	      	   return  intent;
            
	      } catch (Exception e) {   
	    	  Uri uri = Uri.parse("fb://profile/"+pageurl.substring(pageurl.lastIndexOf("/") + 1)); 
	         return new Intent(Intent.ACTION_VIEW,uri);
	      }
	   }
		/**
		 * Fills the heading, question text, question image, and the first user's picture and name.
		 * resultItemObject.getQuestion() is dereferenced without a check, so a null question
		 * throws to the caller's try. The heading is "first last" followed by the label Utils
		 * gives for the question type.
		 */
		public void showQuestionDetailsInViews() {
			
			if(UtilValidate.isNotNull(resultItemObject.getCorrect_answer_user())) {
				// String.valueOf and append turn a null first or last name into the text "null".
				String userName = new StringBuilder(String.valueOf(resultItemObject.getCorrect_answer_user().getFirstname())).append(" ").append(resultItemObject.getCorrect_answer_user().getLastname()).toString();
				
				headingText.setText(new StringBuilder(userName).append(" ").append(Utils.getQuestionType(resultItemObject.getQuestion().getQuestion_type())).toString());
			}
			if(UtilValidate.isNotNull(resultItemObject.getQuestion().getQuestion_text())) {
				// question type 16 shows no question text
				if(resultItemObject.getQuestion().getQuestion_type()== 16) {
					questionText.setText("");
				}
				else {
					questionText.setText(resultItemObject.getQuestion().getQuestion_text());
				}
				
			}
			
			// Picasso scales the image to fit the view, showing the empty photo while loading and
			// on error.
			if(UtilValidate.isNotNull(resultItemObject.getQuestion().getQuestion_image_url())) {
				
				Picasso.with(getActivity())
				.load(resultItemObject.getQuestion().getQuestion_image_url())
				.placeholder(R.drawable.empty_photo)
				.error(R.drawable.empty_photo)
				.fit()
				.into(questionImage);
				
			}
		
			if(UtilValidate.isNotNull(resultItemObject.getCorrect_answer_user())) {
				if(UtilValidate.isNotNull(resultItemObject.getCorrect_answer_user().getSquare_pic_url())) {
					
					circularImageLoader.DisplayCircularImage(resultItemObject.getCorrect_answer_user().getSquare_pic_url(), R.drawable.empty_photo, firstImage, 80,true);
				
				}
			firstNameText.setText(new StringBuilder(String.valueOf(resultItemObject.getCorrect_answer_user().getFirstname())).append(" ").append(resultItemObject.getCorrect_answer_user().getLastname()).toString());
			   }
		}
		
		/**
		 * Called only on the wrong-answer branch, when the second affected user differs from the
		 * correct-answer user.
		 */
		public void showSecondUserDetailsInViews() {
			if(UtilValidate.isNotNull(resultItemObject.getWrong_answer_affected_user2())) {
				if(UtilValidate.isNotNull(resultItemObject.getWrong_answer_affected_user2().getSquare_pic_url())) {
					
					circularImageLoader.DisplayCircularImage(resultItemObject.getWrong_answer_affected_user2().getSquare_pic_url(), R.drawable.empty_photo, secImage, 80,true);
				
				}
			// Null name parts appear as "null", as in the first user's name.
			secNameText.setText(new StringBuilder(String.valueOf(resultItemObject.getWrong_answer_affected_user2().getFirstname())).append(" ").append(resultItemObject.getWrong_answer_affected_user2().getLastname()).toString());
			   }
		}
		/**
		 * All lookups go through getView(), so these are this fragment's own views, unlike the
		 * activity views found in onActivityCreated.
		 */
		private void initViews() {
			linear_red=(LinearLayout)getView().findViewById(R.id.linear_red);
			sec_image_linear=(LinearLayout)getView().findViewById(R.id.sec_image_linear);
			first_image_linear=(LinearLayout)getView().findViewById(R.id.first_image_linear);
			headingText=(TextView)getView().findViewById(R.id.headingText);
			questionText=(TextView)getView().findViewById(R.id.questionText);
			questionImage=(ImageView)getView().findViewById(R.id.questionImage);
			messageTextView=(TextView)getView().findViewById(R.id.messageText);
			firstImage=(ImageView)getView().findViewById(R.id.first_image);
			secImage=(ImageView)getView().findViewById(R.id.sec_image);
			firstNameText=(TextView)getView().findViewById(R.id.firstnameText);
			secNameText=(TextView)getView().findViewById(R.id.secnameText);
			correctAnswerText=(TextView)getView().findViewById(R.id.correctText);
			viewpost=(TextView)getView().findViewById(R.id.viewText);
			likeText=(TextView)getView().findViewById(R.id.likeText);
			firstView=(View)getView().findViewById(R.id.progressView1);
			secView=(View)getView().findViewById(R.id.progressView2);
			thirdView=(View)getView().findViewById(R.id.progressView3);
			fourthView=(View)getView().findViewById(R.id.progressView4);
			
			progressBar_circle = (ProgressBar)getView().findViewById(R.id.progressBar_circle);
		}

		private void initManagers() {
			circularImageLoader = new CircularImageLoader(getActivity());
			 // This is the instance passed to every correctAnswer request from this page.
			 asyncTaskCallBack = new AsychTaskCallBack();
		}

		private class AsychTaskCallBack implements AsyncTaskCallBack {

			/**
			 * Handles a text result. The spinner is hidden in every case, and an alert with the
			 * text is shown only for response code 300.
			 */
			@Override
			public void onFinish(int responseCode, String result) {
				progressBar_circle.setVisibility(View.INVISIBLE);
				if(UtilValidate.isNotNull(result)) {
					if(responseCode == 300) {
						Utils.showAlertWithOutExit(getActivity(), result);
					}
				}
			}

			/**
			 * Handles an object result. The cast below is not guarded, so a result of another type
			 * throws here.
			 */
			@Override
			public void onFinish(int responseCode, Object result) {
				
				progressBar_circle.setVisibility(View.INVISIBLE);
				if(UtilValidate.isNotNull(result)) {
					CorrectAnswerResponseHolder correctAnswerResponseHolder = (CorrectAnswerResponseHolder)result;
					if(UtilValidate.isNotNull(correctAnswerResponseHolder)) {
						BestFriendApp.setCorrectAnswerResponseHolder(correctAnswerResponseHolder);
					}
					
					// When the fragment is detached, it falls back to the holder kept in
					// BestFriendApp.
					SubmitAnswerResponseHolder responseHolder = getActivity() == null ? BestFriendApp.getSubmitAnswerResponseHolder()
							: ((ReviewActivity)getActivity()).getResponseHolder();
					// The same index, fragmentPos - 1, is used both in the submitted result items
					// and in the correction response items. For example, fragmentPos 3 updates
					// item 2 and reads response item 2. The response must therefore carry at least
					// fragmentPos items.
					if(fragmentPos ==1) {
					((ResultItemObject)responseHolder.getResult().getResult_items().get(0)).setCorrect(1);
					((ResultItemObject)responseHolder.getResult().getResult_items().get(0)).setCorrect_answer_user((UserObject)correctAnswerResponseHolder.getResult_items().get(0));
					questionStatus[0] = 1;
					}
					else if(fragmentPos ==2) {
						((ResultItemObject)responseHolder.getResult().getResult_items().get(1)).setCorrect(1);
						((ResultItemObject)responseHolder.getResult().getResult_items().get(1)).setCorrect_answer_user((UserObject)correctAnswerResponseHolder.getResult_items().get(1));
						questionStatus[1] = 1;
						}
					else if(fragmentPos ==3) {
						((ResultItemObject)responseHolder.getResult().getResult_items().get(2)).setCorrect(1);
						((ResultItemObject)responseHolder.getResult().getResult_items().get(2)).setCorrect_answer_user((UserObject)correctAnswerResponseHolder.getResult_items().get(2));
						questionStatus[2] = 1;
						}
					else if(fragmentPos ==4) {
						((ResultItemObject)responseHolder.getResult().getResult_items().get(3)).setCorrect(1);
						((ResultItemObject)responseHolder.getResult().getResult_items().get(3)).setCorrect_answer_user((UserObject)correctAnswerResponseHolder.getResult_items().get(3));
						questionStatus[3] = 1;
						}
					// Stored in the app before the detached check, so the update is kept even when
					// no activity is attached.
					BestFriendApp.setSubmitAnswerResponseHolder(responseHolder);
					// Without an activity, the status array stays unpublished and the pager
					// adapter is not refreshed.
					if(getActivity() == null) {
						return;
					}
					((ReviewActivity)getActivity()).setResponseHolder(responseHolder);
					((ReviewActivity)getActivity()).setQuestionStatus(questionStatus);
					((ReviewActivity)getActivity()).notifyAdapter();
				}
			}

			/**
			 * Paginated results are ignored by this page.
			 */
			@Override
			public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {
				
			}

			
		}
		
		
		/**
		 * Colours the four progress segments red for a 0 status and green otherwise. The log reads
		 * index 0 before the null check, so a null array throws there and is swallowed, leaving
		 * the colours unchanged. An array shorter than four colours the earlier segments and then
		 * stops at the missing index.
		 */
		private void showProgressBarStatus(Integer[] questionStatus2){
			 try{
				 Log.e(TAG, "questionStatus "+questionStatus2[0]);
				 if(UtilValidate.isNotNull(questionStatus2)) {
		                if(questionStatus2[0] == 0) {
		               	 firstView.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
		                }
		                else {
		               	 firstView.setBackgroundColor(getActivity().getResources().getColor(R.color.replay_green));
		                }
		                if(questionStatus2[1] == 0) {
		               	 secView.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
		                }
		                else {
		               	 secView.setBackgroundColor(getActivity().getResources().getColor(R.color.replay_green));
		                	 }
		                if(questionStatus2[2] == 0) {
		               	 thirdView.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
		                }
		                else {
		               	 thirdView.setBackgroundColor(getActivity().getResources().getColor(R.color.replay_green));
		                	 }
		                if(questionStatus2[3] == 0) {
		               	 fourthView.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
		                }
		                else {
		               	 fourthView.setBackgroundColor(getActivity().getResources().getColor(R.color.replay_green));
		                	 }
				 }
			 }catch(Exception e){
				
			 }
		
		}
}
