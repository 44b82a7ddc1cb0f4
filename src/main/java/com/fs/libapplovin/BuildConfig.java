package com.fs.libapplovin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.fs.libapplovin";
  public static final String BUILD_TYPE = "release";

  public static final String INITIALIZE_AD_UNIT_ID = "YOUR_APPLOVIN_AD_UNIT_ID";

  public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

  public static final String OPEN_AD_UNIT_ID = "YOUR_APPLOVIN_AD_UNIT_ID";

  public static final String HOME_NATIVE_AD_UNIT_ID = "YOUR_HOME_NATIVE_AD_UNIT_ID";
}
