/*
 * Drives the cloud file screens end to end under Robolectric against the signed-in backend, and
 * checks each change both in the backend's stored files and in the FilesFragment list. Folders are
 * created through OkRepository and pushed to the device with syncCloud before the screen opens.
 * The private helpers turn a row name into a laid-out row view, open the rename dialog, and read
 * names from the adapter or items from the backend. UI steps are followed by a looper idle or a
 * waitFor poll, since dialogs, list diffs and network results land asynchronously on the main
 * looper. The last two tests work on the adapters directly, with no screen.
 */
package com.quatelin.cloud.file

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import cloud.galtavel.adapter.FilesAdapter
import cloud.galtavel.adapter.FilesSelectAdapter
import com.fennevik.browser.MainScreen
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.enableClicks
import com.fs.libdownload.DownloadTestHost
import com.fs.room.bean.CloudItem
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.transfer.SubTransferActivity
import com.quatelin.transfer.TransferActivity
import com.quatelin.transfer.TransferFragment
import com.quatelin.transfer.download.DownloadFragment
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.cloud.activity.FilesActivity
import com.quatelin.cloud.pop.CreateFolderDialogFragment
import com.quatelin.cloud.pop.SelectUploadDirDialogFragment
import app.cloud.state.SearchState
import store.StateStore
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/**
 * Cloud drive: FilesActivity lists the cloud folders synced from the backend stand-in,
 * opens a folder, and renames, moves and deletes through the selection menu; each change reaches
 * the server and the list on screen. A folder downloaded from the cloud tab reaches the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FilesBrowseTest : SignedInBackendTest("google-files") {

    @Before
    fun letClicksThrough() = enableClicks()

    /**
     * Creates the folder on the backend and returns its item; a null parent places it at the root.
     * A non-success response fails the cast and a null body fails the !!, so a setup error stops
     * the test at once.
     */
    private fun folder(name: String, parent: Int?): CloudItem =
        runBlocking { (OkRepository.createFolder(name, parent) as ApiSuccessResponse).response!! }

    /**
     * Reads the backend's stored copy of an item without going through the app. It is null once
     * the item is gone, which the delete check relies on, and also null if more than one item has
     * the id.
     */
    private fun serverFile(id: Int) = server.backend.filesOf(userId).singleOrNull { it.id == id }

    /**
     * Names of the items the adapter currently holds, as a set, so comparisons ignore order and
     * duplicates.
     */
    private fun names(fragment: FilesFragment) = fragment.fileAdapter.items.map { it.name }.toSet()

    /** Renames the row [from] to [to] through its long-press menu and the rename dialog, which is returned. */
    private fun rename(fragment: FilesFragment, from: String, to: String): CreateFolderDialogFragment {
        // The long press brings up the menu whose rename icon is clicked next.
        row(fragment, from).performLongClick()
        fragment.binding!!.menuActionView.renameIcon.performClick()
        // Runs the posted main-looper work so the rename dialog fragment is attached before it is
        // looked up; single() throws if it is missing or attached twice.
        shadowOf(Looper.getMainLooper()).idle()
        val rename = fragment.childFragmentManager.fragments.filterIsInstance<CreateFolderDialogFragment>().single()
        rename.requireView().findViewById<EditText>(com.quatelin.libbase.R.id.etFolderName).setText(to)
        rename.requireView().findViewById<View>(com.quatelin.libbase.R.id.btnConfirm).performClick()
        // Confirming only sends the rename, so callers wait for the backend or the error text
        // themselves.
        return rename
    }

    /** The row of the named item, as the list shows it. */
    private fun row(fragment: FilesFragment, name: String): View {
        // RecyclerView creates child views only during layout, so each poll forces a measure and
        // layout at a fixed 1080 by 1920 before scanning the children. Without this, new items may
        // have no views yet.
        val list = fragment.binding!!.ryFiles
        var found: View? = null
        waitFor("the row of $name") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // A child counts only if the file adapter bound it and it has a real position. Views
            // from any other adapter, and views being removed with position -1, are skipped before
            // items is indexed.
            found = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.firstOrNull { holder ->
                holder.bindingAdapter === fragment.fileAdapter && holder.bindingAdapterPosition >= 0 &&
                    fragment.fileAdapter.items[holder.bindingAdapterPosition].name == name
            }?.itemView
            // Polling continues until a matching row exists, so rows bound by a later diff are
            // still found.
            found != null
        }
        // found was set by the last successful poll.
        return found!!
    }

    @Test
    fun foldersAreBrowsedRenamedMovedAndDeleted() {
        // Builds root › Trips (Day 1, Notes) and root › Films on the server, then syncs all four
        // ids to the device before the screen opens.
        val trips = folder("Trips", null)
        val films = folder("Films", null)
        val day = folder("Day 1", trips.id)
        val notes = folder("Notes", trips.id)
        syncCloud(trips.id, films.id, day.id, notes.id)

        // setup() takes the activity through create, start and resume, so its FilesFragment
        // exists.
        val activity = Robolectric.buildActivity(FilesActivity::class.java,
            Intent(BaseApplication.instance, FilesActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
        // containsAll rather than equality, since the root may hold other items besides these two
        // folders.
        waitFor("the root list") { names(fragment).containsAll(setOf("Trips", "Films")) }

        // browse into Trips
        row(fragment, "Trips").performClick()
        // Clicking a folder row opens it; the wait needs both the new directory id and exactly its
        // two children.
        waitFor("the Trips list") { fragment.currentDirId == trips.id && names(fragment) == setOf("Day 1", "Notes") }

        // rename Day 1
        rename(fragment, "Day 1", "Day one")
        // Both conditions are needed: the server holding the new name shows the request went out,
        // and the list showing it shows the screen refreshed.
        waitFor("the rename") { serverFile(day.id)?.name == "Day one" && "Day one" in names(fragment) }

        // move Notes into Films
        row(fragment, "Notes").performLongClick()
        fragment.binding!!.menuActionView.moveIcon.performClick()
        // Idling attaches the move-target dialog, so the next lookup finds exactly one.
        shadowOf(Looper.getMainLooper()).idle()
        val target = fragment.childFragmentManager.fragments.filterIsInstance<SelectUploadDirDialogFragment>().single()
        val back = target.requireView().findViewById<View>(com.quatelin.cloud.R.id.ivBack)
        back.performClick() // up from Trips to the root
        val dirs = target.requireView().findViewById<RecyclerView>(com.quatelin.cloud.R.id.ryFiles)
        // The root holds at least Trips and Films; waiting avoids reading rows before the dialog's
        // list has loaded.
        waitFor("the root folders in the move dialog") { dirs.adapter!!.itemCount >= 2 }
        // The same forced layout as in row(), so the dialog's list has child views to search by
        // name.
        dirs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        dirs.layout(0, 0, 1080, 1920)
        val filmsRow = (0 until dirs.childCount).map { dirs.getChildAt(it) }
            .single { it.findViewById<android.widget.TextView>(com.quatelin.cloud.R.id.tvName).text == "Films" }
        filmsRow.performClick()
        target.requireView().findViewById<View>(com.quatelin.cloud.R.id.tvConfirm).performClick()
        // Notes must leave the Trips list on screen while its backend parent becomes Films.
        waitFor("the move") { serverFile(notes.id)?.parentId == films.id && "Notes" !in names(fragment) }

        // delete Day one
        row(fragment, "Day one").performLongClick()
        fragment.binding!!.menuActionView.deleteIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The delete confirmation is taken from the most recently shown Dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(com.quatelin.libbase.R.id.tvDelete).performClick()
        // Trips ends empty, because Day one is deleted and Notes now sits under Films.
        waitFor("the delete") { serverFile(day.id) == null && fragment.fileAdapter.items.isEmpty() }
        // Root items have parentId 0. Any root item named Backup is removed from the set, so the
        // root must otherwise hold exactly Trips and Films.
        assertEquals(setOf("Trips", "Films"), server.backend.filesOf(userId).filter { it.parentId == 0 }.map { it.name }.toSet() - "Backup")
        assertTrue(server.backend.filesOf(userId).any { it.id == notes.id && it.parentId == films.id })
    }

    /** A rename to a name the folder already holds fails; the dialog closed at once, before its keyboard delay, leaves the app running. */
    @Test
    fun aFailedRenameCanBeClosedAtOnce() {
        val trips = folder("Trips", null)
        val films = folder("Films", null)
        syncCloud(trips.id, films.id)
        val activity = Robolectric.buildActivity(FilesActivity::class.java,
            Intent(BaseApplication.instance, FilesActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
        waitFor("the root list") { names(fragment).containsAll(setOf("Trips", "Films")) }

        // Films already exists at the root, so renaming Trips to it must fail with the exists
        // message.
        val rename = rename(fragment, "Trips", "Films")
        // Only what is due runs here, so the clock stays short of the 200 ms keyboard delay.
        val error = rename.requireView().findViewById<android.widget.TextView>(com.quatelin.libbase.R.id.tvRex)
        val exists = activity.getString(com.quatelin.libresource.R.string.str_tip_rename_fail_exist)
        // A 30-second wall-clock limit; check throws IllegalStateException with the message if the
        // error text never appears.
        val end = System.currentTimeMillis() + 30_000
        while (error.text.toString() != exists) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the rename error" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Dismissed while the 200 ms delayed work is still pending.
        rename.dismiss()
        // Advancing the clock by one second lets the delayed work run after the dialog is gone;
        // the test fails if that work throws.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(fragment.childFragmentManager.fragments.none { it is CreateFolderDialogFragment })
        // The failed rename leaves the server's name unchanged.
        assertEquals("Trips", serverFile(trips.id)?.name)
    }

    /** A folder handed over by its path (root › Trips › Day 1), as a search result opens it: back lists Trips under Trips' name. */
    @Test
    fun backFromAFolderOpenedByItsPathListsItsParent() {
        val trips = folder("Trips", null)
        val day = folder("Day 1", trips.id)
        val notes = folder("Notes", trips.id)
        syncCloud(trips.id, day.id, notes.id)
        // Seeds the shared search state the way a search result would: Day 1 is current, Trips is
        // its parent, and entries is the path from the root (id 0) down.
        StateStore.updateSearch(SearchState().apply {
            currentDir = day.id
            parentDir = trips.id
            entries = mutableListOf(0 to "Cloud", trips.id to "Trips", day.id to "Day 1")
        })
        // The store is global, so finally clears it even when an assertion fails, keeping later
        // tests unaffected.
        try {
            val activity = Robolectric.buildActivity(FilesActivity::class.java,
                Intent(BaseApplication.instance, FilesActivity::class.java).putExtra("is_specified", true)).setup().get()
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
            waitFor("the Day 1 page") { fragment.view != null && fragment.currentDirId == day.id }
            activity.onBackPressed()
            // Checked at once, before any wait: the title must already be the parent's name when
            // back returns.
            assertEquals("Trips", fragment.currentFolderName)
            waitFor("the Trips list") { fragment.currentDirId == trips.id && names(fragment) == setOf("Day 1", "Notes") }
        } finally {
            StateStore.updateSearch(null)
        }
    }

    /** From the main screen: a cloud folder of two files, downloaded from the cloud tab, ends as one finished row that opens its files. */
    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aFolderDownloadedFromTheCloudTabFinishesAndItsRowListsItsFiles() = DownloadTestHost().use { host ->
        // the server fetches two files for the cloud, which are then moved into a folder
        val trip = folder("Trip", null)
        // Asks the server to fetch both files from the DownloadTestHost URLs.
        runBlocking { OkRepository.batchDownload("", listOf("a.mp4", "b.mp4").map { hashMapOf<String, Any>("resource_url" to host.url(it)) }, null, null) }
        // Waits until two of the user's items have stored content, meaning both fetches finished.
        waitFor("the fetched files") { server.backend.filesOf(userId).count { server.backend.contentOf(it.id) != null } == 2 }
        // Ids of the fetched .mp4 files, excluding folders.
        val files = server.backend.filesOf(userId).filter { !it.isFolder && it.name.endsWith(".mp4") }.map { it.id }
        // Moves them into Trip. The next line syncs the folder and both files, with the spread
        // passing the ids as varargs.
        runBlocking { OkRepository.moveFile(files, trip.id) }
        syncCloud(trip.id, *files.toIntArray())

        // Registers the root path with Robolectric's StatFs at a million blocks, all free and
        // available, so free-space queries see room.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        val main = MainScreen.start()
        main.findViewById<View>(com.fennevik.biubiubiu.R.id.ivCloudFile).performClick()
        val cloud = MainScreen.next(main, CloudTabActivity::class.java)
        val fragment = cloud.supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
        row(fragment, "Trip").performLongClick()
        fragment.binding!!.menuActionView.downloadIcon.performClick()
        // A lambda, so each call re-reads the task table and keeps the tasks for the two cloud
        // files.
        val tasks = { BookmarkDao.getTasks().filter { it.cloudFileId in files } }
        // Both tasks must exist and reach downloadStatus 1.
        waitFor("the downloaded files") { tasks().size == 2 && tasks().all { it.downloadStatus == 1 } }
        // Each downloaded file must match host.body byte for byte.
        tasks().forEach { assertArrayEquals(host.body, File(it.localPath).readBytes()) }

        // the transfer screen shows the folder as one finished row; a tap opens its files
        main.findViewById<View>(com.fennevik.biubiubiu.R.id.transferView).performClick()
        val transfer = MainScreen.next(main, TransferActivity::class.java)
        val page = transfer.supportFragmentManager.fragments.filterIsInstance<TransferFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        // The folder must appear as a single complete row named Trip.
        waitFor("the folder row") { page.adapter.items.any { it.fileName == "Trip" && it.isComplete } }
        val list = page.requireView().findViewById<RecyclerView>(com.quatelin.transfer.R.id.recyclerView)
        // A forced layout so the row's view holder exists for findViewHolderForAdapterPosition;
        // the !! fails if it does not.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(page.adapter.items.indexOfFirst { it.fileName == "Trip" })!!.itemView.performClick()
        // The tap opens SubTransferActivity, whose list must hold exactly the two file names.
        val sub = MainScreen.next(transfer, SubTransferActivity::class.java)
        val subPage = sub.supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        waitFor("the folder's files") { subPage.adapter.items.map { it.fileName }.toSet() == setOf("a.mp4", "b.mp4") }
    }

    /** A video row of the file picker shows its play time, not a size. */
    @Test
    fun aVideoRowShowsItsPlayTime() {
        val adapter = FilesSelectAdapter()
        // FileViewHolder is an inner class, so it is built from the adapter instance around a bare
        // FrameLayout.
        val holder = adapter.FileViewHolder(FrameLayout(RuntimeEnvironment.getApplication()))
        // 75 seconds is 1 minute 15 seconds, so the duration field must read 01:15.
        adapter.bindDuration(CloudItem(name = "clip.mp4", duration = 75f), holder.binding)
        assertEquals("01:15", holder.binding.tvDuration.text.toString())
    }

    /** Two quick adds to a list already shown both stay, though the first one's diff has not finished. */
    @Test
    fun twoQuickAddsBothStay() {
        val adapter = FilesAdapter()
        // The second add arrives before the first add's diff has been applied, and both must
        // survive.
        adapter.submitList(listOf(CloudItem(id = 1, name = "a")))
        adapter.add(CloudItem(id = 2, name = "b"))
        adapter.add(CloudItem(id = 3, name = "c"))
        // Waits until a diff result has replaced the one-item list.
        waitFor("the diff") { adapter.currentList.size > 1 }
        // All three items, in insertion order.
        assertEquals(listOf("a", "b", "c"), adapter.currentList.map { it.name })
    }
}
