package com.quatelin.cloud.media

import android.content.Intent
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fs.room.bean.UploadTask
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.cloud.media.videos.VideosAdapter
import com.quatelin.cloud.media.videos.VideosFragment
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.bean.GetUploadCredentialsParam
import com.quatelin.libupload.utlis.UploadUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 15, cloud media by type: the videos screen lists the user's cloud videos, synced from the
 * backend stand-in, and leaves out the other media types.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudMediaActivityTest : SignedInBackendTest("google-media") {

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
        syncCloud(upload("trailer.mp4"), upload("song.mp3"))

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
