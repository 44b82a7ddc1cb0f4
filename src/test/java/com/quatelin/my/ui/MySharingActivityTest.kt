/*
 * Seeds two folders, shares each one through the local BackendServer, then opens MySharingActivity
 * through CommonRouter. It checks the listed rows, opens a row's detail screen, copies the share
 * link and cancels the share from there. The detail screen finishes and the list reloads with the
 * cancelled share marked as no longer valid. ok turns a suspend repository call into its unwrapped
 * response, and idleUntil moves the main looper forward until a condition holds.
 */
package com.quatelin.my.ui

import a.RouterMap__TheRouter__1577718089
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.preference.OkPreferences
import backend.BackendServer
import com.blankj.utilcode.util.ClipboardUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.http.ServerConfig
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
import com.therouter.router.initedRouteMap
import router.CommonRouter
import java.time.Duration

/**
 * "My sharing", opened through the router, lists the user's shares from the backend
 * stand-in; a row opens its detail screen, whose link copy and cancel act on the share and send
 * the list back to reload.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MySharingActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        RouterMap__TheRouter__1577718089.addRoute()
        // The routes are ready, as after the app's TheRouter.init.
        initedRouteMap = true
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        OkPreferences.clearUserInfo()
    }

    /**
     * The cast throws if the call did not succeed, and !! fails on an empty response, so a failed
     * setup step stops the test at that step.
     */
    private fun <T> ok(call: suspend () -> Any?): T = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (call() as ApiSuccessResponse<T>).response!!
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * Only rows currently attached to the RecyclerView are read; rows without a tvFileName view
     * are skipped.
     */
    private fun MySharingActivity.rowNames() = (0 until binding.recyclerView.childCount).mapNotNull {
        binding.recyclerView.getChildAt(it).findViewById<TextView>(com.quatelin.libparseui.R.id.tvFileName)?.text?.toString()
    }

    @Test
    fun listsMySharesAndCancelsOneFromItsDetailScreen() {
        val login = ok<com.quatelin.libhttp.bean.LoginBean> { OkRepository.postLogin("sharer") }
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
        val trip = ok<com.fs.room.bean.CloudItem> { OkRepository.createFolder("Trip", null) }
        val work = ok<com.fs.room.bean.CloudItem> { OkRepository.createFolder("Work", null) }
        // Each folder gets its own share, so each row maps to one share.
        ok<Any>{ OkRepository.createShare(2, 7, listOf(trip.id)) }
        ok<Any>{ OkRepository.createShare(2, 30, listOf(work.id)) }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonRouter.openMySharing(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MySharingActivity::class.java.name, intent.component?.className)
        val list = Robolectric.buildActivity(MySharingActivity::class.java, intent).setup().visible().get()
        idleUntil { list.rowNames().size == 2 }
        // The rows list Work above Trip, the reverse of the order in which they were created, so
        // Trip is row 1.
        assertEquals(listOf("Work", "Trip"), list.rowNames())
        assertEquals(View.GONE, list.binding.llNotNetWork.visibility)

        // A tap on "Trip" opens its detail screen.
        list.binding.recyclerView.getChildAt(1).performClick()
        val detailIntent = shadowOf(list).nextStartedActivity
        assertEquals(MySharingDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(MySharingDetailActivity::class.java, detailIntent).setup().get()
        assertEquals("Trip", detail.binding.fileNameText.text.toString())
        detail.binding.copyLinkText.performClick()
        // The clipboard holds text containing the share URL of the Trip row.
        assertTrue(ClipboardUtils.getText().contains(list.shareAdapter.items[1].shareUrl!!))
        // Let the app-wide click debounce run out, so later clicks count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // What the confirm button of the cancel dialog runs.
        detail.cancelSharing()
        idleUntil { detail.isFinishing }
        // The list reloads: the cancelled share stays, shown as no longer valid.
        idleUntil { list.shareAdapter.items.getOrNull(1)?.status == 2 }
        assertEquals(1, list.shareAdapter.items[0].status)
        val tripRow = list.binding.recyclerView.getChildAt(1)
        assertEquals(
            list.getString(com.quatelin.libresource.R.string.files_has_bean_deleted),
            tripRow.findViewById<TextView>(com.quatelin.libparseui.R.id.tvExpire).text.toString()
        )
    }
}
