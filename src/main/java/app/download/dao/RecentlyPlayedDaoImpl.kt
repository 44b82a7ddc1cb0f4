/*
 * Stores and reads playback history rows in the Room table `recently_played`, matching rows by
 * their `url` column. Writes go through performBlocking or performSuspending with isReadOnly false
 * and inTransaction true, while reads pass true and false. Each hand-written query prepares a
 * SQLiteStatement, binds its arguments by 1-based position, steps it and closes it in a finally
 * block. Reads look up column indexes by name once, then copy every column into a fresh
 * RecentlyPlayedBean. Three adapters hold the SQL for insert, update and delete and bind the
 * bean's fields to match their placeholders.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fs.room.entry.RecentlyPlayedBean
import kotlin.reflect.KClass

/**
 * Every method takes its own connection from __db inside the perform call, so no prepared
 * statement is kept between calls.
 */
class RecentlyPlayedDaoImpl(private val __db: RoomDatabase) : RecentlyPlayedDao {
  private val __insertAdapterOfRecentlyPlayedBean: EntityInsertAdapter<RecentlyPlayedBean> =
      InsertAdapter()

  private val __deleteAdapterOfRecentlyPlayedBean: EntityDeleteOrUpdateAdapter<RecentlyPlayedBean> =
      DeleteAdapter()

  /**
   * Has 14 placeholders: the 13 SET values follow the table's column order and the 14th is the url
   * used in the WHERE clause.
   */
  private val __updateAdapterOfRecentlyPlayedBean: EntityDeleteOrUpdateAdapter<RecentlyPlayedBean> =
      object : EntityDeleteOrUpdateAdapter<RecentlyPlayedBean>() {
    public override fun createQuery(): String =
        "UPDATE OR ABORT `recently_played` SET `url` = ?,`id` = ?,`type` = ?,`title` = ?,`iconUrl` = ?,`href` = ?,`progress` = ?,`currentPosition` = ?,`duration` = ?,`timestamp` = ?,`mediaBeanImpsStr` = ?,`snifferParseResStr` = ?,`songStr` = ? WHERE `url` = ?"

    public override fun bind(statement: SQLiteStatement, entity: RecentlyPlayedBean) {
      statement.bindText(1, entity.url)
      statement.bindLong(2, entity.id)
      statement.bindLong(3, entity.type.toLong())
      statement.bindText(4, entity.title)
      statement.bindText(5, entity.iconUrl)
      statement.bindText(6, entity.href)
      statement.bindLong(7, entity.progress)
      statement.bindLong(8, entity.currentPosition)
      statement.bindLong(9, entity.duration)
      statement.bindLong(10, entity.timestamp)
      statement.bindText(11, entity.mediaBeanImpsStr)
      statement.bindText(12, entity.snifferParseResStr)
      statement.bindText(13, entity.songStr)
      // Placeholder 14 repeats the url bound at position 1, so an update never changes a row's
      // url. A bean whose url has no row updates nothing, and OR ABORT undoes the statement's
      // changes if a constraint fails.
      statement.bindText(14, entity.url)
    }
  }

