/*
 * Stores and reads bookmark folder rows in the bookfolder table through Room's SQLite connection
 * API. Three statement adapters are built once in the constructor, for insert-or-replace, delete
 * by id and update by id; every other method prepares its own SQL on each call. Each overridden
 * method hands a lambda to performBlocking or performSuspending, which supplies the connection:
 * writes get a writable connection inside a transaction, and reads get a read-only one without a
 * transaction. Query results are turned into BookmarkFolderBean objects by the same column
 * mapping: four columns go to the constructor and the rest are assigned afterwards. In the
 * user-filtered queries, rows with userId -1 are visible to every user. A recordId of -1 or an
 * isChange of 1 marks a row that getUnsynced still returns.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import com.fs.room.entry.BookmarkFolderBean
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteConnection as SqlConnection
import androidx.sqlite.SQLiteStatement as SqlStatement

/**
 * Implements BookmarkFolderDao on one RoomDatabase and holds no mutable state of its own. Each
 * call prepares its statement inside the connection block and closes it there.
 */
@Suppress("UNCHECKED_CAST")
public class BookmarkFolderDaoImpl(
  __db: RoomDatabase,
) : BookmarkFolderDao {
  /**
   * Database that every call runs against; performBlocking and performSuspending use it to get a
   * connection and, for writes, to open the transaction.
   */
  private val __db: RoomDatabase

  /**
   * Insert template whose SQL column list and bind positions must stay in step, since the value
   * bound at index N fills the Nth column named in the SQL.
   */
  private val __insertAdapterOfBookmarkFolderBean: EntityInsertAdapter<BookmarkFolderBean>

  /**
   * Deletes one row per entity, matched on id alone, so every other field of the passed bean is
   * ignored.
   */
  private val __deleteAdapterOfBookmarkFolderBean: EntityDeleteOrUpdateAdapter<BookmarkFolderBean>

  /**
   * Overwrites all thirteen columns of the row whose id equals the bean's id.
   */
  private val __updateAdapterOfBookmarkFolderBean: EntityDeleteOrUpdateAdapter<BookmarkFolderBean>
  /**
   * All three adapters are created eagerly here, so each createQuery string is fixed for the life
   * of this DAO instance.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfBookmarkFolderBean = object : EntityInsertAdapter<BookmarkFolderBean>() {
      // INSERT OR REPLACE first removes any existing row that clashes with the new one on a unique
      // or primary key constraint, then writes the new row, so inserting a bean with an id already
      // in the table overwrites that row. The fifth value passes through nullif(?, 0), so an id of
      // 0 is written as NULL rather than 0.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `bookfolder` (`title`,`timestamp`,`upfolderid`,`childCount`,`id`,`uuid`,`parentUuid`,`sortIndex`,`recordId`,`localCreateTime`,`localUpdateTime`,`userId`,`isChange`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Binds positions 1 to 13 in the column order of the SQL above. Int fields are widened to
      // Long because the statement binds integers as 64-bit values.
      protected override fun bind(statement: SqlStatement, entity: BookmarkFolderBean) {
        statement.bindText(1, entity.title)
        statement.bindLong(2, entity.timestamp)
        statement.bindLong(3, entity.upFolderId)
        statement.bindLong(4, entity.childCount.toLong())
        // Position 5 is the argument of nullif, so a bean whose id is still 0 reaches the table as
        // NULL here.
        statement.bindLong(5, entity.id)
        statement.bindText(6, entity.uuid)
        statement.bindText(7, entity.parentUuid)
        statement.bindLong(8, entity.sortIndex.toLong())
        statement.bindLong(9, entity.recordId.toLong())
        statement.bindLong(10, entity.localCreateTime)
        statement.bindLong(11, entity.localUpdateTime)
        statement.bindLong(12, entity.userId.toLong())
        // isChange is stored as the integer 1 or 0. The readers below treat any nonzero stored
        // value as true.
        val _tmp: Int = if (entity.isChange) 1 else 0
        statement.bindLong(13, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfBookmarkFolderBean = object : EntityDeleteOrUpdateAdapter<BookmarkFolderBean>() {
      // When no row has the given id, the statement simply changes nothing, which is not an error.
      protected override fun createQuery(): String = "DELETE FROM `bookfolder` WHERE `id` = ?"

      protected override fun bind(statement: SqlStatement, entity: BookmarkFolderBean) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfBookmarkFolderBean = object : EntityDeleteOrUpdateAdapter<BookmarkFolderBean>() {
      // With UPDATE OR ABORT, a constraint violation undoes this statement and raises an error
      // that reaches the caller through the enclosing transaction.
      protected override fun createQuery(): String = "UPDATE OR ABORT `bookfolder` SET `title` = ?,`timestamp` = ?,`upfolderid` = ?,`childCount` = ?,`id` = ?,`uuid` = ?,`parentUuid` = ?,`sortIndex` = ?,`recordId` = ?,`localCreateTime` = ?,`localUpdateTime` = ?,`userId` = ?,`isChange` = ? WHERE `id` = ?"

      protected override fun bind(statement: SqlStatement, entity: BookmarkFolderBean) {
        statement.bindText(1, entity.title)
        statement.bindLong(2, entity.timestamp)
        statement.bindLong(3, entity.upFolderId)
        statement.bindLong(4, entity.childCount.toLong())
        statement.bindLong(5, entity.id)
        statement.bindText(6, entity.uuid)
        statement.bindText(7, entity.parentUuid)
        statement.bindLong(8, entity.sortIndex.toLong())
        statement.bindLong(9, entity.recordId.toLong())
        statement.bindLong(10, entity.localCreateTime)
        statement.bindLong(11, entity.localUpdateTime)
        statement.bindLong(12, entity.userId.toLong())
        val _tmp: Int = if (entity.isChange) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        // Parameter 14 is the WHERE id. Parameter 5 sets id to that same value, so update never
        // changes a row's key. A bean whose id matches no row updates nothing, and no error is
        // raised.
        statement.bindLong(14, entity.id)
      }
    }
  }

  /**
   * This is the only method that runs on the calling thread through performBlocking; every other
   * write suspends. The arguments false and true request a writable connection inside a
   * transaction. The returned value is the SQLite row id of the written row, and it is not stored
   * back into folder.id.
   */
  public override fun insert(folder: BookmarkFolderBean): Long = performBlocking(__db,
      false, true, object : Function1<SqlConnection, Long> {
    public override fun invoke(_connection: SqlConnection): Long {
      val _result: Long = __insertAdapterOfBookmarkFolderBean.insertAndReturnId(_connection, folder)
      return _result
    }
  })

  // Removes the given folders by id and returns the number of deleted rows.
  public override suspend fun deleteFolderList(list: List<BookmarkFolderBean>): Int = performSuspending(__db,
      false, true, object : Function1<SqlConnection, Int> {
    public override fun invoke(_connection: SqlConnection): Int {
      // handleMultiple steps the delete once per element and sums the changed-row counts. An id
      // that is already gone, or a bean listed twice, therefore adds 0, and an empty list returns
      // 0.
      val _result: Int = __deleteAdapterOfBookmarkFolderBean.handleMultiple(_connection, list)
      return _result
    }
  })

  /**
   * Runs the update adapter in a write transaction. The changed-row count from handle is dropped,
   * so a caller cannot tell whether a row with that id existed.
   */
  public override suspend fun update(bean: BookmarkFolderBean): Unit = performSuspending(__db,
      false, true, object : Function1<SqlConnection, Unit> {
    public override fun invoke(_connection: SqlConnection) {
      __updateAdapterOfBookmarkFolderBean.handle(_connection, bean)
    }
  })

  /**
   * Empties the whole table regardless of userId, recordId or sync state. No count of removed rows
   * is reported.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true, object : Function1<SqlConnection, Unit> {
    public override fun invoke(_connection: SqlConnection) {
      val _sql: String = "DELETE FROM bookfolder"
      // A single step executes the DELETE. The statement produces no result rows, so nothing is
      // read back.
      _connection.prepare(_sql).use({ _stmt ->
        _stmt.step()
      })
    }
  })

  /**
   * Deletes every row that carries this recordId, not just one. Passing -1 removes all rows with
   * recordId -1, which getUnsynced and countUnsynced treat as not yet given a record.
   */
  public override suspend fun deleteFolderByRecordId(recordId: Int): Unit = performSuspending(__db,
      false, true, object : Function1<SqlConnection, Unit> {
    public override fun invoke(_connection: SqlConnection) {
      val _sql: String = "DELETE FROM bookfolder WHERE recordId = ?"
      _connection.prepare(_sql).use({ _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, recordId.toLong())
        _stmt.step()
      })
    }
  })

  /**
   * Deletes by primary key, like the delete adapter, but takes the raw id, so no bean is needed.
   * An id that matches no row is ignored without error.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true, object : Function1<SqlConnection, Unit> {
    public override fun invoke(_connection: SqlConnection) {
      val _sql: String = "DELETE FROM bookfolder where id=?"
      _connection.prepare(_sql).use({ _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      })
    }
  })

  /**
   * Marks every row with this uuid as synced under the given recordId and userId. After this, such
   * rows leave getUnsynced unless recordId was passed as -1.
   */
  public override suspend fun updateRecordAndUser(
    userId: Int,
    uuid: String,
    recordId: Int,
  ): Unit = performSuspending(__db, false, true, object : Function1<SqlConnection, Unit> {
    public override fun invoke(_connection: SqlConnection) {
      // recordId and userId are overwritten on every row with this uuid. isChange is reset only
      // where it is exactly 1; any other stored value is kept, so 0 stays 0.
      val _sql: String = "\n" +
            "    UPDATE bookfolder \n" +
            "    SET recordId = ?, \n" +
            "        userId = ?, \n" +
            "        isChange = CASE WHEN isChange = 1 THEN 0 ELSE isChange END \n" +
            "    WHERE uuid = ?\n"
      _connection.prepare(_sql).use({ _stmt ->
        _stmt.bindLong(1, recordId.toLong())
        _stmt.bindLong(2, userId.toLong())
        // A uuid that matches no row makes the statement change nothing, and no error is raised.
        _stmt.bindText(3, uuid)
        _stmt.step()
      })
    }
  })

  /**
   * The arguments true and false request a read-only connection with no transaction. If several
   * rows share the uuid, only the first row SQLite yields is mapped; if none match, the result is
   * null.
   */
  public override suspend fun getByUuid(uuid: String): BookmarkFolderBean? = performSuspending(__db,
      true, false, object : Function1<SqlConnection, BookmarkFolderBean?> {
    public override fun invoke(_connection: SqlConnection): BookmarkFolderBean? {
      val _sql: String = "SELECT * FROM bookfolder where uuid=?"
      // use closes the prepared statement when the block ends, including when mapping throws.
      // Because use is inline, the return inside the block returns from invoke directly.
      _connection.prepare(_sql).use({ _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        // Column positions are looked up by name once, before stepping, so SELECT * works whatever
        // the table's column order. getColumnIndexOrThrow throws if a named column is missing from
        // the result.
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfUpFolderId: Int = getColumnIndexOrThrow(_stmt, "upfolderid")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "childCount")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
        val _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
        val _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
        val _result: BookmarkFolderBean?
        if (_stmt.step()) {
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpUpFolderId: Long
          _tmpUpFolderId = _stmt.getLong(_columnIndexOfUpFolderId)
          val _tmpChildCount: Int
          _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          // The bean is built from its four constructor columns. The other nine columns are then
          // assigned one by one, so every persisted field is filled even though the constructor
          // does not take it.
          _result = BookmarkFolderBean(_tmpTitle,_tmpTimestamp,_tmpUpFolderId,_tmpChildCount)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _result.id = _tmpId
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          _result.uuid = _tmpUuid
          val _tmpParentUuid: String
          _tmpParentUuid = _stmt.getText(_columnIndexOfParentUuid)
          _result.parentUuid = _tmpParentUuid
          // Integer columns come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits. A stored value above Int.MAX_VALUE would therefore come back wrapped.
          _result.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _result.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
          val _tmpLocalCreateTime: Long
          _tmpLocalCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
          _result.localCreateTime = _tmpLocalCreateTime
          val _tmpLocalUpdateTime: Long
          _tmpLocalUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
          _result.localUpdateTime = _tmpLocalUpdateTime
          _result.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsChange).toInt()
          // Any nonzero isChange reads as true, which matches the 1 or 0 written by the adapters.
          _result.isChange = _tmp != 0
        } else {
          _result = null
        }
        return _result
      })
    }
  })

  /**
   * Returns the folders whose title contains the search text and whose userId is the given user or
   * -1, highest sortIndex first. The SQL is constant, so it is built once, outside the connection
   * block.
   */
  public override suspend fun search(title: String, userId: Int): List<BookmarkFolderBean> {
    // '%'||?||'%' wraps the bound text in wildcards, so "work" matches both "Homework" and
    // "workshop". SQLite's LIKE ignores ASCII case by default. A % or _ inside the search text is
    // not escaped and acts as a wildcard, and an empty text matches every title.
    val _sql: String = "SELECT * FROM bookfolder where title like '%'||?||'%' And (userId = ? OR userId = -1) ORDER BY sortIndex DESC"
    return performSuspending(__db, true, false, object : Function1<SqlConnection, List<BookmarkFolderBean>> {
      public override fun invoke(_connection: SqlConnection): List<BookmarkFolderBean> {
        _connection.prepare(_sql).use({ _stmt ->
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, title)
          // Each parameter's position is set explicitly; the second ? is the userId.
          _argIndex = 2
          _stmt.bindLong(_argIndex, userId.toLong())
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _columnIndexOfUpFolderId: Int = getColumnIndexOrThrow(_stmt, "upfolderid")
          val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "childCount")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
          val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
          val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
          val _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
          val _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
          val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
          val _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
          // When nothing matches, the result is an empty list, never null.
          val _result: MutableList<BookmarkFolderBean> = ArrayList<BookmarkFolderBean>()
          while (_stmt.step()) {
            val _item: BookmarkFolderBean
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            val _tmpUpFolderId: Long
            _tmpUpFolderId = _stmt.getLong(_columnIndexOfUpFolderId)
            val _tmpChildCount: Int
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
            _item = BookmarkFolderBean(_tmpTitle,_tmpTimestamp,_tmpUpFolderId,_tmpChildCount)
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            _item.id = _tmpId
            val _tmpUuid: String
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
            _item.uuid = _tmpUuid
            val _tmpParentUuid: String
            _tmpParentUuid = _stmt.getText(_columnIndexOfParentUuid)
            _item.parentUuid = _tmpParentUuid
            _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
            _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
            val _tmpLocalCreateTime: Long
            _tmpLocalCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
            _item.localCreateTime = _tmpLocalCreateTime
            val _tmpLocalUpdateTime: Long
            _tmpLocalUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
            _item.localUpdateTime = _tmpLocalUpdateTime
            _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsChange).toInt()
            _item.isChange = _tmp != 0
            _result.add(_item)
          }
          return _result
        })
      }
    })
  }

  // Returns the folders whose parentUuid is one of the given values.
  public override suspend fun getByParentUuids(uuids: List<String>): List<BookmarkFolderBean> {
    // The length of the IN list depends on the argument, so the SQL is assembled on each call
    // before entering the connection block. No userId filter or ORDER BY is applied, so rows of
    // every user come back in whatever order SQLite yields.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM bookfolder WHERE parentUuid IN (")
    val _inputSize: Int = uuids.size
    // appendPlaceholders writes one ? per element, separated by commas, so three uuids give IN
    // (?,?,?). An empty list gives IN (), which SQLite treats as matching no rows, so the result
    // is empty.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false, object : Function1<SqlConnection, List<BookmarkFolderBean>> {
      public override fun invoke(_connection: SqlConnection): List<BookmarkFolderBean> {
        _connection.prepare(_sql).use({ _stmt ->
          var _argIndex: Int = 1
          // Elements are bound in list order starting at 1, one per placeholder. A uuid listed
          // twice binds twice but does not duplicate any result row, because IN only tests
          // membership.
          for (_item: String in uuids) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
          }
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _columnIndexOfUpFolderId: Int = getColumnIndexOrThrow(_stmt, "upfolderid")
          val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "childCount")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
          val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
          val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
          val _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
          val _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
          val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
          val _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
          val _result: MutableList<BookmarkFolderBean> = ArrayList<BookmarkFolderBean>()
          while (_stmt.step()) {
            val _item_1: BookmarkFolderBean
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            val _tmpUpFolderId: Long
            _tmpUpFolderId = _stmt.getLong(_columnIndexOfUpFolderId)
            val _tmpChildCount: Int
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
            _item_1 = BookmarkFolderBean(_tmpTitle,_tmpTimestamp,_tmpUpFolderId,_tmpChildCount)
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            _item_1.id = _tmpId
            val _tmpUuid: String
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
            _item_1.uuid = _tmpUuid
            val _tmpParentUuid: String
            _tmpParentUuid = _stmt.getText(_columnIndexOfParentUuid)
            _item_1.parentUuid = _tmpParentUuid
            _item_1.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
            _item_1.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
            val _tmpLocalCreateTime: Long
            _tmpLocalCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
            _item_1.localCreateTime = _tmpLocalCreateTime
            val _tmpLocalUpdateTime: Long
            _tmpLocalUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
            _item_1.localUpdateTime = _tmpLocalUpdateTime
            _item_1.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsChange).toInt()
            _item_1.isChange = _tmp != 0
            _result.add(_item_1)
          }
          return _result
        })
      }
    })
  }

  /**
   * Returns folders visible to this user, meaning the user's own rows or rows with userId -1, that
   * either still have recordId -1 or are flagged changed. Results come highest sortIndex first.
   */
  public override suspend fun getUnsynced(userId: Int): List<BookmarkFolderBean> {
    // For userId 5: a row with userId 5 and recordId -1 is returned; a row with userId -1,
    // recordId 12 and isChange 1 is returned; a row with userId 5, recordId 12 and isChange 0 is
    // not; a row with userId 7 and recordId -1 is not.
    val _sql: String = "select * from bookfolder  WHERE (userId = ? OR userId = -1 ) And (recordId = -1 or isChange = 1) ORDER BY sortIndex DESC"
    return performSuspending(__db, true, false, object : Function1<SqlConnection, List<BookmarkFolderBean>> {
      public override fun invoke(_connection: SqlConnection): List<BookmarkFolderBean> {
        _connection.prepare(_sql).use({ _stmt ->
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, userId.toLong())
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _columnIndexOfUpFolderId: Int = getColumnIndexOrThrow(_stmt, "upfolderid")
          val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "childCount")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
          val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
          val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
          val _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
          val _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
          val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
          val _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
          val _result: MutableList<BookmarkFolderBean> = ArrayList<BookmarkFolderBean>()
          while (_stmt.step()) {
            val _item: BookmarkFolderBean
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            val _tmpUpFolderId: Long
            _tmpUpFolderId = _stmt.getLong(_columnIndexOfUpFolderId)
            val _tmpChildCount: Int
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
            _item = BookmarkFolderBean(_tmpTitle,_tmpTimestamp,_tmpUpFolderId,_tmpChildCount)
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            _item.id = _tmpId
            val _tmpUuid: String
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
            _item.uuid = _tmpUuid
            val _tmpParentUuid: String
            _tmpParentUuid = _stmt.getText(_columnIndexOfParentUuid)
            _item.parentUuid = _tmpParentUuid
            _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
            _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
            val _tmpLocalCreateTime: Long
            _tmpLocalCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
            _item.localCreateTime = _tmpLocalCreateTime
            val _tmpLocalUpdateTime: Long
            _tmpLocalUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
            _item.localUpdateTime = _tmpLocalUpdateTime
            _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsChange).toInt()
            _item.isChange = _tmp != 0
            _result.add(_item)
          }
          return _result
        })
      }
    })
  }

  /**
   * Finds rows whose uuid is NULL or empty text, across all users and in no fixed order. Each row
   * is mapped the same way as in the other queries.
   */
  public override suspend fun getFoldersWithoutUuid(): List<BookmarkFolderBean> {
    val _sql: String = "SELECT * FROM bookfolder WHERE uuid IS NULL OR uuid = ''"
    return performSuspending(__db, true, false, object : Function1<SqlConnection, List<BookmarkFolderBean>> {
      public override fun invoke(_connection: SqlConnection): List<BookmarkFolderBean> {
        _connection.prepare(_sql).use({ _stmt ->
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _columnIndexOfUpFolderId: Int = getColumnIndexOrThrow(_stmt, "upfolderid")
          val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "childCount")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
          val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
          val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
          val _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
          val _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
          val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
          val _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
          val _result: MutableList<BookmarkFolderBean> = ArrayList<BookmarkFolderBean>()
          while (_stmt.step()) {
            val _item: BookmarkFolderBean
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            val _tmpUpFolderId: Long
            _tmpUpFolderId = _stmt.getLong(_columnIndexOfUpFolderId)
            val _tmpChildCount: Int
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
            _item = BookmarkFolderBean(_tmpTitle,_tmpTimestamp,_tmpUpFolderId,_tmpChildCount)
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            _item.id = _tmpId
            val _tmpUuid: String
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
            _item.uuid = _tmpUuid
            val _tmpParentUuid: String
            _tmpParentUuid = _stmt.getText(_columnIndexOfParentUuid)
            _item.parentUuid = _tmpParentUuid
            _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
            _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
            val _tmpLocalCreateTime: Long
            _tmpLocalCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
            _item.localCreateTime = _tmpLocalCreateTime
            val _tmpLocalUpdateTime: Long
            _tmpLocalUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
            _item.localUpdateTime = _tmpLocalUpdateTime
            _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsChange).toInt()
            _item.isChange = _tmp != 0
            _result.add(_item)
          }
          return _result
        })
      }
    })
  }

  /**
   * Returns the direct children of one parent uuid that are visible to this user, highest
   * sortIndex first. Grandchildren are not included, because only equality with parentUuid is
   * tested.
   */
  public override suspend fun getChildFolders(parentUuid: String, userId: Int): List<BookmarkFolderBean> {
    val _sql: String = "SELECT * FROM bookfolder where parentUuid=? And (userId = ? OR userId = -1) ORDER BY sortIndex DESC "
    return performSuspending(__db, true, false, object : Function1<SqlConnection, List<BookmarkFolderBean>> {
      public override fun invoke(_connection: SqlConnection): List<BookmarkFolderBean> {
        _connection.prepare(_sql).use({ _stmt ->
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, parentUuid)
          _argIndex = 2
          _stmt.bindLong(_argIndex, userId.toLong())
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _columnIndexOfUpFolderId: Int = getColumnIndexOrThrow(_stmt, "upfolderid")
          val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "childCount")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
          val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
          val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
          val _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
          val _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
          val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
          val _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
          val _result: MutableList<BookmarkFolderBean> = ArrayList<BookmarkFolderBean>()
          while (_stmt.step()) {
            val _item: BookmarkFolderBean
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            val _tmpUpFolderId: Long
            _tmpUpFolderId = _stmt.getLong(_columnIndexOfUpFolderId)
            val _tmpChildCount: Int
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
            _item = BookmarkFolderBean(_tmpTitle,_tmpTimestamp,_tmpUpFolderId,_tmpChildCount)
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            _item.id = _tmpId
            val _tmpUuid: String
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
            _item.uuid = _tmpUuid
            val _tmpParentUuid: String
            _tmpParentUuid = _stmt.getText(_columnIndexOfParentUuid)
            _item.parentUuid = _tmpParentUuid
            _item.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
            _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
            val _tmpLocalCreateTime: Long
            _tmpLocalCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
            _item.localCreateTime = _tmpLocalCreateTime
            val _tmpLocalUpdateTime: Long
            _tmpLocalUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
            _item.localUpdateTime = _tmpLocalUpdateTime
            _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsChange).toInt()
            _item.isChange = _tmp != 0
            _result.add(_item)
          }
          return _result
        })
      }
    })
  }

  /**
   * Uses the same filter as getChildFolders but adds LIMIT 1, so it yields the visible child with
   * the largest sortIndex, or null when there is none. When several children share the top
   * sortIndex, the SQL does not fix which of them is returned.
   */
  public override suspend fun getMaxSortFolder(parentUuid: String, userId: Int): BookmarkFolderBean? {
    val _sql: String = "SELECT * FROM bookfolder WHERE parentUuid = ? And (userId = ? OR userId = -1) ORDER BY sortIndex DESC LIMIT 1"
    return performSuspending(__db, true, false, object : Function1<SqlConnection, BookmarkFolderBean?> {
      public override fun invoke(_connection: SqlConnection): BookmarkFolderBean? {
        _connection.prepare(_sql).use({ _stmt ->
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, parentUuid)
          _argIndex = 2
          _stmt.bindLong(_argIndex, userId.toLong())
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _columnIndexOfUpFolderId: Int = getColumnIndexOrThrow(_stmt, "upfolderid")
          val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "childCount")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfParentUuid: Int = getColumnIndexOrThrow(_stmt, "parentUuid")
          val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
          val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
          val _columnIndexOfLocalCreateTime: Int = getColumnIndexOrThrow(_stmt, "localCreateTime")
          val _columnIndexOfLocalUpdateTime: Int = getColumnIndexOrThrow(_stmt, "localUpdateTime")
          val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
          val _columnIndexOfIsChange: Int = getColumnIndexOrThrow(_stmt, "isChange")
          val _result: BookmarkFolderBean?
          if (_stmt.step()) {
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            val _tmpUpFolderId: Long
            _tmpUpFolderId = _stmt.getLong(_columnIndexOfUpFolderId)
            val _tmpChildCount: Int
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
            _result = BookmarkFolderBean(_tmpTitle,_tmpTimestamp,_tmpUpFolderId,_tmpChildCount)
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            _result.id = _tmpId
            val _tmpUuid: String
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
            _result.uuid = _tmpUuid
            val _tmpParentUuid: String
            _tmpParentUuid = _stmt.getText(_columnIndexOfParentUuid)
            _result.parentUuid = _tmpParentUuid
            _result.sortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
            _result.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
            val _tmpLocalCreateTime: Long
            _tmpLocalCreateTime = _stmt.getLong(_columnIndexOfLocalCreateTime)
            _result.localCreateTime = _tmpLocalCreateTime
            val _tmpLocalUpdateTime: Long
            _tmpLocalUpdateTime = _stmt.getLong(_columnIndexOfLocalUpdateTime)
            _result.localUpdateTime = _tmpLocalUpdateTime
            _result.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsChange).toInt()
            _result.isChange = _tmp != 0
          } else {
            _result = null
          }
          return _result
        })
      }
    })
  }

  /**
   * Counts only rows with recordId -1, across every userId. Unlike getUnsynced, it ignores
   * isChange, so a changed row that already has a recordId is not counted.
   */
  public override suspend fun countUnsynced(): Int {
    val _sql: String = "SELECT COUNT(*) FROM bookfolder WHERE recordId = -1"
    return performSuspending(__db, true, false, object : Function1<SqlConnection, Int> {
      public override fun invoke(_connection: SqlConnection): Int {
        _connection.prepare(_sql).use({ _stmt ->
          val _result: Int
          // COUNT(*) yields exactly one row even on an empty table, where the count is 0. The else
          // branch returns 0 in case no row comes back.
          if (_stmt.step()) {
            val _tmp: Int
            // Column 0 is the only column in the COUNT result, and toInt narrows the 64-bit count.
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        })
      }
    })
  }

  public companion object {
    /**
     * Reports that this DAO needs no type converters: every column is mapped by hand above, with
     * isChange converted to and from an integer inline.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
