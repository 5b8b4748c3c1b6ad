/*
 * Wires the opinion layout: the back button and the send area each get their own listener, and the
 * progress bar starts invisible. sendOpinion builds a single form field, posts it through
 * ApiClient.requestJson and reads the success flag of the JSON reply.
 */
package com.uy.books.reader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.uy.books.reader.controls.UyEditText;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the typed opinion to the book server. OpinionSendTask calls sendOpinion off the UI thread.
 */
public class OpinionActivity extends Activity {

	private ImageButton backButton;
	UyEditText bodyEdit;
	LinearLayout sendLayout;
	ProgressBar progressBar;

	/**
	 * Posts the text as the form field "body". True only when the reply's success is 1; a missing
	 * reply or key throws.
	 */
	final boolean sendOpinion(String body) throws JSONException {
		// Holds one name-value pair, so the posted form carries only the body field.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("body", body));
		JSONObject json = ApiClient.requestJson("http://books.example/opinion.php", "POST", params);
		// Any success value other than 1, such as 0 or 2, gives false.
		return json.getInt("success") == 1;
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition must follow finish() directly. This slides right, the reverse
		// of onCreate's push_left pair.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		backButton = (ImageButton) findViewById(R.id.opinion_back);
		backButton.setOnClickListener(new OpinionBackClickListener(this));
		bodyEdit = (UyEditText) findViewById(R.id.opinion_body);
		sendLayout = (LinearLayout) findViewById(R.id.opinion_send);
		sendLayout.setOnClickListener(new OpinionSendClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.opinion_pb);
		// INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when the
		// bar appears.
		progressBar.setVisibility(View.INVISIBLE);
	}
}
