/*
 * Stores strings and ints in one private preferences file through static helpers. init must run
 * first; any get or set before it fails on the null instance.
 */
package com.alrilia.ylx.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences, 由 BaseApplication 初始化
 */
public class BasePreferences {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("ylx", Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key) {
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    public static void setStringValue(String key, String value) {
        // apply writes to disk asynchronously; reads in this process see the new value at once.
        sp.edit().putString(key, value).apply();
    }

    public static int getIntegerValue(String key) {
        // A missing key reads as 0, so a stored 0 cannot be told apart from an unset key.
        return sp.getInt(key, 0);
    }

    public static void setIntegerValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
