/*
 * Robolectric tests of the cloud tab screen and the file picker for a signed-in user. Folders,
 * uploads and shares are made through OkRepository, and syncCloud is handed the ids of the items
 * each test lists. The screens are built with Robolectric and the tests tap their views, polling
 * with waitFor until lists, pages or dialog fragments appear. The last test clears the user's info
 * to check the login prompt.
 */
package com.quatelin.cloud.file

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preference.OkPreferences
import com.fennevik.browser.ProvidersFirstApplication
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.cloud.filemanage.FileManageActivity
import com.quatelin.cloud.filemanage.FileManageFragment
import com.quatelin.cloud.login.LoginActivity
import com.quatelin.cloud.pop.CreateFolderDialogFragment
import com.quatelin.cloud.pop.ShareTipDialogFragment
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Cloud drive: the cloud tab screen of a signed-in user with no third-party drive in use
 * lists the cloud's files synced from the backend stand-in; its "+" sheet opens the file picker to
 * upload files and makes a new folder, which opens on its own page; signed out, the screen asks for
 * a login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, shadows = [ProvidersFirstApplication::class])
class CloudTabActivityTest : SignedInBackendTest("google-tab") {

    @Test
    fun cloudTabListsTheCloudFiles() {
        // The cast and !! fail the test at once if the folder could not be made.
        val music = runBlocking { (OkRepository.createFolder("Music", null) as ApiSuccessResponse).response!! }
        syncCloud(music.id)

        val controller = Robolectric.buildActivity(CloudTabActivity::class.java,
            Intent(BaseApplication.instance, CloudTabActivity::class.java)).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
        // Syncing fills the list in the background, so the test polls for the folder.
        waitFor("the cloud list") { fragment.fileAdapter.items.any { it.name == "Music" } }
        controller.pause().stop().destroy()
    }

