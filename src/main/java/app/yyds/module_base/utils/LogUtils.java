/*
 * Sends info messages to Logcat under one fixed tag.
 */
package app.yyds.module_base.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "yyds";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
