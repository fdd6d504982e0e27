package com.bralerel.bestfriends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.bralerel.bestfriends.adapter.TestFragmentAdapter;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.fragment.FifthIntroFragment;
import com.bralerel.bestfriends.fragment.FirstIntroFragment;
import com.bralerel.bestfriends.fragment.FourthIntroFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run intro, opened after the first login of a user who has not played yet. It pages the
 * welcome, hints and starting-score screens; the last one's button goes on to the welcome page.
 * The "login_response" extra it is started with is not read here: each page reads what it
 * shows from the preferences and the config table, written at login.
 */
public class IntroScreenChangingActivity extends FragmentActivity {

	private static final String TAG = "IntroScreenChangingActivity";

	private ViewPager introViewPager;

	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_screen);

		if (BestFriendsLog.IS_INFO_ENABLED)
			Log.i(TAG, "onCreate");

		introViewPager = (ViewPager) findViewById(R.id.pager);

		fragmentList.add(new FirstIntroFragment());
		fragmentList.add(new FourthIntroFragment());
		fragmentList.add(new FifthIntroFragment());

		introViewPager.setAdapter(new TestFragmentAdapter(getSupportFragmentManager(), fragmentList));
	}
}
