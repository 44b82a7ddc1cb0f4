/*
 * Implements BookmarkDao over the `bookmark` table of a Room database. Each method prepares a
 * SQLite statement on a connection obtained through performSuspending or performBlocking, binds
 * its arguments by 1-based position, steps through the rows and copies every column into a fresh
 * BookmarkBean. Reads ask for a read-only connection with no transaction. Writes ask for a
 * writable connection inside a transaction, so a write that throws is rolled back as a whole.
 * Whole-entity insert, update and delete go through three adapters built once in init, and the
 * other writes run their own statements. Every query that filters by userId also accepts rows
 * whose userId is -1.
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
import com.fs.room.entry.BookmarkBean
import kotlin.reflect.KClass

/**
 * Holds only the RoomDatabase whose connections every method borrows, plus the three adapters
 * built in init and reused on each call. No other state is kept between calls.
 */
class BookmarkDao2_Impl(
  private val __db: RoomDatabase,
) : BookmarkDao {
  /**
   * Writes a whole BookmarkBean with INSERT OR REPLACE. A row that clashes on a uniqueness
   * constraint is deleted and replaced rather than making the insert fail. Only insert uses this
   * adapter.
   */
  private val __insertionAdapterOfBookmarkBean: EntityInsertAdapter<BookmarkBean>

  /**
   * Deletes by id alone. Every other field of the passed bean is ignored, so a bean with an
   * outdated title still removes the row whose id matches. Only deleteList uses this adapter.
   */
  private val __deletionAdapterOfBookmarkBean: EntityDeleteOrUpdateAdapter<BookmarkBean>

  /**
   * Rewrites all fourteen columns of the row whose id matches the bean. UPDATE OR ABORT makes a
   * constraint violation abort the statement instead of replacing another row. Only update uses
   * this adapter.
   */
  private val __updateAdapterOfBookmarkBean: EntityDeleteOrUpdateAdapter<BookmarkBean>

  /**
   * Builds each adapter once. Each one pairs a SQL string with a bind function, and the positions
   * used in bind must follow the order of the `?` marks in that SQL exactly. Adding or reordering
   * a column therefore means editing both together.
   */
  init {
    this.__insertionAdapterOfBookmarkBean = object : EntityInsertAdapter<BookmarkBean>() {
      // nullif(?, 0) turns a bound id of 0 into NULL, so a bean whose id is still 0 is not stored
      // with 0 as its id. Any non-zero id is written as given.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `bookmark` (`id`,`title`,`url`,`iconUrl`,`timestamp`,`folderId`,`uuid`,`parentUuid`,`sortIndex`,`recordId`,`localCreateTime`,`localUpdateTime`,`userId`,`isChange`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the fourteen placeholders in column order. Position 1 feeds nullif, so an id of 0
      // bound here is the value that becomes NULL.
      override fun bind(statement: SQLiteStatement, entity: BookmarkBean) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.url)
        statement.bindText(4, entity.iconUrl)
        statement.bindLong(5, entity.timestamp)
        statement.bindLong(6, entity.folderId)
        statement.bindText(7, entity.uuid)
        statement.bindText(8, entity.parentUuid)
        // sortIndex, recordId and userId are Ints on the bean and are widened to Long for binding.
        // The read paths narrow them back with toInt().
        statement.bindLong(9, entity.sortIndex.toLong())
        statement.bindLong(10, entity.recordId.toLong())
        statement.bindLong(11, entity.localCreateTime)
        statement.bindLong(12, entity.localUpdateTime)
        statement.bindLong(13, entity.userId.toLong())
        // isChange is stored as 1 for true and 0 for false. Every reader in this class treats any
        // non-zero value as true.
        val _tmp: Int = if (entity.isChange) 1 else 0
        statement.bindLong(14, _tmp.toLong())
      }
    }
    this.__deletionAdapterOfBookmarkBean = object : EntityDeleteOrUpdateAdapter<BookmarkBean>() {
      override fun createQuery(): String = "DELETE FROM `bookmark` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: BookmarkBean) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfBookmarkBean = object : EntityDeleteOrUpdateAdapter<BookmarkBean>() {
      override fun createQuery(): String = "UPDATE OR ABORT `bookmark` SET `id` = ?,`title` = ?,`url` = ?,`iconUrl` = ?,`timestamp` = ?,`folderId` = ?,`uuid` = ?,`parentUuid` = ?,`sortIndex` = ?,`recordId` = ?,`localCreateTime` = ?,`localUpdateTime` = ?,`userId` = ?,`isChange` = ? WHERE `id` = ?"

      // Positions 1 to 14 carry the new values and position 15 is the WHERE key. Both take
      // entity.id, so the id column is rewritten with the value it already has, and a row cannot
      // be moved to another id through this adapter.
      override fun bind(statement: SQLiteStatement, entity: BookmarkBean) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.url)
        statement.bindText(4, entity.iconUrl)
        statement.bindLong(5, entity.timestamp)
        statement.bindLong(6, entity.folderId)
        statement.bindText(7, entity.uuid)
        statement.bindText(8, entity.parentUuid)
        statement.bindLong(9, entity.sortIndex.toLong())
        statement.bindLong(10, entity.recordId.toLong())
        statement.bindLong(11, entity.localCreateTime)
        statement.bindLong(12, entity.localUpdateTime)
        statement.bindLong(13, entity.userId.toLong())
        val _tmp: Int = if (entity.isChange) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        statement.bindLong(15, entity.id)
      }
    }
  }

  /**
   * Reads the row with the given id into a new BookmarkBean. Unlike the nullable lookups further
   * down, a missing row does not yield null: error() throws IllegalStateException. Callers must
   * pass only ids they know are stored, or catch the exception.
   */
  public override suspend fun getById(id: Long): BookmarkBean {
    val _sql: String = "SELECT * FROM bookmark WHERE id =? "
    // The flags request a read-only connection and no transaction. The block runs on that
    // connection, and its return value becomes the method's result.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Column positions are looked up by name once, before stepping, and reused for the row.
        // getColumnIndexOrThrow throws if any of these columns is absent from the result, so a
        // renamed column fails here instead of silently reading the wrong data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: BookmarkBean
        // step() moves to the next row and returns false when there is none. Only the first row is
        // read here.
        if (_stmt.step()) {
          _result = BookmarkBean()
          _result.id = _stmt.getLong(_columnIndexOfId)
          _result.title = _stmt.getText(_columnIndexOfTitle)
          _result.url = _stmt.getText(_columnIndexOfUrl)
          _result.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _result.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _result.uuid = _stmt.getText(_columnIndexOfUuid)
          _result.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          // Integer columns come back as Long. toInt() keeps only the low 32 bits, so a stored
          // value outside the Int range wraps instead of failing; for example, 4294967297 reads as
          // 1.
          _result.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _result.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _result.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _result.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _result.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          // Any non-zero stored value reads as true, not just 1. For example, 2 becomes true and 0
          // becomes false.
          _result.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.fs.room.entry.BookmarkBean>.")
        }
        return@performSuspending _result
      } finally {
        // Closing in finally releases the prepared statement even when error() or a column lookup
        // throws above.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose url equals the argument and whose userId is either the caller's or -1.
   * With no ORDER BY, rows come in whatever order SQLite yields them, and no match gives an empty
   * list.
   */
  public override suspend fun getByUrl(url: String, userId: Int): List<BookmarkBean> {
    val _sql: String =
        "SELECT * FROM bookmark WHERE url =? And (userId =? or userId = -1)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Arguments bind by 1-based position in the order the `?` marks appear: position 1 is the
        // url and position 2 is the userId.
        _stmt.bindText(_argIndex, url)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        // Each row becomes a new bean, appended in step order. With no rows the loop never runs
        // and an empty list is returned, never null.
        val _result: MutableList<BookmarkBean> = ArrayList<BookmarkBean>()
        while (_stmt.step()) {
          val _item: BookmarkBean
          _item = BookmarkBean()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _item.uuid = _stmt.getText(_columnIndexOfUuid)
          _item.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _item.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _item.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same filter as getByUrl but returns only the first matching row, or null when none
   * match. With no ORDER BY, which row comes first when several match is left to SQLite.
   */
  public override suspend fun findByUrl(url: String, userId: Int): BookmarkBean? {
    val _sql: String =
        "SELECT * FROM bookmark WHERE url =? And (userId = ? OR userId = -1)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, url)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: BookmarkBean?
        if (_stmt.step()) {
          _result = BookmarkBean()
          _result.id = _stmt.getLong(_columnIndexOfId)
          _result.title = _stmt.getText(_columnIndexOfTitle)
          _result.url = _stmt.getText(_columnIndexOfUrl)
          _result.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _result.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _result.uuid = _stmt.getText(_columnIndexOfUuid)
          _result.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _result.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _result.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _result.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _result.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _result.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _result.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
        } else {
          // Unlike getById, an empty result is a normal outcome here and yields null.
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stamps every row carrying the given uuid with a new recordId and userId and clears its
   * isChange flag, all in one statement. Rows with another uuid are untouched. A uuid with no rows
   * changes nothing, and no count of changed rows is reported back.
   */
  public override suspend fun updateRecordAndUser(
    userId: Int,
    uuid: String,
    recordId: Int,
  ) {
    // The CASE leaves isChange as it is unless it is 1, in which case it becomes 0. A row holding
    // 1 ends at 0, and a row holding 0 stays 0. Binding follows the `?` marks: recordId first,
    // then userId, then uuid.
    val _sql: String = "\n    UPDATE bookmark \n    SET recordId = ?, \n        userId = ?, \n        isChange = CASE WHEN isChange = 1 THEN 0 ELSE isChange END \n    WHERE uuid = ?\n"
    // false, true requests a writable connection inside a transaction, so the update is rolled
    // back if stepping throws.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, recordId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, uuid)
        // A write statement produces no rows, so a single step() executes it, and its boolean
        // result is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds rows whose uuid was never set, counting both SQL NULL and the empty string as unset.
   * There is no user filter, so rows of every userId are returned.
   */
  public override suspend fun getWithoutUuid(): List<BookmarkBean> {
    // IS NULL needs its own test because uuid = '' is never true for a NULL value in SQL.
    val _sql: String = "SELECT * FROM bookmark WHERE uuid IS NULL OR uuid = ''"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: MutableList<BookmarkBean> = ArrayList<BookmarkBean>()
        while (_stmt.step()) {
          val _item: BookmarkBean
          _item = BookmarkBean()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _item.uuid = _stmt.getText(_columnIndexOfUuid)
          _item.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _item.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _item.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up by uuid and returns the first matching row, or null. Rows are not filtered by user
   * here, so a uuid stored under any userId is found.
   */
  public override suspend fun getByUuid(uuid: String): BookmarkBean? {
    val _sql: String = "SELECT * FROM bookmark WHERE uuid =? "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: BookmarkBean?
        if (_stmt.step()) {
          _result = BookmarkBean()
          _result.id = _stmt.getLong(_columnIndexOfId)
          _result.title = _stmt.getText(_columnIndexOfTitle)
          _result.url = _stmt.getText(_columnIndexOfUrl)
          _result.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _result.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _result.uuid = _stmt.getText(_columnIndexOfUuid)
          _result.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _result.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _result.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _result.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _result.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _result.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _result.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches the keyword as a substring of either title or url, limited to the caller's rows and
   * userId -1 rows, newest localCreateTime first.
   */
  public override suspend fun search(keyword: String, userId: Int): List<BookmarkBean> {
    val _sql: String =
        "SELECT * FROM bookmark where (title like '%'||?||'%' or url like '%'||?||'%') And (userId = ? OR userId = -1) order by localCreateTime desc"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The keyword is bound twice, at positions 1 and 2, because each LIKE has its own
        // placeholder. The userId goes to position 3.
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 2
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 3
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: MutableList<BookmarkBean> = ArrayList<BookmarkBean>()
        while (_stmt.step()) {
          val _item: BookmarkBean
          _item = BookmarkBean()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _item.uuid = _stmt.getText(_columnIndexOfUuid)
          _item.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _item.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _item.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the direct children of the folder whose uuid is parentUuid, for the caller's rows and
   * userId -1 rows, highest sortIndex first.
   */
  public override suspend fun getFolderChildren(parentUuid: String, userId: Int): List<BookmarkBean>
      {
    // Matching parentUuid by equality returns one level only. Rows nested deeper need another call
    // with a child's uuid, or getByParentUuids for several parents at once.
    val _sql: String =
        "SELECT * FROM bookmark WHERE parentUuid =? And (userId = ? OR userId = -1) order by sortIndex desc"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentUuid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: MutableList<BookmarkBean> = ArrayList<BookmarkBean>()
        while (_stmt.step()) {
          val _item: BookmarkBean
          _item = BookmarkBean()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _item.uuid = _stmt.getText(_columnIndexOfUuid)
          _item.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _item.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _item.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the child with the highest sortIndex in the folder, or null if the folder has none.
   * For example, children with sortIndex 3, 7 and 5 yield the one with 7. When sortIndex values
   * tie, the query does not fix which of them is returned.
   */
  public override suspend fun getLatestInFolder(parentUuid: String, userId: Int): BookmarkBean? {
    // LIMIT 1 lets SQLite stop after the first row of the sorted result, so at most one row is
    // ever stepped.
    val _sql: String =
        "SELECT * FROM bookmark WHERE parentUuid = ? And (userId = ? OR userId = -1) ORDER BY sortIndex DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentUuid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: BookmarkBean?
        if (_stmt.step()) {
          _result = BookmarkBean()
          _result.id = _stmt.getLong(_columnIndexOfId)
          _result.title = _stmt.getText(_columnIndexOfTitle)
          _result.url = _stmt.getText(_columnIndexOfUrl)
          _result.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _result.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _result.uuid = _stmt.getText(_columnIndexOfUuid)
          _result.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _result.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _result.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _result.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _result.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _result.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _result.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same filter and the same descending sortIndex order as getFolderChildren, so both
   * return the same rows for the same arguments.
   */
  public override suspend fun getFolderItems(parentUuid: String, userId: Int): List<BookmarkBean> {
    val _sql: String =
        "SELECT * FROM bookmark where parentUuid=? And (userId = ? OR userId = -1) order by sortIndex desc"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentUuid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: MutableList<BookmarkBean> = ArrayList<BookmarkBean>()
        while (_stmt.step()) {
          val _item: BookmarkBean
          _item = BookmarkBean()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _item.uuid = _stmt.getText(_columnIndexOfUuid)
          _item.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _item.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _item.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This method is not suspending. performBlocking runs the insert on the calling thread, inside a
   * transaction, and blocks until it finishes. The returned Long is the row id SQLite assigned to
   * the inserted row.
   */
  public override fun insert(bookmarkBean: BookmarkBean): Long =
      performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfBookmarkBean.insertAndReturnId(_connection, bookmarkBean)
  }

  /**
   * Rewrites the row matching bookmarkBean.id with every field of the bean. If no row has that id,
   * nothing changes and no error is raised, because the affected-row count from handle is not
   * returned.
   */
  public override suspend fun update(bookmarkBean: BookmarkBean) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfBookmarkBean.handle(_connection, bookmarkBean)
    }
  }

  /**
   * Changes only iconUrl on the row with this id. Every other column stays as stored, including
   * isChange and localUpdateTime.
   */
  public override suspend fun updateIcon(id: Long, iconUrl: String) {
    // Binding order follows the `?` marks: iconUrl at position 1, id at position 2.
    val _sql: String = "update bookmark set iconUrl =? where id =?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, iconUrl)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row with this id. An id with no row is a silent no-op.
   */
  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE  FROM bookmark where id =?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes each bean's row by id within one transaction and returns the total number of rows
   * removed. For example, three beans of which one is not stored return 2. If any delete throws,
   * the whole batch is rolled back.
   */
  public override suspend fun deleteList(bookmarks: List<BookmarkBean>): Int =
      performSuspending(__db, false, true) { _connection ->
      val _result: Int = __deletionAdapterOfBookmarkBean.handleMultiple(_connection, bookmarks)
      return@performSuspending _result
  }

  /**
   * Returns the caller's rows and userId -1 rows whose recordId is -1 or whose isChange is 1,
   * highest sortIndex first. A row with recordId 12 and isChange 0 is left out. A row with
   * recordId -1 is included whatever its flag.
   */
  public override suspend fun getUnsynced(userId: Int): List<BookmarkBean> {
    // The two parenthesised groups matter because AND binds tighter than OR. Without them, a row
    // of any other user with isChange = 1 would also match.
    val _sql: String =
        "select * from bookmark  WHERE (userId = ? OR userId = -1 ) And (recordId = -1 or isChange = 1) ORDER BY sortIndex DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: MutableList<BookmarkBean> = ArrayList<BookmarkBean>()
        while (_stmt.step()) {
          val _item: BookmarkBean
          _item = BookmarkBean()
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _item.uuid = _stmt.getText(_columnIndexOfUuid)
          _item.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _item.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _item.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows whose recordId is -1 across all users. Unlike getUnsynced, it neither filters by
   * userId nor counts isChange rows, so the two can give different totals for the same data.
   */
  public override suspend fun countUnsynced(): Int {
    val _sql: String = "SELECT COUNT(*) FROM bookmark WHERE recordId = -1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields exactly one row, so the 0 branch is reached only if stepping
        // finds nothing.
        if (_stmt.step()) {
          // Column 0 holds the single COUNT(*) value.
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns just the url column of every row, newest localCreateTime first, across all users.
   * Duplicates are kept, so a url stored twice appears twice.
   */
  public override suspend fun getUrlsByRecency(): List<String> {
    val _sql: String = "SELECT url FROM bookmark ORDER BY localCreateTime DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = ArrayList<String>()
        while (_stmt.step()) {
          val _item: String
          // The query selects only url, so it is at column 0.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the whole table for every user in one statement, inside a transaction.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM bookmark"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the rows visible to this user: its own plus those with userId -1. For example, 4 own
   * rows and 2 rows with userId -1 give 6.
   */
  public override suspend fun countByUser(userId: Int): Int {
    // The parentheses are kept even though this query has a single condition.
    val _sql: String = "SELECT COUNT(*) FROM bookmark WHERE (userId = ? OR userId = -1 )"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row carrying this recordId, whatever its userId. Passing -1 removes every row
   * whose recordId is -1.
   */
  public override suspend fun deleteByRecordId(recordId: Int) {
    val _sql: String = "DELETE FROM bookmark WHERE recordId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, recordId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds the SQL on each call because the IN list needs one placeholder per uuid. No user filter
   * and no ordering are applied.
   */
  public override suspend fun getByParentUuids(uuids: List<String>): List<BookmarkBean> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM bookmark WHERE parentUuid IN (")
    val _inputSize: Int = uuids.size
    // appendPlaceholders writes the given number of comma-separated `?` marks. For three uuids the
    // SQL ends in IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The block captures the finished SQL string, so the statement is prepared once per call with
    // the exact placeholder count.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the uuids in list order to positions 1 through n, matching the placeholders just
        // appended. A uuid repeated in the list does not repeat rows, because IN matches each row
        // at most once.
        for (_item: String in uuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val
            _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val
            _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val
            _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val
            _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val
            _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val
            _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val
            _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: MutableList<BookmarkBean> = ArrayList<BookmarkBean>()
        // Each row whose parentUuid is any of the given uuids becomes one bean. Children of
        // different parents are mixed in whatever order SQLite returns them.
        while (_stmt.step()) {
          val _item_1: BookmarkBean
          _item_1 = BookmarkBean()
          _item_1.id = _stmt.getLong(_columnIndexOfId)
          _item_1.title = _stmt.getText(_columnIndexOfTitle)
          _item_1.url = _stmt.getText(_columnIndexOfUrl)
          _item_1.iconUrl = _stmt.getText(_columnIndexOfIconUrl)
          _item_1.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item_1.folderId = _stmt.getLong(_columnIndexOfFolderId)
          _item_1.uuid = _stmt.getText(_columnIndexOfUuid)
          _item_1.parentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _item_1.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item_1.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          _item_1.localCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _item_1.localUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _item_1.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item_1.isChange = _stmt.getLong(_columnIndexOfIsChange).toInt() != 0
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This DAO needs no type converters.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
