/*
 * Wraps a private SharedPreferences file named CONST.PACKAGE_NAME plus "1" to hold boolean flags;
 * setBoolean commits synchronously and getBoolean returns false for unset keys.
 */
package com.bridebex.canon16;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    Preference(Context context) {

        pref = context.getSharedPreferences(CONST.PACKAGE_NAME+"1", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    //Set Boolean Values
    void setBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
    boolean getBoolean(String key) {
        return pref.getBoolean(key,false);
    }
}
