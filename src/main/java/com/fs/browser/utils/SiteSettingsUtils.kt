/*
 * Keeps per-site overrides for six on/off settings and one numeric mode. Each is stored in
 * UserPreferences as a JSON object from exact URL string to value, beside a global value in
 * another field. Each getter first applies the global switch, then parses the stored JSON into its
 * in-memory map and looks up the URL, falling back to the global value for unlisted sites. Each
 * save with a URL re-reads the JSON, sets one entry and writes the whole map back. An empty URL
 * reads or writes the global value instead.
 */
package com.fs.browser.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.fs.browser.preference.UserPreferences

/**
 * Provides a utility for the settings of the site.
 */
object SiteSettingsUtils {

  /**
   * These maps are replaced whenever a getter or a save parses the stored JSON.
   */
  private var popupsAndRedirectsStatuses: HashMap<String, Boolean> = HashMap()
  private var javaScriptEnabledStatuses: HashMap<String, Boolean> = HashMap()
  /**
   * Double rather than Int because parsing into a raw HashMap makes Gson return every JSON number
   * as a Double.
   */
  private var blockIntentStatuses: HashMap<String, Double> = HashMap()
  private var cookiesStatuses: HashMap<String, Boolean> = HashMap()
  private var locationPermissionStatuses: HashMap<String, Boolean> = HashMap()
  private var cameraPermissionStatuses: HashMap<String, Boolean> = HashMap()
  private var microphonePermissionStatuses: HashMap<String, Boolean> = HashMap()

  /** The map stored as json, or the given one while nothing is stored. A save reads it first. */
  private fun <M : HashMap<String, *>> reread(json: String?, current: M): M =
    if (TextUtils.isEmpty(json)) current else GsonUtils.fromJson(json, current.javaClass) ?: current

  /**
   * Outside the settings screen a stored override can only turn the setting off, since a global
   * off returns false first. Example with the global on and stored {"a.com":false}: "a.com" gives
   * false and "b.com" gives true. With the global off and isSetting true, "b.com" still gives
   * true.
   */
  fun getPopupsAndRedirectsStatus(currentUrl: String, isSetting: Boolean = false): Boolean {
    // Global off beats every per-site entry, including a stored true.
    if(!isSetting&&!UserPreferences.popupsAndRedirects){
      return false
    }
    return if (currentUrl.isNotEmpty()) {
      if (!TextUtils.isEmpty(UserPreferences.popupsAndRedirectsJson)) {
        var temporary = HashMap<String, Boolean>()
        // The parsed map replaces the in-memory one, so entries cached earlier but never saved are
        // dropped here.
        temporary = GsonUtils.fromJson(UserPreferences.popupsAndRedirectsJson, temporary.javaClass)!!
        popupsAndRedirectsStatuses = temporary
        if (popupsAndRedirectsStatuses.containsKey(currentUrl)) {
          val status =  popupsAndRedirectsStatuses[currentUrl]
          // A key stored with a JSON null reads as true.
          status ?: true
        } else {
          // The global value is cached for this URL only in memory. A later save writes it out
          // only if no JSON is stored by then, because reread then keeps this map.
          popupsAndRedirectsStatuses[currentUrl] = UserPreferences.popupsAndRedirects
          if(isSetting){
            true
          }else {
            // Outside the settings screen this point is reached only with the global on, so the
            // result is true.
            UserPreferences.popupsAndRedirects
          }
        }
      } else  {
        // With nothing stored, the cached entry is what the next save for any URL writes out
        // together with its own value.
        popupsAndRedirectsStatuses[currentUrl] = UserPreferences.popupsAndRedirects
        if(isSetting){
          true
        }else {
          UserPreferences.popupsAndRedirects
        }
      }
    } else {
      // An empty URL reads the global value, whether or not isSetting is set.
      UserPreferences.popupsAndRedirects
    }
  }

