/*
 * Answers true only for a non-empty host that BackgroundPreferences marks for background play.
 */
package host

import com.fs.browser.preference.BackgroundPreferences

/** Hosts whose pages keep running while their window is hidden: those set to play in the background. */
object HostChecker {
    fun isMatched(host: String?): Boolean = !host.isNullOrEmpty() && BackgroundPreferences.isBackGroundPlay(host)
}
