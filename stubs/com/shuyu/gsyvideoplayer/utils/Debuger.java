// Stand-in for GSYVideoPlayer's Debuger (not served): player logs, written once enable() was called.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public final class Debuger {
    private static final String TAG = "GSYVideoPlayer";
    private static boolean sDebug;

    private Debuger() {
    }

    public static void enable() {
        sDebug = true;
    }

    public static void disable() {
        sDebug = false;
    }

    public static void printfLog(String log) {
        printfLog(TAG, log);
    }

    public static void printfLog(String tag, String log) {
        if (sDebug && log != null) {
            Log.i(tag, log);
        }
    }

    public static void printfError(String log) {
        if (sDebug && log != null) {
            Log.e(TAG, log);
        }
    }
}