  /**
   * Re-reading first makes the write contain every stored entry, not only those loaded by the last
   * getter. An empty URL changes the global value that every unlisted site falls back to.
   */
  fun savePopupsAndRedirectsStatus(currentUrl: String, isChecked: Boolean) {
    if (currentUrl.isNotEmpty()) {
      popupsAndRedirectsStatuses = reread(UserPreferences.popupsAndRedirectsJson, popupsAndRedirectsStatuses)
      popupsAndRedirectsStatuses[currentUrl] = isChecked
      UserPreferences.popupsAndRedirectsJson = GsonUtils.toJson(popupsAndRedirectsStatuses)
    } else {
      UserPreferences.popupsAndRedirects = isChecked
    }
  }

  /**
   * Same lookup as the popups getter, using javaScriptEnabled as both the global switch and the
   * fallback, with javaScriptEnabledJson for per-site entries.
   */
  fun getJavaScriptEnabledStatus(currentUrl: String, isSetting: Boolean = false): Boolean {
    if(!isSetting&&!UserPreferences.javaScriptEnabled){
      return false
    }
    return if (currentUrl.isNotEmpty()) {
      if (!TextUtils.isEmpty(UserPreferences.javaScriptEnabledJson)) {
        var temporary = HashMap<String, Boolean>()
        temporary = GsonUtils.fromJson(UserPreferences.javaScriptEnabledJson, temporary.javaClass)!!
        javaScriptEnabledStatuses = temporary
        if (javaScriptEnabledStatuses.containsKey(currentUrl)) {
          val status = javaScriptEnabledStatuses[currentUrl]
          status ?: true
        } else {
          javaScriptEnabledStatuses[currentUrl] = UserPreferences.javaScriptEnabled
          if(isSetting){
            true
          }else {
            UserPreferences.javaScriptEnabled
          }
        }
      } else  {
        javaScriptEnabledStatuses[currentUrl] = UserPreferences.javaScriptEnabled
        if(isSetting){
          true
        }else {
          UserPreferences.javaScriptEnabled
        }
             }
    } else {
      UserPreferences.javaScriptEnabled
    }
  }

  /**
   * Same flow as the popups save, for javaScriptEnabledJson; an empty URL sets javaScriptEnabled.
   */
  fun saveJavaScriptEnabledStatus(currentUrl: String, isChecked: Boolean) {
    if (currentUrl.isNotEmpty()) {
      javaScriptEnabledStatuses = reread(UserPreferences.javaScriptEnabledJson, javaScriptEnabledStatuses)
      javaScriptEnabledStatuses[currentUrl] = isChecked
      UserPreferences.javaScriptEnabledJson = GsonUtils.toJson(javaScriptEnabledStatuses)
    } else {
      UserPreferences.javaScriptEnabled = isChecked
    }
  }

  /**
   * Returns a numeric mode instead of a flag. Outside the settings screen a global mode of 2
   * applies to every site, while any other global mode lets a per-site value apply. Example:
   * global 0 and stored {"a.com":2.0} give 2 for "a.com" and 0 for "b.com"; on the settings screen
   * "b.com" gives 1.
   */
  fun getBlockIntentStatus(currentUrl: String, isSetting: Boolean = false): Int {
    if(!isSetting){
      if(UserPreferences.blockIntent==2){
        return UserPreferences.blockIntent
      }
    }
    return if (currentUrl.isNotEmpty()) {
      if (!TextUtils.isEmpty(UserPreferences.blockIntentJson)) {
        var temporary = HashMap<String, Double>()
        temporary = GsonUtils.fromJson(UserPreferences.blockIntentJson, temporary.javaClass)!!
        blockIntentStatuses = temporary
        if (blockIntentStatuses.containsKey(currentUrl)) {
          val status =  blockIntentStatuses[currentUrl]
          // A key stored with a JSON null throws NullPointerException here, with no default as in
          // the flag getters.
          status!!
        } else {
          // An unlisted site reads 1 on the settings screen and the global mode elsewhere. The
          // global mode is only cached in memory.
          blockIntentStatuses[currentUrl] = UserPreferences.blockIntent.toDouble()
          if (isSetting) 1.0 else UserPreferences.blockIntent.toDouble()
        }
      } else  {
        blockIntentStatuses[currentUrl] = UserPreferences.blockIntent.toDouble()
        if(isSetting){
          1.0
        }else {
          UserPreferences.blockIntent.toDouble()
        }
             }
    } else {
      // An empty URL reads the global mode, including on the settings screen.
      UserPreferences.blockIntent.toDouble()
    }.toInt()
  }