  /**
   * Uses the adapter's INSERT OR REPLACE, so a row that clashes on a unique constraint is replaced
   * instead of raising an error.
   */
  public override fun insert(recentlyBean: RecentlyPlayedBean): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfRecentlyPlayedBean.insert(_connection, recentlyBean)
  }

  /**
   * Runs read-only and outside a transaction. It returns null when no row has exactly this url.
   */
  public override fun getByUrl(url: String): RecentlyPlayedBean? = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM recently_played WHERE url =? "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    return@performBlocking try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      // The indexes are resolved once, before any step. getColumnIndexOrThrow throws if a column
      // is missing from the result, so a schema mismatch fails here rather than part way through
      // reading a row.
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
      val _columnIndexOfHref: Int = getColumnIndexOrThrow(_stmt, "href")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfCurrentPosition: Int = getColumnIndexOrThrow(_stmt, "currentPosition")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfMediaBeanImpsStr: Int = getColumnIndexOrThrow(_stmt, "mediaBeanImpsStr")
      val _columnIndexOfSnifferParseResStr: Int = getColumnIndexOrThrow(_stmt, "snifferParseResStr")
      val _columnIndexOfSongStr: Int = getColumnIndexOrThrow(_stmt, "songStr")
      val _result: RecentlyPlayedBean?
      if (_stmt.step()) {
        _result = RecentlyPlayedBean()
        _result.url = _stmt.getText(_columnIndexOfUrl)
        _result.id = _stmt.getLong(_columnIndexOfId)
        // The column is stored as a long and narrowed with toInt, so values outside the Int range
        // would wrap.
        _result.type = _stmt.getLong(_columnIndexOfType).toInt()
        _result.title = _stmt.getText(_columnIndexOfTitle)
        _result.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
        _result.href = _stmt.getText(_columnIndexOfHref)
        _result.progress = _stmt.getLong(_columnIndexOfProgress)
        _result.currentPosition = _stmt.getLong(_columnIndexOfCurrentPosition)
        _result.duration = _stmt.getLong(_columnIndexOfDuration)
        _result.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
        _result.mediaBeanImpsStr = _stmt.getText(_columnIndexOfMediaBeanImpsStr)
        _result.snifferParseResStr = _stmt.getText(_columnIndexOfSnifferParseResStr)
        _result.songStr = _stmt.getText(_columnIndexOfSongStr)
      } else {
        _result = null
      }
      _result
    } finally {
      // Runs even when binding or reading throws, so the statement is always released.
      _stmt.close()
    }
  }

  /**
   * The row count returned by handle is discarded, so a caller cannot tell whether any row
   * matched.
   */
  public override fun update(bean: RecentlyPlayedBean): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfRecentlyPlayedBean.handle(_connection, bean)
  }

  /**
   * Changes only the four playback columns of the row with this url. For example,
   * updateProgress("u", 40, 120000, 300000, t) sets progress 40, position 120000, duration 300000
   * and timestamp t on row "u". If no row matches, nothing is inserted.
   */
  public override fun updateProgress(
    url: String,
    progress: Long,
    currentPosition: Long,
    duration: Long,
    timestamp: Long,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String =
        "update recently_played set progress =?,currentPosition=?,duration=?,timestamp=? where url=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Positions 1 to 4 must follow the SET order of the SQL, and position 5 is the WHERE url.
      _stmt.bindLong(_argIndex, progress)
      _argIndex = 2
      _stmt.bindLong(_argIndex, currentPosition)
      _argIndex = 3
      _stmt.bindLong(_argIndex, duration)
      _argIndex = 4
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 5
      _stmt.bindText(_argIndex, url)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the number of rows removed: 0 when no row has the bean's url. Only the url is used, so
   * the bean's other fields do not matter.
   */
  public override fun delete(bean: RecentlyPlayedBean): Int = performBlocking(__db, false, true) {
      _connection ->
    val _result: Int = __deleteAdapterOfRecentlyPlayedBean.handle(_connection, bean)
    _result
  }

  /**
   * Returns rows newest first, ordered by timestamp, or an empty list when the table is empty. It
   * suspends instead of blocking the caller.
   */
  public override suspend fun getAll(): List<RecentlyPlayedBean> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "select * from recently_played order by timestamp desc"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
      val _columnIndexOfHref: Int = getColumnIndexOrThrow(_stmt, "href")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfCurrentPosition: Int = getColumnIndexOrThrow(_stmt, "currentPosition")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfMediaBeanImpsStr: Int = getColumnIndexOrThrow(_stmt, "mediaBeanImpsStr")
      val _columnIndexOfSnifferParseResStr: Int = getColumnIndexOrThrow(_stmt, "snifferParseResStr")
      val _columnIndexOfSongStr: Int = getColumnIndexOrThrow(_stmt, "songStr")
      val _result: MutableList<RecentlyPlayedBean> = mutableListOf()
      // Each step yields one row. A new bean is built per row, so the list never shares instances
      // between rows.
      while (_stmt.step()) {
        val _item: RecentlyPlayedBean
        _item = RecentlyPlayedBean()
        _item.url = _stmt.getText(_columnIndexOfUrl)
        _item.id = _stmt.getLong(_columnIndexOfId)
        _item.type = _stmt.getLong(_columnIndexOfType).toInt()
        _item.title = _stmt.getText(_columnIndexOfTitle)
        _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
        _item.href = _stmt.getText(_columnIndexOfHref)
        _item.progress = _stmt.getLong(_columnIndexOfProgress)
        _item.currentPosition = _stmt.getLong(_columnIndexOfCurrentPosition)
        _item.duration = _stmt.getLong(_columnIndexOfDuration)
        _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
        _item.mediaBeanImpsStr = _stmt.getText(_columnIndexOfMediaBeanImpsStr)
        _item.snifferParseResStr = _stmt.getText(_columnIndexOfSnifferParseResStr)
        _item.songStr = _stmt.getText(_columnIndexOfSongStr)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * handleMultiple runs the url delete once per bean, all inside one transaction. An empty list
   * changes nothing, and the total count is not returned.
   */
  public override suspend fun deleteList(list: List<RecentlyPlayedBean>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfRecentlyPlayedBean.handleMultiple(_connection, list)
  }

  /**
   * Removes the entry only while its progress is exactly 0. For example, a row with progress 5 is
   * kept, and an unknown url changes nothing.
   */
  public override fun deleteIfNotStarted(url: String): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM recently_played WHERE url =? AND progress=0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears every row in one transaction. Nothing is returned, even when the table is already
   * empty.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "delete from recently_played"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The 13 placeholders follow the column list in the SQL. bind must keep that same order, or
   * values land in the wrong columns.
   */
  private class InsertAdapter : EntityInsertAdapter<RecentlyPlayedBean>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `recently_played` (`url`,`id`,`type`,`title`,`iconUrl`,`href`,`progress`,`currentPosition`,`duration`,`timestamp`,`mediaBeanImpsStr`,`snifferParseResStr`,`songStr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: RecentlyPlayedBean) {
      statement.bindText(1, entity.url)
      statement.bindLong(2, entity.id)
      // Int fields are widened to long because the statement binds integers only through bindLong.
      statement.bindLong(3, entity.type.toLong())
      statement.bindText(4, entity.title)
      statement.bindText(5, entity.iconUrl)
      statement.bindText(6, entity.href)
      statement.bindLong(7, entity.progress)
      statement.bindLong(8, entity.currentPosition)
      statement.bindLong(9, entity.duration)
      statement.bindLong(10, entity.timestamp)
      statement.bindText(11, entity.mediaBeanImpsStr)
      statement.bindText(12, entity.snifferParseResStr)
      statement.bindText(13, entity.songStr)
    }
  }

  /**
   * Matches by url only, so handle deletes the row whose url equals the bean's, whatever its other
   * fields hold.
   */
  private class DeleteAdapter : EntityDeleteOrUpdateAdapter<RecentlyPlayedBean>() {
    public override fun createQuery(): String = "DELETE FROM `recently_played` WHERE `url` = ?"

    public override fun bind(statement: SQLiteStatement, entity: RecentlyPlayedBean) {
      statement.bindText(1, entity.url)
    }
  }

  public companion object {
    // This DAO needs no type converters.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
