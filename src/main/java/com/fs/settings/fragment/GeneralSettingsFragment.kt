/*
 * Builds the general settings screen, where each row's shown text and the stored BrowserSettings
 * value are kept in step. Search engine and tab-closing rows open a SimpleListPopup, and the
 * picked label is both shown as the summary and turned back into the stored integer code. Switch
 * rows write their new state straight into BrowserSettings. A language pick goes through a confirm
 * dialog; only on confirmation is the app locale changed and the main screen restarted.
 */
package com.fs.settings.fragment

import Evverix.SimpleListPopup
import android.os.Bundle
import android.view.View
import app.mode.showConfirmDialog
import app.settings.BrowserSettings
import com.fs.settings.activity.SettingsActivity
import com.hjq.language.MultiLanguages
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libresource.R
import router.CommonRouter
import java.util.Locale

class GeneralSettingsFragment : AbstractSettingsFragment() {

    companion object {
        const val KEY_SEARCH_ENGINE = "search_engine"
        const val KEY_COLOR_MODE = "color_mode"
        const val KEY_SAVE_PASSWORD = "save_password"
        const val KEY_START_WEB = "startweb_status"
        const val KEY_WEB_REFRESH = "webrefresh_status"
        const val KEY_VIDEO_AUTO_ROTATE = "video_auto_rotate"
        const val KEY_CLOSE_TABS = "close_tabs"
        const val KEY_LANGUAGE = "language"
        const val LANGUAGE_ENGLISH = "English"
        const val LANGUAGE_SIMPLIFIED_CHINESE = "简体中文"
        const val LANGUAGE_TRADITIONAL_CHINESE = "繁體中文"
    }

