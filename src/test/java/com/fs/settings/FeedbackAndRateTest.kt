/*
 * Runs the feedback screen and the rate popup against a local BackendServer whose URL is handed to
 * the HTTP layer through a system property before each test. The feedback test fills in the form
 * and waits for the backend to record the request. The rate test picks five stars, then follows
 * the store intent and the AppSettings flag. RatePopUtils keeps its popup in a private ratePop
 * field, which the test reads and resets by reflection to reach the popup's views and to see
 * whether a second showRatePop builds a new popup.
 */
package com.fs.settings

import com.fennevik.browser.enableClicks
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.test.core.app.ApplicationProvider
import app.preference.AppSettings
import backend.BackendServer
import com.fs.settings.activity.FeedbackActivity
import com.fs.settings.activity.SettingsActivity
import com.fs.settings.utils.RatePopUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.http.ServerConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Feedback reaches the backend; the rate popup sends five stars to the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FeedbackAndRateTest {

    private lateinit var server: BackendServer

    @Before
    fun letClicksThrough() = enableClicks()

    @Before
    fun start() {
        server = BackendServer().start()
        // ServerConfig.PROPERTY holds this server's url for the length of the test, and stop()
        // clears it.
        System.setProperty(ServerConfig.PROPERTY, server.url)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        // The five-star test sets isRateBest; resetting it here keeps the next test from starting
        // out marked as already rated.
        AppSettings.isRateBest = false
    }

    /**
     * Idles the looper and checks every 10 ms for up to 10 seconds. It ends with
     * assertTrue(done()), so a condition that is still false fails the test instead of just timing
     * out.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun writtenFeedbackIsSentToTheBackend() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), FeedbackActivity::class.java)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        // the option row is a tap target a user can reach: it holds its box and label
        assertTrue(activity.binding.llCheckBoxG.height > 0)
        // Once this row is picked, the backend is expected to receive "7|" followed by the typed
        // text.
        activity.binding.llCheckBoxG.performClick()
        activity.findViewById<EditText>(com.fs.browser.R.id.etContent).setText("pages load slowly")
        // With the row picked and text entered, submit must be enabled.
        assertTrue(activity.binding.tvSubmit.isEnabled)
        activity.binding.tvSubmit.performClick()
        waitUntil { server.backend.feedback.isNotEmpty() }
        assertEquals("7|pages load slowly", server.backend.feedback.single().get("content").asString)
        // The screen is expected to finish itself after a successful send.
        waitUntil { activity.isFinishing }
    }

    @Test
    fun fiveStarsOpenTheStoreAndThePopupIsNotOfferedAgain() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // showRatePop stores the popup in RatePopUtils' ratePop field, which findPopupView reads
        // back.
        RatePopUtils.getInstance().showRatePop(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val rating = findPopupView<RatingBar>(com.fs.settings.R.id.ratingBar)
        val submit = findPopupView<View>(com.fs.settings.R.id.tvSubmit)
        // disabled until a star is picked, and drawn in another colour until then
        val off = (submit.background.current as GradientDrawable).color!!.defaultColor
        rating.rating = 5f
        // The background's current drawable must be a GradientDrawable with a colour state list,
        // and its default colour must differ before and after the five stars.
        assertNotEquals(off, (submit.background.current as GradientDrawable).color!!.defaultColor)
        submit.performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<BaseApplication>()).nextStartedActivity
        assertEquals("market://details?id=${activity.packageName}", started.data.toString())
        assertTrue(AppSettings.isRateBest)
        // Clearing the held popup by reflection lets the next showRatePop reveal whether it builds
        // one again; after five stars, it must leave the field null.
        val field = RatePopUtils::class.java.getDeclaredField("ratePop").apply { isAccessible = true }
        field.set(RatePopUtils.getInstance(), null)
        RatePopUtils.getInstance().showRatePop(activity)
        assertEquals(null, field.get(RatePopUtils.getInstance()))
    }

    /** A view of the rate popup that RatePopUtils holds. */
    private fun <T : View> findPopupView(id: Int): T {
        val field = RatePopUtils::class.java.getDeclaredField("ratePop").apply { isAccessible = true }
        // The field holds a RatePop, and its contentView is where the popup's views are looked up.
        val pop = field.get(RatePopUtils.getInstance()) as com.fs.settings.pop.RatePop
        return pop.contentView.findViewById(id)
    }
}
