/*
 * Each call opens the named preferences file in private mode and reads or writes a single key;
 * reads return the given default when the key is absent.
 */
package com.app.granth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every stored value of the app: aStore names the preferences file, aKey the value in it.
 */
public class SharedPrefUtils {

    private static SharedPreferences getPrefs(Context aContext, String aStore) {
        return aContext.getSharedPreferences(aStore, Context.MODE_PRIVATE);
    }

    public static String getString(Context aContext, String aStore, String aKey, String aDefault) {
        return getPrefs(aContext, aStore).getString(aKey, aDefault);
    }

    public static void setString(Context aContext, String aStore, String aKey, String aValue) {
        // apply queues the disk write but updates the in-memory values at once, so a read right
        // after sees the new value.
        getPrefs(aContext, aStore).edit().putString(aKey, aValue).apply();
    }

    public static boolean getBool(Context aContext, String aStore, String aKey, boolean aDefault) {
        return getPrefs(aContext, aStore).getBoolean(aKey, aDefault);
    }

    public static void setBool(Context aContext, String aStore, String aKey, boolean aValue) {
        getPrefs(aContext, aStore).edit().putBoolean(aKey, aValue).apply();
    }

    /**
     * Removing a key that is not there changes nothing.
     */
    public static void remove(Context aContext, String aStore, String aKey) {
        getPrefs(aContext, aStore).edit().remove(aKey).apply();
    }
}