    /**
     * Holds the last dialog returned by showConfirmDialog; it is replaced on each new language
     * pick.
     */
    var restartDialog: CusDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Running inside BrowserSettings lets the stored values be read directly, so each row's
        // summary and switch state come from the saved settings when the screen is created.
        BrowserSettings.run {
            clickableSelectPreference(KEY_SEARCH_ENGINE, summary = getSearchEngineSummary(searchEngine)) { item, anchor ->
                showSearchEnginePop(item, anchor)
            }
            clickableSelectPreference(KEY_CLOSE_TABS, summary = getCloseTabsSummary(closeTabMode)) { item, anchor ->
                showCloseTabsPop(item, anchor)
            }
            // The language summary comes from the current_language string resource rather than
            // from BrowserSettings, so it follows the locale the app is running in.
            clickableSelectPreference(KEY_LANGUAGE, summary = getString(R.string.current_language)) { item, anchor ->
                showLanguagePop(item, anchor)
            }
            // Each switch starts from its stored value, and its callback writes the new state back
            // through the matching setter.
            switchPreference(KEY_COLOR_MODE, colorModeEnabled) { setColorMode(it) }
            switchPreference(KEY_START_WEB, restoreTabsStatus) { setStartWebStatus(it) }
            switchPreference(KEY_WEB_REFRESH, webRefreshStatus) { setWebRefresh(it) }
            switchPreference(KEY_VIDEO_AUTO_ROTATE, videoAutoRotate) { setVideoAutoRotate(it) }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(com.fs.settings.R.xml.preference_general)
    }

    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.setTitleText(getString(R.string.general))
    }

    // Search engine ids: 1 Yahoo, 2 Google, 3 Bing, 4 DuckDuckGo
    private fun getSearchEngineSummary(value: Int): String {
        // A code outside 1 to 4 yields an empty summary rather than a default engine name.
        return when (value) {
            1 -> getString(R.string.engine_yahoo)
            2 -> getString(R.string.engine_google)
            3 -> getString(R.string.engine_bing)
            4 -> getString(R.string.engine_duckduckgo)
            else -> ""
        }
    }

    /**
     * Code 0 means tabs are closed by hand; codes outside 0 to 3 give an empty summary.
     */
    private fun getCloseTabsSummary(value: Int): String {
        return when (value) {
            1 -> getString(R.string.after_one_day)
            2 -> getString(R.string.after_one_week)
            3 -> getString(R.string.after_one_mouth)
            0 -> getString(R.string.manually)
            else -> ""
        }
    }

    private fun setColorMode(enabled: Boolean) {
        BrowserSettings.colorModeEnabled = enabled
    }

    private fun setStartWebStatus(enabled: Boolean) {
        BrowserSettings.restoreTabsStatus = enabled
    }

    private fun setWebRefresh(enabled: Boolean) {
        BrowserSettings.webRefreshStatus = enabled
    }

    private fun setVideoAutoRotate(enabled: Boolean) {
        BrowserSettings.videoAutoRotate = enabled
    }

    /**
     * The popup lists engines in a different order from their numeric codes, so the choice is
     * matched back by its label text in applySearchEngine. If the fragment has no context, no
     * popup is shown.
     */
    private fun showSearchEnginePop(item: SummaryPreference, anchor: View) {
        context?.let {
            SimpleListPopup(
                context = it,
                items = listOf(
                    SimpleListPopup.ListItem(getString(R.string.engine_google), R.drawable.icon_engine_google),
                    SimpleListPopup.ListItem(getString(R.string.engine_bing), R.drawable.icon_engine_bing),
                    SimpleListPopup.ListItem(getString(R.string.engine_yahoo), R.drawable.icon_engine_yahoo),
                    SimpleListPopup.ListItem(getString(R.string.engine_duckduckgo), R.drawable.icon_engine_duckduckgo),
                ),
                resultCallback = { applySearchEngine(item, it) }
            ).showPopupWindow(anchor)
        }
    }

    /**
     * The summary is updated before the code is stored. The code is found by comparing the label
     * with the localized strings; picking the Bing label stores 3, and any unmatched label stores
     * 2.
     */
    private fun applySearchEngine(item: SummaryPreference, value: String) {
        item.setSummaryText(value)
        BrowserSettings.searchEngine = (
            when (value) {
                getString(R.string.engine_google) -> 2
                getString(R.string.engine_bing) -> 3
                getString(R.string.engine_yahoo) -> 1
                getString(R.string.engine_duckduckgo) -> 4
                else -> 2
            }
        )
    }

    private fun showCloseTabsPop(item: SummaryPreference, anchor: View) {
        context?.let {
            SimpleListPopup(
                context = it,
                items = listOf(
                    SimpleListPopup.ListItem(getString(R.string.manually)),
                    SimpleListPopup.ListItem(getString(R.string.after_one_day)),
                    SimpleListPopup.ListItem(getString(R.string.after_one_week)),
                    SimpleListPopup.ListItem(getString(R.string.after_one_mouth))
                ),
                resultCallback = { applyCloseTabs(item, it) }
            ).showPopupWindow(anchor)
        }
    }

    /**
     * For example, picking the one-week label stores 2; a label that matches none of the strings
     * stores 0.
     */
    private fun applyCloseTabs(item: SummaryPreference, value: String) {
        item.setSummaryText(value)
        BrowserSettings.closeTabMode = (
            when (value) {
                getString(R.string.after_one_day) -> 1
                getString(R.string.after_one_week) -> 2
                getString(R.string.after_one_mouth) -> 3
                getString(R.string.manually) -> 0
                else -> 0
            }
        )
    }

    /**
     * The language names are fixed constants, not resources, so they read the same whatever locale
     * is active.
     */
    private fun showLanguagePop(item: SummaryPreference, anchor: View) {
        context?.let {
            SimpleListPopup(
                context = it,
                items = listOf(
                    SimpleListPopup.ListItem(LANGUAGE_ENGLISH),
                    SimpleListPopup.ListItem(LANGUAGE_SIMPLIFIED_CHINESE),
                    SimpleListPopup.ListItem(LANGUAGE_TRADITIONAL_CHINESE),
                ),
                resultCallback = { applyLanguage(it) }
            ).showPopupWindow(anchor)
        }
    }

    /**
     * The display name is mapped to a Locale first, with English as the fallback for any unknown
     * name.
     */
    private fun applyLanguage(value: String) {
        val locale = when (value) {
            LANGUAGE_ENGLISH -> Locale.ENGLISH
            LANGUAGE_SIMPLIFIED_CHINESE -> Locale.SIMPLIFIED_CHINESE
            LANGUAGE_TRADITIONAL_CHINESE -> Locale.TRADITIONAL_CHINESE
            else -> Locale.ENGLISH
        }
        // No dialog is shown when the picked name equals the current_language text, so choosing
        // the language already in use changes nothing.
        if (value != getString(R.string.current_language)) {
            restartDialog = showConfirmDialog(
                context = activity,
                content = getString(R.string.restart_tips),
                submitText = getString(R.string.restart),
                dismiss = true,
                cancelable = true
            ) {
                // The locale chosen above is captured here and applied only from the dialog's
                // result.
                setLanguageAndRestart(locale, it)
            }
        }
    }

    /**
     * Only a result of 1 applies the locale, and it is set on the application instance. If the
     * activity is already gone, the language is still changed but the main screen is not
     * restarted.
     */
    private fun setLanguageAndRestart(locale: Locale, it: Int) {
        if (it == 1) {
            MultiLanguages.setAppLanguage(BaseApplication.instance, locale)
            activity?.let {
                CommonRouter.restartMain(it, false)
            }
        }
    }

}
