/*
 * Drives the file manager screens under Robolectric: the home tiles, storage browsing, opening
 * files, moving, unzipping, searching and the search field. JUnit builds the class anew for every
 * test, so each test writes a fresh Docs folder with three files, plus an empty Target folder,
 * under external storage. Screens are opened from the intents they start, which started() pops in
 * order, and background work is awaited with waitFor while the main looper keeps running.
 * MediaFiles answers media store queries from an in-memory table that the tests fill as they need.
 */
package com.fs.file.manager.ui

import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.enableClicks
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore.Files.FileColumns
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.preference.FileManagerPreference
import com.fs.file.manager.R
import com.fs.file.manager.bean.XdFile
import com.fs.media.video.image.ImageViewActivity
import com.quatelin.libbase.base.BaseApplication
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, shadows = [ProvidersFirstApplication::class])
class FileManagerTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    private val root = Environment.getExternalStorageDirectory()
    private val docs = File(root, "Docs").apply { mkdirs() }
    private val pdf = File(docs, "report.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
    private val txt = File(docs, "notes.txt").apply { writeText("first line\nsecond line\n") }
    private val png = File(docs, "photo.png").apply {
        writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="))
    }
    private val target = File(root, "Target").apply { mkdirs() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun letClicksThrough() = enableClicks()

    /** Waits for the screen's work on its background threads and for what it posts back. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Each round sleeps 20 ms of real time but moves the looper's clock on by 200 ms, so
        // delayed posts come due quickly. After 5 s of real time, check fails and names what was
        // awaited.
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    /** A tap a while after the one before (the app's click listeners drop taps within a second). */
    private fun tap(view: View) {
        // Moving the looper on by a second first puts the click outside that window, and idle()
        // afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    /**
     * Casts the adapter and each item, so a list holding anything other than XdFile throws here.
     */
    private val RecyclerView.files get() = (adapter as BaseQuickAdapter<*, *>).items.map { it as XdFile }

    /** The row at the position, once the list is laid out on a phone-sized screen. */
    private fun RecyclerView.row(position: Int): View {
        // Exact 1080 by 1920 specs followed by layout bind the view holders for that area. A
        // position outside it gives null, and the !! fails.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.click(position: Int, long: Boolean = false) {
        val item = row(position)
        if (long) item.performLongClick() else item.performClick()
        idle()
    }

    /**
     * A name missing from the list gives -1, so row() finds no view holder and fails.
     */
    private fun RecyclerView.click(name: String, long: Boolean = false) = click(files.indexOfFirst { it.name == name }, long)

    /**
     * Takes the oldest started intent not yet taken, so calls must follow the order of the starts.
     * With none left, the non-null return type fails.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    private inline fun <reified A : Activity> open(intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get().also { idle() }

    @Test
    fun browsesAFolderOpensItsPdfAndTxtAndMovesAFile() {
        // Robolectric's user has no external volume, which the all-files access check reads.
        ShadowEnvironment.addExternalDir(root.path)
        val home = open<FileManagerHomeActivity>(Intent(app, FileManagerHomeActivity::class.java))
        home.findViewById<RecyclerView>(R.id.rvFileType).click(0) // the "Storage" tile

        val storage = open<StorageFileManageActivity>(started())
        val top = storage.fragments[0].binding.recyclerView
        // The root list fills in after setup, so both its visibility and the Docs entry are
        // polled.
        waitFor("the storage root") { top.isShown && top.files.any { it.name == "Docs" } }
        top.click("Docs")
        // Opening Docs adds a second fragment for that level, and its list is complete once it
        // holds the three files.
        waitFor("the Docs tab") { storage.fragments.size == 2 && storage.fragments[1].allStorageFileList!!.size == 3 }
        val folder = storage.fragments[1].binding.recyclerView
        waitFor("the Docs list") { folder.isShown }
        // Sorted so that the check does not depend on the list's order.
        assertEquals(listOf("notes.txt", "photo.png", "report.pdf"), folder.files.map { it.name }.sorted())

        folder.click("report.pdf")
        // The intents are kept so that the readers can be opened later, after the move.
        val pdfIntent = started()
        assertEquals(PdfReaderActivity::class.java.name, pdfIntent.component!!.className)
        folder.click("notes.txt")
        val txtIntent = started()
        assertEquals(TxtReaderActivity::class.java.name, txtIntent.component!!.className)
        // A picture opens in the image viewer, by its TheRouter path.
        folder.click("photo.png")
        var imageIntent: Intent? = null
        // The start is polled rather than read once. Each round takes the next started intent, so
        // the loop only ends on a non-null one.
        waitFor("the image viewer") { imageIntent = shadowOf(app).nextStartedActivity; imageIntent != null }
        val viewer = open<ImageViewActivity>(imageIntent!!)
        assertEquals("photo.png", viewer.viewBind.tvTitle.text.toString())
        assertEquals(png.path, viewer.images[viewer.viewBind.viewPager.currentItem].mediaFilePath)

        // Move: a long press selects the file, Move opens the folder picker, Confirm moves it.
        folder.click("notes.txt", long = true)
        // The long press switches the storage screen into edit mode with the file selected.
        assertTrue(storage.editMode)
        tap(storage.fragments[1].binding.llMove)
        // The mover receives the selection through the intent that the llMove tap started.
        val mover = open<StorageMoveFileActivity>(started())
        val pick = mover.fragments[0].binding.recyclerView
        waitFor("the folder picker") { pick.files.any { it.name == "Target" } }
        pick.click("Target")
        // A second fragment means the picker has descended into Target, the level that Confirm
        // moves the file to.
        waitFor("the Target level") { mover.fragments.size == 2 }
        tap(mover.fragments[1].binding.tvConfirm)
        waitFor("the move") { File(target, "notes.txt").exists() }
        assertFalse(txt.exists())
        // readLines()[1] checks that the content survived the move, not just the name.
        assertEquals("second line", File(target, "notes.txt").readLines()[1])

        // PDF: pdfium's native libraries are Android builds that the JVM cannot load, so the
        // document fails to open; the screen stays open, titled, and the viewer takes the error
        // as its own code does when no error listener is given.
        val reader = open<PdfReaderActivity>(pdfIntent)
        assertEquals("report.pdf", reader.binding.tvName.text.toString())
        // isRecycled turning true is the awaited sign that loading has ended.
        waitFor("the PDF load") { reader.binding.pdfView.isRecycled }
        assertFalse(reader.isFinishing)
        assertTrue(ShadowLog.getLogsForTag("PDFView").any { it.msg == "load pdf error" })

        // TXT: the moved file is opened from the intent the list gave.
        txtIntent.putExtra("path", File(target, "notes.txt").path)
        val text = open<TxtReaderActivity>(txtIntent)
        assertEquals("notes.txt", text.binding.tvName.text.toString())
        waitFor("the text") { text.binding.txtReaderView.textView.text.isNotEmpty() }
        // The whole text is shown, with both line breaks.
        assertEquals("first line\nsecond line\n", text.binding.txtReaderView.textView.text.toString())

        // ⋮ → Open with views the file (the system lists the apps), ⋮ → Share starts the share
        // sheet; both hand it over by a content uri of UtilCode's file provider.
        fun menu(item: Int) { tap(text.binding.ivMore); tap(shadowOf(app).latestPopupWindow.contentView.findViewById(item)) }
        // menu taps ivMore, then the given item in the most recently shown popup window; the
        // one-second advance in tap keeps the two taps apart.
        menu(R.id.tvOpenWith)
        val view = started()
        assertEquals(Intent.ACTION_VIEW to "text/plain", view.action to view.type)
        // The content uri's authority is the package name followed by .utilcode.fileprovider.
        assertEquals("${app.packageName}.utilcode.fileprovider", view.data!!.authority)
        menu(R.id.tvShare)
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT, and the shared stream must be the
        // same uri that the view intent used.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(view.data, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun aFileMovedOntoOneOfTheSameNameKeepsItsWholeNameAndExtension() {
        ShadowEnvironment.addExternalDir(root.path)
        // The name has two dots, and the expected notes.old(1).txt shows that the count goes
        // before the last dot, after notes.old.
        val old = File(docs, "notes.old.txt").apply { writeText("moved") }
        File(target, old.name).writeText("already there")
        val moving = XdFile().apply { name = old.name; path = old.path; isFile = true }
        // Opens the mover directly, with the hand-built XdFile in the listData extra, without
        // going through the browsing screens.
        val mover = open<StorageMoveFileActivity>(Intent(app, StorageMoveFileActivity::class.java).putExtra("listData", arrayListOf(moving)))
        val pick = mover.fragments[0].binding.recyclerView
        waitFor("the folder picker") { pick.files.any { it.name == "Target" } }
        pick.click("Target")
        waitFor("the Target level") { mover.fragments.size == 2 }
        tap(mover.fragments[1].binding.tvConfirm)
        // The move counts as done once the source file is gone.
        waitFor("the move") { !old.exists() }
        // The clash is resolved with a count before the extension.
        assertEquals("moved", File(target, "notes.old(1).txt").readText())
        assertEquals("already there", File(target, old.name).readText())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editModeDrawsATickedRowsCheckApartFromAnUntickedOne() {
        ShadowEnvironment.addExternalDir(root.path)
        val home = open<FileManagerHomeActivity>(Intent(app, FileManagerHomeActivity::class.java))
        home.findViewById<RecyclerView>(R.id.rvFileType).click(0)
        val storage = open<StorageFileManageActivity>(started())
        val top = storage.fragments[0].binding.recyclerView
        waitFor("the storage root") { top.isShown && top.files.any { it.name == "Docs" } }
        top.click("Docs")
        waitFor("the Docs list") { storage.fragments.size == 2 && storage.fragments[1].binding.recyclerView.files.size == 3 }
        val folder = storage.fragments[1].binding.recyclerView
        folder.click("notes.txt", long = true) // edit mode, notes.txt ticked
        // Another layout pass binds the rows again, now with their edit-mode checks.
        folder.layout(0, 0, 1080, 1920) // the rows bound again in edit mode
        fun centre(name: String): Int {
            val check = folder.findViewHolderForAdapterPosition(folder.files.indexOfFirst { it.name == name })!!
                .itemView.findViewById<View>(R.id.ivCheck)
            // createBitmap needs a non-zero width and height, so the check view must already be
            // laid out.
            val bitmap = Bitmap.createBitmap(check.width, check.height, Bitmap.Config.ARGB_8888)
            check.draw(Canvas(bitmap))
            // Only the centre pixel is compared, so the ticked and unticked checks must differ at
            // that point.
            return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        }
        assertTrue(storage.editMode && folder.files.single { it.isCheck }.name == "notes.txt")
        assertNotEquals(centre("report.pdf"), centre("notes.txt"))
    }

    /** The system's media store as the search reads it: a files table that the query runs on. */
    class MediaFiles : ContentProvider() {
        /**
         * create(null) gives an in-memory database, so its rows last only as long as the provider.
         */
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER, date_modified INTEGER, date_added INTEGER)")
        }
        override fun onCreate() = true
        /**
         * The selection, arguments and sort order from the app's query run as SQL on the files
         * table, so they must name its columns.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query("files", projection, selection, args, null, null, sort)
        /**
         * Every insert goes into files whatever the uri, and the uri is returned as given.
         */
        override fun insert(uri: Uri, values: ContentValues?) = uri.also { db.insert("files", null, values) }
        override fun getType(uri: Uri) = null
        /**
         * Updates and deletes change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun zippedListsUnzipDialogClosesOnCancelBackAndOk() {
        val zip = File(root, "pack.zip")
        // The archive holds one entry, inner.txt, containing "zipped".
        java.util.zip.ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(java.util.zip.ZipEntry("inner.txt")); it.write("zipped".toByteArray())
        }
        // Registered under the media authority, so the app's media store queries reach this table.
        Robolectric.setupContentProvider(MediaFiles::class.java, "media").insert(Uri.EMPTY, ContentValues().apply {
            put(FileColumns.DATA, zip.path); put(FileColumns.DISPLAY_NAME, zip.name); put(FileColumns.SIZE, zip.length())
        })
        ShadowEnvironment.addExternalDir(root.path)
        val home = open<FileManagerHomeActivity>(Intent(app, FileManagerHomeActivity::class.java))
        home.findViewById<RecyclerView>(R.id.rvFileType).click(5) // the "Zipped" tile
        val zipped = open<FileManageActivity>(started())
        val list = zipped.supportFragmentManager.fragments.filterIsInstance<FileManageFragment>().single().binding.recyclerView
        waitFor("the zipped list") { list.isShown && list.files.any { it.name == "pack.zip" } }

        // ask remembers the latest dialog, waits out the tap window, taps the archive and requires
        // a different dialog that is now showing. Each round therefore proves a fresh dialog
        // rather than the one just closed.
        fun ask() = ShadowDialog.getLatestDialog().let { before ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            list.click("pack.zip")
            ShadowDialog.getLatestDialog().also { assertTrue(it !== before && it.isShowing) }
        }
        ask().let { tap(it.findViewById(com.fs.base_lib.R.id.def_cancel)); assertFalse(it.isShowing) }
        ask().let { it.onBackPressed(); idle(); assertFalse(it.isShowing) }
        // After OK, the archive is expected to be extracted.
        ask().let { tap(it.findViewById(com.fs.base_lib.R.id.def_submit)); assertFalse(it.isShowing) }
        // The output folder is named after the archive without .zip, and the entry keeps its own
        // name inside it.
        val out = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "OneBrowser/Extracted/pack/inner.txt")
        waitFor("the extraction") { out.exists() && out.readText() == "zipped" }
    }

    @Test
    fun documentsTileCountsTheDocumentsWhileAnEarlierBadgeIsUnseen() {
        Robolectric.setupContentProvider(MediaFiles::class.java, "media").insert(Uri.EMPTY, ContentValues().apply {
            put(FileColumns.DATA, pdf.path); put(FileColumns.DISPLAY_NAME, pdf.name); put(FileColumns.SIZE, pdf.length())
        })
        // The document found on an earlier visit is still unseen.
        FileManagerPreference.documentCount = 1
        ShadowEnvironment.addExternalDir(root.path)
        val home = open<FileManagerHomeActivity>(Intent(app, FileManagerHomeActivity::class.java))
        val tiles = home.findViewById<RecyclerView>(R.id.rvFileType)
        // The tile's tvNumber must read 1, matching the one document in the media table.
        waitFor("the documents tile's count") { tiles.row(3).findViewById<TextView>(R.id.tvNumber).text.toString() == "1" }
        // The preference is set back to zero once the badge has been checked.
        FileManagerPreference.documentCount = 0
    }

    @Test
    fun opensAFolderOutsideTheStorageRootWithATabForEachParent() {
        // A folder off the shared storage root, as a search can find on a memory card.
        val card = File(app.filesDir, "Card/Music").apply { mkdirs() }
        // The path extra opens the screen straight at the folder rather than at the storage root.
        val storage = open<StorageFileManageActivity>(Intent(app, StorageFileManageActivity::class.java).putExtra("path", card.path))
        // The screen's own list holds one XdFile per tab: the first is the filesystem root and the
        // last is the folder itself.
        val tabs = (storage.binding.recyclerView.adapter as BaseQuickAdapter<*, *>).items.map { (it as XdFile).path }
        assertEquals("/", tabs.first())
        assertEquals(card.path, tabs.last())
    }

    @Test
    fun searchesFilesByNameAndOpensTheOneFound() {
        val media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        listOf(pdf, txt).forEachIndexed { i, f ->
            media.insert(Uri.EMPTY, ContentValues().apply {
                put(FileColumns.DATA, f.path); put(FileColumns.DISPLAY_NAME, f.name); put(FileColumns.SIZE, f.length())
                // The indices 0 and 1 give the two rows distinct dates.
                put(FileColumns.DATE_MODIFIED, i); put(FileColumns.DATE_ADDED, i)
            })
        }
        val search = open<FileSearchActivity>(Intent(app, FileSearchActivity::class.java))
        search.binding.etSearch.setText("rep")
        // The search runs after the text change, so its results are polled.
        waitFor("the results") { search.binding.recyclerView.files.isNotEmpty() }
        // Only report.pdf contains "rep".
        assertEquals(listOf(pdf.path), search.binding.recyclerView.files.map { it.path })

        search.binding.recyclerView.click(0)
        val opened = started()
        assertEquals(PdfReaderActivity::class.java.name, opened.component!!.className)
        // The found file opens in the PDF reader, with its path in the path extra.
        assertEquals(pdf.path, opened.getStringExtra("path"))
    }

    @Test
    @Config(qualifiers = "ar")
    fun theSearchFieldsClearButtonWorksInARightToLeftLayout() {
        val search = open<FileSearchActivity>(Intent(app, FileSearchActivity::class.java))
        val field = search.binding.etSearch
        field.setText("rep")
        idle()
        // right to left, the clear button is the field's left end
        val x = field.totalPaddingLeft / 2f
        // A down event and an up event at the same point form the tap that the field's touch
        // handling reads.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, field.height / 2f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, field.height / 2f, 0))
        assertEquals("", field.text.toString())
    }
}
