/*
 * Drives the bookmark screens end to end under Robolectric, with real activities and fragments
 * over the shared Room database. Bookmarks are seeded through TabViewModel.addBookMarks, as a tab
 * adds them. Each test then opens HistoryActivity, acts on its views or on fragment members, and
 * checks both the database and the adapter. Every database read blocks on the IO dispatcher, while
 * waitUntil idles the main looper so LiveData and posted work reach the views. The @Before step
 * must run first, so that each test starts with no bookmarks or folders.
 */
package com.fennevik.browser.history

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.common.ext.md5
import app.preference.OkPreferences
import com.blankj.utilcode.util.GsonUtils
import com.fennevik.biubiubiu.R
import com.fennevik.browser.MainScreen
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.browser.recommend.RecommendUtils
import com.fennevik.browser.enableClicks
import com.fennevik.browser.history.fragment.BookmarkMoveFragment
import com.fennevik.browser.history.activity.BookmarkMoveActivity
import com.fennevik.browser.history.activity.EditBookMarkActivity
import com.fennevik.browser.history.activity.HistoryActivity
import com.fennevik.browser.history.fragment.BookmarksFragment
import com.fs.browser.tab.ui.TabViewModel
import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * Bookmarks: a page bookmarked in a tab is listed on the bookmark page the start page's
 * Bookmarks shortcut opens, a folder made through its "+" menu holds it after a move (and the list
 * shows what is left), the edit screen renames it, and an exported file imports back into its own
 * folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstApplication::class])
class BookmarksTest {

    /**
     * Read on each use rather than stored, so it always follows the application Robolectric set up
     * for the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * The DAO calls block the test thread on the IO dispatcher, so both deletes are done before
     * the first step of the test runs.
     */
    @Before
    fun emptyBookmarks() = runBlocking(Dispatchers.IO) {
        // The database outlives a test in this class, so each one starts from no bookmarks.
        XDMDataBase.bookmarkDao().deleteAll()
        XDMDataBase.bookmarkFolderDao().deleteAll()
    }

    /**
     * Polls done for up to 10 seconds. Each round idles the main looper so queued callbacks and
     * LiveData updates run, then sleeps 10 ms so background database work can go on, which gives
     * at most about 1000 rounds. The closing assertTrue checks done once more and fails the test
     * if it still returns false.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Reads the bookmarks whose parent is folder for the current OkPreferences.userId, blocking
     * until the query returns. "0" is the parent the tab's add uses and the one the move below
     * leaves empty.
     */
    private fun bookmarks(folder: String) =
        runBlocking(Dispatchers.IO) { XDMDataBase.bookmarkDao().getFolderChildren(folder, OkPreferences.userId) }

    /**
     * Like bookmarks, but for the folders under parent.
     */
    private fun folders(parent: String) =
        runBlocking(Dispatchers.IO) { XDMDataBase.bookmarkFolderDao().getChildFolders(parent, OkPreferences.userId) }

    /** What the tab's "add bookmark" menu does (BaseTabFragment.addBookmark). */
    private fun bookmarkPage(title: String, url: String) {
        // A fresh TabViewModel on the test application; the empty callback ignores the result, so
        // the wait below takes completion from the database instead.
        TabViewModel(app).addBookMarks(BookmarkBean().apply {
            this.title = title
            this.url = url
            // A random UUID hashed with md5 gives every bookmark its own key, so seeding twice in
            // one test never collides.
            uuid = UUID.randomUUID().toString().md5()
            parentUuid = "0"
            userId = OkPreferences.userId
        }) {}
        // Returns only once the row can be read under "0", so the screens opened next see it.
        waitUntil { bookmarks("0").any { it.url == url } }
    }

