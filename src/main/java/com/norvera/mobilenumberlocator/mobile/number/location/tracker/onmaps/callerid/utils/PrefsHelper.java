/*
 * Thin static wrappers over the app's default SharedPreferences, each call fetching the instance
 * again. Writes use apply(), which updates the in-memory values at once and writes to disk in the
 * background without reporting failure. A read right after a write therefore sees the new value.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    public static String getPreferenceString(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Absent keys read as "", which lets callers such as CallReceiver compare with equals
        // without a null check.
        return prefs.getString(key, "");
    }

    public static void putString(Context context, String key, String val){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean val){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * Behaves exactly like putBoolean.
     */
    public static void setBoolean(Context context, String key, boolean val){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * Defaults to true for an absent key, unlike getBooleanOrFalse.
     */
    public static boolean getBooleanOrTrue(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key,true);
    }

    /**
     * A key never written reads as false, so CallReceiver shows no alert until its toggle has been
     * stored as true.
     */
    public static boolean getBooleanOrFalse(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key,false);
    }


}
