/*
 * Keeps per-site values for seven rule types as JSON objects stored in string properties of
 * SiteSettings, with a plain global value on SiteSettings used when no site applies. Setters with
 * an empty url write the global value; otherwise they parse the rule's JSON, move the site's entry
 * to the front with putUrlFirst and write the JSON back. Getters parse the same JSON, look up the
 * site by domain through findMatchingKey and fall back to the global value, or to -1 when siteOnly
 * is set. The ruleType numbers 0 to 6 map to the same rule in setRule, getUrlsByRule and
 * removeRule. The map fields are scratch copies that any parse overwrites, so they only hold
 * whatever the last call on that rule left.
 */
package app.site.settings

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import app.common.UrlUtils

object SiteSettingsUtils {

    /**
     * Holds the last parse of blockThirdPartyCookiesEnabledJson; isSwitchOn replaces it on every
     * call with a non-empty url and non-empty JSON.
     */
    @JvmField
    var urlSwitches: HashMap<String, Boolean> = hashMapOf()

    /**
     * ruleMap0 to ruleMap6 follow the ruleType numbering (popups, redirects, blockIntent,
     * javaScriptEnabled, location, camera, microphone); each getter and setter of that rule
     * reassigns its map from the stored JSON, and the values are Double because Gson reads untyped
     * JSON numbers as Double.
     */
    @JvmField
    var ruleMap0: LinkedHashMap<String, Double> = linkedMapOf()
    @JvmField
    var ruleMap1: LinkedHashMap<String, Double> = linkedMapOf()
    @JvmField
    var ruleMap2: LinkedHashMap<String, Double> = linkedMapOf()
    @JvmField
    var ruleMap3: LinkedHashMap<String, Double> = linkedMapOf()
    @JvmField
    var ruleMap4: LinkedHashMap<String, Double> = linkedMapOf()
    @JvmField
    var ruleMap5: LinkedHashMap<String, Double> = linkedMapOf()
    @JvmField
    var ruleMap6: LinkedHashMap<String, Double> = linkedMapOf()

    // With siteOnly set, the global switch is not consulted and a missing entry counts as on.
    fun isSwitchOn(url: String, siteOnly: Boolean = false): Boolean {
        // A global switch that is off wins before the url or the per-site JSON is looked at,
        // unless siteOnly is set.
        if (!siteOnly && !SiteSettings.blockThirdPartyCookiesEnabled) return false
        return if (url.isNotEmpty()) {
            if (!TextUtils.isEmpty(SiteSettings.blockThirdPartyCookiesEnabledJson)) {
                // The stored JSON is parsed again on every call, so changes written to
                // SiteSettings take effect without reloading anything here.
                urlSwitches = GsonUtils.fromJson(
                    SiteSettings.blockThirdPartyCookiesEnabledJson,
                    HashMap<String, Boolean>().javaClass
                )
                if (urlSwitches.containsKey(url)) {
                    // A key present with a null value counts as on.
                    urlSwitches[url] ?: true
                } else if (!siteOnly) SiteSettings.blockThirdPartyCookiesEnabled else true
            } else if (!siteOnly) SiteSettings.blockThirdPartyCookiesEnabled else true
        } else {
            // With siteOnly false this is always true at this point, because a false global
            // already returned above.
            SiteSettings.blockThirdPartyCookiesEnabled
        }
    }

    /**
     * Unknown ruleType values fall to the empty else branch and change nothing.
     */
    fun setRule(ruleType: Int, url: String, value: Int) {
        when (ruleType) {
            0 -> setPopups(url, value)

            1 -> setRedirects(url, value)

            2 -> setBlockIntent(url, value)

            3 -> setJavaScriptEnabled(url, value)

            4 -> setLocationPermission(url, value)

            5 -> setCameraPermission(url, value)

            6 -> setMicrophonePermission(url, value)

            else -> {}
        }
    }

