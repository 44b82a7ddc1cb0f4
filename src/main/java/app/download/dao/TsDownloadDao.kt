/*
 * Persists download tasks for individual segments in the ts_download_bean table through Room's
 * connection-based API. The init block builds three reusable adapters: one inserts with
 * replace-on-conflict, one deletes by id and one updates by id. Each suspend method wraps its work
 * in performSuspending: reads run read-only outside a transaction, and writes run as writers
 * inside a transaction. Companion helpers do the hand-written SQL work, which means they prepare,
 * bind the parent id, step, map columns by name and close the statement in a finally block. The
 * adapters are the only shared state, and they are set once at construction.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.fs.room.bean.TsDownLoadTask
import kotlin.reflect.KClass

/**
 * Implements TsDownloadTaskDao over the given RoomDatabase, which supplies the connections that
 * every method runs on.
 */
class TsDownloadDao(val database: RoomDatabase) : TsDownloadTaskDao {
    /**
     * Uses INSERT OR REPLACE, so a new row that breaks a uniqueness constraint makes SQLite drop
     * the conflicting row before it inserts.
     */
    val insertAdapter: EntityInsertAdapter<TsDownLoadTask>
    /**
     * Matches rows on id only, so the other fields of the passed task are ignored.
     */
    val deleteAdapter: EntityDeleteOrUpdateAdapter<TsDownLoadTask>
    /**
     * Rewrites every column of the row whose id equals the task's id; OR ABORT rolls back just
     * this statement if a constraint fails.
     */
    val updateAdapter: EntityDeleteOrUpdateAdapter<TsDownLoadTask>

