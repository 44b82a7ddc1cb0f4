/*
 * Stores a static log level that setLogLevel overwrites; d, i, w and e each take a tag and a
 * message, but their bodies are empty.
 */
package com.arialyy.aria.m3u8.merge;

/**
 * 日志使用工具
 */
public class LogUtils {
  /**
   * Reading LOG_INFO before its declaration compiles because it is a constant, so the level starts
   * at 3.
   */
  private static int sLogLevel = LogUtils.LOG_INFO;
  private static final int LOG_DEBUG = 2;
  private static final int LOG_INFO = 3;
  private static final int LOG_WARN = 4;
  private static final int LOG_ERROR = 5;

  public static void setLogLevel(int level) {
    sLogLevel = level;
  }

  public static void d(String tag, String msg) {
  }

  public static void i(String tag, String msg) {
  }

  public static void e(String tag, String msg) {
  }

  public static void w(String tag, String msg) {
  }
}
