/*
 * Keeps per-host adblock settings in the site_adblock table using Room's connection API. Writes
 * run through performSuspending on a writable connection inside a transaction, and the one-shot
 * read runs on a read-only connection without one. Rows map to SiteAdBlock through its
 * constructor, with crossEnable stored as the integer 1 or 0 and read back as true for any nonzero
 * value. Removal works two ways: a shared adapter keyed on host for whole entities, or a direct
 * statement for a bare host string. observeAll reruns its query whenever site_adblock is
 * invalidated.
 */
package jp.syvozo.yuzubrowser.adblock.repository.abp

import jp.syvozo.yuzubrowser.adblock.repository.abp.SiteAdBlock
import app.adblock.SiteAdblockDao
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

internal class SiteAdblockDaoImpl(private val db: RoomDatabase) : SiteAdblockDao {
    private val insertionAdapter =
        object : EntityInsertAdapter<SiteAdBlock>() {
            // OR REPLACE means that a row clashing on a unique key is removed and replaced instead
            // of making the insert fail. All three fields are written as given, with no generated
            // id.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `site_adblock` (`host`,`crossEnable`,`createTime`) VALUES (?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: SiteAdBlock,
            ) {
                statement.bindText(1, entity.host)
                // The flag is stored as an integer, with true as 1 and false as 0. The readers
                // below turn it back into a Boolean with != 0.
                statement.bindLong(2, if (entity.crossEnable) 1L else 0L)
                statement.bindLong(3, entity.createTime)
            }
        }

    /**
     * Created once and reused by delete. It matches rows by host alone.
     */
    private val deletionAdapter = SiteAdblockDeletionAdapter()

    /**
     * Returns nothing, because the adapter's outcome is discarded, so callers cannot tell whether
     * a row was added or replaced.
     */
    override suspend fun insert(siteAdblock: SiteAdBlock) {
        performSuspending(db, false, true) { _connection ->
            insertionAdapter.insert(_connection, siteAdblock)
        }
    }

    /**
     * Only entity.host is bound, so crossEnable and createTime need not match the stored row. A
     * host with no row simply deletes nothing.
     */
    override suspend fun delete(siteAdblock: SiteAdBlock) {
        performSuspending(db, false, true) { _connection ->
            deletionAdapter.handle(_connection, siteAdblock)
        }
    }

    /**
     * There is no WHERE clause, so one step empties the table. The number of removed rows is not
     * returned.
     */
    override suspend fun deleteAll() {
        val _sql: String = "delete from site_adblock"
        performSuspending(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getAll(): List<SiteAdBlock> {
        val _sql: String = "select * from site_adblock"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
                // Reads column crossEnable into the property crossEnable; the names differ, so
                // a rename must update both the queries and the bind above.
                val _columnIndexOfCrossEnable: Int = getColumnIndexOrThrow(_stmt, "crossEnable")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _result: MutableList<SiteAdBlock> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SiteAdBlock
                    val _tmpHost: String
                    _tmpHost = _stmt.getText(_columnIndexOfHost)
                    val _tmpCrossEnable: Boolean
                    val _tmp: Int
                    // Read as a Long and narrowed to Int, after which any nonzero value maps to
                    // true. For example, 1 gives true and 0 gives false.
                    _tmp = _stmt.getLong(_columnIndexOfCrossEnable).toInt()
                    _tmpCrossEnable = _tmp != 0
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    // Each item is built only after all three columns have been read, in a single
                    // constructor call rather than by setting properties.
                    _item =
                        SiteAdBlock(
                            host = _tmpHost,
                            crossEnable = _tmpCrossEnable,
                            createTime = _tmpCreateTime,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Has the same effect as delete with an entity of that host, but takes the host string
     * directly and prepares its own statement.
     */
    override suspend fun deleteByHost(host: String) {
        val _sql: String = "DELETE FROM site_adblock WHERE host = ?"
        performSuspending(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, host)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs on collection and again after each write that invalidates site_adblock. Every run
     * yields a new list built with the same mapping as getAll.
     */
    override fun observeAll(): Flow<List<SiteAdBlock>> {
        val _sql: String = "select * from site_adblock"
        return createFlow(db, false, arrayOf("site_adblock")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
                val _columnIndexOfCrossEnable: Int = getColumnIndexOrThrow(_stmt, "crossEnable")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _result: MutableList<SiteAdBlock> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SiteAdBlock
                    val _tmpHost: String
                    _tmpHost = _stmt.getText(_columnIndexOfHost)
                    val _tmpCrossEnable: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfCrossEnable).toInt()
                    _tmpCrossEnable = _tmp != 0
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _item =
                        SiteAdBlock(
                            host = _tmpHost,
                            crossEnable = _tmpCrossEnable,
                            createTime = _tmpCreateTime,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The delete method uses this adapter's handle call, which binds only host. If the table's key
     * changes, both this query and bind must be updated.
     */
    private class SiteAdblockDeletionAdapter : EntityDeleteOrUpdateAdapter<SiteAdBlock>() {
        override fun createQuery(): String = "DELETE FROM `site_adblock` WHERE `host` = ?"

        override fun bind(
            statement: SQLiteStatement,
            entity: SiteAdBlock,
        ) {
            statement.bindText(1, entity.host)
        }
    }

    public companion object {
        // This DAO needs no type converters.
        public fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
    }
}
