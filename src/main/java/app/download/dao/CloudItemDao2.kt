/*
 * Implements CloudItemDao on a Room database by binding SQL directly against two tables,
 * cloud_file and cloud_file_sync_record. Writes run through performSuspending in a read-write
 * transaction. Some writes use insert adapters built once in init, and others prepare a statement
 * on each call. Reads prepare a statement, bind arguments by 1-based index, find column positions
 * by name, copy each row into a new CloudItem or CloudFileSyncRecord, and close the statement in a
 * finally block. Several list queries share one sort scheme, where an integer sortType from 0 to 5
 * turns on exactly one ORDER BY term. Lists passed for IN clauses become one placeholder per
 * element, so every argument index after such a list shifts by the list's size.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fs.room.bean.CloudFileSyncRecord
import com.fs.room.bean.CloudItem
import kotlin.reflect.KClass

/**
 * Suppresses the SameParameterValue and NAME_SHADOWING inspections for the whole class. Row
 * variables are named _item_1 in the methods where a placeholder-binding loop has already declared
 * _item.
 */
@Suppress("SameParameterValue", "NAME_SHADOWING")
public class CloudItemDao2(
    __db: RoomDatabase,
) : CloudItemDao {
    /**
     * The Room database that every method passes to performSuspending or performBlocking. Those
     * helpers supply the connection given to each lambda, so no method here opens or closes a
     * connection itself, only the statements it prepares.
     */
    private val database: RoomDatabase

    /**
     * Writes whole CloudItem rows with INSERT OR REPLACE. It is shared by insertItems and
     * insertItem, so both insert paths bind the same 21 columns in the same order.
     */
    private val itemInsertionAdapter: EntityInsertAdapter<CloudItem>

    /**
     * Writes CloudFileSyncRecord rows with INSERT OR REPLACE; upsertSyncRecord is the method here
     * that calls it.
     */
    private val syncRecordInsertionAdapter: EntityInsertAdapter<CloudFileSyncRecord>

    /**
     * Deletes a cloud_file row by the entity's id alone. It does not add the userId condition that
     * deleteById and deleteByIds put in their own SQL.
     */
    private val itemDeletionAdapter: EntityDeleteOrUpdateAdapter<CloudItem>

    /**
     * Deletes sync records by the entity's userId only, so every record of that user is removed,
     * whatever its fileId or time.
     */
    private val syncRecordDeletionAdapter: EntityDeleteOrUpdateAdapter<CloudFileSyncRecord>

    /**
     * Backs updateSyncRecord. Unlike the other adapters, it is created from a named class rather
     * than an object expression in init, so its SQL and bindings live with that class.
     */
    private val syncRecordUpdateAdapter: EntityDeleteOrUpdateAdapter<CloudFileSyncRecord> =
        CloudFileSyncRecordUpdateAdapter()

    /**
     * Assigns every val that has no initializer. Kotlin requires each one to be assigned exactly
     * once before the constructor finishes. The database handle is set first, although the
     * adapters built after it do not read it.
     */
    init {
        this.database = __db
        // The adapter calls bind once for each CloudItem it inserts. Inserting a list therefore
        // runs the INSERT below once per element, in list order.
        this.itemInsertionAdapter = object : EntityInsertAdapter<CloudItem>() {
            // Names all 21 columns explicitly, so the placeholder at position n must match the
            // column written by the bind call with index n. Adding a column to CloudItem means
            // changing this column list, the VALUES placeholders and bind together. OR REPLACE
            // resolves a key or uniqueness conflict by removing the old row and writing the new
            // one, instead of failing the insert.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `cloud_file` (`id`,`name`,`parentId`,`folderCheck`,`folderType`,`sourceType`,`mediaType`,`downloadUrl`,`sourcePage`,`sourceLink`,`thumbUrl`,`totalSize`,`width`,`height`,`createTime`,`updateTime`,`archiveTime`,`duration`,`deviceId`,`captureTime`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds by 1-based index in the same order as the column list above; for example,
            // index 8 is downloadUrl and index 21 is userId. Int fields are widened with toLong
            // because only Long, Double and Text setters are used here.
            protected override fun bind(statement: SQLiteStatement, entity: CloudItem) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.name)
                statement.bindLong(3, entity.parentId.toLong())
                statement.bindLong(4, entity.folderCheck.toLong())
                statement.bindLong(5, entity.folderType.toLong())
                statement.bindLong(6, entity.sourceType.toLong())
                statement.bindLong(7, entity.mediaType.toLong())
                statement.bindText(8, entity.downloadUrl)
                statement.bindText(9, entity.sourcePage)
                statement.bindText(10, entity.sourceLink)
                statement.bindText(11, entity.thumbUrl)
                // totalSize and the four time fields are already Long, so they need no widening.
                // The read paths keep them as Long, while Int columns are narrowed back with
                // toInt.
                statement.bindLong(12, entity.totalSize)
                statement.bindLong(13, entity.width.toLong())
                statement.bindLong(14, entity.height.toLong())
                statement.bindLong(15, entity.createTime)
                statement.bindLong(16, entity.updateTime)
                statement.bindLong(17, entity.archiveTime)
                // Duration is stored as a double. Widening a Float to Double is exact, and the
                // read paths convert back with toFloat, so a value such as 12.5f comes back
                // unchanged.
                statement.bindDouble(18, entity.duration.toDouble())
                statement.bindLong(19, entity.deviceId.toLong())
                statement.bindLong(20, entity.captureTime)
                statement.bindLong(21, entity.userId.toLong())
            }
        }
        // A sync record has only three columns, written in the order userId, fileId, time.
        this.syncRecordInsertionAdapter = object : EntityInsertAdapter<CloudFileSyncRecord>() {
            // OR REPLACE lets a second insert that collides with a stored record on the table's
            // key or a unique constraint overwrite that record. This is why upsertSyncRecord can
            // be called again for the same record without throwing.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `cloud_file_sync_record` (`userId`,`fileId`,`time`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: CloudFileSyncRecord) {
                statement.bindLong(1, entity.userId.toLong())
                statement.bindLong(2, entity.fileId.toLong())
                // time is already a Long, so only the two Int fields are widened.
                statement.bindLong(3, entity.time)
            }
        }
        // Binds only the id, so two CloudItem instances with the same id but different other
        // fields delete the same row.
        this.itemDeletionAdapter = object : EntityDeleteOrUpdateAdapter<CloudItem>() {
            protected override fun createQuery(): String = "DELETE FROM `cloud_file` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: CloudItem) {
                statement.bindLong(1, entity.id.toLong())
            }
        }
        this.syncRecordDeletionAdapter = object : EntityDeleteOrUpdateAdapter<CloudFileSyncRecord>() {
            // Matches on userId, not on the record as a whole. A table holding several records for
            // one user would lose all of them in one call.
            protected override fun createQuery(): String = "DELETE FROM `cloud_file_sync_record` WHERE `userId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: CloudFileSyncRecord) {
                statement.bindLong(1, entity.userId.toLong())
            }
        }
    }

    /**
     * Inserts every item inside one read-write transaction. An exception from any row reaches the
     * caller, and the transaction does not commit, so the batch is not left half written. An empty
     * list runs no insert at all.
     */
    public override suspend fun insertItems(items: List<CloudItem>) {
        // The flags passed are isReadOnly = false and inTransaction = true. Every write method in
        // this class passes this same pair, and every read passes the reverse pair.
        return performSuspending(database, false, true) { _connection ->
            itemInsertionAdapter.insert(_connection, items)
        }
    }

    /**
     * Single-row version of insertItems, using the same adapter and the same replace-on-conflict
     * rule.
     */
    public override suspend fun insertItem(item: CloudItem) {
        return performSuspending(database, false, true) { _connection ->
            itemInsertionAdapter.insert(_connection, item)
        }
    }

    /**
     * Writes the record through the INSERT OR REPLACE adapter. Calling it again for a record that
     * conflicts with a stored one replaces that row rather than throwing.
     */
    public override suspend fun upsertSyncRecord(record: CloudFileSyncRecord) {
        return performSuspending(database, false, true) { _connection ->
            syncRecordInsertionAdapter.insert(_connection, record)
        }
    }

    /**
     * Returns the number of rows updated: the user's one sync record, or none.
     */
    public override suspend fun updateSyncRecord(record: CloudFileSyncRecord): Int {
        // handle runs the update adapter's statement for this one record and returns the number of
        // rows it changed. That count is returned unchanged as the method's result.
        return performSuspending(database, false, true) { _connection ->
            syncRecordUpdateAdapter.handle(_connection, record)
        }
    }

    /**
     * Removes the rows whose id matches and whose userId matches, so a row with that id under
     * another user stays. Nothing is returned, so a call that matched no row looks the same to the
     * caller as one that deleted a row.
     */
    public override suspend fun deleteById(userId: Int, id: Int) {
        return performSuspending(database, false, true) { _connection ->
            val _sql: String = "DELETE FROM CLOUD_FILE WHERE userId = ? AND id = ?"
            // use closes the prepared statement when the block ends, including when a bind or the
            // step throws.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // Binds userId then id, matching the order of the WHERE clause. Swapping the two
                // would match a different row without any error.
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, id.toLong())
                // A single step runs the DELETE. The statement returns no rows, so the Boolean
                // result of step is ignored.
                _stmt.step()
            }
        }
    }

    /**
     * Deletes, in one statement and one transaction, all of the user's rows whose id appears in
     * ids.
     */
    public override suspend fun deleteByIds(userId: Int, ids: List<Int>) {
        return performSuspending(database, false, true) { _connection ->
            val _stringBuilder: StringBuilder = StringBuilder()
            // The SQL is built at call time because the IN list needs one placeholder per id. For
            // ids = [4, 8, 15] it reads DELETE FROM CLOUD_FILE WHERE userId = ? AND id IN (?,?,?).
            _stringBuilder.append("DELETE FROM CLOUD_FILE WHERE userId = ")
            _stringBuilder.append("?")
            _stringBuilder.append(" AND id IN (")
            val _inputSize: Int = ids.size
            // appendPlaceholders writes one question mark per element, separated by commas. With
            // an empty ids list it writes nothing, giving IN (), which SQLite accepts and treats
            // as matching no row, so the call deletes nothing.
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // userId takes index 1, so the ids start at index 2 and the last id lands at index
                // ids.size + 1. With three ids the ids use indices 2, 3 and 4.
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 2
                // A duplicate id just repeats a placeholder value and does not change which rows
                // match.
                for (_item: Int in ids) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    _argIndex++
                }
                // One step runs the whole DELETE for every listed id at once.
                _stmt.step()
            }
        }
    }

    /**
     * Sets parentId on every row whose id is in ids and stamps a new updateTime. Unlike the delete
     * methods, there is no userId condition, so rows with a matching id are moved whoever owns
     * them.
     */
    public override suspend fun moveToParent(ids: List<Int>, parentId: Int) {
        return performSuspending(database, false, true) { _connection ->
            val _stringBuilder: StringBuilder = StringBuilder()
            // The newlines and indentation are only whitespace inside the SQL text and do not
            // change how it runs.
            _stringBuilder.append("\n")
            _stringBuilder.append("    UPDATE cloud_file ")
            _stringBuilder.append("\n")
            _stringBuilder.append("    SET parentId = ")
            _stringBuilder.append("?")
            _stringBuilder.append(", ")
            _stringBuilder.append("\n")
            // SQLite evaluates strftime('%s', 'now') when the statement runs and gives the current
            // Unix time in whole seconds. Every row the statement updates gets that same value.
            // The timestamp comes from SQLite's clock, not from any CloudItem field.
            _stringBuilder.append("        updateTime = strftime('%s', 'now') ")
            _stringBuilder.append("\n")
            // The id list follows the single parentId placeholder. For ids = [3, 5] the SQL ends
            // with WHERE id IN (?,?) and needs three arguments in total.
            _stringBuilder.append("    WHERE id IN (")
            val _inputSize: Int = ids.size
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            _stringBuilder.append("\n")
            val _sql: String = _stringBuilder.toString()
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // parentId is bound at index 1 because its placeholder comes first, in the SET
                // clause. The ids then take indices 2 through ids.size + 1.
                _stmt.bindLong(_argIndex, parentId.toLong())
                _argIndex = 2
                for (_item: Int in ids) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    _argIndex++
                }
                // An empty ids list produces IN (), so this step updates nothing and does not
                // fail.
                _stmt.step()
            }
        }
    }

    /**
     * Searches the user's non-folder rows by an optional name substring and a set of mediaType
     * values, then orders them by sortType. It is the only read here that is not a suspend
     * function: it runs through performBlocking and holds the calling thread until every row is
     * read.
     */
    public override fun searchFilesByMediaTypes(
        mediaTypes: List<Int>,
        userId: Int,
        name: String?,
        sortType: Int,
    ): List<CloudItem> {
        // The SQL is built before any connection is taken because the length of the mediaType list
        // decides how many placeholders it contains. Every argument index after the list is offset
        // by that length.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM cloud_file WHERE (")
        _stringBuilder.append("?")
        // When the first name argument is NULL, the test in parentheses is true for every row and
        // the name filter has no effect. Otherwise the name must contain the text somewhere. Any %
        // or _ in the text acts as a LIKE wildcard, and ASCII letters are compared without regard
        // to case.
        _stringBuilder.append(" IS NULL OR name LIKE '%' || ")
        _stringBuilder.append("?")
        _stringBuilder.append(" || '%') AND mediaType IN (")
        val _inputSize: Int = mediaTypes.size
        // With an empty mediaTypes list this becomes IN (), which matches no row, so the method
        // returns an empty list whatever the other filters are.
        appendPlaceholders(_stringBuilder, _inputSize)
        // folderCheck != 1 keeps rows whose folderCheck is any value other than 1, so rows flagged
        // with 1 are left out and 0 or any other value is kept.
        _stringBuilder.append(") AND folderCheck != 1 AND userId = ")
        _stringBuilder.append("?")
        // Each CASE below gives its column only when the bound sortType equals its literal, and
        // NULL otherwise. A NULL term is the same for every row and so does not affect the order,
        // which leaves one active key; for sortType 2 only name ASC applies. A sortType outside 0
        // to 5 makes every term NULL, and rows then come back in no defined order.
        _stringBuilder.append("  ORDER BY")
        _stringBuilder.append("\n")
        _stringBuilder.append("            CASE ")
        _stringBuilder.append("\n")
        _stringBuilder.append("            WHEN ")
        _stringBuilder.append("?")
        // sortType 0 puts the newest updateTime first; sortType 1, below, puts the oldest first.
        _stringBuilder.append(" = 0 THEN updateTime END DESC,")
        _stringBuilder.append("\n")
        _stringBuilder.append("            CASE ")
        _stringBuilder.append("\n")
        _stringBuilder.append("            WHEN ")
        _stringBuilder.append("?")
        _stringBuilder.append(" = 1 THEN updateTime END ASC,")
        _stringBuilder.append("\n")
        _stringBuilder.append("            CASE ")
        _stringBuilder.append("\n")
        _stringBuilder.append("            WHEN ")
        _stringBuilder.append("?")
        // sortType 2 orders names ascending, and sortType 3, next, orders them descending.
        _stringBuilder.append(" = 2 THEN name END ASC,")
        _stringBuilder.append("\n")
        _stringBuilder.append("            CASE ")
        _stringBuilder.append("\n")
        _stringBuilder.append("            WHEN ")
        _stringBuilder.append("?")
        _stringBuilder.append(" = 3 THEN name END DESC,")
        _stringBuilder.append("\n")
        _stringBuilder.append("            CASE ")
        _stringBuilder.append("\n")
        _stringBuilder.append("            WHEN ")
        _stringBuilder.append("?")
        // sortType 4 puts the largest totalSize first, and sortType 5 puts the smallest first.
        _stringBuilder.append(" = 4 THEN totalSize END DESC,")
        _stringBuilder.append("\n")
        _stringBuilder.append("            CASE ")
        _stringBuilder.append("\n")
        _stringBuilder.append("            WHEN ")
        _stringBuilder.append("?")
        _stringBuilder.append(" = 5 THEN totalSize END ASC")
        val _sql: String = _stringBuilder.toString()
        // Runs read-only and outside an explicit transaction, the same flags the suspend reads
        // pass to performSuspending.
        return performBlocking(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // name fills two placeholders, the IS NULL test and the LIKE pattern, so it is
                // bound twice with the same value. Binding only one would leave the other unset.
                if (name == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, name)
                }
                _argIndex = 2
                if (name == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, name)
                }
                _argIndex = 3
                // The mediaTypes take indices 3 through 2 + mediaTypes.size, in list order.
                for (_item: Int in mediaTypes) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    _argIndex++
                }
                // The index is recomputed from the list size instead of reusing the loop counter.
                // For mediaTypes = [1, 2], the list takes indices 3 and 4, userId goes to 5, and
                // the six sortType copies go to 6 through 11, eleven arguments in all.
                _argIndex = 3 + _inputSize
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 4 + _inputSize
                // sortType is bound once for each of the six CASE terms, in the order of their
                // literals 0 to 5. All six receive the same value, so at most one comparison can
                // be true.
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 5 + _inputSize
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 6 + _inputSize
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 7 + _inputSize
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 8 + _inputSize
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 9 + _inputSize
                _stmt.bindLong(_argIndex, sortType.toLong())
                // Column positions are looked up by name in the SELECT * result, so the mapping
                // below does not depend on the order of the table's columns. If a column is
                // missing, this lookup throws before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                // Rows are appended in the order the query returns them, so the list keeps the
                // ORDER BY result. No match gives an empty list, not null.
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                // Each step moves to the next row and returns false once the result is exhausted.
                while (_stmt.step()) {
                    // Named _item_1 rather than _item because the mediaTypes binding loop above
                    // already declared _item.
                    val _item_1: CloudItem
                    val _tmpId: Int
                    // Integer columns are read as Long and narrowed with toInt, which keeps only
                    // the low 32 bits; a stored 4294967297 would come back as 1. Values written
                    // from Int fields through this class come back unchanged.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    // duration is read as a double and narrowed to Float, the reverse of the
                    // widening done on insert.
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    // Each row gets a new CloudItem made with the no-argument constructor and
                    // filled one field at a time. This mapping relies on CloudItem keeping that
                    // constructor and mutable properties.
                    _item_1 = CloudItem()
                    _item_1.id = _tmpId
                    _item_1.name = _tmpName
                    _item_1.parentId = _tmpParentId
                    _item_1.folderCheck = _tmpFolderCheck
                    _item_1.folderType = _tmpFolderType
                    _item_1.sourceType = _tmpSourceType
                    _item_1.mediaType = _tmpMediaType
                    _item_1.downloadUrl = _tmpDownloadUrl
                    _item_1.sourcePage = _tmpSourcePage
                    _item_1.sourceLink = _tmpSourceLink
                    _item_1.thumbUrl = _tmpThumbUrl
                    _item_1.totalSize = _tmpTotalSize
                    _item_1.width = _tmpWidth
                    _item_1.height = _tmpHeight
                    _item_1.createTime = _tmpCreateTime
                    _item_1.updateTime = _tmpUpdateTime
                    _item_1.archiveTime = _tmpArchiveTime
                    _item_1.duration = _tmpDuration
                    _item_1.deviceId = _tmpDeviceId
                    _item_1.captureTime = _tmpCaptureTime
                    _item_1.userId = _tmpUserId
                    _result.add(_item_1)
                }
                // The list is the value of the lambda and becomes the return value of
                // performBlocking once the finally block has closed the statement.
                _result
            } finally {
                // Closing here runs whether the mapping finished or threw.
                _stmt.close()
            }
        }
    }

    /**
     * Loads one row by id and owner. The return type is non-null, so a missing row is reported by
     * throwing, not by returning null.
     */
    public override suspend fun getByIdAndUser(userId: Int, id: Int): CloudItem {
        // LIMIT 1 stops after the first match; if several rows shared the id for this user, the
        // query does not define which one is returned.
        val _sql: String = "SELECT * FROM cloud_file WHERE id = ? AND userId = ? LIMIT 1"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The signature takes userId first, but the SQL tests id first, so id is bound to
                // index 1 and userId to index 2. Reordering the binds to follow the parameter list
                // would look up the wrong row.
                _stmt.bindLong(_argIndex, id.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, userId.toLong())
                // Column lookup uses the prepared statement's result columns before any step, so a
                // table missing one of these columns throws even when no row would match.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: CloudItem
                // One step is enough: true means the single allowed row is current and its columns
                // can be read.
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    // Unlike the list queries, one CloudItem is filled and assigned to _result.
                    // _result is definitely assigned on every path that reaches the return,
                    // because the else branch throws.
                    _result = CloudItem()
                    _result.id = _tmpId
                    _result.name = _tmpName
                    _result.parentId = _tmpParentId
                    _result.folderCheck = _tmpFolderCheck
                    _result.folderType = _tmpFolderType
                    _result.sourceType = _tmpSourceType
                    _result.mediaType = _tmpMediaType
                    _result.downloadUrl = _tmpDownloadUrl
                    _result.sourcePage = _tmpSourcePage
                    _result.sourceLink = _tmpSourceLink
                    _result.thumbUrl = _tmpThumbUrl
                    _result.totalSize = _tmpTotalSize
                    _result.width = _tmpWidth
                    _result.height = _tmpHeight
                    _result.createTime = _tmpCreateTime
                    _result.updateTime = _tmpUpdateTime
                    _result.archiveTime = _tmpArchiveTime
                    _result.duration = _tmpDuration
                    _result.deviceId = _tmpDeviceId
                    _result.captureTime = _tmpCaptureTime
                    _result.userId = _tmpUserId
                } else {
                    // error throws IllegalStateException with this message. The finally block
                    // below still closes the statement, and the exception reaches the caller of
                    // getByIdAndUser.
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.fs.room.bean.CloudItem>.")
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Searches all of a user's rows, folders and files alike, by an optional name substring.
     * Folders are listed before other rows, and the sortType order applies within each group.
     */
    public override suspend fun searchChildren(
        userId: Int,
        name: String?,
        sortType: Int,
    ): List<CloudItem> {
        // The first ORDER BY key maps folderCheck = 1 to 0 and every other value to 1, so folders
        // always come before files, and the six sortType terms only break ties within each group.
        // There is no IN list, so the nine placeholders have fixed positions.
        val _sql: String = "SELECT * FROM cloud_file WHERE (? IS NULL OR name LIKE '%' || ? || '%') AND userId = ?  ORDER BY\n            CASE WHEN folderCheck = 1 THEN 0 ELSE 1 END,\n            CASE \n            WHEN ? = 0 THEN updateTime END DESC,\n            CASE \n            WHEN ? = 1 THEN updateTime END ASC,\n            CASE \n            WHEN ? = 2 THEN name END ASC,\n            CASE \n            WHEN ? = 3 THEN name END DESC,\n            CASE \n            WHEN ? = 4 THEN totalSize END DESC,\n            CASE \n            WHEN ? = 5 THEN totalSize END ASC"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Indices 1 and 2 both carry name, for the IS NULL test and the LIKE pattern. A
                // null name turns the filter off; it does not select rows whose name is NULL.
                if (name == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, name)
                }
                _argIndex = 2
                if (name == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, name)
                }
                _argIndex = 3
                // userId is the third placeholder, after the two name slots.
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 4
                // Indices 4 to 9 feed the six CASE terms. With sortType 4 only the totalSize DESC
                // term is non-NULL, so within each group the larger items come first.
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 5
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 6
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 7
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 8
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 9
                _stmt.bindLong(_argIndex, sortType.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                // Rows are read with the same name-based column mapping as the other list queries,
                // and the list keeps the two-level order produced by the SQL.
                while (_stmt.step()) {
                    val _item: CloudItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    _item = CloudItem()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.parentId = _tmpParentId
                    _item.folderCheck = _tmpFolderCheck
                    _item.folderType = _tmpFolderType
                    _item.sourceType = _tmpSourceType
                    _item.mediaType = _tmpMediaType
                    _item.downloadUrl = _tmpDownloadUrl
                    _item.sourcePage = _tmpSourcePage
                    _item.sourceLink = _tmpSourceLink
                    _item.thumbUrl = _tmpThumbUrl
                    _item.totalSize = _tmpTotalSize
                    _item.width = _tmpWidth
                    _item.height = _tmpHeight
                    _item.createTime = _tmpCreateTime
                    _item.updateTime = _tmpUpdateTime
                    _item.archiveTime = _tmpArchiveTime
                    _item.duration = _tmpDuration
                    _item.deviceId = _tmpDeviceId
                    _item.captureTime = _tmpCaptureTime
                    _item.userId = _tmpUserId
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts the user's rows in cloud_file. Folders are included, since no folderCheck or
     * mediaType filter applies.
     */
    public override suspend fun countByUser(userId: Int): Int {
        val _sql: String = "SELECT COUNT(*) FROM CLOUD_FILE WHERE userId = ?"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, userId.toLong())
                val _result: Int
                // COUNT(*) without GROUP BY always gives exactly one row, so step returns true
                // here; the 0 in the else branch is only a fallback.
                if (_stmt.step()) {
                    val _tmp: Int
                    // Column 0 is read by position because the query returns a single aggregate
                    // column. A count above Int.MAX_VALUE would be cut down by toInt.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the user's sync record, or null when the user has none.
     */
    public override suspend fun getSyncRecord(userId: Int): CloudFileSyncRecord? {
        // There is no LIMIT and no ORDER BY, and only the first row is read. If more than one
        // record matched, the one returned is whichever SQLite gives first.
        val _sql: String = "SELECT * FROM CLOUD_FILE_SYNC_RECORD WHERE userId = ?"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, userId.toLong())
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _result: CloudFileSyncRecord?
                if (_stmt.step()) {
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    val _tmpFileId: Int
                    _tmpFileId = _stmt.getLong(_columnIndexOfFileId).toInt()
                    val _tmpTime: Long
                    _tmpTime = _stmt.getLong(_columnIndexOfTime)
                    // The record is built through its constructor with positional arguments
                    // userId, fileId, time, so this order must match the constructor's parameter
                    // order.
                    _result = CloudFileSyncRecord(_tmpUserId,_tmpFileId,_tmpTime)
                } else {
                    // No row gives null rather than an error, unlike getByIdAndUser.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the name of the row with this id in any user's rows, since the query has no userId
     * condition.
     */
    public override suspend fun getNameById(id: Int): String? {
        // The query selects a single column, so the value is read at position 0.
        val _sql: String = "SELECT name FROM CLOUD_FILE WHERE id = ?"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id.toLong())
                val _result: String?
                if (_stmt.step()) {
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        // getText is called only after isNull has ruled out NULL, so a NULL name
                        // becomes null here.
                        _tmp = _stmt.getText(0)
                    }
                    _result = _tmp
                } else {
                    // null is returned both when no row has this id and when the row's name is
                    // NULL, so callers cannot tell the two cases apart from the result.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists one folder's direct children for a user, folders first, then in sortType order.
     */
    public override suspend fun getSortedChildren(
        userId: Int,
        parentId: Int,
        sortType: Int,
    ): List<CloudItem> {
        // Uses the same folders-first key and six sortType terms as searchChildren, but filters by
        // parentId instead of by name. That gives eight placeholders: userId, parentId and six
        // copies of sortType.
        val _sql: String = "\n    SELECT * FROM CLOUD_FILE \n    WHERE userId = ? AND parentId = ?\n    ORDER BY\n            CASE WHEN folderCheck = 1 THEN 0 ELSE 1 END,\n            CASE \n            WHEN ? = 0 THEN updateTime END DESC,\n            CASE \n            WHEN ? = 1 THEN updateTime END ASC,\n            CASE \n            WHEN ? = 2 THEN name END ASC,\n            CASE \n            WHEN ? = 3 THEN name END DESC,\n            CASE \n            WHEN ? = 4 THEN totalSize END DESC,\n            CASE \n            WHEN ? = 5 THEN totalSize END ASC\n    "
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // userId and parentId take indices 1 and 2, in the order they appear in the WHERE
                // clause.
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, parentId.toLong())
                _argIndex = 3
                // With sortType 0 only the updateTime DESC term is non-NULL, so within the folders
                // and within the files the most recently updated rows come first. With sortType 5
                // the smallest totalSize comes first instead.
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 5
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 6
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 7
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 8
                _stmt.bindLong(_argIndex, sortType.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                // Only rows whose parentId equals the argument match, so grandchildren are not
                // included.
                while (_stmt.step()) {
                    val _item: CloudItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    _item = CloudItem()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.parentId = _tmpParentId
                    _item.folderCheck = _tmpFolderCheck
                    _item.folderType = _tmpFolderType
                    _item.sourceType = _tmpSourceType
                    _item.mediaType = _tmpMediaType
                    _item.downloadUrl = _tmpDownloadUrl
                    _item.sourcePage = _tmpSourcePage
                    _item.sourceLink = _tmpSourceLink
                    _item.thumbUrl = _tmpThumbUrl
                    _item.totalSize = _tmpTotalSize
                    _item.width = _tmpWidth
                    _item.height = _tmpHeight
                    _item.createTime = _tmpCreateTime
                    _item.updateTime = _tmpUpdateTime
                    _item.archiveTime = _tmpArchiveTime
                    _item.duration = _tmpDuration
                    _item.deviceId = _tmpDeviceId
                    _item.captureTime = _tmpCaptureTime
                    _item.userId = _tmpUserId
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Fetches the user's rows whose parentId is any of parentIds. They come back in no defined
     * order, since the query has no ORDER BY.
     */
    public override suspend fun getByParentIds(userId: Int, parentIds: List<Int>): List<CloudItem> {
        val _stringBuilder: StringBuilder = StringBuilder()
        // Here the IN list comes before the userId test, which is why argument numbering starts
        // with the list rather than with userId.
        _stringBuilder.append("SELECT * FROM cloud_file WHERE parentId IN (")
        val _inputSize: Int = parentIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        // SQL keywords ignore case, so And works the same as AND. For parentIds = [7, 9] the
        // finished SQL is SELECT * FROM cloud_file WHERE parentId IN (?,?) And userId = ?.
        _stringBuilder.append(") And userId = ")
        _stringBuilder.append("?")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // parentIds occupy indices 1 through parentIds.size. A duplicate repeats a value
                // but does not duplicate any result row.
                for (_item: Int in parentIds) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    _argIndex++
                }
                // userId follows the list at 1 + size, which is index 3 for two parent ids. For an
                // empty list userId goes to index 1, IN () matches nothing, and the method returns
                // an empty list.
                _argIndex = 1 + _inputSize
                _stmt.bindLong(_argIndex, userId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                while (_stmt.step()) {
                    // Each row yields a new CloudItem. The variable is _item_1 because the loop
                    // that bound parentIds already used _item.
                    val _item_1: CloudItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    _item_1 = CloudItem()
                    _item_1.id = _tmpId
                    _item_1.name = _tmpName
                    _item_1.parentId = _tmpParentId
                    _item_1.folderCheck = _tmpFolderCheck
                    _item_1.folderType = _tmpFolderType
                    _item_1.sourceType = _tmpSourceType
                    _item_1.mediaType = _tmpMediaType
                    _item_1.downloadUrl = _tmpDownloadUrl
                    _item_1.sourcePage = _tmpSourcePage
                    _item_1.sourceLink = _tmpSourceLink
                    _item_1.thumbUrl = _tmpThumbUrl
                    _item_1.totalSize = _tmpTotalSize
                    _item_1.width = _tmpWidth
                    _item_1.height = _tmpHeight
                    _item_1.createTime = _tmpCreateTime
                    _item_1.updateTime = _tmpUpdateTime
                    _item_1.archiveTime = _tmpArchiveTime
                    _item_1.duration = _tmpDuration
                    _item_1.deviceId = _tmpDeviceId
                    _item_1.captureTime = _tmpCaptureTime
                    _item_1.userId = _tmpUserId
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists the user's rows with mediaType 3 in sortType order. There is no folders-first key.
     */
    public override suspend fun getSortedMediaType3(userId: Int, sortType: Int): List<CloudItem> {
        // mediaType = 3 is written into the SQL, so only userId and the six sortType copies are
        // parameters, seven in total.
        val _sql: String = "SELECT * FROM CLOUD_FILE WHERE userId = ? AND mediaType = 3 ORDER BY\n            CASE \n            WHEN ? = 0 THEN updateTime END DESC,\n            CASE \n            WHEN ? = 1 THEN updateTime END ASC,\n            CASE \n            WHEN ? = 2 THEN name END ASC,\n            CASE \n            WHEN ? = 3 THEN name END DESC,\n            CASE \n            WHEN ? = 4 THEN totalSize END DESC,\n            CASE \n            WHEN ? = 5 THEN totalSize END ASC"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // userId is index 1 and sortType fills indices 2 to 7. For sortType 3 only name
                // DESC is active, so the rows come back in reverse name order.
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 3
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 5
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 6
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 7
                _stmt.bindLong(_argIndex, sortType.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                // A user with no matching rows gets an empty list.
                while (_stmt.step()) {
                    val _item: CloudItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    _item = CloudItem()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.parentId = _tmpParentId
                    _item.folderCheck = _tmpFolderCheck
                    _item.folderType = _tmpFolderType
                    _item.sourceType = _tmpSourceType
                    _item.mediaType = _tmpMediaType
                    _item.downloadUrl = _tmpDownloadUrl
                    _item.sourcePage = _tmpSourcePage
                    _item.sourceLink = _tmpSourceLink
                    _item.thumbUrl = _tmpThumbUrl
                    _item.totalSize = _tmpTotalSize
                    _item.width = _tmpWidth
                    _item.height = _tmpHeight
                    _item.createTime = _tmpCreateTime
                    _item.updateTime = _tmpUpdateTime
                    _item.archiveTime = _tmpArchiveTime
                    _item.duration = _tmpDuration
                    _item.deviceId = _tmpDeviceId
                    _item.captureTime = _tmpCaptureTime
                    _item.userId = _tmpUserId
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists the folders directly under parentId for a user, newest updateTime first.
     */
    public override suspend fun getFoldersByParent(userId: Int, parentId: Int): List<CloudItem> {
        // folderCheck = 1 keeps only folder rows, and the order is fixed, so unlike
        // getSortedChildren there is no sortType. Rows with the same updateTime have no defined
        // order relative to each other.
        val _sql: String = "SELECT * FROM CLOUD_FILE WHERE userId = ? AND parentId = ?  AND folderCheck = 1 ORDER BY updateTime DESC"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // userId and parentId are bound in the order of the WHERE clause, at indices 1 and
                // 2.
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, parentId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                while (_stmt.step()) {
                    val _item: CloudItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    _item = CloudItem()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.parentId = _tmpParentId
                    _item.folderCheck = _tmpFolderCheck
                    _item.folderType = _tmpFolderType
                    _item.sourceType = _tmpSourceType
                    _item.mediaType = _tmpMediaType
                    _item.downloadUrl = _tmpDownloadUrl
                    _item.sourcePage = _tmpSourcePage
                    _item.sourceLink = _tmpSourceLink
                    _item.thumbUrl = _tmpThumbUrl
                    _item.totalSize = _tmpTotalSize
                    _item.width = _tmpWidth
                    _item.height = _tmpHeight
                    _item.createTime = _tmpCreateTime
                    _item.updateTime = _tmpUpdateTime
                    _item.archiveTime = _tmpArchiveTime
                    _item.duration = _tmpDuration
                    _item.deviceId = _tmpDeviceId
                    _item.captureTime = _tmpCaptureTime
                    _item.userId = _tmpUserId
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Searches a user's folders by an optional name substring and orders them by sortType.
     */
    public override suspend fun searchFolders(
        userId: Int,
        name: String?,
        sortType: Int,
    ): List<CloudItem> {
        // Uses the same name filter as searchChildren but keeps only folderCheck = 1 rows. The
        // folders-first key is therefore not needed, and only the six sortType terms order the
        // result.
        val _sql: String = "SELECT * FROM cloud_file WHERE (? IS NULL OR name LIKE '%' || ? || '%') AND folderCheck = 1 AND userId = ?  ORDER BY\n            CASE \n            WHEN ? = 0 THEN updateTime END DESC,\n            CASE \n            WHEN ? = 1 THEN updateTime END ASC,\n            CASE \n            WHEN ? = 2 THEN name END ASC,\n            CASE \n            WHEN ? = 3 THEN name END DESC,\n            CASE \n            WHEN ? = 4 THEN totalSize END DESC,\n            CASE \n            WHEN ? = 5 THEN totalSize END ASC"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // name fills indices 1 and 2, userId index 3, and sortType indices 4 to 9. This is
                // the same argument layout as searchChildren, even though the WHERE clauses
                // differ.
                if (name == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, name)
                }
                _argIndex = 2
                if (name == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, name)
                }
                _argIndex = 3
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 4
                // A sortType such as 7 matches none of the literals, so every CASE gives NULL and
                // the folders come back in no defined order.
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 5
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 6
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 7
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 8
                _stmt.bindLong(_argIndex, sortType.toLong())
                _argIndex = 9
                _stmt.bindLong(_argIndex, sortType.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                while (_stmt.step()) {
                    val _item: CloudItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    _item = CloudItem()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.parentId = _tmpParentId
                    _item.folderCheck = _tmpFolderCheck
                    _item.folderType = _tmpFolderType
                    _item.sourceType = _tmpSourceType
                    _item.mediaType = _tmpMediaType
                    _item.downloadUrl = _tmpDownloadUrl
                    _item.sourcePage = _tmpSourcePage
                    _item.sourceLink = _tmpSourceLink
                    _item.thumbUrl = _tmpThumbUrl
                    _item.totalSize = _tmpTotalSize
                    _item.width = _tmpWidth
                    _item.height = _tmpHeight
                    _item.createTime = _tmpCreateTime
                    _item.updateTime = _tmpUpdateTime
                    _item.archiveTime = _tmpArchiveTime
                    _item.duration = _tmpDuration
                    _item.deviceId = _tmpDeviceId
                    _item.captureTime = _tmpCaptureTime
                    _item.userId = _tmpUserId
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists the user's rows whose mediaType is 2, most recently updated first.
     */
    public override suspend fun getAudioFiles(userId: Int): List<CloudItem> {
        // Only userId is a parameter. The mediaType value and the order are written into the SQL,
        // and there is no condition on folderCheck.
        val _sql: String = "SELECT * FROM CLOUD_FILE WHERE userId = ? AND mediaType = 2 ORDER BY updateTime DESC"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, userId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                while (_stmt.step()) {
                    val _item: CloudItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    _item = CloudItem()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.parentId = _tmpParentId
                    _item.folderCheck = _tmpFolderCheck
                    _item.folderType = _tmpFolderType
                    _item.sourceType = _tmpSourceType
                    _item.mediaType = _tmpMediaType
                    _item.downloadUrl = _tmpDownloadUrl
                    _item.sourcePage = _tmpSourcePage
                    _item.sourceLink = _tmpSourceLink
                    _item.thumbUrl = _tmpThumbUrl
                    _item.totalSize = _tmpTotalSize
                    _item.width = _tmpWidth
                    _item.height = _tmpHeight
                    _item.createTime = _tmpCreateTime
                    _item.updateTime = _tmpUpdateTime
                    _item.archiveTime = _tmpArchiveTime
                    _item.duration = _tmpDuration
                    _item.deviceId = _tmpDeviceId
                    _item.captureTime = _tmpCaptureTime
                    _item.userId = _tmpUserId
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists the user's rows with mediaType 1 or 2, in descending captureTime order, so the latest
     * capture comes first.
     */
    public override suspend fun getMediaByCaptureTime(userId: Int): List<CloudItem> {
        // The OR is in parentheses so that userId = ? applies to both media types. Without them,
        // AND would group first, and every row with mediaType 2 would match whatever its user.
        val _sql: String = "SELECT * FROM CLOUD_FILE WHERE userId = ? AND (mediaType = 1 OR mediaType = 2 ) ORDER BY captureTime DESC"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, userId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                while (_stmt.step()) {
                    val _item: CloudItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    _item = CloudItem()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.parentId = _tmpParentId
                    _item.folderCheck = _tmpFolderCheck
                    _item.folderType = _tmpFolderType
                    _item.sourceType = _tmpSourceType
                    _item.mediaType = _tmpMediaType
                    _item.downloadUrl = _tmpDownloadUrl
                    _item.sourcePage = _tmpSourcePage
                    _item.sourceLink = _tmpSourceLink
                    _item.thumbUrl = _tmpThumbUrl
                    _item.totalSize = _tmpTotalSize
                    _item.width = _tmpWidth
                    _item.height = _tmpHeight
                    _item.createTime = _tmpCreateTime
                    _item.updateTime = _tmpUpdateTime
                    _item.archiveTime = _tmpArchiveTime
                    _item.duration = _tmpDuration
                    _item.deviceId = _tmpDeviceId
                    _item.captureTime = _tmpCaptureTime
                    _item.userId = _tmpUserId
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists the user's rows whose folderType is 5. They come back in no defined order, because the
     * query has no ORDER BY.
     */
    public override suspend fun getFilesByFolderType(userId: Int): List<CloudItem> {
        // The folderType value is written into the SQL, so userId at index 1 is the only argument.
        val _sql: String = "SELECT * FROM CLOUD_FILE WHERE userId = ? AND folderType = 5"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, userId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfFolderCheck: Int = getColumnIndexOrThrow(_stmt, "folderCheck")
                val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
                val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
                val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
                val _columnIndexOfSourcePage: Int = getColumnIndexOrThrow(_stmt, "sourcePage")
                val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
                val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumbUrl")
                val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MutableList<CloudItem> = mutableListOf<CloudItem>()
                while (_stmt.step()) {
                    val _item: CloudItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Int
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
                    val _tmpFolderCheck: Int
                    _tmpFolderCheck = _stmt.getLong(_columnIndexOfFolderCheck).toInt()
                    val _tmpFolderType: Int
                    _tmpFolderType = _stmt.getLong(_columnIndexOfFolderType).toInt()
                    val _tmpSourceType: Int
                    _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpSourcePage: String
                    _tmpSourcePage = _stmt.getText(_columnIndexOfSourcePage)
                    val _tmpSourceLink: String
                    _tmpSourceLink = _stmt.getText(_columnIndexOfSourceLink)
                    val _tmpThumbUrl: String
                    _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
                    val _tmpTotalSize: Long
                    _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpArchiveTime: Long
                    _tmpArchiveTime = _stmt.getLong(_columnIndexOfArchiveTime)
                    val _tmpDuration: Float
                    _tmpDuration = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                    val _tmpDeviceId: Int
                    _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpCaptureTime: Long
                    _tmpCaptureTime = _stmt.getLong(_columnIndexOfCaptureTime)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    _item = CloudItem()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.parentId = _tmpParentId
                    _item.folderCheck = _tmpFolderCheck
                    _item.folderType = _tmpFolderType
                    _item.sourceType = _tmpSourceType
                    _item.mediaType = _tmpMediaType
                    _item.downloadUrl = _tmpDownloadUrl
                    _item.sourcePage = _tmpSourcePage
                    _item.sourceLink = _tmpSourceLink
                    _item.thumbUrl = _tmpThumbUrl
                    _item.totalSize = _tmpTotalSize
                    _item.width = _tmpWidth
                    _item.height = _tmpHeight
                    _item.createTime = _tmpCreateTime
                    _item.updateTime = _tmpUpdateTime
                    _item.archiveTime = _tmpArchiveTime
                    _item.duration = _tmpDuration
                    _item.deviceId = _tmpDeviceId
                    _item.captureTime = _tmpCaptureTime
                    _item.userId = _tmpUserId
                    _result.add(_item)
                }
                // The list is returned through performSuspending as the method's result, after the
                // finally block has closed the statement.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Companion object that reports the type converters this DAO needs.
     */
    public companion object {
        /**
         * Returns an empty list because every column here is bound and read directly as Long,
         * Double or Text, with no converter class involved.
         */
        public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
    }
}
