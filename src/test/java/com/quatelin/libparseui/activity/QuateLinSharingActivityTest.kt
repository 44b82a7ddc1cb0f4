/*
 * Drives QuateLinSharingActivity with a share made on a local BackendServer by one signed-in user
 * and opened by another. shareFolder signs in as the sharer, creates a folder, shares it and
 * optionally cancels the share, then signs in as the viewer, so the activity always runs as the
 * viewer. idleUntil advances the Robolectric main looper in 100 ms steps while the backend answers
 * on other threads. The last test starts from MainActivity with the share link on the clipboard
 * and follows the offer dialog into the sharing screen.
 */
package com.quatelin.libparseui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.preference.OkPreferences
import backend.BackendServer
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.enableClicks
import com.fennevik.browser.ui.activity.MainActivity
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.bean.ShareInfo
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libparseui.dialog.SaveSuccessfulPop
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A link shared by another user opens QuateLinSharingActivity, which lists the shared
 * files from the backend (the stand-in on 127.0.0.1) and saves them into the viewer's cloud drive.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class QuateLinSharingActivityTest {

    /**
     * A fresh server for each test; its URL is published through the system property that
     * ServerConfig reads.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        // Clearing the stored login keeps one test's viewer from leaking into the next.
        OkPreferences.clearUserInfo()
    }

    /**
     * Runs the suspend call to completion and unwraps the body; a failure or a null body throws
     * instead of returning.
     */
    private fun <T> ok(call: suspend () -> Any?): T = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (call() as ApiSuccessResponse<T>).response!!
    }

    private fun logIn(token: String) {
        val login = ok<com.quatelin.libhttp.bean.LoginBean> { OkRepository.postLogin(token) }
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
    }

    /** The sharer puts a folder in a share and returns its share info as the viewer reads it. */
    private fun shareFolder(name: String, cancel: Boolean = false): ShareInfo {
        logIn("sharer")
        val folder = ok<com.fs.room.bean.CloudItem> { OkRepository.createFolder(name, null) }
        // The arguments 1 and 7 give a share the viewer can open from ShareInfo alone, as the
        // tests show, with no extract code.
        val url = ok<com.quatelin.libhttp.bean.ShareUrlBean> { OkRepository.createShare(1, 7, listOf(folder.id)) }.shareUrl
        // The share URL is copied onto the info because the clipboard test needs it later.
        val info = ok<ShareInfo> { OkRepository.getShareInfo(url) }.also { it.shareUrl = url }
        if (cancel) runBlocking { OkRepository.cancelShare(listOf(info.id)) }
        // The last sign-in decides who the activity acts as.
        logIn("viewer")
        return info
    }

    /**
     * The ShareInfo is passed under the extra key shareInfo, and setup() takes the activity
     * through create, start and resume.
     */
    private fun open(info: ShareInfo) = Robolectric.buildActivity(
        QuateLinSharingActivity::class.java,
        Intent(BaseApplication.instance, QuateLinSharingActivity::class.java).putExtra("shareInfo", info)
    ).setup().get()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The loop returns silently after 10 s; the following assertion reports what went wrong.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * Read as the viewer, so it shows what the save put into the viewer's drive.
     */
    private fun viewerFolders() = ok<com.quatelin.libhttp.bean.CloudBean> { OkRepository.cloudDirList(1, 40) }.list.orEmpty()

    @Test
    fun sharedFilesAreListedAndSavedToTheViewersCloud() {
        val activity = open(shareFolder("Trip"))
        idleUntil { activity.fileAdapter.currentList.isNotEmpty() }
        assertEquals("Trip", activity.fileAdapter.currentList.single().name)
        // a freshly loaded list is all selected
        assertEquals(1, activity.fileAdapter.getSelectedCount())

        // The save runs asynchronously, so the viewer's folder list is polled until Trip appears.
        activity.binding.tvSaveToCloud.performClick()
        idleUntil { viewerFolders().any { it.name == "Trip" } }
        assertEquals(listOf("Trip"), viewerFolders().map { it.name })
        // the saved-to dialog tells where the files went
        idleUntil { ShadowDialog.getLatestDialog() is SaveSuccessfulPop }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aCancelledShareShowsItsStatusInsteadOfTheList() {
        val activity = open(shareFolder("Trip", cancel = true))
        idleUntil { activity.binding.tvErrorTip.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.tvErrorTip.visibility)
        // A cancelled share shows the share_canceled status text and an error tip in place of the
        // file list.
        assertEquals(activity.getString(com.quatelin.libresource.R.string.share_canceled), activity.binding.tvShareStatus.text)
        assertEquals(0, activity.fileAdapter.itemCount)
    }

    /** A share link copied in another app is offered when the app comes to the front; "View now" opens it. */
    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aCopiedShareLinkIsOfferedWhenTheAppStartsAndViewNowOpensIt() {
        val info = shareFolder("Trip")
        // The link sits inside surrounding text, so it must be picked out of the copied string.
        val app = BaseApplication.instance
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("chat", "have a look ${info.shareUrl}"))
        // The clipboard is set before MainActivity starts, so the offer comes from the check made
        // at startup.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            idleUntil { main.get().shareDialog?.isShowing == true }
            val dialog = main.get().shareDialog!!
            assertEquals(true, dialog.isShowing)
            // a card under "View now" and the close button, both showing
            assertTrue(dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).background.opacity != PixelFormat.TRANSPARENT)
            for (id in listOf(com.quatelin.libparseui.R.id.tvViewNow, com.quatelin.libparseui.R.id.ivClose)) {
                val view = dialog.findViewById<View>(id)!!
                assertTrue(view.isShown && view.width > 0 && view.height > 0)
            }
            assertEquals(app.getString(com.quatelin.libresource.R.string.view_now), dialog.findViewById<TextView>(com.quatelin.libparseui.R.id.tvViewNow)!!.text)
            enableClicks()
            dialog.findViewById<View>(com.quatelin.libparseui.R.id.tvViewNow)!!.performClick()
            // The click only requests the activity; the test reads that intent and builds the
            // sharing screen from it.
            val next = shadowOf(main.get()).nextStartedActivity
            assertEquals(QuateLinSharingActivity::class.java.name, next.component?.className)
            val sharing = Robolectric.buildActivity(QuateLinSharingActivity::class.java, next).setup().get()
            idleUntil { sharing.fileAdapter.currentList.isNotEmpty() }
            assertEquals("Trip", sharing.fileAdapter.currentList.single().name)
        } finally {
            // Takes the main activity through pause, stop and destroy even when an assertion
            // fails.
            main.pause().stop().destroy()
        }
    }
}