  /**
   * The mode is stored as a Double so saved and parsed entries have one type. An empty URL changes
   * the global mode instead.
   */
  fun saveBlockIntentStatus(currentUrl: String, checkedType: Int) {
    if (currentUrl.isNotEmpty()) {
      blockIntentStatuses = reread(UserPreferences.blockIntentJson, blockIntentStatuses)
      blockIntentStatuses[currentUrl] = checkedType.toDouble()
      UserPreferences.blockIntentJson = GsonUtils.toJson(blockIntentStatuses)
    } else {
      UserPreferences.blockIntent = checkedType
    }
  }

  /**
   * Same lookup as the popups getter, using blockThirdPartyCookiesEnabled and its JSON field.
   */
  fun getCookiesStatus(currentUrl: String, isSetting: Boolean = false): Boolean {
    if(!isSetting&&!UserPreferences.blockThirdPartyCookiesEnabled){
      return false
    }
    return if (currentUrl.isNotEmpty()) {
      if (!TextUtils.isEmpty(UserPreferences.blockThirdPartyCookiesEnabledJson)) {
        var temporary = HashMap<String, Boolean>()
        temporary = GsonUtils.fromJson(UserPreferences.blockThirdPartyCookiesEnabledJson, temporary.javaClass)!!
        cookiesStatuses = temporary
        if (cookiesStatuses.containsKey(currentUrl)) {
          val status =  cookiesStatuses[currentUrl]
          status ?: true
        } else {
          cookiesStatuses[currentUrl] = UserPreferences.blockThirdPartyCookiesEnabled
          if(isSetting){
            true
          }else {
            UserPreferences.blockThirdPartyCookiesEnabled
          }
               }
      } else  {
        cookiesStatuses[currentUrl] = UserPreferences.blockThirdPartyCookiesEnabled
        if(isSetting){
          true
        }else {
          UserPreferences.blockThirdPartyCookiesEnabled
        }
      }
    } else {
      UserPreferences.blockThirdPartyCookiesEnabled
    }
  }

  /**
   * Same flow as the popups save, for the third-party cookie setting and its JSON field.
   */
  fun saveCookiesStatus(currentUrl: String, isChecked: Boolean) {
    if (currentUrl.isNotEmpty()) {
      cookiesStatuses = reread(UserPreferences.blockThirdPartyCookiesEnabledJson, cookiesStatuses)
      cookiesStatuses[currentUrl] = isChecked
      UserPreferences.blockThirdPartyCookiesEnabledJson = GsonUtils.toJson(cookiesStatuses)
    } else {
      UserPreferences.blockThirdPartyCookiesEnabled = isChecked
    }
  }

  /**
   * Same lookup as the popups getter, using locationPermission and locationPermissionJson.
   */
  fun getLocationPermissionStatus(currentUrl: String, isSetting: Boolean = false): Boolean {
    if(!isSetting&&!UserPreferences.locationPermission){
      return false
    }
    return if (currentUrl.isNotEmpty()) {
      if (!TextUtils.isEmpty(UserPreferences.locationPermissionJson)) {
        var temporary = HashMap<String, Boolean>()
        temporary = GsonUtils.fromJson(UserPreferences.locationPermissionJson, temporary.javaClass)!!
        locationPermissionStatuses = temporary
        if (locationPermissionStatuses.containsKey(currentUrl)) {
          val status =  locationPermissionStatuses[currentUrl]
          status ?: true
        } else {
          locationPermissionStatuses[currentUrl] = UserPreferences.locationPermission
          if(isSetting){
            true
          }else {
            UserPreferences.locationPermission
          }
               }
      } else  {
        locationPermissionStatuses[currentUrl] = UserPreferences.locationPermission
        if(isSetting){
          true
        }else {
          UserPreferences.locationPermission
        }
      }
    } else {
      UserPreferences.locationPermission
    }
  }

