package com.quatelin.cloud.file

import android.content.Intent
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 14, cloud drive: the cloud tab screen of a signed-in user with no third-party drive in use
 * lists the cloud's files synced from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudTabActivityTest : SignedInBackendTest("google-tab") {

    @Test
    fun cloudTabListsTheCloudFiles() {
        val music = runBlocking { (OkRepository.createFolder("Music", null) as ApiSuccessResponse).response!! }
        syncCloud(music.id)

        val controller = Robolectric.buildActivity(CloudTabActivity::class.java,
            Intent(BaseApplication.instance, CloudTabActivity::class.java)).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
        waitFor("the cloud list") { fragment.fileAdapter.items.any { it.name == "Music" } }
        controller.pause().stop().destroy()
    }
}
