package com.quatelin.cloud.media

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.preference.OkPreferences
import backend.BackendServer
import com.fs.room.XDMDataBase
import com.fs.room.bean.UploadTask
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.cloud.media.videos.VideosAdapter
import com.quatelin.cloud.media.videos.VideosFragment
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.bean.GetUploadCredentialsParam
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libupload.utlis.UploadUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Job 15, cloud media by type: the videos screen lists the user's cloud videos, synced from the
 * backend stand-in, and leaves out the other media types.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudMediaActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
        val login = runBlocking { (OkRepository.postLogin("google-media") as ApiSuccessResponse).response!! }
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

    /** A finished upload of [name], as the upload library reports it to the backend. */
    private fun upload(name: String): Int = runBlocking {
        val task = UploadTask().apply { fileName = name; fileSize = 1000; fileHash = name; duration = 3000 }
        val credentials = (OkRepository.getUploadCredentials(GetUploadCredentialsParam(name, 1000, name.substringAfterLast('.'),
            name, 0, 0, 3000, policyId = 0, sign = UploadUtils.buildSignParam(task))) as ApiSuccessResponse).response!!
        OkRepository.setUploadStatus(listOf(credentials.uploadId), 5, false)
        credentials.fileId
    }

    @Test
    fun videosScreenListsTheCloudVideos() {
        upload("trailer.mp4")
        val song = upload("song.mp3")
        CloudFileManager.syncCloudFile()
        waitFor("the synced files") {
            runBlocking { runCatching { XDMDataBase.cloudItemDao().getByIdAndUser(OkPreferences.userId, song) }.getOrNull() } != null
        }

        val controller = Robolectric.buildActivity(CloudMediaActivity::class.java,
            Intent(BaseApplication.instance, CloudMediaActivity::class.java).putExtra("key_media_type", 1)).setup()
        var videos: VideosAdapter? = null
        waitFor("the video list") {
            val fragment = controller.get().supportFragmentManager.findFragmentByTag("f0") as? VideosFragment
            val list = fragment?.view?.let { findList(it) }
            videos = (list?.adapter as? ConcatAdapter)?.adapters?.filterIsInstance<VideosAdapter>()?.firstOrNull()
            videos?.items?.isNotEmpty() == true
        }
        assertEquals(listOf("trailer.mp4"), videos!!.items.map { it.name })
        controller.pause().stop().destroy()
    }

    private fun findList(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
