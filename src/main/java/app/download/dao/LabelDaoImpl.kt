/*
 * Stores browser labels as rows of the browser_label SQLite table through Room, and turns each row
 * back into a Label. Each suspend method hands its SQL to performSuspending on the shared
 * database, with flags that mark it as a read-only call or a write inside a transaction. Reads
 * look up column indexes by name, then copy every column into a fresh Label, widening Int and
 * Boolean fields on the way in and narrowing them on the way out. Writes go either through three
 * entity adapters (insert-or-replace, delete, update-or-abort) or through hand-prepared statements
 * that target one row by position. observeAll instead returns a Flow that reruns its query
 * whenever Room reports a change to browser_label.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fs.room.entry.Label
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements LabelDao over a RoomDatabase and keeps no mutable state of its own, so all data lives
 * in the database and every result is read fresh.
 */
class LabelDaoImpl(
    db: RoomDatabase
) : LabelDao {
    /**
     * The one database that every query, transaction and flow in this class runs against.
     */
    private val __db = db

    /**
     * Writes with INSERT OR REPLACE, so a Label that clashes with a stored row on a unique or key
     * column replaces that row instead of failing.
     */
    private val insertAdapter = LabelInsertAdapter()

    /**
     * Deletes match on position alone, so only that field of the passed Label matters.
     */
    private val deleteAdapter = LabelDeleteAdapter()

    /**
     * Rewrites all ten columns of the row whose position equals the entity's own position, which
     * is bound at both index 1 and index 11. Because of this, the update cannot move a row to a
     * new position. OR ABORT makes a constraint failure cancel the statement.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<Label>() {
        override fun createQuery() = "UPDATE OR ABORT `browser_label` SET `position` = ?,`url` = ?,`title` = ?,`iconUrl` = ?,`iconRes` = ?,`curPosition` = ?,`refreshTime` = ?,`isResultMessage` = ?,`fromPosition` = ?,`snapshot` = ? WHERE `position` = ?"

        override fun bind(statement: SQLiteStatement, entity: Label) {
            statement.bindLong(1, entity.position)
            statement.bindText(2, entity.url)
            statement.bindText(3, entity.title)
            statement.bindText(4, entity.iconUrl)
            // iconRes is widened to Long here and narrowed again with toInt when read.
            statement.bindLong(5, entity.iconRes.toLong())
            // Booleans are stored as 1 or 0, and getCurrent's curPosition = 1 filter depends on
            // this encoding.
            statement.bindLong(6, if (entity.curPosition) 1L else 0L)
            statement.bindLong(7, entity.refreshTime)
            statement.bindLong(8, if (entity.isResultMessage) 1L else 0L)
            statement.bindLong(9, entity.fromPosition)
            statement.bindText(10, entity.snapshot)
            statement.bindLong(11, entity.position)
        }
    }

    /**
     * Returns the row id SQLite assigns to the written row, whether the row was freshly inserted
     * or replaced.
     */
    override suspend fun insert(label: Label): Long {
        return performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, label)
        }
    }

    /**
     * All labels go in within one transaction, so a failure partway through rolls back the rows
     * already written. An empty list writes nothing.
     */
    override suspend fun insertAll(labels: List<Label>) {
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insert(_connection, labels)
        }
    }

    /**
     * The query has no ORDER BY, so callers get rows in whatever order SQLite returns them.
     */
    override suspend fun getAll(): List<Label> {
        val _sql = "SELECT * FROM browser_label"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // Indexes are resolved by column name once, before stepping, so the column order
                // of SELECT * does not matter. A column missing from the table makes
                // getColumnIndexOrThrow throw.
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfIconUrl = getColumnIndexOrThrow(_stmt, "iconUrl")
                val _columnIndexOfIconRes = getColumnIndexOrThrow(_stmt, "iconRes")
                val _columnIndexOfCurPosition = getColumnIndexOrThrow(_stmt, "curPosition")
                val _columnIndexOfRefreshTime = getColumnIndexOrThrow(_stmt, "refreshTime")
                val _columnIndexOfIsResultMessage = getColumnIndexOrThrow(_stmt, "isResultMessage")
                val _columnIndexOfFromPosition = getColumnIndexOrThrow(_stmt, "fromPosition")
                val _columnIndexOfSnapshot = getColumnIndexOrThrow(_stmt, "snapshot")
                val _result = mutableListOf<Label>()
                // step returns false after the last row, so an empty table yields an empty list
                // rather than null.
                while (_stmt.step()) {
                    val _item = Label()
                    _item.position = _stmt.getLong(_columnIndexOfPosition)
                    _item.url = _stmt.getText(_columnIndexOfUrl)
                    _item.title = _stmt.getText(_columnIndexOfTitle)
                    _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
                    // toInt keeps only the low 32 bits, so a stored value outside the Int range
                    // comes back altered.
                    _item.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
                    // Any nonzero value reads as true, for example a stored 2 gives true.
                    _item.curPosition = _stmt.getLong(_columnIndexOfCurPosition).toInt() != 0
                    _item.refreshTime = _stmt.getLong(_columnIndexOfRefreshTime)
                    _item.isResultMessage = _stmt.getLong(_columnIndexOfIsResultMessage).toInt() != 0
                    _item.fromPosition = _stmt.getLong(_columnIndexOfFromPosition)
                    _item.snapshot = _stmt.getText(_columnIndexOfSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when row mapping throws.
                _stmt.close()
            }
        }
    }

    /**
     * Returns the first row whose position matches, or null when none does.
     */
    override suspend fun getByPosition(position: Long): Label? {
        val _sql = "SELECT * FROM browser_label where position =?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, position)
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfIconUrl = getColumnIndexOrThrow(_stmt, "iconUrl")
                val _columnIndexOfIconRes = getColumnIndexOrThrow(_stmt, "iconRes")
                val _columnIndexOfCurPosition = getColumnIndexOrThrow(_stmt, "curPosition")
                val _columnIndexOfRefreshTime = getColumnIndexOrThrow(_stmt, "refreshTime")
                val _columnIndexOfIsResultMessage = getColumnIndexOrThrow(_stmt, "isResultMessage")
                val _columnIndexOfFromPosition = getColumnIndexOrThrow(_stmt, "fromPosition")
                val _columnIndexOfSnapshot = getColumnIndexOrThrow(_stmt, "snapshot")
                val _result: Label?
                if (_stmt.step()) {
                    _result = Label()
                    _result.position = _stmt.getLong(_columnIndexOfPosition)
                    _result.url = _stmt.getText(_columnIndexOfUrl)
                    _result.title = _stmt.getText(_columnIndexOfTitle)
                    _result.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
                    _result.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
                    _result.curPosition = _stmt.getLong(_columnIndexOfCurPosition).toInt() != 0
                    _result.refreshTime = _stmt.getLong(_columnIndexOfRefreshTime)
                    _result.isResultMessage = _stmt.getLong(_columnIndexOfIsResultMessage).toInt() != 0
                    _result.fromPosition = _stmt.getLong(_columnIndexOfFromPosition)
                    _result.snapshot = _stmt.getText(_columnIndexOfSnapshot)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deleting a position that is not stored changes nothing and raises no error. The number of
     * deleted rows is not reported.
     */
    override suspend fun deleteByPosition(position: Long) {
        val _sql = "delete from browser_label where position =? "
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, position)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Empties the whole table with a single statement in one transaction.
     */
    override suspend fun deleteAll() {
        val _sql = "delete from browser_label "
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every row stored with curPosition = 1. Nothing here limits the result to one row, so
     * callers may get several or none.
     */
    override suspend fun getCurrent(): List<Label> {
        val _sql = "SELECT * FROM browser_label where curPosition = 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfIconUrl = getColumnIndexOrThrow(_stmt, "iconUrl")
                val _columnIndexOfIconRes = getColumnIndexOrThrow(_stmt, "iconRes")
                val _columnIndexOfCurPosition = getColumnIndexOrThrow(_stmt, "curPosition")
                val _columnIndexOfRefreshTime = getColumnIndexOrThrow(_stmt, "refreshTime")
                val _columnIndexOfIsResultMessage = getColumnIndexOrThrow(_stmt, "isResultMessage")
                val _columnIndexOfFromPosition = getColumnIndexOrThrow(_stmt, "fromPosition")
                val _columnIndexOfSnapshot = getColumnIndexOrThrow(_stmt, "snapshot")
                val _result = mutableListOf<Label>()
                while (_stmt.step()) {
                    val _item = Label()
                    _item.position = _stmt.getLong(_columnIndexOfPosition)
                    _item.url = _stmt.getText(_columnIndexOfUrl)
                    _item.title = _stmt.getText(_columnIndexOfTitle)
                    _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
                    _item.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
                    _item.curPosition = _stmt.getLong(_columnIndexOfCurPosition).toInt() != 0
                    _item.refreshTime = _stmt.getLong(_columnIndexOfRefreshTime)
                    _item.isResultMessage = _stmt.getLong(_columnIndexOfIsResultMessage).toInt() != 0
                    _item.fromPosition = _stmt.getLong(_columnIndexOfFromPosition)
                    _item.snapshot = _stmt.getText(_columnIndexOfSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Changes only url, title and iconUrl, and leaves the other seven columns as stored. Returns
     * the count from getTotalChangedRows, which is 0 when no row has that position.
     */
    override suspend fun updateUrlTitleIcon(
        position: Long,
        url: String,
        title: String,
        iconUrl: String,
    ): Int {
        val _sql = "update browser_label set url=?,title=?,iconUrl=? where position=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // The bind indexes follow the order of the ? marks in the SQL, with position last
                // because it sits in the WHERE clause.
                var _argIndex = 1
                _stmt.bindText(_argIndex, url)
                _argIndex = 2
                _stmt.bindText(_argIndex, title)
                _argIndex = 3
                _stmt.bindText(_argIndex, iconUrl)
                _argIndex = 4
                _stmt.bindLong(_argIndex, position)
                // The statement must step before the change count is read, and the count is taken
                // from the same connection so it reflects this update.
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Replaces only the snapshot text of the row at this position, and returns the changed-row
     * count (0 if the position is absent).
     */
    override suspend fun updateSnapshot(position: Long, snapshot: String): Int {
        val _sql = "update browser_label set snapshot=? where position=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, snapshot)
                _argIndex = 2
                _stmt.bindLong(_argIndex, position)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * COUNT(*) always yields exactly one row, so the value comes from column 0 narrowed to Int.
     * The else branch returns 0 if no row came back.
     */
    override suspend fun getCount(): Int {
        val _sql = "SELECT COUNT(*) FROM browser_label"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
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
     * Not suspending, because it only builds a cold Flow. Each collector runs the query, then
     * reruns it and emits a new list whenever Room invalidates browser_label. The false argument
     * means the query is not wrapped in a transaction.
     */
    override fun observeAll(): Flow<List<Label>> {
        val _sql = "SELECT * FROM browser_label"
        return createFlow(__db, false, arrayOf("browser_label")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfIconUrl = getColumnIndexOrThrow(_stmt, "iconUrl")
                val _columnIndexOfIconRes = getColumnIndexOrThrow(_stmt, "iconRes")
                val _columnIndexOfCurPosition = getColumnIndexOrThrow(_stmt, "curPosition")
                val _columnIndexOfRefreshTime = getColumnIndexOrThrow(_stmt, "refreshTime")
                val _columnIndexOfIsResultMessage = getColumnIndexOrThrow(_stmt, "isResultMessage")
                val _columnIndexOfFromPosition = getColumnIndexOrThrow(_stmt, "fromPosition")
                val _columnIndexOfSnapshot = getColumnIndexOrThrow(_stmt, "snapshot")
                val _result = mutableListOf<Label>()
                while (_stmt.step()) {
                    val _item = Label()
                    _item.position = _stmt.getLong(_columnIndexOfPosition)
                    _item.url = _stmt.getText(_columnIndexOfUrl)
                    _item.title = _stmt.getText(_columnIndexOfTitle)
                    _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
                    _item.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
                    _item.curPosition = _stmt.getLong(_columnIndexOfCurPosition).toInt() != 0
                    _item.refreshTime = _stmt.getLong(_columnIndexOfRefreshTime)
                    _item.isResultMessage = _stmt.getLong(_columnIndexOfIsResultMessage).toInt() != 0
                    _item.fromPosition = _stmt.getLong(_columnIndexOfFromPosition)
                    _item.snapshot = _stmt.getText(_columnIndexOfSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns how many rows were deleted, which is 0 when the label's position is not stored.
     */
    override suspend fun delete(label: Label): Int {
        return performSuspending(__db, false, true) { _connection ->
            deleteAdapter.handle(_connection, label)
        }
    }

    /**
     * Returns how many rows the update changed, which is 0 when the label's position is not
     * stored. In that case no row is created.
     */
    override suspend fun update(label: Label): Int {
        return performSuspending(__db, false, true) { _connection ->
            updateAdapter.handle(_connection, label)
        }
    }

    /**
     * The bind indexes 1 to 10 follow the column list in the INSERT text, so reordering or adding
     * a column means changing both together.
     */
    private inner class LabelInsertAdapter : EntityInsertAdapter<Label>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `browser_label` (`position`,`url`,`title`,`iconUrl`,`iconRes`,`curPosition`,`refreshTime`,`isResultMessage`,`fromPosition`,`snapshot`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Label) {
            statement.bindLong(1, entity.position)
            statement.bindText(2, entity.url)
            statement.bindText(3, entity.title)
            statement.bindText(4, entity.iconUrl)
            statement.bindLong(5, entity.iconRes.toLong())
            statement.bindLong(6, if (entity.curPosition) 1L else 0L)
            statement.bindLong(7, entity.refreshTime)
            statement.bindLong(8, if (entity.isResultMessage) 1L else 0L)
            statement.bindLong(9, entity.fromPosition)
            statement.bindText(10, entity.snapshot)
        }
    }

    /**
     * Used only by delete, and binds nothing but the label's position.
     */
    private inner class LabelDeleteAdapter : EntityDeleteOrUpdateAdapter<Label>() {
        override fun createQuery(): String = "DELETE FROM `browser_label` WHERE `position` = ?"

        override fun bind(statement: SQLiteStatement, entity: Label) {
            statement.bindLong(1, entity.position)
        }
    }

    /**
     * The empty list reflects that every column is mapped with built-in long or text binding, so
     * this DAO needs no type converters.
     */
    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
