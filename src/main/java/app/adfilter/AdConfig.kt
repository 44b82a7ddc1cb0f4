/*
 * Holds fixed catalogues of ad-block filter lists and decides which of them are switched on.
 * getFiltersByType turns an adblock mode into one list. It picks between the English and Chinese
 * sets by comparing the current_language string resource with "English", or it reads the custom
 * list from AdBlockPrefs. enableFilters then flags the entries of allFilters whose URL appears in
 * that choice and clears all others. Since the flags live on the singleton's allFilters objects,
 * each call replaces the flags left by the previous one.
 */
package app.adfilter

import android.content.Context
import app.filter.AdFilter
import app.adblock.preference.AdBlockPrefs
import app.settings.BrowserSettings
import com.quatelin.libresource.R

object AdConfig {
    /**
     * Chosen for modes 1 and 3 (when nothing is saved yet) whenever current_language equals
     * "English".
     */
    val englishFilters = listOf(
        AdFilter("Tracking Protection filter","https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_3_Spyware/filter.txt"),
        AdFilter("URL Tracking filter","https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_17_TrackParam/filter.txt"),
        AdFilter("Easylist","https://easylist.to/easylist/easylist.txt"),
        AdFilter("EasyPrivacy","https://easylist-downloads.adblockplus.org/easyprivacy.txt"),
        AdFilter("Fanboy's Annoyance List","https://secure.fanboy.co.nz/fanboy-annoyance.txt"),
        AdFilter("1DM filter", "https://www.apps2sd.info/idm/filters.txt"),
        AdFilter("AdGuard Annoyances filter", "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_14_Annoyances/filter.txt"),
        AdFilter("Peter Lowe’s Ad and tracking server list", "https://pgl.yoyo.org/adservers/serverlist.php?hostformat=hosts&showintro=1&mimetype=plaintext"),
    )

    val chineseFilters = listOf(
        AdFilter("CJX’s Annoyance","https://raw.githubusercontent.com/cjx82630/cjxlist/master/cjx-annoyance.txt"),
        AdFilter("ChengFeng ADP Rule","https://raw.githubusercontent.com/xinggsf/Adblock-Plus-Rule/master/rule.txt"),
        AdFilter("Easylist","https://easylist.to/easylist/easylist.txt"),
        AdFilter("EasylistChina","https://easylist-downloads.adblockplus.org/easylistchina.txt"),
        AdFilter("EasyPrivacy","https://easylist-downloads.adblockplus.org/easyprivacy.txt"),
    )

    /**
     * Used only by mode 2 when current_language is anything other than "English".
     */
    val chinaOnlyFilters = listOf(
        AdFilter("Easylist","https://easylist.to/easylist/easylist.txt"),
        AdFilter("EasylistChina","https://easylist-downloads.adblockplus.org/easylistchina.txt"),
        AdFilter("EasyPrivacy","https://easylist-downloads.adblockplus.org/easyprivacy.txt"),
    )

    /**
     * Used by mode 2 in English and by every mode value other than 1, 2 or 3.
     */
    val baseFilters = listOf(
        AdFilter("Easylist","https://easylist.to/easylist/easylist.txt"),
        AdFilter("EasyPrivacy","https://easylist-downloads.adblockplus.org/easyprivacy.txt"),
        AdFilter("AdGuard Base filter","https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_2_Base/filter.txt"),
        AdFilter("AdGuard Mobile ads filter","https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_11_Mobile/filter.txt"),
    )

    /**
     * Master list that enableFilters flags and returns. Matching is by URL only, so names may
     * differ from the other lists ("Easylist" vs "EasyList"). A chosen filter whose URL is absent
     * here is never shown as enabled.
     */
    val allFilters = listOf(
        AdFilter("1DM filter", "https://www.apps2sd.info/idm/filters.txt"),
        AdFilter("AdGuard Annoyances filter", "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_14_Annoyances/filter.txt"),
        AdFilter("AdGuard Base filter", "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_2_Base/filter.txt"),
        AdFilter("AdGuard Mobile ads filter", "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_11_Mobile/filter.txt"),
        AdFilter("CJX's Annoyance List", "https://raw.githubusercontent.com/cjx82630/cjxlist/master/cjx-annoyance.txt"),
        AdFilter("乘风 广告过滤规则", "https://raw.githubusercontent.com/xinggsf/Adblock-Plus-Rule/master/rule.txt"),
        AdFilter("EasyList", "https://easylist.to/easylist/easylist.txt"),
        AdFilter("EasyList China", "https://easylist-downloads.adblockplus.org/easylistchina.txt"),
        AdFilter("EasyPrivacy", "https://easylist-downloads.adblockplus.org/easyprivacy.txt"),
        AdFilter("Fanboy's Annoyance List", "https://secure.fanboy.co.nz/fanboy-annoyance.txt"),
        AdFilter("Tracking Protection filter", "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_3_Spyware/filter.txt"),
        AdFilter("URL Tracking filter", "https://raw.githubusercontent.com/AdguardTeam/FiltersRegistry/master/filters/filter_17_TrackParam/filter.txt"),
        AdFilter("Peter Lowe’s Ad and tracking server list", "https://pgl.yoyo.org/adservers/serverlist.php?hostformat=hosts&showintro=1&mimetype=plaintext"),

    )

    fun enableFilters(context: Context): List<AdFilter> {
        val filters = getFiltersByType(context,BrowserSettings.adblockMode)
        // Clearing first is required because the flags persist between calls; otherwise a filter
        // enabled under an earlier mode would stay on.
        allFilters.forEach { it.enabled = false }

        // Example: mode 2 in English yields baseFilters, so Easylist, EasyPrivacy, AdGuard Base
        // and AdGuard Mobile end up enabled and the other nine entries disabled.
        filters.forEach { filter ->
            allFilters.find { it.url == filter.url }?.enabled = true
        }

        // Returns the same allFilters instance on every call, so callers see one another's flag
        // changes.
        return allFilters
    }



    /**
     * Mode 1 gives language-based lists, mode 2 a shorter language-based set, and mode 3 the saved
     * custom list. Any other value gives baseFilters.
     */
    fun getFiltersByType(context: Context,type: Int): List<AdFilter> {
        return when (type) {
            1 -> getLocalizedFilters(context)
            2 -> {
                if (context.getString(R.string.current_language) == "English") baseFilters else chinaOnlyFilters
            }
            3 -> {
                // Falls back to the localized lists and stores them when nothing was saved yet
                val savedFilters = AdBlockPrefs.getCustomFilters()
                if (savedFilters.isEmpty()) {
                    // The list saved here and the list returned below come from two separate calls
                    // that yield the same list object for the same language.
                    AdBlockPrefs.saveCustomFilters(getLocalizedFilters(context))
                    getLocalizedFilters(context)
                } else savedFilters
            }
            else -> baseFilters
        }
    }

    /**
     * The comparison is an exact string match, so any other language value selects chineseFilters.
     */
    fun getLocalizedFilters(context: Context): List<AdFilter> {
        return if (context.getString(R.string.current_language) == "English") englishFilters else chineseFilters
    }
}
