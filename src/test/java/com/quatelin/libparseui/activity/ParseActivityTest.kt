/*
 * Drives ParseActivity and the add-link dialogs under Robolectric, with a user already signed in
 * to the backend through SignedInBackendTest. The cloud-save tests start ParseActivity with
 * isDownload false and watch the backend's offline list until the fetch completes and the screen
 * closes. A further test fills the offline quota first, so the screen waits for a VIP purchase
 * that is simulated by setting VIP on the backend and posting VipResultEvent. The download tests
 * go through the real main screen: either the cloud tab's add-link sheet or a link copied while
 * the app was away fills the dialog. The dialog's Download then starts ParseActivity, which stores
 * the file from DownloadTestHost on the device.
 */
package com.quatelin.libparseui.activity

import android.content.ClipData
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.preference.OkPreferences
import com.fennevik.browser.MainScreen
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.enableClicks
import com.fs.libdownload.DownloadTestHost
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.cloud.file.CloudTabActivity
import com.quatelin.cloud.file.FilesFragment
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import event.VipResultEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowClipboardManager
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * A pasted link opens ParseActivity, which has the backend (the stand-in on 127.0.0.1)
 * parse it and, when the user saves to the cloud, fetch it into the cloud drive; the add-link
 * dialog's Download fetches the link's file onto the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ParseActivityTest : SignedInBackendTest("google-token") {

    /**
     * Treats a missing completedNum as 0. The response is cast to success, so any failed call
     * throws here instead of returning a count.
     */
    private fun completedOffline(): Int = runBlocking {
        (OkRepository.postOfflineList(1, 0, 20) as ApiSuccessResponse).response!!.stats!!.completedNum ?: 0
    }

    @Test
    fun aLinkSavedToTheCloudIsFetchedByTheServer() {
        // A URL on the backend itself, so the server-side fetch completes without outside network
        // access.
        val link = "${server.url}api/time/current/zone"
        val intent = Intent(BaseApplication.instance, ParseActivity::class.java)
            .putExtra("url", link)
            .putExtra("isDownload", false)
        val activity = Robolectric.buildActivity(ParseActivity::class.java, intent).setup().get()

        val end = System.currentTimeMillis() + 10_000
        // Both conditions must hold: the fetch has completed on the server, and the activity has
        // closed itself.
        while ((completedOffline() < 1 || !activity.isFinishing) && System.currentTimeMillis() < end) {
            // the screen stays up at least a second before it closes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals(1, completedOffline())
        assertTrue(OkPreferences.hasSaveCloud)
        assertTrue(activity.isFinishing)
        val file = runBlocking { (OkRepository.cloudList(1, 20) as ApiSuccessResponse).response!!.list!!.single() }
        assertEquals("zone", file.name)
    }

    /** A free user past the offline limit is offered VIP; bought after the screen's 15 s timeout, the save still goes through. */
    @Test
    fun aCloudSaveWaitingForVipIsMadeOnceVipIsBoughtAfterTheTimeout() {
        val link = "${server.url}api/time/current/zone"
        // Ten offline tasks with distinct query strings (?0 to ?9) put this free user past the
        // offline limit before the screen opens.
        runBlocking { OkRepository.batchDownload(null, List(10) { hashMapOf<String, Any>("resource_url" to "$link?$it") }, null, null) }
        val intent = Intent(BaseApplication.instance, ParseActivity::class.java)
            .putExtra("url", link)
            .putExtra("isDownload", false)
        val activity = Robolectric.buildActivity(ParseActivity::class.java, intent).setup().get()
        // vipPending is private to the activity, so it is read by reflection.
        waitFor("the VIP offer") { ReflectionHelpers.getField<Boolean?>(activity, "vipPending") == true }

        // the user is still on the VIP page when the parse screen's timeout would fire
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ParseActivity.PARSE_TIMEOUT_MS + 1000))
        // While vipPending is set, the timeout does not close the screen.
        assertFalse(activity.isFinishing)
        // The backend must see the user as VIP before the event is posted, so that the retried
        // save is accepted.
        server.backend.setVip(userId, true)
        EventBus.getDefault().post(VipResultEvent(true))
        waitFor("the cloud save") { server.backend.offlineTasksOf(userId).any { it.link == link } && activity.isFinishing }
        assertTrue(OkPreferences.hasSaveCloud)
    }

    /** The add-link dialog on [screen] holds [link]; its Download has ParseActivity fetch the file. */
    private fun downloadFromTheAddLinkDialog(screen: BaseParseActivity<*>, link: String, host: DownloadTestHost) {
        // The dialog must already exist. Its text field is checked first, so the test fails there
        // if the link never reached the dialog.
        val dialog = screen.addLinkDialog!!
        assertEquals(link, dialog.findViewById<EditText>(com.quatelin.libparseui.R.id.editText)!!.text.toString())
        dialog.findViewById<View>(com.quatelin.libparseui.R.id.tvDownload)!!.performClick()
        // Launches the ParseActivity that the Download click requested, since Robolectric does not
        // start activities on its own.
        MainScreen.next(screen, ParseActivity::class.java)
        waitFor("the file") { BookmarkDao.getTasks().any { it.url == link && it.downloadStatus == 1 } }
        // The stored file must match the host's body byte for byte.
        assertArrayEquals(host.body, File(BookmarkDao.getTasks().single { it.url == link }.localPath).readBytes())
    }

    /** From the main screen: the cloud tab's "+" → Add link → Download. */
    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aLinkAddedOnTheCloudTabIsDownloaded() = DownloadTestHost().use { host ->
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        // Called before any click, so the clicks below take effect.
        enableClicks()
        val main = MainScreen.start()
        main.findViewById<View>(com.fennevik.biubiubiu.R.id.ivCloudFile).performClick()
        val cloud = MainScreen.next(main, CloudTabActivity::class.java)
        cloud.binding.ivAddCloudDownload.performClick()
        // The add-link entry sits in the sheet held by the tab's single FilesFragment.
        val sheet = cloud.supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single().fileListSource!!
        sheet.contentView.findViewById<View>(com.quatelin.cloud.R.id.llAddLink).performClick()
        val link = host.url("v/clip.mp4")
        cloud.addLinkDialog!!.findViewById<EditText>(com.quatelin.libparseui.R.id.editText)!!.setText(link)
        downloadFromTheAddLinkDialog(cloud, link, host)
    }

    /** From the main screen: back from another app, a copied link is offered; copied text without one is not. */
    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aLinkCopiedInAnotherAppIsOfferedAndDownloaded() = DownloadTestHost().use { host ->
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        enableClicks()
        val main = MainScreen.start()
        fun copyInAnotherApp(text: String) {
            // Android tells an app without focus of no clipboard change, so no listener hears of it
            MainScreen.awayAndBack { ReflectionHelpers.setStaticField(ShadowClipboardManager::class.java, "clip", ClipData.newPlainText("chat", text)) }
            // the clipboard is read half a second after the app comes back
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        copyInAnotherApp("see you at noon")
        // Plain text without a link opens no dialog.
        assertNull(main.addLinkDialog)

        val link = host.url("v/clip.mp4")
        copyInAnotherApp("watch this $link")
        // The dialog is shown asynchronously, after the delayed clipboard read.
        waitFor("the add-link dialog") { main.addLinkDialog?.isShowing == true }
        downloadFromTheAddLinkDialog(main, link, host)
    }
}
