/*
 * Timer task that leaves the splash screen: with no saved "pass.for.login" value it opens
 * MainActivity, otherwise LockActivity with the "login" action. Both paths finish LoginActivity,
 * so Back does not return to it.
 */
package com.uy.books.reader;

import android.content.Intent;
import android.text.TextUtils;

import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.security.LockActivity;

import java.util.TimerTask;

final class SplashTask extends TimerTask {
	SplashTask(final LoginActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String pass = PreferencesHelper.getString(activity, "pass.for.login", "");
		if (TextUtils.isEmpty(pass)) {
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Intent intent = new Intent("login");
			intent.setClass(activity, LockActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	final LoginActivity activity;
}
