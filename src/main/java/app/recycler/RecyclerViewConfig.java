/*
 * Compile-time constants for a release build: a package name, debugging disabled, two empty
 * suffixes and a version code of -1.
 */
package app.recycler;

/**
 * RecyclerView 项目配置
 */
public final class RecyclerViewConfig {
    public static final String RECYCLER_PACKAGE = "com.yanzhenjie.recyclerview.x";
    public static final String EMPTY_SUFFIX = "";
    public static final boolean DEBUG = false;
    public static final String VERSION_SUFFIX = "";
    public static final int VERSION_CODE = -1;
    public static final String BUILD_TYPE = "release";
}
