/*
 * Base class for the cloud tests. Each test starts a BackendServer, points ServerConfig at it, and
 * signs in under the name the subclass passes, storing the token and user id. Teardown removes
 * that user's synced rows, resets the sync cursor, stops the server and signs out. Helpers create
 * finished uploads through the same API calls the app makes and trigger a cloud sync. Another
 * helper polls with a timeout while advancing the main looper.
 */
package com.quatelin.cloud

import android.content.pm.Signature
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.preference.OkPreferences
import backend.BackendServer
import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudFileSyncRecord
import com.fs.room.bean.UploadTask
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.bean.GetUploadCredentialsParam
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libupload.utlis.UploadUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The cloud screens' tests: the backend stand-in on 127.0.0.1 with [loginName] signed in, and the
 * waits for what the screens load in the background.
 */
abstract class SignedInBackendTest(private val loginName: String) {

    protected lateinit var server: BackendServer
    /**
     * The signed-in user's id, filled in by startBackend and used to scope database reads and
     * cleanup.
     */
    protected var userId = 0

    @Before
    fun startBackend() {
        // A device's packages are signed; AppAuth reads the signatures of every browser, the app's
        // own (its VIEW filter for web links) among them, when the cloud screen makes its service.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("00"))
        server = BackendServer().start()
        // The property is set before the login call so that request goes to this server.
        System.setProperty(ServerConfig.PROPERTY, server.url)
        val login = runBlocking { (OkRepository.postLogin(loginName) as ApiSuccessResponse).response!! }
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
        userId = login.userId!!
    }

    @After
    fun stopBackend() {
        // the local copy of the cloud and its sync cursor outlive this backend, and the next test's backend hands
        // out the same ids in the same second, which a cursor left at a higher id would skip
        runBlocking {
            XDMDataBase.cloudItemDao().deleteByIds(userId, server.backend.filesOf(userId).map { it.id })
            XDMDataBase.cloudItemDao().upsertSyncRecord(CloudFileSyncRecord(userId))
        }
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        OkPreferences.clearUserInfo()
    }

    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // The condition is checked before any idling, so a condition that is already true returns
        // at once.
        while (!condition()) {
            // Each round advances the main looper clock by 600 ms, running delayed tasks as well
            // as queued ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            // Once 30 seconds of real time have passed, throws IllegalStateException naming what
            // was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** A finished upload of [name], [duration] seconds long, as the upload library reports it to the backend. */
    protected fun upload(name: String, duration: Long = 3000): Int = runBlocking {
        // The file name doubles as the hash, so each distinct name gives a distinct hash.
        val task = UploadTask().apply { fileName = name; fileSize = 1000; fileHash = name; this.duration = duration }
        val credentials = (OkRepository.getUploadCredentials(GetUploadCredentialsParam(name, 1000, name.substringAfterLast('.'),
            name, 0, 0, duration, policyId = 0, sign = UploadUtils.buildSignParam(task))) as ApiSuccessResponse).response!!
        // Reports the upload's status as 5 for its upload id, then returns the file id the
        // credentials carry.
        OkRepository.setUploadStatus(listOf(credentials.uploadId), 5, false)
        credentials.fileId
    }

    /** Syncs the cloud files into the local table and waits until the given ids are there. */
    protected fun syncCloud(vararg ids: Int) {
        CloudFileManager.syncCloudFile()
        waitFor("the synced files") {
            // A lookup that throws counts as not yet synced, and the wait ends only when every
            // requested id is present for this user.
            ids.all { id -> runBlocking { runCatching { XDMDataBase.cloudItemDao().getByIdAndUser(userId, id) }.getOrNull() } != null }
        }
    }
}
