package com.example.firebase;

/**
 * Build constants of the older version's analytics module; APP_MODE_TYPE 1 is its fast-save
 * build, the one with quick download.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.firebase";
  public static final String BUILD_TYPE = "release";
  public static final int APP_MODE_TYPE = 1;
}
