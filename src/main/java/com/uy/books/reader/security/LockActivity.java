/*
 * Password lock screen whose behavior is chosen by the Intent action, kept in mode as "login",
 * "setpass" or "cancelpass". onCreate reads the saved password from preferences, builds the
 * twelve-key keypad and wires the listeners. The listeners edit passInput and, on confirm, read
 * and write the package-private fields enteredPassword, savedPassword, step and unlocked.
 * updatePromptForStep sets the prompt and button labels for each mode and step. finish is
 * overridden so that a successful login opens MainActivity, and every exit slides out to the
 * right.
 */
package com.uy.books.reader.security;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.uy.books.reader.MainActivity;
import com.uy.books.reader.R;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.AppConfig;

public class LockActivity extends Activity {

	private TextView promptText;
	private Button leftButton;
	private Button rightButton;
	EditText passInput;
	private GridView keypad;
	/**
	 * Filled from "pass.for.login" in onCreate; it defaults to empty, which no non-empty entry can
	 * match.
	 */
	String savedPassword = "";
	String enteredPassword = null;
	String confirmedPassword = null;
	/**
	 * Stays empty when the Intent has no action; then no prompt is set and the confirm button
	 * matches none of its branches.
	 */
	String mode = ""; 

	private String tag = "LockActivity";
	
	/**
	 * Set by ConfirmClickListener just before finish; finish reads it and resets it.
	 */
	boolean unlocked = false;
	
	Vibrator vibrator;
	
	PassStep step;
		
	/**
	 * This order fixes the keypad positions the listeners rely on: 0 to 8 are digits 1 to 9, 9 is
	 * clear, 10 is zero and 11 is delete.
	 */
	private int[] keyLabels = new int[] {
			R.string.number_1, 	R.string.number_2, 	R.string.number_3, 
			R.string.number_4, 	R.string.number_5, 	R.string.number_6,
			R.string.number_7, 	R.string.number_8, 	R.string.number_9,
			R.string.clear, 	R.string.number_0, 	R.string.delete};
	
	
	private void setPromptText(int resourceId)
	{
		promptText.setText(resourceId);
	}
	
	/**
	 * Clears passInput first, so every step change starts with an empty field. The step argument
	 * matters only in setpass mode, and an unknown mode leaves the labels unchanged.
	 */
	void updatePromptForStep(PassStep step)
	{
		passInput.setText("");
		// Login prompt
		if(mode.equals("login"))
		{
			setPromptText(R.string.input_pass);
			rightButton.setText(R.string.confirim);
			leftButton.setText(R.string.back);
			return;
			
		}
		else 
		if(mode.equals("setpass")) // Set password 
		{
			if(step == PassStep.StupSetPass)
			{
				setPromptText(R.string.input_pass);
				rightButton.setText(R.string.continiu);
				leftButton.setText(R.string.back);
				return;
			}
			else
			if(step == PassStep.StupSetPass2)
			{
				setPromptText(R.string.input_pass_again);
				rightButton.setText(R.string.confirim);
				leftButton.setText(R.string.back);
				return;
			}
		}
		else
		// Cancel password
		if(mode.equals("cancelpass"))
		{
			setPromptText(R.string.input_pass);
			rightButton.setText(R.string.confirim);
			leftButton.setText(R.string.back);
			return;
		}
		
		
	}
	
	
	
	@Override
	public void finish() {
		
		// Only a successful confirm in login mode launches MainActivity; resetting unlocked first
		// keeps a second finish call from launching it again.
		if(unlocked)
		{
			unlocked = false;
			if(mode.equals("login"))
			{
				final Intent intent = new Intent();
		        intent.setClass(this, MainActivity.class);
		        
		        startActivity(intent);
			}
		
		}
		
		super.finish();
		
		// Called right after super.finish so this animation replaces the default closing
		// transition.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		
		setContentView(R.layout.lock);
		
		promptText = (TextView) findViewById(R.id.lock_txtprompet);
		leftButton = (Button) findViewById(R.id.lock_btn1);
		rightButton = (Button) findViewById(R.id.lock_btn2);
		keypad = (GridView) findViewById(R.id.lock_gridview);
		passInput = (EditText) findViewById(R.id.lock_pass_input);
		
		leftButton.setTypeface(AppConfig.getTypeface(this));
		rightButton.setTypeface(AppConfig.getTypeface(this));
		promptText.setTypeface(AppConfig.getTypeface(this));
		// Read the saved password
		savedPassword = PreferencesHelper.getString(this, "pass.for.login",
				"");
		
		KeypadAdapter keypadAdapter = new KeypadAdapter(
				keyLabels, this);
		keypad.setAdapter(keypadAdapter);
		keypad.setOnItemClickListener(new KeypadItemClickListener(this));

		keypad.setOnItemLongClickListener(new KeypadItemLongClickListener(this));
		// *******************************GET INTENT************************************//
		Intent intent = this.getIntent();
		if (intent != null) {
			String action = intent.getAction();
			Log.i("LockTypedfsdfd", (mode == null) ? "null" : mode);
			if (action != null) {
				// Every recognized mode starts at StupSetPass; login and cancelpass share the
				// single-entry prompt.
				mode = action;
				
				if (mode.equals("login")
						|| mode.equals("cancelpass")) {
					Log.i("LockType", mode);

					step = PassStep.StupSetPass;
					updatePromptForStep(PassStep.StupSetPass);

				} else if (mode.equals("setpass")) {
					Log.i("LockType", mode);
				
					step = PassStep.StupSetPass;
					updatePromptForStep(PassStep.StupSetPass);

				}
		
			} else {
				Log.e(tag, "action is null");
			}
		} else {
			Log.i("sdfsdffsd fds", "intent is null");
		}

		leftButton.setOnClickListener(new CloseClickListener(this));
		rightButton.setOnClickListener(new ConfirmClickListener(this));
		// Apply custom settings
		
		promptText.setTextColor(PreferencesHelper.getInt(this, "color.main", Color.WHITE));
		
		// Colors and prompt size come from preferences, with white, dark gray and 16 as defaults.
		leftButton.setTextColor(PreferencesHelper.getInt(this, "color.secondary", Color.DKGRAY));
		rightButton.setTextColor(PreferencesHelper.getInt(this, "color.secondary", Color.DKGRAY));		
		
		promptText.setTextSize(PreferencesHelper.getInt(this, "text.size", 16));
	}

	// ****************************************************************//
	@Override
	protected void onStop() {

		if (vibrator != null) {
			vibrator.cancel();

		}
		super.onStop();
	}

}
