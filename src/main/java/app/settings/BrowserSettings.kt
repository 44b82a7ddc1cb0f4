/*
 * Keeps the browser's user settings in one process-wide object, each persisted in the MMKV store
 * with ID "UserPreferences". Nested objects hold fixed user-agent strings and the integer codes
 * that the int settings take. Every setting is a pair: a private field built from the store by
 * booleanPref, intPref or stringPref with a key and a default, and a public var delegated to that
 * field, so reading or assigning the var goes through it. These fields are initialized in
 * declaration order when the object is first touched, so that first touch also opens the store.
 */
package app.settings

import app.preference.booleanPref
import app.preference.intPref
import app.preference.stringPref
import com.tencent.mmkv.MMKV

object BrowserSettings {

    /**
     * Fixed user-agent strings, one for a mobile browser and one for a desktop browser; as const
     * vals they are inlined into callers at compile time, so changing them needs those callers
     * recompiled.
     */
    object UserAgents {

        const val MOBILE = "Mozilla/5.0 (iPhone; CPU iPhone OS 13_3_1 " +
                "like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko)" +
                " Version/13.0.5 Mobile/15E148 Snapchat/10.77.5.59 " +
                "(like Safari/604.1)"

        const val DESKTOP = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Chrome/104.0.0.0 Safari/537.36"

    }

    /**
     * Codes run from 1 to 4 with no 0; searchEngine below defaults to 2, which equals VALUE_2.
     */
    object SearchEngineOption {
        /**
         * Constants for storing the currently selected search engine option.
         */
        const val VALUE_1 = 1
        const val VALUE_2 = 2
        const val VALUE_3 = 3
        const val VALUE_4 = 4
    }

    /**
     * Levels run from 0 to 4; adblockMode below defaults to 2, which equals VALUE_2.
     */
    object AdblockLevel {
        /**
         * Constants for storing the currently selected adblock level
         */
        const val VALUE_0 = 0
        const val VALUE_1 = 1
        const val VALUE_2 = 2
        const val VALUE_3 = 3
        const val VALUE_4 = 4
    }

    /**
     * Three codes, 0 to 2; cookiesStatus below defaults to 0, which equals VALUE_0.
     */
    object CookiesOption {

        const val VALUE_0 = 0
        const val VALUE_1 = 1
        const val VALUE_2 = 2
    }

    object TextRenderingOption {
        /**
         * Constants for storing the currently selected text rendering option.
         */
        const val VALUE_0 = 0
        const val VALUE_1 = 1
        const val VALUE_2 = 2
        const val VALUE_3 = 3

    }

    /**
     * These codes start at 1, unlike TextRenderingOption, which starts at 0.
     */
    object ColorModeOption {
        /**
         * Constants for storing the currently selected color mode option.
         */
        const val VALUE_1 = 1
        const val VALUE_2 = 2
        const val VALUE_3 = 3

    }

    /**
     * The ID must stay the same, since MMKV keeps a separate store per ID and a new one would
     * leave every setting reading its default.
     */
    private fun createPreferences(): MMKV {
        return MMKV.mmkvWithID("UserPreferences", 0x02)
    }

    /** The settings object itself, for callers that reach it as a singleton class. */
    @get:JvmName("instance")
    val instance: BrowserSettings get() = this

    @JvmStatic
    fun getInstance(): BrowserSettings = this

    /**
     * Kotlin's lazy is synchronized by default, so the store is created once even under concurrent
     * first reads; the pref fields below force it during object initialization anyway.
     */
    private val preferencesLazy = lazy { createPreferences() }

    // Make a public getter for the lazy-loaded value.
    val preferences: MMKV
        get() = preferencesLazy.value


    /**
     * Each key string is the name under which the value is stored; renaming one leaves the old
     * value behind, and the setting then reads its default.
     */
    private val doNotTrackEnabledPref = preferences.booleanPref("doNotTrackEnabled", false)
    var doNotTrackEnabled by doNotTrackEnabledPref
    /**
     * Plain in-memory field, not backed by the store: it starts false in each process and does not
     * change when doNotTrackEnabled is assigned, unless some code sets it.
     */
    var cachedDoNotTrack = false

    private val saveDataEnabledPref = preferences.booleanPref("saveDataEnabled", false)
    var saveDataEnabled by saveDataEnabledPref
    /**
     * Like cachedDoNotTrack, this field is not persisted, starts false and does not follow
     * saveDataEnabled by itself.
     */
    var cachedSaveData = false

    private val removeIdentifyingHeadersEnabledPref =
        preferences.booleanPref(
            "removeIdentifyingHeadersEnabled",
            false
        )
    var removeIdentifyingHeadersEnabled by removeIdentifyingHeadersEnabledPref

