/*
 * Reads and writes rows of the browser_label_incognito table through a Room database, mapping each
 * row to and from an IncognitoLabel. Writes run through performSuspending as non-read-only
 * transactions. Reads run read-only outside a transaction, and observeAll wraps the same query in
 * a Flow that re-runs when that table changes. Three adapter objects hold the insert, delete and
 * update SQL and bind an entity's fields by index, while the query methods share one
 * column-by-column mapping. The column lists, bind order and read order must therefore stay in
 * step with each other and with the table, and the two Boolean fields are stored as 0 or 1.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import com.fs.room.entry.IncognitoLabel
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteStatement

class IncognitoLabelDao(__db: RoomDatabase) : IncognitoLabelDao2 {

    /**
     * Used by every performSuspending and createFlow call; no connection is kept between calls,
     * because each block is handed a connection by Room only for its own run.
     */
    private val __db = __db

    /**
     * Built once and reused; each insert prepares the statement from createQuery, binds the entity
     * and runs it.
     */
    private val __insertAdapterOfIncognitoLabel = IncognitoLabelInserter()

    /**
     * Deletes by position only, so an entity whose other fields differ from the stored row still
     * removes that row.
     */
    private val __deleteAdapterOfIncognitoLabel = IncognitoLabelDeleter()

    /**
     * Rewrites every column of the row whose position equals the entity's position; OR ABORT makes
     * a constraint conflict throw and undo this statement instead of skipping or replacing rows.
     */
    private val __updateAdapterOfIncognitoLabel = object : EntityDeleteOrUpdateAdapter<IncognitoLabel>() {
        override fun createQuery() = "UPDATE OR ABORT `browser_label_incognito` SET `position` = ?,`url` = ?,`title` = ?,`iconUrl` = ?,`iconRes` = ?,`curPosition` = ?,`refreshTime` = ?,`isResultMessage` = ?,`fromPosition` = ?,`snapshot` = ? WHERE `position` = ?"

        override fun bind(statement: SQLiteStatement, entity: IncognitoLabel) {
            // Index 1 sets position and index 11 repeats the same value in the WHERE clause, so a
            // row can only be matched by the position the entity already carries, and that column
            // is written back unchanged.
            statement.bindLong(1, entity.position)
            statement.bindText(2, entity.url)
            statement.bindText(3, entity.title)
            statement.bindText(4, entity.iconUrl)
            statement.bindLong(5, entity.iconRes.toLong())
            // true is stored as 1 and false as 0; the readers below turn any nonzero value back
            // into true.
            val _tmp = if (entity.curPosition) 1L else 0L
            statement.bindLong(6, _tmp)
            statement.bindLong(7, entity.refreshTime)
            val _tmp_1 = if (entity.isResultMessage) 1L else 0L
            statement.bindLong(8, _tmp_1)
            statement.bindLong(9, entity.fromPosition)
            statement.bindText(10, entity.snapshot)
            statement.bindLong(11, entity.position)
        }
    }

    /**
     * Runs in a write transaction and returns the row id SQLite reports for the new row; because
     * the SQL is INSERT OR REPLACE, a row it conflicts with is removed first rather than causing a
     * failure.
     */
    override suspend fun insert(label: IncognitoLabel) = performSuspending(__db, false, true) { _con ->
        val _result = __insertAdapterOfIncognitoLabel.insertAndReturnId(_con, label)
        _result
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has this label's position.
     */
    override suspend fun delete(label: IncognitoLabel) = performSuspending(__db, false, true) { _con ->
        __deleteAdapterOfIncognitoLabel.handle(_con, label)
    }

    /**
     * Returns the number of rows changed; when no row has this label's position the result is 0
     * and nothing is inserted in its place.
     */
    override suspend fun update(label: IncognitoLabel) = performSuspending(__db, false, true) { _con ->
        __updateAdapterOfIncognitoLabel.handle(_con, label)
    }

    /**
     * Empties the whole table with one statement inside a write transaction and returns nothing,
     * so callers cannot tell how many rows were removed.
     */
    override suspend fun deleteAll() {
        performSuspending(__db, false, true) { _con ->
            val _stmt = _con.prepare("delete from browser_label_incognito ")
            try {
                // A DELETE produces no result rows, so a single step runs it to completion.
                _stmt.step()
            } finally {
                // Closing in finally releases the prepared statement even when step throws.
                _stmt.close()
            }
        }
    }

    /**
     * Returns every row flagged curPosition = 1 as a list: empty when none is flagged, several
     * items if more than one is, in no set order because the query has no ORDER BY.
     */
    override suspend fun getCurrent() = performSuspending(__db, true, false) { _con ->
            val _stmt = _con.prepare("SELECT * FROM browser_label_incognito where curPosition = 1")
            try {
                // Column indices are looked up by name once before stepping; a missing column
                // throws here instead of letting later reads pick the wrong data.
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfIconUrl = getColumnIndexOrThrow(_stmt, "iconUrl")
                val _columnIndexOfIconRes = getColumnIndexOrThrow(_stmt, "iconRes")
                val _columnIndexOfCurPosition = getColumnIndexOrThrow(_stmt, "curPosition")
                val _columnIndexOfRefreshTime = getColumnIndexOrThrow(_stmt, "refreshTime")
                val _columnIndexOfResultMessage = getColumnIndexOrThrow(_stmt, "isResultMessage")
                val _columnIndexOfFromPosition = getColumnIndexOrThrow(_stmt, "fromPosition")
                val _columnIndexOfSnapshot = getColumnIndexOrThrow(_stmt, "snapshot")
                val _result = mutableListOf<IncognitoLabel>()
                while (_stmt.step()) {
                    val _item: IncognitoLabel
                    _item = IncognitoLabel()
                    _item.position = _stmt.getLong(_columnIndexOfPosition)
                    _item.url = _stmt.getText(_columnIndexOfUrl)
                    _item.title = _stmt.getText(_columnIndexOfTitle)
                    _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
                    // iconRes is written from an Int, so narrowing the stored Long back with toInt
                    // returns the same value for rows written through this class.
                    _item.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
                    // Reading as Int and comparing with 0 turns 1 into true and 0 into false; a
                    // stored 2 would also read as true.
                    val _tmp = _stmt.getLong(_columnIndexOfCurPosition).toInt()
                    _item.curPosition = _tmp != 0
                    _item.refreshTime = _stmt.getLong(_columnIndexOfRefreshTime)
                    val _tmp_1 = _stmt.getLong(_columnIndexOfResultMessage).toInt()
                    _item.isResultMessage = if (_tmp_1 == 0) false else true
                    _item.fromPosition = _stmt.getLong(_columnIndexOfFromPosition)
                    _item.snapshot = _stmt.getText(_columnIndexOfSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Same mapping as getCurrent but with no filter, so it returns the whole table, or an empty
     * list when the table is empty.
     */
    override suspend fun getAll() = performSuspending(__db, true, false) { _con ->
        val _stmt = _con.prepare("SELECT * FROM browser_label_incognito")
        try {
            val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
            val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
            val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfIconUrl = getColumnIndexOrThrow(_stmt, "iconUrl")
            val _columnIndexOfIconRes = getColumnIndexOrThrow(_stmt, "iconRes")
            val _columnIndexOfCurPosition = getColumnIndexOrThrow(_stmt, "curPosition")
            val _columnIndexOfRefreshTime = getColumnIndexOrThrow(_stmt, "refreshTime")
            val _columnIndexOfResultMessage = getColumnIndexOrThrow(_stmt, "isResultMessage")
            val _columnIndexOfFromPosition = getColumnIndexOrThrow(_stmt, "fromPosition")
            val _columnIndexOfSnapshot = getColumnIndexOrThrow(_stmt, "snapshot")
            val _result = mutableListOf<IncognitoLabel>()
            while (_stmt.step()) {
                val _item: IncognitoLabel
                _item = IncognitoLabel()
                _item.position = _stmt.getLong(_columnIndexOfPosition)
                _item.url = _stmt.getText(_columnIndexOfUrl)
                _item.title = _stmt.getText(_columnIndexOfTitle)
                _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
                _item.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
                val _tmp = _stmt.getLong(_columnIndexOfCurPosition).toInt()
                _item.curPosition = _tmp != 0
                _item.refreshTime = _stmt.getLong(_columnIndexOfRefreshTime)
                val _tmp_1 = _stmt.getLong(_columnIndexOfResultMessage).toInt()
                _item.isResultMessage = if (_tmp_1 == 0) false else true
                _item.fromPosition = _stmt.getLong(_columnIndexOfFromPosition)
                _item.snapshot = _stmt.getText(_columnIndexOfSnapshot)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Not suspending: the returned Flow runs this query when collected and again whenever Room
     * reports a change to browser_label_incognito, emitting a fresh list each time; the false
     * argument keeps each run outside a transaction.
     */
    override fun observeAll() =
        createFlow(__db, false, arrayOf("browser_label_incognito")) { _con ->
            val _stmt = _con.prepare("SELECT * FROM browser_label_incognito")
            try {
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfIconUrl = getColumnIndexOrThrow(_stmt, "iconUrl")
                val _columnIndexOfIconRes = getColumnIndexOrThrow(_stmt, "iconRes")
                val _columnIndexOfCurPosition = getColumnIndexOrThrow(_stmt, "curPosition")
                val _columnIndexOfRefreshTime = getColumnIndexOrThrow(_stmt, "refreshTime")
                val _columnIndexOfResultMessage = getColumnIndexOrThrow(_stmt, "isResultMessage")
                val _columnIndexOfFromPosition = getColumnIndexOrThrow(_stmt, "fromPosition")
                val _columnIndexOfSnapshot = getColumnIndexOrThrow(_stmt, "snapshot")
                val _result = mutableListOf<IncognitoLabel>()
                while (_stmt.step()) {
                    val _item: IncognitoLabel
                    _item = IncognitoLabel()
                    _item.position = _stmt.getLong(_columnIndexOfPosition)
                    _item.url = _stmt.getText(_columnIndexOfUrl)
                    _item.title = _stmt.getText(_columnIndexOfTitle)
                    _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
                    _item.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
                    val _tmp = _stmt.getLong(_columnIndexOfCurPosition).toInt()
                    _item.curPosition = _tmp != 0
                    _item.refreshTime = _stmt.getLong(_columnIndexOfRefreshTime)
                    val _tmp_1 = _stmt.getLong(_columnIndexOfResultMessage).toInt()
                    _item.isResultMessage = if (_tmp_1 == 0) false else true
                    _item.fromPosition = _stmt.getLong(_columnIndexOfFromPosition)
                    _item.snapshot = _stmt.getText(_columnIndexOfSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Binds the given position to the only placeholder and maps at most one row; returns null when
     * no row matches.
     */
    override suspend fun getByPosition(position: Long) = performSuspending(__db, true, false) { _con ->
            val _stmt = _con.prepare("SELECT * FROM browser_label_incognito where position =?")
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
                val _columnIndexOfResultMessage = getColumnIndexOrThrow(_stmt, "isResultMessage")
                val _columnIndexOfFromPosition = getColumnIndexOrThrow(_stmt, "fromPosition")
                val _columnIndexOfSnapshot = getColumnIndexOrThrow(_stmt, "snapshot")
                val _result: IncognitoLabel?
                if (_stmt.step()) {
                    _result = IncognitoLabel()
                    _result.position = _stmt.getLong(_columnIndexOfPosition)
                    _result.url = _stmt.getText(_columnIndexOfUrl)
                    _result.title = _stmt.getText(_columnIndexOfTitle)
                    _result.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
                    _result.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
                    val _tmp = _stmt.getLong(_columnIndexOfCurPosition).toInt()
                    _result.curPosition = _tmp != 0
                    _result.refreshTime = _stmt.getLong(_columnIndexOfRefreshTime)
                    val _tmp_1 = _stmt.getLong(_columnIndexOfResultMessage).toInt()
                    _result.isResultMessage = if (_tmp_1 == 0) false else true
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

    /**
     * Changes only url, title and iconUrl of the row at position, leaving the flags, refresh time,
     * fromPosition and snapshot as they are.
     */
    override suspend fun updateByPosition(position: Long, url: String, title: String, iconUrl: String) = performSuspending(__db, false, true) { _con ->
            val _stmt = _con.prepare("update browser_label_incognito set url=?,title=?,iconUrl=?  where position=?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, url)
                // Bind indices follow the placeholder order in the SQL: url, title, iconUrl, then
                // position for the WHERE clause.
                _argIndex = 2
                _stmt.bindText(_argIndex, title)
                _argIndex = 3
                _stmt.bindText(_argIndex, iconUrl)
                _argIndex = 4
                _stmt.bindLong(_argIndex, position)
                _stmt.step()
                // Returns the changed-row count SQLite keeps for this connection's last statement,
                // for example 1 when the position exists and 0 when it does not.
                getTotalChangedRows(_con)
            } finally {
                _stmt.close()
            }
        }

    /**
     * Read-only and outside a transaction, like the other queries; returns the row count as an
     * Int.
     */
    override suspend fun getCount() = performSuspending(__db, true, false) { _con ->
        val _stmt = _con.prepare("SELECT COUNT(*) FROM browser_label_incognito")
        try {
            val _result: Int
            // COUNT(*) yields one row even for an empty table, so this branch reads 0 there; the
            // else branch gives 0 if no row comes back at all.
            if (_stmt.step()) {
                val _tmp: Int
                // Column 0 is the only column of the result, and the Long count is narrowed to
                // Int.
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

    /**
     * Binds ten values in the order of the column list in its SQL; unlike the update adapter it
     * has no trailing WHERE value.
     */
    private class IncognitoLabelInserter : EntityInsertAdapter<IncognitoLabel>() {
        /**
         * OR REPLACE means inserting a label that would break a uniqueness constraint overwrites
         * the stored row rather than failing, so the same label can be inserted twice without an
         * error.
         */
        override fun createQuery(): String = "INSERT OR REPLACE INTO `browser_label_incognito` (`position`,`url`,`title`,`iconUrl`,`iconRes`,`curPosition`,`refreshTime`,`isResultMessage`,`fromPosition`,`snapshot`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: IncognitoLabel) {
            statement.bindLong(1, entity.position)
            statement.bindText(2, entity.url)
            statement.bindText(3, entity.title)
            statement.bindText(4, entity.iconUrl)
            statement.bindLong(5, entity.iconRes.toLong())
            val _tmp = if (entity.curPosition) 1L else 0L
            statement.bindLong(6, _tmp)
            statement.bindLong(7, entity.refreshTime)
            val _tmp_1 = if (entity.isResultMessage) 1L else 0L
            statement.bindLong(8, _tmp_1)
            statement.bindLong(9, entity.fromPosition)
            statement.bindText(10, entity.snapshot)
        }
    }

    /**
     * Matches rows only on position, the same column the update adapter uses in its WHERE clause.
     */
    private class IncognitoLabelDeleter : EntityDeleteOrUpdateAdapter<IncognitoLabel>() {
        override fun createQuery(): String = "DELETE FROM `browser_label_incognito` WHERE `position` = ?"

        override fun bind(statement: SQLiteStatement, entity: IncognitoLabel) {
            statement.bindLong(1, entity.position)
        }
    }

    companion object {
        /**
         * Empty because every field binds straight to a Long or a text value, with the Booleans
         * converted inline, so no type converter classes are needed.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
