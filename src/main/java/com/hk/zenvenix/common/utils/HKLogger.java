/*
 * Writes info and error messages to logcat under the single tag HKLogger.
 */
package com.hk.zenvenix.common.utils;

import android.util.Log;

public class HKLogger {
    public static final String TAG = "HKLogger";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
