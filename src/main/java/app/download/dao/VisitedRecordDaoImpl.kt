/*
 * Implements VisitedRecordDao over Room's connection API. Each suspend method hands a block to
 * performSuspending, which runs it on a read-only connection for the two queries and inside a
 * write transaction for inserts, updates and deletes. Whole beans are written through one insert
 * adapter built in init. Queries prepare a statement, bind arguments by 1-based index, step
 * through rows copying columns into fresh VisitedRecordBean objects, and close the statement in
 * finally. Several methods select rows by host rather than by id.
 */
package app.download.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.fs.room.entry.VisitedRecordBean
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class VisitedRecordDaoImpl(
  __db: RoomDatabase,
) : VisitedRecordDao {
  /**
   * Database whose connections every method borrows through performSuspending.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insertRecord and insertAll, so single beans and lists are
   * written with the same SQL and binding.
   */
  private val __insertionAdapterOfVisitedRecordBean: EntityInsertAdapter<VisitedRecordBean>

  init {
    this.__db = __db
    this.__insertionAdapterOfVisitedRecordBean = object : EntityInsertAdapter<VisitedRecordBean>() {
      // nullif(?, 0) turns a visitId of 0 into NULL. If id is an integer primary key, SQLite then
      // assigns a new id, while a nonzero id replaces the existing row with that id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `visited_record` (`id`,`count`,`host`,`lastUrl`,`websiteImg`,`title`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VisitedRecordBean) {
        // Parameter order must match the column list above; visitId fills the nullif slot.
        statement.bindLong(1, entity.visitId)
        statement.bindLong(2, entity.count)
        statement.bindText(3, entity.host)
        statement.bindText(4, entity.lastUrl)
        statement.bindText(5, entity.websiteImg)
        statement.bindText(6, entity.title)
        statement.bindLong(7, entity.timestamp)
      }
    }
  }

  public override suspend fun insertRecord(record: VisitedRecordBean) {
    // false and true ask for a writable connection wrapped in a transaction, so the insert commits
    // or rolls back as one unit.
    performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        __insertionAdapterOfVisitedRecordBean.insert(_connection, record)
      }
    })
  }

  public override suspend fun getTopVisitedRecords(): List<VisitedRecordBean?> {
    // Only hosts counted more than four times qualify: count 5 is kept and count 4 is not. At most
    // ten rows come back, highest count first, with ties in no set order.
    val _sql: String = "select *  from visited_record where count>4 order by count  desc limit 10"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, List<VisitedRecordBean?>> {
      public override fun invoke(_connection: SQLiteConnection): List<VisitedRecordBean?> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Column positions are looked up by name once, before stepping, because select * gives
          // no fixed order. A missing column throws here rather than partway through the loop.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
          val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
          val _columnIndexOfLastUrl: Int = getColumnIndexOrThrow(_stmt, "lastUrl")
          val _columnIndexOfWebsiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _result: MutableList<VisitedRecordBean?> = ArrayList<VisitedRecordBean?>()
          // Each step() that returns true is one row, so an empty result yields an empty list. No
          // null entry is ever added, despite the nullable element type.
          while (_stmt.step()) {
            val _item: VisitedRecordBean
            _item = VisitedRecordBean()
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            _item.visitId = _tmpId
            val _tmpCount: Long
            _tmpCount = _stmt.getLong(_columnIndexOfCount)
            _item.count = _tmpCount
            val _tmpHost: String
            _tmpHost = _stmt.getText(_columnIndexOfHost)
            _item.host = _tmpHost
            val _tmpLastUrl: String
            _tmpLastUrl = _stmt.getText(_columnIndexOfLastUrl)
            _item.lastUrl = _tmpLastUrl
            val _tmpWebsiteImg: String
            _tmpWebsiteImg = _stmt.getText(_columnIndexOfWebsiteImg)
            _item.websiteImg = _tmpWebsiteImg
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            _item.title = _tmpTitle
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            _item.timestamp = _tmpTimestamp
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing in finally releases the prepared statement even when reading a column throws.
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun getByHost(host: String): VisitedRecordBean? {
    val _sql: String = "select *  from visited_record where host = ?"
    // true and false give a read-only connection with no transaction, which is enough for a single
    // query.
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, VisitedRecordBean?> {
      public override fun invoke(_connection: SQLiteConnection): VisitedRecordBean? {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, host)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
          val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
          val _columnIndexOfLastUrl: Int = getColumnIndexOrThrow(_stmt, "lastUrl")
          val _columnIndexOfWebsiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _result: VisitedRecordBean?
          if (_stmt.step()) {
            _result = VisitedRecordBean()
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            _result.visitId = _tmpId
            val _tmpCount: Long
            _tmpCount = _stmt.getLong(_columnIndexOfCount)
            _result.count = _tmpCount
            val _tmpHost: String
            _tmpHost = _stmt.getText(_columnIndexOfHost)
            _result.host = _tmpHost
            val _tmpLastUrl: String
            _tmpLastUrl = _stmt.getText(_columnIndexOfLastUrl)
            _result.lastUrl = _tmpLastUrl
            val _tmpWebsiteImg: String
            _tmpWebsiteImg = _stmt.getText(_columnIndexOfWebsiteImg)
            _result.websiteImg = _tmpWebsiteImg
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            _result.title = _tmpTitle
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            _result.timestamp = _tmpTimestamp
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun updateWebsiteImgByHost(websiteImg: String, host: String) {
    // Changes every row with the given host. If none match, step() completes and nothing changes,
    // with no error or count reported.
    val _sql: String = "update  visited_record  set  websiteImg =? where host = ?"
    performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, websiteImg)
          _argIndex = 2
          _stmt.bindText(_argIndex, host)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun updateTitleByHost(title: String, host: String) {
    // Works like updateWebsiteImgByHost but writes title, leaving websiteImg and the rest of the
    // row as stored.
    val _sql: String = "update  visited_record  set  title =? where host = ?"
    performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, title)
          _argIndex = 2
          _stmt.bindText(_argIndex, host)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun deleteById(id: Long) {
    // Deleting an id that does not exist changes nothing.
    val _sql: String = "DELETE FROM visited_record WHERE id = ?"
    performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, id)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun deleteByHost(host: String) {
    // Removes every row for the host, not just the one getByHost would return.
    val _sql: String = "DELETE FROM visited_record WHERE host = ?"
    performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, host)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun deleteOlderThan(timestamp: Long) {
    // The comparison is strict, so a record whose timestamp equals the cutoff is kept: a cutoff of
    // 1000 deletes 999 but not 1000.
    val _sql: String = "DELETE FROM visited_record WHERE timestamp < ?"
    performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, timestamp)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun deleteAll() {
    // There is no WHERE clause, so every visited_record row is removed in one statement.
    val _sql: String = "delete from visited_record "
    performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun insertAll(list: List<VisitedRecordBean>) {
    performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        // The whole list is written inside the one transaction opened above, so if one bean fails
        // to insert, none of the list is kept. Clashing ids are replaced as in insertRecord.
        __insertionAdapterOfVisitedRecordBean.insert(_connection, list)
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list; every column bound or read here is a Long or String, handled without
     * converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
