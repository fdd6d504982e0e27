/*
 * Shows the coin costs of three helps on an intro page, read from the stored configuration map
 * through ConfigDAO. The text views are found in the parent container kept by onCreateView, so
 * onActivityCreated depends on that call having run first. Any failure while reading or unpacking
 * the map makes all three costs show 10.
 */
package com.bralerel.bestfriends.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.dao.ConfigDAO;

import java.util.HashMap;
import java.util.Iterator;

public class FourthIntroFragment extends Fragment implements ConfigConstants{
	   
	private TextView coins_first;

	private TextView coins_second;
	
	private TextView coins_correct;
	
	private int BUYTIME= 0;
	
	private int REMOVECHOICE = 0;
	
	private int CORRECTANSWER = 0;

	private ViewGroup container;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    
		// Kept so onActivityCreated can find the coin text views in the parent container, which
		// holds this fragment's inflated layout once it is attached.
		this.container = container;
		
		View view = inflater.inflate(R.layout.introfourth,null);
		
		return view;    
	    
	}
		
	       @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        coins_first = (TextView) container.findViewById(R.id.coins_first);
	        coins_second = (TextView) container.findViewById(R.id.coins_second);
	        coins_correct = (TextView) container.findViewById(R.id.coins_correct);
	        try{
	        	HashMap<String, Integer> hmap = ConfigDAO.getInstance().getAllconfigvalues();
	  	        Iterator myVeryOwnIterator = hmap.keySet().iterator();
	  	        while(myVeryOwnIterator.hasNext()) {
	  	            String key = (String)myVeryOwnIterator.next();
	  	            // Unboxing throws if a key maps to null, and that sends control to the catch
	  	            // below.
	  	            int value = (Integer)hmap.get(key);
	  	           
	  	             if(key.equals("BUY_TIME")){
	  	            	BUYTIME =  value;
	  	            }
	  	            if(key.equals("REMOVE_CHOICE")){
	  	            	REMOVECHOICE = value;
	  	            }
	  	            if(key.equals("ANSWER_CORRECTION")){
	  	            	CORRECTANSWER = value;
	  	            }
	  	        }
	  	        // A key missing from the map leaves its field at 0, so 0 is shown here rather than
	  	        // the fallback of 10.
	  	        coins_first.setText(""+BUYTIME);
	  	        coins_second.setText(""+REMOVECHOICE);
	  	      coins_correct.setText(""+CORRECTANSWER);
	  	     
	        }catch(Exception e){
	        	coins_first.setText("10");
	  	        coins_second.setText("10");
	  	        coins_correct.setText("10");
	        }
	        
	       
	        

	    }
		 @Override
		 public void onDestroyView() {
			    super.onDestroyView();
			 
			}
	 
}
