/*
 * Keeps ad block settings as properties whose delegates read and write one shared MMKV store.
 */
package jp.syvozo.yuzubrowser.adblock.preference

import app.preference.booleanPref
import app.preference.intPref
import com.tencent.mmkv.MMKV

/**
 * Preference object for ad block settings
 */
object AdblockPreferences {

    /**
     * Opened lazily on first use; multi-process mode lets other processes share this store.
     */
    val mmkv: MMKV by lazy { MMKV.mmkvWithID("AdBlocker", MMKV.MULTI_PROCESS_MODE) }

    internal var adbLockEnable: Boolean by mmkv.booleanPref("adbLockEnable", true)

    // 已过滤的广告数量
    internal var adbLockTotalNum: Int by mmkv.intPref("adbLockTotalNum", 0)

    // 第一次更新
    internal var isFirstUpdate: Boolean by mmkv.booleanPref("isFirstUpdate", true)

}
