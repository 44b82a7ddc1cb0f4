/*
 * Implements AbpDao over Room for the `abp` table, mapping each AbpEntity field to a column of the
 * same name. Writes go either through three adapters built once in init (insert, update, and
 * delete by entityId) or through UPDATE and DELETE statements prepared by hand. Every write runs
 * through performSuspending on a writable connection inside a transaction. The entity readers
 * prepare a SELECT, look up column indexes by name, and copy each row into a new AbpEntity,
 * turning SQL NULL into Kotlin null and 0/1 integers into booleans. observeAll uses the same row
 * mapping but returns a Flow that Room re-queries whenever the `abp` table changes.
 */
package jp.syvozo.yuzubrowser.adblock.repository.abp

import app.adblock.AbpDao
import app.adblock.AbpEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase that supplies connections; each method obtains a connection per call, so
 * the instance keeps no query state beyond the three reusable adapters.
 */
class AbpDao_Impl(__db: RoomDatabase): AbpDao {
  /**
   * Every query and adapter call runs on a connection obtained through this handle by
   * performSuspending or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insertAndGetId and insertAll, so both use the same column order and the same nullif
   * rule for the id.
   */
  private val __insertAdapterOfAbpEntity: EntityInsertAdapter<AbpEntity>

  /**
   * Deletes by entityId only; every other field of the entity passed in is ignored.
   */
  private val __deleteAdapterOfAbpEntity: EntityDeleteOrUpdateAdapter<AbpEntity>

