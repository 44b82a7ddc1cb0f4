/*
 * Checks ToastHelper through Robolectric's ShadowToast. Text shows in the toast's custom view
 * under tvToastContent, and blank text never creates a toast.
 */
package app.common

import android.widget.TextView
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ToastHelperTest {

    @Test
    fun showShortShowsTheTextInTheAppToast() {
        ToastHelper.showShortRes(R.string.cancel)
        // Idling the main looper runs any posted show before the latest toast is read.
        ShadowLooper.idleMainLooper()
        val toast = ShadowToast.getLatestToast()
        // "Cancel" is the default-locale text of R.string.cancel.
        assertEquals("Cancel", toast.view!!.findViewById<TextView>(R.id.tvToastContent).text.toString())
    }

    @Test
    fun blankTextShowsNoToast() {
        // Whitespace-only text counts as blank.
        ToastHelper.showShort("   ")
        ShadowLooper.idleMainLooper()
        assertNull(ShadowToast.getLatestToast())
    }
}
