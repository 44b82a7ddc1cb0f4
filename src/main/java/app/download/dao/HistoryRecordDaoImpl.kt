/*
 * Stores and reads HistoryRecordBean rows in the history_record table of a RoomDatabase. Three
 * adapters, built once in init, hold the statements for insert, delete by id and update by id. The
 * methods that take a whole bean hand it to one of these adapters; every other method prepares its
 * own SQL on the connection, binds its arguments by position, steps the statement and closes it in
 * a finally block. Every write runs through performBlocking or performSuspending as a read-write
 * call inside a transaction, and every read runs read-only without one. Each reader looks up the
 * same nine columns by name and fills one new bean per row.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import com.fs.room.entry.HistoryRecordBean
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteStatement

/**
 * Takes the RoomDatabase once. The adapters are made in init, so each call reuses the same
 * statement text and binding code rather than building new ones.
 */
@Suppress("UNCHECKED_CAST")
class HistoryRecordDaoImpl(
  __db: RoomDatabase,
) : HistoryRecordDao {
  /**
   * The database that every method passes to performBlocking or performSuspending. It is assigned
   * once in init and never changes.
   */
  private val db: RoomDatabase

  /**
   * Writes a whole bean, replacing any row it conflicts with. Only insertRecord uses it.
   */
  private val insertAdapter: EntityInsertAdapter<HistoryRecordBean>

  /**
   * Deletes by primary id. deleteRecord and deleteRecords both use it.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<HistoryRecordBean>

  /**
   * Rewrites every column of the row found by id. Only updateRecord uses it.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<HistoryRecordBean>
  /**
   * All four vals get their values here, so the class is fully set up before any DAO method can
   * run.
   */
  init {
    this.db = __db
    this.insertAdapter = object : EntityInsertAdapter<HistoryRecordBean>() {
      // nullif(?, 0) turns an id of 0 into NULL, so the database picks the key for a new bean. Any
      // other id is written as given. INSERT OR REPLACE then removes any existing row that clashes
      // with it, so inserting a bean with id 12 overwrites row 12 and does not fail.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `history_record` (`bookmark`,`bookmarkName`,`labelID`,`websiteImg`,`url`,`title`,`timestamp`,`isLike`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"
      override fun bind(statement: SQLiteStatement, entity: HistoryRecordBean) {
        // Entity fields map to differently named columns: type goes to bookmark, name to
        // bookmarkName and checked to isLike. Every reader below depends on these same pairs, so
        // renaming one side means changing both.
        statement.bindLong(1, entity.type.toLong())
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.labelId)
        statement.bindText(4, entity.websiteImg)
        statement.bindText(5, entity.url)
        statement.bindText(6, entity.title)
        statement.bindLong(7, entity.timestamp)
        // The boolean is stored as 1 or 0. The readers below treat any nonzero value as true.
        val _tmp: Int = if (entity.checked) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        // Slot 9 is the id that nullif(?, 0) checks. A bean that was never saved (id 0) gets a new
        // key, while a loaded bean overwrites its own row.
        statement.bindLong(9, entity.id)
      }
    }
    this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<HistoryRecordBean>() {
      // Only the id decides which row goes. The other fields of the bean are ignored, and an id
      // with no row deletes nothing.
      override fun createQuery(): String = "DELETE FROM `history_record` WHERE `id` = ?"
      override fun bind(statement: SQLiteStatement, entity: HistoryRecordBean) {
        statement.bindLong(1, entity.id)
      }
    }
    this.updateAdapter = object : EntityDeleteOrUpdateAdapter<HistoryRecordBean>() {
      // OR REPLACE means that if the new values break a unique constraint held by another row,
      // that other row is deleted and the update goes ahead rather than failing.
      override fun createQuery(): String =
          "UPDATE OR REPLACE `history_record` SET `bookmark` = ?,`bookmarkName` = ?,`labelID` = ?,`websiteImg` = ?,`url` = ?,`title` = ?,`timestamp` = ?,`isLike` = ?,`id` = ? WHERE `id` = ?"
      override fun bind(statement: SQLiteStatement, entity: HistoryRecordBean) {
        statement.bindLong(1, entity.type.toLong())
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.labelId)
        statement.bindText(4, entity.websiteImg)
        statement.bindText(5, entity.url)
        statement.bindText(6, entity.title)
        statement.bindLong(7, entity.timestamp)
        val _tmp: Int = if (entity.checked) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        // Slot 9 sets id and slot 10 selects the row by id. Both take the same value, so the id
        // never changes: a bean with id 7 becomes SET id = 7 WHERE id = 7.
        statement.bindLong(9, entity.id)
        statement.bindLong(10, entity.id)
      }
    }
  }

  // Runs the update adapter: rewrites the row that has the bean's id.
  override fun updateRecord(historyRecordsBean: HistoryRecordBean): Int = performBlocking(db, false, true) { _connection ->
    val _result: Int = updateAdapter.handle(_connection, historyRecordsBean)
    // handle returns the number of rows the update changed, which is 0 when no row has the bean's
    // id.
    _result
  }

  // Runs the delete adapter on every bean of the list.
  override fun deleteRecords(list: List<HistoryRecordBean>): Int = performBlocking(db, false, true) { _connection ->
    val _result: Int = deleteAdapter.handleMultiple(_connection, list)
    // handleMultiple runs the delete once per bean and adds up the counts. An empty list returns
    // 0. With ids 3, 3 and 9, where both rows exist, the result is 2, because the second 3 finds
    // no row left.
    _result
  }

  /**
   * Returns nothing. A caller that passed id 0 does not learn the key the database chose, and must
   * read the row back by another column to find it.
   */
  override fun insertRecord(historyRecordsBean: HistoryRecordBean): Unit = performBlocking(db, false, true) { _connection ->
    insertAdapter.insert(_connection, historyRecordsBean)
  }

  /**
   * Sets websiteImg and title on every row whose url equals the given url exactly, and returns how
   * many rows changed. A null websiteImg or title stores NULL. A null url binds NULL, and url =
   * NULL is never true in SQL, so no row changes and the result is 0.
   */
  override fun updateTitleByUrl(
    websiteImg: String?,
    title: String?,
    url: String?,
  ): Int = performBlocking(db, false, true) { _connection ->
    val _sql: String = "update history_record set websiteImg=?,title=?  where url=?"
    // The statement is closed in finally, so it is released whether binding or stepping throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Each nullable argument chooses bindNull or bindText, because bindText takes a non-null
      // String.
      if (websiteImg == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, websiteImg)
      }
      _argIndex = 2
      if (title == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, title)
      }
      _argIndex = 3
      if (url == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, url)
      }
      // One step runs the whole UPDATE. It returns no rows, so its return value is not needed.
      _stmt.step()
      // This reads the change count for the statement just run on this connection. It must come
      // right after step, before any other write runs there.
      val _result: Int = getTotalChangedRows(_connection)
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Rewrites url, title, websiteImg and timestamp only on the row with this id, and only if that
   * row already has the given url or the given title. For example, row 5 holds url a and title t.
   * A call with id 5, url b and title t matches on title and moves the row to url b. A call with
   * id 5, url b and title u matches nothing and returns 0.
   */
  override fun updateRecordFields(
    id: Long,
    url: String,
    title: String,
    websiteImg: String,
    timestamp: Long,
  ): Int = performBlocking(db, false, true) { _connection ->
    val _sql: String = "update history_record set url=?, title=?,websiteImg=?,timestamp=? where (url=? or title=?)  and id=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Slots 1 to 4 are the new values. Slots 5 and 6 bind the same url and title again, this
      // time for the WHERE test.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _argIndex = 2
      _stmt.bindText(_argIndex, title)
      _argIndex = 3
      _stmt.bindText(_argIndex, websiteImg)
      _argIndex = 4
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 5
      _stmt.bindText(_argIndex, url)
      _argIndex = 6
      _stmt.bindText(_argIndex, title)
      _argIndex = 7
      // The id goes last, in slot 7, to match its place at the end of the WHERE clause.
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
      val _result: Int = getTotalChangedRows(_connection)
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears the whole table from a coroutine. It suspends rather than blocking the caller's thread,
   * and it does not report how many rows were removed.
   */
  override suspend fun deleteAll() {
    performSuspending(db, false, true) { _connection ->
      val _sql: String = "delete from history_record"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // DELETE returns no rows, so a single step runs it to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row whose url equals the argument exactly, including repeated rows for the same
   * url, and returns how many went. A url that is not stored gives 0.
   */
  override fun deleteByUrl(url: String): Int = performBlocking(db, false, true) { _connection ->
    val _sql: String = "delete from history_record where url=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _stmt.step()
      val _result: Int = getTotalChangedRows(_connection)
      _result
    } finally {
      _stmt.close()
    }
  }

  // Runs the delete adapter on the bean.
  override fun deleteRecord(bean: HistoryRecordBean): Int = performBlocking(db, false, true) { _connection ->
    val _result: Int = deleteAdapter.handle(_connection, bean)
    // The result is the delete count for this one bean, so it is 1 when the row existed and 0 when
    // it did not.
    _result
  }

  /**
   * Returns at most three rows, newest timestamp first. Rows with equal timestamps come back in no
   * fixed order, and an empty table gives an empty list.
   */
  override fun getRecentThree(): List<HistoryRecordBean> {
    val _sql: String = "select * from history_record order by timestamp desc limit 3"
    // Read-only and outside a transaction, unlike the writers above.
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The index of each column is found once, before the loop. getColumnIndexOrThrow throws if
        // the table has no column with that name.
        val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
        val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
        val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<HistoryRecordBean> = mutableListOf()
        // step returns false after the last row, so the loop adds exactly one bean per matching
        // row.
        while (_stmt.step()) {
          val _item: HistoryRecordBean
          _item = HistoryRecordBean()
          val _tmpType: Int
          // The stored value is read as a Long and narrowed to Int, which keeps only the low 32
          // bits.
          _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
          _item.type = _tmpType
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
          _item.name = _tmpName
          val _tmpLabelId: Long
          _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
          _item.labelId = _tmpLabelId
          val _tmpWebSiteImg: String
          _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.websiteImg = _tmpWebSiteImg
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          _item.url = _tmpUrl
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.timestamp = _tmpTimestamp
          val _tmpIsChecked: Boolean
          val _tmp: Int
          _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
          // Any nonzero stored value counts as checked. For example, 2 reads as true and 0 reads
          // as false.
          _tmpIsChecked = _tmp != 0
          _item.checked = _tmpIsChecked
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row with no ORDER BY, so the order of the list is whatever SQLite produces.
   */
  override fun getAllRecords(): List<HistoryRecordBean> {
    val _sql: String = "select * from history_record"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // These are the same nine column names the other readers use. Renaming a column means
        // changing every copy of this list.
        val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
        val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
        val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<HistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: HistoryRecordBean
          _item = HistoryRecordBean()
          val _tmpType: Int
          _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
          _item.type = _tmpType
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
          _item.name = _tmpName
          val _tmpLabelId: Long
          _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
          _item.labelId = _tmpLabelId
          val _tmpWebSiteImg: String
          _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.websiteImg = _tmpWebSiteImg
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          _item.url = _tmpUrl
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.timestamp = _tmpTimestamp
          val _tmpIsChecked: Boolean
          val _tmp: Int
          _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
          _tmpIsChecked = _tmp != 0
          _item.checked = _tmpIsChecked
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun searchByUrl(input: String): List<HistoryRecordBean> {
    val _sql: String = "select * from history_record where url like '%' || ? || '%' order by timestamp desc limit 3"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The input is bound as a value rather than pasted into the SQL text, so quotes in it
        // cannot change the statement.
        _stmt.bindText(_argIndex, input)
        val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
        val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
        val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<HistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: HistoryRecordBean
          _item = HistoryRecordBean()
          val _tmpType: Int
          _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
          _item.type = _tmpType
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
          _item.name = _tmpName
          val _tmpLabelId: Long
          _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
          _item.labelId = _tmpLabelId
          val _tmpWebSiteImg: String
          _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.websiteImg = _tmpWebSiteImg
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          _item.url = _tmpUrl
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.timestamp = _tmpTimestamp
          val _tmpIsChecked: Boolean
          val _tmp: Int
          _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
          _tmpIsChecked = _tmp != 0
          _item.checked = _tmpIsChecked
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Takes the value to look up in a parameter named title, but matches it against the url column
   * exactly. If no row matches, it throws instead of returning null. With several matching rows it
   * returns the first one stepped, and the query has no ORDER BY to fix which one that is.
   */
  override fun getByUrl(title: String): HistoryRecordBean = performBlocking(db, true, false) { _connection ->
    val _sql: String = "select * from history_record where url =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, title)
      val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
      val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
      val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
      val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: HistoryRecordBean
      // Only one step is taken, so any further matching rows are left unread.
      if (_stmt.step()) {
        val _tmpType: Int
        _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
        val _tmpLabelId: Long
        _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
        val _tmpWebSiteImg: String
        _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpIsChecked: Boolean
        val _tmp: Int
        _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
        _tmpIsChecked = _tmp != 0
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        _result = HistoryRecordBean()
        _result.type = _tmpType
        _result.name = _tmpName
        _result.labelId = _tmpLabelId
        _result.websiteImg = _tmpWebSiteImg
        _result.url = _tmpUrl
        _result.title = _tmpTitle
        _result.timestamp = _tmpTimestamp
        _result.checked = _tmpIsChecked
        _result.id = _tmpId
      } else {
        // The non-null return type leaves no value for an empty result, so callers must be sure
        // the url exists or catch IllegalStateException.
        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.fs.room.entry.HistoryRecordBean>.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the same substring LIKE, ordering and limit of 3 as searchByUrl, so for the same argument
   * both return the same rows.
   */
  override fun searchRecentByUrl(keyword: String): List<HistoryRecordBean> {
    val _sql: String = "select * from history_record where url like '%'||?||'%' order by timestamp desc limit 3"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // An empty keyword matches every non-null url and returns the three newest rows.
        _stmt.bindText(_argIndex, keyword)
        val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
        val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
        val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<HistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: HistoryRecordBean
          _item = HistoryRecordBean()
          val _tmpType: Int
          _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
          _item.type = _tmpType
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
          _item.name = _tmpName
          val _tmpLabelId: Long
          _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
          _item.labelId = _tmpLabelId
          val _tmpWebSiteImg: String
          _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.websiteImg = _tmpWebSiteImg
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          _item.url = _tmpUrl
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.timestamp = _tmpTimestamp
          val _tmpIsChecked: Boolean
          val _tmp: Int
          _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
          _tmpIsChecked = _tmp != 0
          _item.checked = _tmpIsChecked
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose labelID equals the argument, in no fixed order. An id that no row uses
   * gives an empty list.
   */
  override fun getByLabelId(labelId: Long): List<HistoryRecordBean> {
    val _sql: String = "select * from history_record where labelID =?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The label id is bound as a Long, so its full 64-bit value is compared.
        _stmt.bindLong(_argIndex, labelId)
        val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
        val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
        val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<HistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: HistoryRecordBean
          _item = HistoryRecordBean()
          val _tmpType: Int
          _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
          _item.type = _tmpType
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
          _item.name = _tmpName
          val _tmpLabelId: Long
          _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
          _item.labelId = _tmpLabelId
          val _tmpWebSiteImg: String
          _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.websiteImg = _tmpWebSiteImg
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          _item.url = _tmpUrl
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.timestamp = _tmpTimestamp
          val _tmpIsChecked: Boolean
          val _tmp: Int
          _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
          _tmpIsChecked = _tmp != 0
          _item.checked = _tmpIsChecked
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The history list: the 50 newest rows by timestamp, or fewer if the table holds fewer.
   */
  override fun getHistory(): List<HistoryRecordBean> {
    val _sql: String = "select * from history_record order by timestamp desc limit 50"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Rows beyond 50 are never read, so the loop runs at most 50 times.
        val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
        val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
        val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<HistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: HistoryRecordBean
          _item = HistoryRecordBean()
          val _tmpType: Int
          _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
          _item.type = _tmpType
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
          _item.name = _tmpName
          val _tmpLabelId: Long
          _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
          _item.labelId = _tmpLabelId
          val _tmpWebSiteImg: String
          _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.websiteImg = _tmpWebSiteImg
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          _item.url = _tmpUrl
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.timestamp = _tmpTimestamp
          val _tmpIsChecked: Boolean
          val _tmp: Int
          _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
          _tmpIsChecked = _tmp != 0
          _item.checked = _tmpIsChecked
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds the newest row whose url equals the given url or whose title equals the given title, or
   * returns null if neither matches. For example, a row with title t and a newer row with url u
   * both match a call with url u and title t, and only the newer one comes back.
   */
  override fun findByUrlOrTitle(url: String, title: String): HistoryRecordBean? = performBlocking(db, true, false) { _connection ->
    val _sql: String = "select * from history_record where  url=? or title=?  order by timestamp desc LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _argIndex = 2
      _stmt.bindText(_argIndex, title)
      val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
      val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
      val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
      val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: HistoryRecordBean?
      if (_stmt.step()) {
        val _tmpType: Int
        _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
        val _tmpLabelId: Long
        _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
        val _tmpWebSiteImg: String
        _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpIsChecked: Boolean
        val _tmp: Int
        _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
        _tmpIsChecked = _tmp != 0
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _item: HistoryRecordBean = HistoryRecordBean()
        _item.type = _tmpType
        _item.name = _tmpName
        _item.labelId = _tmpLabelId
        _item.websiteImg = _tmpWebSiteImg
        _item.url = _tmpUrl
        _item.title = _tmpTitle
        _item.timestamp = _tmpTimestamp
        _item.checked = _tmpIsChecked
        _item.id = _tmpId
        _result = _item
      } else {
        // No match is a normal result here, unlike getByUrl, which throws instead.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns every row, newest first, with no limit. This is the unbounded form of getHistory.
   */
  override fun getAllRecordsByTimeDesc(): List<HistoryRecordBean> {
    val _sql: String = "select * from history_record order by timestamp desc"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
        val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
        val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<HistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: HistoryRecordBean
          _item = HistoryRecordBean()
          val _tmpType: Int
          _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
          _item.type = _tmpType
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
          _item.name = _tmpName
          val _tmpLabelId: Long
          _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
          _item.labelId = _tmpLabelId
          val _tmpWebSiteImg: String
          _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.websiteImg = _tmpWebSiteImg
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          _item.url = _tmpUrl
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.timestamp = _tmpTimestamp
          val _tmpIsChecked: Boolean
          val _tmp: Int
          _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
          _tmpIsChecked = _tmp != 0
          _item.checked = _tmpIsChecked
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds one placeholder per id, then binds them in array order. For ids [4, 9, 2] the SQL ends
   * with IN (?,?,?). Duplicate ids still match each row once, and the results follow no ORDER BY,
   * so they need not come back in the order of the array.
   */
  override fun getByIds(ids: IntArray): List<HistoryRecordBean> {
    val _builder: StringBuilder = StringBuilder()
    _builder.append("select * from history_record where id IN (")
    // The SQL text depends on ids.size, so it is built on each call rather than once.
    appendPlaceholders(_builder, ids.size)
    _builder.append(")")
    val _sql: String = _builder.toString()
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Each Int id widens to Long, and the slots run from 1 up to ids.size to match the
        // placeholders in order.
        for (_elem: Int in ids) {
          _stmt.bindLong(_argIndex, _elem.toLong())
          _argIndex++
        }
        val _columnIndexOfBookmark: Int = getColumnIndexOrThrow(_stmt, "bookmark")
        val _columnIndexOfBookmarkName: Int = getColumnIndexOrThrow(_stmt, "bookmarkName")
        val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "websiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isLike")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<HistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: HistoryRecordBean
          _item = HistoryRecordBean()
          val _tmpType: Int
          _tmpType = (_stmt.getLong(_columnIndexOfBookmark)).toInt()
          _item.type = _tmpType
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfBookmarkName)
          _item.name = _tmpName
          val _tmpLabelId: Long
          _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId)
          _item.labelId = _tmpLabelId
          val _tmpWebSiteImg: String
          _tmpWebSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.websiteImg = _tmpWebSiteImg
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          _item.url = _tmpUrl
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.timestamp = _tmpTimestamp
          val _tmpIsChecked: Boolean
          val _tmp: Int
          _tmp = (_stmt.getLong(_columnIndexOfIsChecked)).toInt()
          _tmpIsChecked = _tmp != 0
          _item.checked = _tmpIsChecked
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * getRequiredConverters returns an empty list: this DAO needs no type converters.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
