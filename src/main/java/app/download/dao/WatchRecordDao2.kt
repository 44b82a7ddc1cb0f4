/*
 * Maps WatchRecordBean objects to rows of the watch_record_bean table, with columns watchKey,
 * percent and currentOffset, and implements WatchRecordDao on a RoomDatabase. Three adapter fields
 * hold the SQL for insert, delete and update, and bind a bean's fields to the statement's
 * placeholders. Each suspend method passes its work to performSuspending. The reader asks for a
 * read-only connection, and every writer asks for a writable connection inside a transaction.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fs.room.bean.WatchRecordBean
import kotlin.reflect.KClass

public class WatchRecordDao2(
  @JvmField public val database: RoomDatabase,
) : WatchRecordDao {
  /**
   * Because of OR REPLACE, inserting a bean whose key matches an existing row replaces that row
   * rather than failing.
   */
  @JvmField
  public val insertAdapter: EntityInsertAdapter<WatchRecordBean> =
      object : EntityInsertAdapter<WatchRecordBean>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `watch_record_bean` (`watchKey`,`percent`,`currentOffset`) VALUES (?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: WatchRecordBean) {
      statement.bindText(1, entity.watchKey)
      // percent is widened from Int to Long for binding, and getAll narrows it back with toInt.
      statement.bindLong(2, entity.percent.toLong())
      statement.bindLong(3, entity.currentOffset)
    }
  }

  /**
   * Deletes by watchKey only, so a bean's other fields do not affect which row is removed.
   */
  @JvmField
  public val deleteAdapter: EntityDeleteOrUpdateAdapter<WatchRecordBean> = object :
      EntityDeleteOrUpdateAdapter<WatchRecordBean>() {
    public override fun createQuery(): String =
        "DELETE FROM `watch_record_bean` WHERE `watchKey` = ?"

    public override fun bind(statement: SQLiteStatement, entity: WatchRecordBean) {
      statement.bindText(1, entity.watchKey)
    }
  }

  @JvmField
  public val updateAdapter: EntityDeleteOrUpdateAdapter<WatchRecordBean> = object :
      EntityDeleteOrUpdateAdapter<WatchRecordBean>() {
    public override fun createQuery(): String =
        "UPDATE OR ABORT `watch_record_bean` SET `watchKey` = ?,`percent` = ?,`currentOffset` = ? WHERE `watchKey` = ?"

    // watchKey is bound twice: once as the new value and once as the WHERE key. The row keeps its
    // key, and only percent and currentOffset change. With OR ABORT, a constraint violation aborts
    // the statement with an error.
    public override fun bind(statement: SQLiteStatement, entity: WatchRecordBean) {
      statement.bindText(1, entity.watchKey)
      statement.bindLong(2, entity.percent.toLong())
      statement.bindLong(3, entity.currentOffset)
      statement.bindText(4, entity.watchKey)
    }
  }

  override suspend fun getAll(): List<WatchRecordBean> {
    return performSuspending(database, true, false) { _connection ->
        val _result: List<WatchRecordBean>
        // SQLite matches table names without regard to case, so this reads watch_record_bean.
        val _stmt: SQLiteStatement = _connection.prepare("select * from WATCH_RECORD_BEAN")
        try {
          // Column positions are looked up once before the loop. A missing column throws before
          // any row is read.
          val _columnIndexOfWatchKey: Int = getColumnIndexOrThrow(_stmt, "watchKey")
          val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
          val _columnIndexOfCurrentOffset: Int = getColumnIndexOrThrow(_stmt, "currentOffset")
          val _result_1: MutableList<WatchRecordBean> = ArrayList<WatchRecordBean>()
          while (_stmt.step()) {
            var _item: WatchRecordBean
            _item = WatchRecordBean()
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfWatchKey)
            _item.watchKey = _tmp
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfPercent).toInt()
            _item.percent = _tmp_1
            val _tmp_2: Long
            _tmp_2 = _stmt.getLong(_columnIndexOfCurrentOffset)
            _item.currentOffset = _tmp_2
            _result_1.add(_item)
          }
          _result = _result_1
        } finally {
          // Runs even if reading a row throws, so the statement is always released. An empty table
          // yields an empty list.
          _stmt.close()
        }
        return@performSuspending _result
    }
  }

  override suspend fun insertAll(list: List<WatchRecordBean>) {
    // The whole list is inserted within one transaction. An empty list writes nothing.
    return performSuspending(database, false, true) { _connection ->
      insertAdapter.insert(_connection, list)
    }
  }

  override suspend fun delete(bean: WatchRecordBean) {
    return performSuspending(database, false, true) { _connection ->
      deleteAdapter.handle(_connection, bean)
    }
  }

  override suspend fun updateAll(list: List<WatchRecordBean>) {
    return performSuspending(database, false, true) { _connection ->
      deleteAdapter.handleMultiple(_connection, list)
    }
  }

  override suspend fun insert(bean: WatchRecordBean) {
    return performSuspending(database, false, true) { _connection ->
      insertAdapter.insert(_connection, bean)
    }
  }

  override suspend fun update(bean: WatchRecordBean) {
    // A bean whose watchKey matches no row changes nothing and raises no error.
    return performSuspending(database, false, true) { _connection ->
      updateAdapter.handle(_connection, bean)
    }
  }

  override suspend fun deleteAll(list: List<WatchRecordBean>) {
    // Every bean is deleted by its watchKey within one transaction.
    return performSuspending(database, false, true) { _connection ->
      deleteAdapter.handleMultiple(_connection, list)
    }
  }

  public companion object {
    // Type converter classes this DAO needs; it uses none.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
