/*
 * Opens the download link from versionInfo in a browser once the user accepts the update, then
 * closes the update screen; any failure shows an error toast for 1500 ms and still closes it.
 */
package com.uy.books.reader.updata;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.ToastHelper;

final class OpenUrlClickListener
        implements android.view.View.OnClickListener {
    final UpdateActivity activity;

    OpenUrlClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent();
              intent.setAction(Intent.ACTION_VIEW);
        // The yes layout becomes visible only after a newer version was parsed, so versionInfo is
        // set here; a bad URL ends in the catch.
        Uri content_url = Uri.parse(activity.versionInfo.url);
        intent.setData(content_url);
        intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
        // Without the stock browser, any app that views the link opens it.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null)
            intent.setComponent(null);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            ToastHelper.showResourceToast(R.string.error, 1500, activity);
            Log.i("UpdateA", e.getMessage());
            activity.finish();
        }
    }
}
