/*
 * Shows the general settings screen and keeps each row in step with the stored values in
 * UserPreferences. onCreate wires each preference key to a summary built from the stored value,
 * plus a popup or switch callback that writes the new choice back. The search engine and close-tab
 * pickers turn the selected label text back into the stored integer code. The language picker asks
 * for confirmation through an alert, then applies the new locale, refreshes the notification,
 * sends a broadcast and restarts the app.
 */
package com.fs.xdm.settings.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showNoTitleCusAlertDialog
import com.fs.browser.preference.UserPreferences
import com.fs.browser.settings.fragment.AbstractSettingsFragment
import com.fs.browser.settings.fragment.SummaryUpdater
import com.fs.controler.bean.DownloadStatus
import com.fs.room.entry.XdmDownLoadBean
import com.fs.widget.pop.SimpleListPop
import com.fs.xdm.App
import com.fs.xdm.R
import com.fs.xdm.settings.LanguageChangedReceiver
import com.fs.xdm.settings.activity.SettingsActivity
import com.fs.xdm.ui.activity.MainActivity
import com.fs.xdm.widget.notify.NotifyUtils
import com.hjq.language.MultiLanguages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onebrowser.downloader.player.R as PlayerR
import java.util.Locale

class GeneralSettingsFragment : AbstractSettingsFragment() {

