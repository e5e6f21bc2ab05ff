/*
 * Sends debug messages to the Android log under the one tag CLog.
 */
package cn.renrador.utils.log;

import android.util.Log;

/**
 * 调试日志
 */
public class CLog {

    public static final String TAG = "CLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
