package com.quatelin.media;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quatelin.media";
  public static final String BUILD_TYPE = "release";
}
