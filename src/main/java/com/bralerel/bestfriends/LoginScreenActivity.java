/*
 * Login entry screen whose one button opens FacebookLoginActivity and then finishes this screen,
 * so going back from the next screen does not return here.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * This Activity is used for facebook login
 */
public class LoginScreenActivity extends Activity {
	private static final String TAG = LoginScreenActivity.class
			.getSimpleName();

	private ImageButton faceBookBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_login);
		initviews();

		faceBookBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginScreenActivity.this,
						FacebookLoginActivity.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack.
				finish();
			}
		});

	}

	private void initviews() {

		faceBookBtn = (ImageButton) findViewById(R.id.loginButton);
	}

}
