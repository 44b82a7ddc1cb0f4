/*
 * Stores and reads search-history rows in the `search_history` table through a RoomDatabase.
 * Entries are written through two adapters created once in the constructor, and every query
 * prepares its own statement, which it closes in a finally block. Each method runs synchronously
 * on the caller's thread through performBlocking: writes run in a transaction and reads are
 * read-only. The bean's searchId, searchTime, keyword and url fields map to the id, searchTime,
 * searchContent and searchBrowser columns.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.fs.room.entry.SearchHistoryBean
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "MayBeConstant", "RedundantVisibilityModifier")
public class SearchHistoryDaoImpl(
    __db: RoomDatabase,
) : SearchHistoryDao {
    private val __db: RoomDatabase

    /**
     * Prepares an INSERT OR REPLACE, so writing a bean whose id matches an existing row overwrites
     * that row rather than failing.
     */
    private val __insertAdapter: EntityInsertAdapter<SearchHistoryBean>

    private val __updateAdapter: EntityDeleteOrUpdateAdapter<SearchHistoryBean>

    init {
        this.__db = __db
        this.__insertAdapter = object : EntityInsertAdapter<SearchHistoryBean>() {
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `search_history` (`id`,`searchTime`,`searchContent`,`searchBrowser`) VALUES (nullif(?, 0),?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: SearchHistoryBean) {
                statement.bindLong(1, entity.searchId.toLong())
                statement.bindLong(2, entity.searchTime)
                statement.bindText(3, entity.keyword)
                statement.bindText(4, entity.url)
            }
        }
        // Binds searchId both as the new id and in the WHERE clause, so a row's id never changes
        // and a bean with no matching id updates nothing.
        this.__updateAdapter = object : EntityDeleteOrUpdateAdapter<SearchHistoryBean>() {
            protected override fun createQuery(): String =
                    "UPDATE OR ABORT `search_history` SET `id` = ?,`searchTime` = ?,`searchContent` = ?,`searchBrowser` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: SearchHistoryBean) {
                statement.bindLong(1, entity.searchId.toLong())
                statement.bindLong(2, entity.searchTime)
                statement.bindText(3, entity.keyword)
                statement.bindText(4, entity.url)
                // Fifth placeholder is the WHERE `id` = ? value; it must match parameter 1 or the
                // row would be re-keyed.
                statement.bindLong(5, entity.searchId.toLong())
            }
        }
    }

    public override fun insert(searchHistoryBean: SearchHistoryBean) {
        // The flags mark the call as a write (not read-only) run inside a transaction.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, searchHistoryBean)
        }
    }

    // Writes the given entry back over the row with the same id.
    public override fun delete(searchHistoryBean: SearchHistoryBean) {
        performBlocking(__db, false, true) { _connection ->
            __updateAdapter.handle(_connection, searchHistoryBean)
        }
    }

    /**
     * Returns at most five entries, newest searchTime first; an empty table gives an empty list.
     */
    public override fun getRecent(): List<SearchHistoryBean> {
        val _sql: String =
                "select * from search_history order by searchTime desc limit 5"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // With select * the column order is not fixed in code, so each index is looked up
                // by name and a missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSearchTime: Int = getColumnIndexOrThrow(_stmt,
                        "searchTime")
                val _columnIndexOfSearchContent: Int = getColumnIndexOrThrow(_stmt,
                        "searchContent")
                val _columnIndexOfSearchBrowser: Int = getColumnIndexOrThrow(_stmt,
                        "searchBrowser")
                val _result: MutableList<SearchHistoryBean> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SearchHistoryBean
                    _item = SearchHistoryBean()
                    // The 64-bit id column is narrowed to the bean's Int field.
                    _item.searchId = _stmt.getLong(_columnIndexOfId).toInt()
                    _item.searchTime = _stmt.getLong(_columnIndexOfSearchTime)
                    _item.keyword = _stmt.getText(_columnIndexOfSearchContent)
                    _item.url = _stmt.getText(_columnIndexOfSearchBrowser)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Exact, whole-string match on searchContent; if several rows share the content, only the
     * first row the database returns is used, and no match returns null.
     */
    public override fun getByContent(searchContent: String): SearchHistoryBean? {
        val _sql: String = "select * from search_history where searchContent = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, searchContent)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSearchTime: Int = getColumnIndexOrThrow(_stmt,
                        "searchTime")
                val _columnIndexOfSearchContent: Int = getColumnIndexOrThrow(_stmt,
                        "searchContent")
                val _columnIndexOfSearchBrowser: Int = getColumnIndexOrThrow(_stmt,
                        "searchBrowser")
                val _result: SearchHistoryBean?
                if (_stmt.step()) {
                    _result = SearchHistoryBean().apply {
                        searchId = _stmt.getLong(_columnIndexOfId).toInt()
                        searchTime = _stmt.getLong(_columnIndexOfSearchTime)
                        keyword = _stmt.getText(_columnIndexOfSearchContent)
                        url = _stmt.getText(_columnIndexOfSearchBrowser)
                    }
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
     * Deletes every row with a single statement, the same one clear() runs.
     */
    public override fun deleteAll() {
        val _sql: String = "delete from search_history"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A DELETE yields no result rows, so the return value of step() is ignored.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Substring match, newest first, capped at five: keyword "cat" matches a searchContent of
     * "concatenate".
     */
    public override fun search(keyword: String): List<SearchHistoryBean> {
        val _sql: String =
                "select * from search_history where searchContent like '%'||?||'%' order by searchTime desc limit 5"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, keyword)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSearchTime: Int = getColumnIndexOrThrow(_stmt,
                        "searchTime")
                val _columnIndexOfSearchContent: Int = getColumnIndexOrThrow(_stmt,
                        "searchContent")
                val _columnIndexOfSearchBrowser: Int = getColumnIndexOrThrow(_stmt,
                        "searchBrowser")
                val _result: MutableList<SearchHistoryBean> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SearchHistoryBean
                    _item = SearchHistoryBean()
                    _item.searchId = _stmt.getLong(_columnIndexOfId).toInt()
                    _item.searchTime = _stmt.getLong(_columnIndexOfSearchTime)
                    _item.keyword = _stmt.getText(_columnIndexOfSearchContent)
                    _item.url = _stmt.getText(_columnIndexOfSearchBrowser)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun clear() {
        val _sql: String = "delete from search_history"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The entity needs no type converters, so Room receives an empty list.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
