/*
 * First intro page: greets the user by the name saved under "facebookname" in the default
 * SharedPreferences, looking the label up through the container view kept from onCreateView.
 */
package com.bralerel.bestfriends.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerel.bestfriends.R;

public class FirstIntroFragment extends Fragment{
	
	private ViewGroup container;
	private TextView introScreen_name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.container = container;
		return inflater.inflate(R.layout.introfirst, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      	// With no saved name the default "" is used, so the greeting becomes "Welcome\n!".
      	String facebookname = prefs.getString("facebookname", "");
      	
		// Found through container rather than getView(); this needs a non-null container that
		// already holds the inflated page.
		introScreen_name = (TextView) container.findViewById(R.id.introScreen_name);
		
		introScreen_name.setText("Welcome\n"+facebookname+"!");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
