/*
 * Keeps per-site browsing and permission settings in an MMKV store and converts between their
 * integer states and localized labels. Each setting pairs an integer or boolean global value with
 * a JSON string that starts as "{}". The integer states follow parsePermissionState: 0 means
 * allow, 1 means ask first, 2 means block, and -1 means the label was not recognized.
 * buildStateLabel turns a state back into the comma-joined labels that parse to it. The two reset
 * methods restore separate groups of settings.
 */
package app.site.settings

import android.app.Activity
import app.preference.booleanPref
import app.preference.intPref
import app.preference.stringPref
import com.quatelin.libresource.R
import com.tencent.mmkv.MMKV

object SiteSettings {
    /**
     * The store is created on first access, but the property delegates below call getMmkv while
     * the object initializes, so it opens as soon as SiteSettings is first touched.
     */
    private val mmkvLazy = lazy { createMmkv() }

    var popups by getMmkv().intPref("popups", STATE_ZERO)
    var popupsJson: String? by getMmkv().stringPref("popupsJson", "{}")
    var redirects by getMmkv().intPref("redirects", STATE_ZERO)
    var redirectsJson: String? by getMmkv().stringPref("redirectsJson", "{}")
    /**
     * STATE_ONE_ALT is 1, which is the same value as STATE_ONE, so intents default to ask first.
     */
    var blockIntent by getMmkv().intPref("blockIntent", STATE_ONE_ALT)
    var blockIntentJson: String? by getMmkv().stringPref("blockIntentJson", "{}")
    var javaScriptEnabled by getMmkv().intPref("javaScriptEnabled", STATE_ZERO_ALT)
    var javaScriptEnabledJson: String? by getMmkv().stringPref("javaScriptEnabledJson", "{}")
    var locationPermission by getMmkv().intPref("locationPermission", STATE_ONE_ALT)
    var locationPermissionJson: String? by getMmkv().stringPref("locationPermissionJson", "{}")
    var cameraPermission by getMmkv().intPref("cameraPermission", STATE_ONE_ALT)
    var cameraPermissionJson: String? by getMmkv().stringPref("cameraPermissionJson", "{}")
    var microphonePermission by getMmkv().intPref("microphonePermission", STATE_ONE_ALT)
    var microphonePermissionJson: String? by getMmkv().stringPref("microphonePermissionJson", "{}")
    /**
     * This boolean has no JSON companion, and neither reset method changes it.
     */
    var notificationPermission by getMmkv().booleanPref("notificationPermission", true)
    var blockThirdPartyCookiesEnabled by getMmkv().booleanPref("blockThirdPartyCookiesEnabled", true)
    var blockThirdPartyCookiesEnabledJson: String? by getMmkv().stringPref("blockThirdPartyCookiesEnabledJson", "{}")

    const val STATE_ZERO = 0

    const val STATE_ONE = 1

    const val STATE_TWO = 2

    const val STATE_THREE = 3

    const val STATE_FOUR = 4

    const val STATE_FIVE = 5

    const val STATE_SIX = 6

    const val STATE_UNSET = -1

    const val STATE_ZERO_ALT = 0

    const val STATE_ONE_ALT = 1

    const val STATE_TWO_ALT = 2

    private fun createMmkv(): MMKV {
        // Multi-process mode lets other processes open the same "SiteSet" store.
        return MMKV.mmkvWithID("SiteSet", MMKV.MULTI_PROCESS_MODE)
    }

    fun getMmkv(): MMKV {
        return mmkvLazy.value
    }

    fun parsePermissionState(
        ctx: Activity,
        state: String?,
    ): Int {
        // The checks run in order, so a string that matches both an allow label and a block label
        // yields STATE_ZERO; for example, the askfirst text yields 1, and null yields -1.
        val allowed = state == ctx.getString(R.string.allow) || state == ctx.getString(R.string.allowed)
        val blocked =
            state == ctx.getString(R.string.block) ||
                state == ctx.getString(R.string.blocked) ||
                state == ctx.getString(R.string.deny) ||
                state == ctx.getString(R.string.perblockeded)
        val askfirst = state == ctx.getString(R.string.askfirst)
        return when {
            allowed -> STATE_ZERO
            blocked -> STATE_TWO
            askfirst -> STATE_ONE
            else -> STATE_UNSET
        }
    }

    fun resetDefaults() {
        // These values match the declared defaults, so this restores the browsing settings without
        // touching the permissions.
        blockIntent = STATE_ONE
        blockIntentJson = "{}"
        popups = STATE_ZERO
        popupsJson = "{}"
        redirects = STATE_ZERO
        redirectsJson = "{}"
        javaScriptEnabled = STATE_ZERO
        javaScriptEnabledJson = "{}"
        blockThirdPartyCookiesEnabled = true
        blockThirdPartyCookiesEnabledJson = "{}"
    }

    fun normalizeStateLabel(
        ctx: Activity,
        state: String?,
    ): String =
        when (state) {
            // The first matching branch wins, and null or unknown text falls back to the allowed
            // label.
            ctx.getString(R.string.allow) -> ctx.getString(R.string.allowed)
            ctx.getString(R.string.block) -> ctx.getString(R.string.blocked)
            ctx.getString(R.string.deny) -> ctx.getString(R.string.perblockeded)
            ctx.getString(R.string.askfirst) -> ctx.getString(R.string.askfirst)
            else -> ctx.getString(R.string.allowed)
        }

    fun buildStateLabel(
        ctx: Activity,
        state: Int,
    ): String =
        when (state) {
            // State 0 gives "allow,allowed", and each part parses back to 0; any unlisted state,
            // including -1, gives the allow label.
            STATE_ZERO -> "${ctx.getString(R.string.allow)},${ctx.getString(R.string.allowed)}"
            STATE_ONE -> ctx.getString(R.string.askfirst)
            STATE_TWO -> "${ctx.getString(R.string.block)},${ctx.getString(R.string.blocked)},${ctx.getString(R.string.deny)},${ctx.getString(R.string.perblockeded)}"
            else -> ctx.getString(R.string.allow)
        }

    fun resetPermissions() {
        // Each permission returns to 1, which parsePermissionState reads as ask first.
        locationPermission = STATE_ONE
        locationPermissionJson = "{}"
        cameraPermission = STATE_ONE
        cameraPermissionJson = "{}"
        microphonePermission = STATE_ONE
        microphonePermissionJson = "{}"
    }
}
