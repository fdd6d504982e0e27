/*
 * Shows a spinning-image progress overlay. showFRProgressDialog builds a separate FRDialog with a
 * transparent background and starts the circle animation on its image. It also starts a background
 * thread that ticks every 500 ms while processing is true. cancelFRProgressDialog cancels that
 * inner dialog, and its cancel listener runs destroyDialog to stop the ticking thread and drop the
 * references. The outer FRProgressDialog only holds these parts and is never shown here. Show must
 * come before cancel: until then mDialog is null, so cancel throws, and the exception is caught
 * and logged when error logging is on.
 */
package com.bralerel.bestfriends.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.BestFriendsLog;

public class FRProgressDialog extends Dialog{
	
	
	private static final String TAG = FRProgressDialog.class.getName();
	
	
	Context context;

    Animation hyperspaceJump;
	
	FRDialog mDialog;
	    
    ImageView dialog_image;
    
    Handler handler;
    
    Thread thread;
    
    private boolean processing = true;
	
	
	// Get context as parameter :
	public FRProgressDialog(Context context) {
		super(context);
		
		// Set rid of the title bar :
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.context = context;
		
		// new Handler() binds to the calling thread's Looper, so construct this on the UI thread;
		// the ticker thread posts to it.
		handler = new Handler();
		
	}
	
	
	
	public OnCancelListener cancelListener = new OnCancelListener() {
		
		@Override
		public void onCancel(DialogInterface dialog) {
			
			try
			{
				destroyDialog();
				
			}
			catch(Exception ex)
			{
				if(BestFriendsLog.IS_ERROR_ENABLED){Log.e(TAG, ex.toString());}
			}
		}
	};
	
	
	/**
	 * 
	 * Create the FRDialog :
	 * 
	 */
	private void createDialog()
	{
		
		mDialog = new FRDialog(context);
		

		mDialog.setContentView(R.layout.dialog_layout);
		
		// Set dialog background :
		Window window = mDialog.getWindow();
		
		
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it, so the
		// screen stays usable while the image spins.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		
	    hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.circle);
		
		
		mDialog.setOnCancelListener(cancelListener);
	    
	    dialog_image = (ImageView) mDialog.findViewById(R.id.dialog_image);
	    
	    dialog_image = (ImageView) mDialog.findViewById(R.id.dialog_image);
        dialog_image.startAnimation(hyperspaceJump);
	    
	    
        
				
				
	}
	
	/**
	 * Destory the FRProgressDialog :
	 */
	private void destroyDialog()
	{
		try
		{
			
			// Clearing processing makes the ticker loop exit at its next check, within about 500
			// ms; the thread is never interrupted.
			processing = false;
			thread = null;
			mDialog = null;
			}
		catch(Exception ex)
		{
			Log.e(TAG, ex.toString());
		}
		
	}
	
	/**
	 * Show the FRProgress Dialog :
	 */
	public void showFRProgressDialog()
	{
		createDialog();
        
        mDialog.show();
        
        processing = true;
        
        
        thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try
				{
					while(processing)
					{
						Thread.sleep(500);
						handler.post(new Runnable() {
							
							@Override
							public void run() {
							}
						});
						
					}
				}
				catch(Exception ex)
				{
					if(BestFriendsLog.IS_ERROR_ENABLED){Log.e(TAG, "in FRProgressDialog class"+ ex);}
				}
				
			}
		});
        
        thread.start();
	}
	
	public void cancelFRProgressDialog()
	{
		try
		{

			// A second cancel, or a cancel before show, finds mDialog null and ends in the catch
			// below.
			mDialog.cancel();

		}
		catch(Exception ex)
		{if(BestFriendsLog.IS_ERROR_ENABLED){Log.e(TAG, ex.toString());}}
		
	}

	
}
