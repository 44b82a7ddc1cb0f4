/*
 * Calls FolderDialogViewModel's create and rename methods, waits until each callback fires, then
 * checks both the backend's file list for the user and the local cloud_item row read through
 * XDMDataBase. The first test follows one folder from creation through rename. The second creates
 * two folders and expects that renaming to an existing sibling name, or creating one, is refused
 * and leaves the server unchanged.
 */
package com.quatelin.cloud.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.libbase.base.BaseApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Folders: the folder dialog's view model creates and renames cloud folders on the backend
 * stand-in and keeps the local copy (CloudFileManager, the cloud_item table) in step; a name that
 * the folder already holds is refused with the app's own message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudFolderTest : SignedInBackendTest("google-folders") {

    /**
     * Any exception from the DAO is swallowed and read as null, so waitFor keeps polling until the
     * row shows up.
     */
    private fun local(id: Int): CloudItem? = runBlocking { runCatching { XDMDataBase.cloudItemDao().getByIdAndUser(userId, id) }.getOrNull() }

    @Test
    fun aCreatedFolderIsRenamedOnTheServerAndLocally() {
        val viewModel = FolderDialogViewModel()
        var created: CloudItem? = null
        // The callback hands back the created item, or null when the creation is refused (see the
        // second test).
        viewModel.createFolder("Trips", 0) { created = it }
        waitFor("the new folder") { created != null }
        val folder = created!!
        // "Backup" is left out of the comparison, so only the folders made here are checked.
        assertEquals(listOf("Trips"), server.backend.filesOf(userId).filter { it.isFolder }.map { it.name }.filter { it != "Backup" })
        waitFor("the local folder") { local(folder.id)?.name == "Trips" }
        assertEquals(1, local(folder.id)!!.folderCheck)

        var renamed: Boolean? = null
        // The callback's first argument is the success flag; the other two are ignored here.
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
        // "Music" clashes with the sibling created first; the refusal message arrives as the third
        // callback argument.
        viewModel.reNameFile(second!!, "Music") { ok, _, message -> result = ok to message }
        waitFor("the refused rename") { result != null }
        assertFalse(result!!.first)
        // The message must be the app's own string resource.
        assertEquals(BaseApplication.instance.getString(com.quatelin.libresource.R.string.str_tip_rename_fail_exist), result!!.second)
        // The server copy keeps its old name.
        assertEquals("Films", server.backend.filesOf(userId).single { it.id == second!!.id }.name)

        // again starts non-null so the wait can see the callback deliver null; starting from null
        // would pass before the callback had run.
        var again: CloudItem? = CloudItem()
        viewModel.createFolder("Music", 0) { again = it }
        waitFor("the refused folder") { again == null }
        assertNull(again)
    }
}
