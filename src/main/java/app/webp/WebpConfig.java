/*
 * Compile-time constants for the WebP animation module: release build, debugging off.
 */
package app.webp;

/**
 * 动图处理配置
 */
public final class WebpConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.github.penfeizhou.animation.webp";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
