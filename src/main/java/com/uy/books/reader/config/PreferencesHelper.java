/*
 * Thin wrapper over one SharedPreferences file named config, opened in private mode. Every method
 * opens it from the given Context, so all callers share the same keys. Writers use commit, which
 * writes synchronously; its boolean result is ignored here.
 */
package com.uy.books.reader.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHelper {
    private static String prefsName = "config";
    private static int prefsMode = Context.MODE_PRIVATE;

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                prefsMode);
        return settings.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                prefsMode);
        return settings.getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                prefsMode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Wipes every stored setting except the login password and returns true unless an exception
     * was thrown. The password must be read before clear, or it would come back as "". When no
     * password was stored, "" is written back, and TextUtils.isEmpty callers still treat that as
     * no password.
     */
    public static boolean clearPreservingPassword(Context context) {
        boolean flag = false;
        try {
            String password = getString(context, "pass.for.login", "");
            SharedPreferences settings = context.getSharedPreferences(prefsName, prefsMode);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
            putString(context, "pass.for.login", password);
            flag = true;
        } catch (Exception exception) {
        	
        }

        return flag;
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                prefsMode);
        return settings.getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                prefsMode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                prefsMode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