    /**
     * Holds the restart alert from the language picker; each new prompt replaces the previous
     * reference.
     */
    private var dialog: CusDialog? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Every key that onCreate looks up must exist in this XML resource.
        addPreferencesFromResource(R.xml.preference_general)
    }

    // Stored search engine codes: 1 Yahoo, 2 Google, 3 Bing, 4 DuckDuckGo
    private fun getSearchEngineLabel(searchEngine: Int): String = when (searchEngine) {
        // Codes outside 1 to 4 fall to else and leave the row summary empty.
        2 -> getString(R.string.engine_google)
        3 -> getString(R.string.engine_bing)
        1 -> getString(R.string.engine_yahoo)
        4 -> getString(R.string.engine_duckduckgo)
        else -> ""
    }

    // Stored close tab modes: 0 manually, 1 day, 2 week, 3 month
    private fun getCloseTabLabel(closeTab: Int): String = when (closeTab) {
        // Any code other than 0 to 3 gives an empty summary.
        0 -> getString(R.string.manually)
        1 -> getString(R.string.after_one_day)
        2 -> getString(R.string.after_one_week)
        3 -> getString(R.string.after_one_mouth)
        else -> ""
    }

    /**
     * Summaries are built from the saved codes, so the rows show the current choice before the
     * user picks anything. For example, a stored searchEngine of 3 shows the Bing label.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userPref = UserPreferences

        clickableSelectPreference("search_engine", summary = getSearchEngineLabel(userPref.searchEngine)) { summaryUpdater, view ->
            showSearchEnginePop(summaryUpdater, view)
        }
        clickableSelectPreference("close_tabs", summary = getCloseTabLabel(userPref.closeTabMode)) { summaryUpdater, view ->
            showCloseTabsPop(summaryUpdater, view)
        }

        // This summary comes from the resource that matches the current locale, not from a stored
        // preference value.
        clickableSelectPreference("language", summary = getString(R.string.current_language)) { summaryUpdater, view ->
            showLanguagePop(summaryUpdater, view)
        }

        // Each switch writes its new state straight back to UserPreferences when it is toggled.
        switchPreference("color_mode", userPref.colorModeEnabled) {
            UserPreferences.colorModeEnabled = it
        }
        switchPreference("startweb_status", userPref.restoreTabsStatus) {
            UserPreferences.restoreTabsStatus = it
        }
        switchPreference("webrefresh_status", userPref.webRefreshStatus) {
            UserPreferences.webRefreshStatus = it
        }
    }

    /**
     * If the fragment has no context, no popup appears. The list order (Google, Bing, Yahoo,
     * DuckDuckGo) does not follow the numeric codes.
     */
    private fun showSearchEnginePop(summaryUpdater: SummaryUpdater, view: View?) {
        context?.let {
            val items = listOf(
                SimpleListPop.Item(getString(R.string.engine_google), PlayerR.drawable.icon_engine_google),
                SimpleListPop.Item(getString(R.string.engine_bing), PlayerR.drawable.icon_engine_bing),
                SimpleListPop.Item(getString(R.string.engine_yahoo), PlayerR.drawable.icon_engine_yahoo),
                SimpleListPop.Item(getString(R.string.engine_duckduckgo), PlayerR.drawable.icon_engine_duckduckgo)
            )
            val simpleListPop = SimpleListPop(it, items) { title ->
                summaryUpdater.updateSummary(title)
                // The code is found by comparing the chosen title with the same localized strings
                // used for the items. A title that matches none of them stores 2. For example,
                // choosing the Bing label stores 3, which getSearchEngineLabel turns back into
                // that label.
                UserPreferences.searchEngine =
                    when (title) {
                        getString(R.string.engine_google) -> 2
                        getString(R.string.engine_bing) -> 3
                        getString(R.string.engine_yahoo) -> 1
                        getString(R.string.engine_duckduckgo) -> 4
                        else -> 2
                    }
            }
            simpleListPop.showPopupWindow(view)
        }
    }

    private fun showCloseTabsPop(summaryUpdater: SummaryUpdater, view: View?) {
        context?.let {
            val items = listOf(
                SimpleListPop.Item(getString(R.string.manually)),
                SimpleListPop.Item(getString(R.string.after_one_day)),
                SimpleListPop.Item(getString(R.string.after_one_week)),
                SimpleListPop.Item(getString(R.string.after_one_mouth))
            )
            val simpleListPop = SimpleListPop(it, items) { title ->
                summaryUpdater.updateSummary(title)
                // The chosen title maps to codes 0 to 3 in list order, and an unmatched title
                // stores 0.
                UserPreferences.closeTabMode =
                    when (title) {
                        getString(R.string.manually) -> 0
                        getString(R.string.after_one_day) -> 1
                        getString(R.string.after_one_week) -> 2
                        getString(R.string.after_one_mouth) -> 3
                        else -> 0
                    }
            }
            simpleListPop.showPopupWindow(view)
        }
    }

    private fun showLanguagePop(summaryUpdater: SummaryUpdater, view: View?) {
        context?.let {
            val items = listOf(
                SimpleListPop.Item("English"),
                SimpleListPop.Item("简体中文"),
                SimpleListPop.Item("繁體中文")
            )
            // A label that matches none of the three names falls back to Locale.ENGLISH.
            val simpleListPop = SimpleListPop(it, items) { title ->
                val locale = when (title) {
                    "English" -> Locale.ENGLISH
                    "简体中文" -> Locale.SIMPLIFIED_CHINESE
                    "繁體中文" -> Locale.TRADITIONAL_CHINESE
                    else -> Locale.ENGLISH
                }

                // If the picked label equals the current_language string, no dialog is shown and
                // nothing changes.
                if (title != getString(R.string.current_language)) {
                    dialog = showNoTitleCusAlertDialog(
                        activity,
                        getString(R.string.restart_tips),
                        confirmText = getString(R.string.restart),
                        cancelable = true,
                        canceledOnTouchOutside = true,
                        onClickListener = {
                            if (it == 1) {
                                // Only a callback value of 1 gets here. The restart steps run only
                                // when setAppLanguage reports that the language actually changed.
                                val languageChanged = MultiLanguages.setAppLanguage(App.mInstance, locale)
                                if (languageChanged) {
                                    // Runs on the IO dispatcher within the fragment lifecycle
                                    // scope, handing NotifyUtils a new bean marked STATE_RUNNING.
                                    lifecycle.coroutineScope.launch(Dispatchers.IO) {
                                        val bean = XdmDownLoadBean()
                                        bean.downloadState = DownloadStatus.STATE_RUNNING
                                        NotifyUtils.updateNotification(bean)
                                    }
                                    activity?.apply {
                                        // An explicit broadcast goes to LanguageChangedReceiver
                                        // before restartApp is called. Both use the host activity
                                        // and are skipped if the fragment is detached.
                                        sendBroadcast(Intent(this, LanguageChangedReceiver::class.java))
                                        MainActivity.restartApp(this, false)
                                    }
                                }
                            }
                        }
                    )
                }
            }
            simpleListPop.showPopupWindow(view)
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set only when the host is a SettingsActivity. Any other host keeps its own
        // title.
        val activity: SettingsActivity? = activity as? SettingsActivity
        activity?.setTitle(getString(R.string.general))
    }

    companion object
}
