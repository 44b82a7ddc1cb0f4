/*
 * With a user signed in, starting MainActivity loads the user config and initialises the
 * OkUploadS3Manager storage client. Files written to the cache directory are then handed to
 * OKUploadRepository the way the upload buttons hand them over. The test checks that the backend
 * ends up holding both files with their exact bytes, and that the local task list marks both tasks
 * with status 5.
 */
package com.quatelin.libupload

import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.ui.activity.MainActivity
import com.quatelin.cloud.SignedInBackendTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Upload: with a user signed in, the main screen fetches the user config, whose stored
 * credentials set up the storage client; local files handed to OKUploadRepository as the upload
 * buttons hand them (credentials from the backend, the S3 transfer to the backend's object storage,
 * the completed status back to the backend) end up in the user's cloud drive with their content.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstApplication::class])
class CloudUploadTest : SignedInBackendTest("google-upload") {

    @Test
    fun uploadedFilesReachTheCloudDriveWithTheirContent() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Uploads cannot start until the client has been set up from the config's credentials, so
        // the test waits for that first.
        waitFor("the storage client") { OkUploadS3Manager.getInstance().isInitialized() }

        val app = RuntimeEnvironment.getApplication()
        // 20 000 bytes cycling through 0 to 250 give content that varies, so misordered or
        // truncated uploads show up in the byte comparison.
        val contents = mapOf("notes.bin" to ByteArray(20_000) { (it % 251).toByte() }, "list.txt" to "one\ntwo\n".toByteArray())
        val files = contents.map { (name, bytes) -> File(app.cacheDir, name).apply { writeBytes(bytes) } }
        OKUploadRepository.startUploadTask(app, files.map { UploadParam(it.path, 0, 0) })

        // The backend is polled until both names appear under this user's files.
        waitFor("the uploaded files") { server.backend.filesOf(userId).map { it.name }.containsAll(contents.keys) }
        for ((name, bytes) in contents) {
            val uploaded = server.backend.filesOf(userId).single { it.name == name }
            assertEquals(bytes.size.toLong(), uploaded.size)
            assertArrayEquals(bytes, server.backend.contentOf(uploaded.id))
        }
        // The backend can hold the files before the local tasks record their final status, so the
        // task list is awaited on its own.
        waitFor("the tasks to complete") { OKUploadDataManager.instance.taskList.count { it.uploadStatus == 5 } == 2 }
        main.pause().stop().destroy()
    }
}