    /**
     * An empty url sets the global popup value; any other url gets a per-site entry in popupsJson,
     * and the other setters below follow the same pattern over their own JSON and map.
     */
    fun setPopups(url: String, value: Int) {
        if (url.isEmpty()) SiteSettings.popups = value
        else {
            // When popupsJson is empty, ruleMap0 is not reset, so the new entry is added to
            // whatever map the last parse or write left in memory, and all of it is written out.
            if (!SiteSettings.popupsJson.isNullOrEmpty()) {
                ruleMap0 = GsonUtils.fromJson(
                    SiteSettings.popupsJson,
                    LinkedHashMap<String, Double>().javaClass
                )
            }
            // The Int is stored as Double to match the type Gson gives back when the JSON is read
            // again.
            ruleMap0 = putUrlFirst(ruleMap0, url, value.toDouble())
            SiteSettings.popupsJson = GsonUtils.toJson(ruleMap0)
        }
    }

    /**
     * Same flow as setPopups, over redirectsJson and ruleMap1.
     */
    fun setRedirects(url: String, value: Int) {
        if (url.isEmpty()) SiteSettings.redirects = value
        else {
            if (!SiteSettings.redirectsJson.isNullOrEmpty()) {
                ruleMap1 = GsonUtils.fromJson(
                    SiteSettings.redirectsJson,
                    LinkedHashMap<String, Double>().javaClass
                )
            }
            ruleMap1 = putUrlFirst(ruleMap1, url, value.toDouble())
            SiteSettings.redirectsJson = GsonUtils.toJson(ruleMap1)
        }
    }

    /**
     * Same flow as setPopups, over blockIntentJson and ruleMap2.
     */
    fun setBlockIntent(url: String, value: Int) {
        if (url.isEmpty()) SiteSettings.blockIntent = value
        else {
            if (!SiteSettings.blockIntentJson.isNullOrEmpty()) {
                ruleMap2 = GsonUtils.fromJson(
                    SiteSettings.blockIntentJson,
                    LinkedHashMap<String, Double>().javaClass
                )
            }
            ruleMap2 = putUrlFirst(ruleMap2, url, value.toDouble())
            SiteSettings.blockIntentJson = GsonUtils.toJson(ruleMap2)
        }
    }

    /**
     * Same flow as setPopups, over javaScriptEnabledJson and ruleMap3.
     */
    fun setJavaScriptEnabled(url: String, value: Int) {
        if (url.isEmpty()) SiteSettings.javaScriptEnabled = value
        else {
            if (!SiteSettings.javaScriptEnabledJson.isNullOrEmpty()) {
                ruleMap3 = GsonUtils.fromJson(
                    SiteSettings.javaScriptEnabledJson,
                    LinkedHashMap<String, Double>().javaClass
                )
            }
            ruleMap3 = putUrlFirst(ruleMap3, url, value.toDouble())
            SiteSettings.javaScriptEnabledJson = GsonUtils.toJson(ruleMap3)
        }
    }

    /**
     * Same flow as setPopups, over locationPermissionJson and ruleMap4.
     */
    fun setLocationPermission(url: String, value: Int) {
        if (url.isEmpty()) SiteSettings.locationPermission = value
        else {
            if (!SiteSettings.locationPermissionJson.isNullOrEmpty()) {
                ruleMap4 = GsonUtils.fromJson(
                    SiteSettings.locationPermissionJson,
                    LinkedHashMap<String, Double>().javaClass
                )
            }
            ruleMap4 = putUrlFirst(ruleMap4, url, value.toDouble())
            SiteSettings.locationPermissionJson = GsonUtils.toJson(ruleMap4)
        }
    }

    /**
     * Same flow as setPopups, over cameraPermissionJson and ruleMap5.
     */
    fun setCameraPermission(url: String, value: Int) {
        if (url.isEmpty()) SiteSettings.cameraPermission = value
        else {
            if (!SiteSettings.cameraPermissionJson.isNullOrEmpty()) {
                ruleMap5 = GsonUtils.fromJson(
                    SiteSettings.cameraPermissionJson,
                    LinkedHashMap<String, Double>().javaClass
                )
            }
            ruleMap5 = putUrlFirst(ruleMap5, url, value.toDouble())
            SiteSettings.cameraPermissionJson = GsonUtils.toJson(ruleMap5)
        }
    }

