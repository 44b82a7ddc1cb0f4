/*
 * Holds fixed build constants for this ktx module: library id, release build type, debugging off.
 */
package immersionbar.ktx;

/**
 * 沉浸式ktx模块的基本信息
 */
public final class ImmersionBarInfo {
    public static final String LIBRARY_ID = "com.gyf.immersionbar.ktx";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
