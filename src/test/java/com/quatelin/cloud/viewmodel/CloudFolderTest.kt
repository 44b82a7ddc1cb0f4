package com.quatelin.cloud.viewmodel

import android.os.Looper
import app.preference.OkPreferences
import backend.BackendServer
import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.http.ServerConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 14, folders: the folder dialog's view model creates and renames cloud folders on the backend
 * stand-in and keeps the local copy (CloudFileManager, the cloud_item table) in step; a name that
 * the folder already holds is refused with the app's own message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudFolderTest {

    private lateinit var server: BackendServer
    private var userId = 0

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
        val login = runBlocking { (OkRepository.postLogin("google-folders") as ApiSuccessResponse).response!! }
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
        userId = login.userId!!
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
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun local(id: Int): CloudItem? = runBlocking { runCatching { XDMDataBase.cloudItemDao().getByIdAndUser(userId, id) }.getOrNull() }

    @Test
    fun aCreatedFolderIsRenamedOnTheServerAndLocally() {
        val viewModel = FolderDialogViewModel()
        var created: CloudItem? = null
        viewModel.createFolder("Trips", 0) { created = it }
        waitFor("the new folder") { created != null }
        val folder = created!!
        assertEquals(listOf("Trips"), server.backend.filesOf(userId).filter { it.isFolder }.map { it.name }.filter { it != "Backup" })
        waitFor("the local folder") { local(folder.id)?.name == "Trips" }
        assertEquals(1, local(folder.id)!!.folderCheck)

        var renamed: Boolean? = null
        viewModel.reNameFile(folder, "Trips 2025") { ok, _, _ -> renamed = ok }
        waitFor("the rename") { renamed != null }
        assertTrue(renamed!!)
        assertEquals("Trips 2025", server.backend.filesOf(userId).single { it.id == folder.id }.name)
        waitFor("the local rename") { local(folder.id)?.name == "Trips 2025" }
    }

    @Test
    fun aNameTheFolderAlreadyHoldsIsRefused() {
        val viewModel = FolderDialogViewModel()
        var first: CloudItem? = null
        var second: CloudItem? = null
        viewModel.createFolder("Music", 0) { first = it }
        waitFor("the first folder") { first != null }
        viewModel.createFolder("Films", 0) { second = it }
        waitFor("the second folder") { second != null }

        var result: Pair<Boolean, String>? = null
        viewModel.reNameFile(second!!, "Music") { ok, _, message -> result = ok to message }
        waitFor("the refused rename") { result != null }
        assertFalse(result!!.first)
        assertEquals(BaseApplication.instance.getString(com.quatelin.libresource.R.string.str_tip_rename_fail_exist), result!!.second)
        assertEquals("Films", server.backend.filesOf(userId).single { it.id == second!!.id }.name)

        var again: CloudItem? = CloudItem()
        viewModel.createFolder("Music", 0) { again = it }
        waitFor("the refused folder") { again == null }
        assertNull(again)
    }
}
