package com.quatelin.cloud.file

import android.content.Intent
import android.os.Looper
import app.preference.OkPreferences
import backend.BackendServer
import com.fs.room.XDMDataBase
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.http.ServerConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Job 14, cloud drive: the cloud tab screen of a signed-in user with no third-party drive in use
 * lists the cloud's files synced from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudTabActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
        val login = runBlocking { (OkRepository.postLogin("google-tab") as ApiSuccessResponse).response!! }
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        OkPreferences.clearUserInfo()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun cloudTabListsTheCloudFiles() {
        val music = runBlocking { (OkRepository.createFolder("Music", null) as ApiSuccessResponse).response!! }
        CloudFileManager.syncCloudFile()
        waitFor("the synced folder") {
            runBlocking { runCatching { XDMDataBase.cloudItemDao().getByIdAndUser(OkPreferences.userId, music.id) }.getOrNull() } != null
        }

        val controller = Robolectric.buildActivity(CloudTabActivity::class.java,
            Intent(BaseApplication.instance, CloudTabActivity::class.java)).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
        waitFor("the cloud list") { fragment.fileAdapter.items.any { it.name == "Music" } }
        controller.pause().stop().destroy()
    }
}