    /**
     * Same flow as setPopups, over microphonePermissionJson and ruleMap6.
     */
    fun setMicrophonePermission(url: String, value: Int) {
        if (url.isEmpty()) SiteSettings.microphonePermission = value
        else {
            if (!SiteSettings.microphonePermissionJson.isNullOrEmpty()) {
                ruleMap6 = GsonUtils.fromJson(
                    SiteSettings.microphonePermissionJson,
                    LinkedHashMap<String, Double>().javaClass
                )
            }
            ruleMap6 = putUrlFirst(ruleMap6, url, value.toDouble())
            SiteSettings.microphonePermissionJson = GsonUtils.toJson(ruleMap6)
        }
    }

    // With siteOnly set, a site without its own entry yields -1 instead of the global value.
    fun getPopups(url: String, siteOnly: Boolean = false): Int {
        // An empty url always returns the global value, whatever siteOnly is.
        return if (url.isNotEmpty()) {
            if (!TextUtils.isEmpty(SiteSettings.popupsJson)) {
                ruleMap0 = GsonUtils.fromJson(
                    SiteSettings.popupsJson,
                    LinkedHashMap<String, Double>().javaClass
                )
                // Matching is by domain, and since putUrlFirst keeps the newest entry first, the
                // newest entry on a matching domain wins.
                val key = findMatchingKey(url, ruleMap0.keys)
                if (key != null) {
                    // The stored Double is truncated by toInt, so 2.0 gives 2; a key with a null
                    // value gives 0 for this rule.
                    ruleMap0[key]?.toInt() ?: 0
                } else if (!siteOnly) SiteSettings.popups else -1
            } else if (!siteOnly) SiteSettings.popups else -1
        } else {
            SiteSettings.popups
        }
    }

    /**
     * Same lookup as getPopups over redirectsJson; a null stored value also gives 0.
     */
    fun getRedirects(url: String, siteOnly: Boolean = false): Int {
        return if (url.isNotEmpty()) {
            if (!TextUtils.isEmpty(SiteSettings.redirectsJson)) {
                ruleMap1 = GsonUtils.fromJson(
                    SiteSettings.redirectsJson,
                    LinkedHashMap<String, Double>().javaClass
                )
                val key = findMatchingKey(url, ruleMap1.keys)
                if (key != null) {
                    ruleMap1[key]?.toInt() ?: 0
                } else if (!siteOnly) SiteSettings.redirects else -1
            } else if (!siteOnly) SiteSettings.redirects else -1
        } else {
            SiteSettings.redirects
        }
    }

    /**
     * Same lookup as getPopups over blockIntentJson.
     */
    fun getBlockIntent(url: String, siteOnly: Boolean = false): Int {
        return if (url.isNotEmpty()) {
            if (!TextUtils.isEmpty(SiteSettings.blockIntentJson)) {
                ruleMap2 = GsonUtils.fromJson(
                    SiteSettings.blockIntentJson,
                    LinkedHashMap<String, Double>().javaClass
                )
                val key = findMatchingKey(url, ruleMap2.keys)
                if (key != null) {
                    // Here a null stored value gives 1, not 0 as for popups, redirects and
                    // JavaScript.
                    ruleMap2[key]?.toInt() ?: 1
                } else if (!siteOnly) SiteSettings.blockIntent else -1
            } else if (!siteOnly) SiteSettings.blockIntent else -1
        } else {
            SiteSettings.blockIntent
        }
    }

    /**
     * Same lookup as getPopups over javaScriptEnabledJson, with 0 for a null stored value.
     */
    fun getJavaScriptEnabled(url: String, siteOnly: Boolean = false): Int {
        return if (url.isNotEmpty()) {
            if (!TextUtils.isEmpty(SiteSettings.javaScriptEnabledJson)) {
                ruleMap3 = GsonUtils.fromJson(
                    SiteSettings.javaScriptEnabledJson,
                    LinkedHashMap<String, Double>().javaClass
                )
                val key = findMatchingKey(url, ruleMap3.keys)
                if (key != null) {
                    ruleMap3[key]?.toInt() ?: 0
                } else if (!siteOnly) SiteSettings.javaScriptEnabled else -1
            } else if (!siteOnly) SiteSettings.javaScriptEnabled else -1
        } else {
            SiteSettings.javaScriptEnabled
        }
    }

