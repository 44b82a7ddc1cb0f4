/*
 * Compile-time constants for a release build: a package name, version name 1.0, version code 1,
 * debugging off, empty suffix.
 */
package app.config2;

public final class AppConfig {
    public static final String CLASSICS_PACKAGE = "com.scwang.smart.refresh.footer.classics";
    public static final String EMPTY_SUFFIX = "";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String BUILD_TYPE = "release";
}
