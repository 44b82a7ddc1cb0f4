/*
 * Stand-in for the log helper of the m3u8library (com.bskj), which no registry serves: it writes
 * through android.util.Log.
 */
package com.bskj.m3u8library.utils;

import android.util.Log;

public class LogUtils {

  public static void e(String tag, String msg) {
    Log.e(tag, String.valueOf(msg));
  }
}
