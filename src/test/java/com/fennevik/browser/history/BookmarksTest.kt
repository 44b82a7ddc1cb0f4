package com.fennevik.browser.history

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.common.ext.md5
import app.folder.FolderInfo
import app.preference.OkPreferences
import com.blankj.utilcode.util.GsonUtils
import com.fennevik.biubiubiu.R
import com.fennevik.browser.history.activity.BookmarkMoveActivity
import com.fennevik.browser.history.activity.EditBookMarkActivity
import com.fennevik.browser.history.activity.HistoryActivity
import com.fennevik.browser.history.fragment.BookmarksFragment
import com.fs.browser.tab.ui.TabViewModel
import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.quatelin.libbase.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * Job 5, bookmarks: a page bookmarked in a tab is listed on the history screen's bookmark page,
 * a folder made there holds it after a move, the edit screen renames it, and an exported file
 * imports back into its own folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BookmarksTest {

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun emptyBookmarks() = runBlocking(Dispatchers.IO) {
        // The database outlives a test in this class, so each one starts from no bookmarks.
        XDMDataBase.bookmarkDao().deleteAll()
        XDMDataBase.bookmarkFolderDao().deleteAll()
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun bookmarks(folder: String) =
        runBlocking(Dispatchers.IO) { XDMDataBase.bookmarkDao().getFolderChildren(folder, OkPreferences.userId) }

    private fun folders(parent: String) =
        runBlocking(Dispatchers.IO) { XDMDataBase.bookmarkFolderDao().getChildFolders(parent, OkPreferences.userId) }

    /** What the tab's "add bookmark" menu does (BaseTabFragment.addBookmark). */
    private fun bookmarkPage(title: String, url: String) {
        TabViewModel(app).addBookMarks(BookmarkBean().apply {
            this.title = title
            this.url = url
            uuid = UUID.randomUUID().toString().md5()
            parentUuid = "0"
            userId = OkPreferences.userId
        }) {}
        waitUntil { bookmarks("0").any { it.url == url } }
    }

    private fun openBookmarkPage(): BookmarksFragment {
        val activity = Robolectric.buildActivity(
            HistoryActivity::class.java, Intent(app, HistoryActivity::class.java).putExtra("type", 0)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<BookmarksFragment>().single()
    }

    @Test
    fun bookmarkIsListedAndMovesIntoANewFolder() {
        bookmarkPage("Example", "https://example.test/")
        val page = openBookmarkPage()
        waitUntil { page.adapter.items.map { it.bookmarkBean?.title } == listOf("Example") }

        // "Create folder" from the menu: the name dialog adds it to the folder on screen.
        page.showCreateFolderDialog("Work")
        val dialog = page.createFolderDialog!!
        dialog.binding!!.tvTitle.setText("Work")
        dialog.binding!!.btnSubmit.performClick()
        waitUntil { page.adapter.items.any { it.bookmarkFolderBean?.title == "Work" } }
        val work = folders("0").single { it.title == "Work" }

        // "Move to": the move screen opens on the root, the folder is picked, the check confirms.
        val row = page.adapter.items.single { it.type == 0 }
        val move = Robolectric.buildActivity(
            BookmarkMoveActivity::class.java,
            BookmarkMoveActivity.createIntent(app, "Move to", "0", GsonUtils.toJson(listOf(row)))
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().post(FolderInfo(GsonUtils.toJson(work), -1))
        shadowOf(Looper.getMainLooper()).idle()
        move.findViewById<android.view.View>(R.id.ivRight).performClick()
        waitUntil { bookmarks(work.uuid).map { it.url } == listOf("https://example.test/") }
        assertTrue(bookmarks("0").isEmpty())
    }

    @Test
    fun editScreenRenamesTheBookmark() {
        bookmarkPage("Old name", "https://rename.test/")
        val bean = bookmarks("0").single()
        val edit = Robolectric.buildActivity(
            EditBookMarkActivity::class.java,
            EditBookMarkActivity.newIntent(app, EditBookMarkActivity.BOOKMARK_TYPE, GsonUtils.toJson(bean))
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        edit.findViewById<TextView>(R.id.etTitle).text = "New name"
        edit.findViewById<android.view.View>(R.id.ivRight).performClick()
        waitUntil { bookmarks("0").single().title == "New name" }
    }

    @Test
    fun exportedBookmarksImportIntoTheirOwnFolder() {
        bookmarkPage("One", "https://one.test/")
        bookmarkPage("Two", "https://two.test/")
        val page = openBookmarkPage()
        var exported: java.io.File? = null
        page.viewModel.exportBookmark { exported = it }
        waitUntil { exported != null }
        val html = exported!!.readText()
        assertTrue(html, html.contains("HREF=\"https://one.test/\"") && html.contains(">Two</A>"))

        page.importBookmarksFromUri(Uri.fromFile(exported))
        val imported = app.getString(com.quatelin.libresource.R.string.imported_bookmarks)
        waitUntil { folders("0").any { it.title == imported } }
        val folder = folders("0").single { it.title == imported }
        waitUntil { bookmarks(folder.uuid).size == 2 }
        assertEquals(setOf("https://one.test/", "https://two.test/"), bookmarks(folder.uuid).map { it.url }.toSet())
        waitUntil { page.adapter.items.any { it.bookmarkFolderBean?.uuid == folder.uuid } }
    }
}