    init {
        this.insertAdapter = object : EntityInsertAdapter<TsDownLoadTask>() {
            public override fun createQuery(): String {
                // The column list order must match bind indexes 1 to 15 below; adding a field
                // means changing this list, both bind methods and both row mappers.
                return "INSERT OR REPLACE INTO `ts_download_bean` (`id`,`parentId`,`okDownloadId`,`totalLength`,`currentOffset`,`url`,`headStr`,`saveDir`,`tsIndex`,`downloadStatus`,`fileName`,`createTime`,`localPath`,`isSegmentUri`,`isKeyUri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            public override fun bind(statement: SQLiteStatement, entity: TsDownLoadTask) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.parentId)
                // okDownloadId is an Int widened to Long here and narrowed back with toInt when
                // read.
                statement.bindLong(3, entity.okDownloadId.toLong())
                statement.bindLong(4, entity.totalLength)
                statement.bindLong(5, entity.currentOffset)
                statement.bindText(6, entity.url)
                statement.bindText(7, entity.headStr)
                statement.bindText(8, entity.saveDir)
                statement.bindLong(9, entity.tsIndex.toLong())
                statement.bindLong(10, entity.downloadStatus.toLong())
                statement.bindText(11, entity.fileName)
                statement.bindLong(12, entity.createTime)
                statement.bindText(13, entity.localPath)
                // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
                statement.bindLong(14, if (entity.isSegmentUri) 1L else 0L.toLong())
                statement.bindLong(15, if (entity.isKeyUri) 1L else 0L.toLong())
            }
        }
        this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<TsDownLoadTask>() {
            public override fun createQuery(): String {
                return "DELETE FROM `ts_download_bean` WHERE `id` = ?"
            }

            public override fun bind(statement: SQLiteStatement, entity: TsDownLoadTask) {
                statement.bindText(1, entity.id)
            }
        }
        this.updateAdapter = object : EntityDeleteOrUpdateAdapter<TsDownLoadTask>() {
            public override fun createQuery(): String {
                // The id is bound both as a new value and as the WHERE key, from the same
                // entity.id. So update can never rename a task, and a task whose id has no row
                // changes nothing.
                return "UPDATE OR ABORT `ts_download_bean` SET `id` = ?,`parentId` = ?,`okDownloadId` = ?,`totalLength` = ?,`currentOffset` = ?,`url` = ?,`headStr` = ?,`saveDir` = ?,`tsIndex` = ?,`downloadStatus` = ?,`fileName` = ?,`createTime` = ?,`localPath` = ?,`isSegmentUri` = ?,`isKeyUri` = ? WHERE `id` = ?"
            }

            public override fun bind(statement: SQLiteStatement, entity: TsDownLoadTask) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.parentId)
                statement.bindLong(3, entity.okDownloadId.toLong())
                statement.bindLong(4, entity.totalLength)
                statement.bindLong(5, entity.currentOffset)
                statement.bindText(6, entity.url)
                statement.bindText(7, entity.headStr)
                statement.bindText(8, entity.saveDir)
                statement.bindLong(9, entity.tsIndex.toLong())
                statement.bindLong(10, entity.downloadStatus.toLong())
                statement.bindText(11, entity.fileName)
                statement.bindLong(12, entity.createTime)
                statement.bindText(13, entity.localPath)
                statement.bindLong(14, if (entity.isSegmentUri) 1L else 0L.toLong())
                statement.bindLong(15, if (entity.isKeyUri) 1L else 0L.toLong())
                // Parameter 16 is the WHERE key and repeats parameter 1.
                statement.bindText(16, entity.id)
            }
        }
    }

    override suspend fun getByParentId(parentId: String): List<TsDownLoadTask> {
        // Read-only and non-transactional; rows come back ordered by tsIndex ascending, so the
        // list follows segment index order.
        return performSuspending(this.database, true, false) { connection ->
            queryByParentId("SELECT * FROM TS_DOWNLOAD_BEAN WHERE parentId = ? ORDER BY tsIndex ASC", parentId, connection)
        }
    }

    /**
     * Leaves out only rows whose downloadStatus equals exactly 1; every other value, including 0
     * and negatives, is returned in tsIndex order.
     */
    override suspend fun getUnfinishedByParentId(parentId: String): List<TsDownLoadTask> {
        return performSuspending(this.database, true, false) { connection ->
            queryUnfinishedByParentId("SELECT * FROM TS_DOWNLOAD_BEAN WHERE parentId = ? AND downloadStatus != 1 ORDER BY tsIndex ASC", parentId, connection)
        }
    }

    /**
     * Deletes each task by id inside one transaction; ids with no row are skipped silently, and an
     * empty list deletes nothing.
     */
    override suspend fun deleteAll(list: List<TsDownLoadTask>) {
        performSuspending(this.database, false, true) { connection -> deleteTasks(this, list, connection) }
    }

    /**
     * Runs in a write transaction, so with replace-on-conflict a repeated id overwrites the stored
     * row.
     */
    override suspend fun insert(task: TsDownLoadTask) {
        performSuspending(this.database, false, true) { connection -> insertTask(this, task, connection) }
    }

    /**
     * Every task goes in within one transaction, so a failure part-way leaves none of them stored.
     */
    override suspend fun insertAll(list: List<TsDownLoadTask>) {
        performSuspending(this.database, false, true) { connection -> insertAdapter.insert(connection, list) }
    }

    /**
     * Removes every segment row under the parent id in one statement, whatever their status.
     */
    override suspend fun deleteByParentId(parentId: String) {
        performSuspending(this.database, false, true) { connection ->
            executeDeleteByParentId("DELETE FROM TS_DOWNLOAD_BEAN WHERE parentId = ?", parentId, connection)
        }
    }

    /**
     * Delegates to updateTask, which matches the row by the task's id.
     */
    override suspend fun update(task: TsDownLoadTask) {
        performSuspending(this.database, false, true) { connection -> updateTask(this, task, connection) }
    }

    companion object {

        // Runs the given parent-id query and maps every row to a task.
        fun queryUnfinishedByParentId(sql: String, parentId: String, connection: SQLiteConnection): List<TsDownLoadTask> {
            // The statement is closed in the finally block, so it is released even when binding, a
            // missing column or row mapping throws.
            val `_stmt` = connection.prepare(sql)
            try {
                var `_argIndex` = 1
                // The SQL passed in must have exactly one placeholder, at index 1, for the parent
                // id.
                `_stmt`.bindText(`_argIndex`, parentId)
                // Indexes are looked up by column name once before stepping, so the column order
                // of SELECT * does not matter; a missing column throws before any row is read.
                val `_columnIndexOfId` = getColumnIndexOrThrow(`_stmt`, "id")
                val `_columnIndexOfParentId` = getColumnIndexOrThrow(`_stmt`, "parentId")
                val `_columnIndexOfOkDownloadId` = getColumnIndexOrThrow(`_stmt`, "okDownloadId")
                val `_columnIndexOfTotalLength` = getColumnIndexOrThrow(`_stmt`, "totalLength")
                val `_columnIndexOfCurrentOffset` = getColumnIndexOrThrow(`_stmt`, "currentOffset")
                val `_columnIndexOfUrl` = getColumnIndexOrThrow(`_stmt`, "url")
                val `_columnIndexOfHeadStr` = getColumnIndexOrThrow(`_stmt`, "headStr")
                val `_columnIndexOfSaveDir` = getColumnIndexOrThrow(`_stmt`, "saveDir")
                val `_columnIndexOfTsIndex` = getColumnIndexOrThrow(`_stmt`, "tsIndex")
                val `_columnIndexOfDownloadStatus` = getColumnIndexOrThrow(`_stmt`, "downloadStatus")
                val `_columnIndexOfFileName` = getColumnIndexOrThrow(`_stmt`, "fileName")
                val `_columnIndexOfCreateTime` = getColumnIndexOrThrow(`_stmt`, "createTime")
                val `_columnIndexOfLocalPath` = getColumnIndexOrThrow(`_stmt`, "localPath")
                val `_columnIndexOfIsSegmentUri` = getColumnIndexOrThrow(`_stmt`, "isSegmentUri")
                val `_columnIndexOfIsKeyUri` = getColumnIndexOrThrow(`_stmt`, "isKeyUri")
                val `_result` = java.util.ArrayList<TsDownLoadTask>()
                // step returns false after the last row, so a parent id with no rows yields an
                // empty list, not null.
                while (`_stmt`.step()) {
                    val `_item` = TsDownLoadTask()
                    `_item`.id = `_stmt`.getText(`_columnIndexOfId`)
                    `_item`.parentId = `_stmt`.getText(`_columnIndexOfParentId`)
                    // Longs are narrowed with toInt; a stored value beyond Int range would wrap,
                    // for example 2147483648 becomes -2147483648.
                    `_item`.okDownloadId = `_stmt`.getLong(`_columnIndexOfOkDownloadId`).toInt()
                    `_item`.totalLength = `_stmt`.getLong(`_columnIndexOfTotalLength`)
                    `_item`.currentOffset = `_stmt`.getLong(`_columnIndexOfCurrentOffset`)
                    `_item`.url = `_stmt`.getText(`_columnIndexOfUrl`)
                    `_item`.headStr = `_stmt`.getText(`_columnIndexOfHeadStr`)
                    `_item`.saveDir = `_stmt`.getText(`_columnIndexOfSaveDir`)
                    `_item`.tsIndex = `_stmt`.getLong(`_columnIndexOfTsIndex`).toInt()
                    `_item`.downloadStatus = `_stmt`.getLong(`_columnIndexOfDownloadStatus`).toInt()
                    `_item`.fileName = `_stmt`.getText(`_columnIndexOfFileName`)
                    `_item`.createTime = `_stmt`.getLong(`_columnIndexOfCreateTime`)
                    `_item`.localPath = `_stmt`.getText(`_columnIndexOfLocalPath`)
                    // Any stored nonzero value maps to true, so 2 reads as true just like 1.
                    `_item`.isSegmentUri = `_stmt`.getLong(`_columnIndexOfIsSegmentUri`).toInt() != 0
                    `_item`.isKeyUri = `_stmt`.getLong(`_columnIndexOfIsKeyUri`).toInt() != 0
                    `_result`.add(`_item`)
                }
                return `_result`
            } finally {
                `_stmt`.close()
            }
        }

        /**
         * Takes the dao explicitly because companion code has no instance; handleMultiple runs the
         * delete-by-id statement once for each list element.
         */
        fun deleteTasks(dao: TsDownloadDao, list: List<TsDownLoadTask>, connection: SQLiteConnection): Unit {
            dao.deleteAdapter.handleMultiple(connection, list)
        }

        /**
         * Uses the replace-on-conflict insert adapter for a single task.
         */
        fun insertTask(dao: TsDownloadDao, task: TsDownLoadTask, connection: SQLiteConnection): Unit {
            dao.insertAdapter.insert(connection, task)
        }

        /**
         * A DELETE returns no rows, so a single step runs it; the number of rows removed is not
         * reported to the caller.
         */
        fun executeDeleteByParentId(sql: String, parentId: String, connection: SQLiteConnection): Unit {
            val `_stmt` = connection.prepare(sql)
            try {
                val `_argIndex` = 1
                `_stmt`.bindText(`_argIndex`, parentId)
                `_stmt`.step()
            } finally {
                `_stmt`.close()
            }
        }

        fun updateTask(dao: TsDownloadDao, task: TsDownLoadTask, connection: SQLiteConnection): Unit {
            dao.updateAdapter.handle(connection, task)
        }

        /**
         * Returns an empty list because every column maps directly to text, integer or a 0/1
         * integer for booleans, so no type converter is involved.
         */
        fun getRequiredConverters(): List<KClass<*>> {
            return emptyList()
        }

        // Runs the given parent-id query and maps every row to a task.
        fun queryByParentId(sql: String, parentId: String, connection: SQLiteConnection): List<TsDownLoadTask> {
            // Maps rows exactly as queryUnfinishedByParentId does; the two differ only in the SQL
            // the caller passes in, so column changes must be made in both.
            val `_stmt` = connection.prepare(sql)
            try {
                var `_argIndex` = 1
                `_stmt`.bindText(`_argIndex`, parentId)
                val `_columnIndexOfId` = getColumnIndexOrThrow(`_stmt`, "id")
                val `_columnIndexOfParentId` = getColumnIndexOrThrow(`_stmt`, "parentId")
                val `_columnIndexOfOkDownloadId` = getColumnIndexOrThrow(`_stmt`, "okDownloadId")
                val `_columnIndexOfTotalLength` = getColumnIndexOrThrow(`_stmt`, "totalLength")
                val `_columnIndexOfCurrentOffset` = getColumnIndexOrThrow(`_stmt`, "currentOffset")
                val `_columnIndexOfUrl` = getColumnIndexOrThrow(`_stmt`, "url")
                val `_columnIndexOfHeadStr` = getColumnIndexOrThrow(`_stmt`, "headStr")
                val `_columnIndexOfSaveDir` = getColumnIndexOrThrow(`_stmt`, "saveDir")
                val `_columnIndexOfTsIndex` = getColumnIndexOrThrow(`_stmt`, "tsIndex")
                val `_columnIndexOfDownloadStatus` = getColumnIndexOrThrow(`_stmt`, "downloadStatus")
                val `_columnIndexOfFileName` = getColumnIndexOrThrow(`_stmt`, "fileName")
                val `_columnIndexOfCreateTime` = getColumnIndexOrThrow(`_stmt`, "createTime")
                val `_columnIndexOfLocalPath` = getColumnIndexOrThrow(`_stmt`, "localPath")
                val `_columnIndexOfIsSegmentUri` = getColumnIndexOrThrow(`_stmt`, "isSegmentUri")
                val `_columnIndexOfIsKeyUri` = getColumnIndexOrThrow(`_stmt`, "isKeyUri")
                val `_result` = java.util.ArrayList<TsDownLoadTask>()
                while (`_stmt`.step()) {
                    val `_item` = TsDownLoadTask()
                    `_item`.id = `_stmt`.getText(`_columnIndexOfId`)
                    `_item`.parentId = `_stmt`.getText(`_columnIndexOfParentId`)
                    `_item`.okDownloadId = `_stmt`.getLong(`_columnIndexOfOkDownloadId`).toInt()
                    `_item`.totalLength = `_stmt`.getLong(`_columnIndexOfTotalLength`)
                    `_item`.currentOffset = `_stmt`.getLong(`_columnIndexOfCurrentOffset`)
                    `_item`.url = `_stmt`.getText(`_columnIndexOfUrl`)
                    `_item`.headStr = `_stmt`.getText(`_columnIndexOfHeadStr`)
                    `_item`.saveDir = `_stmt`.getText(`_columnIndexOfSaveDir`)
                    `_item`.tsIndex = `_stmt`.getLong(`_columnIndexOfTsIndex`).toInt()
                    `_item`.downloadStatus = `_stmt`.getLong(`_columnIndexOfDownloadStatus`).toInt()
                    `_item`.fileName = `_stmt`.getText(`_columnIndexOfFileName`)
                    `_item`.createTime = `_stmt`.getLong(`_columnIndexOfCreateTime`)
                    `_item`.localPath = `_stmt`.getText(`_columnIndexOfLocalPath`)
                    `_item`.isSegmentUri = `_stmt`.getLong(`_columnIndexOfIsSegmentUri`).toInt() != 0
                    `_item`.isKeyUri = `_stmt`.getLong(`_columnIndexOfIsKeyUri`).toInt() != 0
                    `_result`.add(`_item`)
                }
                // The result is a fresh ArrayList built for this call, so callers get their own
                // list to work with.
                return `_result`
            } finally {
                // Runs whether the loop finished or threw, so the prepared statement is always
                // released.
                `_stmt`.close()
            }
        }
    }
}
