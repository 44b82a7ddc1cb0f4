/*
 * Robolectric tests that build the settings activities, reach each page by clicking the same
 * preferences the home list shows, and check what those clicks store in BrowserSettings, the
 * database, SiteSettingsUtils and OkPreferences. After every click that navigates, the page is
 * read again from the fragment in the container, because navigation swaps that fragment. Helpers
 * idle the main looper to run posted work. They also lay out lists so their rows are bound, and
 * poll with a timeout for work that finishes off the main thread. Tests that reach the network
 * point ServerConfig at a local BackendServer and restore the property and login state in a
 * finally block.
 */
package com.fs.settings

import com.fennevik.browser.MainScreen
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.enableClicks
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.preference.OkPreferences
import app.settings.BrowserSettings
import backend.BackendServer
import app.site.settings.SiteSettingsUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.NewRecentPlayBean
import com.fs.room.bean.WebHistoryRecordBean
import com.fs.settings.activity.AccountInfoActivity
import com.fs.settings.activity.SettingsActivity
import com.fs.settings.activity.SiteSettingsActivity
import com.fs.settings.fragment.AppearanceSettingsFragment
import com.fs.settings.fragment.ClearDataNowSettingsFragment
import com.fs.settings.fragment.GeneralSettingsFragment
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.http.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The settings pages and the per-site settings, opened the way the app opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SettingsScreensTest {

    /**
     * Runs before every test so views respond to performClick; the log-out test calls it again
     * before each tap on the same view.
     */
    @Before
    fun letClicksThrough() = enableClicks()

    /**
     * Runs every task already queued on the main looper, which is how fragment transactions and
     * dialog shows started by a click take effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done for up to ten seconds and lets the main looper run between checks, so background
     * work that posts back to it can finish. The final assertTrue fails the test if time ran out
     * first.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * The fragment now in the settings container; the cast throws ClassCastException if the
     * fragment there is not a PreferenceFragmentCompat.
     */
    private fun SettingsActivity.page(): PreferenceFragmentCompat =
        supportFragmentManager.findFragmentById(com.fs.settings.R.id.container) as PreferenceFragmentCompat

    /** The row view a preference is bound to, found in the page's list. */
    private fun PreferenceFragmentCompat.rowOf(key: String): View {
        val list = listView
        // A RecyclerView binds rows only during layout, so the list is measured and laid out at a
        // fixed 1080 by 4000 size before any row is looked up. A preference placed below that
        // height would have no view holder, and the !! below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Scans adapter positions for the preference whose key matches; first throws
        // NoSuchElementException when the page has no such key.
        val position = (0 until list.adapter!!.itemCount).first { (list.adapter as androidx.preference.PreferenceGroupAdapter).getItem(it)?.key == key }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun generalPageOpensFromTheSettingsHomeAndSwitchesAreSaved() {
        // Starting from a known true value makes each click's result predictable: true, then
        // false, then true again.
        BrowserSettings.webRefreshStatus = true
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The home page is replaced by the general page, so page() is read again after idle rather
        // than reusing the home fragment.
        activity.page().findPreference<Preference>("general")!!.performClick()
        idle()
        val general = activity.page()
        assertTrue(general is GeneralSettingsFragment)
        general.findPreference<Preference>(GeneralSettingsFragment.KEY_WEB_REFRESH)!!.performClick()
        assertEquals(false, BrowserSettings.webRefreshStatus)
        general.findPreference<Preference>(GeneralSettingsFragment.KEY_WEB_REFRESH)!!.performClick()
        assertEquals(true, BrowserSettings.webRefreshStatus)
    }

    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aTextSizePickedOnTheAppearancePageIsTheOpenTabsTextZoom() {
        val main = MainScreen.start()
        // The WebView of the current tab is captured before settings open, so the final check
        // reads that same tab's live settings.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single().tabManager.currentView!!.webView!!
        // 100 is the zoom before any choice is made.
        assertEquals(100, tab.settings.textZoom)
        MainScreen.tapMenu(main, com.fennevik.biubiubiu.R.id.ltSettings)
        // Every step inside settings runs within the awayAndBack block, and the tab's text zoom is
        // read only after that block returns.
        MainScreen.awayAndBack {
            val activity = MainScreen.next(main, SettingsActivity::class.java)
            activity.page().findPreference<Preference>("appearance")!!.performClick()
            idle()
            activity.page().findPreference<Preference>(AppearanceSettingsFragment.TEXT_SIZE_KEY)!!.performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            val seekBar = dialog.findViewById<SeekBar>(com.fs.settings.R.id.text_size_seekbar)!!
            // Seek bar progress 7 must show the label 145% and, once confirmed, become a textZoom
            // of 145.
            seekBar.progress = 7
            val layout = seekBar.parent as ViewGroup
            // The percentage label is taken as the last child of the layout that holds the seek
            // bar.
            assertEquals("145%", (layout.getChildAt(layout.childCount - 1) as TextView).text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        assertEquals(145, tab.settings.textZoom)
    }

    @Test
    fun clearDataIsGreyAndOffWithNothingTickedAndEmptiesTheTickedHistory() {
        // Seeds one history record and one recently played record on the IO dispatcher, so each
        // table has a row for the clear to remove.
        runBlocking(Dispatchers.IO) {
            XDMDataBase.webHistoryRecordDao().insert(WebHistoryRecordBean().apply {
                id = "r1"; url = "https://a.example/"; title = "A"; createTime = 1L
            })
            XDMDataBase.newRecentPlayDao().insert(NewRecentPlayBean().apply { uuid = "p1"; pageTitle = "Clip" })
        }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.page().findPreference<Preference>("clear_browsing_data")!!.performClick()
        idle()
        val page = activity.page() as ClearDataNowSettingsFragment
        fun tick(key: String) = page.rowOf(key).findViewById<View>(com.fs.settings.R.id.rlContent).performClick()
        fun button() = page.rowOf(ClearDataNowSettingsFragment.KEY_CLEAR_DATA).findViewById<View>(com.fs.settings.R.id.btnClearData)
        fun buttonColor() = (button().background as GradientDrawable).color!!.defaultColor
        // cached images and files is the one row ticked on open
        tick(ClearDataNowSettingsFragment.KEY_CACHED_IMAGES_AND_FILES)
        // With no row ticked, the clear button is disabled and carries this colour.
        assertFalse(button().isEnabled)
        assertEquals(0xFFD9D9D9.toInt(), buttonColor())
        // Ticking any one row enables the button and switches its colour.
        tick(ClearDataNowSettingsFragment.KEY_BROWSING_HISTORY)
        assertTrue(button().isEnabled)
        assertEquals(0xFF0D46FD.toInt(), buttonColor())
        tick(ClearDataNowSettingsFragment.KEY_RECENTLY_PLAYED)
        // Tapping the cached images row again unticks it, which leaves history and recently played
        // as the ticked rows.
        tick(ClearDataNowSettingsFragment.KEY_CACHED_IMAGES_AND_FILES)
        button().performClick()
        // The clear runs off the main thread, so the counts are polled until they reach zero.
        waitUntil { runBlocking { XDMDataBase.webHistoryRecordDao().getCount() } == 0 }
        // the table the recently played screen lists
        waitUntil { runBlocking { XDMDataBase.newRecentPlayDao().countByType(1) } == 0 }
        // The clear ends by unticking every row, which turns the button off again. Waiting for it and
        // for the app scope's work keeps none of the clear running into the next test.
        waitUntil { !button().isEnabled && BaseApplication.applicationScope.coroutineContext[Job]!!.children.none() }
    }

    @Test
    fun aSiteRuleChosenOnTheSiteSettingsScreenIsStoredForThatSite() {
        // The site info popup hands the page's host to this screen.
        val url = "news.example"
        // The host is passed in the currentUrl extra.
        val intent = Intent(ApplicationProvider.getApplicationContext(), SiteSettingsActivity::class.java)
            .putExtra("currentUrl", url)
        val activity = Robolectric.buildActivity(SiteSettingsActivity::class.java, intent).setup().get()
        activity.findViewById<View>(com.fs.settings.R.id.clPopups).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(com.quatelin.libbase.R.id.rvChoose)
        // The choice list is laid out so its rows have view holders to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // Options: the global default, allow, block, ask first.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Submitting the dialog stores the picked option.
        dialog.findViewById<View>(com.quatelin.libbase.R.id.def_submit).performClick()
        // The option at position 2 is stored as 2 for the host.
        assertEquals(2, SiteSettingsUtils.getPopups(url, true))
        // A subdomain of the host reads the same stored rule, while an unrelated host reads -1.
        assertEquals(2, SiteSettingsUtils.getPopups("m.news.example", true))
        assertEquals(-1, SiteSettingsUtils.getPopups("other.example", true))
        // Once saved, the screen's popup row shows the blocked string.
        assertEquals(activity.getString(com.quatelin.libresource.R.string.blocked),
            activity.findViewById<TextView>(com.fs.settings.R.id.tvPopupGlobal).text.toString())
    }

    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun logOutAsksCancelOrConfirmAndOnlyConfirmSignsOut() {
        // The server is started and its url is set as ServerConfig.PROPERTY before MainScreen
        // starts, so the app's requests reach it.
        val server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
        try {
            val main = MainScreen.start()
            // A real login against the server yields a token the server knows; saving that token
            // makes the app signed in.
            val login = runBlocking { (OkRepository.postLogin("leaver") as ApiSuccessResponse).response!! }
            OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
            MainScreen.tapMenu(main, com.fennevik.biubiubiu.R.id.ltSettings)
            val settings = MainScreen.next(main, SettingsActivity::class.java)
            settings.page().findPreference<Preference>("key_account_info")!!.performClick()
            val account = MainScreen.next(settings, AccountInfoActivity::class.java)
            // Opens a fresh log-out dialog on each call. enableClicks runs first so the same
            // tvLogOut view answers a second tap.
            fun logOutDialog(): android.app.Dialog {
                enableClicks()
                account.findViewById<View>(com.fs.settings.R.id.tvLogOut).performClick()
                return ShadowDialog.getLatestDialog()
            }
            val cancel = logOutDialog().findViewById<TextView>(com.quatelin.libbase.R.id.def_cancel)
            assertEquals("Cancel", cancel.text.toString())
            cancel.performClick()
            // Cancel leaves the saved login in place.
            assertTrue(OkPreferences.isLogin())
            val confirm = logOutDialog().findViewById<TextView>(com.quatelin.libbase.R.id.def_submit)
            assertEquals("Confirm", confirm.text.toString())
            confirm.performClick()
            // Log-out completes asynchronously, so the test polls until OkPreferences reports the
            // user signed out.
            waitUntil { !OkPreferences.isLogin() }
            // The server no longer maps the old token to a user, which shows the log-out reached
            // the backend.
            assertEquals(null, server.backend.userIdOfToken(login.token!!))
        } finally {
            // Cleanup runs even when an assertion fails: the server stops, the property is removed
            // and the saved login is cleared, so later tests start signed out.
            server.close()
            System.clearProperty(ServerConfig.PROPERTY)
            OkPreferences.clearUserInfo()
        }
    }
}
