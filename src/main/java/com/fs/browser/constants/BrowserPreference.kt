/*
 * Keeps browser-choice settings in a multi-process MMKV store with ID "Browser", read and written
 * through delegated properties.
 */
package com.fs.browser.constants

import app.preference.booleanPref
import app.preference.stringPref
import com.tencent.mmkv.MMKV

object BrowserPreference {
    /**
     * Lazy, so the store opens on first property access; MMKV must be initialized before that.
     */
    private val mmkv by lazy {
        MMKV.mmkvWithID("Browser", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * 上次选择的打开浏览器
     */
    var lastChoosePackage by mmkv.stringPref("lastChoosePackage", "")

    /**
     * 是否一直提示检测
     */
    var isAlwaysNotifyForDetect by mmkv.booleanPref("isAlwaysNotifyForDetect", true)
}
