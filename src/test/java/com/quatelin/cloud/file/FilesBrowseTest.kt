package com.quatelin.cloud.file

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.cloud.activity.FilesActivity
import com.quatelin.cloud.pop.CreateFolderDialogFragment
import com.quatelin.cloud.pop.SelectUploadDirDialogFragment
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 14, cloud drive: FilesActivity lists the cloud folders synced from the backend stand-in,
 * opens a folder, and renames, moves and deletes through the selection menu; each change reaches
 * the server and the list on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FilesBrowseTest : SignedInBackendTest("google-files") {

    private fun folder(name: String, parent: Int?): CloudItem =
        runBlocking { (OkRepository.createFolder(name, parent) as ApiSuccessResponse).response!! }

    private fun serverFile(id: Int) = server.backend.filesOf(userId).singleOrNull { it.id == id }

    private fun names(fragment: FilesFragment) = fragment.fileAdapter.items.map { it.name }.toSet()

    /** The row of the named item, as the list shows it. */
    private fun row(fragment: FilesFragment, name: String): View {
        val list = fragment.binding!!.ryFiles
        var found: View? = null
        waitFor("the row of $name") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            found = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.firstOrNull { holder ->
                holder.bindingAdapter === fragment.fileAdapter && holder.bindingAdapterPosition >= 0 &&
                    fragment.fileAdapter.items[holder.bindingAdapterPosition].name == name
            }?.itemView
            found != null
        }
        return found!!
    }

    @Test
    fun foldersAreBrowsedRenamedMovedAndDeleted() {
        val trips = folder("Trips", null)
        val films = folder("Films", null)
        val day = folder("Day 1", trips.id)
        val notes = folder("Notes", trips.id)
        syncCloud(trips.id, films.id, day.id, notes.id)

        val activity = Robolectric.buildActivity(FilesActivity::class.java,
            Intent(BaseApplication.instance, FilesActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
        waitFor("the root list") { names(fragment).containsAll(setOf("Trips", "Films")) }

        // browse into Trips
        row(fragment, "Trips").performClick()
        waitFor("the Trips list") { fragment.currentDirId == trips.id && names(fragment) == setOf("Day 1", "Notes") }

        // rename Day 1
        row(fragment, "Day 1").performLongClick()
        fragment.binding!!.menuActionView.renameIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rename = fragment.childFragmentManager.fragments.filterIsInstance<CreateFolderDialogFragment>().single()
        rename.requireView().findViewById<EditText>(com.quatelin.libbase.R.id.etFolderName).setText("Day one")
        rename.requireView().findViewById<View>(com.quatelin.libbase.R.id.btnConfirm).performClick()
        waitFor("the rename") { serverFile(day.id)?.name == "Day one" && "Day one" in names(fragment) }

        // move Notes into Films
        row(fragment, "Notes").performLongClick()
        fragment.binding!!.menuActionView.moveIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val target = fragment.childFragmentManager.fragments.filterIsInstance<SelectUploadDirDialogFragment>().single()
        val back = target.requireView().findViewById<View>(com.quatelin.cloud.R.id.ivBack)
        back.performClick() // up from Trips to the root
        val dirs = target.requireView().findViewById<RecyclerView>(com.quatelin.cloud.R.id.ryFiles)
        waitFor("the root folders in the move dialog") { dirs.adapter!!.itemCount >= 2 }
        dirs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        dirs.layout(0, 0, 1080, 1920)
        val filmsRow = (0 until dirs.childCount).map { dirs.getChildAt(it) }
            .single { it.findViewById<android.widget.TextView>(com.quatelin.cloud.R.id.tvName).text == "Films" }
        filmsRow.performClick()
        target.requireView().findViewById<View>(com.quatelin.cloud.R.id.tvConfirm).performClick()
        waitFor("the move") { serverFile(notes.id)?.parentId == films.id && "Notes" !in names(fragment) }

        // delete Day one
        row(fragment, "Day one").performLongClick()
        fragment.binding!!.menuActionView.deleteIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(com.quatelin.libbase.R.id.tvDelete).performClick()
        waitFor("the delete") { serverFile(day.id) == null && fragment.fileAdapter.items.isEmpty() }
        assertEquals(setOf("Trips", "Films"), server.backend.filesOf(userId).filter { it.parentId == 0 }.map { it.name }.toSet() - "Backup")
        assertTrue(server.backend.filesOf(userId).any { it.id == notes.id && it.parentId == films.id })
    }
}