    private fun openBookmarkPage(): BookmarksFragment {
        // setup() takes the activity through create, start and resume; the idle after it runs the
        // pager's posted work so its fragments are attached.
        val activity = Robolectric.buildActivity(
            HistoryActivity::class.java, Intent(app, HistoryActivity::class.java).putExtra("type", 0)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test unless exactly one BookmarksFragment is attached.
        return activity.supportFragmentManager.fragments.filterIsInstance<BookmarksFragment>().single()
    }

    /** Taps the row of [list] that shows [text] (a popup menu's rows). */
    private fun tapRow(list: RecyclerView, text: String) {
        // A row matches only when its popName TextView shows exactly text; a row without that view
        // never matches.
        val shows = { row: View -> row.findViewById<TextView>(com.quatelin.libbase.R.id.popName)?.text == text }
        // Waits because the popup's RecyclerView lays out its rows after the menu opens.
        MainScreen.waitFor("the row $text") { list.children.any(shows) }
        list.children.first(shows).performClick()
    }

    @Test
    fun bookmarkIsListedAndMovesIntoANewFolder() {
        // The only bookmark under "0", so the page's list below holds a single title.
        bookmarkPage("Example", "http://127.0.0.1:8866/example.html")
        // The start page's Bookmarks shortcut opens the history screen on its bookmark page.
        val main = MainScreen.start()
        MainScreen.tapShortcut(main, RecommendUtils.getBookmarkHref())
        val history = MainScreen.next(main, HistoryActivity::class.java)
        // The shortcut must land on the bookmark tab of the pager, not on its first tab.
        assertEquals(HistoryActivity.TAB_BOOKMARKS, history.binding.viewPager.currentItem)
        val page = history.supportFragmentManager.fragments.filterIsInstance<BookmarksFragment>().single()
        // Compares the whole list of titles, so any extra row, such as a folder with a null
        // bookmarkBean, makes the wait fail.
        waitUntil { page.adapter.items.map { it.bookmarkBean?.title } == listOf("Example") }

        // The title bar's "+" opens the menu; its "Create folder" asks for the name and adds the
        // folder to the folder on screen.
        page.binding!!.toolbar.customView.performClick()
        // The "+" menu is the application's latest popup window, and its rows sit in the
        // R.id.recycler RecyclerView.
        val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler)
        tapRow(menu, app.getString(com.quatelin.libresource.R.string.str_create_folder))
        // The dialog is read from the fragment, which holds it once "Create folder" has been
        // tapped.
        val dialog = page.createFolderDialog!!
        dialog.binding!!.tvTitle.setText("Work")
        dialog.binding!!.btnSubmit.performClick()
        waitUntil { page.adapter.items.any { it.bookmarkFolderBean?.title == "Work" } }
        // The folder's uuid comes from the database for the move check; single() also fails if
        // "Work" was made twice.
        val work = folders("0").single { it.title == "Work" }

        // Select the bookmark (long press) and "Move to": the move screen opens on the root, the
        // folder is picked, the check confirms, and the list shows what is left in the root.
        val rows = page.binding!!.bookmarksList
        // indexOfFirst picks the first adapter row whose type is 0. Scrolling it into view and
        // waiting for its view holder makes sure the row's view exists before the long press.
        val row = page.adapter.items.indexOfFirst { it.type == 0 }
        rows.scrollToPosition(row)
        waitUntil { rows.findViewHolderForAdapterPosition(row) != null }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.llBookmarkContent).performLongClick()
        // Called between the long press and the next tap, on moveText.
        enableClicks()
        page.binding!!.moveText.performClick()
        val move = MainScreen.next(history, BookmarkMoveActivity::class.java)
        val targets = move.supportFragmentManager.fragments.filterIsInstance<BookmarkMoveFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the first target row to be laid out; that row is the one picked as the
        // destination.
        waitUntil { targets.findViewHolderForAdapterPosition(0) != null }
        targets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // ivRight is the confirming check; the move screen then finishes with its result.
        move.findViewById<View>(R.id.ivRight).performClick()
        waitUntil { move.isFinishing }
        // Robolectric does not hand a finished activity's result back to the activity that started
        // it, so the test delivers move's result code and intent to the history screen itself.
        shadowOf(history).receiveResult(move.intent, shadowOf(move).resultCode, shadowOf(move).resultIntent)
        // The database is checked first: the bookmark is now under Work, and nothing is left under
        // "0".
        waitUntil { bookmarks(work.uuid).map { it.url } == listOf("http://127.0.0.1:8866/example.html") }
        assertTrue(bookmarks("0").isEmpty())
        // The list then shows only the folder, because the bookmark has left "0".
        waitUntil { page.adapter.items.map { it.bookmarkFolderBean?.title } == listOf("Work") }
    }

    @Test
    fun editScreenRenamesTheBookmark() {
        bookmarkPage("Old name", "https://rename.test/")
        // single() also proves the seeded bookmark is the only row under "0".
        val bean = bookmarks("0").single()
        // The edit screen receives the stored row as Gson JSON in its intent, with BOOKMARK_TYPE
        // choosing the bookmark form.
        val edit = Robolectric.buildActivity(
            EditBookMarkActivity::class.java,
            EditBookMarkActivity.newIntent(app, EditBookMarkActivity.BOOKMARK_TYPE, GsonUtils.toJson(bean))
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Sets the title field directly; ivRight then saves it.
        edit.findViewById<TextView>(R.id.etTitle).text = "New name"
        edit.findViewById<android.view.View>(R.id.ivRight).performClick()
        // The row is updated in place: there is still a single bookmark under "0", now with the
        // new title.
        waitUntil { bookmarks("0").single().title == "New name" }
    }

    @Test
    fun exportedBookmarksImportIntoTheirOwnFolder() {
        bookmarkPage("One", "https://one.test/")
        bookmarkPage("Two", "https://two.test/")
        val page = openBookmarkPage()
        var exported: java.io.File? = null
        // exportBookmark reports the written file through its callback, and the wait below ends
        // once the callback has run.
        page.viewModel.exportBookmark { exported = it }
        waitUntil { exported != null }
        val html = exported!!.readText()
        // Each bookmark appears as an HTML link, with the url in a HREF attribute and the title as
        // the link text. The file's whole text is the failure message.
        assertTrue(html, html.contains("HREF=\"https://one.test/\"") && html.contains(">Two</A>"))

        // Imports the very file that was just written.
        page.importBookmarksFromUri(Uri.fromFile(exported))
        val imported = app.getString(com.quatelin.libresource.R.string.imported_bookmarks)
        waitUntil { folders("0").any { it.title == imported } }
        // The originals are still under "0", so the imported copies are found through their own
        // folder, which is named by the imported_bookmarks string.
        val folder = folders("0").single { it.title == imported }
        waitUntil { bookmarks(folder.uuid).size == 2 }
        // Compared as sets, so the check does not depend on the order of the import.
        assertEquals(setOf("https://one.test/", "https://two.test/"), bookmarks(folder.uuid).map { it.url }.toSet())
        // The page's list picks up the new folder too, not only the database.
        waitUntil { page.adapter.items.any { it.bookmarkFolderBean?.uuid == folder.uuid } }
    }

    @Test
    fun aTitleWithATagInItImportsBackUnchanged() {
        // The title contains an HTML tag. The check below passes only if the export writes it as
        // text and the import reads back the same characters, rather than treating them as markup.
        val title = "<img>: The Image Embed element - HTML | MDN"
        bookmarkPage(title, "https://developer.mozilla.test/img")
        val page = openBookmarkPage()
        var exported: java.io.File? = null
        page.viewModel.exportBookmark { exported = it }
        waitUntil { exported != null }

        page.importBookmarksFromUri(Uri.fromFile(exported))
        val imported = app.getString(com.quatelin.libresource.R.string.imported_bookmarks)
        waitUntil { folders("0").any { it.title == imported } }
        val folder = folders("0").single { it.title == imported }
        waitUntil { bookmarks(folder.uuid).size == 1 }
        // An exact match, so even a single changed or dropped angle bracket fails the test.
        assertEquals(title, bookmarks(folder.uuid).single().title)
    }

    @Test
    fun backOnTheRecreatedScreenLeavesSelectModeFirst() {
        bookmarkPage("Example", "https://example.test/")
        // Kept as a controller so the same screen can be recreated below.
        val controller = Robolectric.buildActivity(
            HistoryActivity::class.java, Intent(app, HistoryActivity::class.java).putExtra("type", 0)
        ).setup()
        // A turn of the device: the pager brings back its own pages.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate, the controller holds the new activity instance, so the screen is read
        // only after that call.
        val history = controller.get()
        // The fragment the pager restored; single() fails if a second one was attached alongside
        // it.
        val page = history.supportFragmentManager.fragments.filterIsInstance<BookmarksFragment>().single()
        val rows = page.binding!!.bookmarksList
        waitUntil { rows.findViewHolderForAdapterPosition(0) != null }
        // The long press puts the page into select mode.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.llBookmarkContent).performLongClick()

        // Back must only leave select mode, which the isFinishing check proves by finding the
        // screen still open.
        history.onBackPressed()
        assertTrue(!history.isFinishing)
    }
}
