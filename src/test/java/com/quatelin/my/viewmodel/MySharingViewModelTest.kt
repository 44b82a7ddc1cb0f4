/*
 * Drives MySharingViewModel against a local BackendServer: it lists every share, then only the
 * shares of one file, then cancels that share and lists it again. Setup data is created through
 * OkRepository inside runBlocking. Each refreshFirstPage is waited on by polling until loading
 * ends and the LiveData holds a value. The value is reset to null before each new refresh, so an
 * earlier result cannot satisfy the wait.
 */
package com.quatelin.my.viewmodel

import android.os.Looper
import app.preference.OkPreferences
import backend.BackendServer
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * My shares, as the sharing screen's view model lists and cancels them, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MySharingViewModelTest {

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
        OkPreferences.clearUserInfo()
    }

    /**
     * Fails with the actual response in the message when a call did not succeed, then unwraps its
     * payload.
     */
    private fun <T> ok(response: Any): T {
        assertTrue("expected success, got $response", response is ApiSuccessResponse<*>)
        @Suppress("UNCHECKED_CAST")
        return (response as ApiSuccessResponse<*>).response as T
    }

    /**
     * Idles the main looper, where LiveData updates are delivered, and sleeps so background
     * requests can finish; after 10 seconds it fails with "no answer".
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer", done())
    }

    @Test
    fun sharesAreListedFilteredByFileAndEndWhenCancelled() {
        // Logs in, creates two folders, shares each one, and returns the Trip folder's id for
        // filtering.
        val folderId = runBlocking {
            val login: com.quatelin.libhttp.bean.LoginBean = ok(OkRepository.postLogin("sharer"))
            OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
            val trip: com.fs.room.bean.CloudItem = ok(OkRepository.createFolder("Trip", null))
            val other: com.fs.room.bean.CloudItem = ok(OkRepository.createFolder("Work", null))
            ok<Any?>(OkRepository.createShare(1, 7, listOf(trip.id)))
            ok<Any?>(OkRepository.createShare(2, 30, listOf(other.id)))
            trip.id
        }

        val viewModel = MySharingViewModel()
        viewModel.refreshFirstPage()
        waitUntil { !viewModel.loading && viewModel.shareListLiveData.value != null }
        // The pair holds a first-page flag and the page itself.
        val (firstPage, all) = viewModel.shareListLiveData.value!!
        assertTrue(firstPage)
        assertEquals(listOf("Work", "Trip"), all!!.list.map { it.shareName })

        // Setting fileId limits the next fetch to shares of that folder; clearing the value makes
        // the wait see only the new result.
        viewModel.fileId = folderId
        viewModel.shareListLiveData.value = null
        viewModel.refreshFirstPage()
        waitUntil { !viewModel.loading && viewModel.shareListLiveData.value != null }
        val trip = viewModel.shareListLiveData.value!!.second!!.list.single()
        assertEquals("Trip", trip.shareName)

        var cancelled = false
        // The completion callback sets the flag, so the wait ends once the cancel request has
        // returned.
        viewModel.cancelSharing(listOf(trip.id), emptyList()) { cancelled = true }
        waitUntil { cancelled }
        viewModel.shareListLiveData.value = null
        viewModel.refreshFirstPage()
        waitUntil { !viewModel.loading && viewModel.shareListLiveData.value != null }
        // The cancelled share is still listed, now with status 2.
        assertEquals(2, viewModel.shareListLiveData.value!!.second!!.list.single().status)
    }
}
