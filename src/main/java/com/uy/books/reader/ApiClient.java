package com.uy.books.reader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helper that sends form parameters and parses the reply body as one JSON object. The
 * stream, text and result are static fields shared by every call; each call clears them first, so
 * a request without a JSON reply gives null.
 */
public final class ApiClient {
	static InputStream responseStream = null;
	static String responseText = "";
	static JSONObject result = null;

	public static JSONObject requestJson(String url, String method, List params) {
		responseStream = null;
		responseText = "";
		result = null;
		try {
			/** HTTP POST */
			if (method == "POST") {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				responseStream = httpResponse.getEntity().getContent();
			}
			/** HTTP GET */
			else if (method == "GET") {
				HttpClient httpClient = new DefaultHttpClient();
				// For GET, the parameters go into the URL query string instead of a body, e.g.
				// a=1&b=2 appended after "?".
				String paramString = URLEncodedUtils.format(params, "utf-8");
				url += "?" + paramString;
				HttpGet httpGet = new HttpGet(url);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				responseStream = httpResponse.getEntity().getContent();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// The body is decoded as ISO-8859-1. Every line gets a trailing newline, so non-empty
			// text always ends in "\n".
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			responseText = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		} finally {
			try {
				responseStream.close();
			} catch (Exception e) {
			}
		}
		// A parse failure is only logged, and the result stays null.
		try {
			result = new JSONObject(responseText);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return result;
	}
}
