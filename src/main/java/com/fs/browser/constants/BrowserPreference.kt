package com.fs.browser.constants

import com.fs.base_lib.preference.boolean_
import com.fs.base_lib.preference.string
import com.tencent.mmkv.MMKV

object BrowserPreference {
    /**
     * The store opens lazily on first access. Multi-process mode lets the app's other processes
     * read and write the same "Browser" store.
     */
    private val mmkv by lazy {
        MMKV.mmkvWithID("Browser", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * 上次选择的打开浏览器
     */
    var lastChoosePackage by mmkv.string("lastChoosePackage", "")

    /**
     * 是否一直提示检测
     */
    var isAlwaysNotifyForDetect by mmkv.boolean_("isAlwaysNotifyForDetect", true)
}
