package app.popup

import com.quatelin.libbase.base.BaseApplication
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.settings.BrowserSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ExitConfirmPopTest {
    private val calls = mutableListOf<String>()
    private val listener = object : ExitConfirmPop.ClearDataListener {
        override fun onConfirm() { calls += "confirm" }
        override fun onCancel() { calls += "exit" }
    }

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
        shadowOf(Looper.getMainLooper()).idle()
        return pop
    }

    @Test
    fun exitConfirmListsTheDataClearedOnExitAndExitsOnTheExitButton() {
        clearOnExit(openTabs = true, cookies = true)
        val binding = show().binding!!
        assertEquals(View.VISIBLE, binding.clOpenTabs.visibility)
        assertEquals(View.VISIBLE, binding.clCookies.visibility)
        assertEquals(View.GONE, binding.clRecentlyPlayed.visibility)
        assertEquals(View.GONE, binding.clSetting.visibility)
        binding.tvExit.performClick()
        assertEquals(listOf("exit"), calls)
    }

    @Test
    fun withNothingClearedOnExitOnlyTheSettingsRowShowsAndLeadsToSettings() {
        clearOnExit(openTabs = false, cookies = false)
        val binding = show().binding!!
        assertEquals(View.GONE, binding.tvContentTitle.visibility)
        assertEquals(View.VISIBLE, binding.clSetting.visibility)
        binding.clSetting.performClick()
        assertEquals(listOf("confirm"), calls)
    }
}
