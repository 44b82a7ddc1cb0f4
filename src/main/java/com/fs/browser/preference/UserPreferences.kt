/*
 * Holds the browser's user settings as one object whose properties are kept in a single MMKV store
 * opened in multi-process mode. Nested objects define the integer codes that the int-valued
 * settings store, so those numbers are the saved form and must stay stable. Each setting delegates
 * through a pref helper to a named key with a default. The delegates are built when the object
 * initializes, so the first touch of UserPreferences opens the store, and MMKV must be initialized
 * before that. Two plain flags are kept only in memory and are not saved.
 */
package com.fs.browser.preference

import app.preference.booleanPref
import app.preference.intPref
import app.preference.stringPref
import com.tencent.mmkv.MMKV

object UserPreferences {

    /**
     * Declared lazy, but every delegated property below reads mmkv while the object initializes,
     * so the store opens as soon as UserPreferences is first accessed. MULTI_PROCESS_MODE lets
     * other processes of the app read and write the same store.
     */
    val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("UserPreferences", MMKV.MULTI_PROCESS_MODE)
    }


    /**
     * Codes saved in cookiesStatus. Changing a value changes the meaning of settings already saved
     * on devices.
     */
    object CookieMode {
        const val ENABLE = 0
        const val ENABLE_EXCLUDE_THIRD = 1
        const val DISABLE = 2
    }

    /**
     * Codes saved in adblockMode, with STANDARD as the default. The numbers do not follow
     * declaration order, so compare by name, and keep them fixed because saved values depend on
     * them.
     */
    object AdblockMode {
        const val STANDARD = 2
        const val AGGRESSIVE = 1
        const val CUSTOM = 3
    }

    /**
     * Codes saved in searchEngine, with GOOGLE as the default. No engine uses 0.
     */
    object SearchEngine {
        const val YAHOO = 1
        const val GOOGLE = 2
        const val BING = 3
        const val DUCKDUCKGO = 4
    }

    /**
     * Codes saved in closeTabMode. MANUALLY (0) is the default.
     */
    object CloseTabMode {
        const val MANUALLY = 0
        const val AFTER_ONE_DAY = 1
        const val AFTER_ONE_WEEK = 2
        const val AFTER_ONE_MOUTH = 3
    }

    /**
     * Fixed user-agent strings. The iPhone one is joined from two literals at compile time, which
     * const val allows.
     */
    object UserAgent {
        const val UserAgentPC =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/104.0.0.0 Safari/537.36"
        const val UserAgentIPhone =
            "Mozilla/5.0 (iPhone; CPU iPhone OS 13_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.5 Mobile/15E148 " +
                    "Snapchat/10.77.5.59 (like Safari/604.1)"
    }


    /**
     * Codes saved in renderingMode, from 0 through 4. NORMAL is the default.
     */
    object RenderingMode {
        const val NORMAL = 0
        const val INVERTED = 1
        const val GRAYSCALE = 2
        const val INVERTED_GRAYSCALE = 3
        const val INCREASE_CONTRAST = 4
    }



    /**
     * This flag lives only in memory. It is not saved, is false again after each process start and
     * is not shared across processes the way the MMKV values are.
     */
    var isNeedReCreate = false


    // 是否禁用获取用户信息
    var doNotTrackEnabled by mmkv.booleanPref("doNotTrackEnabled", false)

    // 是否打开节省流量
    var saveDataEnabled by mmkv.booleanPref("saveDataEnabled", false)

    // 是否关闭敏感设备信息
    var removeIdentifyingHeadersEnabled by mmkv.booleanPref("removeIdentifyingHeadersEnabled", false)

    // 文字解码编码
    var textEncoding by mmkv.stringPref("textEncoding", "UTF-8")

    // 渲染模式
    var renderingMode by mmkv.intPref("renderingMode", RenderingMode.NORMAL)

    // 是否允许网站获取位置信息
    var locationEnabled by mmkv.booleanPref("locationEnabled", false)

    // 是否保存密码
    var savePasswordsEnabled by mmkv.booleanPref("savePasswordsEnabled", true)

    // 是否自动换行
    var textReflowEnabled by mmkv.booleanPref("textReflowEnabled", false)

    // 是否不加载图片
    var blockImagesEnabled by mmkv.booleanPref("blockImagesEnabled", false)

    // 是否是宽视图模式
    var useWideViewPortEnabled by mmkv.booleanPref("useWideViewPortEnabled", true)

    // 是否加载概览模式
    var overviewModeEnabled by mmkv.booleanPref("overviewModeEnabled", true)

    // 字体大小
    var textSize by mmkv.intPref("textSize", 3)

    // 是否启用SSL协议
    var ssl by mmkv.booleanPref("ssl", true)

    // 是否启用安全防护
    var safeBrowsing by mmkv.booleanPref("safeBrowsing", true)

    // 是否强制缩放
    var forceZoom by mmkv.booleanPref("forceZoom", false)

    // 是否强制HTTPS
    var forceHTTPS by mmkv.booleanPref("forceHTTPS", false)

    // 搜索引擎
    var searchEngine by mmkv.intPref("searchEngine", SearchEngine.GOOGLE)

    // 标签页关闭模式
    var closeTabMode by mmkv.intPref("closeTabMode", CloseTabMode.MANUALLY)

    // 浏览器是否全屏
    var browserFullScreen by mmkv.booleanPref("browserFullScreen", false)

    // 是否仅通过wifi下载
    var onlyWifiDownload by mmkv.booleanPref("onlyWifiDownload", true)

    // 颜色模式（自动模式下）
    var colorModeEnabled by mmkv.booleanPref("colorModeEnabled", false)

    // web是否重新刷新（存放websettings相关）
    var webRefreshStatus by mmkv.booleanPref("webRefreshStatus", true)

    // 恢复标签页（存放恢复标签页相关）
    var restoreTabsStatus by mmkv.booleanPref("restoreTabsStatus", true)

    // 退出时显示确认弹窗
    var showConfirmationDialogOnExit by mmkv.booleanPref("showConfirmationDialogOnExit", false)

    // 退出时关闭标签页
    var openTabs by mmkv.booleanPref("openTabs", false)

    // 退出时关闭浏览历史和网站数据
    var browsingHistoryAndSiteData by mmkv.booleanPref("browsingHistoryAndSiteData", false)

    // 退出时关闭cookies
    var cookies by mmkv.booleanPref("cookies", false)

    // 退出时关闭缓存的图片和文件
    var cachedImagesAndFiles by mmkv.booleanPref("cachedImagesAndFiles", false)

    // 退出时关闭网站权限
    var sitePermissions by mmkv.booleanPref("sitePermissions", false)

    // 退出时关闭最近搜索记录
    var recentSearches by mmkv.booleanPref("recentSearches", false)

    // 退出时关闭最近播放
    var recentlyPlayed by mmkv.booleanPref("recentlyPlayed", false)

    // 网站cookies状态（总设置，启用、排除第三方、拒绝）
    var cookiesStatus by mmkv.intPref("cookiesStatus", CookieMode.ENABLE)

    // 外部应用打开模式（总设置，启用、询问、拒绝）
    var blockIntent by mmkv.intPref("blockIntent", 1)

    /**
     * This is stored as raw JSON text with an empty object as the default. Parsing it and its
     * format are left to callers. The other Json settings below follow the same pattern.
     */
    var blockIntentJson by mmkv.stringPref("blockIntentJson", "{}")

    // 弹出窗口与重定向页面（总设置，开、关）
    var popupsAndRedirects by mmkv.booleanPref("popupsAndRedirects", true)

    var popupsAndRedirectsJson by mmkv.stringPref("popupsAndRedirectsJson", "{}")

    // javascript(总设置,开，关)
    var javaScriptEnabled by mmkv.booleanPref("javaScriptEnabled", true)

    var javaScriptEnabledJson by mmkv.stringPref("javaScriptEnabledJson", "{}")

    // 阻止第三方cookie(总设置，开，关)
    var blockThirdPartyCookiesEnabled by mmkv.booleanPref("blockThirdPartyCookiesEnabled", true)

    var blockThirdPartyCookiesEnabledJson by mmkv.stringPref("blockThirdPartyCookiesEnabledJson", "{}")

    // 网站权限-> 位置信息(总设置，开，关)
    var locationPermission by mmkv.booleanPref("locationPermission", true)

    var locationPermissionJson by mmkv.stringPref("locationPermissionJson", "{}")

    // 网站权限 -> 麦克风(总设置, 开, 关)
    var microphonePermission by mmkv.booleanPref("microphonePermission", true)

    var microphonePermissionJson by mmkv.stringPref("microphonePermissionJson", "{}")

    // 网站权限 -> 照相机 （总设置）
    var cameraPermission by mmkv.booleanPref("cameraPermission", true)

    var cameraPermissionJson by mmkv.stringPref("cameraPermissionJson", "{}")

    // 网站权限 -> 通知 (总设置)
    var notificationPermission by mmkv.booleanPref("notificationPermission", true)


    /**
     * This is stored as an AdblockMode code, so the default of 2 means STANDARD.
     */
    var adblockMode by mmkv.intPref("adblockMode", AdblockMode.STANDARD)


    // 默认是手机模式
    var desktopMode by mmkv.booleanPref("desktopMode", false)

    /**
     * Like isNeedReCreate, this is held only in memory and resets to false when the process
     * starts.
     */
    var isNeedReload = false

}
