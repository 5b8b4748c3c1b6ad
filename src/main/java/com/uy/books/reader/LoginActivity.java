package com.uy.books.reader;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;

/**
 * Launcher: shows the splash layout, then SplashTask opens the main or the lock screen.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Timer().schedule(new SplashTask(this), 1500);
	}
}
