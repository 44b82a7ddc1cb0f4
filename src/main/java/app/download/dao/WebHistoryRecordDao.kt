/*
 * Keeps browser history rows in the web_history_record table and reads them back through Room's
 * SQLite statement API. Every method prepares one SQL statement, binds its arguments by 1-based
 * position, steps it and closes it with use. Writes run through performBlocking or
 * performSuspending with a write, in-transaction flag pair, and reads with a read-only flag pair.
 * Query results are copied column by column into new WebHistoryRecordBean objects. A remoteId of
 * -1 and a userId of -1 act as match values in several queries, so rows written with those values
 * show up in the unsynced and per-user results.
 */
package app.download.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.fs.room.bean.WebHistoryRecordBean

import kotlin.reflect.KClass

/**
 * Implements WebHistoryRecordDao2 over one RoomDatabase passed in at construction; the class holds
 * no state beyond that database and one insert adapter.
 */
class WebHistoryRecordDao(
  __db: RoomDatabase,
) : WebHistoryRecordDao2 {
  /**
   * The database every query goes through; it is passed as the first argument to each
   * performBlocking and performSuspending call below.
   */
  @Suppress("PropertyName")
  internal val `__db`: RoomDatabase

  /**
   * Built once in init and reused by insert and insertAll, so both share the same INSERT OR
   * REPLACE statement text.
   */
  private val __insertAdapter_WebHistoryRecord: EntityInsertAdapter<WebHistoryRecordBean>
  /**
   * Both fields are assigned here, before any method can run, so no query sees an unset database
   * or adapter.
   */
  init {
    this.`__db` = __db
    this.__insertAdapter_WebHistoryRecord = WebHistoryRecordInsertAdapter()
  }

  /**
   * Runs on the calling thread because it uses performBlocking; the flags false, true mark it as a
   * write inside a transaction. If the row conflicts with an existing key, the adapter's OR
   * REPLACE overwrites it instead of failing.
   */
  public override fun insert(historyRecordsBean: WebHistoryRecordBean): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapter_WebHistoryRecord.insert(_connection, historyRecordsBean)
  }

  // Removes the record's row, matched by its id.
  public override fun delete(historyRecordsBean: WebHistoryRecordBean): Unit = performBlocking(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM `web_history_record` WHERE `id` = ?").use { _stmt ->
      _stmt.bindText(1, historyRecordsBean.id)
      // A single step runs the delete; when no row has that id, nothing is removed and no error is
      // raised.
      _stmt.step()
    }
  }

  /**
   * Empties the whole table for every user in one statement; it does not touch any other table.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM WEB_HISTORY_RECORD"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Every bean in the list is bound and inserted with the same replace-on-conflict statement
   * inside one transaction, so an empty list writes nothing.
   */
  public override fun insertAll(recordList: List<WebHistoryRecordBean>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapter_WebHistoryRecord.insert(_connection, recordList)
  }

  /**
   * Returns only the url column, newest first by createTime; a URL visited twice appears twice
   * because nothing removes duplicates.
   */
  public override suspend fun getAllUrls(): List<String> {
    val _sql: String = "SELECT url FROM WEB_HISTORY_RECORD ORDER BY createTime DESC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Blocking lookup for suggestions: rows for one userId whose url contains keyword, newest first,
   * capped at 3. The keyword is placed between % wildcards and is not escaped, so a % or _ inside
   * it also acts as a wildcard.
   */
  public override fun searchByUrl(keyword: String, userId: Int): List<WebHistoryRecordBean> {
    val _sql: String =
        "select * from WEB_HISTORY_RECORD where url like '%'||?||'%' And userId = ? order by createTime desc limit 3"
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        // Column positions are looked up by name once, before the loop, so the order of columns
        // that SELECT * returns does not matter; a missing column throws here instead of producing
        // bad beans.
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "webSiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
        val _result: MutableList<WebHistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: WebHistoryRecordBean
          _item = WebHistoryRecordBean()
          _item.webSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUserId: Int
          // The stored integer is read as a Long and narrowed to Int to fit the bean's field;
          // remoteId is narrowed the same way below.
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.userId = _tmpUserId
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: Int
          _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
          _item.remoteId = _tmpRemoteId
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Matches keyword against url or title for all users. The CASE sorts url matches before
   * title-only matches, and newer rows come first within each group. For keyword "news", a row
   * with url "news.site" from last year sorts ahead of a row titled "Daily news" from today.
   */
  public override suspend fun searchByKeyword(keyword: String): List<WebHistoryRecordBean> {
    val _sql: String =
        "\n    SELECT * FROM WEB_HISTORY_RECORD \n    WHERE url LIKE '%' || ? || '%' OR title LIKE '%' || ? || '%'\n    ORDER BY \n        CASE \n            WHEN url LIKE '%' || ? || '%' THEN 1\n            WHEN title LIKE '%' || ? || '%' THEN 2\n            ELSE 3 \n        END, \n        createTime DESC\n    "
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The same keyword fills all four placeholders: two in the WHERE clause and two in the
        // CASE, in that order.
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 2
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 3
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 4
        _stmt.bindText(_argIndex, keyword)
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "webSiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
        val _result: MutableList<WebHistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: WebHistoryRecordBean
          _item = WebHistoryRecordBean()
          _item.webSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.userId = _tmpUserId
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: Int
          _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
          _item.remoteId = _tmpRemoteId
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Writes a remoteId and a userId onto the row with the given id, both in one statement. An id
   * with no row changes nothing, and the parameters bind in SQL order (remoteId, userId, id)
   * rather than in argument order.
   */
  public override suspend fun updateRemoteId(
    userId: Int,
    id: String,
    remoteId: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE WEB_HISTORY_RECORD SET remoteId = ?, userId = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, remoteId.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, userId.toLong())
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Returns one user's remoteIds, skipping rows whose remoteId is -1, largest first; the first
   * element is the highest remoteId when the list is not empty.
   */
  public override suspend fun getRemoteIds(userId: Int): List<Int> {
    val _sql: String = "SELECT remoteId FROM WEB_HISTORY_RECORD WHERE userId = ? AND remoteId != -1 ORDER BY remoteId DESC"
    return performSuspending(__db, true, false) { _connection ->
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
  }

  /**
   * Removes every row carrying this remoteId, not just one. Passing -1 would remove all rows that
   * still have the -1 value that getUnsynced selects on.
   */
  public override suspend fun deleteByRemoteId(remoteId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM web_history_record WHERE remoteId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, remoteId.toLong())
      _stmt.step()
    }
  }

  /**
   * The SQL is built before entering the database call because the number of placeholders depends
   * on the list size.
   */
  public override suspend fun deleteByIds(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM web_history_record WHERE id IN (")
    val _inputSize: Int = ids.size
    // Appends one ? per id, comma-separated; for three ids the text becomes DELETE FROM
    // web_history_record WHERE id IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Ids are bound in list order starting at index 1, matching the placeholders appended
        // above one for one.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      }
    }
  }

  /**
   * Pages through all users' history, newest first. With limit 20 and offset 40, the rows returned
   * are the 41st to 60th newest.
   */
  public override suspend fun getPage(limit: Int, offset: Int): List<WebHistoryRecordBean> {
    val _sql: String = "select * from WEB_HISTORY_RECORD ORDER BY createTime DESC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "webSiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
        val _result: MutableList<WebHistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: WebHistoryRecordBean
          _item = WebHistoryRecordBean()
          _item.webSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.userId = _tmpUserId
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: Int
          _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
          _item.remoteId = _tmpRemoteId
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Selects rows still holding remoteId -1 that belong to this user or carry userId -1, newest
   * first. Rows with other userIds are left out even if their remoteId is -1.
   */
  public override suspend fun getUnsynced(userId: Int): List<WebHistoryRecordBean> {
    val _sql: String =
        "select * from WEB_HISTORY_RECORD  WHERE (userId = ? OR userId = -1 ) And remoteId = -1 ORDER BY createTime DESC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "webSiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
        val _result: MutableList<WebHistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: WebHistoryRecordBean
          _item = WebHistoryRecordBean()
          _item.webSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.userId = _tmpUserId
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: Int
          _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
          _item.remoteId = _tmpRemoteId
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Counts rows across all users; the value is narrowed from Long to Int.
   */
  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM WEB_HISTORY_RECORD"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int
        // COUNT(*) always yields one row, so the 0 branch only serves as a fallback if step
        // returns false.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      }
    }
  }

  /**
   * Counts rows with remoteId -1 for every user, unlike getUnsynced, which filters by userId.
   */
  public override suspend fun getUnsyncedCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM WEB_HISTORY_RECORD WHERE remoteId = -1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      }
    }
  }

  /**
   * Paged, keyword-filtered history for one user plus rows with userId -1, newest first. Because
   * keyword is a non-null String, each binding of it is text, and the url and title LIKE tests
   * decide the match.
   */
  public override suspend fun getPageForUser(
    userId: Int,
    keyword: String,
    limit: Int,
    offset: Int,
  ): List<WebHistoryRecordBean> {
    val _sql: String =
        "select * from WEB_HISTORY_RECORD  WHERE (? IS NULL OR url LIKE '%' || ? || '%' OR title LIKE '%' || ? || '%') And (userId =? or userId = -1) ORDER BY createTime DESC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Keyword fills the first three placeholders; then userId, limit and offset follow at 4, 5
        // and 6 in the order they appear in the SQL.
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 2
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 3
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 4
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 5
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 6
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "webSiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
        val _result: MutableList<WebHistoryRecordBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: WebHistoryRecordBean
          _item = WebHistoryRecordBean()
          _item.webSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _item.url = _stmt.getText(_columnIndexOfUrl)
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.userId = _tmpUserId
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: Int
          _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
          _item.remoteId = _tmpRemoteId
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Ids of the oldest rows by createTime, ascending, at most limit of them. The result has the
   * same List<String> shape that deleteByIds takes, so the two can be chained to trim history.
   */
  public override suspend fun getOldestIds(limit: Int): List<String> {
    val _sql: String = "SELECT id FROM web_history_record ORDER BY createTime ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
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
  }

  /**
   * Finds the newest row whose url equals url exactly and whose createTime lies in the half-open
   * range from startTime to endTime. With startTime 1000 and endTime 2000, a row at 1000 matches
   * but a row at 2000 does not.
   */
  public override fun getLatestByUrlBetween(
    startTime: Long,
    endTime: Long,
    url: String,
  ): WebHistoryRecordBean? {
    val _sql: String =
        "\n        SELECT * FROM web_history_record \n        WHERE createTime >= ? AND createTime < ? \n        AND url = ?\n        ORDER BY createTime DESC\n        LIMIT 1\n    "
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTime)
        _argIndex = 3
        _stmt.bindText(_argIndex, url)
        val _columnIndexOfWebSiteImg: Int = getColumnIndexOrThrow(_stmt, "webSiteImg")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
        // Nullable because LIMIT 1 yields either one row or none; when the first step finds no
        // row, the method returns null instead of an empty bean.
        val _result: WebHistoryRecordBean?
        if (_stmt.step()) {
          _result = WebHistoryRecordBean()
          _result.webSiteImg = _stmt.getText(_columnIndexOfWebSiteImg)
          _result.url = _stmt.getText(_columnIndexOfUrl)
          _result.title = _stmt.getText(_columnIndexOfTitle)
          _result.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _result.userId = _tmpUserId
          _result.id = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: Int
          _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
          _result.remoteId = _tmpRemoteId
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Supplies the SQL and the bindings that Room's EntityInsertAdapter uses for each entity it
   * inserts.
   */
  private class WebHistoryRecordInsertAdapter : EntityInsertAdapter<WebHistoryRecordBean>() {
    /**
     * OR REPLACE makes an insert whose key already exists overwrite that row instead of failing
     * the statement.
     */
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `web_history_record` (`webSiteImg`,`url`,`title`,`createTime`,`userId`,`id`,`remoteId`) VALUES (?,?,?,?,?,?,?)"

    /**
     * Bind positions 1 to 7 must follow the column list in createQuery exactly. userId and
     * remoteId are widened from Int to Long for bindLong.
     */
    protected override fun bind(statement: SQLiteStatement, entity: WebHistoryRecordBean) {
      statement.bindText(1, entity.webSiteImg)
      statement.bindText(2, entity.url)
      statement.bindText(3, entity.title)
      statement.bindLong(4, entity.createTime)
      statement.bindLong(5, entity.userId.toLong())
      statement.bindText(6, entity.id)
      statement.bindLong(7, entity.remoteId.toLong())
    }
  }

  /**
   * The empty list means this DAO needs no type converter classes to read or write its columns.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
