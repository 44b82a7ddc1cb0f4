/*
 * Keeps cloud-screen settings in a private "cloud_prefs" SharedPreferences file and exposes each
 * key as a property delegate with its own default.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import com.quatelin.libbase.base.BaseApplication
import app.preference.booleanPref
import app.preference.intPref
import app.preference.stringPref

object CloudPrefs {

    val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createPreferences()
    }

    private fun createPreferences(): SharedPreferences =
        BaseApplication.instance.getSharedPreferences("cloud_prefs", Context.MODE_PRIVATE)

    /**
     * Each delegate expression reads preferences while the object initializes, so the first use of
     * CloudPrefs opens the file and needs BaseApplication.instance already set.
     */
    var lastPhotoIndex by preferences.intPref("lastPhotoIndex", 0)

    var lastVideoIndex by preferences.intPref("lastVideoIndex", 0)

    var lastAudioIndex by preferences.intPref("lastAudioIndex", 0)

    var lastPhotoFilter by preferences.stringPref("lastPhotoFilter", null)

    var lastVideoFilter by preferences.stringPref("lastVideoFilter", null)

    var hasDropCloudDrive by preferences.booleanPref("hasDropCloudDrive", false)

}
