/*
 * Stores and reads download records, one XdmDownLoadBean per row of the DownloadEntity table,
 * through a Room database. Whole-row writes go through three statement adapters that init builds
 * once; insert, insertAll, update and delete reuse them. Single-column updates, deletes and every
 * read prepare their own SQL inside performBlocking or performSuspending, which hand each block a
 * connection taken from db. Every write asks for a writable connection inside a transaction, and
 * every read asks for a read-only one without a transaction. Each read finds its columns by name,
 * then copies every row field by field into a new XdmDownLoadBean.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fs.room.entry.XdmDownLoadBean
import kotlin.reflect.KClass

/**
 * Implements DownloadDao against db. All SQL and all column mapping live in this class, so a
 * change to the DownloadEntity columns must be made in each adapter's query and bind method and in
 * every read mapping below. The suppression only silences compiler warnings and changes no
 * behavior.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DownloadDaoImpl(
  private val db: RoomDatabase
) : DownloadDao {
  /**
   * Writes one full row, or replaces the row it conflicts with. It is built once in init and
   * shared by insert and insertAll.
   */
  private val insertAdapter: EntityInsertAdapter<XdmDownLoadBean>

  /**
   * Deletes by id alone, so every other field of the bean passed in plays no part in which row
   * goes.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<XdmDownLoadBean>

  /**
   * Rewrites all 26 columns of the row whose id equals the bean's id. update uses it.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<XdmDownLoadBean>

  /**
   * The three adapters are assigned here instead of at their declarations. init finishes inside
   * the constructor, so every DAO method sees them set.
   */
  init {
    // The column list in the SQL and the bind indices below must keep the same order, because
    // placeholder n receives the nth column. Adding a field in the middle means renumbering every
    // index after it.
    this.insertAdapter = object : EntityInsertAdapter<XdmDownLoadBean>() {
      // OR REPLACE removes any existing row that conflicts on the primary key or a unique
      // constraint, then writes this one. nullif(?, 0) turns an id of 0 into NULL. If id is an
      // INTEGER PRIMARY KEY, SQLite then picks a new key, so a bean with id 0 is added as a new
      // row instead of replacing row 0.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `DownloadEntity` (`id`,`url`,`fileName`,`filePath`,`mineType`,`suffix`,`privateFile`,`sourceUrl`,`name`,`createTime`,`videoDuration`,`header`,`taskId`,`percent`,`fileSize`,`totalSize`,`resolution`,`failNum`,`netState`,`newFile`,`downloadState`,`currentProgress`,`errCode`,`videoImage`,`strVideoSize`,`extendField`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the 26 fields by 1-based index. Int fields are widened with toLong because SQLite
      // stores integers as 64-bit values; for example, percent 42 is bound as 42L.
      override fun bind(statement: SQLiteStatement, entity: XdmDownLoadBean) {
        // The id is bound as it is. The nullif in the SQL, not this call, turns 0 into NULL.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.url)
        statement.bindText(3, entity.fileName)
        statement.bindText(4, entity.filePath)
        statement.bindText(5, entity.mineType)
        statement.bindText(6, entity.suffix)
        statement.bindLong(7, entity.privateFile.toLong())
        statement.bindText(8, entity.sourceUrl)
        statement.bindText(9, entity.name)
        statement.bindLong(10, entity.createTime)
        statement.bindLong(11, entity.videoDuration)
        statement.bindText(12, entity.header)
        statement.bindLong(13, entity.taskId)
        statement.bindLong(14, entity.percent.toLong())
        statement.bindLong(15, entity.fileSize)
        statement.bindLong(16, entity.totalSize)
        statement.bindText(17, entity.resolution)
        statement.bindLong(18, entity.failNum.toLong())
        statement.bindLong(19, entity.netState.toLong())
        // Booleans are stored as 1 or 0. The readers below turn any non-zero value back into true.
        statement.bindLong(20, if (entity.newFile) 1L else 0L)
        statement.bindLong(21, entity.downloadState.toLong())
        statement.bindLong(22, entity.currentProgress)
        statement.bindLong(23, entity.errCode.toLong())
        statement.bindText(24, entity.videoImage)
        statement.bindText(25, entity.strVideoSize)
        statement.bindText(26, entity.extendField)
      }
    }
    // A delete needs only the key, so this adapter binds a single value.
    this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<XdmDownLoadBean>() {
      // When no row has the bean's id, nothing is deleted and no error is raised.
      override fun createQuery(): String = "DELETE FROM `DownloadEntity` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: XdmDownLoadBean) {
        statement.bindLong(1, entity.id)
      }
    }
    // Whole-row update. Every column takes whatever value the bean holds, including fields the
    // caller never set.
    this.updateAdapter = object : EntityDeleteOrUpdateAdapter<XdmDownLoadBean>() {
      // There are 27 placeholders: 26 for SET, in column order, and one more for WHERE. OR ABORT
      // makes a constraint violation fail this statement; the exception leaves handle and ends the
      // caller's transaction without a commit.
      override fun createQuery(): String =
          "UPDATE OR ABORT `DownloadEntity` SET `id` = ?,`url` = ?,`fileName` = ?,`filePath` = ?,`mineType` = ?,`suffix` = ?,`privateFile` = ?,`sourceUrl` = ?,`name` = ?,`createTime` = ?,`videoDuration` = ?,`header` = ?,`taskId` = ?,`percent` = ?,`fileSize` = ?,`totalSize` = ?,`resolution` = ?,`failNum` = ?,`netState` = ?,`newFile` = ?,`downloadState` = ?,`currentProgress` = ?,`errCode` = ?,`videoImage` = ?,`strVideoSize` = ?,`extendField` = ? WHERE `id` = ?"

      // Indices 1 to 26 mirror the insert adapter's bind exactly. A field added or moved must be
      // changed in both bind methods.
      override fun bind(statement: SQLiteStatement, entity: XdmDownLoadBean) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.url)
        statement.bindText(3, entity.fileName)
        statement.bindText(4, entity.filePath)
        statement.bindText(5, entity.mineType)
        statement.bindText(6, entity.suffix)
        statement.bindLong(7, entity.privateFile.toLong())
        statement.bindText(8, entity.sourceUrl)
        statement.bindText(9, entity.name)
        statement.bindLong(10, entity.createTime)
        statement.bindLong(11, entity.videoDuration)
        statement.bindText(12, entity.header)
        statement.bindLong(13, entity.taskId)
        statement.bindLong(14, entity.percent.toLong())
        statement.bindLong(15, entity.fileSize)
        statement.bindLong(16, entity.totalSize)
        statement.bindText(17, entity.resolution)
        statement.bindLong(18, entity.failNum.toLong())
        statement.bindLong(19, entity.netState.toLong())
        statement.bindLong(20, if (entity.newFile) 1L else 0L)
        statement.bindLong(21, entity.downloadState.toLong())
        statement.bindLong(22, entity.currentProgress)
        statement.bindLong(23, entity.errCode.toLong())
        statement.bindText(24, entity.videoImage)
        statement.bindText(25, entity.strVideoSize)
        statement.bindText(26, entity.extendField)
        // The id is bound a second time, for WHERE. Because SET writes back the same id, a row's
        // key never changes through this adapter.
        statement.bindLong(27, entity.id)
      }
    }
  }

  /**
   * Blocks the calling thread until the write has been committed or has failed.
   */
  override fun insert(ariaDownLoadBean: XdmDownLoadBean) {
    // The flags are isReadOnly = false and inTransaction = true. The write gets a writable
    // connection and commits or rolls back as one unit.
    performBlocking(db, false, true) { _connection ->
      insertAdapter.insert(_connection, ariaDownLoadBean)
    }
  }

  /**
   * Writes every bean inside a single transaction, so an exception on any element also undoes the
   * elements written before it. An empty list writes nothing.
   */
  override fun insertAll(ariaDownLoadBeans: List<XdmDownLoadBean>) {
    performBlocking(db, false, true) { _connection ->
      insertAdapter.insert(_connection, ariaDownLoadBeans)
    }
  }

  /**
   * Matches on the bean's id. handle reports how many rows changed, but that count is dropped
   * here, so a bean whose id has no row changes nothing and goes unnoticed.
   */
  override fun update(ariaDownLoadBean: XdmDownLoadBean) {
    performBlocking(db, false, true) { _connection ->
      updateAdapter.handle(_connection, ariaDownLoadBean)
    }
  }

  /**
   * Only the id of the bean passed in matters, so an outdated copy still deletes the current row
   * with that id.
   */
  override fun delete(ariaDownLoadBean: XdmDownLoadBean) {
    performBlocking(db, false, true) { _connection ->
      deleteAdapter.handle(_connection, ariaDownLoadBean)
    }
  }

  override suspend fun updateAll(list: List<XdmDownLoadBean>) {
    performSuspending(db, false, true) { _connection ->
      deleteAdapter.handleMultiple(_connection, list)
    }
  }

  /**
   * Changes one flag and leaves every other column alone, unlike update, which rewrites all 26.
   */
  override fun updateNewFile(id: Long, newFile: Boolean) {
    val _stmtSql: String = "update DownloadEntity set newFile =? where id =?"
    // The statement is prepared on the connection this block receives. use closes it even if
    // binding or step throws.
    performBlocking(db, false, true) { _connection ->
      _connection.prepare(_stmtSql).use { _stmt ->
        var _argIndex: Int = 1
        // Uses the same 1/0 encoding as the adapters; for example, true binds 1L and false binds
        // 0L.
        _stmt.bindLong(_argIndex, if (newFile) 1L else 0L)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // An UPDATE produces no rows, so the Boolean from step means nothing here. An id with no
        // row changes nothing.
        _stmt.step()
      }
    }
  }

  /**
   * Changes every row that shares taskId, not just one. All three columns are written in a single
   * statement, so they change together.
   */
  override fun updateProgress(
    taskId: Long,
    percent: Int,
    downloadState: Int,
    createTime: Long,
  ) {
    // Values bind in SQL order: percent, downloadState, createTime, then taskId. This differs from
    // the method's own parameter order, which starts with taskId.
    val _stmtSql: String =
        "update DownloadEntity set percent =? , downloadState=? ,createTime=?  where taskId =?"
    performBlocking(db, false, true) { _connection ->
      _connection.prepare(_stmtSql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, percent.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, downloadState.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, createTime)
        _argIndex = 4
        // taskId is bound last because its placeholder is the one in WHERE.
        _stmt.bindLong(_argIndex, taskId)
        _stmt.step()
      }
    }
  }

  /**
   * Finds rows by the url and fileName pair. A row whose url matches but whose fileName differs is
   * left unchanged.
   */
  override fun updatePrivateFile(
    url: String,
    fileName: String,
    privateFile: Int,
  ) {
    // Both conditions must hold for a row to change. When nothing matches, the statement succeeds
    // and changes nothing.
    val _stmtSql: String = "update DownloadEntity set privateFile =? where url =? and fileName =?"
    performBlocking(db, false, true) { _connection ->
      _connection.prepare(_stmtSql).use { _stmt ->
        var _argIndex: Int = 1
        // The Int is widened to Long for binding; the readers narrow it back with toInt.
        _stmt.bindLong(_argIndex, privateFile.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, url)
        _argIndex = 3
        _stmt.bindText(_argIndex, fileName)
        _stmt.step()
      }
    }
  }

  /**
   * Sets the duration on every row with this taskId. When no row matches, nothing happens and
   * nothing signals it.
   */
  override fun updateVideoDuration(taskId: Long, videoDuration: Long) {
    val _stmtSql: String = "update DownloadEntity set videoDuration =? where  taskId =?"
    performBlocking(db, false, true) { _connection ->
      _connection.prepare(_stmtSql).use { _stmt ->
        var _argIndex: Int = 1
        // videoDuration is already a Long and is bound without conversion.
        _stmt.bindLong(_argIndex, videoDuration)
        _argIndex = 2
        _stmt.bindLong(_argIndex, taskId)
        _stmt.step()
      }
    }
  }

  /**
   * Stores videoImage as text on every row that carries taskId and leaves the other columns as
   * they were.
   */
  override fun updateVideoImage(taskId: Long, videoImage: String) {
    val _stmtSql: String = "update DownloadEntity set videoImage =? where taskId =?"
    performBlocking(db, false, true) { _connection ->
      _connection.prepare(_stmtSql).use { _stmt ->
        var _argIndex: Int = 1
        // The parameter is a non-null String, so this method always writes text into the column,
        // never NULL.
        _stmt.bindText(_argIndex, videoImage)
        _argIndex = 2
        _stmt.bindLong(_argIndex, taskId)
        _stmt.step()
      }
    }
  }

  /**
   * Returns every row in whatever order SQLite yields them; without ORDER BY that order is not
   * guaranteed. An empty table gives an empty list, never null.
   */
  override fun getAll(): List<XdmDownLoadBean> {
    val _sql: String = "SELECT * FROM DownloadEntity"
    // The flags are isReadOnly = true and inTransaction = false. A single SELECT already reads one
    // consistent state, so no transaction is opened.
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try and finally, instead of use, so the statement is closed both on a normal return and
      // when a column lookup or a getter throws.
      try {
        // Column positions are looked up by name once, before the loop, so the mapping does not
        // depend on the column order that SELECT * returns. A missing column throws here instead
        // of a wrong field being read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfMineType: Int = getColumnIndexOrThrow(_stmt, "mineType")
        val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(_stmt, "suffix")
        val _columnIndexOfPrivateFile: Int = getColumnIndexOrThrow(_stmt, "privateFile")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfFailNum: Int = getColumnIndexOrThrow(_stmt, "failNum")
        val _columnIndexOfNetState: Int = getColumnIndexOrThrow(_stmt, "netState")
        val _columnIndexOfNewFile: Int = getColumnIndexOrThrow(_stmt, "newFile")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfCurrentProgress: Int = getColumnIndexOrThrow(_stmt, "currentProgress")
        val _columnIndexOfErrCode: Int = getColumnIndexOrThrow(_stmt, "errCode")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "videoImage")
        val _columnIndexOfStrVideoSize: Int = getColumnIndexOrThrow(_stmt, "strVideoSize")
        val _columnIndexOfExtendField: Int = getColumnIndexOrThrow(_stmt, "extendField")
        // The list is filled below and returned as List. It stays empty when the first step finds
        // no row.
        val _result: MutableList<XdmDownLoadBean> = mutableListOf()
        // step moves to the next row and returns false once no rows are left, which ends the loop.
        while (_stmt.step()) {
          val _item: XdmDownLoadBean
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpMineType: String
          _tmpMineType = _stmt.getText(_columnIndexOfMineType)
          val _tmpSuffix: String
          _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
          val _tmpPrivateFile: Int
          // Int fields are read as Long and narrowed with toInt, the reverse of the widening in
          // the adapters; a stored 42 comes back as 42.
          _tmpPrivateFile = _stmt.getLong(_columnIndexOfPrivateFile).toInt()
          val _tmpSourceUrl: String
          _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpVideoDuration: Long
          _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration)
          val _tmpHeader: String
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
          val _tmpTaskId: Long
          _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          val _tmpPercent: Int
          _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpFailNum: Int
          _tmpFailNum = _stmt.getLong(_columnIndexOfFailNum).toInt()
          val _tmpNetState: Int
          _tmpNetState = _stmt.getLong(_columnIndexOfNetState).toInt()
          val _tmpNewFile: Boolean
          // Any non-zero stored value reads as true; for example, 1 gives true and 0 gives false.
          _tmpNewFile = _stmt.getLong(_columnIndexOfNewFile).toInt() != 0
          val _tmpDownloadState: Int
          _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          val _tmpCurrentProgress: Long
          _tmpCurrentProgress = _stmt.getLong(_columnIndexOfCurrentProgress)
          val _tmpErrCode: Int
          _tmpErrCode = _stmt.getLong(_columnIndexOfErrCode).toInt()
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpStrVideoSize: String
          _tmpStrVideoSize = _stmt.getText(_columnIndexOfStrVideoSize)
          val _tmpExtendField: String
          _tmpExtendField = _stmt.getText(_columnIndexOfExtendField)
          // The bean is created empty and filled through its setters, so it needs a no-argument
          // constructor and a mutable property for each of the 26 fields.
          _item = XdmDownLoadBean()
          _item.id = _tmpId
          _item.url = _tmpUrl
          _item.fileName = _tmpFileName
          _item.filePath = _tmpFilePath
          _item.mineType = _tmpMineType
          _item.suffix = _tmpSuffix
          _item.privateFile = _tmpPrivateFile
          _item.sourceUrl = _tmpSourceUrl
          _item.name = _tmpName
          _item.createTime = _tmpCreateTime
          _item.videoDuration = _tmpVideoDuration
          _item.header = _tmpHeader
          _item.taskId = _tmpTaskId
          _item.percent = _tmpPercent
          _item.fileSize = _tmpFileSize
          _item.totalSize = _tmpTotalSize
          _item.resolution = _tmpResolution
          _item.failNum = _tmpFailNum
          _item.netState = _tmpNetState
          _item.newFile = _tmpNewFile
          _item.downloadState = _tmpDownloadState
          _item.currentProgress = _tmpCurrentProgress
          _item.errCode = _tmpErrCode
          _item.videoImage = _tmpVideoImage
          _item.strVideoSize = _tmpStrVideoSize
          _item.extendField = _tmpExtendField
          // Each row read becomes one element, in the order step returned it.
          _result.add(_item)
        }
        // This is the last expression of the try block, so it becomes the value that
        // performBlocking returns.
        _result
      } finally {
        // Runs after the list is complete and before the value leaves the block, and also when any
        // read above throws.
        _stmt.close()
      }
    }
  }

  /**
   * Does the same read-only query and row mapping as the blocking readers, but inside
   * performSuspending, so the caller suspends instead of blocking its thread.
   */
  override suspend fun getByDownloadState(downloadState: Int): List<XdmDownLoadBean> {
    val _sql: String = "select * from DownloadEntity where downloadState =?"
    // Read-only and without a transaction, the same flags getAll uses.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        // Binding the filter value and looking up column indices both work on the prepared
        // statement, so doing them in this order has no effect on the result.
        _stmt.bindLong(_argIndex, downloadState.toLong())
        // The column lookups from here on match getAll's; a column rename must be made in every
        // reader.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfMineType: Int = getColumnIndexOrThrow(_stmt, "mineType")
        val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(_stmt, "suffix")
        val _columnIndexOfPrivateFile: Int = getColumnIndexOrThrow(_stmt, "privateFile")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfFailNum: Int = getColumnIndexOrThrow(_stmt, "failNum")
        val _columnIndexOfNetState: Int = getColumnIndexOrThrow(_stmt, "netState")
        val _columnIndexOfNewFile: Int = getColumnIndexOrThrow(_stmt, "newFile")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfCurrentProgress: Int = getColumnIndexOrThrow(_stmt, "currentProgress")
        val _columnIndexOfErrCode: Int = getColumnIndexOrThrow(_stmt, "errCode")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "videoImage")
        val _columnIndexOfStrVideoSize: Int = getColumnIndexOrThrow(_stmt, "strVideoSize")
        val _columnIndexOfExtendField: Int = getColumnIndexOrThrow(_stmt, "extendField")
        val _result: MutableList<XdmDownLoadBean> = mutableListOf()
        // SQLite has already dropped rows with any other downloadState, so every row read here
        // holds the state that was asked for.
        while (_stmt.step()) {
          val _item: XdmDownLoadBean
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpMineType: String
          _tmpMineType = _stmt.getText(_columnIndexOfMineType)
          val _tmpSuffix: String
          _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
          val _tmpPrivateFile: Int
          _tmpPrivateFile = _stmt.getLong(_columnIndexOfPrivateFile).toInt()
          val _tmpSourceUrl: String
          _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpVideoDuration: Long
          _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration)
          val _tmpHeader: String
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
          val _tmpTaskId: Long
          _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          val _tmpPercent: Int
          _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpFailNum: Int
          _tmpFailNum = _stmt.getLong(_columnIndexOfFailNum).toInt()
          val _tmpNetState: Int
          _tmpNetState = _stmt.getLong(_columnIndexOfNetState).toInt()
          val _tmpNewFile: Boolean
          // Same non-zero test as in getAll; this copy of the mapping must change along with the
          // others.
          _tmpNewFile = _stmt.getLong(_columnIndexOfNewFile).toInt() != 0
          val _tmpDownloadState: Int
          _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          val _tmpCurrentProgress: Long
          _tmpCurrentProgress = _stmt.getLong(_columnIndexOfCurrentProgress)
          val _tmpErrCode: Int
          _tmpErrCode = _stmt.getLong(_columnIndexOfErrCode).toInt()
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpStrVideoSize: String
          _tmpStrVideoSize = _stmt.getText(_columnIndexOfStrVideoSize)
          val _tmpExtendField: String
          _tmpExtendField = _stmt.getText(_columnIndexOfExtendField)
          _item = XdmDownLoadBean()
          _item.id = _tmpId
          _item.url = _tmpUrl
          _item.fileName = _tmpFileName
          _item.filePath = _tmpFilePath
          _item.mineType = _tmpMineType
          _item.suffix = _tmpSuffix
          _item.privateFile = _tmpPrivateFile
          _item.sourceUrl = _tmpSourceUrl
          _item.name = _tmpName
          _item.createTime = _tmpCreateTime
          _item.videoDuration = _tmpVideoDuration
          _item.header = _tmpHeader
          _item.taskId = _tmpTaskId
          _item.percent = _tmpPercent
          _item.fileSize = _tmpFileSize
          _item.totalSize = _tmpTotalSize
          _item.resolution = _tmpResolution
          _item.failNum = _tmpFailNum
          _item.netState = _tmpNetState
          _item.newFile = _tmpNewFile
          _item.downloadState = _tmpDownloadState
          _item.currentProgress = _tmpCurrentProgress
          _item.errCode = _tmpErrCode
          _item.videoImage = _tmpVideoImage
          _item.strVideoSize = _tmpStrVideoSize
          _item.extendField = _tmpExtendField
          // Rows are appended as they arrive, so the list follows the order in which SQLite
          // returned them.
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed here before the suspending call resumes with the list.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row with this taskId, unlike getByTaskId, which keeps only the first. No match
   * gives an empty list.
   */
  override fun getListByTaskId(taskId: Long): List<XdmDownLoadBean> {
    val _sql: String = "SELECT * FROM DownloadEntity where taskId=? "
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // taskId is already a Long and is bound without conversion.
        _stmt.bindLong(_argIndex, taskId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfMineType: Int = getColumnIndexOrThrow(_stmt, "mineType")
        val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(_stmt, "suffix")
        val _columnIndexOfPrivateFile: Int = getColumnIndexOrThrow(_stmt, "privateFile")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfFailNum: Int = getColumnIndexOrThrow(_stmt, "failNum")
        val _columnIndexOfNetState: Int = getColumnIndexOrThrow(_stmt, "netState")
        val _columnIndexOfNewFile: Int = getColumnIndexOrThrow(_stmt, "newFile")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfCurrentProgress: Int = getColumnIndexOrThrow(_stmt, "currentProgress")
        val _columnIndexOfErrCode: Int = getColumnIndexOrThrow(_stmt, "errCode")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "videoImage")
        val _columnIndexOfStrVideoSize: Int = getColumnIndexOrThrow(_stmt, "strVideoSize")
        val _columnIndexOfExtendField: Int = getColumnIndexOrThrow(_stmt, "extendField")
        val _result: MutableList<XdmDownLoadBean> = mutableListOf()
        // The loop runs once for each row that shares the taskId. Several rows with the same
        // taskId give several beans.
        while (_stmt.step()) {
          val _item: XdmDownLoadBean
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpMineType: String
          _tmpMineType = _stmt.getText(_columnIndexOfMineType)
          val _tmpSuffix: String
          _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
          val _tmpPrivateFile: Int
          _tmpPrivateFile = _stmt.getLong(_columnIndexOfPrivateFile).toInt()
          val _tmpSourceUrl: String
          _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpVideoDuration: Long
          _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration)
          val _tmpHeader: String
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
          val _tmpTaskId: Long
          _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          val _tmpPercent: Int
          _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpFailNum: Int
          _tmpFailNum = _stmt.getLong(_columnIndexOfFailNum).toInt()
          val _tmpNetState: Int
          _tmpNetState = _stmt.getLong(_columnIndexOfNetState).toInt()
          val _tmpNewFile: Boolean
          _tmpNewFile = _stmt.getLong(_columnIndexOfNewFile).toInt() != 0
          val _tmpDownloadState: Int
          _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          val _tmpCurrentProgress: Long
          _tmpCurrentProgress = _stmt.getLong(_columnIndexOfCurrentProgress)
          val _tmpErrCode: Int
          _tmpErrCode = _stmt.getLong(_columnIndexOfErrCode).toInt()
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpStrVideoSize: String
          _tmpStrVideoSize = _stmt.getText(_columnIndexOfStrVideoSize)
          val _tmpExtendField: String
          _tmpExtendField = _stmt.getText(_columnIndexOfExtendField)
          _item = XdmDownLoadBean()
          _item.id = _tmpId
          _item.url = _tmpUrl
          _item.fileName = _tmpFileName
          _item.filePath = _tmpFilePath
          _item.mineType = _tmpMineType
          _item.suffix = _tmpSuffix
          _item.privateFile = _tmpPrivateFile
          _item.sourceUrl = _tmpSourceUrl
          _item.name = _tmpName
          _item.createTime = _tmpCreateTime
          _item.videoDuration = _tmpVideoDuration
          _item.header = _tmpHeader
          _item.taskId = _tmpTaskId
          _item.percent = _tmpPercent
          _item.fileSize = _tmpFileSize
          _item.totalSize = _tmpTotalSize
          _item.resolution = _tmpResolution
          _item.failNum = _tmpFailNum
          _item.netState = _tmpNetState
          _item.newFile = _tmpNewFile
          _item.downloadState = _tmpDownloadState
          _item.currentProgress = _tmpCurrentProgress
          _item.errCode = _tmpErrCode
          _item.videoImage = _tmpVideoImage
          _item.strVideoSize = _tmpStrVideoSize
          _item.extendField = _tmpExtendField
          _result.add(_item)
        }
        // Returned even when empty, so callers never receive null from this method.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row whose url matches, or null when none does. With several matching rows
   * and no ORDER BY, which row comes first is up to SQLite.
   */
  override fun getByUrl(url: String): XdmDownLoadBean? {
    val _sql: String = "select * from DownloadEntity where url =?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The url is compared as text with =, so only an equal stored string matches.
        _stmt.bindText(_argIndex, url)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfMineType: Int = getColumnIndexOrThrow(_stmt, "mineType")
        val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(_stmt, "suffix")
        val _columnIndexOfPrivateFile: Int = getColumnIndexOrThrow(_stmt, "privateFile")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfFailNum: Int = getColumnIndexOrThrow(_stmt, "failNum")
        val _columnIndexOfNetState: Int = getColumnIndexOrThrow(_stmt, "netState")
        val _columnIndexOfNewFile: Int = getColumnIndexOrThrow(_stmt, "newFile")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfCurrentProgress: Int = getColumnIndexOrThrow(_stmt, "currentProgress")
        val _columnIndexOfErrCode: Int = getColumnIndexOrThrow(_stmt, "errCode")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "videoImage")
        val _columnIndexOfStrVideoSize: Int = getColumnIndexOrThrow(_stmt, "strVideoSize")
        val _columnIndexOfExtendField: Int = getColumnIndexOrThrow(_stmt, "extendField")
        // Declared without a value, so the compiler checks that both branches below assign it
        // exactly once.
        val _result: XdmDownLoadBean?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpMineType: String
          _tmpMineType = _stmt.getText(_columnIndexOfMineType)
          val _tmpSuffix: String
          _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
          val _tmpPrivateFile: Int
          _tmpPrivateFile = _stmt.getLong(_columnIndexOfPrivateFile).toInt()
          val _tmpSourceUrl: String
          _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpVideoDuration: Long
          _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration)
          val _tmpHeader: String
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
          val _tmpTaskId: Long
          _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          val _tmpPercent: Int
          _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpFailNum: Int
          _tmpFailNum = _stmt.getLong(_columnIndexOfFailNum).toInt()
          val _tmpNetState: Int
          _tmpNetState = _stmt.getLong(_columnIndexOfNetState).toInt()
          val _tmpNewFile: Boolean
          _tmpNewFile = _stmt.getLong(_columnIndexOfNewFile).toInt() != 0
          val _tmpDownloadState: Int
          _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          val _tmpCurrentProgress: Long
          _tmpCurrentProgress = _stmt.getLong(_columnIndexOfCurrentProgress)
          val _tmpErrCode: Int
          _tmpErrCode = _stmt.getLong(_columnIndexOfErrCode).toInt()
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpStrVideoSize: String
          _tmpStrVideoSize = _stmt.getText(_columnIndexOfStrVideoSize)
          val _tmpExtendField: String
          _tmpExtendField = _stmt.getText(_columnIndexOfExtendField)
          // Reached only when step found a row. step is called once, so any further matching rows
          // are never read.
          _result = XdmDownLoadBean()
          _result.id = _tmpId
          _result.url = _tmpUrl
          _result.fileName = _tmpFileName
          _result.filePath = _tmpFilePath
          _result.mineType = _tmpMineType
          _result.suffix = _tmpSuffix
          _result.privateFile = _tmpPrivateFile
          _result.sourceUrl = _tmpSourceUrl
          _result.name = _tmpName
          _result.createTime = _tmpCreateTime
          _result.videoDuration = _tmpVideoDuration
          _result.header = _tmpHeader
          _result.taskId = _tmpTaskId
          _result.percent = _tmpPercent
          _result.fileSize = _tmpFileSize
          _result.totalSize = _tmpTotalSize
          _result.resolution = _tmpResolution
          _result.failNum = _tmpFailNum
          _result.netState = _tmpNetState
          _result.newFile = _tmpNewFile
          _result.downloadState = _tmpDownloadState
          _result.currentProgress = _tmpCurrentProgress
          _result.errCode = _tmpErrCode
          _result.videoImage = _tmpVideoImage
          _result.strVideoSize = _tmpStrVideoSize
          _result.extendField = _tmpExtendField
        } else {
          // No row had this url, and callers get null instead of an exception.
          _result = null
        }
        // Either the one bean or null becomes performBlocking's return value.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows whose downloadState differs from the argument, the opposite of
   * getByDownloadState. A row whose downloadState is NULL matches neither query, because a
   * comparison with NULL is never true.
   */
  override fun getByDownloadStateNot(downloadState: Int): List<XdmDownLoadBean> {
    val _sql: String = "select * from DownloadEntity where downloadState !=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The argument is widened to Long, the same way the adapters store downloadState.
        _stmt.bindLong(_argIndex, downloadState.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfMineType: Int = getColumnIndexOrThrow(_stmt, "mineType")
        val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(_stmt, "suffix")
        val _columnIndexOfPrivateFile: Int = getColumnIndexOrThrow(_stmt, "privateFile")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfFailNum: Int = getColumnIndexOrThrow(_stmt, "failNum")
        val _columnIndexOfNetState: Int = getColumnIndexOrThrow(_stmt, "netState")
        val _columnIndexOfNewFile: Int = getColumnIndexOrThrow(_stmt, "newFile")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfCurrentProgress: Int = getColumnIndexOrThrow(_stmt, "currentProgress")
        val _columnIndexOfErrCode: Int = getColumnIndexOrThrow(_stmt, "errCode")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "videoImage")
        val _columnIndexOfStrVideoSize: Int = getColumnIndexOrThrow(_stmt, "strVideoSize")
        val _columnIndexOfExtendField: Int = getColumnIndexOrThrow(_stmt, "extendField")
        val _result: MutableList<XdmDownLoadBean> = mutableListOf()
        // Collects every remaining row. When every row has the excluded state, the result is an
        // empty list.
        while (_stmt.step()) {
          val _item: XdmDownLoadBean
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpMineType: String
          _tmpMineType = _stmt.getText(_columnIndexOfMineType)
          val _tmpSuffix: String
          _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
          val _tmpPrivateFile: Int
          _tmpPrivateFile = _stmt.getLong(_columnIndexOfPrivateFile).toInt()
          val _tmpSourceUrl: String
          _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpVideoDuration: Long
          _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration)
          val _tmpHeader: String
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
          val _tmpTaskId: Long
          _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          val _tmpPercent: Int
          _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpFailNum: Int
          _tmpFailNum = _stmt.getLong(_columnIndexOfFailNum).toInt()
          val _tmpNetState: Int
          _tmpNetState = _stmt.getLong(_columnIndexOfNetState).toInt()
          val _tmpNewFile: Boolean
          _tmpNewFile = _stmt.getLong(_columnIndexOfNewFile).toInt() != 0
          val _tmpDownloadState: Int
          _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          val _tmpCurrentProgress: Long
          _tmpCurrentProgress = _stmt.getLong(_columnIndexOfCurrentProgress)
          val _tmpErrCode: Int
          _tmpErrCode = _stmt.getLong(_columnIndexOfErrCode).toInt()
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpStrVideoSize: String
          _tmpStrVideoSize = _stmt.getText(_columnIndexOfStrVideoSize)
          val _tmpExtendField: String
          _tmpExtendField = _stmt.getText(_columnIndexOfExtendField)
          _item = XdmDownLoadBean()
          _item.id = _tmpId
          _item.url = _tmpUrl
          _item.fileName = _tmpFileName
          _item.filePath = _tmpFilePath
          _item.mineType = _tmpMineType
          _item.suffix = _tmpSuffix
          _item.privateFile = _tmpPrivateFile
          _item.sourceUrl = _tmpSourceUrl
          _item.name = _tmpName
          _item.createTime = _tmpCreateTime
          _item.videoDuration = _tmpVideoDuration
          _item.header = _tmpHeader
          _item.taskId = _tmpTaskId
          _item.percent = _tmpPercent
          _item.fileSize = _tmpFileSize
          _item.totalSize = _tmpTotalSize
          _item.resolution = _tmpResolution
          _item.failNum = _tmpFailNum
          _item.netState = _tmpNetState
          _item.newFile = _tmpNewFile
          _item.downloadState = _tmpDownloadState
          _item.currentProgress = _tmpCurrentProgress
          _item.errCode = _tmpErrCode
          _item.videoImage = _tmpVideoImage
          _item.strVideoSize = _tmpStrVideoSize
          _item.extendField = _tmpExtendField
          // The bean joins the result only after all 26 fields are set.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a single row by taskId and returns the first match or null. getListByTaskId returns
   * every row for a taskId.
   */
  override fun getByTaskId(taskId: Long): XdmDownLoadBean? {
    val _sql: String = "select * from DownloadEntity where taskId =?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The filter value is bound before step, the point at which SQLite runs the query.
        _stmt.bindLong(_argIndex, taskId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfMineType: Int = getColumnIndexOrThrow(_stmt, "mineType")
        val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(_stmt, "suffix")
        val _columnIndexOfPrivateFile: Int = getColumnIndexOrThrow(_stmt, "privateFile")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfFailNum: Int = getColumnIndexOrThrow(_stmt, "failNum")
        val _columnIndexOfNetState: Int = getColumnIndexOrThrow(_stmt, "netState")
        val _columnIndexOfNewFile: Int = getColumnIndexOrThrow(_stmt, "newFile")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfCurrentProgress: Int = getColumnIndexOrThrow(_stmt, "currentProgress")
        val _columnIndexOfErrCode: Int = getColumnIndexOrThrow(_stmt, "errCode")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "videoImage")
        val _columnIndexOfStrVideoSize: Int = getColumnIndexOrThrow(_stmt, "strVideoSize")
        val _columnIndexOfExtendField: Int = getColumnIndexOrThrow(_stmt, "extendField")
        val _result: XdmDownLoadBean?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpMineType: String
          _tmpMineType = _stmt.getText(_columnIndexOfMineType)
          val _tmpSuffix: String
          _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
          val _tmpPrivateFile: Int
          _tmpPrivateFile = _stmt.getLong(_columnIndexOfPrivateFile).toInt()
          val _tmpSourceUrl: String
          _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpVideoDuration: Long
          _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration)
          val _tmpHeader: String
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
          val _tmpTaskId: Long
          _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          val _tmpPercent: Int
          _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpFailNum: Int
          _tmpFailNum = _stmt.getLong(_columnIndexOfFailNum).toInt()
          val _tmpNetState: Int
          _tmpNetState = _stmt.getLong(_columnIndexOfNetState).toInt()
          val _tmpNewFile: Boolean
          _tmpNewFile = _stmt.getLong(_columnIndexOfNewFile).toInt() != 0
          val _tmpDownloadState: Int
          _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          val _tmpCurrentProgress: Long
          _tmpCurrentProgress = _stmt.getLong(_columnIndexOfCurrentProgress)
          val _tmpErrCode: Int
          _tmpErrCode = _stmt.getLong(_columnIndexOfErrCode).toInt()
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpStrVideoSize: String
          _tmpStrVideoSize = _stmt.getText(_columnIndexOfStrVideoSize)
          val _tmpExtendField: String
          _tmpExtendField = _stmt.getText(_columnIndexOfExtendField)
          // Filled from the first matching row only; rows after it with the same taskId are
          // ignored.
          _result = XdmDownLoadBean()
          _result.id = _tmpId
          _result.url = _tmpUrl
          _result.fileName = _tmpFileName
          _result.filePath = _tmpFilePath
          _result.mineType = _tmpMineType
          _result.suffix = _tmpSuffix
          _result.privateFile = _tmpPrivateFile
          _result.sourceUrl = _tmpSourceUrl
          _result.name = _tmpName
          _result.createTime = _tmpCreateTime
          _result.videoDuration = _tmpVideoDuration
          _result.header = _tmpHeader
          _result.taskId = _tmpTaskId
          _result.percent = _tmpPercent
          _result.fileSize = _tmpFileSize
          _result.totalSize = _tmpTotalSize
          _result.resolution = _tmpResolution
          _result.failNum = _tmpFailNum
          _result.netState = _tmpNetState
          _result.newFile = _tmpNewFile
          _result.downloadState = _tmpDownloadState
          _result.currentProgress = _tmpCurrentProgress
          _result.errCode = _tmpErrCode
          _result.videoImage = _tmpVideoImage
          _result.strVideoSize = _tmpStrVideoSize
          _result.extendField = _tmpExtendField
        } else {
          // No row carries this taskId, so the caller receives null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only rows that match both url and fileName. When none match, the call does nothing and
   * raises no error.
   */
  override fun deleteByUrlAndFileName(url: String, fileName: String) {
    val _stmtSql: String = "delete from DownloadEntity where url =? and fileName =?"
    performBlocking(db, false, true) { _connection ->
      _connection.prepare(_stmtSql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, url)
        _argIndex = 2
        _stmt.bindText(_argIndex, fileName)
        // step runs the DELETE. A DELETE returns no rows, so its Boolean result is not used.
        _stmt.step()
      }
    }
  }

  /**
   * Wider than deleteByUrlAndFileName: it removes every row with this fileName, whatever its url.
   */
  override fun deleteByFileName(fileName: String) {
    val _stmtSql: String = "delete from DownloadEntity where fileName =? "
    performBlocking(db, false, true) { _connection ->
      _connection.prepare(_stmtSql).use { _stmt ->
        val _argIndex: Int = 1
        // The name must equal the stored text exactly for a row to be removed.
        _stmt.bindText(_argIndex, fileName)
        _stmt.step()
      }
    }
  }

  /**
   * Removes every row carrying this taskId, the same set getListByTaskId would return.
   */
  override fun deleteByTaskId(taskId: Long) {
    val _stmtSql: String = "delete from DownloadEntity where taskId =? "
    performBlocking(db, false, true) { _connection ->
      _connection.prepare(_stmtSql).use { _stmt ->
        val _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        // The write commits when performBlocking's transaction ends without an exception.
        _stmt.step()
      }
    }
  }

  /**
   * Companion that lists the converter classes this DAO needs.
   */
  public companion object {
    /**
     * The list is empty because every field binds directly as an integer or as text, so no
     * converter class has to be supplied.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
