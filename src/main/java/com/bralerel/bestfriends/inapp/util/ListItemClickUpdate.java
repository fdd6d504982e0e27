/*
 * Defines a callback that receives an Activity and a clicked list position.
 */
package com.bralerel.bestfriends.inapp.util;

import android.app.Activity;

public interface ListItemClickUpdate {
	public void listitemclickupdate( Activity activity,int position);
	 
}
