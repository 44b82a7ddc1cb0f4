package com.quatelin.libparseui.activity

import android.content.Intent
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Job 10: a pasted link opens ParseActivity, which has the backend (the stand-in on 127.0.0.1)
 * parse it and, when the user saves to the cloud, fetch it into the cloud drive.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ParseActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
        runBlocking {
            val login = (OkRepository.postLogin("google-token") as ApiSuccessResponse).response!!
            OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
        }
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        OkPreferences.clearUserInfo()
    }

    private fun completedOffline(): Int = runBlocking {
        (OkRepository.postOfflineList(1, 0, 20) as ApiSuccessResponse).response!!.stats!!.completedNum ?: 0
    }

    @Test
    fun aLinkSavedToTheCloudIsFetchedByTheServer() {
        val link = "${server.url}api/time/current/zone"
        val intent = Intent(BaseApplication.instance, ParseActivity::class.java)
            .putExtra("url", link)
            .putExtra("isDownload", false)
        val activity = Robolectric.buildActivity(ParseActivity::class.java, intent).setup().get()

        val end = System.currentTimeMillis() + 10_000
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
}
