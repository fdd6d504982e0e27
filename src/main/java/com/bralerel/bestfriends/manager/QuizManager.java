/*
 * Sends three quiz POST requests through BestFriendsRestClient: submitting answers, buying quiz
 * options and buying a correct answer. Each reply is turned into a holder object or a status and
 * handed back through an AsyncTaskCallBack. Each request method logs its inputs when info logging
 * is on, fills RequestParams, and posts with an anonymous AsyncHttpResponseHandler whose onSuccess
 * parses the body with org.json and Gson. toJson builds the answers payload that submitAnswers
 * sends. The static helpers read an Apache HttpResponse body as text in the charset named by its
 * Content-Type header, or in HTTP.DEFAULT_CONTENT_CHARSET when none is named.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.AnswerObject;
import com.bralerel.bestfriends.holder.CorrectAnswerResponseHolder;
import com.bralerel.bestfriends.holder.SubmitAnswerResponseHolder;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizManager implements ApiConstants{
	private static final String TAG = "QuizManager";
	/**
	 * Created on the first getInstance call and reused after that; the class has no other instance
	 * fields, so one object serves every request.
	 */
	private static QuizManager quizManager;
	
	public static QuizManager getInstance() {
		if(quizManager == null) {
			quizManager = new QuizManager();
		}
		return quizManager;
	}
	
	
	
	/*
	 * Calling a web service SubmitAnswer API
	 * 
	 *  METHOD := POST PARAMETER := session_id, quiz_id, answers, total_points, total_coins, coins_spent
	 */
	public void submitAnswers(final Activity activity, final String session_id , final String quiz_id, AnswerObject answerObject, final AsyncTaskCallBack asyncTaskCallBack, final String totalPoints, final String totalCoins, final String coinsSpent) {
		// The answers are converted first because both the log and the "answers" parameter use
		// their string form; a null answerObject throws inside toJson before any request is sent.
		JSONObject answerJson = toJson(answerObject);
    	if(BestFriendsLog.IS_INFO_ENABLED) {
    		Log.i(TAG, "session_id" + session_id);
    		Log.i(TAG, "quiz_id" + quiz_id);
    		Log.i(TAG, "answers" +  answerJson.toString());
    		Log.i(TAG, "total_points" +  totalPoints);
    		Log.i(TAG, "total_coins" +  totalCoins);
    		Log.i(TAG, "total_coins_spent" +  coinsSpent);
    	}
			
		// Every value goes out as a form string; the three totals already arrive as strings, so
		// they are passed through unchanged.
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		params.put("quiz_id", quiz_id);
		params.put("answers", answerJson.toString());
		params.put("total_points", totalPoints);
		params.put("total_coins", totalCoins);
		params.put("coins_spent", coinsSpent);
		if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "submit api url=http://api.quizservice.example/api/quiz/submit" + params);
		
    	// The post is asynchronous, so submitAnswers returns at once and results reach
    	// asyncTaskCallBack only from the handler methods below; the activity is also what
    	// onFailure uses for toasts and for finishing.
    	BestFriendsRestClient.post("http://api.quizservice.example/api/quiz/submit", params, activity, null, new AsyncHttpResponseHandler() {
    		
    		@Override
    		public void onStart() {
    			if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "Submiting answer api call started");
    			super.onStart();
    		}
    		 
    		@Override
    		public void onFailure(Throwable error, String content) {
    			// The connectivity toast appears only when NetChecker reports no connection, but
    			// the server toast and activity.finish() run on every failure, so any failed
    			// submit closes the calling screen.
    			super.onFailure(error, content);
    			if (!NetChecker.isConnected(activity)
    		            ) 
    			       {
    		            if ((!NetChecker.isConnectedWifi(activity))
    		                    || (!NetChecker.isConnectedMobile(activity)))
    		        	   {
    		                Toast.makeText(activity,
    		                        "please check your internet connection...",
    		                        Toast.LENGTH_LONG).show();
    		            }
    			       }
    			Toast.makeText(activity, "Sorry.could not connect with server....", Toast.LENGTH_LONG).show();
    			activity.finish();
    		}
    		 
    		// Only HTTP 200 with a non-null body is handled. The body's "status" field picks the
    		// outcome: "success" maps the whole body onto SubmitAnswerResponseHolder and reports
    		// the HTTP code, and "error" reports the body's numeric "code" with the status text.
    		// Any other status, or a body without "status", calls no callback.
    		public void onSuccess(final int statusCode, String response) {
    			if(BestFriendsLog.IS_INFO_ENABLED) {
        			Log.i(TAG, "in onSuccess()");
        			Log.i(TAG, "STATUS CODE @ " + statusCode);
        			Log.i(TAG, "RESPONSE @ " + response);
        		}
        		if(statusCode==HttpStatus.SC_OK) {
        			if(UtilValidate.isNotNull(response)) {
        				JSONObject responseJSONObject = null;
        		    	try {
        					responseJSONObject = new JSONObject(response);
        				} catch (JSONException e) {
        					Log.e(TAG, "JSONException " + e);
        					// A body that is not JSON goes through onFailure, which shows the
        					// toasts and finishes the activity; responseJSONObject stays null, so
        					// the status checks below are skipped.
        					onFailure(e, response);
        				}
        				if(responseJSONObject != null && responseJSONObject.has("status")) {
        					String status = Utils.getJSONString(responseJSONObject, "status");
        					if(status.equalsIgnoreCase("success")) {
        						
        						SubmitAnswerResponseHolder resultObject = new SubmitAnswerResponseHolder();
        						
        						Gson gson = new Gson();
        						// Gson maps the full response text, not a nested object, onto the
        						// holder's fields.
        						resultObject = gson.fromJson(response, SubmitAnswerResponseHolder.class);
        						
        						asyncTaskCallBack.onFinish(statusCode, resultObject);	
        					} else if(status.equalsIgnoreCase("error")) {    							
        						if(responseJSONObject.has("code")) {
        							int code = Utils.getJSONint(responseJSONObject, "code");
        							// For example, a body of {"status":"error","code":409} calls
        							// onFinish(409, "error"); an error body with no "code" calls
        							// no callback.
        							asyncTaskCallBack.onFinish(code, status);
        						}
        					}
        				}
        		    } 
        		} else {
        			if ((BestFriendsLog.IS_INFO_ENABLED) && (BestFriendsLog.IS_INFO_ENABLED)) Log.i(TAG, "Something went wrong!!! : " + statusCode);	
        		}
        		// The base class handling runs after the callback has already been invoked.
        		super.onSuccess(statusCode, response);	
    		} 
    		
    		@Override
    		public void onFinish() {
    			if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "Submiting answer api call finished");
    			super.onFinish();
    		}	
    	});	
	}
	
	
	/*
	 * Calling a web service BuyQuizOption API
	 * 
	 *  METHOD := POST PARAMETER := session_id, question_set_id, option_type, price
	 */
	public void buyQuizOptions(final Activity activity, final String session_id , final int question_set_id, final int buy_time,final int remove_choice, final int price, final AsyncTaskCallBack asyncTaskCallBack) {
		
    	if(BestFriendsLog.IS_INFO_ENABLED) {
    		Log.i(TAG, "SESSION ID ## " + session_id);
    		Log.i(TAG, "QUESTION_SET_ID ## " + question_set_id);
    		Log.i(TAG, "BUY_TIME ## " + buy_time);
    		Log.i(TAG, "REMOVE_CHOICE ## " + remove_choice);
    		Log.i(TAG, "PRICE ## " + price);
    	}
			
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		params.put("question_set_id", String.valueOf(question_set_id));
		// option_type joins the two ints with a comma; buy_time 1 and remove_choice 0 are sent as
		// "1,0".
		params.put("option_type", String.valueOf(buy_time)+","+String.valueOf(remove_choice));
		params.put("price", String.valueOf(price));
		
    	BestFriendsRestClient.post("http://api.quizservice.example/api/quiz/buy-option", params, activity, null, new AsyncHttpResponseHandler() {
    		
    		@Override
    		public void onStart() {
    			if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "BuyQuizOption api call started");
    			super.onStart();
    		}
    		 
    		@Override
    		public void onFailure(Throwable error, String content) {
    			if (!NetChecker.isConnected(activity)
    		            ) 
    			       {
    		            if ((!NetChecker.isConnectedWifi(activity))
    		                    || (!NetChecker.isConnectedMobile(activity)))
    		        	   {
    		                Toast.makeText(activity,
    		                        "Please check your internet connection...",
    		                        Toast.LENGTH_LONG).show();
    		            }
    			       }
    			super.onFailure(error, content);
    		}
    		 
    		public void onSuccess(final int statusCode, String response) {
    			if(BestFriendsLog.IS_INFO_ENABLED) {
        			Log.i(TAG, "RESPONSE @ " + response);
        			Log.i(TAG, "RESPONSE CODE @ " + response);
        		}
        		// Here only HTTP 201 counts as success: the body is mapped onto UserObject and the
        		// callback gets 201 with it. Any other code is only logged, so the caller gets no
        		// callback at all.
        		if(statusCode==HttpStatus.SC_CREATED) {
        			UserObject resultObject = new UserObject();
        			Gson gson = new Gson();
        			resultObject = gson.fromJson(response, UserObject.class);
        			if(UtilValidate.isNotNull(asyncTaskCallBack))
        				asyncTaskCallBack.onFinish(statusCode, resultObject);
        			else
        				if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "asyncTaskCallBack object null");
        		} else {
        			if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "RESPONSE CODE : " + statusCode);
        			if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "Something went wrong!!! : " + statusCode);	
        		}
        		super.onSuccess(statusCode, response);	
    		}

			// The one-argument onSuccess only logs the body and defers to the library.
			@Override
			public void onSuccess(String response) {
				if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "response : " + response);
				super.onSuccess(response);
			} 
    		
    		@Override
    		public void onFinish() {
    			if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "BuyQuizOption api call finished");
    			super.onFinish();
    		}	
    	});	
	}
	
	
	/*
	 * Calling a web service CorrectAnswer API
	 * 
	 *  METHOD := POST PARAMETER := session_id, question_set_id, question_id, price
	 */
	public void correctAnswer(final Activity activity, final String session_id , final int question_set_id, final String question_id, final int price, final AsyncTaskCallBack asyncTaskCallBack) {
		
    	if(BestFriendsLog.IS_INFO_ENABLED) {
    		Log.i(TAG, "SESSION ID ## " + session_id);
    		Log.i(TAG, "QUESTION_SET_ID ## " + question_set_id);
    		Log.i(TAG, "QUESTION_ID ## " + question_id);
    		Log.i(TAG, "PRICE ## " + price);
    	}
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		params.put("question_set_id", String.valueOf(question_set_id));
		params.put("question_id", String.valueOf(question_id));
		params.put("price", String.valueOf(price));
		
    	
		// Unlike the other two requests, the outcome here is decided by the "code" field in the
		// JSON body rather than by the HTTP status.
		BestFriendsRestClient.post("http://api.quizservice.example/api/quiz/correct-answer", params, activity, null, new AsyncHttpResponseHandler() {
    		
    		@Override
    		public void onStart() {
    			if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "CorrectAnswer api call started");
    			super.onStart();
    		}
    		 
    		@Override
    		public void onFailure(Throwable error, String content) {
    			if (!NetChecker.isConnected(activity)
    		            ) 
    			       {
    		            if ((!NetChecker.isConnectedWifi(activity))
    		                    || (!NetChecker.isConnectedMobile(activity)))
    		        	   {
    		                Toast.makeText(activity,
    		                        "Please check your internet connection...",
    		                        Toast.LENGTH_LONG).show();
    		            }
    			       }
    			super.onFailure(error, content);
    		}
    		 
    		public void onSuccess(final int statusCode, String response) {
    			if(BestFriendsLog.IS_INFO_ENABLED) {
        			Log.i(TAG, "RESPONSE @ " + response);
        			Log.i(TAG, "RESPONSE CODE @ " + response);
        		}
        		if(response!=null) {
					try {
						JSONObject responseJSONObject = new JSONObject(response);
						// A body code of 300 sends 300 and the "message" text (null when absent)
						// to the callback; any other body code maps the body onto
						// CorrectAnswerResponseHolder and reports the HTTP status. A body with no
						// "code" calls no callback.
						if(responseJSONObject.has("code")) {
							int STATUS_CODE  = Utils.getJSONint(responseJSONObject,"code");
							String STATUS_MESSAGE = null;
							if(responseJSONObject.has("message")) {
								STATUS_MESSAGE = Utils.getJSONString(responseJSONObject,"message");
							}
							
			    			if(STATUS_CODE==300){
	        					asyncTaskCallBack.onFinish(STATUS_CODE,STATUS_MESSAGE);
	        				}		        			
			        		else{
			        			if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "statusCode " + statusCode);
		        				CorrectAnswerResponseHolder resultObject = new CorrectAnswerResponseHolder();
				        		Gson gson = new Gson();
		        				resultObject = gson.fromJson(response, CorrectAnswerResponseHolder.class);
		        				if(UtilValidate.isNotNull(asyncTaskCallBack))
		        					asyncTaskCallBack.onFinish(statusCode, resultObject);
		        				else
		        					if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "asyncTaskCallBack object null");
				        		
							}
						}
					} catch (JSONException e) {
						Log.e(TAG, "JSONException ",e);
						// A body that is not JSON reports the HTTP status with a null String; the
						// cast picks the onFinish overload that takes a String.
						asyncTaskCallBack.onFinish(statusCode, (String) null);
					}
        		}
        		super.onSuccess(statusCode, response);	
    		}

			@Override
			public void onSuccess(String response) {
				if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "response : " + response);
				super.onSuccess(response);
			} 
    		
    		@Override
    		public void onFinish() {
    			if(BestFriendsLog.IS_INFO_ENABLED) Log.i(TAG, "CorrectAnswer api call finished");
    			super.onFinish();
    		}	
    	});	
	}
	
	
	/**
	 * 
	 * @param answerObject
	 * @return JSONObject to post
	 */
	public JSONObject toJson(AnswerObject answerObject) {
		// Builds {"question_set_id":…, "questions":[…], "answers":[…], "time_taken":[…]}, copying
		// each list in order; if any of the three lists is null, the for-each loop throws before
		// the object is filled.
		JSONObject jo = new JSONObject();
		JSONArray question = new JSONArray();
		JSONArray answers = new JSONArray();
		JSONArray time_taken = new JSONArray();
		
		for(String items : answerObject.getQuestion_id()) {
			question.put(items);
		}
		for(String items : answerObject.getAnswers()) {
			answers.put(items);
		}
		for(Integer items : answerObject.getTime_taken()) {
			time_taken.put(items);
		}
		
		// If a put throws JSONException, the stack trace is printed and the partly filled object
		// is still returned to the caller.
		try {
			jo.put("question_set_id", answerObject.getQuestion_set_id());
			jo.put("questions", question);
			jo.put("answers", answers);
			jo.put("time_taken", time_taken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;

	}
	
	 /**
	  * Builds an HTTP Basic Authorization value from "login:pass"; URL_SAFE picks the URL-safe
	  * Base64 alphabet and NO_WRAP keeps the result on one line. For login "a" and pass "b", the
	  * encoded text is "a:b".
	  */
	 private String getB64Auth (String login, String pass) {
	    	String source=login+":"+pass;
	    	String ret="Basic "+Base64.encodeToString(source.getBytes(),Base64.URL_SAFE|Base64.NO_WRAP); 
	    	return ret;
	    }    

	/**
	 * Reads the body of the response as text, or returns null if it could not be read.
	 */
	public static String getResponseBody(HttpResponse response) {
	    // Returns null when reading fails. A ParseException only prints its trace. An IOException
	    // first calls consumeContent so the entity's stream is released. The
	    // IllegalArgumentException thrown for a null entity is not caught and reaches the caller.
	    String response_text = null;
	    HttpEntity entity = null;
	    try {
	       entity = response.getEntity();
	       response_text = _getResponseBody(entity);
	    } catch (org.apache.http.ParseException e) {
	       e.printStackTrace();
	    }catch (IOException ee) {
	       if (entity != null) {
	          try {
	             entity.consumeContent();
	          } catch (IOException e1) {
	          }
	       }
	    }
	    return response_text;
	 }

	public static String _getResponseBody(final HttpEntity entity) throws IOException, org.apache.http.ParseException {

		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}

		// An entity with no content stream yields an empty string rather than an error.
		InputStream instream = entity.getContent();
		if (instream == null) {
			return "";
		}

		// getContentLength returns a long and -1 when the length is unknown, so only a declared
		// length above Integer.MAX_VALUE is rejected here.
		if (entity.getContentLength() > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}

		// A charset named in the Content-Type header wins; otherwise the HTTP default charset
		// decodes the bytes.
		String charset = getContentCharSet(entity);
		if (charset == null) {
			charset = HTTP.DEFAULT_CONTENT_CHARSET;
		}

		Reader reader = new InputStreamReader(instream, charset);
		StringBuilder buffer = new StringBuilder();
		try {
			// Reads in 1024-character chunks until read returns -1; the finally block closes the
			// reader, and with it the underlying stream, even when a read throws.
			char[] tmp = new char[1024];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			reader.close();
		}

		return buffer.toString();
	}

	public static String getContentCharSet(final HttpEntity entity) throws org.apache.http.ParseException {

		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}

		String charset = null;
		if (entity.getContentType() != null) {
			// Only the first element of the Content-Type header is examined; "text/html;
			// charset=UTF-8" gives "UTF-8", while a header without a charset parameter, or no
			// header, gives null.
			HeaderElement values[] = entity.getContentType().getElements();
			if (values.length > 0) {
				NameValuePair param = values[0].getParameterByName("charset");
				if (param != null) {
					charset = param.getValue();
				}
			}
		}
		return charset;
	}
	
}
