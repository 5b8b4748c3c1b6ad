/*
 * Runs the version check off the UI thread: it sends the app name as a GET request and copies the
 * first entry of the reply's version array into a new VersionInfo on the activity. Results travel
 * only through shared fields, versionInfo on the activity and failed on this task.
 * UpdateResultRunnable reads both after onPostExecute posts it to the UI thread.
 */
package com.uy.books.reader.updata;

import android.os.AsyncTask;
import android.util.Log;

import com.uy.books.reader.ApiClient;
import com.uy.books.reader.controls.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CheckVersionTask extends AsyncTask {
    final UpdateActivity activity;
    /**
     * Set only when a non-JSON exception escapes the request or parsing, so the result screen
     * shows the error text instead of the up-to-date message.
     */
    boolean failed = false;

    CheckVersionTask(UpdateActivity activity) {
        this.activity = activity;
    }

    private String checkVersion() {
        try {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("AppName", AppConfig.appName));
                JSONObject json = ApiClient.requestJson("http://updates.example/check_version.php",
                        "GET", params);
                // A success value other than 1 leaves versionInfo as onCreate set it, null, so the
                // result screen reports no newer version.
                if (json.getInt("success") == 1) {
                    JSONArray versionObj = json.getJSONArray("versio");
                    activity.versionInfo = null;
                    JSONObject version = versionObj.getJSONObject(0);
                    Log.i("Updata", version.toString());

                    activity.versionInfo = new VersionInfo(activity);
                    activity.versionInfo.size=version.getString("size");
                   activity.versionInfo.note= version.getString("Note");
                   activity.versionInfo.url = version.getString("url");
                   activity.versionInfo.versionNumber = version.getInt("version");
                   activity.versionInfo.versionName = version.getString("versioncode");

                    Log.i("Updata",  activity.versionInfo.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed entry clears versionInfo, so a half-filled object is never offered
                // as an update.
                activity.versionInfo = null;
            }
        } catch (Exception ex) {
            // any other failure, such as no reply, is reported instead of the newest version
            failed = true;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return checkVersion();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        activity.runOnUiThread(new UpdateResultRunnable(this));
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