  /**
   * Same flow as the popups save, for locationPermissionJson; an empty URL sets
   * locationPermission.
   */
  fun saveLocationPermissionStatus(currentUrl: String, isChecked: Boolean) {
    if (currentUrl.isNotEmpty()) {
      locationPermissionStatuses = reread(UserPreferences.locationPermissionJson, locationPermissionStatuses)
      locationPermissionStatuses[currentUrl] = isChecked
      UserPreferences.locationPermissionJson = GsonUtils.toJson(locationPermissionStatuses)
    } else {
      UserPreferences.locationPermission = isChecked
    }
  }

  /**
   * Same lookup as the popups getter, using cameraPermission and cameraPermissionJson.
   */
  fun getCameraPermissionStatus(currentUrl: String, isSetting: Boolean = false): Boolean {
    if(!isSetting&&!UserPreferences.cameraPermission){
      return false
    }
    return if (currentUrl.isNotEmpty()) {
      if (!TextUtils.isEmpty(UserPreferences.cameraPermissionJson)) {
        var temporary = HashMap<String, Boolean>()
        temporary = GsonUtils.fromJson(UserPreferences.cameraPermissionJson, temporary.javaClass)!!
        cameraPermissionStatuses = temporary
        if (cameraPermissionStatuses.containsKey(currentUrl)) {
          val status =  cameraPermissionStatuses[currentUrl]
          status ?: true
        } else {
          cameraPermissionStatuses[currentUrl] = UserPreferences.cameraPermission
          if(isSetting){
            true
          }else {
            UserPreferences.cameraPermission
          }
               }
      } else  {
        cameraPermissionStatuses[currentUrl] = UserPreferences.cameraPermission
        if(isSetting){
          true
        }else {
          UserPreferences.cameraPermission
        }
             }
    } else {
      UserPreferences.cameraPermission
    }
  }

  /**
   * Same flow as the popups save, for cameraPermissionJson; an empty URL sets cameraPermission.
   */
  fun saveCameraPermissionStatus(currentUrl: String, isChecked: Boolean) {
    if (currentUrl.isNotEmpty()) {
      cameraPermissionStatuses = reread(UserPreferences.cameraPermissionJson, cameraPermissionStatuses)
      cameraPermissionStatuses[currentUrl] = isChecked
      UserPreferences.cameraPermissionJson = GsonUtils.toJson(cameraPermissionStatuses)
    } else {
      UserPreferences.cameraPermission = isChecked
    }
  }

  /**
   * Same lookup as the popups getter, using microphonePermission and microphonePermissionJson.
   */
  fun getMicrophonePermissionStatus(currentUrl: String, isSetting: Boolean = false): Boolean {
    if(!isSetting&&!UserPreferences.microphonePermission){
      return false
    }
    return if (currentUrl.isNotEmpty()) {
      if (!TextUtils.isEmpty(UserPreferences.microphonePermissionJson)) {
        var temporary = HashMap<String, Boolean>()
        temporary = GsonUtils.fromJson(UserPreferences.microphonePermissionJson, temporary.javaClass)!!
        microphonePermissionStatuses = temporary
        if (microphonePermissionStatuses.containsKey(currentUrl)) {
          val status =  microphonePermissionStatuses[currentUrl]
          status ?: true
        } else {
          microphonePermissionStatuses[currentUrl] = UserPreferences.microphonePermission
          if(isSetting){
            true
          }else {
            UserPreferences.microphonePermission
          }
               }
      } else  {
        microphonePermissionStatuses[currentUrl] = UserPreferences.microphonePermission
        if(isSetting){
          true
        }else {
          UserPreferences.microphonePermission
        }
             }
    } else {
      UserPreferences.microphonePermission
    }
  }

  /**
   * Same flow as the popups save, for microphonePermissionJson; an empty URL sets
   * microphonePermission.
   */
  fun saveMicrophonePermissionStatus(currentUrl: String, isChecked: Boolean) {
    if (currentUrl.isNotEmpty()) {
      microphonePermissionStatuses = reread(UserPreferences.microphonePermissionJson, microphonePermissionStatuses)
      microphonePermissionStatuses[currentUrl] = isChecked
      UserPreferences.microphonePermissionJson = GsonUtils.toJson(microphonePermissionStatuses)
    } else {
      UserPreferences.microphonePermission = isChecked
    }
  }
}
