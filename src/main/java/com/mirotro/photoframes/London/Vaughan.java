/*
 * Wraps one private SharedPreferences file that every instance opens by the same name, so separate
 * Vaughan objects see the same values; WhitbyTest reads the last AMID through a new instance after
 * each sync.
 */
package com.mirotro.photoframes.London;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. Each getter gives the stored value, empty when none is stored.
 */
public class Vaughan {

    private static final String PREFS_NAME = "PhotoFramesPrefs";
    private static final String LAST_AMID = "LastAMID";
    private static final String BIT128 = "BIT128";

    private final SharedPreferences prefs;

    public Vaughan(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLastAMID() {
        return prefs.getString(LAST_AMID, "");
    }

    public void setLastAMID(String lastAMID) {
        // commit writes before returning, so a read straight afterwards, even through another
        // instance, sees the new value.
        prefs.edit().putString(LAST_AMID, lastAMID).commit();
    }

    public String getBIT128() {
        return prefs.getString(BIT128, "");
    }
}
