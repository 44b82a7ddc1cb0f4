/*
 * Stores and loads download tasks through Room's statement API. The constructor builds three
 * adapters once, each holding the SQL and binding for one of insert-or-replace, delete-by-id and
 * update-by-id. Each write method hands its list or task to one adapter inside a writable
 * transaction. Reading runs a fixed select, looks up every column position by name once, then
 * walks the rows and builds one CustomDownLoadTask per row. Binding and reading share one column
 * set and order, so adding a column means changing the insert SQL, both bind methods and the read
 * loop together.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fs.room.bean.CustomDownLoadTask
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DownloadTaskDao(
  public val __db: RoomDatabase,
) : CustomDownloadTaskDao {
  private val __insertAdapterOfCustomDownLoadTask: EntityInsertAdapter<CustomDownLoadTask>
  private val __deleteAdapterOfCustomDownLoadTask: EntityDeleteOrUpdateAdapter<CustomDownLoadTask>
  private val __updateAdapterOfCustomDownLoadTask: EntityDeleteOrUpdateAdapter<CustomDownLoadTask>
  init {
    this.__insertAdapterOfCustomDownLoadTask = object : EntityInsertAdapter<CustomDownLoadTask>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `download_bean` (`id`,`okDownloadId`,`totalLength`,`currentOffset`,`url`,`cookie`,`referer`,`fileName`,`fileTaskName`,`cover`,`fileType`,`localPath`,`createTime`,`updateTime`,`downloadStatus`,`sourceLink`,`originalM3U8FileLocalPath`,`initSegmentUri`,`initKeyUri`,`transPercent`,`videoDuration`,`widthPx`,`heightPx`,`tsFilePath`,`segmentCount`,`specialTaskStatus`,`extendField`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds all 27 fields in the column order of the SQL, and index n must match the n-th
      // placeholder, so reordering either side stores values in the wrong columns. With OR
      // REPLACE, a row whose key collides is removed and the new row is written in its place.
      protected override fun bind(statement: SQLiteStatement, entity: CustomDownLoadTask) {
        statement.bindText(1, entity.id)
        // Int properties are widened to long because SQLite integers bind as long. For example, an
        // okDownloadId of 42 is stored as 42L and read back by getAll through toInt.
        statement.bindLong(2, entity.okDownloadId.toLong())
        statement.bindLong(3, entity.totalLength)
        statement.bindLong(4, entity.currentOffset)
        statement.bindText(5, entity.url)
        statement.bindText(6, entity.cookie)
        statement.bindText(7, entity.referer)
        statement.bindText(8, entity.fileName)
        statement.bindText(9, entity.fileTaskName)
        statement.bindText(10, entity.cover)
        statement.bindText(11, entity.fileType)
        statement.bindText(12, entity.localPath)
        statement.bindLong(13, entity.createTime)
        statement.bindLong(14, entity.updateTime)
        statement.bindLong(15, entity.downloadStatus.toLong())
        statement.bindText(16, entity.sourceLink)
        statement.bindText(17, entity.originalM3U8FileLocalPath)
        statement.bindText(18, entity.initSegmentUri)
        statement.bindText(19, entity.initKeyUri)
        statement.bindLong(20, entity.transPercent.toLong())
        statement.bindLong(21, entity.videoDuration)
        statement.bindLong(22, entity.widthPx.toLong())
        statement.bindLong(23, entity.heightPx.toLong())
        statement.bindText(24, entity.tsFilePath)
        statement.bindLong(25, entity.segmentCount.toLong())
        statement.bindLong(26, entity.specialTaskStatus.toLong())
        statement.bindText(27, entity.extendField)
      }
    }
    this.__deleteAdapterOfCustomDownLoadTask = object : EntityDeleteOrUpdateAdapter<CustomDownLoadTask>() {
      protected override fun createQuery(): String = "DELETE FROM `download_bean` WHERE `id` = ?"

      // Binds only id, so every other field of the passed task is ignored, and a task whose id has
      // no row deletes nothing and raises no error.
      protected override fun bind(statement: SQLiteStatement, entity: CustomDownLoadTask) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfCustomDownLoadTask = object : EntityDeleteOrUpdateAdapter<CustomDownLoadTask>() {
      // With OR ABORT, a constraint violation stops the statement and throws out of the calling
      // write method.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `download_bean` SET `id` = ?,`okDownloadId` = ?,`totalLength` = ?,`currentOffset` = ?,`url` = ?,`cookie` = ?,`referer` = ?,`fileName` = ?,`fileTaskName` = ?,`cover` = ?,`fileType` = ?,`localPath` = ?,`createTime` = ?,`updateTime` = ?,`downloadStatus` = ?,`sourceLink` = ?,`originalM3U8FileLocalPath` = ?,`initSegmentUri` = ?,`initKeyUri` = ?,`transPercent` = ?,`videoDuration` = ?,`widthPx` = ?,`heightPx` = ?,`tsFilePath` = ?,`segmentCount` = ?,`specialTaskStatus` = ?,`extendField` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CustomDownLoadTask) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.okDownloadId.toLong())
        statement.bindLong(3, entity.totalLength)
        statement.bindLong(4, entity.currentOffset)
        statement.bindText(5, entity.url)
        statement.bindText(6, entity.cookie)
        statement.bindText(7, entity.referer)
        statement.bindText(8, entity.fileName)
        statement.bindText(9, entity.fileTaskName)
        statement.bindText(10, entity.cover)
        statement.bindText(11, entity.fileType)
        statement.bindText(12, entity.localPath)
        statement.bindLong(13, entity.createTime)
        statement.bindLong(14, entity.updateTime)
        statement.bindLong(15, entity.downloadStatus.toLong())
        statement.bindText(16, entity.sourceLink)
        statement.bindText(17, entity.originalM3U8FileLocalPath)
        statement.bindText(18, entity.initSegmentUri)
        statement.bindText(19, entity.initKeyUri)
        statement.bindLong(20, entity.transPercent.toLong())
        statement.bindLong(21, entity.videoDuration)
        statement.bindLong(22, entity.widthPx.toLong())
        statement.bindLong(23, entity.heightPx.toLong())
        statement.bindText(24, entity.tsFilePath)
        statement.bindLong(25, entity.segmentCount.toLong())
        statement.bindLong(26, entity.specialTaskStatus.toLong())
        statement.bindText(27, entity.extendField)
        // Position 28 fills the WHERE clause, and position 1 sets id from the same entity.id, so
        // the id stays as it was and only the other 26 columns take new values. If no row has that
        // id, nothing is written.
        statement.bindText(28, entity.id)
      }
    }
  }

  /**
   * Runs the update adapter over every task in the list, so tasks with no matching id are not
   * added. The flags ask for a writable connection inside a transaction, so the batch is written
   * as one unit.
   */
  public override suspend fun insertTasks(list: List<CustomDownLoadTask>): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCustomDownLoadTask.handleMultiple(_connection, list)
    // The affected-row count from handleMultiple is dropped, and callers get only Unit.
    Unit
  }

  /**
   * Deletes each listed task by its id within one transaction, and an empty list changes no row.
   */
  public override suspend fun updateTasks(list: List<CustomDownLoadTask>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfCustomDownLoadTask.handleMultiple(_connection, list)
    Unit
  }

  /**
   * This is the only method here that adds rows: each task is written with INSERT OR REPLACE
   * inside one transaction.
   */
  public override suspend fun replaceTasks(list: List<CustomDownLoadTask>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCustomDownLoadTask.insert(_connection, list)
    Unit
  }

  /**
   * Updates the single row matching task.id and never adds a row, the same as insertTasks.
   */
  public override suspend fun insertTask(task: CustomDownLoadTask): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCustomDownLoadTask.handle(_connection, task)
    Unit
  }

  /**
   * Read-only and outside a transaction. The select names DOWNLOAD_BEAN in upper case, which
   * SQLite matches to download_bean because table names ignore case.
   */
  public override suspend fun getAll(): List<CustomDownLoadTask> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from DOWNLOAD_BEAN ORDER BY createTime ASC"
    // use closes the prepared statement even when a column lookup or a read throws.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfOkDownloadId: Int = getColumnIndexOrThrow(_stmt, "okDownloadId")
      val _columnIndexOfTotalLength: Int = getColumnIndexOrThrow(_stmt, "totalLength")
      val _columnIndexOfCurrentOffset: Int = getColumnIndexOrThrow(_stmt, "currentOffset")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfCookie: Int = getColumnIndexOrThrow(_stmt, "cookie")
      val _columnIndexOfReferer: Int = getColumnIndexOrThrow(_stmt, "referer")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfFileTaskName: Int = getColumnIndexOrThrow(_stmt, "fileTaskName")
      val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
      val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
      val _columnIndexOfSourceLink: Int = getColumnIndexOrThrow(_stmt, "sourceLink")
      val _columnIndexOfOriginalM3U8FileLocalPath: Int = getColumnIndexOrThrow(_stmt,
          "originalM3U8FileLocalPath")
      val _columnIndexOfInitSegmentUri: Int = getColumnIndexOrThrow(_stmt, "initSegmentUri")
      val _columnIndexOfInitKeyUri: Int = getColumnIndexOrThrow(_stmt, "initKeyUri")
      val _columnIndexOfTransPercent: Int = getColumnIndexOrThrow(_stmt, "transPercent")
      val _columnIndexOfVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
      val _columnIndexOfWidthPx: Int = getColumnIndexOrThrow(_stmt, "widthPx")
      val _columnIndexOfHeightPx: Int = getColumnIndexOrThrow(_stmt, "heightPx")
      val _columnIndexOfTsFilePath: Int = getColumnIndexOrThrow(_stmt, "tsFilePath")
      val _columnIndexOfSegmentCount: Int = getColumnIndexOrThrow(_stmt, "segmentCount")
      val _columnIndexOfSpecialTaskStatus: Int = getColumnIndexOrThrow(_stmt, "specialTaskStatus")
      val _columnIndexOfExtendField: Int = getColumnIndexOrThrow(_stmt, "extendField")
      val _result: MutableList<CustomDownLoadTask> = mutableListOf()
      // step moves to the next row and returns false after the last one, so an empty table gives
      // an empty list. Rows come in ascending createTime order, and rows with equal createTime
      // have no fixed order.
      while (_stmt.step()) {
        val _item: CustomDownLoadTask
        // Builds each row through the no-argument constructor and then assigns every property, so
        // the entity needs that constructor and writable properties.
        _item = CustomDownLoadTask()
        _item.id = _stmt.getText(_columnIndexOfId)
        // Narrowed back to Int, so values first stored from Int fields come back unchanged, e.g. a
        // widthPx of 1920 is stored as 1920L and read as 1920.
        _item.okDownloadId = _stmt.getLong(_columnIndexOfOkDownloadId).toInt()
        _item.totalLength = _stmt.getLong(_columnIndexOfTotalLength)
        _item.currentOffset = _stmt.getLong(_columnIndexOfCurrentOffset)
        _item.url = _stmt.getText(_columnIndexOfUrl)
        _item.cookie = _stmt.getText(_columnIndexOfCookie)
        _item.referer = _stmt.getText(_columnIndexOfReferer)
        _item.fileName = _stmt.getText(_columnIndexOfFileName)
        _item.fileTaskName = _stmt.getText(_columnIndexOfFileTaskName)
        _item.cover = _stmt.getText(_columnIndexOfCover)
        _item.fileType = _stmt.getText(_columnIndexOfFileType)
        _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
        _item.createTime = _stmt.getLong(_columnIndexOfCreateTime)
        _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _item.downloadStatus = _stmt.getLong(_columnIndexOfDownloadStatus).toInt()
        _item.sourceLink = _stmt.getText(_columnIndexOfSourceLink)
        _item.originalM3U8FileLocalPath = _stmt.getText(_columnIndexOfOriginalM3U8FileLocalPath)
        _item.initSegmentUri = _stmt.getText(_columnIndexOfInitSegmentUri)
        _item.initKeyUri = _stmt.getText(_columnIndexOfInitKeyUri)
        _item.transPercent = _stmt.getLong(_columnIndexOfTransPercent).toInt()
        _item.videoDuration = _stmt.getLong(_columnIndexOfVideoDuration)
        _item.widthPx = _stmt.getLong(_columnIndexOfWidthPx).toInt()
        _item.heightPx = _stmt.getLong(_columnIndexOfHeightPx).toInt()
        _item.tsFilePath = _stmt.getText(_columnIndexOfTsFilePath)
        _item.segmentCount = _stmt.getLong(_columnIndexOfSegmentCount).toInt()
        _item.specialTaskStatus = _stmt.getLong(_columnIndexOfSpecialTaskStatus).toInt()
        _item.extendField = _stmt.getText(_columnIndexOfExtendField)
        _result.add(_item)
      }
      // The list is the value of the block and is returned through use and performSuspending.
      _result
    }
  }

  public companion object {
    /**
     * Empty because every property is bound and read directly as text or long, with no type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