    fun getLocationPermission(url: String, siteOnly: Boolean = false): Int {
        return if (url.isNotEmpty()) {
            // The JSON is read into a local once, so the emptiness check and the parse see the
            // same string.
            val json = SiteSettings.locationPermissionJson
            if (!TextUtils.isEmpty(json)) {
                ruleMap4 = GsonUtils.fromJson(
                    json,
                    LinkedHashMap<String, Double>().javaClass
                )
                val key = findMatchingKey(url, ruleMap4.keys)
                if (key != null) {
                    // A null stored value gives 1, as for blockIntent, camera and microphone.
                    ruleMap4[key]?.toInt() ?: 1
                } else if (!siteOnly) SiteSettings.locationPermission else -1
            } else if (!siteOnly) SiteSettings.locationPermission else -1
        } else {
            SiteSettings.locationPermission
        }
    }

    /**
     * Same lookup as getLocationPermission over cameraPermissionJson.
     */
    fun getCameraPermission(url: String, siteOnly: Boolean = false): Int {
        return if (url.isNotEmpty()) {
            if (!TextUtils.isEmpty(SiteSettings.cameraPermissionJson)) {
                ruleMap5 = GsonUtils.fromJson(
                    SiteSettings.cameraPermissionJson,
                    LinkedHashMap<String, Double>().javaClass
                )
                val key = findMatchingKey(url, ruleMap5.keys)
                if (key != null) {
                    ruleMap5[key]?.toInt() ?: 1
                } else if (!siteOnly) SiteSettings.cameraPermission else -1
            } else if (!siteOnly) SiteSettings.cameraPermission else -1
        } else {
            SiteSettings.cameraPermission
        }
    }

    /**
     * Same lookup as getLocationPermission over microphonePermissionJson.
     */
    fun getMicrophonePermission(url: String, siteOnly: Boolean = false): Int {
        return if (url.isNotEmpty()) {
            if (!TextUtils.isEmpty(SiteSettings.microphonePermissionJson)) {
                ruleMap6 = GsonUtils.fromJson(
                    SiteSettings.microphonePermissionJson,
                    LinkedHashMap<String, Double>().javaClass
                )
                val key = findMatchingKey(url, ruleMap6.keys)
                if (key != null) {
                    ruleMap6[key]?.toInt() ?: 1
                } else if (!siteOnly) SiteSettings.microphonePermission else -1
            } else if (!siteOnly) SiteSettings.microphonePermission else -1
        } else {
            SiteSettings.microphonePermission
        }
    }

    /**
     * Returns the keys of one rule's JSON whose value equals the given value, in stored order, so
     * the most recently set sites come first.
     */
    fun getUrlsByRule(ruleType: Int, value: Int): ArrayList<String>? {
        val json = when (ruleType) {
            0 -> SiteSettings.popupsJson
            1 -> SiteSettings.redirectsJson
            2 -> SiteSettings.blockIntentJson
            3 -> SiteSettings.javaScriptEnabledJson
            4 -> SiteSettings.locationPermissionJson
            5 -> SiteSettings.cameraPermissionJson
            6 -> SiteSettings.microphonePermissionJson
            else -> ""
        }
        // An unknown ruleType maps to an empty string and so returns null, the same as a rule with
        // no stored JSON; a rule with JSON but no matching value returns an empty list instead.
        if (json.isNullOrEmpty()) return null
        val map: LinkedHashMap<String, Double>? = GsonUtils.fromJson(json, LinkedHashMap<String, Double>().javaClass)
        val urls = ArrayList<String>()
        map!!.forEach {
            // Exact Double comparison: with {"a.com":1.0,"b.com":2.0} and value 1, only "a.com" is
            // added.
            if (it.value == value.toDouble()) {
                urls.add(it.key)
            }
        }
        return urls
    }