    private val textEncodingPref = preferences.stringPref("textEncoding", "UTF-8")
    var textEncoding by textEncodingPref

    private val renderingModePref = preferences.intPref("renderingMode", 0)
    var renderingMode by renderingModePref

    private val locationEnabledPref = preferences.booleanPref("locationEnabled", false)
    var locationEnabled: Boolean by locationEnabledPref

    private val savePasswordsEnabledPref =
        preferences.booleanPref("savePasswordsEnabled", true)
    var savePasswordsEnabled by savePasswordsEnabledPref

    private val textReflowEnabledPref = preferences.booleanPref("textReflowEnabled", false)
    var textReflowEnabled by textReflowEnabledPref

    private val blockImagesEnabledPref = preferences.booleanPref("blockImagesEnabled", false)
    var blockImagesEnabled by blockImagesEnabledPref

    private val useWideViewPortEnabledPref =
        preferences.booleanPref("useWideViewPortEnabled", true)
    var useWideViewPortEnabled by useWideViewPortEnabledPref

    private val overviewModeEnabledPref = preferences.booleanPref("overviewModeEnabled", true)
    var overviewModeEnabled by overviewModeEnabledPref

    private val textSizePref = preferences.intPref("textSize", 3)
    var textSize by textSizePref

    private val sslPref = preferences.booleanPref("ssl", true)
    var ssl by sslPref

    private val safeBrowsingPref = preferences.booleanPref("safeBrowsing", true)
    var safeBrowsing by safeBrowsingPref

    private val forceZoomPref = preferences.booleanPref("forceZoom", false)
    var forceZoom by forceZoomPref

    private val forceHTTPSPref = preferences.booleanPref("forceHTTPS", false)
    var forceHTTPS by forceHTTPSPref

    private val searchEnginePref = preferences.intPref("searchEngine", 2)
    var searchEngine by searchEnginePref

    private val closeTabModePref = preferences.intPref("closeTabMode", 0)
    var closeTabMode by closeTabModePref

    private val browserFullScreenPref = preferences.booleanPref("browserFullScreen", false)
    var browserFullScreen by browserFullScreenPref

    private val onlyWifiDownloadPref = preferences.booleanPref("onlyWifiDownload", true)
    var onlyWifiDownload by onlyWifiDownloadPref

    private val colorModeEnabledPref = preferences.booleanPref("colorModeEnabled", false)
    var colorModeEnabled by colorModeEnabledPref

    private val webRefreshStatusPref = preferences.booleanPref("webRefreshStatus", true)
    var webRefreshStatus by webRefreshStatusPref

    private val restoreTabsStatusPref = preferences.booleanPref("restoreTabsStatus", true)
    var restoreTabsStatus by restoreTabsStatusPref

    private val showConfirmationDialogOnExitPref =
        preferences.booleanPref("showConfirmationDialogOnExit", false)
    var showConfirmationDialogOnExit by showConfirmationDialogOnExitPref

    private val openTabsPref = preferences.booleanPref("openTabs", false)
    var openTabs by openTabsPref

    private val browsingHistoryAndSiteDataPref = preferences.booleanPref("browsingHistoryAndSiteData", false)
    var browsingHistoryAndSiteData by browsingHistoryAndSiteDataPref

    private val cookiesPref = preferences.booleanPref("cookies", false)
    var cookies by cookiesPref

    private val cachedImagesAndFilesPref = preferences.booleanPref("cachedImagesAndFiles", false)
    var cachedImagesAndFiles by cachedImagesAndFilesPref

    private val sitePermissionsPref = preferences.booleanPref("sitePermissions", false)
    var sitePermissions by sitePermissionsPref

    private val recentSearchesPref = preferences.booleanPref("recentSearches", false)
    var recentSearches by recentSearchesPref

    private val recentlyPlayedPref = preferences.booleanPref("recentlyPlayed", false)
    var recentlyPlayed by recentlyPlayedPref

    private val cookiesStatusPref = preferences.intPref("cookiesStatus", 0)
    var cookiesStatus by cookiesStatusPref

    /**
     * This key is snake_case, unlike the others; it must stay exactly as written to keep reading
     * values already stored.
     */
    private val videoAutoRotatePref = preferences.booleanPref("video_auto_rotate", false)
    var videoAutoRotate by videoAutoRotatePref

    private val adblockModePref = preferences.intPref("adblockMode", 2)
    var adblockMode by adblockModePref

    private val desktopModePref = preferences.booleanPref("desktopMode",false)
    var desktopMode by desktopModePref

}
