/*
 * Stores and reads marked-ad records in the ads_mark table through Room's connection API. Every
 * write goes through performSuspending on a writable connection inside a transaction. Every
 * one-shot read uses a read-only connection outside one, and both suspend the caller until they
 * finish. Reads prepare a statement and look up each column index once by name. They then step
 * through the rows, copy each column onto a fresh MarkedAdsEntity, and close the statement in a
 * finally block. observeAll does the same mapping inside a Flow that Room reruns whenever ads_mark
 * is invalidated, so inserts and deletes made here reach its collectors.
 */
package jp.syvozo.yuzubrowser.adblock.repository.abp

import app.adblock.AdsMarkDao
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * One insert adapter is built per instance and shared by insert and insertAll. The RoomDatabase
 * passed in supplies every connection these methods use.
 */
internal class AdMarkDaoImpl(private val db: RoomDatabase) : AdsMarkDao {
    private val insertionAdapter =
        object : EntityInsertAdapter<MarkedAdsEntity>() {
            // Binding 0 to the first parameter makes nullif yield NULL, so an entity whose id is
            // still 0 is written with NULL in place of an id, and any other id is written as
            // given. OR REPLACE then drops a row that clashes on a unique key instead of failing.
            // For example, id 0 writes NULL, while id 7 writes 7 and would replace a clashing row.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `ads_mark` (`id`,`href`,`detailUrl`,`markURL`,`rule`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: MarkedAdsEntity,
            ) {
                // Parameter indexes are 1-based and must follow the column order in createQuery.
                // The id is widened from Int to Long for binding.
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.href)
                statement.bindText(3, entity.detailUrl)
                statement.bindText(4, entity.markURL)
                statement.bindText(5, entity.rule)
                statement.bindText(6, entity.type)
            }
        }

    /**
     * Returns the rowid that SQLite reports for the row this insert wrote.
     */
    override suspend fun insert(ad: MarkedAdsEntity): Long {
        // The arguments false and true ask for a writable connection with the block run inside a
        // transaction.
        return performSuspending(db, false, true) { _connection ->
            insertionAdapter.insertAndReturnId(_connection, ad)
        }
    }

    /**
     * All entities go through the one insert query within a single transaction, so an exception on
     * any of them rolls back the whole batch. An empty list writes nothing.
     */
    override suspend fun insertAll(ads: List<MarkedAdsEntity>) {
        return performSuspending(db, false, true) { _connection ->
            insertionAdapter.insert(_connection, ads)
        }
    }

    override suspend fun getAll(): List<MarkedAdsEntity> {
        val _sql: String = "SELECT * FROM ads_mark "
        // The arguments true and false ask for a read-only connection with no transaction, and the
        // lambda's last value becomes the method's result.
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // getColumnIndexOrThrow fails fast if the result lacks a column. Indices are
                // resolved once here, so the loop only reads by position.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfHref: Int = getColumnIndexOrThrow(_stmt, "href")
                val _columnIndexOfDetailUrl: Int = getColumnIndexOrThrow(_stmt, "detailUrl")
                val _columnIndexOfMarkURL: Int = getColumnIndexOrThrow(_stmt, "markURL")
                val _columnIndexOfRule: Int = getColumnIndexOrThrow(_stmt, "rule")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _result: MutableList<MarkedAdsEntity> = mutableListOf()
                // step returns false after the last row, so an empty table yields an empty list.
                while (_stmt.step()) {
                    val _item: MarkedAdsEntity
                    _item = MarkedAdsEntity()
                    val _tmpId: Int
                    // The stored key is read as a Long and narrowed to Int, so a value beyond Int
                    // range would wrap.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    _item.id = _tmpId
                    val _tmpHref: String
                    _tmpHref = _stmt.getText(_columnIndexOfHref)
                    _item.href = _tmpHref
                    val _tmpDetailUrl: String
                    _tmpDetailUrl = _stmt.getText(_columnIndexOfDetailUrl)
                    _item.detailUrl = _tmpDetailUrl
                    val _tmpMarkURL: String
                    _tmpMarkURL = _stmt.getText(_columnIndexOfMarkURL)
                    _item.markURL = _tmpMarkURL
                    val _tmpRule: String
                    _tmpRule = _stmt.getText(_columnIndexOfRule)
                    _item.rule = _tmpRule
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    _item.type = _tmpType
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or read
                // throws.
                _stmt.close()
            }
        }
    }

    /**
     * Deletes only rows whose markURL and href both equal the arguments exactly, and returns how
     * many were removed. The result is 0 when nothing matched.
     */
    override suspend fun deleteByMarkUrlAndHref(
        markUrl: String,
        href: String,
    ): Int {
        val _sql: String = "delete FROM ads_mark WHERE markURL = ? AND href = ?"
        return performSuspending(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, markUrl)
                _argIndex = 2
                _stmt.bindText(_argIndex, href)
                // A DELETE produces no result rows, so a single step runs it to completion.
                _stmt.step()
                // Reads the change count on the same connection right after the step, so it
                // reflects this delete. For example, two rows matching both values give 2.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Uses the same mapping as getAll, limited to rows whose href equals the argument exactly. No
     * match gives an empty list.
     */
    override suspend fun getByHref(href: String): List<MarkedAdsEntity> {
        val _sql: String = "SELECT * FROM ads_mark WHERE href = ?"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, href)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfHref: Int = getColumnIndexOrThrow(_stmt, "href")
                val _columnIndexOfDetailUrl: Int = getColumnIndexOrThrow(_stmt, "detailUrl")
                val _columnIndexOfMarkURL: Int = getColumnIndexOrThrow(_stmt, "markURL")
                val _columnIndexOfRule: Int = getColumnIndexOrThrow(_stmt, "rule")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _result: MutableList<MarkedAdsEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MarkedAdsEntity
                    _item = MarkedAdsEntity()
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    _item.id = _tmpId
                    val _tmpHref: String
                    _tmpHref = _stmt.getText(_columnIndexOfHref)
                    _item.href = _tmpHref
                    val _tmpDetailUrl: String
                    _tmpDetailUrl = _stmt.getText(_columnIndexOfDetailUrl)
                    _item.detailUrl = _tmpDetailUrl
                    val _tmpMarkURL: String
                    _tmpMarkURL = _stmt.getText(_columnIndexOfMarkURL)
                    _item.markURL = _tmpMarkURL
                    val _tmpRule: String
                    _tmpRule = _stmt.getText(_columnIndexOfRule)
                    _item.rule = _tmpRule
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    _item.type = _tmpType
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Not a suspend function, because the query runs when the Flow is collected. It runs again
     * after each invalidation of ads_mark and emits a fresh list each time.
     */
    override fun observeAll(): Flow<List<MarkedAdsEntity>> {
        val _sql: String = "SELECT * FROM ads_mark"
        // The false means each run happens without a transaction. The table array is what Room
        // watches, so any table added to the query must also be listed here.
        return createFlow(db, false, arrayOf("ads_mark")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfHref: Int = getColumnIndexOrThrow(_stmt, "href")
                val _columnIndexOfDetailUrl: Int = getColumnIndexOrThrow(_stmt, "detailUrl")
                val _columnIndexOfMarkURL: Int = getColumnIndexOrThrow(_stmt, "markURL")
                val _columnIndexOfRule: Int = getColumnIndexOrThrow(_stmt, "rule")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _result: MutableList<MarkedAdsEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MarkedAdsEntity
                    _item = MarkedAdsEntity()
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    _item.id = _tmpId
                    val _tmpHref: String
                    _tmpHref = _stmt.getText(_columnIndexOfHref)
                    _item.href = _tmpHref
                    val _tmpDetailUrl: String
                    _tmpDetailUrl = _stmt.getText(_columnIndexOfDetailUrl)
                    _item.detailUrl = _tmpDetailUrl
                    val _tmpMarkURL: String
                    _tmpMarkURL = _stmt.getText(_columnIndexOfMarkURL)
                    _item.markURL = _tmpMarkURL
                    val _tmpRule: String
                    _tmpRule = _stmt.getText(_columnIndexOfRule)
                    _item.rule = _tmpRule
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    _item.type = _tmpType
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        // This DAO needs no type converters.
        public fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
    }
}