    /**
     * Deletes the site's entry from one rule's JSON; unknown ruleType values and rules with no
     * stored JSON are left untouched.
     */
    fun removeRule(ruleType: Int, url: String) {
        when (ruleType) {
            0 -> {
                if (!SiteSettings.popupsJson.isNullOrEmpty()) {
                    // The map is read as a HashMap, and the JSON is written back even when no key
                    // matched.
                    val map = GsonUtils.fromJson(
                        SiteSettings.popupsJson,
                        HashMap<String, Double>().javaClass
                    )
                    // Only the first key on the url's domain is removed; any other key on the same
                    // domain stays.
                    findMatchingKey(url, map.keys)?.let {
                        map.remove(it)
                    }
                    SiteSettings.popupsJson = GsonUtils.toJson(map)
                }
            }

            1 -> {
                if (!SiteSettings.redirectsJson.isNullOrEmpty()) {
                    val map = GsonUtils.fromJson(
                        SiteSettings.redirectsJson,
                        HashMap<String, Double>().javaClass
                    )
                    findMatchingKey(url, map.keys)?.let {
                        map.remove(it)
                    }
                    SiteSettings.redirectsJson = GsonUtils.toJson(map)
                }
            }

            2 -> {
                if (!SiteSettings.blockIntentJson.isNullOrEmpty()) {
                    val map = GsonUtils.fromJson(
                        SiteSettings.blockIntentJson,
                        HashMap<String, Double>().javaClass
                    )
                    findMatchingKey(url, map.keys)?.let {
                        map.remove(it)
                    }
                    SiteSettings.blockIntentJson = GsonUtils.toJson(map)
                }
            }

            3 -> {
                if (!SiteSettings.javaScriptEnabledJson.isNullOrEmpty()) {
                    val map = GsonUtils.fromJson(
                        SiteSettings.javaScriptEnabledJson,
                        HashMap<String, Double>().javaClass
                    )
                    findMatchingKey(url, map.keys)?.let {
                        map.remove(it)
                    }
                    SiteSettings.javaScriptEnabledJson = GsonUtils.toJson(map)
                }
            }

            4 -> {
                if (!SiteSettings.locationPermissionJson.isNullOrEmpty()) {
                    val map = GsonUtils.fromJson(
                        SiteSettings.locationPermissionJson,
                        HashMap<String, Double>().javaClass
                    )
                    findMatchingKey(url, map.keys)?.let {
                        map.remove(it)
                    }
                    SiteSettings.locationPermissionJson = GsonUtils.toJson(map)
                }
            }

            5 -> {
                if (!SiteSettings.cameraPermissionJson.isNullOrEmpty()) {
                    val map = GsonUtils.fromJson(
                        SiteSettings.cameraPermissionJson,
                        HashMap<String, Double>().javaClass
                    )
                    findMatchingKey(url, map.keys)?.let {
                        map.remove(it)
                    }
                    SiteSettings.cameraPermissionJson = GsonUtils.toJson(map)
                }
            }

            6 -> {
                if (!SiteSettings.microphonePermissionJson.isNullOrEmpty()) {
                    val map = GsonUtils.fromJson(
                        SiteSettings.microphonePermissionJson,
                        HashMap<String, Double>().javaClass
                    )
                    findMatchingKey(url, map.keys)?.let {
                        map.remove(it)
                    }
                    SiteSettings.microphonePermissionJson = GsonUtils.toJson(map)
                }
            }

            else -> {}
        }
    }

    // Drops any entry for the same domain and puts the url's top domain first.
    fun putUrlFirst(map: LinkedHashMap<String, Double>, url: String, value: Double): LinkedHashMap<String, Double> {
        // Only the first key on the same domain is dropped, so the map keeps at most one fresh
        // entry for the site while older duplicates, if any, stay.
        findMatchingKey(url, map.keys)?.let { matchingKey ->
            map.remove(matchingKey)
        }
        val urlFirstMap = linkedMapOf<String, Double>()
        urlFirstMap[UrlUtils.getRootDomain("https://$url")] = value
        // Copying the rest after the new key puts it first: {"a.com":0.0,"b.com":1.0} with b.com
        // set to 2 becomes {"b.com":2.0,"a.com":0.0}, given that b.com is its own root domain.
        urlFirstMap.putAll(map)
        // The passed map is cleared and refilled in place, and that same instance is returned, so
        // callers holding it see the new order.
        map.clear()
        map.putAll(urlFirstMap)
        return map
    }

    // First key on the same domain as the url, compared case-insensitively.
    fun findMatchingKey(url: String, keys: Set<String>): String? {
        // Both sides are lowercased before comparison, and find returns the first match in the
        // set's iteration order, or null when no key matches or the set is empty.
        return keys.find { UrlUtils.isSameDomain(url.lowercase(), it.lowercase()) }
    }

}
