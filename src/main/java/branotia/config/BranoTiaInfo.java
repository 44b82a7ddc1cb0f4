/*
 * Holds fixed build constants for the shared library: application id, release build type,
 * debugging off.
 */
package branotia.config;

/**
 * 共享库的基本信息
 */
public final class BranoTiaInfo {
    public static final String APPLICATION_ID = "com.quatelin.branotia";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