  /**
   * Rewrites every column of the row whose entityId equals that of the entity passed to update.
   */
  private val __updateAdapterOfAbpEntity: EntityDeleteOrUpdateAdapter<AbpEntity>
  /**
   * Builds the three adapters once per DAO instance; each adapter pairs the SQL from createQuery
   * with a bind that fills its placeholders by position.
   */
  init {
    this.__db = __db
    // Bind positions 1 to 13 must follow the column list in the INSERT exactly; adding a column
    // means changing the SQL and every bind index together.
    this.__insertAdapterOfAbpEntity = object : EntityInsertAdapter<AbpEntity>() {
      // An entityId of 0 is stored as NULL so that SQLite assigns a new id.
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `abp` (`entityId`,`url`,`title`,`enabled`,`size`,`path`,`isUser`,`lastUpdate`,`lastLocalUpdate`,`expires`,`version`,`homePage`,`lastModified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable text fields (title, lastUpdate, version, homePage, lastModified) are bound with
      // bindNull when null, while url and path are bound directly because the entity types them as
      // non-null.
      public override fun bind(statement: SQLiteStatement, entity: AbpEntity) {
        // Bound even when it is 0. A nonzero id is inserted as given, and if a row with that id
        // already exists, OR ABORT fails the statement with an exception.
        statement.bindLong(1, entity.entityId.toLong())
        statement.bindText(2, entity.url)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        // Booleans are stored as 1 or 0; the readers below map any nonzero value back to true, and
        // isUser follows the same rule on the next lines.
        statement.bindLong(4, if (entity.enabled) 1L else 0L)
        statement.bindLong(5, entity.size)
        statement.bindText(6, entity.path)
        val _tmp: Int = if (entity.isUser) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpLastUpdate: String? = entity.lastUpdate
        if (_tmpLastUpdate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLastUpdate)
        }
        statement.bindLong(9, entity.lastLocalUpdate)
        // expires is an Int widened to Long for binding; the readers narrow it back with toInt.
        statement.bindLong(10, entity.expires.toLong())
        val _tmpVersion: String? = entity.version
        if (_tmpVersion == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpVersion)
        }
        val _tmpHomePage: String? = entity.homePage
        if (_tmpHomePage == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpHomePage)
        }
        val _tmpLastModified: String? = entity.lastModified
        if (_tmpLastModified == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpLastModified)
        }
      }
    }
    this.__deleteAdapterOfAbpEntity = object : EntityDeleteOrUpdateAdapter<AbpEntity>() {
      // If no row has the bound entityId, nothing is deleted and no error is raised.
      public override fun createQuery(): String = "DELETE FROM `abp` WHERE `entityId` = ?"

      public override fun bind(statement: SQLiteStatement, entity: AbpEntity) {
        statement.bindLong(1, entity.entityId.toLong())
      }
    }
    this.__updateAdapterOfAbpEntity = object : EntityDeleteOrUpdateAdapter<AbpEntity>() {
      // Unlike the insert, an entityId of 0 is bound here as 0 and not as NULL, so updating an
      // entity whose id is still 0 matches no row.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `abp` SET `entityId` = ?,`url` = ?,`title` = ?,`enabled` = ?,`size` = ?,`path` = ?,`isUser` = ?,`lastUpdate` = ?,`lastLocalUpdate` = ?,`expires` = ?,`version` = ?,`homePage` = ?,`lastModified` = ? WHERE `entityId` = ?"

      // Positions 1 to 13 mirror the insert binding so the SET list receives the whole entity;
      // position 14 feeds the WHERE clause.
      public override fun bind(statement: SQLiteStatement, entity: AbpEntity) {
        statement.bindLong(1, entity.entityId.toLong())
        statement.bindText(2, entity.url)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        statement.bindLong(4, if (entity.enabled) 1L else 0L)
        statement.bindLong(5, entity.size)
        statement.bindText(6, entity.path)
        val _tmp: Int = if (entity.isUser) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpLastUpdate: String? = entity.lastUpdate
        if (_tmpLastUpdate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLastUpdate)
        }
        statement.bindLong(9, entity.lastLocalUpdate)
        statement.bindLong(10, entity.expires.toLong())
        val _tmpVersion: String? = entity.version
        if (_tmpVersion == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpVersion)
        }
        val _tmpHomePage: String? = entity.homePage
        if (_tmpHomePage == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpHomePage)
        }
        val _tmpLastModified: String? = entity.lastModified
        if (_tmpLastModified == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpLastModified)
        }
        // The same entityId fills both SET and WHERE, so update can never move a row to a new id;
        // it only rewrites the other columns of the row that already exists.
        statement.bindLong(14, entity.entityId.toLong())
      }
    }
  }

  /**
   * performSuspending(db, false, true) runs the block on a writable connection inside a
   * transaction. Returns the row id SQLite reports for the inserted row, so a caller that passed
   * entityId 0 learns the id the row was given.
   */
  public override suspend fun insertAndGetId(entity: AbpEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfAbpEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Inserts each element with the same adapter inside one transaction. If any row hits a conflict,
   * OR ABORT throws and the transaction is rolled back, so no element of the list is kept. An
   * empty list writes nothing.
   */
  public override suspend fun insertAll(list: List<AbpEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfAbpEntity.insert(_connection, list)
  }

  /**
   * Delegates to the update adapter; the affected-row count that handle computes is discarded, so
   * a missing row is not reported.
   */
  public override suspend fun update(entity: AbpEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfAbpEntity.handle(_connection, entity)
  }

  /**
   * Changes only the title column and leaves every other stored field as it was; an unknown
   * entityId leaves the table unchanged without error.
   */
  public override suspend fun updateTitle(entityId: Int, title: String): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "update abp set title=? where entityId=?"
    // The statement is closed in finally, so it is released even when binding or step() throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, title)
      _argIndex = 2
      _stmt.bindLong(_argIndex, entityId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes size and path in one statement inside a transaction, so the row's new size and new path
   * are committed together.
   */
  public override suspend fun updateSizeAndPath(
    entityId: Int,
    size: Long,
    path: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "update abp set size=?,path=? where entityId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Placeholders follow the SQL order: size, then path, then the entityId for the WHERE
      // clause.
      _stmt.bindLong(_argIndex, size)
      _argIndex = 2
      _stmt.bindText(_argIndex, path)
      _argIndex = 3
      _stmt.bindLong(_argIndex, entityId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Touches only lastLocalUpdate and stores the Long exactly as given, with no unit conversion.
   */
  public override suspend fun updateLastLocalUpdate(entityId: Int, lastLocalUpdate: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "update abp set lastLocalUpdate=? where entityId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, lastLocalUpdate)
      _argIndex = 2
      _stmt.bindLong(_argIndex, entityId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the row whose entityId equals entity.entityId through the delete adapter; the count of
   * removed rows is dropped.
   */
  public override suspend fun delete(entity: AbpEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __deleteAdapterOfAbpEntity.handle(_connection, entity)
  }

  /**
   * Empties the abp table in one statement; once the write commits, collectors of observeAll are
   * re-queried and receive an empty list.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "delete from abp "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // step() runs the DELETE; the statement yields no rows, so its return value is not used.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * performSuspending(db, true, false) runs on a read-only connection without a transaction.
   * Returns an empty list when the table has no rows; row order is whatever SQLite yields, since
   * the query has no ORDER BY.
   */
  public override suspend fun getAll(): List<AbpEntity> = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * from abp"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws if the
      // result lacks any of these columns, and lookup by name keeps SELECT * working whatever the
      // column order.
      val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsUser: Int = getColumnIndexOrThrow(_stmt, "isUser")
      val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
      val _columnIndexOfLastLocalUpdate: Int = getColumnIndexOrThrow(_stmt, "lastLocalUpdate")
      val _columnIndexOfExpires: Int = getColumnIndexOrThrow(_stmt, "expires")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfHomePage: Int = getColumnIndexOrThrow(_stmt, "homePage")
      val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
      val _result: MutableList<AbpEntity> = mutableListOf()
      // Each step() advances one row and returns false after the last one, which ends the loop; a
      // new AbpEntity is created per row, so list elements share no state.
      while (_stmt.step()) {
        val _item: AbpEntity
        _item = AbpEntity()
        _item.entityId = _stmt.getLong(_columnIndexOfEntityId).toInt()
        _item.url = _stmt.getText(_columnIndexOfUrl)
        // Each nullable text column is tested with isNull first, so SQL NULL becomes Kotlin null
        // instead of being read as text.
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _item.title = null
        } else {
          _item.title = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmp: Int = _stmt.getLong(_columnIndexOfEnabled).toInt()
        // Any nonzero stored value reads as true and 0 reads as false; for example, a stored 1
        // gives enabled = true.
        _item.enabled = _tmp != 0
        _item.size = _stmt.getLong(_columnIndexOfSize)
        // url and path are read without a NULL check, matching how they are bound on write.
        _item.path = _stmt.getText(_columnIndexOfPath)
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsUser).toInt()
        _item.isUser = _tmp_1 != 0
        if (_stmt.isNull(_columnIndexOfLastUpdate)) {
          _item.lastUpdate = null
        } else {
          _item.lastUpdate = _stmt.getText(_columnIndexOfLastUpdate)
        }
        _item.lastLocalUpdate = _stmt.getLong(_columnIndexOfLastLocalUpdate)
        _item.expires = _stmt.getLong(_columnIndexOfExpires).toInt()
        if (_stmt.isNull(_columnIndexOfVersion)) {
          _item.version = null
        } else {
          _item.version = _stmt.getText(_columnIndexOfVersion)
        }
        if (_stmt.isNull(_columnIndexOfHomePage)) {
          _item.homePage = null
        } else {
          _item.homePage = _stmt.getText(_columnIndexOfHomePage)
        }
        if (_stmt.isNull(_columnIndexOfLastModified)) {
          _item.lastModified = null
        } else {
          _item.lastModified = _stmt.getText(_columnIndexOfLastModified)
        }
        _result.add(_item)
      }
      // The list is the last expression of the try block and so its value; finally still closes
      // the statement before the list is returned.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unlike the other readers this is not suspend: it builds the Flow at once and queries only when
   * the Flow is collected. Because createFlow is given the table name abp, each committed change
   * to that table re-runs the query and emits a new list; the first collection emits the current
   * contents.
   */
  public override fun observeAll(): Flow<List<AbpEntity>> {
    val _sql: String = "SELECT * from abp"
    // The false argument runs each query without a transaction; the row mapping inside matches
    // getAll field for field.
    return createFlow(__db, false, arrayOf("abp")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfIsUser: Int = getColumnIndexOrThrow(_stmt, "isUser")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfLastLocalUpdate: Int = getColumnIndexOrThrow(_stmt, "lastLocalUpdate")
        val _columnIndexOfExpires: Int = getColumnIndexOrThrow(_stmt, "expires")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfHomePage: Int = getColumnIndexOrThrow(_stmt, "homePage")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _result: MutableList<AbpEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AbpEntity
          _item = AbpEntity()
          _item.entityId = _stmt.getLong(_columnIndexOfEntityId).toInt()
          _item.url = _stmt.getText(_columnIndexOfUrl)
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _item.enabled = _tmp != 0
          _item.size = _stmt.getLong(_columnIndexOfSize)
          _item.path = _stmt.getText(_columnIndexOfPath)
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsUser).toInt()
          _item.isUser = _tmp_1 != 0
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _item.lastUpdate = null
          } else {
            _item.lastUpdate = _stmt.getText(_columnIndexOfLastUpdate)
          }
          _item.lastLocalUpdate = _stmt.getLong(_columnIndexOfLastLocalUpdate)
          _item.expires = _stmt.getLong(_columnIndexOfExpires).toInt()
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _item.version = null
          } else {
            _item.version = _stmt.getText(_columnIndexOfVersion)
          }
          if (_stmt.isNull(_columnIndexOfHomePage)) {
            _item.homePage = null
          } else {
            _item.homePage = _stmt.getText(_columnIndexOfHomePage)
          }
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _item.lastModified = null
          } else {
            _item.lastModified = _stmt.getText(_columnIndexOfLastModified)
          }
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally happens on every re-query, so each emission prepares and releases its
        // own statement.
        _stmt.close()
      }
    }
  }

  /**
   * Binds the id before any row is read; the result is the matching entity, or null when no row
   * has that entityId.
   */
  public override suspend fun getById(entityId: Int): AbpEntity? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM abp WHERE entityId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, entityId.toLong())
      val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsUser: Int = getColumnIndexOrThrow(_stmt, "isUser")
      val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
      val _columnIndexOfLastLocalUpdate: Int = getColumnIndexOrThrow(_stmt, "lastLocalUpdate")
      val _columnIndexOfExpires: Int = getColumnIndexOrThrow(_stmt, "expires")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfHomePage: Int = getColumnIndexOrThrow(_stmt, "homePage")
      val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
      // A single step() decides the result: true means a row exists and is mapped, false means
      // none matched.
      val _result: AbpEntity?
      if (_stmt.step()) {
        // Each column is read into a local first and then copied into a new AbpEntity; the values
        // are the same as those from the field-by-field copy in getAll.
        val _tmpEntityId: Int
        _tmpEntityId = _stmt.getLong(_columnIndexOfEntityId).toInt()
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpEnabled: Boolean
        val _tmp: Int = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp != 0
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpPath: String
        _tmpPath = _stmt.getText(_columnIndexOfPath)
        val _tmpIsUser: Boolean
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsUser).toInt()
        _tmpIsUser = _tmp_1 != 0
        val _tmpLastUpdate: String?
        if (_stmt.isNull(_columnIndexOfLastUpdate)) {
          _tmpLastUpdate = null
        } else {
          _tmpLastUpdate = _stmt.getText(_columnIndexOfLastUpdate)
        }
        val _tmpLastLocalUpdate: Long
        _tmpLastLocalUpdate = _stmt.getLong(_columnIndexOfLastLocalUpdate)
        val _tmpExpires: Int
        _tmpExpires = _stmt.getLong(_columnIndexOfExpires).toInt()
        val _tmpVersion: String?
        if (_stmt.isNull(_columnIndexOfVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _stmt.getText(_columnIndexOfVersion)
        }
        val _tmpHomePage: String?
        if (_stmt.isNull(_columnIndexOfHomePage)) {
          _tmpHomePage = null
        } else {
          _tmpHomePage = _stmt.getText(_columnIndexOfHomePage)
        }
        val _tmpLastModified: String?
        if (_stmt.isNull(_columnIndexOfLastModified)) {
          _tmpLastModified = null
        } else {
          _tmpLastModified = _stmt.getText(_columnIndexOfLastModified)
        }
        val _item = AbpEntity()
        _item.entityId = _tmpEntityId
        _item.url = _tmpUrl
        _item.title = _tmpTitle
        _item.enabled = _tmpEnabled
        _item.size = _tmpSize
        _item.path = _tmpPath
        _item.isUser = _tmpIsUser
        _item.lastUpdate = _tmpLastUpdate
        _item.lastLocalUpdate = _tmpLastLocalUpdate
        _item.expires = _tmpExpires
        _item.version = _tmpVersion
        _item.homePage = _tmpHomePage
        _item.lastModified = _tmpLastModified
        _result = _item
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Matches url by SQL equality; if several rows share the url, only the first row SQLite returns
   * is mapped and the rest are ignored.
   */
  public override suspend fun getByUrl(url: String): AbpEntity? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM abp WHERE url = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsUser: Int = getColumnIndexOrThrow(_stmt, "isUser")
      val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
      val _columnIndexOfLastLocalUpdate: Int = getColumnIndexOrThrow(_stmt, "lastLocalUpdate")
      val _columnIndexOfExpires: Int = getColumnIndexOrThrow(_stmt, "expires")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfHomePage: Int = getColumnIndexOrThrow(_stmt, "homePage")
      val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
      val _result: AbpEntity?
      if (_stmt.step()) {
        val _tmpEntityId: Int
        _tmpEntityId = _stmt.getLong(_columnIndexOfEntityId).toInt()
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpEnabled: Boolean
        val _tmp: Int = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp != 0
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpPath: String
        _tmpPath = _stmt.getText(_columnIndexOfPath)
        val _tmpIsUser: Boolean
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsUser).toInt()
        _tmpIsUser = _tmp_1 != 0
        val _tmpLastUpdate: String?
        if (_stmt.isNull(_columnIndexOfLastUpdate)) {
          _tmpLastUpdate = null
        } else {
          _tmpLastUpdate = _stmt.getText(_columnIndexOfLastUpdate)
        }
        val _tmpLastLocalUpdate: Long
        _tmpLastLocalUpdate = _stmt.getLong(_columnIndexOfLastLocalUpdate)
        val _tmpExpires: Int
        _tmpExpires = _stmt.getLong(_columnIndexOfExpires).toInt()
        val _tmpVersion: String?
        if (_stmt.isNull(_columnIndexOfVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _stmt.getText(_columnIndexOfVersion)
        }
        val _tmpHomePage: String?
        if (_stmt.isNull(_columnIndexOfHomePage)) {
          _tmpHomePage = null
        } else {
          _tmpHomePage = _stmt.getText(_columnIndexOfHomePage)
        }
        val _tmpLastModified: String?
        if (_stmt.isNull(_columnIndexOfLastModified)) {
          _tmpLastModified = null
        } else {
          _tmpLastModified = _stmt.getText(_columnIndexOfLastModified)
        }
        val _item = AbpEntity()
        _item.entityId = _tmpEntityId
        _item.url = _tmpUrl
        _item.title = _tmpTitle
        _item.enabled = _tmpEnabled
        _item.size = _tmpSize
        _item.path = _tmpPath
        _item.isUser = _tmpIsUser
        _item.lastUpdate = _tmpLastUpdate
        _item.lastLocalUpdate = _tmpLastLocalUpdate
        _item.expires = _tmpExpires
        _item.version = _tmpVersion
        _item.homePage = _tmpHomePage
        _item.lastModified = _tmpLastModified
        _result = _item
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Because title is bound as non-null text, title = ? never matches rows whose title is NULL. As
   * with getByUrl, only the first match is returned, or null when there is none.
   */
  public override suspend fun getByTitle(title: String): AbpEntity? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM abp WHERE title = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, title)
      val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsUser: Int = getColumnIndexOrThrow(_stmt, "isUser")
      val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
      val _columnIndexOfLastLocalUpdate: Int = getColumnIndexOrThrow(_stmt, "lastLocalUpdate")
      val _columnIndexOfExpires: Int = getColumnIndexOrThrow(_stmt, "expires")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfHomePage: Int = getColumnIndexOrThrow(_stmt, "homePage")
      val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
      val _result: AbpEntity?
      if (_stmt.step()) {
        val _tmpEntityId: Int
        _tmpEntityId = _stmt.getLong(_columnIndexOfEntityId).toInt()
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpEnabled: Boolean
        val _tmp: Int = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp != 0
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpPath: String
        _tmpPath = _stmt.getText(_columnIndexOfPath)
        val _tmpIsUser: Boolean
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsUser).toInt()
        _tmpIsUser = _tmp_1 != 0
        val _tmpLastUpdate: String?
        if (_stmt.isNull(_columnIndexOfLastUpdate)) {
          _tmpLastUpdate = null
        } else {
          _tmpLastUpdate = _stmt.getText(_columnIndexOfLastUpdate)
        }
        val _tmpLastLocalUpdate: Long
        _tmpLastLocalUpdate = _stmt.getLong(_columnIndexOfLastLocalUpdate)
        val _tmpExpires: Int
        _tmpExpires = _stmt.getLong(_columnIndexOfExpires).toInt()
        val _tmpVersion: String?
        if (_stmt.isNull(_columnIndexOfVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _stmt.getText(_columnIndexOfVersion)
        }
        val _tmpHomePage: String?
        if (_stmt.isNull(_columnIndexOfHomePage)) {
          _tmpHomePage = null
        } else {
          _tmpHomePage = _stmt.getText(_columnIndexOfHomePage)
        }
        val _tmpLastModified: String?
        if (_stmt.isNull(_columnIndexOfLastModified)) {
          _tmpLastModified = null
        } else {
          _tmpLastModified = _stmt.getText(_columnIndexOfLastModified)
        }
        val _item = AbpEntity()
        _item.entityId = _tmpEntityId
        _item.url = _tmpUrl
        _item.title = _tmpTitle
        _item.enabled = _tmpEnabled
        _item.size = _tmpSize
        _item.path = _tmpPath
        _item.isUser = _tmpIsUser
        _item.lastUpdate = _tmpLastUpdate
        _item.lastLocalUpdate = _tmpLastLocalUpdate
        _item.expires = _tmpExpires
        _item.version = _tmpVersion
        _item.homePage = _tmpHomePage
        _item.lastModified = _tmpLastModified
        _result = _item
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * COUNT(*) always produces one row, so the else branch returning 0 is only a fallback; an empty
   * table yields 0 from the count itself.
   */
  public override suspend fun getCount(): Int = performSuspending(__db, true, false) { _connection
      ->
    val _sql: String = "SELECT COUNT(*) FROM abp"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // Column 0 is the only result column; the Long count is narrowed to Int.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list: the booleans and nullable strings are converted inline in this class,
     * so this DAO requires no type converters.
     */
    public fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
  }
}
