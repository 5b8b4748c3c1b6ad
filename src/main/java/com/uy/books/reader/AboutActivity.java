/*
 * Shows a fixed about screen. onCreate inflates the layout and gives the title, body and app-name
 * views the shared typeface. It applies the stored color and text size to the title only, then
 * fills the body from a text literal. The slide animations set in onCreate and finish make the
 * screen enter from one side and leave toward the other, and onPause and onResume only call the
 * superclass.
 */
package com.uy.books.reader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.AppConfig;

public class AboutActivity extends Activity {

	/**
	 * Each view field is assigned once in onCreate and is used only there.
	 */
	private ImageButton backButton;
	private TextView titleView;
	private TextView aboutView;
	private TextView appNameView;

	/**
	 * Two numbered parts are joined with + and nothing between them, so the second part begins
	 * right after the first part's last character. The result is shown as a single TextView text.
	 */
	String aboutText = "1.\u0645\u06d5\u0632\u0643\u06c7\u0631 \u0626\u06d5\u067e \u067e\u06d5\u0642\u06d5\u062a \u0643\u0649\u062a\u0627\u0628 \u0626\u0648\u0642\u06c7\u064a\u062f\u0649\u063a\u0627\u0646 \u0643\u0649\u0686\u0649\u0643 \u0642\u0648\u0631\u0627\u0644 \u0628\u0648\u0644\u06c7\u067e\u060c\u0643\u06c6\u067e\u0686\u0649\u0644\u0649\u0643\u0646\u0649\u06ad \u067e\u0627\u064a\u062f\u0649\u0644\u0649\u0646\u0649\u0634\u0649 \u0626\u06c8\u0686\u06c8\u0646 \u064a\u0627\u0633\u0627\u0644\u062f\u0649\u060c\u0645\u06d5\u0632\u0643\u06c7\u0631 \u0626\u06d5\u067e\u062a\u06d5 \u0643\u06c6\u0631\u0633\u0649\u062a\u0649\u0644\u06af\u06d5\u0646  \u06be\u06d5\u0631 \u0642\u0627\u0646\u062f\u0627\u0642 \u0628\u0649\u0631 \u0643\u0649\u062a\u0627\u0628\u0642\u0627 \u0634\u06c7 \u0643\u0649\u062a\u0627\u0628\u0646\u0649 \u064a\u0627\u0633\u0649\u063a\u06c7\u0686\u0649 \u0626\u06c6\u0632\u0649 \u0626\u0649\u06af\u06d5."
					+"2.\u0645\u06d5\u0632\u0643\u06c7\u0631 \u0626\u06d5\u067e  \u062a\u0648\u0631\u062f\u0627 \u06be\u06d5\u0642\u0633\u0649\u0632 \u062a\u0627\u0631\u0642\u0649\u062a\u0649\u0644\u062f\u0649\u060c\u06be\u06d5\u0631 \u0642\u0627\u0646\u062f\u0627\u0642 \u0634\u06d5\u062e\u0649\u0633 \u064a\u0627\u0643\u0649 \u0626\u0648\u0631\u06c7\u0646\u0646\u0649\u06ad \u0645\u06d5\u0632\u0643\u06c7\u0631 \u0626\u06d5\u067e\u062a\u0649\u0646 \u0633\u0648\u062f\u0627 \u0634\u06d5\u0643\u0644\u0649\u062f\u06d5 \u067e\u0627\u064a\u062f\u0649\u0644\u0646\u0649\u0634\u0649\u063a\u0627 \u0628\u0648\u0644\u0645\u0627\u064a\u062f\u06c7\u060c\u0626\u06d5\u06af\u06d5\u0631 \u0628\u0649\u0631\u06d5\u0631 \u0645\u06d5\u0633\u0626\u06c7\u0644\u0649\u064a\u06d5\u062a \u0643\u06c6\u0631\u06c8\u0644\u0633\u06d5 \u0634\u06c7 \u0634\u06d5\u062e\u0649\u0633 \u064a\u0627\u0643\u0649 \u0626\u0648\u0631\u06c7\u0646 \u0626\u06c6\u0632\u0649 \u0626\u0649\u06af\u06d5 \u0628\u0648\u0644\u0649\u062f\u06c7.";

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		setContentView(R.layout.about);

		backButton = (ImageButton) this.findViewById(R.id.about_back);
		backButton.setOnClickListener(new AboutBackClickListener(this));

		titleView = (TextView) this.findViewById(R.id.about_title);
		// Only the title follows the stored color and size. The body and app-name views keep
		// whatever color and size the layout gives them and take only the typeface.
		titleView.setTypeface(AppConfig.getTypeface(this));
		// White and 16 are the fallbacks when "color.main" or "text.size" has never
		// been stored. The other screens use the same keys and defaults.
		titleView.setTextColor(PreferencesHelper.getInt(this, "color.main", Color.WHITE));
		// A stored size of 16 is passed to setTextSize(int), which Android treats as scaled
		// pixels.
		titleView.setTextSize(PreferencesHelper.getInt(this, "text.size", 16));
		titleView.setText(R.string.about);
		aboutView = (TextView) this.findViewById(R.id.about_about);
		aboutView.setTypeface(AppConfig.getTypeface(this));
		aboutView.setText(aboutText);
		
		appNameView = (TextView) this.findViewById(R.id.about_appname);
		appNameView.setTypeface(AppConfig.getTypeface(this));
		appNameView.setText(R.string.app_lable);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
