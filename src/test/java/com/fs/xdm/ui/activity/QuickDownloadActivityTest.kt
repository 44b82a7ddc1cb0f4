/*
 * Robolectric tests that start QuickDownloadActivity with an incoming link and read its private
 * urlParseController by reflection to reach the create-task sheet it shows. Both tests check that
 * the bare link lands in the sheet's input; the shared-text case also waits for the sheet's failed
 * state.
 */
package com.fs.xdm.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fs.libdownload.DownloadTestHost.Companion.waitFor
import com.fs.xdm.R
import com.fs.xdm.browser.sniffing.UrlParseController
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Quick download: a link shared into the app opens the create-task sheet with the link and starts
 * parsing it. The link parser (com.fs.pyparse.DL, which the code loads by reflection only when it is
 * installed) is not part of this build, so the sheet ends in its failure state with a retry button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class QuickDownloadActivityTest {
    @Test
    fun aSharedLinkOpensTheSheetWithTheLinkWhichOffersARetryWhenItCannotBeParsed() {
        val link = "http://127.0.0.1:8866/media/clip.mp4"
        // The shared text wraps the link in other words, yet the input is expected to hold the
        // link alone.
        val share = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "watch this $link now")
        val screen = Robolectric.buildActivity(QuickDownloadActivity::class.java, share).setup()
        val activity = screen.get()

        // urlParseController is private, so it is read by reflection after its access is opened.
        val controller = QuickDownloadActivity::class.java.getDeclaredField("urlParseController")
            .apply { isAccessible = true }.get(activity) as UrlParseController
        val sheet = controller.mCreateDownTaskSheet!!
        assertTrue(sheet.isShowing)
        assertEquals(link, sheet.contentView.findViewById<EditText>(R.id.etInput).text.toString())

        val retry = sheet.contentView.findViewById<TextView>(R.id.tvCheckBtn)
        // Parsing runs in the background, so the test waits until the check button reads the retry
        // string.
        waitFor("the parse to fail") { retry.text.toString() == activity.getString(R.string.retry_url) }
        assertEquals(View.VISIBLE, sheet.contentView.findViewById<View>(R.id.tvFaile).visibility)
        // After the failure, the input stays editable so the link can be changed.
        assertTrue(sheet.contentView.findViewById<EditText>(R.id.etInput).isEnabled)
        screen.pause().stop().destroy()
    }

    @Test
    fun aViewedLinkOpensTheSheetWithTheLink() {
        val link = "http://127.0.0.1:8866/media/clip.mp4"
        // Here the link arrives as the intent's data uri instead of as extra text.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val screen = Robolectric.buildActivity(QuickDownloadActivity::class.java, view).setup()

        val controller = QuickDownloadActivity::class.java.getDeclaredField("urlParseController")
            .apply { isAccessible = true }.get(screen.get()) as UrlParseController?
        val sheet = controller!!.mCreateDownTaskSheet!!
        assertTrue(sheet.isShowing)
        assertEquals(link, sheet.contentView.findViewById<EditText>(R.id.etInput).text.toString())
        screen.pause().stop().destroy()
    }
}
