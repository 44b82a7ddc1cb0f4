/*
 * Implements RecommendMoreDao over a RoomDatabase, mapping RecommendBean objects to rows of
 * recommend_tab and back. The constructor builds three reusable statements: an upsert adapter, a
 * delete-by-entity adapter and a delete-by-ID statement. The write methods share these statements.
 * inserts, getAll and getCount block the caller's thread. The methods that take a Continuation
 * pass a Callable to CoroutinesRoom.execute, so they run as Kotlin suspend functions. Both read
 * methods build beans column by column with the same mapping, turning stored 1/0 integers back
 * into booleans.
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

import com.fs.room.entry.RecommendBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RecommendMoreDao_Impl implements RecommendMoreDao {
  /**
   * Database that every statement, transaction and query in this class runs against; each adapter
   * below is bound to it in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * Upsert adapter shared by inserts and insert; it binds all sixteen columns of a bean in the
   * order listed in its SQL.
   */
  public final EntityInsertionAdapter<RecommendBean> __insertionAdapterOfRecommendBean;

  /**
   * Matches rows by the bean's ID alone, so the other fields of the bean passed to delete play no
   * part in which row goes.
   */
  public final EntityDeletionOrUpdateAdapter<RecommendBean> __deletionAdapterOfRecommendBean;

  /**
   * One compiled delete-by-ID statement reused across calls; deleteById acquires it, binds the ID,
   * executes it and then releases it, in that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public RecommendMoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendBean = new EntityInsertionAdapter<RecommendBean>(__db) {
      @Override
      public String createQuery() {
        // nullif sends a bound ID of 0 as NULL, so a bean with ID 0 is never stored under the
        // literal key 0, while a non-zero ID is written as given; OR REPLACE then overwrites any
        // existing row whose primary or unique key clashes instead of failing.
        return "INSERT OR REPLACE INTO `recommend_tab` (`ID`,`orderID`,`describe`,`describeEn`,`describeTw`,`href`,`icon`,`title`,`titleEn`,`titleTw`,`iconRes`,`tag`,`showHome`,`showRecommend`,`more`,`customAdd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendBean value) {
        // Parameter positions 1 to 16 must line up with the column list in createQuery above;
        // adding, removing or reordering a column means changing both together, and the readers in
        // getAll and getById as well.
        stmt.bindLong(1, value.getID());
        stmt.bindLong(2, value.getOrderID());
        // A null string binds SQL NULL instead of calling bindString with null; the same pattern
        // repeats for every String column below.
        if (value.getDescribe() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescribe());
        }
        if (value.getDescribeEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescribeEn());
        }
        if (value.getDescribeTw() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescribeTw());
        }
        if (value.getHref() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHref());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getTitleEn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitleEn());
        }
        if (value.getTitleTw() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitleTw());
        }
        // iconRes and more are plain ints and are bound directly with no null check.
        stmt.bindLong(11, value.getIconRes());
        if (value.getTag() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTag());
        }
        // Booleans are stored as integers, true as 1 and false as 0; the readers treat any
        // non-zero value as true.
        final int _tmp = value.getShowHome() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1 = value.getShowRecommend() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        stmt.bindLong(15, value.getMore());
        final int _tmp_2 = value.getCustomAdd() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
      }
    };
    this.__deletionAdapterOfRecommendBean = new EntityDeletionOrUpdateAdapter<RecommendBean>(__db) {
      @Override
      public String createQuery() {
        // Only the ID is bound, so a bean whose ID matches no row deletes nothing and handle
        // reports 0 for it.
        return "DELETE FROM `recommend_tab` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendBean value) {
        stmt.bindLong(1, value.getID());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter's query, but it takes a bare int, so callers need no
        // bean to remove a row.
        final String _query = "delete from recommend_tab where ID =?";
        return _query;
      }
    };
  }

  @Override
  public void inserts(final List<? extends RecommendBean> inputList) {
    // Room fails fast if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any row throws, endTransaction runs without
    // setTransactionSuccessful and rolls back every row of the batch. An empty list commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecommendBean.insert(inputList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final RecommendBean inputList,
      final Continuation<? super Integer> $completion) {
    // The true flag makes CoroutinesRoom run the callable inside a transaction context; the
    // Integer the callable returns becomes the suspend function's result.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handle returns the number of rows the DELETE affected, so the caller gets 0 when no
          // row had that ID.
          _total +=__deletionAdapterOfRecommendBean.handle(inputList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final int ID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before binding and released in the finally block after the
        // transaction ends, so the next caller can reuse it even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // Example: deleteById(7) binds 7 to the single placeholder and removes any row with ID 7;
        // if no row matches, nothing happens and no error is raised.
        _stmt.bindLong(_argIndex, ID);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<RecommendBean> inputList,
      final Continuation<? super Unit> $completion) {
    // Suspending counterpart of inserts: it uses the same adapter and the same all-or-nothing
    // transaction, but runs through CoroutinesRoom instead of on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecommendBean.insert(inputList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<RecommendBean> getAll() {
    // There is no ORDER BY, so the list follows whatever order SQLite returns rows in, not
    // orderID.
    final String _sql = "select * from recommend_tab ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled query are both released in the finally block, even when a column
    // lookup or a setter throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfDescribeEn = CursorUtil.getColumnIndexOrThrow(_cursor, "describeEn");
      final int _cursorIndexOfDescribeTw = CursorUtil.getColumnIndexOrThrow(_cursor, "describeTw");
      final int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "href");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "titleEn");
      final int _cursorIndexOfTitleTw = CursorUtil.getColumnIndexOrThrow(_cursor, "titleTw");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfShowHome = CursorUtil.getColumnIndexOrThrow(_cursor, "showHome");
      final int _cursorIndexOfShowRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "showRecommend");
      final int _cursorIndexOfMore = CursorUtil.getColumnIndexOrThrow(_cursor, "more");
      final int _cursorIndexOfCustomAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "customAdd");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<RecommendBean> _result = new ArrayList<RecommendBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecommendBean _item;
        _item = new RecommendBean();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final int _tmpOrderID;
        _tmpOrderID = _cursor.getInt(_cursorIndexOfOrderID);
        _item.setOrderID(_tmpOrderID);
        final String _tmpDescribe;
        // Each String column checks isNull first, so a stored NULL maps back to a null field,
        // matching how bind wrote it.
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _tmpDescribe = null;
        } else {
          _tmpDescribe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.setDescribe(_tmpDescribe);
        final String _tmpDescribeEn;
        if (_cursor.isNull(_cursorIndexOfDescribeEn)) {
          _tmpDescribeEn = null;
        } else {
          _tmpDescribeEn = _cursor.getString(_cursorIndexOfDescribeEn);
        }
        _item.setDescribeEn(_tmpDescribeEn);
        final String _tmpDescribeTw;
        if (_cursor.isNull(_cursorIndexOfDescribeTw)) {
          _tmpDescribeTw = null;
        } else {
          _tmpDescribeTw = _cursor.getString(_cursorIndexOfDescribeTw);
        }
        _item.setDescribeTw(_tmpDescribeTw);
        final String _tmpHref;
        if (_cursor.isNull(_cursorIndexOfHref)) {
          _tmpHref = null;
        } else {
          _tmpHref = _cursor.getString(_cursorIndexOfHref);
        }
        _item.setHref(_tmpHref);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpTitleEn;
        if (_cursor.isNull(_cursorIndexOfTitleEn)) {
          _tmpTitleEn = null;
        } else {
          _tmpTitleEn = _cursor.getString(_cursorIndexOfTitleEn);
        }
        _item.setTitleEn(_tmpTitleEn);
        final String _tmpTitleTw;
        if (_cursor.isNull(_cursorIndexOfTitleTw)) {
          _tmpTitleTw = null;
        } else {
          _tmpTitleTw = _cursor.getString(_cursorIndexOfTitleTw);
        }
        _item.setTitleTw(_tmpTitleTw);
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.setIconRes(_tmpIconRes);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _item.setTag(_tmpTag);
        final boolean _tmpShowHome;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowHome);
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
        _tmpShowHome = _tmp != 0;
        _item.setShowHome(_tmpShowHome);
        final boolean _tmpShowRecommend;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowRecommend);
        _tmpShowRecommend = _tmp_1 != 0;
        _item.setShowRecommend(_tmpShowRecommend);
        final int _tmpMore;
        _tmpMore = _cursor.getInt(_cursorIndexOfMore);
        _item.setMore(_tmpMore);
        final boolean _tmpCustomAdd;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCustomAdd);
        _tmpCustomAdd = _tmp_2 != 0;
        _item.setCustomAdd(_tmpCustomAdd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getById(final int ID,
      final Continuation<? super List<RecommendBean>> $completion) {
    // The ID is bound before the hand-off. The false flag runs the query without a write
    // transaction. The CancellationSignal lets cancelling the coroutine abort a query that is
    // still running.
    final String _sql = "select * from recommend_tab where ID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecommendBean>>() {
      @Override
      public List<RecommendBean> call() throws Exception {
        // Row mapping is identical to getAll; a change to the column set has to be made in both
        // readers and in the insertion binder.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfOrderID = CursorUtil.getColumnIndexOrThrow(_cursor, "orderID");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfDescribeEn = CursorUtil.getColumnIndexOrThrow(_cursor, "describeEn");
          final int _cursorIndexOfDescribeTw = CursorUtil.getColumnIndexOrThrow(_cursor, "describeTw");
          final int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "href");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "titleEn");
          final int _cursorIndexOfTitleTw = CursorUtil.getColumnIndexOrThrow(_cursor, "titleTw");
          final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfShowHome = CursorUtil.getColumnIndexOrThrow(_cursor, "showHome");
          final int _cursorIndexOfShowRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "showRecommend");
          final int _cursorIndexOfMore = CursorUtil.getColumnIndexOrThrow(_cursor, "more");
          final int _cursorIndexOfCustomAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "customAdd");
          // An ID with no matching row yields an empty list.
          final List<RecommendBean> _result = new ArrayList<RecommendBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecommendBean _item;
            _item = new RecommendBean();
            final int _tmpID;
            _tmpID = _cursor.getInt(_cursorIndexOfID);
            _item.setID(_tmpID);
            final int _tmpOrderID;
            _tmpOrderID = _cursor.getInt(_cursorIndexOfOrderID);
            _item.setOrderID(_tmpOrderID);
            final String _tmpDescribe;
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _tmpDescribe = null;
            } else {
              _tmpDescribe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.setDescribe(_tmpDescribe);
            final String _tmpDescribeEn;
            if (_cursor.isNull(_cursorIndexOfDescribeEn)) {
              _tmpDescribeEn = null;
            } else {
              _tmpDescribeEn = _cursor.getString(_cursorIndexOfDescribeEn);
            }
            _item.setDescribeEn(_tmpDescribeEn);
            final String _tmpDescribeTw;
            if (_cursor.isNull(_cursorIndexOfDescribeTw)) {
              _tmpDescribeTw = null;
            } else {
              _tmpDescribeTw = _cursor.getString(_cursorIndexOfDescribeTw);
            }
            _item.setDescribeTw(_tmpDescribeTw);
            final String _tmpHref;
            if (_cursor.isNull(_cursorIndexOfHref)) {
              _tmpHref = null;
            } else {
              _tmpHref = _cursor.getString(_cursorIndexOfHref);
            }
            _item.setHref(_tmpHref);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpTitleEn;
            if (_cursor.isNull(_cursorIndexOfTitleEn)) {
              _tmpTitleEn = null;
            } else {
              _tmpTitleEn = _cursor.getString(_cursorIndexOfTitleEn);
            }
            _item.setTitleEn(_tmpTitleEn);
            final String _tmpTitleTw;
            if (_cursor.isNull(_cursorIndexOfTitleTw)) {
              _tmpTitleTw = null;
            } else {
              _tmpTitleTw = _cursor.getString(_cursorIndexOfTitleTw);
            }
            _item.setTitleTw(_tmpTitleTw);
            final int _tmpIconRes;
            _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
            _item.setIconRes(_tmpIconRes);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final boolean _tmpShowHome;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowHome);
            _tmpShowHome = _tmp != 0;
            _item.setShowHome(_tmpShowHome);
            final boolean _tmpShowRecommend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowRecommend);
            _tmpShowRecommend = _tmp_1 != 0;
            _item.setShowRecommend(_tmpShowRecommend);
            final int _tmpMore;
            _tmpMore = _cursor.getInt(_cursorIndexOfMore);
            _item.setMore(_tmpMore);
            final boolean _tmpCustomAdd;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCustomAdd);
            _tmpCustomAdd = _tmp_2 != 0;
            _item.setCustomAdd(_tmpCustomAdd);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement was acquired and bound outside the callable and is released here, once
          // the cursor has been fully read.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public int getCount() {
    // COUNT(*) yields one row even on an empty table, so an empty table gives 0 through getInt;
    // the else branch covers a cursor that has no rows at all.
    final String _sql = "SELECT COUNT(*) FROM recommend_tab";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column is an int, a string or a boolean stored as
   * an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
