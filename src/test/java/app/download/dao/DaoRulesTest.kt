/*
 * Checks, on an in-memory Room database under Robolectric, the DAO rules the stores rely on: which
 * keys make an insert replace a row, how reads filter by user and type, how they order and page,
 * and which rows updates and deletes touch. Each test writes through the DAOs inside io and reads
 * back to assert. The @After closes the database.
 */
package app.download.dao

import android.app.Application
import androidx.room.Room
import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem
import com.fs.room.bean.NewRecentPlayBean
import com.fs.room.bean.UploadTask
import com.fs.room.bean.WatchRecordBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.HistoryRecordBean
import com.fs.room.entry.Label
import com.fs.room.entry.RecommendBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The conflict rules, filters and orderings the stores rest on, each on a fresh database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoRulesTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts on its own empty
     * in-memory database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), XDMDataBase::class.java).build()

    /**
     * runBlocking waits until the whole block has run, so the test ends only after every suspend
     * DAO call; the calls run on the IO dispatcher rather than the test thread.
     */
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /**
     * An in-memory database is dropped on close, so no rows reach another test.
     */
    @After
    fun close() = db.close()

    @Test
    fun keysDecideWhatAnInsertReplaces() = io {
        // browser_label is keyed by position: a second tab in the same slot replaces the first
        db.labelDao().insert(Label().apply { position = 1L; url = "https://one.example/" })
        // Same position 1: this insert replaces the first row instead of adding a second.
        db.labelDao().insert(Label().apply { position = 1L; url = "https://two.example/" })
        assertEquals(listOf("https://two.example/"), db.labelDao().getAll().map { it.url })

        // recommend_tab is unique by tag as well as by ID
        db.recommendDao().saveRecommends(listOf(RecommendBean().apply { ID = 1; tag = "news"; title = "Old" }))
        // A different ID but the same tag "news" still replaces the first row, so only "New" is
        // left.
        db.recommendDao().saveRecommends(listOf(RecommendBean().apply { ID = 2; tag = "news"; title = "New" }))
        assertEquals(listOf("New"), db.recommendDao().getAll().map { it.title })

        // cloud_file is keyed by (id, userId): one server id is cached once per user
        db.cloudItemDao().insertItems(listOf(CloudItem(id = 5, name = "a", userId = 1), CloudItem(id = 5, name = "b", userId = 2)))
        // getByIdAndUser takes the user first, then the id: (1, 5) reads user 1's copy "a".
        assertEquals("a", db.cloudItemDao().getByIdAndUser(1, 5).name)
        assertEquals("b", db.cloudItemDao().getByIdAndUser(2, 5).name)
    }

    @Test
    fun renamingACloudFileUpdatesOnlyThatUsersRow() = io {
        db.cloudItemDao().insertItems(listOf(CloudItem(id = 5, name = "a", userId = 1), CloudItem(id = 5, name = "a", userId = 2)))
        // Same (id 5, user 1) key: this replaces only user 1's row, and user 2 keeps "a".
        db.cloudItemDao().insertItem(CloudItem(id = 5, name = "renamed", userId = 1))
        assertEquals("renamed", db.cloudItemDao().getByIdAndUser(1, 5).name)
        assertEquals("a", db.cloudItemDao().getByIdAndUser(2, 5).name)
    }

    @Test
    fun bookmarksOfAFolderIncludeSharedRowsHighestSortIndexFirstAndLeaveUnsyncedOnceRecorded() = io {
        val dao = db.bookmarkDao()
        dao.insert(BookmarkBean().apply { uuid = "a"; parentUuid = "f"; userId = 3; sortIndex = 1 })
        dao.insert(BookmarkBean().apply { uuid = "b"; parentUuid = "f"; userId = -1; sortIndex = 5 })
        dao.insert(BookmarkBean().apply { uuid = "c"; parentUuid = "f"; userId = 4; sortIndex = 9 })
        // User 3 sees its own row and the shared userId -1 row but not user 4's "c". The order is
        // sortIndex descending: b (5) before a (1).
        assertEquals(listOf("b", "a"), dao.getFolderChildren("f", 3).map { it.uuid })
        assertEquals("b", dao.getLatestInFolder("f", 3)!!.uuid)

        // After a gets record id 42, getUnsynced(3) no longer returns it and leaves only b.
        dao.updateRecordAndUser(3, "a", 42)
        val recorded = dao.getByUuid("a")!!
        assertEquals(42, recorded.recordId)
        assertEquals(listOf("b"), dao.getUnsynced(3).map { it.uuid })
    }

    @Test
    fun recentPlaysPageByTypeUserAndTitleAndTrimOldestFirst() = io {
        val dao = db.newRecentPlayDao()
        listOf(
            NewRecentPlayBean().apply { uuid = "old"; pageTitle = "Cats"; type = 1; userId = 2; visitTime = 1L },
            NewRecentPlayBean().apply { uuid = "new"; pageTitle = "Cats again"; type = 1; userId = 2; visitTime = 3L },
            NewRecentPlayBean().apply { uuid = "dog"; pageTitle = "Dogs"; type = 1; userId = -1; visitTime = 2L },
            NewRecentPlayBean().apply { uuid = "other"; pageTitle = "Cats"; type = 1; userId = 9; visitTime = 4L },
            NewRecentPlayBean().apply { uuid = "audio"; pageTitle = "Cats"; type = 2; userId = 2; visitTime = 5L },
        ).forEach { dao.insert(it) }

        // Read as type 1, a page of 10 from offset 0, user 2, and no title filter. "other" (user
        // 9) and "audio" (type 2) drop out, and the rest come newest visitTime first: 3, 2, 1.
        assertEquals(listOf("new", "dog", "old"), dao.getAllByUserIdPaginated(1, 10, 0, 2, "").map { it.uuid })
        // With a page of 1 at offset 1, the call returns the second row of that order.
        assertEquals(listOf("dog"), dao.getAllByUserIdPaginated(1, 1, 1, 2, "").map { it.uuid })
        // "Cats" matches part of a title, so "Cats again" is kept and "Dogs" is dropped.
        assertEquals(listOf("new", "old"), dao.getAllByUserIdPaginated(1, 10, 0, 2, "Cats").map { it.uuid })
        // Oldest first: old (visitTime 1), then dog (2). new (3) is not among them.
        assertEquals(listOf("old", "dog"), dao.getUuidsByType(2, 1))
    }

    @Test
    fun historyAndUploadWritesChangeTheRightRows() = io {
        val history = db.historyRecordDao()
        history.insertRecord(HistoryRecordBean("old.png", "https://h.example/", "Old", 1L, false))
        // Arguments are image, title and url. The row is found by its url, and both the title and
        // the image change.
        history.updateTitleByUrl("new.png", "New", "https://h.example/")
        val record = history.getByUrl("https://h.example/")
        assertEquals("New", record.title)
        assertEquals("new.png", record.websiteImg)
        // deleteRecord reports how many rows it removed.
        assertEquals(1, history.deleteRecord(record))
        assertEquals(0, history.getAllRecords().size)

        val uploads = db.uploadTaskDao()
        uploads.insert(UploadTask().apply { createTime = 1L; userId = 1; uploadStatus = 5 })
        // The update matches the row inserted above, so the status changes from 5 to 2 and no
        // second row appears.
        uploads.updateTask(UploadTask().apply { createTime = 1L; userId = 1; uploadStatus = 2 })
        assertEquals(listOf(2), uploads.getUserTasks(1).map { it.uploadStatus })
        uploads.deleteTasks(uploads.getUserTasks(1))
        assertEquals(0, uploads.getUserTasks(1).size)
    }

    @Test
    fun watchRecordsOfDeletedVideosAreRemoved() = io {
        // WatchedUtil.deleteRecords hands the keys of deleted videos to updateAll (a @Delete)
        db.watchRecordDao().insert(WatchRecordBean().apply { watchKey = "k"; percent = 40; currentOffset = 9L })
        // updateAll deletes by watchKey, so a bean holding only the key removes the row along with
        // its progress.
        db.watchRecordDao().updateAll(listOf(WatchRecordBean().apply { watchKey = "k" }))
        assertEquals(0, db.watchRecordDao().getAll().size)
    }

    @Test
    fun cloudAudioListFollowsTheChosenSortType() = io {
        db.cloudItemDao().insertItems(listOf(
            CloudItem(id = 1, name = "b.mp3", mediaType = 3, totalSize = 30, updateTime = 1, userId = 1),
            CloudItem(id = 2, name = "a.mp3", mediaType = 3, totalSize = 10, updateTime = 3, userId = 1),
            CloudItem(id = 3, name = "c.mp3", mediaType = 3, totalSize = 20, updateTime = 2, userId = 1),
            CloudItem(id = 4, name = "clip.mp4", mediaType = 2, userId = 1),
        ))
        // getSortedMediaType3 suspends, hence the runBlocking. Only mediaType 3 rows come back, so
        // clip.mp4 never appears.
        val sorted = { type: Int -> runBlocking { db.cloudItemDao().getSortedMediaType3(1, type).map { it.id } } }
        // Type 0 gives updateTime descending (3, 2, 1). Type 2 gives names ascending (a, b, c).
        // Type 4 gives totalSize descending (30, 20, 10).
        assertEquals(listOf(2, 3, 1), sorted(0))
        assertEquals(listOf(2, 1, 3), sorted(2))
        assertEquals(listOf(1, 3, 2), sorted(4))
        // No row has id 99, so the name lookup gives null.
        assertNull(db.cloudItemDao().getNameById(99))
    }
}
