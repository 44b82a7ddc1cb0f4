/*
 * Stores and reads RecentlyPlayedBean rows in the recently_played table through one RoomDatabase.
 * The constructor builds every write up front: a whole-row insert-or-replace, a whole-row delete
 * and update keyed on url, a table clear, a delete of one url's row only while its progress is
 * zero, and a progress-only update. Each blocking method checks it is not in a suspending
 * transaction, wraps its statement in a transaction and ends that transaction in a finally block,
 * so a thrown error rolls back. Shared statements are acquired before use and released afterwards.
 * The two suspending methods pass Callables to CoroutinesRoom.execute, which suspends the caller
 * until the Callable's result is ready.
 */
package com.fs.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fs.room.entry.RecentlyPlayedBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements RecentlyPlayedDao over the database given to the constructor. All fields are final
 * and set once, so every call on an instance reuses the same adapters and compiled statements.
 */
public final class RecentlyPlayedDao_Impl implements RecentlyPlayedDao {
    /**
     * Database that every adapter, statement and query below runs against. Each method opens and
     * ends its transaction on it.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<RecentlyPlayedBean> __insertionAdapterOfRecentlyPlayedBean;
    public final EntityDeletionOrUpdateAdapter<RecentlyPlayedBean> __deletionAdapterOfRecentlyPlayedBean;
    public final EntityDeletionOrUpdateAdapter<RecentlyPlayedBean> __updateAdapterOfRecentlyPlayedBean;
    /**
     * SharedSQLiteStatement keeps one compiled statement for reuse. Every acquire in the methods
     * below is paired with a release in a finally block, so the statement goes back for the next
     * call even when execution throws.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteRecentlyPlayedByUrl;
    public final SharedSQLiteStatement __preparedStmtOfUpdateRecentlyPlayedProgress;

    public RecentlyPlayedDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // With INSERT OR REPLACE, a new row that conflicts with an existing row's key deletes the
        // old row first and then inserts the new one. Saving an entry again therefore overwrites
        // all thirteen columns instead of failing.
        this.__insertionAdapterOfRecentlyPlayedBean = new EntityInsertionAdapter<RecentlyPlayedBean>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // The column order here fixes the placeholder numbers 1 to 13 that bind uses
                // below. Reordering one side without the other would write values into the wrong
                // columns.
                return "INSERT OR REPLACE INTO `recently_played` (`url`,`id`,`type`,`title`,`iconUrl`,`href`,`progress`,`currentPosition`,`duration`,`timestamp`,`mediaBeanImpsStr`,`snifferParseResStr`,`songStr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentlyPlayedBean value) {
                // bindString does not accept null, so each object-typed text column falls back to
                // bindNull and stores SQL NULL.
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                // id, type, progress, currentPosition, duration and timestamp are bound straight
                // from their getters with no null branch. A bean always writes a number into these
                // columns.
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, value.getType());
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIconUrl());
                }
                if (value.getHref() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getHref());
                }
                stmt.bindLong(7, value.getProgress());
                stmt.bindLong(8, value.getCurrentPosition());
                stmt.bindLong(9, value.getDuration());
                stmt.bindLong(10, value.getTimestamp());
                if (value.getMediaBeanImpsStr() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMediaBeanImpsStr());
                }
                if (value.getSnifferParseResStr() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSnifferParseResStr());
                }
                if (value.getSongStr() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getSongStr());
                }
            }
        };
        this.__deletionAdapterOfRecentlyPlayedBean = new EntityDeletionOrUpdateAdapter<RecentlyPlayedBean>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // Matches rows on url alone. A bean with a null url binds NULL, and url = NULL is
                // never true in SQL, so such a bean deletes nothing.
                return "DELETE FROM `recently_played` WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentlyPlayedBean value) {
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
            }
        };
        this.__updateAdapterOfRecentlyPlayedBean = new EntityDeletionOrUpdateAdapter<RecentlyPlayedBean>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement, unlike the
                // insert's REPLACE. url appears both in SET and in WHERE with the same value, so a
                // matched row keeps its url and has every other column overwritten.
                return "UPDATE OR ABORT `recently_played` SET `url` = ?,`id` = ?,`type` = ?,`title` = ?,`iconUrl` = ?,`href` = ?,`progress` = ?,`currentPosition` = ?,`duration` = ?,`timestamp` = ?,`mediaBeanImpsStr` = ?,`snifferParseResStr` = ?,`songStr` = ? WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentlyPlayedBean value) {
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, value.getType());
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIconUrl());
                }
                if (value.getHref() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getHref());
                }
                stmt.bindLong(7, value.getProgress());
                stmt.bindLong(8, value.getCurrentPosition());
                stmt.bindLong(9, value.getDuration());
                stmt.bindLong(10, value.getTimestamp());
                if (value.getMediaBeanImpsStr() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMediaBeanImpsStr());
                }
                if (value.getSnifferParseResStr() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSnifferParseResStr());
                }
                if (value.getSongStr() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getSongStr());
                }
                // Placeholder 14 is the WHERE url. It gets the same value as placeholder 1, so the
                // row is found by the bean's current url.
                if (value.getUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getUrl());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Deletes every row with no condition.
                return "delete from recently_played";
            }
        };
        this.__preparedStmtOfDeleteRecentlyPlayedByUrl = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Removes the row only if its progress is still 0. For example, a url saved with
                // progress 0 is deleted, while the same url with progress 35 is kept.
                return "DELETE FROM recently_played WHERE url =? AND progress=0";
            }
        };
        this.__preparedStmtOfUpdateRecentlyPlayedProgress = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Changes only these four columns and leaves title, icons, href and the serialized
                // strings as they are. Placeholders 1 to 4 are the SET values and 5 is the url in
                // WHERE.
                return "update recently_played set progress =?,currentPosition=?,duration=?,timestamp=? where url=?";
            }
        };
    }

    @Override // com.fs.room.dao.RecentlyPlayedDao
    public void insertRecentlyPlay(RecentlyPlayedBean bean) {
        // Throws if called from a suspending transaction's context, where this blocking call must
        // not run.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRecentlyPlayedBean.insert(bean);
            // The transaction commits only if insert returned normally. If insert throws,
            // endTransaction in finally runs without this flag and the insert is rolled back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.fs.room.dao.RecentlyPlayedDao
    public int deleteRecentlyPlayed(RecentlyPlayedBean recentlyPlayedBean) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows the DELETE removed. That is 0 when no row has the
            // bean's url, or when the url is null.
            int total = 0 + this.__deletionAdapterOfRecentlyPlayedBean.handle(recentlyPlayedBean);
            this.__db.setTransactionSuccessful();
            // The count is returned only after the transaction is marked successful. The finally
            // block still ends, and so commits, the transaction before the value reaches the
            // caller.
            return total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.fs.room.dao.RecentlyPlayedDao
    public void updateRecentlyPlayed(RecentlyPlayedBean recentlyPlayedBean) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The affected-row count from handle is discarded. A caller cannot tell whether any
            // row with the bean's url existed.
            this.__updateAdapterOfRecentlyPlayedBean.handle(recentlyPlayedBean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.fs.room.dao.RecentlyPlayedDao
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts. It is released only after
        // endTransaction, both inside finally.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override // com.fs.room.dao.RecentlyPlayedDao
    public void deleteRecentlyPlayedByUrl(String url) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteRecentlyPlayedByUrl.acquire();
        // Bindings are set again on every call, so a value from a previous use of the shared
        // statement does not carry over. A null url matches no row.
        if (url == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, url);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteRecentlyPlayedByUrl.release(_stmt);
        }
    }

    @Override // com.fs.room.dao.RecentlyPlayedDao
    public void updateRecentlyPlayedProgress(String url, long progress, long currentPosition, long duration, long timestamp) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateRecentlyPlayedProgress.acquire();
        // Bind order follows the placeholders: progress, currentPosition, duration, timestamp,
        // then url. For example, ("u", 40, 1200, 3000, t) writes those four numbers into the row
        // whose url is "u". A url with no row changes nothing and does not insert.
        _stmt.bindLong(1, progress);
        _stmt.bindLong(2, currentPosition);
        _stmt.bindLong(3, duration);
        _stmt.bindLong(4, timestamp);
        if (url == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, url);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRecentlyPlayedProgress.release(_stmt);
        }
    }

    @Override // com.fs.room.dao.RecentlyPlayedDao
    public RecentlyPlayedBean findRecentlyPlayedByUrl(String url) {
        RecentlyPlayedBean _result;
        // The second argument, 1, is the number of placeholders. The pooled query object is bound
        // here and released in the finally block after the cursor closes.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recently_played WHERE url =? ", 1);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        this.__db.assertNotSuspendingTransaction();
        // Runs the SELECT without a transaction. The false argument asks DBUtil not to copy the
        // cursor, and null passes no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if a column is missing, so a schema that drops a column
            // fails here rather than reading the wrong field.
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "href");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPosition");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfMediaBeanImpsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaBeanImpsStr");
            int _cursorIndexOfSnifferParseResStr = CursorUtil.getColumnIndexOrThrow(_cursor, "snifferParseResStr");
            int _cursorIndexOfSongStr = CursorUtil.getColumnIndexOrThrow(_cursor, "songStr");
            // Only the first row is read. When no row has this url, the method returns null rather
            // than an empty bean.
            if (_cursor.moveToFirst()) {
                RecentlyPlayedBean recentlyPlayedBean = new RecentlyPlayedBean();
                // Text columns are checked with isNull so SQL NULL becomes a Java null. The
                // numeric columns are read directly.
                recentlyPlayedBean.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                recentlyPlayedBean.setId(_cursor.getLong(_cursorIndexOfId));
                recentlyPlayedBean.setType(_cursor.getInt(_cursorIndexOfType));
                recentlyPlayedBean.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                recentlyPlayedBean.setIconUrl(_cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl));
                recentlyPlayedBean.setHref(_cursor.isNull(_cursorIndexOfHref) ? null : _cursor.getString(_cursorIndexOfHref));
                recentlyPlayedBean.setProgress(_cursor.getLong(_cursorIndexOfProgress));
                recentlyPlayedBean.setCurrentPosition(_cursor.getLong(_cursorIndexOfCurrentPosition));
                recentlyPlayedBean.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                recentlyPlayedBean.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                recentlyPlayedBean.setMediaBeanImpsStr(_cursor.isNull(_cursorIndexOfMediaBeanImpsStr) ? null : _cursor.getString(_cursorIndexOfMediaBeanImpsStr));
                recentlyPlayedBean.setSnifferParseResStr(_cursor.isNull(_cursorIndexOfSnifferParseResStr) ? null : _cursor.getString(_cursorIndexOfSnifferParseResStr));
                recentlyPlayedBean.setSongStr(_cursor.isNull(_cursorIndexOfSongStr) ? null : _cursor.getString(_cursorIndexOfSongStr));
                _result = recentlyPlayedBean;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are freed whether the mapping returns or
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.fs.room.dao.RecentlyPlayedDao
    public Object deleteAll(final List<RecentlyPlayedBean> list, Continuation<? super Unit> continuation) {
        // The true argument tells CoroutinesRoom this work runs in a transaction, so it is sent to
        // Room's transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                RecentlyPlayedDao_Impl.this.__db.beginTransaction();
                try {
                    // handleMultiple deletes each listed bean by url inside this one transaction.
                    // Either every deletion commits or, if one throws, none do. An empty list
                    // commits with no change.
                    RecentlyPlayedDao_Impl.this.__deletionAdapterOfRecentlyPlayedBean.handleMultiple(list);
                    RecentlyPlayedDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentlyPlayedDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.fs.room.dao.RecentlyPlayedDao
    public Object getRecentlyPlayedAll(Continuation<? super List<RecentlyPlayedBean>> continuation) {
        // This query has no placeholders, hence 0. The query object is acquired here and released
        // inside the Callable's finally block once the rows are read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from recently_played order by timestamp desc", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument runs the read outside a transaction. The cancellation signal is
        // handed to CoroutinesRoom.execute together with the Callable.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<RecentlyPlayedBean>>() {
            @Override // java.util.concurrent.Callable
            public List<RecentlyPlayedBean> call() throws Exception {
                Cursor _cursor = DBUtil.query(RecentlyPlayedDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
                    int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "href");
                    int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPosition");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    int _cursorIndexOfMediaBeanImpsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaBeanImpsStr");
                    int _cursorIndexOfSnifferParseResStr = CursorUtil.getColumnIndexOrThrow(_cursor, "snifferParseResStr");
                    int _cursorIndexOfSongStr = CursorUtil.getColumnIndexOrThrow(_cursor, "songStr");
                    // The list is sized to the cursor's row count. An empty table yields an empty
                    // list, never null.
                    List<RecentlyPlayedBean> _result = new ArrayList<>(_cursor.getCount());
                    // Starting from before the first row, moveToNext visits every row in
                    // timestamp-descending order. The list keeps that order, newest first.
                    while (_cursor.moveToNext()) {
                        RecentlyPlayedBean _item = new RecentlyPlayedBean();
                        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                        _item.setIconUrl(_cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl));
                        _item.setHref(_cursor.isNull(_cursorIndexOfHref) ? null : _cursor.getString(_cursorIndexOfHref));
                        _item.setProgress(_cursor.getLong(_cursorIndexOfProgress));
                        _item.setCurrentPosition(_cursor.getLong(_cursorIndexOfCurrentPosition));
                        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                        _item.setMediaBeanImpsStr(_cursor.isNull(_cursorIndexOfMediaBeanImpsStr) ? null : _cursor.getString(_cursorIndexOfMediaBeanImpsStr));
                        _item.setSnifferParseResStr(_cursor.isNull(_cursorIndexOfSnifferParseResStr) ? null : _cursor.getString(_cursorIndexOfSnifferParseResStr));
                        _item.setSongStr(_cursor.isNull(_cursorIndexOfSongStr) ? null : _cursor.getString(_cursorIndexOfSongStr));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list because every column maps to a plain SQLite type. No type converter
     * classes are needed to read or write this entity.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
