/*
 * Checks, store by store, that each DAO the app reaches through XDMDataBase keeps a row and
 * returns it through one of its own queries. Every test body runs in io(), which blocks the test
 * thread on Dispatchers.IO, so both suspend and blocking DAO calls run off the main thread. Before
 * each test, blankj's Utils is given the Robolectric application and every table is cleared, so
 * each test reads only what it wrote. The application is a plain Application, so none of
 * BaseApplication's startup runs.
 */
package com.fs.room

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.fs.room.bean.CloudItem
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.NewRecentPlayBean
import com.fs.room.bean.TsDownLoadTask
import com.fs.room.bean.UploadTask
import com.fs.room.bean.WebHistoryRecordBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.fs.room.entry.HistoryRecordBean
import com.fs.room.entry.IncognitoLabel
import com.fs.room.entry.Label
import com.fs.room.entry.RecentlyPlayedBean
import com.fs.room.entry.RecommendBean
import com.fs.room.entry.SearchHistoryBean
import com.fs.room.entry.VipItem
import com.fs.room.entry.VisitedRecordBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Each store the app keeps in its Room database, opened the way the app opens it
 * (XDMDataBase.getDatabase() and the companion accessors), saves a row and reads it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XDMDataBaseTest {

    /**
     * Returns runBlocking's result, so a test written as = io { … } returns Unit as JUnit needs,
     * and an exception thrown inside fails the test.
     */
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun clear() {
        // blankj's Utils is set up at app start (its provider); the database opens through it.
        Utils.init(RuntimeEnvironment.getApplication())
        // clearAllTables empties every table but keeps the schema; rows left by an earlier test
        // would otherwise break the single() and exact-list checks.
        io { XDMDataBase.getDatabase().clearAllTables() }
    }

    @Test
    fun bookmarksAndFoldersAreSavedAndListedPerFolder() = io {
        // The folder sits under parent uuid "0" for user 7, which is exactly what
        // getChildFolders("0", 7) asks for below.
        val folder = BookmarkFolderBean("News", 1L, 0L, 0).apply { uuid = "f1"; parentUuid = "0"; userId = 7 }
        XDMDataBase.bookmarkFolderDao().insert(folder)
        // The bookmark's parentUuid "f1" is the folder's uuid, which links it to the folder for
        // getFolderChildren.
        val bookmark = BookmarkBean().apply { title = "Example"; url = "https://example.org/"; uuid = "b1"; parentUuid = "f1"; userId = 7 }
        XDMDataBase.bookmarkDao().insert(bookmark)

        assertEquals(listOf("News"), XDMDataBase.bookmarkFolderDao().getChildFolders("0", 7).map { it.title })
        assertEquals(listOf("https://example.org/"), XDMDataBase.bookmarkDao().getFolderChildren("f1", 7).map { it.url })
    }

    @Test
    fun browsingHistoryIsSavedAndRead() = io {
        // The same URL and title go into both history stores; one is read back by URL and the
        // other by page.
        XDMDataBase.historyRecordDao().insertRecord(HistoryRecordBean("icon", "https://a.example/", "A", 5L, false))
        XDMDataBase.webHistoryRecordDao().insert(WebHistoryRecordBean().apply { id = "w1"; url = "https://a.example/"; title = "A"; createTime = 5L })

        assertEquals("A", XDMDataBase.historyRecordDao().getByUrl("https://a.example/").title)
        assertEquals(listOf("w1"), XDMDataBase.webHistoryRecordDao().getPage(10, 0).map { it.id })
    }

    @Test
    fun tabLabelsAndIncognitoLabelsAreSaved() = io {
        // The label is stored at position 3 and read back by that position.
        XDMDataBase.labelDao().insert(Label().apply { position = 3L; url = "https://tab.example/"; title = "Tab" })
        XDMDataBase.incognitoLabelDao().insert(IncognitoLabel().apply { position = 1L; url = "https://private.example/" })

        assertEquals("https://tab.example/", XDMDataBase.labelDao().getByPosition(3L).url)
        // Only the count is checked for incognito labels: one row after one insert.
        assertEquals(1, XDMDataBase.incognitoLabelDao().getCount())
    }

    @Test
    fun recentlyPlayedMediaIsSaved() = io {
        XDMDataBase.newRecentPlayDao().insert(NewRecentPlayBean().apply { uuid = "p1"; pageTitle = "Clip"; type = 1; userId = 2; visitTime = 9L })
        XDMDataBase.recentlyPlayedDao().insert(RecentlyPlayedBean().apply { url = "https://v.example/a.mp4"; title = "Video"; href = "https://v.example/" })

        assertEquals(listOf("p1"), XDMDataBase.newRecentPlayDao().getAllByUserIdPaginated(1, 10, 0, 2, "").map { it.uuid })
        // The row is looked up by its media url and must give back its page href; getByUrl can
        // return null here, hence !!.
        assertEquals("https://v.example/", XDMDataBase.recentlyPlayedDao().getByUrl("https://v.example/a.mp4")!!.href)
    }

    @Test
    fun downloadTasksAndTheirSegmentsAreSaved() = io {
        val task = CustomDownLoadTask().apply { id = "d1"; url = "https://files.example/a.m3u8"; referer = "https://files.example/"; createTime = 1L }
        // replaceTasks is given a one-item list into an empty table, so getAll() must then hold
        // exactly that task.
        XDMDataBase.customDownloadTaskDao().replaceTasks(listOf(task))
        // The segments are written with tsIndex 2, 1, 0 (for i = 0, 1, 2). Reading back 0, 1, 2
        // therefore shows that getByParentId returns them sorted by index, not in insert order.
        val segments = (0..2).map { i -> TsDownLoadTask().apply { id = "d1-$i"; parentId = "d1"; tsIndex = 2 - i } }
        XDMDataBase.tsDownloadTaskDao().insertAll(segments)

        val stored = XDMDataBase.customDownloadTaskDao().getAll().single()
        assertEquals("https://files.example/", stored.referer)
        assertEquals(listOf(0, 1, 2), XDMDataBase.tsDownloadTaskDao().getByParentId("d1").map { it.tsIndex })
    }

    @Test
    fun uploadTasksAreSavedPerUser() = io {
        // Tasks for two users, 4 and 5, are stored; getUserTasks(4) must leave out b.jpg.
        XDMDataBase.uploadTaskDao().insert(UploadTask().apply { createTime = 10L; userId = 4; fileName = "a.jpg" })
        XDMDataBase.uploadTaskDao().insert(UploadTask().apply { createTime = 11L; userId = 5; fileName = "b.jpg" })

        assertEquals(listOf("a.jpg"), XDMDataBase.uploadTaskDao().getUserTasks(4).map { it.fileName })
    }

    @Test
    fun cloudItemsAreCachedPerUser() = io {
        // Item 20 belongs to user 3 and is looked up both with its user and by its id alone.
        XDMDataBase.cloudItemDao().insertItems(listOf(CloudItem(id = 20, name = "photo.jpg", userId = 3)))

        assertEquals("photo.jpg", XDMDataBase.cloudItemDao().getByIdAndUser(3, 20).name)
        assertEquals("photo.jpg", XDMDataBase.cloudItemDao().getNameById(20))
    }

    @Test
    fun searchHistoryIsSaved() = io {
        XDMDataBase.searchHistoryDao().insert(SearchHistoryBean().apply { keyword = "kotlin"; url = "google"; searchTime = 1L })

        // getByContent finds the row by its keyword text and can return null, hence !!.
        assertEquals("google", XDMDataBase.searchHistoryDao().getByContent("kotlin")!!.url)
    }

    @Test
    fun vipOrdersAreSaved() = io {
        XDMDataBase.vipDao().insert(VipItem().apply { orderId = "GPA.1"; productId = "vip_month" })

        // existsByOrderId must answer true for the stored order id, and getAll must then hold that
        // single row.
        assertTrue(XDMDataBase.vipDao().existsByOrderId("GPA.1"))
        assertEquals("vip_month", XDMDataBase.vipDao().getAll().single().productId)
    }

    @Test
    fun recommendedAndVisitedSitesAreSaved() = io {
        XDMDataBase.recommendDao().saveRecommends(listOf(RecommendBean().apply { title = "Wiki"; tag = "wiki"; href = "https://wiki.example/" }))
        // This store is reached through getDatabase() rather than a companion accessor.
        XDMDataBase.getDatabase().visitedRecordDao().insertRecord(VisitedRecordBean().apply { host = "wiki.example"; count = 5 })

        assertEquals(listOf("wiki"), XDMDataBase.recommendDao().getAll().map { it.tag })
        // With a single visit record, the top list is just that one row; its elements are
        // nullable, hence !!.
        assertEquals("wiki.example", XDMDataBase.getDatabase().visitedRecordDao().getTopVisitedRecords().single()!!.host)
    }
}
