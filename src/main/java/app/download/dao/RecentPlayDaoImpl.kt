/*
 * Implements NewRecentPlayDao over the new_recent_play table of a Room database. Every DAO method
 * runs through performBlocking or performSuspending on the shared __db. Reads ask for a read-only
 * connection, and writes ask for a writable one inside a transaction. Two adapters, built once in
 * init, bind all seventeen columns of a NewRecentPlayBean: one for insert-or-replace and one for
 * an update keyed by uuid. The other methods prepare their own SQL, bind arguments by 1-based
 * index, step the statement and copy each row column by column into a fresh bean. A recordId of -1
 * marks the rows that getUnsynced and countUnsynced pick up and that getRecordIds skips, and a
 * userId of -1 is listed alongside the given user in getUnsynced and getAllByUserIdPaginated.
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
import com.fs.room.bean.NewRecentPlayBean
import kotlin.reflect.KClass

/**
 * NAME_SHADOWING is silenced because the constructor parameter __db has the same name as the field
 * it is stored in.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
public class RecentPlayDaoImpl(
  __db: RoomDatabase,
) : NewRecentPlayDao {
  /**
   * Shared database handle. Each method borrows a connection from it for the length of one call
   * rather than holding a connection between calls.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both insert and insertAll. Because of INSERT OR REPLACE, a
   * bean that collides with an existing row on a unique key deletes that row and takes its place
   * instead of making the call fail.
   */
  private val __insertAdapterOfNewRecentPlayBean:
      EntityInsertAdapter<NewRecentPlayBean>

  /**
   * Used only by update. It writes every column of the bean onto the row whose uuid equals the
   * bean's uuid.
   */
  private val __updateAdapterOfNewRecentPlayBean:
      EntityDeleteOrUpdateAdapter<NewRecentPlayBean>
  init {
    this.__db = __db
    this.__insertAdapterOfNewRecentPlayBean = object :
        EntityInsertAdapter<NewRecentPlayBean>() {
      // The order of this column list fixes which placeholder position belongs to which column,
      // and bind below must follow it one for one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `new_recent_play` (`recordId`,`uuid`,`pageTitle`,`pageUrl`,`resourceUrl`,`contentType`,`duration`,`playProgress`,`visitTime`,`type`,`userFileId`,`userId`,`cover`,`cookie`,`totalLength`,`videoWidth`,`videoHeight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 17 must match the column list in createQuery exactly. Swapping two binds of
      // the same kind would store values in the wrong columns without any error. Int fields are
      // widened with toLong because the statement binds integers only as 64-bit longs.
      protected override fun bind(statement: SQLiteStatement, entity: NewRecentPlayBean) {
        statement.bindLong(1, entity.recordId.toLong())
        statement.bindText(2, entity.uuid)
        statement.bindText(3, entity.pageTitle)
        statement.bindText(4, entity.pageUrl)
        statement.bindText(5, entity.resourceUrl)
        statement.bindLong(6, entity.contentType.toLong())
        statement.bindLong(7, entity.duration)
        statement.bindLong(8, entity.playProgress)
        statement.bindLong(9, entity.visitTime)
        statement.bindLong(10, entity.type.toLong())
        statement.bindLong(11, entity.userFileId.toLong())
        statement.bindLong(12, entity.userId.toLong())
        statement.bindText(13, entity.cover)
        statement.bindText(14, entity.cookie)
        statement.bindLong(15, entity.totalLength)
        statement.bindLong(16, entity.videoWidth.toLong())
        statement.bindLong(17, entity.videoHeight.toLong())
      }
    }
    this.__updateAdapterOfNewRecentPlayBean = object :
        EntityDeleteOrUpdateAdapter<NewRecentPlayBean>() {
      // With UPDATE OR REPLACE, if the new values collide with another row on a unique key, that
      // other row is deleted instead of the update failing. The SET list also writes uuid, but the
      // WHERE matches on the same uuid, so its value stays as it was.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `new_recent_play` SET `recordId` = ?,`uuid` = ?,`pageTitle` = ?,`pageUrl` = ?,`resourceUrl` = ?,`contentType` = ?,`duration` = ?,`playProgress` = ?,`visitTime` = ?,`type` = ?,`userFileId` = ?,`userId` = ?,`cover` = ?,`cookie` = ?,`totalLength` = ?,`videoWidth` = ?,`videoHeight` = ? WHERE `uuid` = ?"

      // The first 17 positions mirror the insert adapter's bind, and one more position is added
      // for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: NewRecentPlayBean) {
        statement.bindLong(1, entity.recordId.toLong())
        statement.bindText(2, entity.uuid)
        statement.bindText(3, entity.pageTitle)
        statement.bindText(4, entity.pageUrl)
        statement.bindText(5, entity.resourceUrl)
        statement.bindLong(6, entity.contentType.toLong())
        statement.bindLong(7, entity.duration)
        statement.bindLong(8, entity.playProgress)
        statement.bindLong(9, entity.visitTime)
        statement.bindLong(10, entity.type.toLong())
        statement.bindLong(11, entity.userFileId.toLong())
        statement.bindLong(12, entity.userId.toLong())
        statement.bindText(13, entity.cover)
        statement.bindText(14, entity.cookie)
        statement.bindLong(15, entity.totalLength)
        statement.bindLong(16, entity.videoWidth.toLong())
        statement.bindLong(17, entity.videoHeight.toLong())
        // The 18th placeholder is the WHERE uuid, so a bean whose uuid matches no row changes
        // nothing and raises no error.
        statement.bindText(18, entity.uuid)
      }
    }
  }

  /**
   * Blocks the calling thread until the write transaction commits. Nothing about the inserted row,
   * such as its rowid, is returned.
   */
  public override fun insert(historyRecordsBean: NewRecentPlayBean): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfNewRecentPlayBean.insert(_connection, historyRecordsBean)
  }

  /**
   * Sets recordId and userId on the row with the given uuid. The parameters arrive as userId,
   * uuid, recordId, but they are bound in the SQL's order: recordId to 1, userId to 2 and uuid to
   * 3. For example, updateRecord(7, "a", 120) runs SET recordId = 120, userId = 7 WHERE uuid =
   * 'a'.
   */
  public override suspend fun updateRecord(
    userId: Int,
    uuid: String,
    recordId: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE new_recent_play SET recordId = ?, userId = ?  WHERE uuid = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordId.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, userId.toLong())
      _argIndex = 3
      _stmt.bindText(_argIndex, uuid)
      // A single step executes the UPDATE. Its Boolean result is ignored because an UPDATE
      // produces no result rows.
      _stmt.step()
    }
  }

  /**
   * Returns rows whose recordId is -1 and whose userId is either the given user or -1, leaving out
   * rows of type 3, newest visitTime first. For userId 5, a row with userId 5 and recordId -1 is
   * included, while a row with userId 5 and recordId 40 is not.
   */
  public override suspend fun getUnsynced(userId: Int): List<NewRecentPlayBean> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from new_recent_play  WHERE (userId = ? OR userId = -1 ) And recordId = -1 And type != 3 ORDER BY visitTime DESC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId.toLong())
      // Column positions are looked up by name once, before any row is stepped, so the loop reads
      // each value by index. getColumnIndexOrThrow throws if select * does not return one of these
      // columns, so a table missing a bean field fails here rather than producing half-filled
      // beans.
      val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfPageTitle: Int = getColumnIndexOrThrow(_stmt, "pageTitle")
      val _columnIndexOfPageUrl: Int = getColumnIndexOrThrow(_stmt, "pageUrl")
      val _columnIndexOfResourceUrl: Int = getColumnIndexOrThrow(_stmt, "resourceUrl")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfPlayProgress: Int = getColumnIndexOrThrow(_stmt, "playProgress")
      val _columnIndexOfVisitTime: Int = getColumnIndexOrThrow(_stmt, "visitTime")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserFileId: Int = getColumnIndexOrThrow(_stmt, "userFileId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfCookie: Int = getColumnIndexOrThrow(_stmt, "cookie")
      val _columnIndexOfTotalLength: Int = getColumnIndexOrThrow(_stmt, "totalLength")
      val _columnIndexOfVideoWidth: Int = getColumnIndexOrThrow(_stmt, "videoWidth")
      val _columnIndexOfVideoHeight: Int = getColumnIndexOrThrow(_stmt, "videoHeight")
      val _result: MutableList<NewRecentPlayBean> = mutableListOf()
      // Each step advances to the next row and returns false after the last one. When no row
      // matches, the method returns an empty list rather than null.
      while (_stmt.step()) {
        val _item: NewRecentPlayBean
        _item = NewRecentPlayBean()
        // Integer columns are read as 64-bit values and narrowed with toInt, which keeps only the
        // low 32 bits. A stored 4294967297 would therefore come back as 1.
        _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
        _item.uuid = _stmt.getText(_columnIndexOfUuid)
        _item.pageTitle = _stmt.getText(_columnIndexOfPageTitle)
        _item.pageUrl = _stmt.getText(_columnIndexOfPageUrl)
        _item.resourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
        _item.contentType = _stmt.getLong(_columnIndexOfContentType).toInt()
        _item.duration = _stmt.getLong(_columnIndexOfDuration)
        _item.playProgress = _stmt.getLong(_columnIndexOfPlayProgress)
        _item.visitTime = _stmt.getLong(_columnIndexOfVisitTime)
        _item.type = _stmt.getLong(_columnIndexOfType).toInt()
        _item.userFileId = _stmt.getLong(_columnIndexOfUserFileId).toInt()
        _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
        _item.cover = _stmt.getText(_columnIndexOfCover)
        _item.cookie = _stmt.getText(_columnIndexOfCookie)
        _item.totalLength = _stmt.getLong(_columnIndexOfTotalLength)
        _item.videoWidth = _stmt.getLong(_columnIndexOfVideoWidth).toInt()
        _item.videoHeight = _stmt.getLong(_columnIndexOfVideoHeight).toInt()
        _result.add(_item)
      }
      // The list is the value of use, so the statement is closed before performSuspending hands
      // the list back.
      _result
    }
  }

  /**
   * COUNT(*) always yields exactly one row, even when nothing matches, so a type with no rows
   * returns 0 from COUNT itself. The else branch is only a fallback.
   */
  public override suspend fun countByType(type: Int): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM new_recent_play WHERE type = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // Column 0 is the only result column, which holds the count.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Counts rows with recordId -1 across every user and type. getUnsynced instead filters by user
   * and leaves out type 3, so this count can be larger than getUnsynced(userId).size.
   */
  public override suspend fun countUnsynced(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM new_recent_play WHERE recordId = -1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Returns only real recordIds for exactly this user, largest first; rows with userId -1 are not
   * included here. For stored recordIds 3, 9, -1 and 5, the result is [9, 5, 3].
   */
  public override suspend fun getRecordIds(userId: Int): List<Int> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT recordId FROM new_recent_play WHERE userId = ? AND recordId != -1 ORDER BY recordId DESC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId.toLong())
      val _result: MutableList<Int> = mutableListOf()
      while (_stmt.step()) {
        val _item: Int
        _item = _stmt.getLong(0).toInt()
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns the uuids of the oldest rows of one type, oldest first, capped at limit. With
   * visitTimes 30, 10 and 20 and limit 2, the result is the uuids of the rows at 10 and 20. SQLite
   * treats a negative LIMIT as no cap.
   */
  public override suspend fun getUuidsByType(limit: Int, type: Int): List<String> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT uuid FROM new_recent_play WHERE type = ? ORDER BY visitTime ASC LIMIT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, limit.toLong())
      val _result: MutableList<String> = mutableListOf()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns one page of rows of the given type that belong to userId or to userId -1 and whose
   * pageTitle contains title, newest visit first. OFFSET skips rows before LIMIT counts them, so
   * limit 20 with offset 40 returns the 41st through 60th matches.
   */
  public override suspend fun getAllByUserIdPaginated(
    type: Int,
    limit: Int,
    offset: Int,
    userId: Int,
    title: String,
  ): List<NewRecentPlayBean> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from new_recent_play  WHERE (? IS NULL OR pageTitle LIKE '%' || ? || '%') And (userId =? or userId = -1) And type =? ORDER BY visitTime DESC LIMIT ? OFFSET ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // title fills both of the first two placeholders. A % or _ inside title acts as a LIKE
      // wildcard rather than a literal character.
      _stmt.bindText(_argIndex, title)
      _argIndex = 2
      _stmt.bindText(_argIndex, title)
      _argIndex = 3
      // Binds follow the placeholder order in the SQL (userId, type, limit, offset), not the
      // parameter order (type, limit, offset, userId).
      _stmt.bindLong(_argIndex, userId.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, limit.toLong())
      _argIndex = 6
      _stmt.bindLong(_argIndex, offset.toLong())
      val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfPageTitle: Int = getColumnIndexOrThrow(_stmt, "pageTitle")
      val _columnIndexOfPageUrl: Int = getColumnIndexOrThrow(_stmt, "pageUrl")
      val _columnIndexOfResourceUrl: Int = getColumnIndexOrThrow(_stmt, "resourceUrl")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfPlayProgress: Int = getColumnIndexOrThrow(_stmt, "playProgress")
      val _columnIndexOfVisitTime: Int = getColumnIndexOrThrow(_stmt, "visitTime")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserFileId: Int = getColumnIndexOrThrow(_stmt, "userFileId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfCookie: Int = getColumnIndexOrThrow(_stmt, "cookie")
      val _columnIndexOfTotalLength: Int = getColumnIndexOrThrow(_stmt, "totalLength")
      val _columnIndexOfVideoWidth: Int = getColumnIndexOrThrow(_stmt, "videoWidth")
      val _columnIndexOfVideoHeight: Int = getColumnIndexOrThrow(_stmt, "videoHeight")
      val _result: MutableList<NewRecentPlayBean> = mutableListOf()
      while (_stmt.step()) {
        val _item: NewRecentPlayBean
        _item = NewRecentPlayBean()
        _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
        _item.uuid = _stmt.getText(_columnIndexOfUuid)
        _item.pageTitle = _stmt.getText(_columnIndexOfPageTitle)
        _item.pageUrl = _stmt.getText(_columnIndexOfPageUrl)
        _item.resourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
        _item.contentType = _stmt.getLong(_columnIndexOfContentType).toInt()
        _item.duration = _stmt.getLong(_columnIndexOfDuration)
        _item.playProgress = _stmt.getLong(_columnIndexOfPlayProgress)
        _item.visitTime = _stmt.getLong(_columnIndexOfVisitTime)
        _item.type = _stmt.getLong(_columnIndexOfType).toInt()
        _item.userFileId = _stmt.getLong(_columnIndexOfUserFileId).toInt()
        _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
        _item.cover = _stmt.getText(_columnIndexOfCover)
        _item.cookie = _stmt.getText(_columnIndexOfCookie)
        _item.totalLength = _stmt.getLong(_columnIndexOfTotalLength)
        _item.videoWidth = _stmt.getLong(_columnIndexOfVideoWidth).toInt()
        _item.videoHeight = _stmt.getLong(_columnIndexOfVideoHeight).toInt()
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Has no ORDER BY, so when several rows share userFileId and type, SQLite decides which one
   * comes first. getLatestByFileAndType orders by visitTime to pick the newest of them.
   */
  public override suspend fun getByFileIdAndType(fileId: Int, type: Int): NewRecentPlayBean? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from new_recent_play WHERE ? = userFileId and ? = type"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, fileId.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, type.toLong())
      val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfPageTitle: Int = getColumnIndexOrThrow(_stmt, "pageTitle")
      val _columnIndexOfPageUrl: Int = getColumnIndexOrThrow(_stmt, "pageUrl")
      val _columnIndexOfResourceUrl: Int = getColumnIndexOrThrow(_stmt, "resourceUrl")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfPlayProgress: Int = getColumnIndexOrThrow(_stmt, "playProgress")
      val _columnIndexOfVisitTime: Int = getColumnIndexOrThrow(_stmt, "visitTime")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserFileId: Int = getColumnIndexOrThrow(_stmt, "userFileId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfCookie: Int = getColumnIndexOrThrow(_stmt, "cookie")
      val _columnIndexOfTotalLength: Int = getColumnIndexOrThrow(_stmt, "totalLength")
      val _columnIndexOfVideoWidth: Int = getColumnIndexOrThrow(_stmt, "videoWidth")
      val _columnIndexOfVideoHeight: Int = getColumnIndexOrThrow(_stmt, "videoHeight")
      // Only the first row is read. Any further matches are never stepped and are dropped when use
      // closes the statement. The result is null when nothing matches.
      val _result: NewRecentPlayBean?
      if (_stmt.step()) {
        val _tmpEntity: NewRecentPlayBean
        _tmpEntity = NewRecentPlayBean()
        _tmpEntity.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
        _tmpEntity.uuid = _stmt.getText(_columnIndexOfUuid)
        _tmpEntity.pageTitle = _stmt.getText(_columnIndexOfPageTitle)
        _tmpEntity.pageUrl = _stmt.getText(_columnIndexOfPageUrl)
        _tmpEntity.resourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
        _tmpEntity.contentType = _stmt.getLong(_columnIndexOfContentType).toInt()
        _tmpEntity.duration = _stmt.getLong(_columnIndexOfDuration)
        _tmpEntity.playProgress = _stmt.getLong(_columnIndexOfPlayProgress)
        _tmpEntity.visitTime = _stmt.getLong(_columnIndexOfVisitTime)
        _tmpEntity.type = _stmt.getLong(_columnIndexOfType).toInt()
        _tmpEntity.userFileId = _stmt.getLong(_columnIndexOfUserFileId).toInt()
        _tmpEntity.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
        _tmpEntity.cover = _stmt.getText(_columnIndexOfCover)
        _tmpEntity.cookie = _stmt.getText(_columnIndexOfCookie)
        _tmpEntity.totalLength = _stmt.getLong(_columnIndexOfTotalLength)
        _tmpEntity.videoWidth = _stmt.getLong(_columnIndexOfVideoWidth).toInt()
        _tmpEntity.videoHeight = _stmt.getLong(_columnIndexOfVideoHeight).toInt()
        _result = _tmpEntity
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Matches resourceUrl by equality rather than LIKE, so a partial URL finds nothing. As in
   * getByFileIdAndType, which of several matching rows is returned is left to SQLite.
   */
  public override suspend fun getByResourceUrl(url: String, type: Int): NewRecentPlayBean? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from new_recent_play WHERE ? = resourceUrl and ? = type"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _argIndex = 2
      _stmt.bindLong(_argIndex, type.toLong())
      val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfPageTitle: Int = getColumnIndexOrThrow(_stmt, "pageTitle")
      val _columnIndexOfPageUrl: Int = getColumnIndexOrThrow(_stmt, "pageUrl")
      val _columnIndexOfResourceUrl: Int = getColumnIndexOrThrow(_stmt, "resourceUrl")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfPlayProgress: Int = getColumnIndexOrThrow(_stmt, "playProgress")
      val _columnIndexOfVisitTime: Int = getColumnIndexOrThrow(_stmt, "visitTime")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserFileId: Int = getColumnIndexOrThrow(_stmt, "userFileId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfCookie: Int = getColumnIndexOrThrow(_stmt, "cookie")
      val _columnIndexOfTotalLength: Int = getColumnIndexOrThrow(_stmt, "totalLength")
      val _columnIndexOfVideoWidth: Int = getColumnIndexOrThrow(_stmt, "videoWidth")
      val _columnIndexOfVideoHeight: Int = getColumnIndexOrThrow(_stmt, "videoHeight")
      val _result: NewRecentPlayBean?
      if (_stmt.step()) {
        val _tmpEntity: NewRecentPlayBean
        _tmpEntity = NewRecentPlayBean()
        _tmpEntity.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
        _tmpEntity.uuid = _stmt.getText(_columnIndexOfUuid)
        _tmpEntity.pageTitle = _stmt.getText(_columnIndexOfPageTitle)
        _tmpEntity.pageUrl = _stmt.getText(_columnIndexOfPageUrl)
        _tmpEntity.resourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
        _tmpEntity.contentType = _stmt.getLong(_columnIndexOfContentType).toInt()
        _tmpEntity.duration = _stmt.getLong(_columnIndexOfDuration)
        _tmpEntity.playProgress = _stmt.getLong(_columnIndexOfPlayProgress)
        _tmpEntity.visitTime = _stmt.getLong(_columnIndexOfVisitTime)
        _tmpEntity.type = _stmt.getLong(_columnIndexOfType).toInt()
        _tmpEntity.userFileId = _stmt.getLong(_columnIndexOfUserFileId).toInt()
        _tmpEntity.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
        _tmpEntity.cover = _stmt.getText(_columnIndexOfCover)
        _tmpEntity.cookie = _stmt.getText(_columnIndexOfCookie)
        _tmpEntity.totalLength = _stmt.getLong(_columnIndexOfTotalLength)
        _tmpEntity.videoWidth = _stmt.getLong(_columnIndexOfVideoWidth).toInt()
        _tmpEntity.videoHeight = _stmt.getLong(_columnIndexOfVideoHeight).toInt()
        _result = _tmpEntity
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Deletes every row carrying this recordId. Since -1 marks unsynced rows elsewhere in this
   * class, passing -1 removes all of them at once, for every user.
   */
  public override suspend fun deleteByRecordId(recordId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM new_recent_play WHERE recordId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordId.toLong())
      _stmt.step()
    }
  }

  /**
   * The SQL is built before the database call because the number of placeholders depends on the
   * size of the list.
   */
  public override suspend fun deleteByUuids(uuids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM new_recent_play WHERE uuid IN (")
    val _inputSize: Int = uuids.size
    // Appends one comma-separated placeholder per uuid, so three uuids produce IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Binds from position 1 in list order. The count equals the number of placeholders
        // appended above, so no placeholder is left unbound.
        for (_item: String in uuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step deletes all the listed rows within one write transaction.
        _stmt.step()
      }
    }
  }

  // Removes every record whose type differs from the given one
  public override suspend fun deleteByType(type: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM new_recent_play WHERE ? != type"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      // A row whose type is NULL is kept, because a comparison with NULL is never true in SQL.
      _stmt.step()
    }
  }

  /**
   * Changes only visitTime. getUnsynced, getAllByUserIdPaginated and search sort newest first, so
   * a larger value moves the row to the front there, while getUuidsByType, which sorts oldest
   * first, reaches it later.
   */
  public override suspend fun updateVisitTime(visitTime: Long, uuid: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE new_recent_play SET visitTime = ? WHERE uuid = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, visitTime)
      _argIndex = 2
      _stmt.bindText(_argIndex, uuid)
      _stmt.step()
    }
  }

  public override suspend fun search(keyword: String): List<NewRecentPlayBean> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
            |
            |    SELECT * FROM new_recent_play 
            |    WHERE pageUrl LIKE '%' || ? || '%' OR pageTitle LIKE '%' || ? || '%'
            |    ORDER BY 
            |        CASE 
            |            WHEN pageUrl LIKE '%' || ? || '%' THEN 1
            |            WHEN pageTitle LIKE '%' || ? || '%' THEN 2
            |            ELSE 3 
            |        END, 
            |        visitTime DESC
            |    
        """.trimMargin()
    // The keyword fills all four placeholders, two in WHERE and two in the ORDER BY CASE. Since
    // WHERE admits only rows matching pageUrl or pageTitle, each row ranks 1 (URL match) or 2
    // (title-only match), and newer visits come first within a rank. For example, a URL match with
    // visitTime 100 comes before a title-only match with visitTime 200. SQLite's LIKE ignores case
    // for ASCII letters by default.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, keyword)
      _argIndex = 2
      _stmt.bindText(_argIndex, keyword)
      _argIndex = 3
      _stmt.bindText(_argIndex, keyword)
      _argIndex = 4
      _stmt.bindText(_argIndex, keyword)
      val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfPageTitle: Int = getColumnIndexOrThrow(_stmt, "pageTitle")
      val _columnIndexOfPageUrl: Int = getColumnIndexOrThrow(_stmt, "pageUrl")
      val _columnIndexOfResourceUrl: Int = getColumnIndexOrThrow(_stmt, "resourceUrl")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfPlayProgress: Int = getColumnIndexOrThrow(_stmt, "playProgress")
      val _columnIndexOfVisitTime: Int = getColumnIndexOrThrow(_stmt, "visitTime")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserFileId: Int = getColumnIndexOrThrow(_stmt, "userFileId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfCookie: Int = getColumnIndexOrThrow(_stmt, "cookie")
      val _columnIndexOfTotalLength: Int = getColumnIndexOrThrow(_stmt, "totalLength")
      val _columnIndexOfVideoWidth: Int = getColumnIndexOrThrow(_stmt, "videoWidth")
      val _columnIndexOfVideoHeight: Int = getColumnIndexOrThrow(_stmt, "videoHeight")
      val _result: MutableList<NewRecentPlayBean> = mutableListOf()
      while (_stmt.step()) {
        val _item: NewRecentPlayBean
        _item = NewRecentPlayBean()
        _item.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
        _item.uuid = _stmt.getText(_columnIndexOfUuid)
        _item.pageTitle = _stmt.getText(_columnIndexOfPageTitle)
        _item.pageUrl = _stmt.getText(_columnIndexOfPageUrl)
        _item.resourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
        _item.contentType = _stmt.getLong(_columnIndexOfContentType).toInt()
        _item.duration = _stmt.getLong(_columnIndexOfDuration)
        _item.playProgress = _stmt.getLong(_columnIndexOfPlayProgress)
        _item.visitTime = _stmt.getLong(_columnIndexOfVisitTime)
        _item.type = _stmt.getLong(_columnIndexOfType).toInt()
        _item.userFileId = _stmt.getLong(_columnIndexOfUserFileId).toInt()
        _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
        _item.cover = _stmt.getText(_columnIndexOfCover)
        _item.cookie = _stmt.getText(_columnIndexOfCookie)
        _item.totalLength = _stmt.getLong(_columnIndexOfTotalLength)
        _item.videoWidth = _stmt.getLong(_columnIndexOfVideoWidth).toInt()
        _item.videoHeight = _stmt.getLong(_columnIndexOfVideoHeight).toInt()
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Blocks until the uuid-keyed UPDATE OR REPLACE from the update adapter has committed.
   */
  public override fun update(recentPlayBean: NewRecentPlayBean): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfNewRecentPlayBean.handle(_connection, recentPlayBean)
  }

  /**
   * Inserts the beans in list order inside the one transaction that performBlocking opens, so a
   * failure partway through rolls back the earlier rows too. Because of OR REPLACE, a later bean
   * that collides on a unique key replaces an earlier one.
   */
  public override fun insertAll(recordList: List<NewRecentPlayBean>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfNewRecentPlayBean.insert(_connection, recordList)
  }

  /**
   * A blocking lookup that, unlike getByFileIdAndType, chooses deterministically. ORDER BY
   * visitTime DESC with LIMIT 1 returns the newest match, so with rows at visitTime 100 and 250,
   * the row at 250 is returned. The result is null when nothing matches.
   */
  public override fun getLatestByFileAndType(userFileId: Int, type: Int): NewRecentPlayBean? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = """
            |
            |        SELECT * FROM new_recent_play 
            |        WHERE userFileId = ? And type = ?
            |        ORDER BY visitTime DESC
            |        LIMIT 1
            |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userFileId.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, type.toLong())
      val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfPageTitle: Int = getColumnIndexOrThrow(_stmt, "pageTitle")
      val _columnIndexOfPageUrl: Int = getColumnIndexOrThrow(_stmt, "pageUrl")
      val _columnIndexOfResourceUrl: Int = getColumnIndexOrThrow(_stmt, "resourceUrl")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfPlayProgress: Int = getColumnIndexOrThrow(_stmt, "playProgress")
      val _columnIndexOfVisitTime: Int = getColumnIndexOrThrow(_stmt, "visitTime")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserFileId: Int = getColumnIndexOrThrow(_stmt, "userFileId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfCookie: Int = getColumnIndexOrThrow(_stmt, "cookie")
      val _columnIndexOfTotalLength: Int = getColumnIndexOrThrow(_stmt, "totalLength")
      val _columnIndexOfVideoWidth: Int = getColumnIndexOrThrow(_stmt, "videoWidth")
      val _columnIndexOfVideoHeight: Int = getColumnIndexOrThrow(_stmt, "videoHeight")
      val _result: NewRecentPlayBean?
      if (_stmt.step()) {
        val _tmpEntity: NewRecentPlayBean
        _tmpEntity = NewRecentPlayBean()
        _tmpEntity.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
        _tmpEntity.uuid = _stmt.getText(_columnIndexOfUuid)
        _tmpEntity.pageTitle = _stmt.getText(_columnIndexOfPageTitle)
        _tmpEntity.pageUrl = _stmt.getText(_columnIndexOfPageUrl)
        _tmpEntity.resourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
        _tmpEntity.contentType = _stmt.getLong(_columnIndexOfContentType).toInt()
        _tmpEntity.duration = _stmt.getLong(_columnIndexOfDuration)
        _tmpEntity.playProgress = _stmt.getLong(_columnIndexOfPlayProgress)
        _tmpEntity.visitTime = _stmt.getLong(_columnIndexOfVisitTime)
        _tmpEntity.type = _stmt.getLong(_columnIndexOfType).toInt()
        _tmpEntity.userFileId = _stmt.getLong(_columnIndexOfUserFileId).toInt()
        _tmpEntity.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
        _tmpEntity.cover = _stmt.getText(_columnIndexOfCover)
        _tmpEntity.cookie = _stmt.getText(_columnIndexOfCookie)
        _tmpEntity.totalLength = _stmt.getLong(_columnIndexOfTotalLength)
        _tmpEntity.videoWidth = _stmt.getLong(_columnIndexOfVideoWidth).toInt()
        _tmpEntity.videoHeight = _stmt.getLong(_columnIndexOfVideoHeight).toInt()
        _result = _tmpEntity
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * A blocking lookup that returns the newest row with this exact resourceUrl and type, chosen by
   * visitTime DESC with LIMIT 1, or null when there is none.
   */
  public override fun getLatestByUrl(url: String, type: Int): NewRecentPlayBean? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = """
            |
            |        SELECT * FROM new_recent_play 
            |        WHERE resourceUrl = ? And type = ?
            |        ORDER BY visitTime DESC
            |        LIMIT 1
            |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _argIndex = 2
      _stmt.bindLong(_argIndex, type.toLong())
      val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "recordId")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfPageTitle: Int = getColumnIndexOrThrow(_stmt, "pageTitle")
      val _columnIndexOfPageUrl: Int = getColumnIndexOrThrow(_stmt, "pageUrl")
      val _columnIndexOfResourceUrl: Int = getColumnIndexOrThrow(_stmt, "resourceUrl")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfPlayProgress: Int = getColumnIndexOrThrow(_stmt, "playProgress")
      val _columnIndexOfVisitTime: Int = getColumnIndexOrThrow(_stmt, "visitTime")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserFileId: Int = getColumnIndexOrThrow(_stmt, "userFileId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfCookie: Int = getColumnIndexOrThrow(_stmt, "cookie")
      val _columnIndexOfTotalLength: Int = getColumnIndexOrThrow(_stmt, "totalLength")
      val _columnIndexOfVideoWidth: Int = getColumnIndexOrThrow(_stmt, "videoWidth")
      val _columnIndexOfVideoHeight: Int = getColumnIndexOrThrow(_stmt, "videoHeight")
      val _result: NewRecentPlayBean?
      if (_stmt.step()) {
        val _tmpEntity: NewRecentPlayBean
        _tmpEntity = NewRecentPlayBean()
        _tmpEntity.recordId = _stmt.getLong(_columnIndexOfRecordId).toInt()
        _tmpEntity.uuid = _stmt.getText(_columnIndexOfUuid)
        _tmpEntity.pageTitle = _stmt.getText(_columnIndexOfPageTitle)
        _tmpEntity.pageUrl = _stmt.getText(_columnIndexOfPageUrl)
        _tmpEntity.resourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
        _tmpEntity.contentType = _stmt.getLong(_columnIndexOfContentType).toInt()
        _tmpEntity.duration = _stmt.getLong(_columnIndexOfDuration)
        _tmpEntity.playProgress = _stmt.getLong(_columnIndexOfPlayProgress)
        _tmpEntity.visitTime = _stmt.getLong(_columnIndexOfVisitTime)
        _tmpEntity.type = _stmt.getLong(_columnIndexOfType).toInt()
        _tmpEntity.userFileId = _stmt.getLong(_columnIndexOfUserFileId).toInt()
        _tmpEntity.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
        _tmpEntity.cover = _stmt.getText(_columnIndexOfCover)
        _tmpEntity.cookie = _stmt.getText(_columnIndexOfCookie)
        _tmpEntity.totalLength = _stmt.getLong(_columnIndexOfTotalLength)
        _tmpEntity.videoWidth = _stmt.getLong(_columnIndexOfVideoWidth).toInt()
        _tmpEntity.videoHeight = _stmt.getLong(_columnIndexOfVideoHeight).toInt()
        _result = _tmpEntity
      } else {
        _result = null
      }
      _result
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column is read and bound directly as an Int, a Long or a
     * String, so no type converter takes part.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
