package com.bralerel.bestfriends.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 
 * 
 * Custom dialog version of FRProgressDialog
 * 
 * 
 */




public class FRDialog extends Dialog {
	
	Context context;
	
	
	
	
	
	// Get context as parameter :
	public FRDialog(Context context) {
		// The title bar has to be removed before any content view is set, so this happens right
		// after super.
		super(context);
		
		// Set rid of the title bar :
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.context = context;
		
	}
	
}
