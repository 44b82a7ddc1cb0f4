package com.quatelin.libbase.snack

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.common.ext.AppGlobals
import com.quatelin.libbase.R
import com.quatelin.libbase.base.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CommendBellSnackTest {

    private fun bellOf(activity: Activity): CommendBellView? =
        (activity.window.decorView as ViewGroup).children.firstOrNull { it is CommendBellView } as? CommendBellView

    @After
    fun tearDown() {
        CommendBellFloat.reset()
        AppGlobals.vipEnabled = false
    }

    @Test
    fun bellShowsMessageAndItsActionRunsOnceAndDismisses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var actions = 0
        CommendBellSnack.show(activity, "Moved 2 files", "View", object : CommendBellView.OperaListener {
            override fun onAction() { actions++ }
        })

        val bell = bellOf(activity)!!
        assertEquals("Moved 2 files", bell.findViewById<TextView>(R.id.textView).text.toString())
        bell.findViewById<TextView>(R.id.tvOperate).performClick()
        assertEquals(1, actions)
        assertNull(bellOf(activity))
    }

    @Test
    fun bellFollowsToTheNextScreenAndGoesAfterThreeSeconds() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        CommendBellSnack.show(first.get(), "Download finished", "Open")
        first.pause().stop()
        assertNull(bellOf(first.get()))

        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(bellOf(second) != null)

        ShadowLooper.idleMainLooper(CommendBellFloat.DISMISS_DELAY_MILLIS + 100, TimeUnit.MILLISECONDS)
        assertNull(bellOf(second))
    }

    @Test
    fun noBellWhileTheTransferPageIsInFront() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobals.vipEnabled = true
        CommendBellSnack.show(activity, "Uploaded", "View")
        assertNull(bellOf(activity))
    }
}