    /** Videos of 45 s and 10 min 5 s, uploaded as the app sends them (in seconds), read 00:45 and 10:05 in the list. */
    @Test
    fun cloudTabShowsTheVideosLengths() {
        // Lengths go in as seconds: 45 reads 00:45 and 605 (10 × 60 + 5) reads 10:05.
        syncCloud(upload("trip.mp4", 45), upload("walk.mp4", 605))

        val activity = Robolectric.buildActivity(CloudTabActivity::class.java,
            Intent(BaseApplication.instance, CloudTabActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
        waitFor("the two videos") { fragment.fileAdapter.items.count { it.name.endsWith(".mp4") } == 2 }
        val root = activity.window.decorView
        // Lays the window out exactly at 1080 × 1920 so the list creates the rows read below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val list = fragment.requireView().findViewById<RecyclerView>(com.quatelin.cloud.R.id.ryFiles)
        // Each row is found by its file's index in the adapter, so the list's order is not
        // assumed.
        assertEquals(listOf("00:45", "10:05"), listOf("trip.mp4", "walk.mp4").map { name ->
            list.findViewHolderForAdapterPosition(fragment.fileAdapter.items.indexOfFirst { it.name == name })!!.itemView
                .findViewById<TextView>(com.quatelin.cloud.R.id.tvDuration).text.toString()
        })
    }

    /** The cloud tab, its top page shown, after a tap on "+" over the list. */
    private fun cloudTabWithItsAddSheet(): Pair<CloudTabActivity, FilesFragment> {
        val activity = Robolectric.buildActivity(CloudTabActivity::class.java,
            Intent(BaseApplication.instance, CloudTabActivity::class.java)).setup().get()
        val top = activity.supportFragmentManager.fragments.filterIsInstance<FilesFragment>().single()
        // The tap on "+" needs the top page's view to exist.
        waitFor("the cloud list") { top.view != null }
        activity.binding.ivAddCloudDownload.performClick()
        return activity to top
    }

    @Test
    fun theAddButtonsUploadFilesOpensTheFilePicker() {
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // "+" over the list opens the add sheet, whose "upload files" opens the file picker
        val (activity, fragment) = cloudTabWithItsAddSheet()
        // The sheet the "+" tap opens is held by the top page.
        val sheet = fragment.fileListSource!!
        assertTrue(sheet.isShowing)
        sheet.contentView.findViewById<android.view.View>(com.quatelin.cloud.R.id.llAddFiles).performClick()
        // The upload entry starts the picker activity; its intent is used to build the picker
        // below.
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(FileManageActivity::class.java.name, picker.component!!.className)
        val files = Robolectric.buildActivity(FileManageActivity::class.java, picker).setup().get()
        // The picker shows its file fragment in its container.
        assertTrue(files.supportFragmentManager.findFragmentById(com.quatelin.transfer.R.id.flContainer) is FileManageFragment)
    }

    /** Upload into a shared folder: the file picker's upload shows the share tip, which is still there after a rotation. */
    @Test
    fun theShareTipOverTheFilePickerOutlivesARotation() {
        val shared = runBlocking { (OkRepository.createFolder("Shared", null) as ApiSuccessResponse).response!! }
        runBlocking { OkRepository.createShare(1, 7, listOf(shared.id)) as ApiSuccessResponse }
        // The picker opens in the shared folder through its "folderId" extra.
        val controller = Robolectric.buildActivity(FileManageActivity::class.java,
            Intent(BaseApplication.instance, FileManageActivity::class.java).putExtra("folderId", shared.id)).setup()
        val picker = controller.get().supportFragmentManager.fragments.filterIsInstance<FileManageFragment>().single()
        // The upload tap inside a shared folder is what shows the share tip.
        picker.binding!!.tvSelectCount.performClick()
        waitFor("the share tip") { controller.get().supportFragmentManager.findFragmentByTag("ShareTipDialogFragment") != null }

        // recreate builds a new activity instance; controller.get() now returns it.
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The restored fragment manager still holds the tip under its tag.
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("ShareTipDialogFragment") is ShareTipDialogFragment)
    }

    @Test
    fun aNewFolderOpensOnItsOwnPageAndBackShowsItInTheRoot() {
        // "+" → New folder "Holiday"
        val (activity, top) = cloudTabWithItsAddSheet()
        top.fileListSource!!.contentView.findViewById<android.view.View>(com.quatelin.cloud.R.id.llAddFolder).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The new-folder entry shows a CreateFolderDialogFragment, which must be the only one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CreateFolderDialogFragment>().single()
        dialog.requireView().findViewById<android.widget.EditText>(com.quatelin.libbase.R.id.etFolderName).setText("Holiday")
        dialog.requireView().findViewById<android.view.View>(com.quatelin.libbase.R.id.btnConfirm).performClick()

        val flContainer = com.quatelin.cloud.R.id.flContainer
        // The new folder opens as a FilesFragment in the container while the top page stays at
        // directory 0.
        waitFor("the new folder's page") { (activity.supportFragmentManager.findFragmentById(flContainer) as? FilesFragment)?.currentFolderName == "Holiday" }
        assertEquals(0, top.currentDirId)
        // Back removes the folder's page instead of closing the screen.
        activity.onBackPressed()
        waitFor("the root") { activity.supportFragmentManager.findFragmentById(flContainer) == null }
        assertFalse(activity.isFinishing)
        assertEquals(0, top.currentDirId)
        // The root list is refreshed and shows the new folder.
        waitFor("the new folder in the root") { top.fileAdapter.items.any { it.name == "Holiday" } }
    }

    @Test
    fun signedOutTheCloudTabAsksForALogin() {
        // Clears the stored user info, so the screen starts signed out.
        OkPreferences.clearUserInfo()
        val activity = Robolectric.buildActivity(CloudTabActivity::class.java,
            Intent(BaseApplication.instance, CloudTabActivity::class.java)).setup().get()
        // The screen gets 400 ms of main-looper time, after which the login screen must have been
        // started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
