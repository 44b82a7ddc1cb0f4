/*
 * Keeps preset lists of ad-block filter subscriptions as name and URL pairs, and picks one list
 * from UserPreferences.adblockMode and the app's current_language string. getFilters returns the
 * chosen preset list, and getInitFilters maps that choice onto customFilters by URL, flipping the
 * enable flag of each entry in place. Every call works on the same customFilters entries, so the
 * flags always show the result of the most recent getInitFilters call.
 */
package com.fs.browser.constants

import android.content.Context
import com.fs.browser.R
import com.fs.browser.preference.UserPreferences
import com.fs.controler.bean.AdFilter

object AdConfig {
    /**
     * Used for mode 1 when current_language is "English"; it holds five lists, and each URL also
     * appears in customFilters, so all five are matched there.
     */
    val aggressiveEnFilters = listOf(
        AdFilter(
            "Tracking Protection filter",
            "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_3_Spyware/filter.txt"
        ),
        AdFilter(
            "URL Tracking filter",
            "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_17_TrackParam/filter.txt"
        ),
        AdFilter("Easylist", "https://easylist.to/easylist/easylist.txt"),
        AdFilter("EasyPrivacy", "https://easylist-downloads.adblockplus.org/easyprivacy.txt"),
        AdFilter(
            "Fanboy's Annoyance List",
            "https://secure.fanboy.co.nz/fanboy-annoyance.txt"
        )
    )

    /**
     * Used for mode 1 for any language other than "English". It adds Chinese-language rule lists
     * to Easylist and EasyPrivacy.
     */
    val aggressiveChFilters = listOf(
        AdFilter(
            "CJX’s Annoyance",
            "https://raw.githubusercontent.com/cjx82630/cjxlist/master/cjx-annoyance.txt"
        ),
        AdFilter(
            "ChengFeng ADP Rule",
            "https://raw.githubusercontent.com/xinggsf/Adblock-Plus-Rule/master/rule.txt"
        ),
        AdFilter("Easylist", "https://easylist.to/easylist/easylist.txt"),
        AdFilter(
            "EasylistChina",
            "https://easylist-downloads.adblockplus.org/easylistchina.txt"
        ),
        AdFilter("EasyPrivacy", "https://easylist-downloads.adblockplus.org/easyprivacy.txt")
    )

    /**
     * Used for mode 2 for any language other than "English".
     */
    val standardChFilters = listOf(
        AdFilter("Easylist", "https://easylist.to/easylist/easylist.txt"),
        AdFilter(
            "EasylistChina",
            "https://easylist-downloads.adblockplus.org/easylistchina.txt"
        ),
        AdFilter("EasyPrivacy", "https://easylist-downloads.adblockplus.org/easyprivacy.txt")
    )
    /**
     * Used for mode 2 in English, and also as the fallback for every other mode value, such as 0
     * or an unknown number.
     */
    val standardEnFilters = listOf(
        AdFilter("Easylist", "https://easylist.to/easylist/easylist.txt"),
        AdFilter("EasyPrivacy", "https://easylist-downloads.adblockplus.org/easyprivacy.txt"),
        AdFilter(
            "AdGuard Base filter",
            "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_2_Base/filter.txt"
        ),
        AdFilter(
            "AdGuard Mobile ads filter",
            "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_11_Mobile/filter.txt"
        )
    )


    /**
     * Each entry passes false as its third argument, so it starts disabled until getInitFilters
     * turns it on. A preset URL must match one here character for character to be enabled, which
     * is why the names can differ freely. The order of this list is the order that getInitFilters
     * returns.
     */
    val customFilters = listOf(
        AdFilter("1DM filter", "https://www.apps2sd.info/idm/filters.txt", false),
        AdFilter(
            "AdGuard Annoyances filter",
            "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_14_Annoyances/filter.txt",
            false
        ),
        AdFilter(
            "AdGuard Base filter",
            "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_2_Base/filter.txt",
            false
        ),
        AdFilter(
            "AdGuard Mobile ads filter",
            "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_11_Mobile/filter.txt",
            false
        ),
        AdFilter(
            "CJX's Annoyance List",
            "https://raw.githubusercontent.com/cjx82630/cjxlist/master/cjx-annoyance.txt",
            false
        ),
        AdFilter(
            "乘风 广告过滤规则",
            "https://raw.githubusercontent.com/xinggsf/Adblock-Plus-Rule/master/rule.txt",
            false
        ),
        AdFilter("EasyList", "https://easylist.to/easylist/easylist.txt", false),
        AdFilter(
            "EasyList China",
            "https://easylist-downloads.adblockplus.org/easylistchina.txt",
            false
        ),
        AdFilter("EasyPrivacy", "https://easylist-downloads.adblockplus.org/easyprivacy.txt", false),
        AdFilter(
            "Fanboy's Annoyance List",
            "https://secure.fanboy.co.nz/fanboy-annoyance.txt",
            false
        ),
        AdFilter(
            "Tracking Protection filter",
            "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_3_Spyware/filter.txt",
            false
        ),
        AdFilter(
            "URL Tracking filter",
            "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_17_TrackParam/filter.txt",
            false
        ),
        AdFilter(
            "Peter Lowe’s Ad and tracking server list",
            "https://pgl.yoyo.org/adservers/serverlist.php?hostformat=hosts&showintro=1&mimetype=plaintext",
            false
        )
    )

    /**
     * Compares the localized current_language resource with the exact text "English". Any other
     * value, including another spelling, takes the non-English branch.
     */
    fun getFilters(context: Context): List<AdFilter> {
        return when (UserPreferences.adblockMode) {
            1 -> {
                if (context.getString(R.string.current_language) == "English") {
                    aggressiveEnFilters
                } else {
                    aggressiveChFilters
                }
            }
            2 -> {
                if (context.getString(R.string.current_language) == "English") {
                    standardEnFilters
                } else {
                    standardChFilters
                }
            }
            // Returns customFilters itself, not a copy, so its enable flags are whatever the last
            // caller left.
            3 -> {
                customFilters
            }
            else -> {
                standardEnFilters
            }
        }
    }

    /**
     * Sets enable on each customFilters entry whose URL is in the current mode's list, then
     * returns the shared customFilters list. Matching is by URL because names differ, e.g.
     * "Easylist" versus "EasyList". Flags of entries outside the current mode's list are cleared
     * first, so entries enabled by an earlier call do not stay enabled.
     */
    fun getInitFilters(context: Context) : List<AdFilter> {
        // This runs before the flags are cleared. In mode 3 temp is customFilters itself, and
        // clearing still does no harm because matching below uses URLs, not flags.
        val temp =  getFilters(context)
        customFilters.forEach { it.enable = false }
        temp.forEach { filter->
            customFilters.firstOrNull {
                it.url == filter.url
            }?.let {
                it.enable = true
            }
        }
        // Returns the shared instance, so callers that change enable also change what later calls
        // see.
        return customFilters
    }
}
