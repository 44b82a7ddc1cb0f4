/*
 * Builds a FindPageController from plain views in a bare activity and walks it through one find
 * session: start on a WebView, three result reports, then close. The count text shows the active
 * match index plus one over the total, since the index reported is 0-based. Previous and next are
 * enabled only where there is a match to step to. The constructor's lambda and the
 * FindPageListener both have to hear about the session: the lambda by close, the listener once for
 * start and once for close.
 */
package find.page

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Find in page opens its bar on the tab's page, counts the matches and closes again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FindPageControllerTest {

    @Test
    fun theBarCountsMatchesAndStepsOnlyWhereThereIsAMatch() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val previous = ImageView(activity)
        val next = ImageView(activity)
        // The bar starts GONE, so the VISIBLE check after startFind shows that starting the find
        // made it visible.
        val bar = LinearLayout(activity).apply { visibility = View.GONE }
        val count = TextView(activity)
        var actionBarChecked = false
        val states = mutableListOf<Boolean>()
        // The trailing lambda only records that it was called, which the test expects by the time
        // close() returns.
        val find = FindPageController(activity, ImageView(activity), previous, next, EditText(activity), bar, count) {
            actionBarChecked = true
        }
        find.setFindPageListener(object : FindPageController.FindPageListener {
            override fun onStateChanged(findActive: Boolean) { states.add(findActive) }
        })

        find.startFind(WebView(activity))
        assertTrue(find.isFindActive())
        assertEquals(View.VISIBLE, bar.visibility)
        // Before any result arrives, the count reads 0/0.
        assertEquals("0/0", count.text.toString())

        // The web view reports the second of three matches.
        find.onFindResultReceived(1, 3, true)
        assertEquals("2/3", count.text.toString())
        assertTrue(previous.isEnabled)
        assertTrue(next.isEnabled)

        // Index 2 of 3 is the last match, so 2 + 1 gives 3/3 and next is disabled because no later
        // match exists.
        find.onFindResultReceived(2, 3, true)
        assertEquals("3/3", count.text.toString())
        assertFalse(next.isEnabled)

        // A report of zero matches resets the count and disables both buttons.
        find.onFindResultReceived(0, 0, true)
        assertEquals("0/0", count.text.toString())
        assertFalse(previous.isEnabled)
        assertFalse(next.isEnabled)

        find.close()
        assertFalse(find.isFindActive())
        assertEquals(View.GONE, bar.visibility)
        assertTrue(actionBarChecked)
        // The listener heard true when find started and false when it closed, and nothing else.
        assertEquals(listOf(true, false), states)
    }
}
