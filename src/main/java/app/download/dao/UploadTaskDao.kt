/*
 * Stores and reads upload task records in the upload_task table, mapping each of its 29 columns to
 * an UploadTask property and back. Writes go through three prepared-statement adapters
 * (insert-or-replace, update and delete), which all bind fields in one fixed column order. Reads
 * prepare a select, resolve column positions by name, then step through rows to build tasks.
 * Update and delete both find a row only by createTime. Every call except deleteByUserId suspends,
 * and each runs its statement inside the database's connection block, closing the statement before
 * the block returns.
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
import androidx.sqlite.SQLiteStatement
import com.fs.room.bean.UploadTask
import kotlin.reflect.KClass

/**
 * Holds no state beyond the shared database handle and the three adapters, so one instance can
 * serve any number of calls; every method gets its own connection and statement from
 * performSuspending or performBlocking.
 */
class UploadTaskDao(
  private val database: RoomDatabase,
) : UploadTaskDao2 {
  /**
   * Binds all 29 columns in the same order as the column list in its query; adding, removing or
   * moving a column means changing the query text and every bind index together.
   */
  private val insertAdapter: EntityInsertAdapter<UploadTask> = object : EntityInsertAdapter<UploadTask>() {
    // INSERT OR REPLACE deletes any existing row that clashes on a unique or primary key and
    // writes the new one, so inserting an existing task overwrites it instead of failing.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `upload_task` (`createTime`,`uploadId`,`userId`,`fileId`,`folderId`,`fileUuid`,`saveToPath`,`captureTime`,`localBucketId`,`uploadStatus`,`bytesCurrent`,`s3Id`,`fileType`,`fileName`,`fileSize`,`fileExt`,`fileHash`,`filePath`,`width`,`height`,`duration`,`bucketName`,`fileKey`,`errorCode`,`errorMsg`,`downloadUrl`,`isCloudFileRemove`,`isFileInvalid`,`completeTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UploadTask) {
      statement.bindLong(1, entity.createTime)
      // Int properties are widened to Long for binding; the read paths narrow them back with
      // toInt, which keeps only the low 32 bits, so these columns round-trip only for Int-range
      // values.
      statement.bindLong(2, entity.uploadId.toLong())
      statement.bindLong(3, entity.userId.toLong())
      statement.bindLong(4, entity.fileId.toLong())
      statement.bindLong(5, entity.folderId.toLong())
      statement.bindText(6, entity.fileUuid)
      statement.bindText(7, entity.saveToPath)
      statement.bindLong(8, entity.captureTime)
      statement.bindLong(9, entity.localBucketId)
      statement.bindLong(10, entity.uploadStatus.toLong())
      statement.bindLong(11, entity.bytesCurrent)
      statement.bindLong(12, entity.s3Id.toLong())
      statement.bindLong(13, entity.fileType.toLong())
      statement.bindText(14, entity.fileName)
      statement.bindLong(15, entity.fileSize)
      statement.bindText(16, entity.fileExt)
      statement.bindText(17, entity.fileHash)
      statement.bindText(18, entity.filePath)
      statement.bindLong(19, entity.width.toLong())
      statement.bindLong(20, entity.height.toLong())
      statement.bindLong(21, entity.duration)
      statement.bindText(22, entity.bucketName)
      statement.bindText(23, entity.fileKey)
      statement.bindLong(24, entity.errorCode.toLong())
      statement.bindText(25, entity.errorMsg)
      statement.bindText(26, entity.downloadUrl)
      // SQLite has no boolean type, so flags are stored as 1 or 0; the read paths turn any
      // non-zero value back into true.
      statement.bindLong(27, if (entity.isCloudFileRemove) 1L else 0L)
      statement.bindLong(28, if (entity.isFileInvalid) 1L else 0L)
      statement.bindLong(29, entity.completeTime)
    }
  }

  /**
   * Rewrites every column of one existing row, using createTime in the WHERE clause to choose the
   * row.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<UploadTask> = object : EntityDeleteOrUpdateAdapter<UploadTask>() {
    // OR ABORT makes a constraint violation stop this statement with an error instead of skipping
    // or replacing rows; inside the surrounding transaction, that error undoes the whole call.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `upload_task` SET `createTime` = ?,`uploadId` = ?,`userId` = ?,`fileId` = ?,`folderId` = ?,`fileUuid` = ?,`saveToPath` = ?,`captureTime` = ?,`localBucketId` = ?,`uploadStatus` = ?,`bytesCurrent` = ?,`s3Id` = ?,`fileType` = ?,`fileName` = ?,`fileSize` = ?,`fileExt` = ?,`fileHash` = ?,`filePath` = ?,`width` = ?,`height` = ?,`duration` = ?,`bucketName` = ?,`fileKey` = ?,`errorCode` = ?,`errorMsg` = ?,`downloadUrl` = ?,`isCloudFileRemove` = ?,`isFileInvalid` = ?,`completeTime` = ? WHERE `createTime` = ?"

    // Indexes 1 to 29 fill the SET list in the insert adapter's order, and index 30 fills the
    // WHERE clause.
    protected override fun bind(statement: SQLiteStatement, entity: UploadTask) {
      statement.bindLong(1, entity.createTime)
      statement.bindLong(2, entity.uploadId.toLong())
      statement.bindLong(3, entity.userId.toLong())
      statement.bindLong(4, entity.fileId.toLong())
      statement.bindLong(5, entity.folderId.toLong())
      statement.bindText(6, entity.fileUuid)
      statement.bindText(7, entity.saveToPath)
      statement.bindLong(8, entity.captureTime)
      statement.bindLong(9, entity.localBucketId)
      statement.bindLong(10, entity.uploadStatus.toLong())
      statement.bindLong(11, entity.bytesCurrent)
      statement.bindLong(12, entity.s3Id.toLong())
      statement.bindLong(13, entity.fileType.toLong())
      statement.bindText(14, entity.fileName)
      statement.bindLong(15, entity.fileSize)
      statement.bindText(16, entity.fileExt)
      statement.bindText(17, entity.fileHash)
      statement.bindText(18, entity.filePath)
      statement.bindLong(19, entity.width.toLong())
      statement.bindLong(20, entity.height.toLong())
      statement.bindLong(21, entity.duration)
      statement.bindText(22, entity.bucketName)
      statement.bindText(23, entity.fileKey)
      statement.bindLong(24, entity.errorCode.toLong())
      statement.bindText(25, entity.errorMsg)
      statement.bindText(26, entity.downloadUrl)
      statement.bindLong(27, if (entity.isCloudFileRemove) 1L else 0L)
      statement.bindLong(28, if (entity.isFileInvalid) 1L else 0L)
      statement.bindLong(29, entity.completeTime)
      // The WHERE value is the same createTime bound at index 1, so an update can never change a
      // row's createTime; a task whose createTime matches no row changes nothing and raises no
      // error.
      statement.bindLong(30, entity.createTime)
    }
  }

  /**
   * Removes rows by createTime alone: every other field of the passed task is ignored, and all
   * rows sharing that createTime are deleted together.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<UploadTask> = object : EntityDeleteOrUpdateAdapter<UploadTask>() {
    protected override fun createQuery(): String = "DELETE FROM `upload_task` WHERE `createTime` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UploadTask) {
      statement.bindLong(1, entity.createTime)
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction and returns the row id SQLite gives the
   * inserted row; after a replace, that is the id of the new row, not the one it removed.
   */
  public override suspend fun insert(task: UploadTask): Long = performSuspending(database, false, true)
      { _connection ->
    val _result: Long = insertAdapter.insertAndReturnId(_connection, task)
    _result
  }

  /**
   * Returns only the first matching row if several rows share a fileUuid, and null when no row
   * matches.
   */
  public override suspend fun getByFileUuid(fileUuid: String): UploadTask? {
    // With select *, the column order comes from the table definition, which is why each position
    // is then looked up by name instead of being assumed.
    val _sql: String = "select * FROM upload_task WHERE fileUuid == ?"
    // Passes read-only true and transaction false, so this lookup runs as a plain read and never
    // opens a write transaction.
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement whether binding, column lookup or reading throws,
      // so no prepared statement outlives the call.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, fileUuid)
        // Column positions are resolved once before stepping; getColumnIndexOrThrow throws if a
        // column is missing, so a table lacking any mapped column fails here before a row is read.
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUploadId: Int = getColumnIndexOrThrow(_stmt, "uploadId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfFileUuid: Int = getColumnIndexOrThrow(_stmt, "fileUuid")
        val _columnIndexOfSaveToPath: Int = getColumnIndexOrThrow(_stmt, "saveToPath")
        val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
        val _columnIndexOfLocalBucketId: Int = getColumnIndexOrThrow(_stmt, "localBucketId")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
        val _columnIndexOfBytesCurrent: Int = getColumnIndexOrThrow(_stmt, "bytesCurrent")
        val _columnIndexOfS3Id: Int = getColumnIndexOrThrow(_stmt, "s3Id")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfFileExt: Int = getColumnIndexOrThrow(_stmt, "fileExt")
        val _columnIndexOfFileHash: Int = getColumnIndexOrThrow(_stmt, "fileHash")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfBucketName: Int = getColumnIndexOrThrow(_stmt, "bucketName")
        val _columnIndexOfFileKey: Int = getColumnIndexOrThrow(_stmt, "fileKey")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfErrorMsg: Int = getColumnIndexOrThrow(_stmt, "errorMsg")
        val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
        val _columnIndexOfCloudFileRemove: Int = getColumnIndexOrThrow(_stmt, "isCloudFileRemove")
        val _columnIndexOfFileInvalid: Int = getColumnIndexOrThrow(_stmt, "isFileInvalid")
        val _columnIndexOfCompleteTime: Int = getColumnIndexOrThrow(_stmt, "completeTime")
        // Assigned on both branches below, so the compiler can check it is set before it is
        // returned.
        val _result: UploadTask?
        if (_stmt.step()) {
          _result = UploadTask().apply {
            createTime = _stmt.getLong(_columnIndexOfCreateTime)
            // Narrowing mirrors the widening in the adapters: for example, a stored 42L becomes
            // 42, while a stored 4294967338L would also become 42.
            uploadId = _stmt.getLong(_columnIndexOfUploadId).toInt()
            userId = _stmt.getLong(_columnIndexOfUserId).toInt()
            fileId = _stmt.getLong(_columnIndexOfFileId).toInt()
            folderId = _stmt.getLong(_columnIndexOfFolderId).toInt()
            this.fileUuid = _stmt.getText(_columnIndexOfFileUuid)
            saveToPath = _stmt.getText(_columnIndexOfSaveToPath)
            captureTime = _stmt.getLong(_columnIndexOfCaptureTime)
            localBucketId = _stmt.getLong(_columnIndexOfLocalBucketId)
            uploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
            bytesCurrent = _stmt.getLong(_columnIndexOfBytesCurrent)
            s3Id = _stmt.getLong(_columnIndexOfS3Id).toInt()
            fileType = _stmt.getLong(_columnIndexOfFileType).toInt()
            fileName = _stmt.getText(_columnIndexOfFileName)
            fileSize = _stmt.getLong(_columnIndexOfFileSize)
            fileExt = _stmt.getText(_columnIndexOfFileExt)
            fileHash = _stmt.getText(_columnIndexOfFileHash)
            filePath = _stmt.getText(_columnIndexOfFilePath)
            width = _stmt.getLong(_columnIndexOfWidth).toInt()
            height = _stmt.getLong(_columnIndexOfHeight).toInt()
            duration = _stmt.getLong(_columnIndexOfDuration)
            bucketName = _stmt.getText(_columnIndexOfBucketName)
            fileKey = _stmt.getText(_columnIndexOfFileKey)
            errorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
            errorMsg = _stmt.getText(_columnIndexOfErrorMsg)
            downloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
            // A stored 1 gives true and 0 gives false; any other non-zero integer also gives true.
            isCloudFileRemove = _stmt.getLong(_columnIndexOfCloudFileRemove).toInt() != 0
            isFileInvalid = _stmt.getLong(_columnIndexOfFileInvalid).toInt() != 0
            completeTime = _stmt.getLong(_columnIndexOfCompleteTime)
          }
        } else {
          // No row matched fileUuid, so the caller gets null.
          _result = null
        }
        _result
      } finally {
        // Closing here releases the statement before the connection goes back to the database.
        _stmt.close()
      }
    }
  }

  /**
   * Builds its SQL per call because the number of placeholders depends on the list length, then
   * returns how many rows were deleted.
   */
  public override suspend fun deleteByUploadIds(uploadIds: List<Int>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM upload_task WHERE uploadId IN (")
    val _inputSize: Int = uploadIds.size
    // Adds one placeholder per id, separated by commas: for uploadIds [3, 7] the text becomes
    // DELETE FROM upload_task WHERE uploadId IN (?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding starts at 1 and moves up by one per element, matching the placeholders in order:
        // in the [3, 7] case, index 1 gets 3 and index 2 gets 7. Duplicate ids just bind the same
        // value twice.
        for (_item: Int in uploadIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // A DELETE yields no rows, so one step() runs it in full.
        _stmt.step()
        // Reads how many rows the statement just run on this connection changed, so it must follow
        // step() and come before any other write on the same connection.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose uploadStatus is 5, in no stated order, or an empty list when none
   * match.
   */
  public override suspend fun getUploadingTasks(): List<UploadTask> {
    // The status is a literal in the SQL, so this query binds no arguments.
    val _sql: String = "select * FROM upload_task WHERE uploadStatus == 5"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUploadId: Int = getColumnIndexOrThrow(_stmt, "uploadId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfFileUuid: Int = getColumnIndexOrThrow(_stmt, "fileUuid")
        val _columnIndexOfSaveToPath: Int = getColumnIndexOrThrow(_stmt, "saveToPath")
        val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
        val _columnIndexOfLocalBucketId: Int = getColumnIndexOrThrow(_stmt, "localBucketId")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
        val _columnIndexOfBytesCurrent: Int = getColumnIndexOrThrow(_stmt, "bytesCurrent")
        val _columnIndexOfS3Id: Int = getColumnIndexOrThrow(_stmt, "s3Id")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfFileExt: Int = getColumnIndexOrThrow(_stmt, "fileExt")
        val _columnIndexOfFileHash: Int = getColumnIndexOrThrow(_stmt, "fileHash")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfBucketName: Int = getColumnIndexOrThrow(_stmt, "bucketName")
        val _columnIndexOfFileKey: Int = getColumnIndexOrThrow(_stmt, "fileKey")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfErrorMsg: Int = getColumnIndexOrThrow(_stmt, "errorMsg")
        val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
        val _columnIndexOfCloudFileRemove: Int = getColumnIndexOrThrow(_stmt, "isCloudFileRemove")
        val _columnIndexOfFileInvalid: Int = getColumnIndexOrThrow(_stmt, "isFileInvalid")
        val _columnIndexOfCompleteTime: Int = getColumnIndexOrThrow(_stmt, "completeTime")
        // Starts empty and stays empty when no row matches; the caller never gets null.
        val _result: MutableList<UploadTask> = mutableListOf()
        // Each step() moves to the next row; a fresh UploadTask is built for every row, so list
        // entries share no instances.
        while (_stmt.step()) {
          val _item: UploadTask = UploadTask()
          _item.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          _item.uploadId = _stmt.getLong(_columnIndexOfUploadId).toInt()
          _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.fileId = _stmt.getLong(_columnIndexOfFileId).toInt()
          _item.folderId = _stmt.getLong(_columnIndexOfFolderId).toInt()
          _item.fileUuid = _stmt.getText(_columnIndexOfFileUuid)
          _item.saveToPath = _stmt.getText(_columnIndexOfSaveToPath)
          _item.captureTime = _stmt.getLong(_columnIndexOfCaptureTime)
          _item.localBucketId = _stmt.getLong(_columnIndexOfLocalBucketId)
          _item.uploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
          _item.bytesCurrent = _stmt.getLong(_columnIndexOfBytesCurrent)
          _item.s3Id = _stmt.getLong(_columnIndexOfS3Id).toInt()
          _item.fileType = _stmt.getLong(_columnIndexOfFileType).toInt()
          _item.fileName = _stmt.getText(_columnIndexOfFileName)
          _item.fileSize = _stmt.getLong(_columnIndexOfFileSize)
          _item.fileExt = _stmt.getText(_columnIndexOfFileExt)
          _item.fileHash = _stmt.getText(_columnIndexOfFileHash)
          _item.filePath = _stmt.getText(_columnIndexOfFilePath)
          _item.width = _stmt.getLong(_columnIndexOfWidth).toInt()
          _item.height = _stmt.getLong(_columnIndexOfHeight).toInt()
          _item.duration = _stmt.getLong(_columnIndexOfDuration)
          _item.bucketName = _stmt.getText(_columnIndexOfBucketName)
          _item.fileKey = _stmt.getText(_columnIndexOfFileKey)
          _item.errorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
          _item.errorMsg = _stmt.getText(_columnIndexOfErrorMsg)
          _item.downloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
          _item.isCloudFileRemove = _stmt.getLong(_columnIndexOfCloudFileRemove).toInt() != 0
          _item.isFileInvalid = _stmt.getLong(_columnIndexOfFileInvalid).toInt() != 0
          _item.completeTime = _stmt.getLong(_columnIndexOfCompleteTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Applies updateAdapter to each task in turn inside one write transaction; if any statement
   * throws, the transaction does not commit, so no update in the list takes effect.
   */
  public override suspend fun updateTasks(tasks: List<UploadTask>): Unit = performSuspending(database, false, true)
      { _connection ->
    updateAdapter.handleMultiple(_connection, tasks)
  }

  /**
   * Unlike the other methods this one is not suspending: performBlocking runs the delete on the
   * caller's thread and blocks it until done. It returns nothing, so the caller cannot learn how
   * many rows were removed.
   */
  public override fun deleteByUserId(userId: Int) {
    val _sql: String = "DELETE FROM upload_task WHERE userId = ?"
    // Runs as a write inside a transaction, the same flags the suspending writes pass.
    performBlocking(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works like deleteByUploadIds but matches on createTime: for createTimes [100, 200] the SQL is
   * DELETE FROM upload_task WHERE createTime IN (?,?) and the result is the number of rows
   * removed.
   */
  public override suspend fun deleteByCreateTimes(createTimes: List<Long>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM upload_task WHERE createTime IN (")
    val _inputSize: Int = createTimes.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // createTime is already Long, so values bind without widening; index 1 gets 100 and index
        // 2 gets 200 in the example above.
        for (_item: Long in createTimes) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
        // Counts only rows that actually matched, so times with no row add nothing to the result.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Single-task form of updateTasks: it rewrites the row whose createTime equals task.createTime
   * and returns nothing, so a task with no matching row goes unnoticed.
   */
  public override suspend fun updateTask(task: UploadTask): Unit = performSuspending(database, false, true)
      { _connection ->
    updateAdapter.handle(_connection, task)
  }

  /**
   * Deletes each task's row by createTime within one write transaction; an empty list runs no
   * statement.
   */
  public override suspend fun deleteTasks(tasks: List<UploadTask>): Unit = performSuspending(database, false, true)
      { _connection ->
    deleteAdapter.handleMultiple(_connection, tasks)
  }

  /**
   * Returns all tasks for one user, largest createTime first, or an empty list when the user has
   * none.
   */
  public override suspend fun getUserTasks(userId: Int): List<UploadTask> {
    // The ORDER BY is applied in SQL, so the list keeps the database order: rows with createTime
    // 100, 300 and 200 come back as 300, 200, 100.
    val _sql: String = "select * from upload_task WHERE userId = ? ORDER BY createTime DESC"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUploadId: Int = getColumnIndexOrThrow(_stmt, "uploadId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfFileUuid: Int = getColumnIndexOrThrow(_stmt, "fileUuid")
        val _columnIndexOfSaveToPath: Int = getColumnIndexOrThrow(_stmt, "saveToPath")
        val _columnIndexOfCaptureTime: Int = getColumnIndexOrThrow(_stmt, "captureTime")
        val _columnIndexOfLocalBucketId: Int = getColumnIndexOrThrow(_stmt, "localBucketId")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
        val _columnIndexOfBytesCurrent: Int = getColumnIndexOrThrow(_stmt, "bytesCurrent")
        val _columnIndexOfS3Id: Int = getColumnIndexOrThrow(_stmt, "s3Id")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfFileExt: Int = getColumnIndexOrThrow(_stmt, "fileExt")
        val _columnIndexOfFileHash: Int = getColumnIndexOrThrow(_stmt, "fileHash")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfBucketName: Int = getColumnIndexOrThrow(_stmt, "bucketName")
        val _columnIndexOfFileKey: Int = getColumnIndexOrThrow(_stmt, "fileKey")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfErrorMsg: Int = getColumnIndexOrThrow(_stmt, "errorMsg")
        val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "downloadUrl")
        val _columnIndexOfCloudFileRemove: Int = getColumnIndexOrThrow(_stmt, "isCloudFileRemove")
        val _columnIndexOfFileInvalid: Int = getColumnIndexOrThrow(_stmt, "isFileInvalid")
        val _columnIndexOfCompleteTime: Int = getColumnIndexOrThrow(_stmt, "completeTime")
        val _result: MutableList<UploadTask> = mutableListOf()
        while (_stmt.step()) {
          val _item: UploadTask = UploadTask()
          _item.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          _item.uploadId = _stmt.getLong(_columnIndexOfUploadId).toInt()
          _item.userId = _stmt.getLong(_columnIndexOfUserId).toInt()
          _item.fileId = _stmt.getLong(_columnIndexOfFileId).toInt()
          _item.folderId = _stmt.getLong(_columnIndexOfFolderId).toInt()
          _item.fileUuid = _stmt.getText(_columnIndexOfFileUuid)
          _item.saveToPath = _stmt.getText(_columnIndexOfSaveToPath)
          _item.captureTime = _stmt.getLong(_columnIndexOfCaptureTime)
          _item.localBucketId = _stmt.getLong(_columnIndexOfLocalBucketId)
          _item.uploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
          _item.bytesCurrent = _stmt.getLong(_columnIndexOfBytesCurrent)
          _item.s3Id = _stmt.getLong(_columnIndexOfS3Id).toInt()
          _item.fileType = _stmt.getLong(_columnIndexOfFileType).toInt()
          _item.fileName = _stmt.getText(_columnIndexOfFileName)
          _item.fileSize = _stmt.getLong(_columnIndexOfFileSize)
          _item.fileExt = _stmt.getText(_columnIndexOfFileExt)
          _item.fileHash = _stmt.getText(_columnIndexOfFileHash)
          _item.filePath = _stmt.getText(_columnIndexOfFilePath)
          _item.width = _stmt.getLong(_columnIndexOfWidth).toInt()
          _item.height = _stmt.getLong(_columnIndexOfHeight).toInt()
          _item.duration = _stmt.getLong(_columnIndexOfDuration)
          _item.bucketName = _stmt.getText(_columnIndexOfBucketName)
          _item.fileKey = _stmt.getText(_columnIndexOfFileKey)
          _item.errorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
          _item.errorMsg = _stmt.getText(_columnIndexOfErrorMsg)
          _item.downloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
          _item.isCloudFileRemove = _stmt.getLong(_columnIndexOfCloudFileRemove).toInt() != 0
          _item.isFileInvalid = _stmt.getLong(_columnIndexOfFileInvalid).toInt() != 0
          _item.completeTime = _stmt.getLong(_columnIndexOfCompleteTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the type converter classes this access object needs, which the database can check when
   * it is set up.
   */
  companion object {
    /**
     * Empty because every column maps straight to a Long, Int, String or Boolean property, with no
     * custom type to convert.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
