/*
 * Sends a tap on the password row to LockActivity. The action depends on the stored password:
 * setpass when pass.for.login is empty or missing, cancelpass otherwise. This listener does not
 * update the row label; ConfigActivity.onResume does that on return.
 */
package com.uy.books.reader.config;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.uy.books.reader.security.LockActivity;

final class PasswordClickListener implements View.OnClickListener
{
    final ConfigActivity activity;

    PasswordClickListener(ConfigActivity owner)
    {
        activity = owner;
    }

    @Override
    public final void onClick(View v)
    {
        if (TextUtils.isEmpty(PreferencesHelper.getString(activity,
                "pass.for.login", "")))
        {
            Intent it = new Intent();
            it.setClass(activity, LockActivity.class);
            it.setAction("setpass");
            activity.startActivity(it);
        } else
        {
            Intent it = new Intent();
            it.setClass(activity, LockActivity.class);
            it.setAction("cancelpass");
            activity.startActivity(it);
        }
    }

}
