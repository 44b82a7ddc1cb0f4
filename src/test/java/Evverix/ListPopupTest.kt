/*
 * Robolectric tests for ListPopup. One shows the popup as a dropdown, lays out its list by hand,
 * reads the rows and taps one. The other calls the drag helper's data callback directly to check
 * that moves touch only enabled items. item builds a PopupItem whose click block forwards its data
 * string to a callback.
 */
package Evverix

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quatelin.libbase.R
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ListPopupTest {

    /**
     * The title is also the item's data, which is why the drag test compares data lists with
     * titles.
     */
    private fun item(title: String, enabled: Boolean, onClick: (String) -> Unit = {}) =
        ListPopup.Companion.PopupItem(title).apply {
            this.title = title
            this.enabled = enabled
            // The block ignores its first argument and hands only the row's data to onClick.
            clickListener = app.functional.CoroutineBlock { _, data -> onClick(data) }
        }

    @Test
    fun popupListsItemsAndRunsTheTappedRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = FrameLayout(activity).also { activity.setContentView(it) }
        val tapped = mutableListOf<String>()
        val popup = ListPopup<String>(activity)
        popup.showAsDropDown(anchor, listOf(item("Copy", true, tapped::add), item("Share", true, tapped::add)))
        // Idling runs the work posted to the main looper, so the popup is showing and bound before
        // the checks.
        ShadowLooper.idleMainLooper()

        assertTrue(popup.isShowing())
        val recycler = popup.popupBinding!!.recycler
        // The recycler is measured and laid out by hand so that its rows exist as child views that
        // can be read and clicked.
        recycler.measure(0, 0); recycler.layout(0, 0, 600, 600)
        val rows = (0 until recycler.childCount).map { recycler.getChildAt(it) }
        assertEquals(listOf("Copy", "Share"), rows.map { it.findViewById<TextView>(R.id.popName).text.toString() })
        // An item given no icon has its icon view hidden.
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.popIcon).visibility)
        rows[1].performClick()
        // Only the tapped row's listener fires, with that row's data.
        assertEquals(listOf("Share"), tapped)
        popup.dismiss()
        assertTrue(!popup.isShowing())
    }

    @Test
    fun dragMovesOnlyBetweenEnabledRows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popup = ListPopup<String>(activity, 3, 4, true)
        popup.items = listOf(item("a", true), item("b", true), item("fixed", false))
        val data = popup.dragHelper.dataCallback!!

        // Moving from 0 to 1 swaps the two enabled items.
        data.dataMove(0, 1)
        assertEquals(listOf("b", "a", "fixed"), popup.items.map { it.data })
        // A move onto the disabled "fixed" row leaves the order unchanged.
        data.dataMove(1, 2)
        assertEquals(listOf("b", "a", "fixed"), popup.items.map { it.data })
    }
}
