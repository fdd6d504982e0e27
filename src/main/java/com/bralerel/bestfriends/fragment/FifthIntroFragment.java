/*
 * Last intro page: shows the user's stored coin and point totals from the default
 * SharedPreferences, with a comment text chosen by the sign of the points. The views are looked up
 * through the container passed to onCreateView, which is why onActivityCreated depends on that
 * container being kept. The button opens WelcomePageActivity and finishes the intro host.
 */
package com.bralerel.bestfriends.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.WelcomePageActivity;

public class FifthIntroFragment extends Fragment{
	
	private ViewGroup container;
	private Button getmein;
	private TextView introfifthpoints, introfifthpointscomment, introfifthcoins, introfifthcoinscomment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The parent ViewGroup is kept because onActivityCreated finds the child views through it
		// rather than through getView().
		this.container = container;
		return inflater.inflate(R.layout.introfifth, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		// The inflated page is attached to container by the fragment manager, so these lookups
		// succeed once the view is in place; a null container would throw NullPointerException
		// here.
		introfifthpoints = (TextView) container.findViewById(R.id.introfifthpoints);
		introfifthpointscomment = (TextView) container.findViewById(R.id.introfifthpointscomment);
		introfifthcoins = (TextView) container.findViewById(R.id.introfifthcoins);
		introfifthcoinscomment = (TextView) container.findViewById(R.id.introfifthcoinscomment);
		getmein = (Button) container.findViewById(R.id.getmein);
	
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		prefs.getInt("user_total_points", 0);
		prefs.getInt("user_total_coins", 0);
		
		// Coins default to 0 when the key is missing, so a fresh install shows "0".
		introfifthcoins.setText((new StringBuilder(String.valueOf(prefs.getInt("user_total_coins", 0)))).toString());

		// Three cases by sign: 5 gives "+5" with the friends-who-answered text, -3 gives "-3" with
		// "-" put before the friends-trying text, and 0 gives "0" with the no-friends text.
		if(prefs.getInt("user_total_points", 0)>0){							
			introfifthpointscomment.setText(getResources().getString(R.string.fromfriendswhoanswered));
			introfifthpoints.setText("+"+(prefs.getInt("user_total_points", 0)));
		}
		else if (prefs.getInt("user_total_points", 0)< 0){
			introfifthpointscomment.setText("-"+getResources().getString(R.string.fromfriendstrying));
			introfifthpoints.setText((new StringBuilder(String.valueOf(prefs.getInt("user_total_points", 0)))).toString());
		}
		else {
			introfifthpointscomment.setText(getResources().getString(R.string.asnofriends));
			introfifthpoints.setText((new StringBuilder(String.valueOf(prefs.getInt("user_total_points", 0)))).toString());
		}

		getmein.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),WelcomePageActivity.class);
				startActivity(intent);
				// Finishing the intro host keeps Back on the welcome page from returning to the
				// intro pages.
				getActivity().finish();
	        
			}
		});

		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
