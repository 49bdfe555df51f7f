/*
 * Wraps the user_data preference file with string put, get, remove and clear, a store apart from
 * the app_data file the expiry code uses. Every write goes through one editor made in the
 * constructor and is applied at once.
 */
package com.zenrebex.knit_plus;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefHelper {
    private static final String PREF_NAME = "user_data";
    private SharedPreferences sharedPreferences;
    /**
     * One editor serves every call; each change is applied right after it is made, so nothing
     * stays pending between calls.
     */
    private SharedPreferences.Editor editor;

    public SharedPrefHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Add data to SharedPreferences.
     */
    public void addData(String key, String value) {
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }

    /**
     * Retrieve data from SharedPreferences.
     */
    public String getData(String key) {
        // Missing keys come back as an empty string, so a stored empty value looks the same as
        // none.
        return sharedPreferences.getString(key, "");
    }

    /**
     * Delete data from SharedPreferences.
     */
    public void deleteData(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * Clear all data from SharedPreferences.
     */
    public void clearAllData() {
        editor.clear();
        editor.apply();
    }
}
