/*
 * Keeps app-wide settings in one MMKV store named "System" and exposes each one as a property
 * delegated to the helpers in PreferenceDelegates. Every read and write goes straight to the store
 * through its delegate, so values persist across runs and this object caches nothing.
 */
package app.preference

import com.tencent.mmkv.MMKV

/**
 * 系统相关配置
 */
object AppSettings {
    // 2 = MMKV multi-process mode
    private val mmkvLazy = lazy { MMKV.mmkvWithID("System", 2) }
    /**
     * Every access returns the same lazily opened instance, but the pref fields below read it
     * while the object initialises, so the store opens on first use of AppSettings.
     */
    val mmkv get() = mmkvLazy.value

    private val clipBoardShareUrlPref = mmkv.stringPref("clipBoardShareUrl", "")
    /**
     * The type is String? because stringPref allows null, but with the "" default a missing key
     * reads as an empty string.
     */
    var clipBoardShareUrl by clipBoardShareUrlPref

    private val appClipBoardUrlPref = mmkv.stringPref("appClipBoardUrl", "")
    var appClipBoardUrl by appClipBoardUrlPref

    private val isShowRateDialogPref = mmkv.booleanPref("isShowRateDialog", false)
    var isShowRateDialog by isShowRateDialogPref

    private val isRateBestPref = mmkv.booleanPref("isRateBest", false)
    var isRateBest by isRateBestPref

    private val isFirstBackFromLocalVideoPref = mmkv.booleanPref("isFirstBackFromLocalVideo", true)
    var isFirstBackFromLocalVideo by isFirstBackFromLocalVideoPref

    private val appStartCountPref = mmkv.intPref("appStartCount", 0)
    var appStartCount by appStartCountPref

    private val batteryOptimizationPopPref = mmkv.booleanPref("batteryOptimizationPop", false)
    var batteryOptimizationPop by batteryOptimizationPopPref

    private val haveNewDownloadTaskPref = mmkv.booleanPref("haveNewDownloadTask", false)
    var haveNewDownloadTask by haveNewDownloadTaskPref

    private val adBeanJsonPref = mmkv.stringPref("adBeanJson", "")
    var adBeanJson by adBeanJsonPref

    private val adDiyBeanJsonPref = mmkv.stringPref("adDiyBeanJson", "")
    var adDiyBeanJson by adDiyBeanJsonPref

    private val isIncognitoTopPref = mmkv.booleanPref("isIncognitoTop", false)
    var isIncognitoTop by isIncognitoTopPref
}
