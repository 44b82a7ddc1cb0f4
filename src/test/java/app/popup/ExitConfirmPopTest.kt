/*
 * Two Robolectric tests of the exit confirmation popup. The first opens ExitConfirmPop in a bare
 * activity, checks which data rows show for the chosen clear-on-exit settings, and checks that
 * Exit reaches the listener. The second starts the real main screen, quits from its menu and
 * follows the settings row into the settings activity. BrowserSettings is shared state, so each
 * test sets every flag that decides the rows before showing the popup.
 */
package app.popup

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.settings.BrowserSettings
import com.fennevik.biubiubiu.R
import com.fennevik.browser.MainScreen
import com.fennevik.browser.ProvidersFirstApplication
import com.fs.settings.activity.SettingsActivity
import com.fs.settings.fragment.ClearDataExitSettingsFragment
import com.fs.settings.R as SettingsR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstApplication::class])
class ExitConfirmPopTest {
    /**
     * Records the listener callbacks in the order they arrive.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : ExitConfirmPop.ClearDataListener {
        override fun onConfirm() { calls += "confirm" }
        // onCancel is logged as "exit" because the Exit button is what reaches it.
        override fun onCancel() { calls += "exit" }
    }

    /**
     * Every flag is set, not only the two passed in, so values left by another test can't change
     * which rows show.
     */
    private fun clearOnExit(openTabs: Boolean, cookies: Boolean) {
        BrowserSettings.openTabs = openTabs
        BrowserSettings.cookies = cookies
        BrowserSettings.browsingHistoryAndSiteData = false
        BrowserSettings.cachedImagesAndFiles = false
        BrowserSettings.sitePermissions = false
        BrowserSettings.recentSearches = false
        BrowserSettings.recentlyPlayed = false
    }

    private fun show(): ExitConfirmPop {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val pop = ExitConfirmPop(activity, listener)
        pop.showPopupWindow()
        // Idling lets the posted show finish before the binding is read.
        shadowOf(Looper.getMainLooper()).idle()
        return pop
    }

    @Test
    fun exitConfirmListsTheDataClearedOnExitAndExitsOnTheExitButton() {
        clearOnExit(openTabs = true, cookies = true)
        val binding = show().binding!!
        assertEquals(View.VISIBLE, binding.clOpenTabs.visibility)
        assertEquals(View.VISIBLE, binding.clCookies.visibility)
        // recentlyPlayed is off, so its row is hidden.
        assertEquals(View.GONE, binding.clRecentlyPlayed.visibility)
        // The settings row stays hidden while at least one item is cleared on exit.
        assertEquals(View.GONE, binding.clSetting.visibility)
        binding.tvExit.performClick()
        assertEquals(listOf("exit"), calls)
    }

    @Test
    fun withNothingClearedOnExitOnlyTheSettingsRowShowsAndLeadsToSettings() {
        clearOnExit(openTabs = false, cookies = false)
        // With the confirmation enabled, Quit shows the popup instead of exiting at once.
        BrowserSettings.showConfirmationDialogOnExit = true
        // From the start: the menu's Quit shows the pop, its "Go to Settings" row opens the settings
        // of what is cleared on exit.
        val main = MainScreen.start()
        MainScreen.tapMenu(main, R.id.ltQuitApp)
        // The popup was shown by the main screen, not by this test, so it is read from the
        // application shadow's latest popup window.
        val pop = shadowOf(main.application).latestPopupWindow.contentView
        // With nothing cleared on exit, the title that introduces the list is hidden as well.
        assertEquals(View.GONE, pop.findViewById<View>(R.id.tvContentTitle).visibility)
        assertEquals(View.VISIBLE, pop.findViewById<View>(R.id.clSetting).visibility)
        pop.findViewById<View>(R.id.clSetting).performClick()
        val settings = MainScreen.next(main, SettingsActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The settings activity opens on the fragment that holds the clear-on-exit options.
        assertTrue(settings.supportFragmentManager.findFragmentById(SettingsR.id.container) is ClearDataExitSettingsFragment)
    }
}
