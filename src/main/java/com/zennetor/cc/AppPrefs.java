package com.zennetor.cc;

import android.content.SharedPreferences;

import hsh.anzh.jb.rg_chxpzhb;
import hsh.anzh.jb.rg_yychx;

public class AppPrefs {
    public static String getPref(String key) {
        return rg_chxpzhb.rg_n15398(rg_yychx.rg_n4353("volapp", true), key, "");
    }

    public static boolean putPref(String key, String value) {
        SharedPreferences.Editor editor = rg_chxpzhb.rg_n15395(rg_yychx.rg_n4353("volapp", true), false);
        editor.putString(key, value);
        return editor.commit();
    }
}
