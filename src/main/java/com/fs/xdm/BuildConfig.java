package com.fs.xdm;

/**
 * Build constants of the older app module: APP_MODE_TYPE 1 is its fast-save build, the one with
 * quick download (as com.example.firebase.BuildConfig); logEnable is off as in a release build.
 */
public final class BuildConfig {
  public static final int APP_MODE_TYPE = 1;
  public static final boolean logEnable = false;
}
