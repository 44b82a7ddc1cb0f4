package com.quatelin.libupload

import android.os.Looper
import app.preference.OkPreferences
import backend.BackendServer
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.http.ServerConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Job 14, upload: a local file goes through OKUploadRepository as the files screen starts it
 * (credentials from the backend, the S3 transfer to the backend's object storage, the completed
 * status back to the backend) and ends up in the user's cloud drive with its content.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudUploadTest {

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

    /** The storage config as OkUploadS3Manager reads it: AES/ECB with the key in its code. */
    private fun storageConfig(json: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("AES_KEY_PLACEHOLDER".toByteArray().copyOf(16), "AES"))
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.toByteArray()))
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    @Test
    fun anUploadedFileReachesTheCloudDriveWithItsContent() {
        val login = runBlocking { (OkRepository.postLogin("google-upload") as ApiSuccessResponse).response!! }
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
        OkPreferences.credentials = storageConfig("""{"id_pool_id":"ap-southeast-1:pool","s3_region":"ap-southeast-1"}""")
        val app = RuntimeEnvironment.getApplication()
        runBlocking { OKUploadRepository.init(app) }

        val content = ByteArray(20_000) { (it % 251).toByte() }
        val file = File(app.cacheDir, "notes.bin").apply { writeBytes(content) }
        OKUploadRepository.startUploadTask(app, listOf(UploadParam(file.path, 0, 0)))

        waitFor("the uploaded file") { server.backend.filesOf(login.userId!!).any { it.name == "notes.bin" } }
        val uploaded = server.backend.filesOf(login.userId!!).single { it.name == "notes.bin" }
        assertEquals(content.size.toLong(), uploaded.size)
        assertArrayEquals(content, server.backend.contentOf(uploaded.id))
        waitFor("the task to complete") { OKUploadDataManager.instance.taskList.any { it.uploadStatus == 5 } }
        assertNotNull(OKUploadDataManager.instance.taskList.single().fileId.takeIf { it == uploaded.id })
    }
}
