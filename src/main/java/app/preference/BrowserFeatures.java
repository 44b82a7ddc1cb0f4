package app.preference;

import androidx.annotation.NonNull;

/**
 * 浏览器相关的名称常量
 */
public final class BrowserFeatures {

    /** 浏览器 */
    @NonNull
    public static final String BROWSER = "Browser";
    /** 系统 */
    @NonNull
    public static final String SYSTEM = "System";
    /** 站点设置 */
    @NonNull
    public static final String SITE_SET = "SiteSet";
    /** 文件管理 */
    @NonNull
    public static final String FILE_MANAGE = "FileManage";
    /** 用户偏好设置 */
    @NonNull
    public static final String USER_PREFERENCES = "UserPreferences";
    /** 后台播放 mmkv */
    @NonNull
    public static final String PLAY_BACKGROUND_MMKV = "playBackGroundMMKV";
    /** 后台播放 私有 mmkv */
    @NonNull
    public static final String PLAY_BACKGROUND_MMKV_PRIVATE = "playBackGroundMMKVPrivately";
    /** 广告屏蔽器 */
    @NonNull
    public static final String AD_BLOCKER = "AdBlocker";
}
