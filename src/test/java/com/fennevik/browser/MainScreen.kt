/*
 * Drives the real main screen in Robolectric tests. start builds MainActivity through its whole
 * lifecycle and keeps its controller, which awayAndBack later reuses, so start must be called
 * first. The tap helpers find views on that screen, click them and run the main looper, so that
 * posted work such as a dialog's show or a list's layout happens before the caller looks. next
 * turns the intent a screen started into a new activity of the expected class. waitFor and texts
 * are the shared tools for polling and for reading what is shown.
 */
package com.fennevik.browser

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fennevik.biubiubiu.R
import recommend.adapter.RecommendAdapter
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The program from its start, for tests that run under [ProvidersFirstApplication]: the main
 * screen with its first tab, its start page's shortcuts and menu, and the screens they start.
 */
object MainScreen {

    /**
     * Runs the main looper and then checks the condition, for up to 400 rounds with a 25 ms sleep
     * between them, so about 10 seconds of sleeping before it throws with [what] in the message.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        error("timed out waiting for $what")
    }

    /** The texts that [view] and the views inside it show, in order. */
    fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    /**
     * Set by start and read by awayAndBack; calling awayAndBack before any start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** The main screen as the launcher leaves it, its first tab ready. */
    fun start(): MainActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        // single() fails unless exactly one TabHomeFragment is attached; the wait then lasts until
        // its tab manager has a current view.
        val home = main.supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
        waitFor("the first tab") { home.tabManager.currentView != null }
        return main
    }

    /** The user switches from the main screen to another app, does [there], and comes back. */
    fun awayAndBack(there: () -> Unit) {
        // Paused and stopped as when another app comes to the front, so [there] runs while the
        // screen is stopped.
        controller.pause().stop()
        there()
        controller.restart().resume()
    }

    /** Taps the start page's shortcut to [href] (RecommendUtils' localhost: addresses). */
    fun tapShortcut(main: MainActivity, href: String) {
        val grid = main.findViewById<RecyclerView>(R.id.tabList)
        val shortcuts = grid.adapter as RecommendAdapter
        waitFor("the shortcut $href") {
            // The position is looked up again on each poll, so a shortcut that appears only after
            // the list loads is still found.
            grid.findViewHolderForAdapterPosition(shortcuts.items.indexOfFirst { it.href == href }) != null
        }
        grid.findViewHolderForAdapterPosition(shortcuts.items.indexOfFirst { it.href == href })!!.itemView.performClick()
    }

    /** Opens the bottom bar's menu and taps its row [rowId]. */
    fun tapMenu(main: MainActivity, rowId: Int) {
        enableClicks()
        main.findViewById<View>(R.id.ivBrowserSettings).performClick()
        // Lets the click's posted work show the menu dialog before getLatestDialog reads it; the
        // second idle does the same for the row's click.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(rowId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sets up the screen [from] started last, which must be a [type]. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity takes the intent off the shadow's queue, so a second call sees the
        // next intent or null.
        val intent = shadowOf(from).nextStartedActivity ?: error("no screen started from ${from.javaClass.simpleName}")
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
