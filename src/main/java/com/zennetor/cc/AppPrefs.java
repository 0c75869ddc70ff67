/*
 * Reads and writes string values in the shared preferences named volapp. Missing keys read as an
 * empty string, and writes commit synchronously and return whether they succeeded.
 */
package com.zennetor.cc;

import android.content.SharedPreferences;

import hsh.anzh.jb.AppUtils;

public class AppPrefs {
    public static String getPref(String key) {
        return AppUtils.getPreferences("volapp", true).getString(key, "");
    }

    public static boolean putPref(String key, String value) {
        SharedPreferences.Editor editor = AppUtils.getPreferences("volapp", true).edit();
        editor.putString(key, value);
        return editor.commit();
    }
}
