/*
 * Stand-in for code19's L log helper.
 */
package com.code19.library;

import android.util.Log;

public class L {

    private static final String TAG = "L";

    private L() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
