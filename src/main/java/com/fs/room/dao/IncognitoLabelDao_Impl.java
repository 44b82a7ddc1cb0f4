/*
 * Stores and reads IncognitoLabel rows in the browser_label_incognito table through Room,
 * implementing IncognitoLabelDao. The constructor builds one insertion adapter, a deletion adapter
 * and an update adapter that both match rows by position, and two shared prepared statements, all
 * tied to the same RoomDatabase. The suspend-style methods wrap their work in Callables and hand
 * them to CoroutinesRoom, which runs them and resumes the given Continuation with the result.
 * Every write runs inside beginTransaction, setTransactionSuccessful and endTransaction, and the
 * reads that return labels map each cursor row to an IncognitoLabel field by field, with
 * curPosition stored as 1 or 0. loadAllByFlow instead returns a Flow that queries again whenever
 * the table changes.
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

import com.fs.room.entry.IncognitoLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for incognito labels; all state is the database handle plus the adapters and statements
 * built once in the constructor and reused by every call.
 */
public final class IncognitoLabelDao_Impl implements IncognitoLabelDao {
    /**
     * Database that every adapter, shared statement, transaction and query in this class runs
     * against.
     */
    public final RoomDatabase __db;
    /**
     * Deletes one label by matching its position column; the other columns of the passed label are
     * ignored.
     */
    public final EntityDeletionOrUpdateAdapter<IncognitoLabel> __deletionAdapterOfIncognitoLabel;
    /**
     * Inserts a full label, replacing any row it conflicts with on a unique constraint.
     */
    public final EntityInsertionAdapter<IncognitoLabel> __insertionAdapterOfIncognitoLabel;
    /**
     * Rewrites every column of the row whose position equals the label's own position.
     */
    public final EntityDeletionOrUpdateAdapter<IncognitoLabel> __updateAdapterOfIncognitoLabel;
    /**
     * Reusable statement that empties the whole table; acquired and released per call to
     * deleteALL.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteALL;
    /**
     * Reusable statement that changes only url, title and iconUrl for one position; acquired and
     * released per call to the four-argument updateLabel.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateLabel;

    /**
     * Builds every adapter and shared statement up front so each DAO call only binds values and
     * runs; SQL text comes from each createQuery.
     */
    public IncognitoLabelDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Insertion adapter whose seven placeholders follow the column order of the INSERT text,
        // so bind must fill indices 1 to 7 in that same order.
        this.__insertionAdapterOfIncognitoLabel = new EntityInsertionAdapter<IncognitoLabel>(roomDatabase) {
            public String createQuery() {
                // OR REPLACE means inserting a label whose position already exists removes the old
                // row instead of failing, as long as position carries a unique constraint.
                return "INSERT OR REPLACE INTO `browser_label_incognito` (`position`,`url`,`title`,`iconUrl`,`iconRes`,`curPosition`,`refreshTime`) VALUES (?,?,?,?,?,?,?)";
            }

            // Copies one label into the statement; nullable strings are bound as SQL NULL because
            // bindString is not given a null value here.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, IncognitoLabel incognitoLabel) {
                supportSQLiteStatement.bindLong(1, incognitoLabel.getPosition());
                if (incognitoLabel.getUrl() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, incognitoLabel.getUrl());
                }
                if (incognitoLabel.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, incognitoLabel.getTitle());
                }
                if (incognitoLabel.getIconUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, incognitoLabel.getIconUrl());
                }
                // iconRes is widened to long for binding and read back later with getInt, so
                // values outside the int range cannot round-trip.
                supportSQLiteStatement.bindLong(5, (long) incognitoLabel.getIconRes());
                // SQLite has no boolean type, so curPosition is stored as 1 for true and 0 for
                // false; findSelect depends on the value 1.
                supportSQLiteStatement.bindLong(6, incognitoLabel.getCurPosition() ? 1 : 0);
                // refreshTime is stored as a long as-is; no unit conversion happens here.
                supportSQLiteStatement.bindLong(7, incognitoLabel.getRefreshTime());
            }
        };
        // Deletion adapter keyed only on position, so deleting a label object removes whatever row
        // currently has that position.
        this.__deletionAdapterOfIncognitoLabel = new EntityDeletionOrUpdateAdapter<IncognitoLabel>(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM `browser_label_incognito` WHERE `position` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, IncognitoLabel incognitoLabel) {
                // Only the position is bound; a label with matching position but different url or
                // title still deletes the row.
                supportSQLiteStatement.bindLong(1, incognitoLabel.getPosition());
            }
        };
        // Update adapter that overwrites all seven columns of the matched row in one statement.
        this.__updateAdapterOfIncognitoLabel = new EntityDeletionOrUpdateAdapter<IncognitoLabel>(roomDatabase) {
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement with an exception
                // rather than replacing or ignoring rows.
                return "UPDATE OR ABORT `browser_label_incognito` SET `position` = ?,`url` = ?,`title` = ?,`iconUrl` = ?,`iconRes` = ?,`curPosition` = ?,`refreshTime` = ? WHERE `position` = ?";
            }

            // Binds the same seven values as the insertion adapter, then the key for the WHERE
            // clause in slot 8.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, IncognitoLabel incognitoLabel) {
                supportSQLiteStatement.bindLong(1, incognitoLabel.getPosition());
                if (incognitoLabel.getUrl() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, incognitoLabel.getUrl());
                }
                if (incognitoLabel.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, incognitoLabel.getTitle());
                }
                if (incognitoLabel.getIconUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, incognitoLabel.getIconUrl());
                }
                supportSQLiteStatement.bindLong(5, (long) incognitoLabel.getIconRes());
                supportSQLiteStatement.bindLong(6, incognitoLabel.getCurPosition() ? 1 : 0);
                supportSQLiteStatement.bindLong(7, incognitoLabel.getRefreshTime());
                // The WHERE key is the label's own position, which is also written into the SET
                // clause, so this update can never move a row to a new position.
                supportSQLiteStatement.bindLong(8, incognitoLabel.getPosition());
            }
        };
        // Shared statement with no parameters and no WHERE clause, so running it removes every
        // row.
        this.__preparedStmtOfDeleteALL = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "delete from browser_label_incognito ";
            }
        };
        // Shared statement with four placeholders: url, title and iconUrl in slots 1 to 3,
        // position in slot 4.
        this.__preparedStmtOfUpdateLabel = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "update browser_label_incognito set url=?,title=?,iconUrl=?  where position=?";
            }
        };
    }

    /**
     * Inserts one label as a suspend call and yields the SQLite row id of the inserted row.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Object insertLabel(final IncognitoLabel incognitoLabel, Continuation<? super Long> continuation) {
        // The true flag asks CoroutinesRoom to run the Callable as a transactional write.
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Long>() {
            public Long call() throws Exception {
                // The transaction must begin before the insert so the endTransaction in finally
                // can always pair with it.
                IncognitoLabelDao_Impl.this.__db.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the write back.
                    long rowId = IncognitoLabelDao_Impl.this.__insertionAdapterOfIncognitoLabel.insertAndReturnId(incognitoLabel);
                    IncognitoLabelDao_Impl.this.__db.setTransactionSuccessful();
                    return Long.valueOf(rowId);
                } finally {
                    // Runs on success and failure alike so the transaction is never left open.
                    IncognitoLabelDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the row whose position matches the label and yields the number of rows removed, 0
     * when none matched.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Object delete(final IncognitoLabel incognitoLabel, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Integer>() {
            public Integer call() throws Exception {
                int i = 0;
                IncognitoLabelDao_Impl.this.__db.beginTransaction();
                try {
                    // handle runs the delete adapter once and returns its affected-row count, for
                    // example 1 when a row with that position existed.
                    i = 0 + IncognitoLabelDao_Impl.this.__deletionAdapterOfIncognitoLabel.handle(incognitoLabel);
                    IncognitoLabelDao_Impl.this.__db.setTransactionSuccessful();
                    return Integer.valueOf(i);
                } finally {
                    IncognitoLabelDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Replaces all columns of the row with the label's position and yields how many rows changed,
     * 0 if no row has that position.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Object updateLabel(final IncognitoLabel incognitoLabel, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Integer>() {
            public Integer call() throws Exception {
                int i = 0;
                IncognitoLabelDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the affected-row count of the UPDATE OR ABORT statement; a
                    // constraint failure throws here and the transaction is not marked successful.
                    i = 0 + IncognitoLabelDao_Impl.this.__updateAdapterOfIncognitoLabel.handle(incognitoLabel);
                    IncognitoLabelDao_Impl.this.__db.setTransactionSuccessful();
                    return Integer.valueOf(i);
                } finally {
                    IncognitoLabelDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every label in the table and yields Unit.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Object deleteALL(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction and must be released
                // after it, in the finally block, so the next caller can reuse it.
                SupportSQLiteStatement statement = IncognitoLabelDao_Impl.this.__preparedStmtOfDeleteALL.acquire();
                IncognitoLabelDao_Impl.this.__db.beginTransaction();
                try {
                    // Runs the unconditional delete; the affected-row count is not returned to the
                    // caller.
                    statement.executeUpdateDelete();
                    IncognitoLabelDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    IncognitoLabelDao_Impl.this.__db.endTransaction();
                    // Released after endTransaction so the statement is handed back even when the
                    // delete throws.
                    IncognitoLabelDao_Impl.this.__preparedStmtOfDeleteALL.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Returns a cold Flow of the whole table that emits a fresh list each time Room reports a
     * change to browser_label_incognito.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Flow<List<IncognitoLabel>> loadAllByFlow() {
        // The query object is acquired once and reused for every emission of the Flow, so it
        // cannot be released after each call.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM browser_label_incognito", 0);
        // Listing the table name here is what lets the Flow re-run the Callable when that table is
        // written through this database.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"browser_label_incognito"}, new Callable<List<IncognitoLabel>>() {
            // The query is released only when the Callable object is finalized, since call may run
            // many times while the Flow is collected.
            public void finalize() {
                roomQuery.release();
            }

            public List<IncognitoLabel> call() throws Exception {
                int positionIndex;
                String url;
                String title;
                String iconUrl;
                boolean curPosition;
                // Runs the SELECT outside a transaction; the cursor is closed in finally whether
                // mapping succeeds or throws.
                Cursor query = DBUtil.query(IncognitoLabelDao_Impl.this.__db, roomQuery, false, (CancellationSignal) null);
                try {
                    // Column indices are looked up once by name before the loop;
                    // getColumnIndexOrThrow throws if a column is missing from the result.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "iconUrl");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "iconRes");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "curPosition");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "refreshTime");
                    // The list is sized to the row count so adding each mapped label does not grow
                    // it; an empty table yields an empty list, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (true) {
                        // The loop copies indices through temporary locals, but every index keeps
                        // the value found above, so each row is read from the same columns.
                        int iconResIndex = columnIndexOrThrow5;
                        // moveToNext returns false past the last row, which is the only exit that
                        // returns the list.
                        if (!query.moveToNext()) {
                            return arrayList;
                        }
                        IncognitoLabel incognitoLabel = new IncognitoLabel();
                        incognitoLabel.setPosition(query.getLong(columnIndexOrThrow));
                        // SQL NULL in url is kept as a Java null rather than read with getString.
                        if (query.isNull(columnIndexOrThrow2)) {
                            positionIndex = columnIndexOrThrow;
                            url = null;
                        } else {
                            positionIndex = columnIndexOrThrow;
                            url = query.getString(columnIndexOrThrow2);
                        }
                        incognitoLabel.setUrl(url);
                        if (query.isNull(columnIndexOrThrow3)) {
                            title = null;
                        } else {
                            title = query.getString(columnIndexOrThrow3);
                        }
                        incognitoLabel.setTitle(title);
                        if (query.isNull(columnIndexOrThrow4)) {
                            iconUrl = null;
                        } else {
                            iconUrl = query.getString(columnIndexOrThrow4);
                        }
                        incognitoLabel.setIconUrl(iconUrl);
                        incognitoLabel.setIconRes(query.getInt(iconResIndex));
                        int curPositionIndex = columnIndexOrThrow6;
                        // Any nonzero stored value counts as true, matching the 1 or 0 written by
                        // the adapters.
                        if (query.getInt(curPositionIndex) != 0) {
                            columnIndexOrThrow6 = curPositionIndex;
                            curPosition = true;
                        } else {
                            columnIndexOrThrow6 = curPositionIndex;
                            curPosition = false;
                        }
                        incognitoLabel.setCurPosition(curPosition);
                        int nextIconResIndex = iconResIndex;
                        int refreshTimeIndex = columnIndexOrThrow7;
                        // refreshTime is read as a long, mirroring how the adapters bind it.
                        incognitoLabel.setRefreshTime(query.getLong(refreshTimeIndex));
                        ArrayList labels = arrayList;
                        labels.add(incognitoLabel);
                        columnIndexOrThrow7 = refreshTimeIndex;
                        columnIndexOrThrow = positionIndex;
                        columnIndexOrThrow5 = nextIconResIndex;
                        arrayList = labels;
                    }
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * Yields every label whose curPosition column equals 1, that is every label saved with
     * curPosition true; the result may hold zero, one or several rows.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Object findSelect(Continuation<? super List<IncognitoLabel>> continuation) {
        // Matches exactly 1, so a row holding some other nonzero value would map to true when read
        // yet not be selected here.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM browser_label_incognito where curPosition = 1", 0);
        // A read without transaction; the cancellation signal lets CoroutinesRoom cancel the work
        // when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), (Callable) new Callable<List<IncognitoLabel>>() {
            public List<IncognitoLabel> call() throws Exception {
                int positionIndex;
                String url;
                String title;
                String iconUrl;
                boolean curPosition;
                // Each row is mapped with the same column lookups and conversions as
                // loadAllByFlow.
                Cursor query = DBUtil.query(IncognitoLabelDao_Impl.this.__db, roomQuery, false, (CancellationSignal) null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "iconUrl");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "iconRes");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "curPosition");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "refreshTime");
                    // No matching row gives an empty list.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (true) {
                        int iconResIndex = columnIndexOrThrow5;
                        if (!query.moveToNext()) {
                            return arrayList;
                        }
                        IncognitoLabel incognitoLabel = new IncognitoLabel();
                        incognitoLabel.setPosition(query.getLong(columnIndexOrThrow));
                        if (query.isNull(columnIndexOrThrow2)) {
                            positionIndex = columnIndexOrThrow;
                            url = null;
                        } else {
                            positionIndex = columnIndexOrThrow;
                            url = query.getString(columnIndexOrThrow2);
                        }
                        incognitoLabel.setUrl(url);
                        if (query.isNull(columnIndexOrThrow3)) {
                            title = null;
                        } else {
                            title = query.getString(columnIndexOrThrow3);
                        }
                        incognitoLabel.setTitle(title);
                        if (query.isNull(columnIndexOrThrow4)) {
                            iconUrl = null;
                        } else {
                            iconUrl = query.getString(columnIndexOrThrow4);
                        }
                        incognitoLabel.setIconUrl(iconUrl);
                        incognitoLabel.setIconRes(query.getInt(iconResIndex));
                        int curPositionIndex = columnIndexOrThrow6;
                        if (query.getInt(curPositionIndex) != 0) {
                            columnIndexOrThrow6 = curPositionIndex;
                            curPosition = true;
                        } else {
                            columnIndexOrThrow6 = curPositionIndex;
                            curPosition = false;
                        }
                        incognitoLabel.setCurPosition(curPosition);
                        int nextIconResIndex = iconResIndex;
                        int refreshTimeIndex = columnIndexOrThrow7;
                        incognitoLabel.setRefreshTime(query.getLong(refreshTimeIndex));
                        ArrayList labels = arrayList;
                        labels.add(incognitoLabel);
                        columnIndexOrThrow7 = refreshTimeIndex;
                        columnIndexOrThrow = positionIndex;
                        columnIndexOrThrow5 = nextIconResIndex;
                        arrayList = labels;
                    }
                } finally {
                    query.close();
                    // Unlike the Flow query, this one-shot query is released right after its
                    // single run.
                    roomQuery.release();
                }
            }
        }, continuation);
    }

    /**
     * Updates only url, title and iconUrl of the row at the given position and yields the number
     * of rows changed; iconRes, curPosition and refreshTime keep their stored values.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Object updateLabel(final long position, final String url, final String title, final String iconUrl, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Integer>() {
            public Integer call() throws Exception {
                // The shared statement is acquired first and all four values are bound before the
                // transaction opens.
                SupportSQLiteStatement statement = IncognitoLabelDao_Impl.this.__preparedStmtOfUpdateLabel.acquire();
                String urlValue = url;
                // A null argument clears the stored url to SQL NULL rather than leaving the old
                // value in place; the same holds for title and iconUrl below.
                if (urlValue == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, urlValue);
                }
                String titleValue = title;
                if (titleValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, titleValue);
                }
                String iconUrlValue = iconUrl;
                if (iconUrlValue == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, iconUrlValue);
                }
                // Slot 4 is the WHERE key, so a position with no row changes nothing and the
                // result is 0.
                statement.bindLong(4, position);
                IncognitoLabelDao_Impl.this.__db.beginTransaction();
                try {
                    // executeUpdateDelete returns the affected-row count, for example 1 when that
                    // position exists.
                    Integer updated = Integer.valueOf(statement.executeUpdateDelete());
                    IncognitoLabelDao_Impl.this.__db.setTransactionSuccessful();
                    return updated;
                } finally {
                    IncognitoLabelDao_Impl.this.__db.endTransaction();
                    // Returned to the shared pool after the transaction ends, on success or on
                    // failure.
                    IncognitoLabelDao_Impl.this.__preparedStmtOfUpdateLabel.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Reads the whole table once and yields the labels as a list, empty when the table has no
     * rows.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Object loadAll(Continuation<? super List<IncognitoLabel>> continuation) {
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM browser_label_incognito", 0);
        // One-shot non-transactional read, cancellable through the signal passed to
        // CoroutinesRoom.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), (Callable) new Callable<List<IncognitoLabel>>() {
            public List<IncognitoLabel> call() throws Exception {
                int positionIndex;
                String url;
                String title;
                String iconUrl;
                boolean curPosition;
                Cursor query = DBUtil.query(IncognitoLabelDao_Impl.this.__db, roomQuery, false, (CancellationSignal) null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "iconUrl");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "iconRes");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "curPosition");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "refreshTime");
                    // Mapping follows the same rules as the other list queries: indices found
                    // once, NULL strings kept as null and nonzero curPosition read as true.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (true) {
                        int iconResIndex = columnIndexOrThrow5;
                        if (!query.moveToNext()) {
                            return arrayList;
                        }
                        IncognitoLabel incognitoLabel = new IncognitoLabel();
                        incognitoLabel.setPosition(query.getLong(columnIndexOrThrow));
                        if (query.isNull(columnIndexOrThrow2)) {
                            positionIndex = columnIndexOrThrow;
                            url = null;
                        } else {
                            positionIndex = columnIndexOrThrow;
                            url = query.getString(columnIndexOrThrow2);
                        }
                        incognitoLabel.setUrl(url);
                        if (query.isNull(columnIndexOrThrow3)) {
                            title = null;
                        } else {
                            title = query.getString(columnIndexOrThrow3);
                        }
                        incognitoLabel.setTitle(title);
                        if (query.isNull(columnIndexOrThrow4)) {
                            iconUrl = null;
                        } else {
                            iconUrl = query.getString(columnIndexOrThrow4);
                        }
                        incognitoLabel.setIconUrl(iconUrl);
                        incognitoLabel.setIconRes(query.getInt(iconResIndex));
                        int curPositionIndex = columnIndexOrThrow6;
                        if (query.getInt(curPositionIndex) != 0) {
                            columnIndexOrThrow6 = curPositionIndex;
                            curPosition = true;
                        } else {
                            columnIndexOrThrow6 = curPositionIndex;
                            curPosition = false;
                        }
                        incognitoLabel.setCurPosition(curPosition);
                        int nextIconResIndex = iconResIndex;
                        int refreshTimeIndex = columnIndexOrThrow7;
                        incognitoLabel.setRefreshTime(query.getLong(refreshTimeIndex));
                        ArrayList labels = arrayList;
                        labels.add(incognitoLabel);
                        columnIndexOrThrow7 = refreshTimeIndex;
                        columnIndexOrThrow = positionIndex;
                        columnIndexOrThrow5 = nextIconResIndex;
                        arrayList = labels;
                    }
                } finally {
                    query.close();
                    // The query object is released after the cursor closes, even when mapping
                    // throws.
                    roomQuery.release();
                }
            }
        }, continuation);
    }

    /**
     * Yields the number of rows in the table as an Integer.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Object count(Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM browser_label_incognito", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), (Callable) new Callable<Integer>() {
            public Integer call() throws Exception {
                Integer num = null;
                Cursor query = DBUtil.query(IncognitoLabelDao_Impl.this.__db, roomQuery, false, (CancellationSignal) null);
                try {
                    // The Integer stays null only when the cursor has no first row or the first
                    // column is SQL NULL; otherwise it holds the count, for example 0 for an empty
                    // table.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        num = Integer.valueOf(query.getInt(0));
                    }
                    return num;
                } finally {
                    query.close();
                    roomQuery.release();
                }
            }
        }, continuation);
    }

    /**
     * Yields the label stored at the given position, or null when no row has that position.
     */
    @Override // com.fs.room.dao.IncognitoLabelDao
    public Object getByPosition(long position, Continuation<? super IncognitoLabel> continuation) {
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM browser_label_incognito where position =?", 1);
        // The position is bound into the query before it is handed to CoroutinesRoom, so the
        // Callable only runs an already-complete query.
        roomQuery.bindLong(1, position);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), (Callable) new Callable<IncognitoLabel>() {
            public IncognitoLabel call() throws Exception {
                String url;
                String title;
                String iconUrl;
                boolean curPosition;
                IncognitoLabel incognitoLabel = null;
                Cursor query = DBUtil.query(IncognitoLabelDao_Impl.this.__db, roomQuery, false, (CancellationSignal) null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "iconUrl");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "iconRes");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "curPosition");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "refreshTime");
                    // Only the first row is read; any further rows with the same position would be
                    // ignored.
                    if (query.moveToFirst()) {
                        incognitoLabel = new IncognitoLabel();
                        incognitoLabel.setPosition(query.getLong(columnIndexOrThrow));
                        if (query.isNull(columnIndexOrThrow2)) {
                            url = null;
                        } else {
                            url = query.getString(columnIndexOrThrow2);
                        }
                        incognitoLabel.setUrl(url);
                        if (query.isNull(columnIndexOrThrow3)) {
                            title = null;
                        } else {
                            title = query.getString(columnIndexOrThrow3);
                        }
                        incognitoLabel.setTitle(title);
                        if (query.isNull(columnIndexOrThrow4)) {
                            iconUrl = null;
                        } else {
                            iconUrl = query.getString(columnIndexOrThrow4);
                        }
                        incognitoLabel.setIconUrl(iconUrl);
                        incognitoLabel.setIconRes(query.getInt(columnIndexOrThrow5));
                        if (query.getInt(columnIndexOrThrow6) != 0) {
                            curPosition = true;
                        } else {
                            curPosition = false;
                        }
                        incognitoLabel.setCurPosition(curPosition);
                        incognitoLabel.setRefreshTime(query.getLong(columnIndexOrThrow7));
                    }
                    // Still null here when moveToFirst found no row, which is how a missing
                    // position reaches the caller.
                    return incognitoLabel;
                } finally {
                    query.close();
                    roomQuery.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list because no column in this DAO needs a type converter; every field maps
     * directly to a long, int or string binding.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
