/*
 * Stores download records as XdmDownLoadBean objects in the DownloadEntity table of a Room
 * database, one row of 25 columns per bean, and reads them back. The constructor builds three
 * entity adapters (insert-or-replace, delete by id, full-row update by id) and eight shared
 * single-purpose statements. Each write method binds its arguments, runs the statement inside its
 * own transaction and then hands the statement back. Each read method binds a pooled query, walks
 * the cursor, copies every column into a new bean, and closes the cursor and releases the query in
 * finally. All of them share the one RoomDatabase in __db, and each first checks that it is not
 * running inside a suspending transaction.
 */
package com.fs.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fs.room.entry.XdmDownLoadBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The only state is the database handle and the statements built from it once in the constructor,
 * so one instance can serve any number of calls. The column names in every SQL string below and in
 * every getColumnIndexOrThrow lookup must stay in step with the DownloadEntity table. A rename on
 * one side and not the other fails at run time, not at compile time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AriaDownloadDao_Impl implements AriaDownloadDao {
  // The database every adapter and statement below was built on. It opens the transaction around
  // each write and runs each read.
  public final RoomDatabase __db;

  // Writes a whole bean, binding all 25 columns. Under the OR REPLACE rule a row that clashes on a
  // key is replaced, so this one adapter serves both as insert and as overwrite.
  public final EntityInsertionAdapter<XdmDownLoadBean> __insertionAdapterOfXdmDownLoadBean;

  // Removes rows by id alone. No other field of the bean passed in plays any part in which row
  // goes.
  public final EntityDeletionOrUpdateAdapter<XdmDownLoadBean> __deletionAdapterOfXdmDownLoadBean;

  // Rewrites every column of the row whose id matches the bean. Fields in the bean that are out of
  // date therefore overwrite newer values in that row.
  public final EntityDeletionOrUpdateAdapter<XdmDownLoadBean> __updateAdapterOfXdmDownLoadBean;

  // Shared statements for the single-purpose deletes and updates. Each is compiled from its
  // createQuery string. Every acquire must be paired with a release so the next call can reuse the
  // statement.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByUrlAndFileName;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  // Backs deleteByTaskId and matches on the taskId column, not on the row id.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByTaskId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateVideoDuration;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePrivateFile;

  // One statement that writes three columns at once (percent, downloadState and createTime) for
  // every row with a given taskId.
  public final SharedSQLiteStatement __preparedStmtOfUpdatePercentByTaskId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateNewFileByTaskId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateVideoImageByTaskId;

  // Only builds the adapters and statements against the given database. No SQL runs here; each
  // statement runs only when the method using it is called.
  public AriaDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXdmDownLoadBean = new EntityInsertionAdapter<XdmDownLoadBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bean id of 0 into NULL, so a bean never given an id is written with
        // a NULL key rather than clashing with a row whose id is 0. Any other id, for example 7,
        // is passed through unchanged, and OR REPLACE then replaces the existing row 7 with all 25
        // new values.
        return "INSERT OR REPLACE INTO `DownloadEntity` (`id`,`url`,`fileName`,`filePath`,`mineType`,`suffix`,`privateFile`,`sourceUrl`,`name`,`createTime`,`videoDuration`,`header`,`taskId`,`percent`,`fileSize`,`totalSize`,`resolution`,`failNum`,`netState`,`newFile`,`downloadState`,`currentProgress`,`errCode`,`videoImage`,`strVideoSize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XdmDownLoadBean value) {
        // Placeholders are bound strictly by position, 1 to 25, in the order of the column list
        // above. Adding or moving a column means renumbering every later index here and in the
        // update adapter, or values land in the wrong columns.
        stmt.bindLong(1, value.getId());
        // Text fields are checked for null because bindString rejects a null value. bindNull
        // stores SQL NULL, and the readers turn that back into a Java null.
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
        if (value.getMineType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMineType());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSuffix());
        }
        // Numeric fields go through bindLong with no null check, because the bean hands them over
        // as primitives. An int value widens to a long unchanged.
        stmt.bindLong(7, value.getPrivateFile());
        if (value.getSourceUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSourceUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        // createTime and videoDuration are stored as 64-bit integers. Whatever unit the caller
        // uses is kept as is, with no conversion here.
        stmt.bindLong(10, value.getCreateTime());
        stmt.bindLong(11, value.getVideoDuration());
        if (value.getHeader() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHeader());
        }
        // taskId is bound like any other number. Nothing in this table's writes keeps it unique,
        // so several rows can carry the same taskId.
        stmt.bindLong(13, value.getTaskId());
        stmt.bindLong(14, value.getPercent());
        stmt.bindLong(15, value.getFileSize());
        stmt.bindLong(16, value.getTotalSize());
        if (value.getResolution() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResolution());
        }
        stmt.bindLong(18, value.getFailNum());
        stmt.bindLong(19, value.getNetState());
        final int _tmp;
        // A boolean becomes an integer: true is stored as 1 and false as 0. The readers map any
        // non-zero value back to true.
        _tmp = value.getNewFile() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        stmt.bindLong(21, value.getDownloadState());
        stmt.bindLong(22, value.getCurrentProgress());
        stmt.bindLong(23, value.getErrCode());
        if (value.getVideoImage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVideoImage());
        }
        if (value.getStrVideoSize() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getStrVideoSize());
        }
      }
    };
    // Deletion binds only the bean's id, so the row removed is the one with that id, whatever the
    // bean's other fields hold. No nullif is applied here, so an id of 0 targets a row whose id is
    // literally 0.
    this.__deletionAdapterOfXdmDownLoadBean = new EntityDeletionOrUpdateAdapter<XdmDownLoadBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XdmDownLoadBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfXdmDownLoadBean = new EntityDeletionOrUpdateAdapter<XdmDownLoadBean>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all 25 columns of the row whose id matches. If a constraint fails, OR ABORT
        // stops the statement, the exception leaves updateBean before setTransactionSuccessful,
        // and endTransaction rolls the change back. A bean whose id matches no row changes nothing
        // and raises no error.
        return "UPDATE OR ABORT `DownloadEntity` SET `id` = ?,`url` = ?,`fileName` = ?,`filePath` = ?,`mineType` = ?,`suffix` = ?,`privateFile` = ?,`sourceUrl` = ?,`name` = ?,`createTime` = ?,`videoDuration` = ?,`header` = ?,`taskId` = ?,`percent` = ?,`fileSize` = ?,`totalSize` = ?,`resolution` = ?,`failNum` = ?,`netState` = ?,`newFile` = ?,`downloadState` = ?,`currentProgress` = ?,`errCode` = ?,`videoImage` = ?,`strVideoSize` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XdmDownLoadBean value) {
        // Positions 1 to 25 mirror the insert binding exactly; keep the two lists identical when
        // either changes.
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
        if (value.getMineType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMineType());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSuffix());
        }
        stmt.bindLong(7, value.getPrivateFile());
        if (value.getSourceUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSourceUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        stmt.bindLong(10, value.getCreateTime());
        stmt.bindLong(11, value.getVideoDuration());
        if (value.getHeader() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHeader());
        }
        stmt.bindLong(13, value.getTaskId());
        stmt.bindLong(14, value.getPercent());
        stmt.bindLong(15, value.getFileSize());
        stmt.bindLong(16, value.getTotalSize());
        if (value.getResolution() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResolution());
        }
        stmt.bindLong(18, value.getFailNum());
        stmt.bindLong(19, value.getNetState());
        final int _tmp;
        _tmp = value.getNewFile() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        stmt.bindLong(21, value.getDownloadState());
        stmt.bindLong(22, value.getCurrentProgress());
        stmt.bindLong(23, value.getErrCode());
        if (value.getVideoImage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVideoImage());
        }
        if (value.getStrVideoSize() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getStrVideoSize());
        }
        // Position 26 fills the WHERE clause from the same getId as position 1. The SET of id
        // therefore rewrites the matched row's id with the value it already has, and the key never
        // changes.
        stmt.bindLong(26, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByUrlAndFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both url and fileName must be equal for a row to go. A null for either binds NULL, and
        // url = NULL is never true in SQL, so such a call deletes nothing.
        final String _query = "delete from DownloadEntity where url =? and fileName =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row sharing the fileName, not just one.
        final String _query = "delete from DownloadEntity where fileName =? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row carrying the taskId. loadByTaskId returns a list for this same key, so
        // this may remove several rows at once.
        final String _query = "delete from DownloadEntity where taskId =? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVideoDuration = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is duration first, then taskId. That is the reverse of
        // updateVideoDuration's parameter order, and the method binds them to match the SQL.
        final String _query = "update DownloadEntity set videoDuration =? where  taskId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrivateFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // privateFile is the first placeholder, followed by url and fileName. A row is changed
        // only when both url and fileName match.
        final String _query = "update DownloadEntity set privateFile =? where url =? and fileName =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePercentByTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The third placeholder writes the caller's updateTime into the createTime column, so each
        // call overwrites that column. taskId is the last placeholder.
        final String _query = "update DownloadEntity set percent =? , downloadState=? ,createTime=?  where taskId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNewFileByTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores the flag as an integer, matching the 1/0 encoding the adapters above use for
        // newFile.
        final String _query = "update DownloadEntity set newFile =? where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVideoImageByTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces the videoImage text on every row with the taskId. Binding NULL clears it.
        final String _query = "update DownloadEntity set videoImage =? where taskId =?";
        return _query;
      }
    };
  }

  // Inserts or replaces one bean inside its own transaction. Calling it twice with the same
  // non-zero id leaves one row holding the second bean's values. Calling it twice with id 0 goes
  // through nullif both times.
  @Override
  public void insertDownBean(final XdmDownLoadBean bean) {
    // Room's guard against a blocking call made from inside a suspending transaction. It fails
    // fast, before any statement is touched.
    __db.assertNotSuspendingTransaction();
    // Uses the begin / setTransactionSuccessful / endTransaction-in-finally pattern. If the insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls back. Without the
    // finally, the transaction would stay open on the connection.
    __db.beginTransaction();
    try {
      __insertionAdapterOfXdmDownLoadBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction, so one failing bean also rolls back the beans
  // already written by this call. An empty list just commits an empty transaction.
  @Override
  public void insertDownBeans(final List<XdmDownLoadBean> beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs its statement once per element, in list order. When two beans
      // share a non-zero id, the later one's values are what remain.
      __insertionAdapterOfXdmDownLoadBean.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching the bean's id. A bean whose id matches no row is a quiet no-op that
  // still commits.
  @Override
  public void deleteBean(final XdmDownLoadBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id through the deletion adapter above and runs the DELETE inside the open
      // transaction.
      __deletionAdapterOfXdmDownLoadBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the full-row UPDATE inside a transaction, so an abort caused by OR ABORT is rolled back
  // cleanly and the exception still reaches the caller.
  @Override
  public void updateBean(final XdmDownLoadBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfXdmDownLoadBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Arguments are bound before the transaction opens. The statement is released only after
  // endTransaction, inside finally, so it goes back for reuse even when execution throws.
  @Override
  public void deleteByUrlAndFileName(final String url, final String fileName) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out this statement compiled from createQuery. Every path must reach the
    // release below, or later callers cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrlAndFileName.acquire();
    int _argIndex = 1;
    // A null url binds SQL NULL, and a comparison with NULL never matches, so the call then
    // deletes no rows. The same holds for a null fileName below.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 2;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      // Matching zero rows is not an error; the transaction still commits normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUrlAndFileName.release(_stmt);
    }
  }

  @Override
  public void deleteByTaskFileName(final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileName.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFileName.release(_stmt);
    }
  }

  @Override
  public void deleteByTaskId(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTaskId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTaskId.release(_stmt);
    }
  }

  @Override
  public void updateVideoDuration(final long taskId, final long duration) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoDuration.acquire();
    int _argIndex = 1;
    // duration goes to position 1 and taskId to position 2, to match the SQL, even though the
    // parameters arrive the other way round. Swapping these two binds would write the task id into
    // videoDuration and look the row up by the duration.
    _stmt.bindLong(_argIndex, duration);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVideoDuration.release(_stmt);
    }
  }

  @Override
  public void updatePrivateFile(final String url, final String fileName, final int privateFile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrivateFile.acquire();
    int _argIndex = 1;
    // privateFile is bound first, then url and fileName, in SQL order. A null url or fileName
    // matches no row, so nothing changes.
    _stmt.bindLong(_argIndex, privateFile);
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 3;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePrivateFile.release(_stmt);
    }
  }

  @Override
  public void updatePercentByTaskId(final long taskId, final int percent, final int state,
      final long updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePercentByTaskId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, percent);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, updateTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePercentByTaskId.release(_stmt);
    }
  }

  @Override
  public void updateNewFileByTaskId(final long taskId, final boolean newFile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNewFileByTaskId.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Converts the flag to 1 or 0, the same encoding the adapters use, so readers decode it with
    // the same non-zero test.
    _tmp = newFile ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNewFileByTaskId.release(_stmt);
    }
  }

  @Override
  public void updateVideoImageByTaskId(final long taskId, final String videoImage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoImageByTaskId.acquire();
    int _argIndex = 1;
    // A null videoImage binds SQL NULL, which every reader below returns as a Java null.
    if (videoImage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoImage);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVideoImageByTaskId.release(_stmt);
    }
  }

  // Returns the first row with the taskId, or null when none matches. The query has no ORDER BY,
  // so if several rows share the taskId, SQLite decides which comes first, and the rest are not
  // read.
  @Override
  public XdmDownLoadBean queryByTaskId(final long taskId) {
    final String _sql = "select * from DownloadEntity where taskId =?";
    // Takes a pooled query object with room for one argument. The release in finally returns it to
    // the pool, so it must not be touched after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    // Reads do not open a transaction, since a single SELECT needs none, but they run the same
    // guard as the writes.
    __db.assertNotSuspendingTransaction();
    // The false argument skips copying the cursor into memory, and null passes no cancellation
    // signal. The cursor reads straight from the database and must be closed, which the finally
    // does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping does
      // not depend on the column order that select * returns. getColumnIndexOrThrow throws if a
      // column has been renamed or dropped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfMineType = CursorUtil.getColumnIndexOrThrow(_cursor, "mineType");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfPrivateFile = CursorUtil.getColumnIndexOrThrow(_cursor, "privateFile");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfFailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "failNum");
      final int _cursorIndexOfNetState = CursorUtil.getColumnIndexOrThrow(_cursor, "netState");
      final int _cursorIndexOfNewFile = CursorUtil.getColumnIndexOrThrow(_cursor, "newFile");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errCode");
      final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
      final int _cursorIndexOfStrVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "strVideoSize");
      final XdmDownLoadBean _result;
      // moveToFirst returns false on an empty result, and that is the only path that leads to a
      // null return.
      if(_cursor.moveToFirst()) {
        _result = new XdmDownLoadBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        // Nullable text columns are checked with isNull first, so a stored NULL comes back as a
        // Java null.
        _result.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _result.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
        _result.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _result.setMineType(_cursor.isNull(_cursorIndexOfMineType) ? null : _cursor.getString(_cursorIndexOfMineType));
        _result.setSuffix(_cursor.isNull(_cursorIndexOfSuffix) ? null : _cursor.getString(_cursorIndexOfSuffix));
        // Numeric columns go straight to the primitive setters with no null check. This matches
        // the writers, which always bind a number for these columns.
        _result.setPrivateFile(_cursor.getInt(_cursorIndexOfPrivateFile));
        _result.setSourceUrl(_cursor.isNull(_cursorIndexOfSourceUrl) ? null : _cursor.getString(_cursorIndexOfSourceUrl));
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setVideoDuration(_cursor.getLong(_cursorIndexOfVideoDuration));
        _result.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
        _result.setTaskId(_cursor.getLong(_cursorIndexOfTaskId));
        _result.setPercent(_cursor.getInt(_cursorIndexOfPercent));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _result.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
        _result.setFailNum(_cursor.getInt(_cursorIndexOfFailNum));
        _result.setNetState(_cursor.getInt(_cursorIndexOfNetState));
        final boolean _tmp;
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false, the reverse of
        // the encoding used when binding.
        _tmp = _cursor.getInt(_cursorIndexOfNewFile) != 0;
        _result.setNewFile(_tmp);
        _result.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        // currentProgress is read as a long and errCode as an int. Keep these getters in line with
        // the setter types on the bean if either changes.
        _result.setCurrentProgress(_cursor.getLong(_cursorIndexOfCurrentProgress));
        _result.setErrCode(_cursor.getInt(_cursorIndexOfErrCode));
        _result.setVideoImage(_cursor.isNull(_cursorIndexOfVideoImage) ? null : _cursor.getString(_cursorIndexOfVideoImage));
        _result.setStrVideoSize(_cursor.isNull(_cursorIndexOfStrVideoSize) ? null : _cursor.getString(_cursorIndexOfStrVideoSize));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor before the query goes back to its pool. Both steps run even if a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose downloadState differs from the argument, in no set order. For example,
  // with stored states 0, 1 and 3 and an argument of 3, the list holds the rows with 0 and 1. An
  // empty result gives an empty list, never null.
  @Override
  public List<XdmDownLoadBean> queryByDownloadNotState(final int state) {
    final String _sql = "select * from DownloadEntity where downloadState !=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfMineType = CursorUtil.getColumnIndexOrThrow(_cursor, "mineType");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfPrivateFile = CursorUtil.getColumnIndexOrThrow(_cursor, "privateFile");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfFailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "failNum");
      final int _cursorIndexOfNetState = CursorUtil.getColumnIndexOrThrow(_cursor, "netState");
      final int _cursorIndexOfNewFile = CursorUtil.getColumnIndexOrThrow(_cursor, "newFile");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errCode");
      final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
      final int _cursorIndexOfStrVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "strVideoSize");
      // Sized from getCount up front, so adding each row never forces the list to grow.
      final List<XdmDownLoadBean> _result = new ArrayList<XdmDownLoadBean>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops after the last. A new bean is made for each row, so the entries in the list do not
      // share state.
      while(_cursor.moveToNext()) {
        final XdmDownLoadBean _item;
        _item = new XdmDownLoadBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _item.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
        _item.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _item.setMineType(_cursor.isNull(_cursorIndexOfMineType) ? null : _cursor.getString(_cursorIndexOfMineType));
        _item.setSuffix(_cursor.isNull(_cursorIndexOfSuffix) ? null : _cursor.getString(_cursorIndexOfSuffix));
        _item.setPrivateFile(_cursor.getInt(_cursorIndexOfPrivateFile));
        _item.setSourceUrl(_cursor.isNull(_cursorIndexOfSourceUrl) ? null : _cursor.getString(_cursorIndexOfSourceUrl));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setVideoDuration(_cursor.getLong(_cursorIndexOfVideoDuration));
        _item.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
        _item.setTaskId(_cursor.getLong(_cursorIndexOfTaskId));
        _item.setPercent(_cursor.getInt(_cursorIndexOfPercent));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _item.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
        _item.setFailNum(_cursor.getInt(_cursorIndexOfFailNum));
        _item.setNetState(_cursor.getInt(_cursorIndexOfNetState));
        final boolean _tmp;
        // The same non-zero test as in queryByTaskId, so newFile decodes identically in every
        // reader.
        _tmp = _cursor.getInt(_cursorIndexOfNewFile) != 0;
        _item.setNewFile(_tmp);
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _item.setCurrentProgress(_cursor.getLong(_cursorIndexOfCurrentProgress));
        _item.setErrCode(_cursor.getInt(_cursorIndexOfErrCode));
        _item.setVideoImage(_cursor.isNull(_cursorIndexOfVideoImage) ? null : _cursor.getString(_cursorIndexOfVideoImage));
        _item.setStrVideoSize(_cursor.isNull(_cursorIndexOfStrVideoSize) ? null : _cursor.getString(_cursorIndexOfStrVideoSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same mapping as queryByDownloadNotState but an equality filter. It returns only the
  // rows whose downloadState equals the argument, as a list that may be empty.
  @Override
  public List<XdmDownLoadBean> queryByDownloadState(final int state) {
    final String _sql = "select * from DownloadEntity where downloadState =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfMineType = CursorUtil.getColumnIndexOrThrow(_cursor, "mineType");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfPrivateFile = CursorUtil.getColumnIndexOrThrow(_cursor, "privateFile");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfFailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "failNum");
      final int _cursorIndexOfNetState = CursorUtil.getColumnIndexOrThrow(_cursor, "netState");
      final int _cursorIndexOfNewFile = CursorUtil.getColumnIndexOrThrow(_cursor, "newFile");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errCode");
      final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
      final int _cursorIndexOfStrVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "strVideoSize");
      final List<XdmDownLoadBean> _result = new ArrayList<XdmDownLoadBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final XdmDownLoadBean _item;
        _item = new XdmDownLoadBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _item.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
        _item.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _item.setMineType(_cursor.isNull(_cursorIndexOfMineType) ? null : _cursor.getString(_cursorIndexOfMineType));
        _item.setSuffix(_cursor.isNull(_cursorIndexOfSuffix) ? null : _cursor.getString(_cursorIndexOfSuffix));
        _item.setPrivateFile(_cursor.getInt(_cursorIndexOfPrivateFile));
        _item.setSourceUrl(_cursor.isNull(_cursorIndexOfSourceUrl) ? null : _cursor.getString(_cursorIndexOfSourceUrl));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setVideoDuration(_cursor.getLong(_cursorIndexOfVideoDuration));
        _item.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
        _item.setTaskId(_cursor.getLong(_cursorIndexOfTaskId));
        _item.setPercent(_cursor.getInt(_cursorIndexOfPercent));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _item.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
        _item.setFailNum(_cursor.getInt(_cursorIndexOfFailNum));
        _item.setNetState(_cursor.getInt(_cursorIndexOfNetState));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewFile) != 0;
        _item.setNewFile(_tmp);
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _item.setCurrentProgress(_cursor.getLong(_cursorIndexOfCurrentProgress));
        _item.setErrCode(_cursor.getInt(_cursorIndexOfErrCode));
        _item.setVideoImage(_cursor.isNull(_cursorIndexOfVideoImage) ? null : _cursor.getString(_cursorIndexOfVideoImage));
        _item.setStrVideoSize(_cursor.isNull(_cursorIndexOfStrVideoSize) ? null : _cursor.getString(_cursorIndexOfStrVideoSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public XdmDownLoadBean queryByTaskUrl(final String url) {
    // Looks up a row by exact url. A null url binds NULL, which url = NULL never matches, so the
    // method returns null. When several rows share one url, only the first row SQLite returns is
    // mapped.
    final String _sql = "select * from DownloadEntity where url =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfMineType = CursorUtil.getColumnIndexOrThrow(_cursor, "mineType");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfPrivateFile = CursorUtil.getColumnIndexOrThrow(_cursor, "privateFile");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfFailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "failNum");
      final int _cursorIndexOfNetState = CursorUtil.getColumnIndexOrThrow(_cursor, "netState");
      final int _cursorIndexOfNewFile = CursorUtil.getColumnIndexOrThrow(_cursor, "newFile");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errCode");
      final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
      final int _cursorIndexOfStrVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "strVideoSize");
      final XdmDownLoadBean _result;
      // An empty result means no row holds this url, and the method returns null instead of
      // building a bean.
      if(_cursor.moveToFirst()) {
        _result = new XdmDownLoadBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _result.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
        _result.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _result.setMineType(_cursor.isNull(_cursorIndexOfMineType) ? null : _cursor.getString(_cursorIndexOfMineType));
        _result.setSuffix(_cursor.isNull(_cursorIndexOfSuffix) ? null : _cursor.getString(_cursorIndexOfSuffix));
        _result.setPrivateFile(_cursor.getInt(_cursorIndexOfPrivateFile));
        _result.setSourceUrl(_cursor.isNull(_cursorIndexOfSourceUrl) ? null : _cursor.getString(_cursorIndexOfSourceUrl));
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setVideoDuration(_cursor.getLong(_cursorIndexOfVideoDuration));
        _result.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
        _result.setTaskId(_cursor.getLong(_cursorIndexOfTaskId));
        _result.setPercent(_cursor.getInt(_cursorIndexOfPercent));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _result.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
        _result.setFailNum(_cursor.getInt(_cursorIndexOfFailNum));
        _result.setNetState(_cursor.getInt(_cursorIndexOfNetState));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewFile) != 0;
        _result.setNewFile(_tmp);
        _result.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _result.setCurrentProgress(_cursor.getLong(_cursorIndexOfCurrentProgress));
        _result.setErrCode(_cursor.getInt(_cursorIndexOfErrCode));
        _result.setVideoImage(_cursor.isNull(_cursorIndexOfVideoImage) ? null : _cursor.getString(_cursorIndexOfVideoImage));
        _result.setStrVideoSize(_cursor.isNull(_cursorIndexOfStrVideoSize) ? null : _cursor.getString(_cursorIndexOfStrVideoSize));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the whole table into memory at once, one bean per row. The cost grows with the number of
  // stored rows.
  @Override
  public List<XdmDownLoadBean> loadAll() {
    final String _sql = "SELECT * FROM DownloadEntity";
    // The query takes no arguments, so the pooled query is acquired with zero argument slots and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfMineType = CursorUtil.getColumnIndexOrThrow(_cursor, "mineType");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfPrivateFile = CursorUtil.getColumnIndexOrThrow(_cursor, "privateFile");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfFailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "failNum");
      final int _cursorIndexOfNetState = CursorUtil.getColumnIndexOrThrow(_cursor, "netState");
      final int _cursorIndexOfNewFile = CursorUtil.getColumnIndexOrThrow(_cursor, "newFile");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errCode");
      final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
      final int _cursorIndexOfStrVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "strVideoSize");
      final List<XdmDownLoadBean> _result = new ArrayList<XdmDownLoadBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final XdmDownLoadBean _item;
        _item = new XdmDownLoadBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _item.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
        _item.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _item.setMineType(_cursor.isNull(_cursorIndexOfMineType) ? null : _cursor.getString(_cursorIndexOfMineType));
        _item.setSuffix(_cursor.isNull(_cursorIndexOfSuffix) ? null : _cursor.getString(_cursorIndexOfSuffix));
        _item.setPrivateFile(_cursor.getInt(_cursorIndexOfPrivateFile));
        _item.setSourceUrl(_cursor.isNull(_cursorIndexOfSourceUrl) ? null : _cursor.getString(_cursorIndexOfSourceUrl));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setVideoDuration(_cursor.getLong(_cursorIndexOfVideoDuration));
        _item.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
        _item.setTaskId(_cursor.getLong(_cursorIndexOfTaskId));
        _item.setPercent(_cursor.getInt(_cursorIndexOfPercent));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _item.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
        _item.setFailNum(_cursor.getInt(_cursorIndexOfFailNum));
        _item.setNetState(_cursor.getInt(_cursorIndexOfNetState));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewFile) != 0;
        _item.setNewFile(_tmp);
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _item.setCurrentProgress(_cursor.getLong(_cursorIndexOfCurrentProgress));
        _item.setErrCode(_cursor.getInt(_cursorIndexOfErrCode));
        _item.setVideoImage(_cursor.isNull(_cursorIndexOfVideoImage) ? null : _cursor.getString(_cursorIndexOfVideoImage));
        _item.setStrVideoSize(_cursor.isNull(_cursorIndexOfStrVideoSize) ? null : _cursor.getString(_cursorIndexOfStrVideoSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list form of queryByTaskId: it returns every row with the taskId rather than only the
  // first. An unknown taskId gives an empty list.
  @Override
  public List<XdmDownLoadBean> loadByTaskId(final long taskId) {
    final String _sql = "SELECT * FROM DownloadEntity where taskId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfMineType = CursorUtil.getColumnIndexOrThrow(_cursor, "mineType");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfPrivateFile = CursorUtil.getColumnIndexOrThrow(_cursor, "privateFile");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfFailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "failNum");
      final int _cursorIndexOfNetState = CursorUtil.getColumnIndexOrThrow(_cursor, "netState");
      final int _cursorIndexOfNewFile = CursorUtil.getColumnIndexOrThrow(_cursor, "newFile");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
      final int _cursorIndexOfErrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errCode");
      final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
      final int _cursorIndexOfStrVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "strVideoSize");
      // Sized to the number of matching rows. For a taskId held by three rows, the list starts
      // with room for exactly three entries.
      final List<XdmDownLoadBean> _result = new ArrayList<XdmDownLoadBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final XdmDownLoadBean _item;
        _item = new XdmDownLoadBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _item.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
        _item.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _item.setMineType(_cursor.isNull(_cursorIndexOfMineType) ? null : _cursor.getString(_cursorIndexOfMineType));
        _item.setSuffix(_cursor.isNull(_cursorIndexOfSuffix) ? null : _cursor.getString(_cursorIndexOfSuffix));
        _item.setPrivateFile(_cursor.getInt(_cursorIndexOfPrivateFile));
        _item.setSourceUrl(_cursor.isNull(_cursorIndexOfSourceUrl) ? null : _cursor.getString(_cursorIndexOfSourceUrl));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setVideoDuration(_cursor.getLong(_cursorIndexOfVideoDuration));
        _item.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
        _item.setTaskId(_cursor.getLong(_cursorIndexOfTaskId));
        _item.setPercent(_cursor.getInt(_cursorIndexOfPercent));
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _item.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
        _item.setFailNum(_cursor.getInt(_cursorIndexOfFailNum));
        _item.setNetState(_cursor.getInt(_cursorIndexOfNetState));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewFile) != 0;
        _item.setNewFile(_tmp);
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _item.setCurrentProgress(_cursor.getLong(_cursorIndexOfCurrentProgress));
        _item.setErrCode(_cursor.getInt(_cursorIndexOfErrCode));
        _item.setVideoImage(_cursor.isNull(_cursorIndexOfVideoImage) ? null : _cursor.getString(_cursorIndexOfVideoImage));
        _item.setStrVideoSize(_cursor.isNull(_cursorIndexOfStrVideoSize) ? null : _cursor.getString(_cursorIndexOfStrVideoSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters. Every column maps directly to text, a number,
  // or the 0/1 boolean handled inline above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
