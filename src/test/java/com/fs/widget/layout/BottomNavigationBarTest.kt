/*
 * Robolectric test that a BottomNavigationBar keeps its tabs and its listener when removed from
 * the screen and added back: after two add and one remove of the bar, selecting tab 1 must reach
 * the listener exactly once and leave two tabs.
 */
package com.fs.widget.layout

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bottom bar of text tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BottomNavigationBarTest {

    @Test
    fun aBarTakenOffTheScreenAndPutBackStillSelectsItsTabs() {
        // A plain started activity is enough to host the bar.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(screen)
        screen.setContentView(parent)
        val bar = BottomNavigationBar(screen)
        for (name in listOf("Home", "Files")) {
            bar.addTab(BottomNavigationBar.Tab().apply {
                mText = name
                // Platform star drawables serve as each tab's normal and pressed icons.
                mIconNormalResId = android.R.drawable.star_off
                mIconPressedResId = android.R.drawable.star_on
            })
        }
        val selected = mutableListOf<Int>()
        bar.setOnTabCheckListener(object : BottomNavigationBar.OnTabCheckListener {
            override fun onTabSelected(v: View?, position: Int) { selected.add(position) }
        })
        // Added, removed and added again, so attach and detach each run before the selection.
        parent.addView(bar)
        parent.removeView(bar)
        parent.addView(bar)

        bar.setCurrentItem(1)
        // The listener gets position 1 once; a second call would add another entry.
        assertEquals(listOf(1), selected)
        // Reattaching must not add the tabs again.
        assertEquals(2, bar.tabCount())
    }
}
