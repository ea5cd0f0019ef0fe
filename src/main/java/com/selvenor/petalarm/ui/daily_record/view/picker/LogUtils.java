package com.selvenor.petalarm.ui.daily_record.view.picker;

import android.util.Log;

/**
 * Writes error lines to the system log.
 */
public class LogUtils {

    private static final String TAG = "petalarm";

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
