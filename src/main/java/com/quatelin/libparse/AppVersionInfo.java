/*
 * Compile-time build constants for the parse library: package name, a debug flag, the build type
 * and a base URL.
 */
package com.quatelin.libparse;

/**
 * 构建配置常量
 */
public final class AppVersionInfo {
    public static final String PACKAGE_NAME = "com.quatelin.libparse";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String BASE_URL = "https://jsapi.example/android/v3/2";
}
