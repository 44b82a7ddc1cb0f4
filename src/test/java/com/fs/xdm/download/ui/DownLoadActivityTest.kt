/*
 * Robolectric tests of DownLoadActivity and MyForegroundService, driven by real downloads from a
 * DownloadTestHost; tasks are started and inspected through the DownloadDataControl singleton.
 * Each test starts tasks off the main thread and waits until a task has finished or is caught
 * part-way. It then builds the screen and finds rows in its lists by task name. The activity and
 * service controllers are kept in fields so @After can destroy them, delete only the tasks whose
 * url belongs to this host, and close the host. Waits use DownloadTestHost.waitFor, since the
 * download work runs on other threads.
 */
package com.fs.xdm.download.ui

import com.fennevik.browser.enableClicks
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.UtilsTransActivity
import com.fs.controler.bean.DownloadRes
import com.fs.libdownload.DownloadDataControl
import com.fs.libdownload.DownloadTestHost
import com.fs.libdownload.DownloadTestHost.Companion.offMain
import com.fs.libdownload.DownloadTestHost.Companion.waitFor
import com.fs.room.entry.XdmDownLoadBean
import com.fs.xdm.R
import com.fs.xdm.downprocess.MyForegroundService
import com.quatelin.libbase.base.BaseApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/** The older download screen and its notification, with files served from this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DownLoadActivityTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * A getter rather than a stored value, so each use reads DownloadDataControl.instance at that
     * moment.
     */
    private val control get() = DownloadDataControl.instance
    private val host = DownloadTestHost()

    @Before
    fun deviceWithRoom() {
        // Registers block counts for the root path so storage queries see room for the downloads.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
    }

    /**
     * Set by the tests that build them, so teardown reaches them even after a failed assertion;
     * null when a test built none.
     */
    private var screen: ActivityController<DownLoadActivity>? = null
    private var service: ServiceController<MyForegroundService>? = null

    @After
    fun stop() {
        // The service is destroyed first, then the activity is taken through pause, stop and
        // destroy.
        service?.destroy()
        screen?.pause()?.stop()?.destroy()
        enableClicks() // the sheet's button re-arms the debounce on its own view, which the sheet took away
        // Only tasks whose url begins with this host's base url are deleted, which leaves other
        // tasks in the shared control untouched.
        val mine = (control.getNotCompleteList() + control.getCompleteList()).filter { it.url.startsWith(host.url("")) }
        // Deletion runs off the main thread, and runBlocking waits for it to end before the host
        // is closed.
        offMain { runBlocking { control.deleteTask(mine) } }
        host.close()
    }

    /**
     * Starts an image task for a file on the host and asserts that startTask accepted it; returns
     * the url so callers can find the task again.
     */
    private fun download(path: String, title: String): String {
        val url = host.url(path)
        assertTrue(offMain { control.startTask(DownloadRes().apply { this.url = url; this.title = title; downLoadType = "image" }) })
        return url
    }

    private fun running(url: String): XdmDownLoadBean {
        // Waits until the task shows a percent from 1 to 99, meaning it has started but not
        // finished. The message lists every unfinished url and state, to help read a timeout.
        waitFor("progress on $url (${control.getNotCompleteList().map { it.url to it.downloadState }})") {
            control.getNotCompleteList().any { it.url == url && it.percent in 1..99 }
        }
        // The bean returned is a snapshot taken at this moment, and its percent is the value the
        // screen checks compare against.
        return control.getNotCompleteList().single { it.url == url }
    }

    private fun rowOf(list: RecyclerView, bean: XdmDownLoadBean): View? {
        // The list is measured and laid out at 1080 by 1920 on every call, so new data is bound
        // into child views before they are searched.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Rows are matched by their shown name against the bean's name; null means no bound row
        // shows that task.
        return list.children.firstOrNull { it.findViewById<TextView>(R.id.downloadVideoName)?.text?.toString() == bean.name }
    }

    @Test
    fun theScreenListsTheRunningTaskOnItsFirstTabAndTheFinishedOneOnItsSecond() {
        val photo = download("photo.jpg", "photo")
        // The photo is awaited until it is complete, so it belongs only on the second tab.
        waitFor("the photo to finish") { control.getCompleteList().any { it.url == photo } }
        val done = control.getCompleteList().single { it.url == photo }
        val slow = running(download("slow.jpg", "slow"))

        val activity = Robolectric.buildActivity(DownLoadActivity::class.java).setup().also { screen = it }.get()
        val downloading = activity.mDownloadingFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        waitFor("the running row") { rowOf(downloading, slow) != null }
        val row = rowOf(downloading, slow)!!
        // The progress text begins with the snapshot's percent; for example, 37 gives 37%.
        assertTrue(row.findViewById<TextView>(R.id.progressDes).text.startsWith("${slow.percent}%"))
        val bar = row.findViewById<ProgressBar>(R.id.videoProgressBar)
        // The progress layer's level uses the drawable scale of 0 to 10000, so a progress of 37
        // reads 3700, hence the percent times 100 below.
        assertEquals(slow.percent, bar.progress)
        // the bar fills to its progress: a clipped layer over a track, not one picture drawn full
        assertEquals(slow.percent * 100, ((bar.progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.progress) as ClipDrawable).level)
        // A finished task is absent from the running list.
        assertTrue(rowOf(downloading, done) == null)

        // Tapping the downloaded title switches the pager to the finished tab.
        activity.viewBind.tvDownLoadTitle.performClick()
        assertEquals(DownLoadActivity.PAGE_DOWNLOADED, activity.viewBind.vpDownload.currentItem)
        val downloaded = activity.mDownloadedFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_downloaded)
        waitFor("the finished row") { rowOf(downloaded, done) != null }
        // The running task is likewise absent from the finished list.
        assertTrue(rowOf(downloaded, slow) == null)
    }

    @Test
    fun afterTheScreenIsRecreatedSelectAllInTheHeaderTicksTheShownRunningRow() {
        val slow = running(download("slow.jpg", "slow"))
        // The controller is kept in screen so teardown destroys the recreated activity.
        val controller = Robolectric.buildActivity(DownLoadActivity::class.java).setup().also { screen = it }
        // A configuration change (e.g. rotation) builds the screen again over the kept pages.
        val activity = controller.recreate().get()
        // The list is looked up on the activity that recreate returned, which is a new instance.
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        waitFor("the running row") { rowOf(list, slow) != null }

        // The header's manage button: the first tap enters edit mode, the second selects all.
        enableClicks()
        activity.viewBind.ivDownloadingFileManagement.performClick()
        // Clicks are enabled again between the two taps so the second tap is not dropped.
        enableClicks()
        activity.viewBind.ivDownloadingFileManagement.performClick()
        // Selection shows as the row's ivOpBtn being selected; it is polled because it is applied
        // after the tap.
        waitFor("the shown row to be ticked") { rowOf(list, slow)?.findViewById<View>(R.id.ivOpBtn)?.isSelected == true }
    }

    @Test
    fun aRunningTaskShowsItsProgressInTheNotificationAndDeletingItFromTheScreenRemovesIt() {
        val url = download("slow.jpg", "slow")
        val bean = running(url)
        val activity = Robolectric.buildActivity(DownLoadActivity::class.java).setup().also { screen = it }.get()
        var started: Intent? = null
        waitFor("the foreground service to be asked for") {
            // nextStartedService removes each intent it returns, so the first matching intent is
            // kept in started and later polls do not overwrite it.
            started = started ?: shadowOf(app).nextStartedService?.takeIf { it.component?.className == MyForegroundService::class.java.name }
            started != null
        }
        // The service is built from that same intent and given one start command, and its
        // controller is stored for teardown.
        val shadow = shadowOf(Robolectric.buildService(MyForegroundService::class.java, started).create().startCommand(0, 1).also { service = it }.get())
        val notification = shadow.lastForegroundNotification
        assertNotNull(notification)
        // The notification's content intent opens DownLoadActivity.
        assertEquals(DownLoadActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)

        // The service draws the task's name and progress into the notification's own views.
        waitFor("the notification to show the task") {
            // contentView is a RemoteViews; applying it into a throwaway FrameLayout inflates real
            // views whose text and progress can be read.
            val shown = notification.contentView.apply(app, FrameLayout(app))
            shown.findViewById<TextView>(R.id.tvName).text.toString() == bean.name &&
                shown.findViewById<ProgressBar>(R.id.progressBar).progress == bean.percent &&
                shown.findViewById<TextView>(R.id.tvStatus).text.startsWith("${bean.percent}%")
        }
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The foreground notification is also posted under its id in the notification manager.
        assertNotNull(manager.getNotification(shadow.lastForegroundNotificationId))

        // Chosen with a long press on its row and deleted with the screen's delete sheet.
        val fragment = activity.mDownloadingFragment!!
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)
        waitFor("the running row") { rowOf(list, bean) != null }
        rowOf(list, bean)!!.performLongClick()
        // The delete button asks for storage access first; the user allows it.
        activity.viewBind.ivDownloadingMore.performClick()
        // The permission request appears as a started activity, which the package manager must be
        // able to resolve.
        val ask = shadowOf(app).nextStartedActivity
        assertNotNull(app.packageManager.resolveActivity(ask, 0))
        // That activity is built from the intent so the permission request it makes can be read.
        // The test then grants the request and answers it with PERMISSION_GRANTED for every
        // permission.
        val asking = Robolectric.buildActivity(UtilsTransActivity::class.java, ask).setup().get()
        val request = shadowOf(asking).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        enableClicks()
        // Confirms the delete in the screen's bottom sheet.
        fragment.deleteDownloadBottomSheet.viewBind!!.tvNext.performClick()
        // The task leaves the control first, then its row leaves the list, and then the service
        // stops running in the foreground and its notification is cancelled.
        waitFor("the task to be deleted") { control.getNotCompleteList().none { it.url == url } }
        waitFor("its row to go") { rowOf(list, bean) == null }
        waitFor("the notification to go") {
            shadow.isForegroundStopped && manager.getNotification(shadow.lastForegroundNotificationId) == null
        }
    }
}
