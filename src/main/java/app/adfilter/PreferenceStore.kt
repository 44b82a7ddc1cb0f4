/*
 * Stores three app preferences in an MMKV store with ID "Browser", exposed as delegated
 * properties.
 */
package app.adfilter

import app.preference.booleanPref
import app.preference.stringPref

import com.tencent.mmkv.MMKV

object PreferenceStore {

    private val mmkvLazy = lazy {
        createMmkv()
    }

    private val mmkv get() = mmkvLazy.value

    private fun createMmkv(): MMKV {
        return MMKV.mmkvWithID("Browser", 2)
    }

    /**
     * Each delegate expression reads mmkv while the object initializes, so the lazy store is
     * opened as soon as PreferenceStore is first used, not on first property read.
     */
    var isAlwaysNotifyForDetect: Boolean by mmkv.booleanPref("isAlwaysNotifyForDetect", true)

    var lastChoosePackage: String? by mmkv.stringPref("lastChoosePackage", "")

    var isDeniedCameraPermissionForever: Boolean by mmkv.booleanPref("isDeniedCameraPermissionForever", false)
}
