package app.config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "io.antmedia.rtmp_client";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
